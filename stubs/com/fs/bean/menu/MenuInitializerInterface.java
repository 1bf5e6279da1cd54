// Stand-in for the framework's com.fs.bean.menu.MenuInitializerInterface: fills the programs,
// products, groups and roles that a menu tree composes its items from.
package com.fs.bean.menu;

import java.sql.Connection;
import java.util.Map;

public interface MenuInitializerInterface {
	void setSection(String section);

	void setConnection(Connection connection);

	/**
	 * programs: program id to product; projects: product to OptionItem; groups: the user's group to
	 * its products (comma list); roles: the user's group to its role.
	 */
	void initialize(String user, String site, Map programs, Map projects, Map groups, Map roles) throws Exception;
}
