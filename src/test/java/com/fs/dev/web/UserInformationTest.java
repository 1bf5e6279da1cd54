/*
 * Checks that getUserInfo returns the stored customer details for a custcode of the signed-in
 * user. It also checks that an unknown custcode and an unknown session are refused. Details are
 * seeded straight into tuserinfo before signin.
 */
package com.fs.dev.web;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UserInformationTest {
	@Test
	void userInfoListsTheCustomersDetails() throws Exception {
		user("ui-id1", "ui-name1", "secret-1");
		update("delete from tuserinfo where userid = ?", "ui-id1");
		// A leap-day birthday is stored as a SQL date and must come back formatted as 29/02/1980.
		update("insert into tuserinfo (userid, custcode, cardid, birthday, sex, tname, ename) values (?, 'UI-C1', '1234', ?, 'F', 'Tname', 'Ename')",
				"ui-id1", java.sql.Date.valueOf("1980-02-29"));
		String key = signin("ui-name1", "secret-1");

		String reply = call("UserInformation/getUserInfo", "sessionId", key, "custcode", "UI-C1");

		assertEquals("Y", tag(reply, "result"), reply);
		assertEquals("1234", tag(reply, "cardid"));
		assertEquals("29/02/1980", tag(reply, "birthday"));
		assertEquals("Ename", tag(reply, "ename"));
		// esurname was never set, so its tag comes back empty rather than absent.
		assertEquals("", tag(reply, "esurname"));
		assertEquals("N", tag(call("UserInformation/getUserInfo", "sessionId", key, "custcode", "UI-OTHER"), "result"));
		assertEquals("Accessor not found", tag(call("UserInformation/getUserInfo", "sessionId", "no-such-key", "custcode", "UI-C1"), "reason"));
	}
}
