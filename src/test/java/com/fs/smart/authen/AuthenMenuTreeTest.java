/*
 * Runs AuthenMenuTree.main on a small menu file for a user in one group. It then reads the XML
 * tree and HTML files that main writes. Items must gain the group, role and title and keep their
 * own extra attributes. Running main with no arguments must print its usage.
 */
package com.fs.smart.authen;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AuthenMenuTreeTest {
	@Test
	void mainWritesTheTreesOfTheUsersGroupWithTheirRights() throws Exception {
		update("delete from tusergrp where userid = ?", "mt-id1");
		// The user's group row also carries a role, which must appear on every item of the written
		// trees.
		update("insert into tusergrp (userid, groupname, rolename) values (?, 'MT-GROUP', 'MT-ROLE')", "mt-id1");
		Path dir = Files.createTempDirectory("menu");
		Path menu = Files.writeString(dir.resolve("menu.xml"), "<menu text='Programs'><item text='Trading' id='t1'>"
				+ "<item text='Order' itemname='mt001' insert='false' delete='no'/><item text='Quote' itemname='mt002'/></item></menu>");

		// -xml names the input menu, -g and -u the group and user, -title the root text, -s the
		// XML output and -html the HTML output.
		AuthenMenuTree.main(new String[] {"-xml", menu.toString(), "-g", "MT-GROUP", "-u", "mt-id1", "-title", "My Programs",
				"-s", dir.resolve("tree.xml").toString(), "-html", dir.resolve("tree.html").toString()});

		String xml = Files.readString(dir.resolve("tree.xml"));
		assertTrue(xml.contains("<item text=\"My Programs\""), xml);
		// Each item gets its group and role, and its title is set from its itemname.
		assertTrue(xml.contains("<item text=\"Order\" group=\"MT-GROUP\" title=\"mt001\" itemname=\"mt001\" role=\"MT-ROLE\""), xml);
		// The regexes require insert and delete to stay on the same element as itemname mt001,
		// with their values kept as given.
		assertTrue(xml.matches("(?s).*itemname=\"mt001\"[^>]* insert=\"false\".*") && xml.matches("(?s).*itemname=\"mt001\"[^>]* delete=\"no\".*"), xml);
		String html = Files.readString(dir.resolve("tree.html"));
		assertTrue(html.contains(">Order<") && html.contains(">Quote<") && html.contains("role=\"MT-ROLE\""), html);

		assertTrue(output(() -> AuthenMenuTree.main(new String[0])).contains("USAGE"));
	}
}
