// Stand-in for the framework's com.fs.bean.menu.MenuItemInterface: an item of a menu tree.
package com.fs.bean.menu;

import java.util.Vector;

public interface MenuItemInterface {
	/** The child items. */
	Vector getItems();

	/** True when the item has no children. */
	boolean isLeap();

	/** The program of the item, "" for a folder. */
	String getItemname();

	String getDescription();
}
