/*
 * Checks the ManagePassword service for changing and recovering a password. Each test seeds a user
 * and, where needed, policy, product, account and PIN rows through update, then calls the service
 * and reads the result, msgcode or reason tags of the reply. The password-change tests confirm the
 * effect by signing in again. The first-login and forgotten-password tests capture the printed
 * log, to inspect the mail message built during the call.
 */
package com.fs.dev.web;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ManagePasswordTest {
	/**
	 * All change tests go through this one call, with the session key first, then the current and
	 * the new password.
	 */
	private static String change(String key, String current, String next) throws Exception {
		return call("ManagePassword/ChangePassword", "sessionId", key, "curPwd", current, "newPwd", next);
	}

	@Test
	void changedPasswordIsTheOnlyOneThatSignsIn() throws Exception {
		user("mp-id1", "mp-name1", "before-1");
		String key = signin("mp-name1", "before-1");

		String reply = change(key, "before-1", "after-11");

		assertEquals("Y", tag(reply, "result"), reply);
		assertEquals("ISA006", tag(reply, "msgcode"));
		// Once changed, the old password is refused with E001. The new one is tried with
		// signinForce because the session opened above is still active.
		assertEquals("E001", tag(call("Signup/signin", "username", "mp-name1", "userpassword", "before-1"), "msgcode"));
		assertEquals("Y", tag(call("Signup/signinForce", "username", "mp-name1", "userpassword", "after-11"), "result"));
	}

	@Test
	void firstLoginChangeGivesNewPinsAndBuildsTheMail() throws Exception {
		user("mp-id2", "mp-name2", "before-2");
		// Sets the first-login flag, puts the user alone in the INVESTOR group and links one
		// account on a product whose usepin is '1', with a known old PIN. This makes the change
		// take the first-login path.
		update("update tuser set firstloginflag = '1' where userid = ?", "mp-id2");
		update("delete from tusergrp where userid = ?", "mp-id2");
		update("insert into tusergrp (userid, groupname) values (?, 'INVESTOR')", "mp-id2");
		update("delete from ttradeprod where tradeprodid = ?", "MP-EQ");
		update("insert into ttradeprod (tradeprodid, nametradeprod, usepin) values (?, 'Equity', '1')", "MP-EQ");
		update("delete from tacct where account = ?", "MP-A2");
		update("insert into tacct (account, custcode) values (?, 'MP-C2')", "MP-A2");
		update("delete from tuseraccprod where userid = ?", "mp-id2");
		update("insert into tuseraccprod (userid, account, tradeprodid) values (?, 'MP-A2', 'MP-EQ')", "mp-id2");
		update("delete from taccpin where account = ?", "MP-A2");
		update("insert into taccpin (account, tradeprodid, userid, pin) values ('MP-A2', 'MP-EQ', ?, 'old-pin')", "mp-id2");
		String key = signin("mp-name2", "before-2");

		String[] reply = new String[1];
		// The reply is stored through a one-element array because a lambda cannot assign a local
		// variable, while output returns what was printed during the call.
		String log = output(() -> reply[0] = change(key, "before-2", "after-22"));

		// A first-login change answers ISA005 instead of the ISA006 of an ordinary change, and the
		// PIN row no longer holds the old value.
		assertEquals("ISA005", tag(reply[0], "msgcode"), reply[0]);
		assertNotEquals("old-pin", value("select pin from taccpin where account = 'MP-A2'"));
		// The logged message carries the user id as a parameter and contains no doubly escaped
		// "&amp;lt;", so its XML is escaped only once.
		assertTrue(log.contains("IM message") && log.contains("<param id=\"") && log.contains(">mp-id2</param>") && !log.contains("&amp;lt;"), log);
	}

	@Test
	void wrongCurrentPasswordCountsAFailure() throws Exception {
		user("mp-id3", "mp-name3", "before-3");
		String key = signin("mp-name3", "before-3");

		// The value read back from the userpassword column is sent as the current password. It
		// must be refused, and the refusal raises the failure count to 1.
		String reply = change(key, value("select userpassword from tuser where userid = ?", "mp-id3"), "after-33");

		assertEquals("N", tag(reply, "result"));
		assertEquals("-3002", tag(reply, "msgcode"), reply);
		await("1", "select loginfailtimes from tuser where userid = ?", "mp-id3");
	}

	@Test
	void newPasswordMustMeetThePolicy() throws Exception {
		user("mp-id4", "mp-name4", "before-44");
		update("delete from tppwd where userid = ?", "mp-id4");
		// This user's own policy row sets a minimum length of 8, at least 2 digits and a reuse
		// window of 30.
		update("insert into tppwd (userid, groupflag, maxloginfailtime, minpwdlength, digitinpwd, timenotusedoldpwd) values (?, '0', 9, 8, 2, 30)", "mp-id4");
		String key = signin("mp-name4", "before-44");

		// "ab12" is too short (-3003), and "abcdefg1" is long enough but has one digit (-3006).
		// Reusing the current password is -3011. After a valid change, going back to before-44 is
		// still -3011 because it was recently used.
		assertEquals("-3003", tag(change(key, "before-44", "ab12"), "msgcode"));
		assertEquals("-3006", tag(change(key, "before-44", "abcdefg1"), "msgcode"));
		assertEquals("-3011", tag(change(key, "before-44", "before-44"), "msgcode"));
		assertEquals("Y", tag(change(key, "before-44", "after-444"), "result"));
		assertEquals("-3011", tag(change(key, "after-444", "before-44"), "msgcode"));
	}

	@Test
	void unknownSessionIsRefused() throws Exception {
		// Without a session the call is refused before any password is compared.
		String reply = change("no-such-session", "a", "b");
		assertEquals("N", tag(reply, "result"));
		assertEquals("Accessor not found", tag(reply, "reason"));
	}

	@Test
	void forgottenPasswordIsReplacedAndMailed() throws Exception {
		user("mp-id5", "mp-name5", "before-5");

		String[] reply = new String[1];
		// The e-mail must match the user's; the logged mail carries the generated password in its
		// TEXT2 parameter, which the regex pulls out.
		String log = output(() -> reply[0] = call("ManagePassword/ForgotPassword", "username", "mp-name5", "email", "mp-name5@example.com"));

		assertEquals("217", tag(reply[0], "msgcode"), reply[0]);
		java.util.regex.Matcher sent = java.util.regex.Pattern.compile("name=\"TEXT2\">([^<]+)<").matcher(log);
		assertTrue(sent.find(), log);
		// Plain signin with the mailed password succeeds, proving it replaced the old one.
		assertEquals("Y", tag(call("Signup/signin", "username", "mp-name5", "userpassword", sent.group(1)), "result"));
		// A different e-mail is answered -4006, and an empty one -4007.
		assertEquals("-4006", tag(call("ManagePassword/ForgotPassword", "username", "mp-name5", "email", "other@example.com"), "msgcode"));
		assertEquals("-4007", tag(call("ManagePassword/ForgotPassword", "username", "mp-name5", "email", ""), "msgcode"));
	}
}
