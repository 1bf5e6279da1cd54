/*
 * Holds one sign-in record as named string members and copies a chosen subset of them into an
 * AccessorBean. The initialize method registers each member name with a java.sql.Types code, and a
 * few of them also get a label. The getters and setters reach those members through getMember and
 * setMember of the base class, so each value goes in and comes out as a String, even where the
 * declared type is DATE or SMALLINT. The assign method reads members through the same getters. It
 * sends four of them to dedicated AccessorBean setters and stores the rest as accessor variables
 * under renamed keys.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.AccessorBean;

/**
 * Member names appear as string literals in initialize, in each getter and in each setter, and
 * they are the keys that tie those places together. Renaming a member means changing every literal
 * that spells it, or the getter and setter will address a different key from the one that was
 * registered.
 */
public class SigninBean
		extends BeanSchema {

	/**
	 * Implement this method to copy any important attributes to class
	 * com.fs.bean.util.AccessorBean
	 * 
	 * @param ab      com.fs.bean.util.AccessorBean
	 */
	public void assign(AccessorBean ab) {

		// A null accessor makes assign return at once, doing nothing, instead of failing on the
		// first setter call below.
		if (ab == null)
			return;

		// These four values go to typed AccessorBean setters rather than the variable map. The
		// date passed to setFsDate is the logondate member; systemdate is passed separately to
		// setFsSystemDate.
		ab.setFsBranch(getBranch());
		ab.setFsDate(getLogondate());
		ab.setFsUser(getUser());
		ab.setFsSystemDate(getSystemdate());

		// The remaining values are stored under string keys that differ from the member names. For
		// example, groups becomes fsUserGroup, products becomes fsUserProduct and projects becomes
		// fsUserProject, so code that reads them from the accessor must use these fs keys.
		ab.setFsVar("fsAccount", getAccount());
		// The password member is copied into the accessor as fsPassword, together with the other
		// account details.
		ab.setFsVar("fsPassword", getPassword());
		ab.setFsVar("fsUserName", getUsername());
		ab.setFsVar("fsEmail", getEmail());
		ab.setFsVar("fsUserGroup", getGroups());
		ab.setFsVar("fsUserProduct", getProducts());
		ab.setFsVar("fsUserProject", getProjects());

		// photoimage is stored as fsImage, and the role value comes from rolename, not from the
		// role or roles members. The theme member is renamed to fsStyles.
		ab.setFsVar("fsImage", getPhotoimage());
		ab.setFsVar("fsRoles", getRolename());
		ab.setFsVar("fsUserStatus", getStatus());
		ab.setFsVar("fsStyles", getTheme());
		ab.setFsVar("fsFirstPage", getFirstpage());
		ab.setFsVar("fsNewwindowflag", getNewwindowflag());
		// tomorrow and yesterday travel as plain variables, while systemdate was already passed
		// through setFsSystemDate above.
		ab.setFsVar("fsTomorrow", getTomorrow());
		ab.setFsVar("fsYesterday", getYesterday());
		
		// pin, site and the change and combine flags are added last under their fs-prefixed keys.
		ab.setFsVar("fsPin", getPin());
		ab.setFsVar("fsSite", getSite());
		ab.setFsVar("fsChangeflag", getChangeflag());
		ab.setFsVar("fsCombineflag", getCombineflag());
		
		// Unlike every other variable set here, this key has no fs prefix, so readers must look it
		// up as usertradeapp.
		ab.setFsVar("usertradeapp", getUsertradeapp());
		
	} // End of assign.

	/**
	 * Builds the version text by appending this class and its revision marker to the base class's
	 * result. String.valueOf turns a null base result into the text null instead of throwing.
	 * Appending the Class object writes its toString, so a base result of "A\n" becomes "A\nclass
	 * com.fs.smart.authen.SigninBean=$Revision: 1.1 $\n".
	 */
	public String fetchVersion() {
		return new StringBuilder(String.valueOf(super.fetchVersion())).append(SigninBean.class).append("=$Revision: 1.1 $\n").toString();
	}

	///////////////////////////////////////////////////////////////////////
	public String getAccount() {
		// Each getter returns the member of the same name through getMember, with no conversion.
		// Members declared as DATE or numeric types in initialize are still returned as String.
		return getMember("account");
	}

	public String getActiveflag() {
		return getMember("activeflag");
	}

	public String getAlertbeforeexpire() {
		return getMember("alertbeforeexpire");
	}

	public String getAlphainpwd() {
		return getMember("alphainpwd");
	}

	public String getBirthday() {
		return getMember("birthday");
	}

	public String getBranch() {
		return getMember("branch");
	}
	
	public String getIp() {
		return getMember("ip");
	}
	
	public String getKicking() {
		return getMember("kicking");
	}
	
	public String getCaching() {
		return getMember("caching");
	}
	
	public String getVerifying() {
		return getMember("verifying");
	}
	
	public String getAsking() {
		return getMember("asking");
	}

	public String getCardexpiredate() {
		return getMember("cardexpiredate");
	}

	public String getCardid() {
		return getMember("cardid");
	}

	public String getCardissuedate() {
		return getMember("cardissuedate");
	}

	public String getCheckdictpwd() {
		return getMember("checkdictpwd");
	}

	public String getChecking() {
		return getMember("checking");
	}

	public String getCheckreservepwd() {
		return getMember("checkreservepwd");
	}

	public String getCounter() {
		return getMember("counter");
	}

	public String getDigitinpwd() {
		return getMember("digitinpwd");
	}

	public String getEmail() {
		return getMember("email");
	}

	public String getEnddate() {
		return getMember("enddate");
	}

	public String getErrorcode() {
		return getMember("errorcode");
	}

	public String getFaxno() {
		return getMember("faxno");
	}

	public String getFirstloginflag() {
		return getMember("firstloginflag");
	}

	public String getFirstpage() {
		return getMember("firstpage");
	}

	public String getFromaccesstime() {
		return getMember("fromaccesstime");
	}

	public String getGroups() {
		return getMember("groups");
	}

	public String getInitpassword() {
		return getMember("initpassword");
	}

	public String getLockflag() {
		return getMember("lockflag");
	}

	public String getMaxloginfailtime() {
		return getMember("maxloginfailtime");
	}

	public String getLoginfailtimes() {
		return getMember("loginfailtimes");
	}

	/**
	 * This is the value assign passes to setFsDate, so it decides the accessor's working date.
	 */
	public String getLogondate() {
		return getMember("logondate");
	}

	public String getMaxarrangechar() {
		return getMember("maxarrangechar");
	}

	public String getMaxfail() {
		return getMember("maxfail");
	}

	public String getMaxpinlength() {
		return getMember("maxpinlength");
	}

	public String getMaxpwdlength() {
		return getMember("maxpwdlength");
	}

	public String getMaxsamechar() {
		return getMember("maxsamechar");
	}

	public String getMessages() {
		return getMember("messages");
	}

	public String getMindiffchar() {
		return getMember("mindiffchar");
	}

	public String getMinpinlength() {
		return getMember("minpinlength");
	}

	public String getMinpwdlength() {
		return getMember("minpwdlength");
	}

	public String getMktid() {
		return getMember("mktid");
	}

	public String getMobile() {
		return getMember("mobile");
	}

	public String getName() {
		return getMember("name");
	}

	public String getNationcode() {
		return getMember("nationcode");
	}

	public String getNewwindowflag() {
		return getMember("newwindowflag");
	}

	public String getChangeflag() {
		return getMember("changeflag");
	}

	public String getCombineflag() {
		return getMember("combineflag");
	}

	public String getNotchgpinuntilday() {
		return getMember("notchgpinuntilday");
	}

	public String getNotchgpwduntilday() {
		return getMember("notchgpwduntilday");
	}

	public String getNotloginafterday() {
		return getMember("notloginafterday");
	}

	public String getOtherinpwd() {
		return getMember("otherinpwd");
	}

	/**
	 * assign reads this getter and places the result in the accessor under fsPassword.
	 */
	public String getPassword() {
		return getMember("password");
	}

	public String getPasswordexpiredate() {
		return getMember("passwordexpiredate");
	}

	public String getPhotoimage() {
		return getMember("photoimage");
	}

	public String getPin() {
		return getMember("pin");
	}

	public String getPinalertbeforeexpire() {
		return getMember("pinalertbeforeexpire");
	}

	public String getPinexpireday() {
		return getMember("pinexpireday");
	}

	public String getPinloginfailtime() {
		return getMember("pinloginfailtime");
	}

	public String getPinmaxarrangedigit() {
		return getMember("pinmaxarrangedigit");
	}

	public String getPinmaxsamedigit() {
		return getMember("pinmaxsamedigit");
	}

	public String getPinmindiffdigit() {
		return getMember("pinmindiffdigit");
	}

	public String getPinnotloginafterday() {
		return getMember("pinnotloginafterday");
	}

	public String getProducts() {
		return getMember("products");
	}

	public String getProjects() {
		return getMember("projects");
	}

	public String getPwdexpireday() {
		return getMember("pwdexpireday");
	}

	public String getRole() {
		return getMember("role");
	}

	/**
	 * Of the three role-related members, only rolename is copied by assign, under fsRoles. The
	 * role and roles members stay only in this bean.
	 */
	public String getRolename() {
		return getMember("rolename");
	}

	public String getRoles() {
		return getMember("roles");
	}

	public String getSessiontimeout() {
		return getMember("sessiontimeout");
	}

	public String getSex() {
		return getMember("sex");
	}

	public String getStartdate() {
		return getMember("startdate");
	}

	public String getStatus() {
		return getMember("status");
	}

	/**
	 * assign sends this value to setFsSystemDate, while tomorrow and yesterday go in as plain
	 * variables.
	 */
	public String getSystemdate() {
		return getMember("systemdate");
	}

	public String getTelno() {
		return getMember("telno");
	}

	public String getTheme() {
		return getMember("theme");
	}

	public String getTimenotusedoldpin() {
		return getMember("timenotusedoldpin");
	}

	public String getTimenotusedoldpwd() {
		return getMember("timenotusedoldpwd");
	}

	public String getToaccesstime() {
		return getMember("toaccesstime");
	}

	public String getTomorrow() {
		return getMember("tomorrow");
	}

	public String getTrialdays() {
		return getMember("trialdays");
	}

	/**
	 * assign passes this value to setFsUser.
	 */
	public String getUser() {
		return getMember("user");
	}

	public String getUsername() {
		return getMember("username");
	}

	public String getUsertname() {
		return getMember("usertname");
	}

	public String getYesterday() {
		return getMember("yesterday");
	}
	
	public String getSite() {
		return getMember("site");
	}
	
	/**
	 * assign copies this under the key usertradeapp, with no fs prefix.
	 */
	public String getUsertradeapp() {
		return getMember("usertradeapp");
	}


	/**
	 * super.initialize() runs first so the base class sets up its own schema before this class
	 * adds the sign-in members below.
	 */
	protected void initialize() {
		super.initialize();

		// Only user, password, newwindowflag, changeflag, combineflag and branch are registered
		// with the third, label argument. All other members use the two-argument form.
		addSchema("user", java.sql.Types.VARCHAR, "User");
		addSchema("password", java.sql.Types.VARCHAR, "Password");
		addSchema("username", java.sql.Types.VARCHAR);
		addSchema("pin", java.sql.Types.VARCHAR);
		
		// These dates are declared as DATE, but their setters take a String, so the text the
		// caller supplies is what gets stored.
		addSchema("startdate", java.sql.Types.DATE);
		addSchema("enddate", java.sql.Types.DATE);
		addSchema("passwordexpiredate", java.sql.Types.DATE);
		addSchema("role", java.sql.Types.VARCHAR);
		
		addSchema("status", java.sql.Types.CHAR);
		addSchema("photoimage", java.sql.Types.VARCHAR);
		addSchema("firstpage", java.sql.Types.VARCHAR);
		addSchema("theme", java.sql.Types.VARCHAR);
		
		// Login failure count and the single-character lock and first-login flags. As with every
		// member, they are written and read as strings.
		addSchema("loginfailtimes", java.sql.Types.TINYINT);
		addSchema("lockflag", java.sql.Types.CHAR);
		addSchema("firstloginflag", java.sql.Types.CHAR);
		addSchema("newwindowflag", java.sql.Types.VARCHAR, "New Window");
		addSchema("changeflag", java.sql.Types.VARCHAR, "changeflag");
		addSchema("combineflag", java.sql.Types.VARCHAR, "combineflag");
		
		addSchema("birthday", java.sql.Types.DATE);
		addSchema("cardid", java.sql.Types.VARCHAR);
		addSchema("cardissuedate", java.sql.Types.DATE);
		addSchema("cardexpiredate", java.sql.Types.DATE);
		
		addSchema("sex", java.sql.Types.CHAR);
		addSchema("nationcode", java.sql.Types.CHAR);
		addSchema("usertname", java.sql.Types.VARCHAR);
		addSchema("name", java.sql.Types.VARCHAR);
		
		addSchema("telno", java.sql.Types.VARCHAR);
		addSchema("mobile", java.sql.Types.VARCHAR);
		addSchema("faxno", java.sql.Types.VARCHAR);
		addSchema("email", java.sql.Types.VARCHAR);
		addSchema("branch", java.sql.Types.VARCHAR, "Branch");
		addSchema("mktid", java.sql.Types.VARCHAR);
		
		// Password rule settings. Most are declared SMALLINT, while checkreservepwd here and
		// checkdictpwd below are declared CHAR.
		addSchema("checkreservepwd", java.sql.Types.CHAR);
		addSchema("timenotusedoldpwd", java.sql.Types.SMALLINT);
		addSchema("alertbeforeexpire", java.sql.Types.SMALLINT);
		addSchema("pwdexpireday", java.sql.Types.SMALLINT);
		addSchema("notloginafterday", java.sql.Types.SMALLINT);
		addSchema("notchgpwduntilday", java.sql.Types.SMALLINT);
		addSchema("minpwdlength", java.sql.Types.SMALLINT);
		addSchema("alphainpwd", java.sql.Types.SMALLINT);
		
		addSchema("otherinpwd", java.sql.Types.SMALLINT);
		addSchema("maxsamechar", java.sql.Types.SMALLINT);
		addSchema("mindiffchar", java.sql.Types.SMALLINT);
		addSchema("maxarrangechar", java.sql.Types.SMALLINT);
		addSchema("maxloginfailtime", java.sql.Types.INTEGER);
		addSchema("checkdictpwd", java.sql.Types.CHAR);
		addSchema("maxpwdlength", java.sql.Types.SMALLINT);
		addSchema("digitinpwd", java.sql.Types.SMALLINT);

		// account is read by assign and exported as fsAccount.
		addSchema("account",java.sql.Types.VARCHAR);
		addSchema("pinloginfailtime", java.sql.Types.SMALLINT);
		addSchema("pinexpireday", java.sql.Types.SMALLINT);
		addSchema("pinalertbeforeexpire", java.sql.Types.SMALLINT);
		addSchema("timenotusedoldpin", java.sql.Types.SMALLINT);
		addSchema("pinnotloginafterday", java.sql.Types.SMALLINT);

		addSchema("notchgpinuntilday", java.sql.Types.SMALLINT);
		addSchema("minpinlength", java.sql.Types.SMALLINT);
		addSchema("maxpinlength", java.sql.Types.SMALLINT);
		// These three PIN digit rules are declared VARCHAR, whereas the password counterparts
		// maxsamechar, mindiffchar and maxarrangechar above are declared SMALLINT.
		addSchema("pinmaxsamedigit", java.sql.Types.VARCHAR);
		addSchema("pinmindiffdigit", java.sql.Types.VARCHAR);
		addSchema("pinmaxarrangedigit", java.sql.Types.VARCHAR);

		addSchema("logondate", java.sql.Types.DATE);
		addSchema("groups", java.sql.Types.VARCHAR);			// 12
		addSchema("activeflag", java.sql.Types.VARCHAR);
		addSchema("products", java.sql.Types.VARCHAR);
		addSchema("projects", java.sql.Types.VARCHAR);
		addSchema("rolename", java.sql.Types.VARCHAR);

		addSchema("messages", java.sql.Types.VARCHAR);
		addSchema("roles", java.sql.Types.VARCHAR);
		

		// assign exports all three dates: systemdate through setFsSystemDate, and tomorrow and
		// yesterday as fsTomorrow and fsYesterday.
		addSchema("systemdate", java.sql.Types.DATE);
		addSchema("tomorrow", java.sql.Types.DATE);
		addSchema("yesterday", java.sql.Types.DATE);
		// counter and errorcode are declared INTEGER, but their setters still accept text, so a
		// value like "3" is stored as the caller gave it.
		addSchema("counter", java.sql.Types.INTEGER); 
		addSchema("errorcode", java.sql.Types.INTEGER);

		addSchema("checking", java.sql.Types.VARCHAR);
		addSchema("maxfail", java.sql.Types.INTEGER);
		addSchema("initpassword", java.sql.Types.VARCHAR);
		addSchema("site",java.sql.Types.VARCHAR);
		addSchema("ip", java.sql.Types.VARCHAR);

		// asking, kicking and verifying are declared here alongside usertradeapp. Of these four,
		// only usertradeapp is copied by assign.
		addSchema("asking", java.sql.Types.VARCHAR);
		addSchema("kicking", java.sql.Types.VARCHAR);
		addSchema("usertradeapp", java.sql.Types.VARCHAR);
		addSchema("verifying", java.sql.Types.VARCHAR);
	} // End of initialize.

	///////////////////////////////////////////////////////////////////////
	public void setAccount(String newAccount) {
		// Each setter stores the given String under the member name through setMember. It does no
		// parsing or checking here, so a date or number arrives exactly as the caller's text.
		setMember("account", newAccount);
	}

	public void setActiveflag(String newActiveflag) {
		setMember("activeflag", newActiveflag);
	}

	public void setAlertbeforeexpire(String newAlertbeforeexpire) {
		setMember("alertbeforeexpire", newAlertbeforeexpire);
	}

	public void setAlphainpwd(String newAlphainpwd) {
		setMember("alphainpwd", newAlphainpwd);
	}

	public void setBirthday(String newBirthday) {
		setMember("birthday", newBirthday);
	}

	public void setBranch(String newBranch) {
		setMember("branch", newBranch);
	}

	public void setIp(String newIp) {
		setMember("ip", newIp);
	}
	
	public void setAsking(String newAsking) {
		setMember("asking", newAsking);
	}
	
	public void setKicking(String newKicking) {
		setMember("kicking", newKicking);
	}
	
	public void setCaching(String newCaching) {
		setMember("caching", newCaching);
	}
	
	public void setVerifying(String newVerifying) {
		setMember("verifying", newVerifying);
	}

	public void setCardexpiredate(String newCardexpiredate) {
		setMember("cardexpiredate", newCardexpiredate);
	}

	public void setCardid(String newCardid) {
		setMember("cardid", newCardid);
	}

	public void setCardissuedate(String newCardissuedate) {
		setMember("cardissuedate", newCardissuedate);
	}


	public void setCheckdictpwd(String newCheckdictpwd) {
		setMember("checkdictpwd", newCheckdictpwd);
	}

	public void setChecking(String newChecking) {
		setMember("checking", newChecking);
	}

	public void setCheckreservepwd(String newCheckreservepwd) {
		setMember("checkreservepwd", newCheckreservepwd);
	}

	public void setCounter(String newCounter) {
		setMember("counter", newCounter);
	}

	public void setDigitinpwd(String newDigitinpwd) {
		setMember("digitinpwd", newDigitinpwd);
	}

	public void setEmail(String newEmail) {
		setMember("email", newEmail);
	}

	public void setEnddate(String newEnddate) {
		setMember("enddate", newEnddate);
	}

	public void setErrorcode(String newErrorcode) {
		setMember("errorcode", newErrorcode);
	}

	public void setFaxno(String newFaxno) {
		setMember("faxno", newFaxno);
	}

	public void setFirstloginflag(String newFirstloginflag) {
		setMember("firstloginflag", newFirstloginflag);
	}

	public void setFirstpage(String newFirstpage) {
		setMember("firstpage", newFirstpage);
	}

	public void setGroups(String newGroups) {
		setMember("groups", newGroups);
	}

	public void setInitpassword(String newInitpassword) {
		setMember("initpassword", newInitpassword);
	}

	public void setLockflag(String newLockflag) {
		setMember("lockflag", newLockflag);
	}

	public void setMaxloginfailtime(String newMaxloginfailtime) {
		setMember("maxloginfailtime", newMaxloginfailtime);
	}

	public void setLoginfailtimes(String newLoginfailtimes) {
		setMember("loginfailtimes", newLoginfailtimes);
	}

	public void setLogondate(String newLogondate) {
		setMember("logondate", newLogondate);
	}

	public void setMaxarrangechar(String newMaxarrangechar) {
		setMember("maxarrangechar", newMaxarrangechar);
	}

	public void setMaxfail(String newMaxfail) {
		setMember("maxfail", newMaxfail);
	}

	public void setMaxpinlength(String newMaxpinlength) {
		setMember("maxpinlength", newMaxpinlength);
	}

	public void setMaxpwdlength(String newMaxpwdlength) {
		setMember("maxpwdlength", newMaxpwdlength);
	}

	public void setMaxsamechar(String newMaxsamechar) {
		setMember("maxsamechar", newMaxsamechar);
	}

	public void setMessages(String newMessages) {
		setMember("messages", newMessages);
	}

	public void setMindiffchar(String newMindiffchar) {
		setMember("mindiffchar", newMindiffchar);
	}

	public void setMinpinlength(String newMinpinlength) {
		setMember("minpinlength", newMinpinlength);
	}

	public void setMinpwdlength(String newMinpwdlength) {
		setMember("minpwdlength", newMinpwdlength);
	}

	public void setMktid(String newMktid) {
		setMember("mktid", newMktid);
	}

	public void setMobile(String newMobile) {
		setMember("mobile", newMobile);
	}

	public void setName(String newName) {
		setMember("name", newName);
	}

	public void setNationcode(String newNationcode) {
		setMember("nationcode", newNationcode);
	}

	/**
	 * The parameter is named newWindowflag, but it is stored under the newwindowflag member that
	 * assign exports as fsNewwindowflag.
	 */
	public void setNewwindowflag(String newWindowflag) {
		setMember("newwindowflag", newWindowflag);
	}

	public void setChangeflag(String newChangeflag) {
		setMember("changeflag", newChangeflag);
	}

	public void setCombineflag(String newCombineflag) {
		setMember("combineflag", newCombineflag);
	}

	public void setNotchgpinuntilday(String newNotchgpinuntilday) {
		setMember("notchgpinuntilday", newNotchgpinuntilday);
	}

	public void setNotchgpwduntilday(String newNotchgpwduntilday) {
		setMember("notchgpwduntilday", newNotchgpwduntilday);
	}

	public void setNotloginafterday(String newNotloginafterday) {
		setMember("notloginafterday", newNotloginafterday);
	}

	public void setOtherinpwd(String newOtherinpwd) {
		setMember("otherinpwd", newOtherinpwd);
	}

	// Password of the user
	public void setPassword(String newPassword) {
		// The value written here is what assign later copies into the accessor as fsPassword.
		setMember("password", newPassword);
	}

	public void setPasswordexpiredate(String newPasswordexpiredate) {
		setMember("passwordexpiredate", newPasswordexpiredate);
	}

	public void setPhotoimage(String newPhotoimage) {
		setMember("photoimage", newPhotoimage);
	}

	public void setPin(String newPin) {
		// The PIN set here is exported by assign as fsPin.
		setMember("pin", newPin);
	}

	public void setPinalertbeforeexpire(String newPinalertbeforeexpire) {
		setMember("pinalertbeforeexpire", newPinalertbeforeexpire);
	}

	public void setPinexpireday(String newPinexpireday) {
		setMember("pinexpireday", newPinexpireday);
	}

	public void setPinloginfailtime(String newPinloginfailtime) {
		setMember("pinloginfailtime", newPinloginfailtime);
	}

	public void setPinmaxarrangedigit(String newPinmaxarrangedigit) {
		setMember("pinmaxarrangedigit", newPinmaxarrangedigit);
	}

	public void setPinmaxsamedigit(String newPinmaxsamedigit) {
		setMember("pinmaxsamedigit", newPinmaxsamedigit);
	}

	public void setPinmindiffdigit(String newPinmindiffdigit) {
		setMember("pinmindiffdigit", newPinmindiffdigit);
	}

	public void setPinnotloginafterday(String newPinnotloginafterday) {
		setMember("pinnotloginafterday", newPinnotloginafterday);
	}

	public void setProducts(String newProducts) {
		setMember("products", newProducts);
	}

	public void setProjects(String newProjects) {
		setMember("projects", newProjects);
	}

	public void setPwdexpireday(String newPwdexpireday) {
		setMember("pwdexpireday", newPwdexpireday);
	}

	public void setRole(String newRole) {
		setMember("role", newRole);
	}

	public void setRolename(String newRolename) {
		setMember("rolename", newRolename);
	}

	public void setRoles(String newRoles) {
		setMember("roles", newRoles);
	}

	public void setSessiontimeout(String newSessiontimeout) {
		setMember("sessiontimeout", newSessiontimeout);
	}

	public void setSex(String newSex) {
		setMember("sex", newSex);
	}

	public void setStartdate(String newStartdate) {
		setMember("startdate", newStartdate);
	}

	public void setStarttime(String newStarttime) {
		setMember("starttime", newStarttime);
	}

	public void setStatus(String newStatus) {
		// status is declared CHAR in initialize, and assign exports it as fsUserStatus.
		setMember("status", newStatus);
	}

	public void setSystemdate(String newSystemdate) {
		setMember("systemdate", newSystemdate);
	}

	public void setTelno(String newTelno) {
		setMember("telno", newTelno);
	}

	public void setTheme(String newTheme) {
		setMember("theme", newTheme);
	}

	public void setTimenotusedoldpin(String newTimenotusedoldpin) {
		setMember("timenotusedoldpin", newTimenotusedoldpin);
	}

	public void setTimenotusedoldpwd(String newTimenotusedoldpwd) {
		setMember("timenotusedoldpwd", newTimenotusedoldpwd);
	}

	public void setToaccesstime(String newToaccesstime) {
		setMember("toaccesstime", newToaccesstime);
	}

	public void setTomorrow(String newTomorrow) {
		setMember("tomorrow", newTomorrow);
	}

	public void setTrialdays(String newTrialdays) {
		setMember("trialdays", newTrialdays);
	}

	public void setUser(String newUser) {
		// This value becomes the accessor's user through setFsUser in assign.
		setMember("user", newUser);
	}

	public void setUsername(String newUsername) {
		setMember("username", newUsername);
	}

	public void setUsertname(String newUsertname) {
		setMember("usertname", newUsertname);
	}

	public void setYesterday(String newYesterday) {
		setMember("yesterday", newYesterday);
	}

	public void setSite(String newSite) {
		// site is exported by assign as fsSite.
		setMember("site",newSite);
	}
	
	public void setUsertradeapp(String newUsertradeapp){
		// Stored under usertradeapp, which assign copies to the accessor under that same
		// unprefixed key.
		setMember("usertradeapp",newUsertradeapp);
	}

} // End of SigninBean.
