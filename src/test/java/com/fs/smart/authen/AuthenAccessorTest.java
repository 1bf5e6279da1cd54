/*
 * Tests AuthenAccessor end to end. Setup generates an RSA key pair into a temporary directory,
 * writes menu files and signs in a user through Signup.login. The authen helper encrypts a request
 * with the public key, passes it to AuthenAccessor, and decrypts the answer with the AES key held
 * in the session's accessor. Requests are '&'-joined fields: session key, product, then an
 * optional account and an optional PIN. Tests check the accessor document and menu, the account
 * list, PIN counting and locking, refusal of an unknown session, and the output of main.
 */
package com.fs.smart.authen;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.util.AccessorBean;
import com.fs.dev.encrypt.KeyTool;
import com.fs.dev.servlet.TheSession;
import com.fs.dev.web.Signup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthenAccessorTest {
	/**
	 * Temporary key directory, the session key opened in setup, and that session's accessor, all
	 * shared by every test.
	 */
	private static Path keys;
	private static String session;
	private static AccessorBean accessor;

	@BeforeAll
	static void sessionAndKeys() throws Throwable {
		keys = Files.createTempDirectory("keys");
		System.setProperty("RSAKEY_PATH", keys + "/");
		KeyGener.main(new String[] {"getkey"});
		Path path = Files.createTempDirectory("path");
		Files.createDirectories(path.resolve("menu"));
		// The AA-GROUP menu has Order as a normal item and Pin and Quote under HIDDEN MENU; the
		// SUPERADMIN file holds only the hidden item adm001.
		Files.writeString(path.resolve("menu/AA-GROUP_menu.xml"), "<menu text='Test'><item text='Trading'>"
				+ "<item text='Order' itemname='ord001'/></item><item text='HIDDEN MENU'><item text='Pin' itemname='pin001'/>"
				+ "<item text='Quote' itemname='quo001'/></item></menu>");
		Files.writeString(path.resolve("menu/SUPERADMIN_menu.xml"), "<menu><item text='HIDDEN MENU'><item text='Admin' itemname='adm001'/></item></menu>");
		System.setProperty("PATH", path.toString());

		user("aa-id1", "aa-name1", "secret-1");
		update("delete from tusergrp where userid = ?", "aa-id1");
		update("insert into tusergrp (userid, groupname) values (?, 'AA-GROUP')", "aa-id1");
		account("aa-id1", "AA-A1", "AA-C1", "AA-EQ", "1357");
		update("delete from tuserinfo where userid = ?", "aa-id1");
		update("insert into tuserinfo (userid, custcode) values (?, 'AA-C1')", "aa-id1");
		// login is called directly instead of through the HTTP call, and the session row is
		// awaited before the accessor is looked up by key.
		String reply = new Signup().login("aa-name1", "secret-1", new Hashtable());
		session = tag(reply, "key");
		await("0", "select delflag from wsinout where sesskey = ?", session);
		accessor = TheSession.getAccessorByKey(session);
	}

	/** The answer to the request, decrypted with the aeskey of the given session. */
	private static String authen(String session, String request) throws Exception {
		KeyTool tool = new KeyTool();
		// The request is encrypted with the public key that KeyGener wrote into the key directory.
		tool.loadPublicKeyFromFile(keys + "/WEBAUTHEN.pu");
		String reply = new AuthenAccessor().authen(tool.encrypt(request));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The answer is Base64 AES ciphertext; the key is the session's "aeskey" variable, also
		// Base64, decoded before use.
		String aeskey = TheSession.getAccessorByKey(session).getFsVar("aeskey");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(aeskey), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(reply)), StandardCharsets.UTF_8);
	}

	@Test
	void sessionGetsItsAccessorDocumentWithTheHiddenMenu() throws Exception {
		String reply = authen(session, session + "&aa-eq");

		assertTrue(reply.contains("<authenaccessor>") && reply.contains("<userid>aa-id1</userid>"), reply);
		assertTrue(reply.contains("<orderkey>" + accessor.getFsVar("thirtytwokey") + "</orderkey>"), reply);
		// Only hidden-menu items appear, joined with a comma; the visible Order item is not
		// listed.
		assertTrue(reply.contains("pin001,quo001") && !reply.contains("ord001"), reply);
	}

	@Test
	void webSigninGetsTheAccountsOfTheProductAndCountsNothing() throws Exception {
		// Here the username equals the user id. The accessor this user gets has no MENU, and the
		// account and customer of each product account are listed.
		user("aa-id2", "aa-id2", "secret-2");
		account("aa-id2", "AA-B1", "AA-D1", "AA-EQ", "2468");
		account("aa-id2", "AA-B2", "AA-D2", "AA-EQ", "2468");
		update("delete from tuserinfo where userid = ?", "aa-id2");
		update("insert into tuserinfo (userid, custcode) values (?, 'AA-D1'), (?, 'AA-D2')", "aa-id2", "aa-id2");
		String web = signin("aa-id2", "secret-2");

		String reply = authen(web, web + "&aa-eq");

		assertTrue(reply.contains("<userid>aa-id2</userid>") && !reply.contains("<MENU>"), reply);
		assertTrue(reply.contains("<account>AA-B1</account>") && reply.contains("<custcode>AA-D1</custcode>"), reply);
		assertTrue(reply.contains("<account>AA-B2</account>") && reply.contains("<custcode>AA-D2</custcode>"), reply);
		assertTrue(reply.contains("<pinpasswd></pinpasswd>"), reply);
		// A third field narrows the answer to that one account, and neither lookup touches the PIN
		// failure counters.
		assertTrue(authen(web, web + "&aa-eq&AA-B2").contains("<account>AA-B2</account>"));
		assertEquals(List.of("0", "0"), column("select pinloginfailtimes from taccpin where userid = 'aa-id2'"));

		// AA-A3 is aa-id1's only account on AA-NP, whose usepin is '0', so exactly one account is
		// collected.
		account("aa-id1", "AA-A3", "AA-C1", "AA-NP", "2468");
		update("update ttradeprod set usepin = '0' where tradeprodid = 'AA-NP'");
		assertEquals(1, new AuthenAccessor().collectAccountList("aa-id1", "aa-np", false).size());
	}

	@Test
	void pinCheckCountsWrongPinsAndLocks() throws Exception {
		// With a PIN field the answer is just "true" or "false". Three wrong PINs count 1, 2, 3
		// and set the lock, after which even 1357 is refused.
		assertEquals("true", authen(session, session + "&aa-eq&AA-A1&1357"));
		for (int i = 1; i <= 3; i++) {
			assertEquals("false", authen(session, session + "&aa-eq&AA-A1&0000"));
			assertEquals(String.valueOf(i), value("select pinloginfailtimes from taccpin where account = 'AA-A1'"));
		}
		assertEquals("1", value("select pinlockflag from taccpin where account = 'AA-A1'"));
		assertEquals("false", authen(session, session + "&aa-eq&AA-A1&1357"));
	}

	@Test
	void unknownSessionIsRefused() {
		String reply;
		try {
			// An unknown session may either throw or answer without an accessor document; both
			// count as a refusal.
			reply = authen(session, "no-such-session&aa-eq");
		} catch (Exception ex) {
			reply = "";
		}
		assertFalse(reply.contains("<authenaccessor>"), reply);
	}

	@Test
	void mainPrintsTheAccountListAndTheMenu() throws Throwable {
		// main declares Throwable, while output takes code that throws Exception, so the Throwable
		// is wrapped.
		String printed = output(() -> {
			try {
				AuthenAccessor.main(new String[0]);
			} catch (Throwable ex) {
				throw new Exception(ex);
			}
		});

		assertTrue(printed.contains("handle com.fs.smart.authen.UserAccessorBean"), printed);
		// main's output includes adm001 from the SUPERADMIN menu written in setup.
		assertTrue(printed.contains("adm001"), printed);
	}
}
