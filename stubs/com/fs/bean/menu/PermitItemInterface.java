// Stand-in for the framework's com.fs.bean.menu.PermitItemInterface: loads the rights of a user's
// groups.
package com.fs.bean.menu;

import java.sql.Connection;
import java.util.Hashtable;

public interface PermitItemInterface {
	void setSection(String section);

	void setConnection(Connection connection);

	/** Fills perGroup: group name to a Hashtable of program id to PermitItem. */
	void load(String user, String site, Hashtable perGroup) throws Exception;
}
