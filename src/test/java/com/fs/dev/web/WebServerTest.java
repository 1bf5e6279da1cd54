/*
 * Checks what starting the web server does. Open session rows must be archived, with their date,
 * and an unknown service must get an error page. The static main of Signup must be reachable
 * neither as an operation nor through the service's WSDL.
 */
package com.fs.dev.web;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WebServerTest {
	@Test
	void startArchivesTheSessionsAndAnswersOnItsPort() throws Exception {
		// Any archive row left from an earlier run is removed first, so the archive check below
		// sees only this run's copy.
		update("delete from hwsinout where sesskey = ?", "archived-key");
		update("insert into wsinout (userid, sesskey, logintime, delflag, clientip) values (?, ?, now(), '0', ?)",
				"archived-user", "archived-key", "10.0.0.9");

		String reply = get(startServer() + "Nothing");

		assertTrue(reply.contains("service cannot be found"), reply);
		// Signup's main is not published as an operation, so calling it is answered "Operation not
		// found" and the WSDL has no "main".
		assertTrue(get(startServer() + "Signup/main?args=-a&args=kick&args=-u&args=archived-user").contains("Operation not found"));
		assertFalse(get(startServer() + "Signup?wsdl").contains("\"main\""));
		// After start wsinout is empty, and the inserted session is in hwsinout under today's
		// date.
		assertEquals("0", value("select count(*) from wsinout"));
		assertEquals("archived-user", value("select userid from hwsinout where sesskey = ? and histdate = curdate()", "archived-key"));
	}
}
