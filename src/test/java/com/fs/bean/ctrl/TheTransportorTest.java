package com.fs.bean.ctrl;

import static com.fs.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.GlobalBean;
import com.fs.smart.authen.GroupBean;
import com.fs.smart.authen.WSINOUTBean;

import org.junit.jupiter.api.Test;

class TheTransportorTest {
	private static GlobalBean global(String action) {
		GlobalBean global = new GlobalBean();
		global.setFsSection("WEBTRADE");
		global.setFsAction(action);
		return global;
	}

	@Test
	void insertedRowComesBackUnderTheBeansNames() throws Exception {
		update("delete from wsinout where sesskey = ?", "transport-key");
		update("delete from tuser where userid = ?", "transport-id");
		update("insert into tuser (userid, username) values (?, ?)", "transport-id", "transport-name");
		WSINOUTBean session = new WSINOUTBean();
		session.assign("transport-id", "transport-key", "<accessor><fsUser>transport-id</fsUser></accessor>", "0", "10.1.1.1");

		assertTrue(TheTransportor.transport(global("insert"), session).isSuccess());

		WSINOUTBean found = new WSINOUTBean();
		found.assign(null, "transport-key", null, "0", null);
		BeanTransport transport = TheTransportor.transport(global("retrieve"), found);
		assertTrue(transport.isSuccess());
		assertEquals(1, found.effectedTransactions());
		assertEquals("transport-id", found.getUserid());
		assertEquals("transport-name", found.getUsername());
		assertEquals("<accessor><fsUser>transport-id</fsUser></accessor>", found.getAccessor());
		assertEquals("10.1.1.1", found.getClientip());
		assertTrue(found.getLogintime().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"), found.getLogintime());
		assertEquals("", found.getLogouttime());
	}

	@Test
	void failingDataClassThrowsItsMessageAndCodeAndLeavesNoRow() throws Exception {
		WSINOUTBean kick = new WSINOUTBean();
		kick.setUserid("transport-nobody");
		GlobalBean global = global("kickUser");
		BeanRemoteException failure = assertThrows(BeanRemoteException.class, () -> TheTransportor.transport(global, kick));
		assertEquals("UserId not found in System", failure.getMessage());
		assertEquals(9999, failure.getCode());
		assertTrue(global.isException());

		update("delete from tpright where groupname = ?", "TRANSPORTGRP");
		update("insert into tpright (groupname, programid) values (?, ?)", "TRANSPORTGRP", "old");
		GroupBean group = new GroupBean();
		group.setGroup("TRANSPORTGRP");
		group.setXmltext("<item itemname='p1'><item itemname='p2'/></item>");
		group.setContents("<item text='broken'>");
		assertThrows(BeanRemoteException.class, () -> TheTransportor.transport(global("insert"), group));
		assertEquals("[old]", column("select programid from tpright where groupname = ?", "TRANSPORTGRP").toString());
	}
}
