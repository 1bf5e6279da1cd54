/*
 * Runs the authentication command-line tools through their main methods against the test database,
 * then checks the rows they leave or the text they print. Setup and reads go through the
 * statically imported TestSupport helpers (update, value), and output collects what a call prints.
 * Tests that depend on rows first delete or reinsert them, so a rerun starts from the same data.
 */
package com.fs.smart.authen;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ToolsTest {
	@Test
	void resetPasswordReplacesThePasswordOfAMatchingUser() throws Exception {
		user("tool-id1", "tool-name1", "before-1");
		// Replaces any tuserinfo row so the user has exactly one, with custcode TOOL-C1.
		update("delete from tuserinfo where userid = ?", "tool-id1");
		update("insert into tuserinfo (userid, custcode) values (?, 'TOOL-C1')", "tool-id1");
		update("update tuser set loginfailtimes = 3, lockflag = '1' where userid = ?", "tool-id1");
		String before = value("select userpassword from tuser where userid = ?", "tool-id1");

		ResetPasswordData.main(new String[] {"-u", "tool-id1", "-e", "tool-name1@example.com", "-s", "WEBTRADE"});

		assertNotEquals(before, value("select userpassword from tuser where userid = ?", "tool-id1"));
		assertEquals("0 0", value("select concat(loginfailtimes, ' ', lockflag) from tuser where userid = ?", "tool-id1"));
		// A non-matching address is reported in the printed output with code -8888, not thrown out
		// of the test.
		String printed = output(() -> ResetPasswordData.main(new String[] {"-u", "tool-id1", "-e", "other@example.com"}));
		assertTrue(printed.contains("ID or Privacy address does not exist [-8888]"), printed);
	}

	@Test
	void resetPasswordBeanPrintsWhatTheTransportAnswers() throws Exception {
		String printed = run(ResetPasswordBean.class, "-p", "resetpassword", "-e", "nobody@example.com", "-s", "WEBTRADE");
		assertTrue(printed.contains("BeanRemoteException: ID or Privacy address does not exist [-8888]"), printed);
	}

	@Test
	void remotePasswordChangeNeedsTheSuccessAnswerOfEveryHost() throws Exception {
		Path script = Files.createTempFile("chpw", ".sh");
		// The script prints success only when its first argument is old'pw, else "Refused" plus
		// its second argument. The apostrophe means the first call passes only if the password
		// reaches the script unchanged.
		Files.writeString(script, "#!/bin/sh\n[ \"$1\" = \"old'pw\" ] && echo \"Change Password Success\" || echo \"Refused $2\"\n");
		script.toFile().setExecutable(true);
		System.setProperty("CHANGEPASSAIX", "true");
		// Two host entries, both localhost, so the script runs once per entry.
		System.setProperty("REMOTE_HOST", "localhost, localhost");
		System.setProperty("REMOTE_SCRIPT", script.toString());
		try {
			String printed = output(() -> ChangePasswordData.main(new String[] {"-u", "tool-id2", "-p", "old'pw", "-n", "new-pw"}));
			assertTrue(printed.contains("Change Password Success") && !printed.contains("Exception"), printed);
			printed = output(() -> ChangePasswordData.main(new String[] {"-u", "tool-id2", "-p", "wrong", "-n", "new-pw"}));
			// On a wrong password the script's reply surfaces as a java.lang.Exception carrying
			// the new password it echoed.
			assertTrue(printed.contains("java.lang.Exception: Refused new-pw"), printed);
		} finally {
			System.clearProperty("CHANGEPASSAIX");
			Files.delete(script);
		}
	}

	@Test
	void groupDataReplacesTheGroupsRightsAndAuditsTheMenu() throws Exception {
		update("delete from tauditlog where owner = 'tso'");
		update("insert into tpright (groupname, programid) values ('TSOTEST', ?) on duplicate key update insflag = null", "tool-old");

		String printed = output(() -> GroupData.main(new String[0]));

		assertTrue(printed.contains("effected 8 rows."), printed);
		assertEquals("0", value("select count(*) from tpright where groupname = 'TSOTEST'"));
		assertEquals("7", value("select count(*) from tauditlog where owner = 'tso' and process = 'tso001'"));
		assertEquals("group=TSOTEST,title=TFS003,progid=tfs003,insert=false,update=true,delete=true,retrieve=true",
				value("select content from tauditlog where owner = 'tso' and seqno = 6"));
	}

	@Test
	void pinDataAndFormatGoldPrintTheirResults() throws Exception {
		String printed = output(() -> PinData.main(new String[0]));
		assertTrue(printed.contains("errno=-3101"), printed);

		printed = output(() -> FormatGold.main(new String[0]));
		assertTrue(printed.contains("goldaccount=00001") && printed.contains("authaccount=00001G"), printed);
	}
}
