/*
 * Exercises the Signup service: signin, signinForce, signout and kickuser, plus the command-line
 * main. Tests create users, call the service and check the msgcode, result and key tags, then read
 * the wsinout session rows and the tuser counters from the database. Session rows are checked with
 * await, while counters are read once with value. Between them the tests cover failure counting
 * and locking, a user's own policy taking precedence, forced signin closing an open session, and
 * signout and kickuser closing sessions.
 */
package com.fs.dev.web;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SignupTest {
	@Test
	void signinOpensASessionAndAnswersTheAccessor() throws Exception {
		user("su-id1", "su-name1", "secret-1");

		String reply = call("Signup/signin", "username", "su-name1", "userpassword", "secret-1");

		assertEquals("Y", tag(reply, "result"), reply);
		assertEquals("I003", tag(reply, "msgcode"));
		String key = tag(reply, "key");
		// The accessor comes back as escaped XML text inside the reply, so its tags appear as &lt;
		// and &gt;.
		assertTrue(tag(reply, "accessor").contains("&lt;fsUser&gt;su-id1&lt;/fsUser&gt;"), reply);
		await("su-id1", "select userid from wsinout where sesskey = ? and delflag = '0'", key);

		// An empty username gets the same E001 as a wrong password.
		reply = call("Signup/signin", "username", "", "userpassword", "secret-1");
		assertEquals("N", tag(reply, "result"));
		assertEquals("E001", tag(reply, "msgcode"));
	}

	@Test
	void wrongPasswordsCountUntilThePolicyLocksTheUser() throws Exception {
		user("su-id2", "su-name2", "secret-2");
		// Each wrong password raises loginfailtimes by one; after the third the default policy
		// sets lockflag.
		for (int failure = 1; failure <= 3; failure++) {
			String reply = call("Signup/signin", "username", "su-name2", "userpassword", "wrong");
			assertEquals("E001", tag(reply, "msgcode"), reply);
			assertEquals(String.valueOf(failure), value("select loginfailtimes from tuser where userid = ?", "su-id2"));
		}
		assertEquals("1", value("select lockflag from tuser where userid = ?", "su-id2"));

		// Once locked, the correct password is refused with E003 rather than E001.
		String reply = call("Signup/signin", "username", "su-name2", "userpassword", "secret-2");
		assertEquals("N", tag(reply, "result"));
		assertEquals("E003", tag(reply, "msgcode"), reply);
	}

	@Test
	void onlyThePasswordItselfSignsIn() throws Exception {
		user("su-id8", "su-name8", "abc");

		// Sending the value stored in the userpassword column as the password fails and counts as
		// one failure.
		String reply = call("Signup/signin", "username", "su-name8", "userpassword", value("select userpassword from tuser where userid = ?", "su-id8"));
		assertEquals("E001", tag(reply, "msgcode"), reply);
		assertEquals("1", value("select loginfailtimes from tuser where userid = ?", "su-id8"));
		assertEquals("E001", tag(call("Signup/signin", "username", "su-name8", "userpassword", "xyz"), "msgcode"));
		assertEquals("Y", tag(call("Signup/signin", "username", "su-name8", "userpassword", "abc"), "result"));

		// With the column overwritten directly, the literal text is accepted. signinForce is
		// needed because the "abc" signin left a session open.
		update("update tuser set userpassword = 'password' where userid = ?", "su-id8");
		assertEquals("Y", tag(call("Signup/signinForce", "username", "su-name8", "userpassword", "password"), "result"));
	}

	@Test
	void referenceDatabaseUrlMayLeaveOutThePort() throws Exception {
		user("su-id9", "su-name9", "secret-9");
		// A reference database URL without a port must still work. The property is cleared in
		// finally so later tests do not inherit it.
		System.setProperty("AUTHENREF_URL", "jdbc:mysql://localhost/authendb");
		try {
			assertEquals("Y", tag(call("Signup/signin", "username", "su-name9", "userpassword", "secret-9"), "result"));
		} finally {
			System.clearProperty("AUTHENREF_URL");
		}
	}

	@Test
	void usersOwnPolicyComesBeforeTheDefault() throws Exception {
		user("su-id3", "su-name3", "secret-3");
		update("delete from tppwd where userid = ?", "su-id3");
		// A user-level policy row with a limit of 1 must win over the default, so a single wrong
		// password locks the user.
		update("insert into tppwd (userid, groupflag, maxloginfailtime) values (?, '0', 1)", "su-id3");

		call("Signup/signin", "username", "su-name3", "userpassword", "wrong");

		assertEquals("1", value("select lockflag from tuser where userid = ?", "su-id3"));
		assertEquals("E003", tag(call("Signup/signin", "username", "su-name3", "userpassword", "secret-3"), "msgcode"));
	}

	@Test
	void signedOnUserIsAskedAndTheForcingSigninClosesTheOpenSession() throws Exception {
		user("su-id4", "su-name4", "secret-4");
		String first = signin("su-name4", "secret-4");

		// A second plain signin while a session is open answers E013. signinForce then marks the
		// old row deleted and opens a new one.
		assertEquals("E013", tag(call("Signup/signin", "username", "su-name4", "userpassword", "secret-4"), "msgcode"));
		String reply = call("Signup/signinForce", "username", "su-name4", "userpassword", "secret-4");

		assertEquals("Y", tag(reply, "result"), reply);
		assertEquals("1", value("select delflag from wsinout where sesskey = ?", first));
		await("0", "select delflag from wsinout where sesskey = ?", tag(reply, "key"));
	}

	@Test
	void signoutClosesTheSession() throws Exception {
		user("su-id5", "su-name5", "secret-5");
		String key = signin("su-name5", "secret-5");

		assertEquals("I001", tag(call("Signup/signout", "sessionId", key), "msgcode"));

		// Signout must set delflag and record the logout time; an empty session id gets E009.
		await("1", "select delflag from wsinout where sesskey = ? and logouttime is not null", key);
		assertEquals("E009", tag(call("Signup/signout", "sessionId", ""), "msgcode"));
	}

	@Test
	void kickuserClosesEveryOpenSessionOfTheUser() throws Exception {
		user("su-id6", "su-name6", "secret-6");
		String key = signin("su-name6", "secret-6");
		// A second open session row is inserted directly, so kickuser has to close every open row
		// of the user, not just the one signin made.
		update("insert into wsinout (userid, sesskey, delflag) values (?, ?, '0')", "su-id6", key + "-2");

		assertEquals("I002", tag(call("Signup/kickuser", "userid", "su-id6"), "msgcode"));

		await("0", "select count(*) from wsinout where userid = ? and delflag = '0'", "su-id6");
		// An empty user id is refused with E011.
		assertEquals("E011", tag(call("Signup/kickuser", "userid", ""), "msgcode"));
	}

	@Test
	void commandLineSignsInAndOut() throws Exception {
		user("su-id7", "su-name7", "secret-7");

		// The command line takes the action with -a. Signout also needs -s with the key printed by
		// the signin run.
		String printed = output(() -> Signup.main(new String[] {"-a", "signin", "-u", "su-name7", "-p", "secret-7"}));
		String key = tag(printed, "key");
		assertTrue(printed.contains("<result>Y</result>"), printed);
		await("0", "select delflag from wsinout where sesskey = ?", key);

		printed = output(() -> Signup.main(new String[] {"-a", "signout", "-u", "su-name7", "-p", "x", "-s", key}));
		assertTrue(printed.contains("<msgcode>I001</msgcode>"), printed);
		await("1", "select delflag from wsinout where sesskey = ?", key);
	}
}
