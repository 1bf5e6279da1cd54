package com.fs.bean;

import com.fs.bean.gener.BeanSchema;

/**
 * Schema bean for one tppwd row (a password policy), transported to TPPWDData; its members are set
 * by column name.
 */
public class TPPWDBean extends BeanSchema {
	protected void initialize(){
		super.initialize();
		addSchema("userid",java.sql.Types.VARCHAR);
		addSchema("groupflag",java.sql.Types.CHAR);
		addSchema("checkreservepwd",java.sql.Types.CHAR);
		addSchema("checkdictpwd",java.sql.Types.CHAR);
		String[] limits = {"maxloginfailtime","pwdexpireday","alertbeforeexpire","timenotusedoldpwd","notloginafterday",
				"notchgpwduntilday","minpwdlength","maxpwdlength","alphainpwd","digitinpwd","otherinpwd","maxsamechar",
				"mindiffchar","maxarrangechar"};
		for (String limit : limits) addSchema(limit,java.sql.Types.SMALLINT);
	}
	public String fetchVersion(){
		return super.fetchVersion()+TPPWDBean.class+"=$Revision: 1.0 $\n";
	}
}
