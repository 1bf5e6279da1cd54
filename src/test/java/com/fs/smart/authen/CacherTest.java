package com.fs.smart.authen;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.TPPWDBean;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.util.GlobalBean;
import com.fs.dev.web.Signup;

import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CacherTest {
	private static String cachedSignin() {
		return tag(new Signup().logon("cache-u1", "secret-1", true, false, true, true), "msgcode");
	}

	private static void transport(String action, TPPWDBean policy) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection("WEBTRADE");
		global.setFsAction(action);
		TheTransportor.transport(global, policy);
	}

	@BeforeAll
	static void users() throws Exception {
		user("cache-u1", "cache-u1", "secret-1");
		user("cache-u2", "cache-u2", "secret-2");
		update("update tuser set passwordexpiredate = date_add(curdate(), interval 10 day) where userid = 'cache-u1'");
		update("delete from tppwd where userid = 'cache-u1'");
		update("insert into tppwd (userid, groupflag, maxloginfailtime, alertbeforeexpire) values ('cache-u1', '0', 3, 0)");
	}

	@Test
	void cachedSigninCountsWrongPasswordsLocksAndResets() throws Exception {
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
	void cachedSigninSeesThePolicyChangedThroughTheTransport() throws Exception {
		assertEquals("I003", cachedSignin());

		update("update tppwd set alertbeforeexpire = 30 where userid = 'cache-u1'");
		assertEquals("I003", cachedSignin(), "a change beside the transport stays unseen while cached");

		TPPWDBean policy = new TPPWDBean();
		policy.setMember("userid", "cache-u1");
		transport("delete", policy);
		policy.setMember("groupflag", "0");
		policy.setMember("maxloginfailtime", "3");
		policy.setMember("alertbeforeexpire", "30");
		transport("insert", policy);
		for (int i = 0; i < 50 && (Cacher.policies.get("cache-u1") == null || Cacher.policies.get("cache-u1").getAlertbeforeexpire() != 30); i++) {
			Thread.sleep(100);
		}

		String reply = new Signup().logon("cache-u1", "secret-1", true, false, true, true);
		assertEquals("W001", tag(reply, "msgcode"), reply);
	}
}
