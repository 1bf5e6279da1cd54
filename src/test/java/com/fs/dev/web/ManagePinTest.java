/*
 * Checks the ManagePin service for one product, PIN-EQ. Each test creates a user with one account
 * whose PIN is 1357 and signs in for a session key. CheckPin must accept only the stored PIN.
 * ChangePin must replace it, count wrong current PINs in taccpin, and lock the PIN once the limit
 * is reached.
 */
package com.fs.dev.web;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ManagePinTest {
	/**
	 * The product is fixed to PIN-EQ, which matches the product each test's account is created on.
	 */
	private static String check(String key, String account, String pin) throws Exception {
		return call("ManagePin/CheckPin", "sessionId", key, "account", account, "tradeProdId", "PIN-EQ", "pin", pin);
	}

	private static String change(String key, String account, String current, String next) throws Exception {
		return call("ManagePin/ChangePin", "sessionId", key, "account", account, "tradeProdId", "PIN-EQ", "curPin", current, "newPin", next);
	}

	@Test
	void checkPinAcceptsOnlyTheRightPin() throws Exception {
		user("pin-id1", "pin-name1", "secret-1");
		account("pin-id1", "PIN-A1", "PIN-C1", "PIN-EQ", "1357");
		String key = signin("pin-name1", "secret-1");

		assertEquals("Y", tag(check(key, "PIN-A1", "1357"), "result"));
		String reply = check(key, "PIN-A1", "9999");
		assertEquals("N", tag(reply, "result"));
		assertEquals("Pin is incorrect", tag(reply, "reason"));
		// An empty session key gets "Session ID not found", a different reason from the "Accessor
		// not found" given for an unknown key elsewhere.
		assertEquals("Session ID not found", tag(check("", "PIN-A1", "1357"), "reason"));
	}

	@Test
	void changedPinIsTheOneCheckPinAccepts() throws Exception {
		user("pin-id2", "pin-name2", "secret-2");
		account("pin-id2", "PIN-A2", "PIN-C2", "PIN-EQ", "1357");
		String key = signin("pin-name2", "secret-2");

		String reply = change(key, "PIN-A2", "1357", "2468");

		assertEquals("Y", tag(reply, "result"), reply);
		assertEquals("Y", tag(check(key, "PIN-A2", "2468"), "result"));
		// After the change the old PIN 1357 is rejected, so the change replaces the PIN rather
		// than adding a second one.
		assertEquals("N", tag(check(key, "PIN-A2", "1357"), "result"));
	}

	@Test
	void wrongCurrentPinsCountUntilThePinIsLocked() throws Exception {
		user("pin-id3", "pin-name3", "secret-3");
		account("pin-id3", "PIN-A3", "PIN-C3", "PIN-EQ", "1357");
		String key = signin("pin-name3", "secret-3");

		String reply = change(key, "PIN-A3", "0000", "2468");
		assertEquals("N", tag(reply, "result"));
		// The reason names the account and the product around the message, and the failure count
		// in the table rises to 1.
		assertEquals("PIN-A3^User PIN wrong 1 times.#0|PIN-EQ", tag(reply, "reason"));
		assertEquals("1", value("select pinloginfailtimes from taccpin where account = 'PIN-A3'"));
		// The second wrong PIN leaves the count at 2. The third is answered "User PIN is locked."
		// and sets pinlockflag to 1.
		change(key, "PIN-A3", "0000", "2468");
		assertTrue(tag(change(key, "PIN-A3", "0000", "2468"), "reason").contains("User PIN is locked."));
		assertEquals("1", value("select pinlockflag from taccpin where account = 'PIN-A3'"));

		// Once locked, even the correct current PIN is refused with the lock reason.
		assertEquals("PIN-A3^lock#3|PIN-EQ", tag(change(key, "PIN-A3", "1357", "2468"), "reason"));
	}
}
