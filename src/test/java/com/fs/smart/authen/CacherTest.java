/*
 * Checks signin through the cached path of Signup.logon, the one called with its flags set. The
 * cached path must count wrong passwords, reset the count on success, lock at the limit and refuse
 * a locked user. A password changed through ManagePassword must reach the Cacher's copy of the
 * user, so the new password then signs in.
 */
package com.fs.smart.authen;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fs.dev.web.ManagePassword;
import com.fs.dev.web.Signup;

import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CacherTest {
	@BeforeAll
	static void users() throws Exception {
		user("cache-u1", "cache-u1", "secret-1");
		user("cache-u2", "cache-u2", "secret-2");
	}

	@Test
	void cachedSigninCountsWrongPasswordsLocksAndResets() throws Exception {
		// Wrong raises the count to 1 and the right password resets it to 0. Three more wrong ones
		// reach 3, and a right password then leaves 3 because the user is locked.
		String[] passwords = {"wrong", "secret-2", "secret-2", "wrong", "wrong", "wrong", "secret-2"};
		String[] expected = {"1", "0", "0", "1", "2", "3", "3"};
		for (int i = 0; i < passwords.length; i++) {
			String reply = new Signup().logon("cache-u2", passwords[i], true, true, true, true);
			assertEquals(expected[i], value("select loginfailtimes from tuser where userid = 'cache-u2'"), reply);
		}
		assertEquals("E003", tag(new Signup().logon("cache-u2", "secret-2", true, true, true, true), "msgcode"));
		assertEquals("1", value("select lockflag from tuser where userid = 'cache-u2'"));
	}

	@Test
	void cachedSigninSeesThePasswordChangedThroughTheTransport() throws Exception {
		// The first logon fills the cache for cache-u1. The login that follows opens the session
		// used for the change.
		String first = new Signup().logon("cache-u1", "secret-1", true, false, true, true);
		assertEquals("Y", tag(first, "result"), first);
		await("0", "select delflag from wsinout where sesskey = ?", tag(first, "key"));
		String key = tag(new Signup().login("cache-u1", "secret-1", new Hashtable()), "key");
		await("0", "select delflag from wsinout where sesskey = ?", key);

		String changed = new ManagePassword().ChangePassword(key, "secret-1", "changed-11");
		assertEquals("Y", tag(changed, "result"), changed);
		String stored = PasswordManager.getEncryptPassword("changed-11");
		// The cache is updated apart from the change call, so the test polls up to 50 times, 100
		// ms apart, until the cached password equals the encrypted new one.
		for (int i = 0; i < 50 && !stored.equals(Cacher.users.get("cache-u1").getUserpassword()); i++) {
			Thread.sleep(100);
		}

		String reply = new Signup().logon("cache-u1", "changed-11", true, false, true, true);
		assertEquals("Y", tag(reply, "result"), reply);
	}
}
