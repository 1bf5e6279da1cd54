/*
 * Checks XMLMessageStd and XMLMessageList. createMessageStd must wrap values in a root element
 * carrying the code and escape XML special characters. The two main methods must print their
 * parsed sample messages.
 */
package com.fs.message.xml;

import static com.fs.TestSupport.output;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class XMLMessageTest {
	@Test
	void replyEscapesItsValues() {
		Hashtable values = new Hashtable();
		values.put("result", "N");
		// Surrounding spaces are expected to be trimmed, and &, <, > and ' turned into entities.
		values.put("reason", " Tom & <Jerry> 'x' ");

		String reply = XMLMessageStd.createMessageStd("WS001", values);

		assertTrue(reply.startsWith("<root wscode='WS001'>") && reply.endsWith("</root>"), reply);
		assertTrue(reply.contains("<reason>Tom &amp; &lt;Jerry&gt; &apos;x&apos;</reason>"), reply);
		assertTrue(reply.contains("<result>N</result>"), reply);
	}

	@Test
	void mainsPrintTheParsedMessages() throws Exception {
		String std = output(() -> XMLMessageStd.main(new String[0]));
		assertTrue(std.contains("<root wscode='codexx'>") && std.contains("<text1>text1xxxxxxx</text1>"), std);

		// The list parser is expected to print each row's fields with a seq index, as in
		// "-seq[0]=xchgmkt=1".
		String list = output(() -> XMLMessageList.main(new String[0]));
		assertTrue(list.contains("custcode=0000137"), list);
		assertTrue(list.contains("-seq[0]=xchgmkt=1") && list.contains("-seq[0]=custacct=6"), list);
	}
}
