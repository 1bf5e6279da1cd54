/*
 * Schema bean with three VARCHAR fields, group, xmltext and contents, each reached through string
 * getters and setters over the inherited member store.
 */
package com.fs.smart.authen;

public class GroupBean extends com.fs.bean.gener.BeanSchema {

	public String fetchVersion () {
		return super.fetchVersion() + 
	    GroupBean.class + "=" + 
	    "$Revision: 1.0 $\n";
	}

	public String getContents() {
		return getMember ("contents") ;
	}

	public String getGroup() {
		return getMember ("group") ;
	}

	public String getXmltext() {
		return getMember ("xmltext") ;
	}

	protected void initialize() {
		super.initialize();
		// 12 is java.sql.Types.VARCHAR. The third argument is the field's label.
		addSchema ("group", 12, "Group");
		addSchema ("xmltext", 12, "XML");
		addSchema ("contents", 12, "Contents");
  }

	public void setContents(String newContents) {
		setMember ("contents", newContents);
	}

	public void setGroup(String newGroup) {
		setMember ("group", newGroup);
	}

	public void setXmltext(String newXmltext) {
		setMember ("xmltext", newXmltext);
	}

}
