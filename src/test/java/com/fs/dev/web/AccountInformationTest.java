/*
 * Drives the AccountInformation service the way a client would. Each test creates a user and
 * accounts, signs in for a session key and then calls the service with that key. getAccountInfo is
 * checked for one account's market and status, and getAccountForUser for how accounts are grouped
 * by customer code. An unknown account is answered "N", and an unknown session key is answered
 * with the reason "Accessor not found".
 */
package com.fs.dev.web;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AccountInformationTest {
	@Test
	void accountInfoGivesTheMarketAndStatus() throws Exception {
		user("ai-id1", "ai-name1", "secret-1");
		account("ai-id1", "AI-A1", "AI-C1", "AI-EQ", "1357");
		String key = signin("ai-name1", "secret-1");

		String reply = call("AccountInformation/getAccountInfo", "sessionId", key, "account", "AI-A1", "tradeProdId", "AI-EQ");

		assertEquals("Y", tag(reply, "result"), reply);
		assertEquals("SET", tag(reply, "xchgmkt"));
		assertEquals("M1", tag(reply, "mktid"));
		assertEquals("A", tag(reply, "acctstatus"));
		// AI-NONE was never created for this user, so the lookup fails with result "N" rather than
		// throwing.
		assertEquals("N", tag(call("AccountInformation/getAccountInfo", "sessionId", key, "account", "AI-NONE", "tradeProdId", "AI-EQ"), "result"));
		assertEquals("Accessor not found", tag(call("AccountInformation/getAccountInfo", "sessionId", "no-such-key", "account", "AI-A1", "tradeProdId", "AI-EQ"), "reason"));
	}

	@Test
	void accountsAreListedUnderTheirOwnCustomerCode() throws Exception {
		user("ai-id2", "ai-name2", "secret-2");
		account("ai-id2", "AI-A21", "AI-C21", "AI-EQ", "1357");
		// AI-A22 is created between the two AI-C21 accounts, so the grouping cannot rely on
		// insertion order.
		account("ai-id2", "AI-A22", "AI-C22", "AI-EQ", "1357");
		account("ai-id2", "AI-A23", "AI-C21", "AI-EQ", "1357");
		String key = signin("ai-name2", "secret-2");

		String reply = call("AccountInformation/getAccountForUser", "sessionId", key);

		assertEquals("Y", tag(reply, "result"), reply);
		// Splitting on the list opening gives one leading piece plus one piece per list, so three
		// pieces means exactly two lists, one for each distinct customer code.
		String[] lists = reply.split("<list listid=");
		assertEquals(3, lists.length, reply);
		// The first list is numbered '1' and belongs to AI-C21, and it holds both of that code's
		// accounts but not AI-A22.
		assertTrue(lists[1].startsWith("'1'>") && lists[1].contains("<custcode>AI-C21</custcode>"), reply);
		assertTrue(lists[1].contains("<account>AI-A21</account>") && lists[1].contains("<account>AI-A23</account>"), reply);
		assertFalse(lists[1].contains("AI-A22"), reply);
		// The second list carries AI-C22 and its single account, inside a sublist whose numbering
		// starts again at '1'.
		assertTrue(lists[2].contains("<custcode>AI-C22</custcode>") && lists[2].contains("<sublist sublistid='1'><"), reply);
		assertTrue(lists[2].contains("<account>AI-A22</account>"), reply);
		assertEquals("Accessor not found", tag(call("AccountInformation/getAccountForUser", "sessionId", "no-such-key"), "reason"));
	}
}
