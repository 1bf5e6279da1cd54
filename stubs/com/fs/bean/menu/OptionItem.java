// Stand-in for the framework's com.fs.bean.menu.OptionItem: a product of the menu, its base URL
// (value) and whether its folders are upper case (flag "1" or "Y").
package com.fs.bean.menu;

public class OptionItem implements java.io.Serializable {
	private final String value;
	private final String flag;

	public OptionItem(String value, String flag) {
		this.value = value;
		this.flag = flag;
	}

	public String getValue() {
		return value;
	}

	public String getFlag() {
		return flag;
	}
}
