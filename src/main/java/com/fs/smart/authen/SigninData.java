package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalVariable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Signin Data.
 * <p>
 * This bean will get user policy simultaneously
 */
public class SigninData extends BeanData
{
	/**
	 * check username & password.
	 * @param password password
	 * @param records retrieve identify
	 * @return true : exist, false : non-exist
	 */
	public boolean checking(String password,int records)
	{
		Trace.debug(this, this + " checking ...");
		// maxloginfailtime is filled by fetchPolicy, so this method depends on the policy having
		// been fetched first.
		int maxfailure = getMaxloginfailtime();	

		// check counter
		if (getCounter() >= maxfailure)
		{
			// counter holds loginfailtimes as read in fetchResult. Once it reaches the policy
			// maximum, the login is refused before the password is looked at, so even a correct
			// password fails. If the maximum is 0, any counter of 0 or more fails here.
			setErrorcode(-3017);
			return false;
		}

		// records > 1 means a policy row was found as well as the user. This test is strict (>),
		// so it trips one failure later than the counter test above.
		if (records > 1)
		{
			if (getLoginfailtimes() > maxfailure)
			{
				setErrorcode(-3017);
				return false;
			}
		}

		String fs_initpassword_encrypt = "";
		try
		{
			// The initial password is encrypted so that the stored password can be matched against
			// both its plain and encrypted forms. If encryption throws, false is returned without
			// setting an error code, so errorcode keeps whatever it held before.
			fs_initpassword_encrypt = PasswordManager.getEncryptPassword(getInitpassword());
		}
		catch(Exception e)
		{
			Trace.error(this, e);
			return false;
		}

		///////// skip the inactivity check on first login (initial password) /////
		if (!getUserpassword().equals(getInitpassword()) &&
			!getUserpassword().equals(fs_initpassword_encrypt))
		{
			// The inactivity rule applies only when the stored password is neither the initial
			// password nor its encrypted form. A notloginafterday of 0 or less switches the rule
			// off.
			if (getNotloginafterday() > 0)
			{
				// not login after day
				try
				{
					int days = getNotloginafterday();
					BeanUtility util = new BeanUtility(this);
					Date expdate = getPasswordexpiredate();
					Date curdate = new Date();
					Trace.debug(this, "compare date (curdate,expdate):("
								+ curdate + "," + expdate + ")");

					// Days are counted only once the current date is past passwordexpiredate. The
					// count comes from getBankDay and is compared with days, using >=. For
					// example, with days = 30, a count of 30 gives 5001 and a count of 29 passes.
					if (util.compareDate(curdate,expdate) > 0)
					{
						int difday = util.getBankDay(expdate,curdate,false);
						Trace.debug(this, "not login after day  : " + days + "  diffday = " + difday);

						if (difday >= days)
						{
							setErrorcode(5001);
							return false;
						}
					} //if (util.compareDate(curdate,expdate) > 0)
				}
				catch (Exception e)
				{
					// A date failure is logged and swallowed, so the login goes on to the password
					// check instead of being refused.
					Trace.error(this, e);
				}
			}
		}
		///////// check userpassword ////////////////////////////////////
		if (password == null || !password.equals(getUserpassword()) || !password.equals(getInitpassword()))
		{
			// The entered password is encrypted and compared with the stored one. That stored
			// value came from the database row, or from the cache.
			String fs_password = "";
			try
			{
				fs_password = PasswordManager.getEncryptPassword(password);
			}
			catch(Exception e)
			{
				Trace.error(this, e);
				return false;
			}

			Trace.debug(this, "password encrypt check for user " + getUserid());
			if (fs_password == null || !fs_password.equals(getUserpassword()))
			{
				// -3002 is the code retrieve() counts as a failed attempt and may lock on.
				setErrorcode(-3002);
				return false;
			}
		}

		return true;
	}

	/**
	 * delete data
	 * @return none (0)
	 * @param connection (Connection)
	 * @exception Exception
	 */
	public int delete(Connection connection)
		throws Exception
	{
		// This method does nothing with the connection and reports 0 rows.
		return 0;
	}

	/**
	 * fetch account(pin) information
	 * @param pin pin
	 * @throws SQLException
	 */
	public void fetchPin(PinData pin)
		throws SQLException
	{
		Trace.info("PinData : " + pin);
		// A null pin leaves every PIN field as it was.
		if (pin == null) return;

		setAccount(pin.getAccount());
		// The PIN's fail limit goes into pinloginfailtime, so the password limit in
		// maxloginfailtime is not overwritten.
		setPinloginfailtime(pin.getMaxloginfailtime());
		setMinpinlength(pin.getMinpinlength());
		setMaxpinlength(pin.getMaxpinlength());
		setPinmaxsamedigit(pin.getMaxsamedigit());
		setPinmindiffdigit(pin.getMindiffdigit());
		setPinmaxarrangedigit(pin.getMaxarrangedigit());
	}

	/**
	 * fetch policy information
	 * @param policy policy
	 * @throws SQLException
	 */
	public void fetchPolicy(PolicyData policy)
		throws SQLException
	{
		// A null policy leaves every policy field as it was. checking() then runs on whatever
		// maxloginfailtime already holds.
		if (policy == null) return;

		setCheckreservepwd(policy.getCheckreservepwd());
		setTimenotusedoldpwd(policy.getTimenotusedoldpwd());
		setAlertbeforeexpire(policy.getAlertbeforeexpire());
		setPwdexpireday(policy.getPwdexpireday());
		setNotloginafterday(policy.getNotloginafterday());
		setNotchgpwduntilday(policy.getNotchgpwduntilday());
		setMinpwdlength(policy.getMinpwdlength());
		setAlphainpwd(policy.getAlphainpwd());
		setOtherinpwd(policy.getOtherinpwd());
		setMaxsamechar(policy.getMaxsamechar());
		setMindiffchar(policy.getMindiffchar());
		setMaxarrangechar(policy.getMaxarrangechar());
		// This is the limit read by checking() and by the lock decision in retrieve().
		setMaxloginfailtime(policy.getMaxloginfailtime());
		setCheckdictpwd(policy.getCheckdictpwd());
		setMaxpwdlength(policy.getMaxpwdlength());
		setDigitinpwd(policy.getDigitinpwd());
	}

	/**
	 * fetch result
	 * @param rs result from query
	 * @throws SQLException database exception
	 * @aggregate     SigninData 1--1 tuser
	 * @companion     assoc
	 */
	@Override
	public void fetchResult(ResultSet rs)
		throws SQLException
	{
		super.fetchResult(rs);
		setUserid(rs.getString("userid"));
		setUsername(rs.getString("username"));
		setUserpassword(rs.getString("userpassword"));
		setStartdate(rs.getDate("startdate"));
		setEnddate(rs.getDate("enddate"));
		setPasswordexpiredate(rs.getDate("passwordexpiredate"));
		setPhotoimage(rs.getString("photoimage"));
		setFirstpage(rs.getString("firstpage"));
		setTheme(rs.getString("theme"));
		// loginfailtimes and counter are both read from the loginfailtimes column. counter feeds
		// the first test in checking(), and loginfailtimes feeds the lock threshold and the reset.
		setLoginfailtimes(rs.getInt("loginfailtimes"));
		setLockflag(rs.getString("lockflag"));
		setOpenwindow(rs.getString("openwindow"));
		setFirstloginflag(rs.getString("firstloginflag"));
		String status = rs.getString("status");
		// A null status becomes "" so the comparison below cannot throw. activeflag is "1" only
		// for status "A", and "0" otherwise, including for a blank status.
		if(status == null) status = "";
		setStatus(status);
		//Active status : (1) active
		setActiveflag((status.equals("A")? "1": "0") );
		setLockflag(rs.getString("lockflag"));
		String showphoto = rs.getString("showphoto");
		// A showphoto of "0" clears the photo that was just set. Null or any other value keeps it.
		if(showphoto != null && showphoto.equals("0")) {
			setPhotoimage (null);
		}

		setCounter(rs.getInt("loginfailtimes"));
		setChangeflag(rs.getString("changeflag"));
		setCombineflag(rs.getString("combineflag"));
	}

	/**
	 * fetch user information
	 * @param rs result from query
	 * @throws SQLException SQLException
	 */
	public void fetchUserinfo(ResultSet rs)
		throws SQLException
	{
		setBirthday(rs.getDate("birthday"));
		setCardid(rs.getString("cardid"));
		setCardissuedate(rs.getDate("cardissuedate"));
		setCardexpiredate(rs.getDate("cardexpiredate"));
		setSex(rs.getString("sex"));
		setNationcode(rs.getString("nationcode"));
		//set user name
		String title = rs.getString("titlecode");
		if(title == null) title = "";
		String name = rs.getString("ename");
		if(name == null) name = "";
		String surname = rs.getString("esurname");
		if(surname == null) surname = "";
		// Null parts become "", and the separators are always added. For example, a null title
		// with "A" and "B" gives " A B".
		setUserename(title + " " + name + " " + surname);

		name = rs.getString("tname");
		if(name == null) name = "";
		surname = rs.getString("tsurname");
		if(surname == null) surname = "";
		// This join puts two spaces before the surname, where the one above uses one.
		setUsertname(title + " " + name + "  " + surname);
		setSite(rs.getString("site"));
	}

	/**
	 * get the version number
	 * @return the CVS version
	 */
	@Override
	public String fetchVersion()
	{
		// The class name and this revision are appended to the superclass version text.
		return super.fetchVersion() + SigninData.class
			+ "=$Revision: 1.6 $\n";
	}

	/**
	 * @return Returns the Account.
	 */
	public String getAccount() {
		return getString("account");
	}
	/**
	 * @return Returns the Activeflag.
	 */
	public String getActiveflag() {
		return getString("activeflag");
	}
	/**
	 * @return Returns the Alertbeforeexpire.
	 */
	public int getAlertbeforeexpire() {
		return getInt("alertbeforeexpire");
	}
	/**
	 * @return Returns the Alphainpwd.
	 */
	public int getAlphainpwd() {
		return getInt("alphainpwd");
	}
	/**
	 * @return Returns the Birthday.
	 */
	public java.sql.Date getBirthday() {
		return getDate("birthday");
	}
	/**
	 * @return Returns the Cardexpiredate.
	 */
	public java.sql.Date getCardexpiredate() {
		return getDate("cardexpiredate");
	}
	/**
	 * @return Returns the Cardid.
	 */
	public String getCardid() {
		return getString("cardid");
	}
	/**
	 * @return Returns the Cardissuedate.
	 */
	public java.sql.Date getCardissuedate() {
		return getDate("cardissuedate");
	}
	/**
	 * @return Returns the Checkdictpwd.
	 */
	public String getCheckdictpwd() {
		return getString("checkdictpwd");
	}
	/**
	 * @return Returns the Checking.
	 */
	public String getChecking() {
		return getString("checking");
	}
	/**
	 * @return Returns the Checkreservepwd.
	 */
	public String getCheckreservepwd() {
		return getString("checkreservepwd");
	}
	/**
	 * @return Returns the Counter.
	 */
	public int getCounter() {
		return getInt("counter");
	}
	/**
	 * @return Returns the Digitinpwd.
	 */
	public int getDigitinpwd() {
		return getInt("digitinpwd");
	}
	/**
	 * @return Returns the Email.
	 */
	public String getEmail() {
		return getString("email");
	}
	/**
	 * @return Returns the Enddate.
	 */
	public java.sql.Date getEnddate() {
		return getDate("enddate");
	}
	/**
	 * @return Returns the Errorcode.
	 */
	public int getErrorcode() {
		return getInt("errorcode");
	}
	/**
	 * @return Returns the Faxno.
	 */
	public String getFaxno() {
		return getString("faxno");
	}
	/**
	 * @return Returns the Firstloginflag.
	 */
	public String getFirstloginflag() {
		return getString("firstloginflag");
	}
	/**
	 * @return Returns the Firstpage.
	 */
	public String getFirstpage() {
		return getString("firstpage");
	}
	/**
	 * @return Returns the Fromaccesstime.
	 */
	public Timestamp getFromaccesstime() {
		return getTimestamp("fromaccesstime");
	}
	/**
	 * @return Returns the Groups.
	 */
	public String getGroups() {
		return getString("groups");
	}
	/**
	 * @return Returns the Initpassword.
	 */
	public String getInitpassword() {
		return getString("initpassword");
	}
	/**
	 * @return Returns the Lockflag.
	 */
	public String getLockflag() {
		return getString("lockflag");
	}
	/**
	 * @return Returns the Maxloginfailtime.
	 */
	public int getMaxloginfailtime() {
		return  getInt("maxloginfailtime");
	}
	/**
	 * @return Returns the Loginfailtimes.
	 */
	public int getLoginfailtimes() {
		return getInt("loginfailtimes");
	}
	/**
	 * @return Returns the Logondate.
	 */
	public java.sql.Date getLogondate() {
		return getDate("logondate");
	}
	/**
	 * @return Returns the Maxarrangechar.
	 */
	public int getMaxarrangechar() {
		return getInt("maxarrangechar");
	}
	/**
	 * @return Returns the Maxfail.
	 */
	public int getMaxfail() {
		return getInt("maxfail");
	}
	/**
	 * @return Returns the Maxpinlength.
	 */
	public int getMaxpinlength() {
		return getInt("maxpinlength");
	}
	/**
	 * @return Returns the Maxpwdlength.
	 */
	public int getMaxpwdlength() {
		return getInt("maxpwdlength");
	}
	/**
	 * @return Returns the Maxsamechar.
	 */
	public int getMaxsamechar() {
		return getInt("maxsamechar");
	}
	/**
	 * @return Returns the Messages.
	 */
	public String getMessages() {
		return getString("messages");
	}
	/**
	 * @return Returns the Mindiffchar.
	 */
	public int getMindiffchar() {
		return getInt("mindiffchar");
	}
	/**
	 * @return Returns the Minpinlength.
	 */
	public int getMinpinlength() {
		return getInt("minpinlength");
	}
	/**
	 * @return Returns the Minpwdlength.
	 */
	public int getMinpwdlength() {
		return getInt("minpwdlength");
	}
	/**
	 * @return Returns the Mobile.
	 */
	public String getMobile() {
		return getString("mobile");
	}
	/**
	 * @return Returns the Nationcode.
	 */
	public String getNationcode() {
		return getString("nationcode");
	}
	/**
	 * @return Returns the Notchgpwduntilday.
	 */
	public int getNotchgpwduntilday() {
		return getInt("notchgpwduntilday");
	}
	/**
	 * @return Returns the Notloginafterday.
	 */
	public int getNotloginafterday() {
		return getInt("notloginafterday");
	}
	/**
	 * @return Returns the Openwindow.
	 */
	public String getOpenwindow() {
		return getString("openwindow");
	}
	/**
	 * @return Returns the Otherinpwd.
	 */
	public int getOtherinpwd() {
		return getInt("otherinpwd");
	}
	/**
	 * @return Returns the Passwordexpiredate.
	 */
	public java.sql.Date getPasswordexpiredate() {
		return getDate("passwordexpiredate");
	}
	/**
	 * @return Returns the Photoimage.
	 */
	public String getPhotoimage() {
		return getString("photoimage");
	}
	/**
	 * @return Returns the Pin.
	 */
	public String getPin() {
		return getString("pin");
	}
	/**
	 * @return Returns the Pinalertbeforeexpire.
	 */
	public int getPinalertbeforeexpire() {
		return getInt("pinalertbeforeexpire");
	}
	/**
	 * @return Returns the Pinloginfailtime.
	 */
	public int getPinloginfailtime() {
		return getInt("pinloginfailtime");
	}
	/**
	 * @return Returns the Pinmaxarrangedigit.
	 */
	public int getPinmaxarrangedigit() {
		return getInt("pinmaxarrangedigit");
	}
	/**
	 * @return Returns the Pinmaxsamedigit.
	 */
	public int getPinmaxsamedigit() {
		return getInt("pinmaxsamedigit");
	}
	/**
	 * @return Returns the Pinmindiffdigit.
	 */
	public int getPinmindiffdigit() {
		return getInt("pinmindiffdigit");
	}
	/**
	 * @return Returns the Products.
	 */
	public String getProducts() {
		return getString("products");
	}
	/**
	 * @return Returns the Projects.
	 */
	public String getProjects() {
		return getString("projects");
	}
	/**
	 * @return Returns the Pwdexpireday.
	 */
	public int getPwdexpireday() {
		return getInt("pwdexpireday");
	}
	/**
	 * @return Returns the Rolename.
	 */
	public String getRolename() {
		return getString("rolename");
	}
	/**
	 * @return Returns the Roles.
	 */
	public String getRoles() {
		return getString("roles");
	}
	/**
	 * @return Returns the Sessiontimeout.
	 */
	public int getSessiontimeout() {
		return getInt("sessiontimeout");
	}
	/**
	 * @return Returns the Sex.
	 */
	public String getSex() {
		return getString("sex");
	}
	/**
	 * @return Returns the Startdate.
	 */
	public java.sql.Date getStartdate() {
		return getDate("startdate");
	}
	/**
	 * @return Returns the Status.
	 */
	public String getStatus() {
		return getString("status");
	}
	/**
	 * @return Returns the Systemdate.
	 */
	public java.sql.Date getSystemdate() {
		return getDate("systemdate");
	}
	/**
	 * @return Returns the Telno.
	 */
	public String getTelno() {
		return getString("telno");
	}
	/**
	 * @return Returns the Theme.
	 */
	public String getTheme() {
		return getString("theme");
	}
	/**
	 * @return Returns the Timenotusedoldpwd.
	 */
	public int getTimenotusedoldpwd() {
		return getInt("timenotusedoldpwd");
	}
	/**
	 * @return Returns the Toaccesstime.
	 */
	public Timestamp getToaccesstime() {
		return getTimestamp("toaccesstime");
	}
	/**
	 * @return Returns the Tomorrow.
	 */
	public java.sql.Date getTomorrow() {
		return getDate("tomorrow");
	}
	/**
	 * @return Returns the Trialdays.
	 */
	public int getTrialdays() {
		return getInt("trialdays");
	}
	/**
	 * @return Returns the Userename.
	 */
	public String getUserename() {
		return getString("userename");
	}
	/**
	 * @return Returns the Userid.
	 */
	public String getUserid() {
		return getString("userid");
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return getString("ip");
	}

	/**
	 * @return the WS
	 */
	public String getAsking() {
		return getString("asking");
	}

	/**
	 * @return the WS kick
	 */
	public String getKicking() {
		return getString("kicking");
	}

	/**
	 * @return the Verifying
	 */
	public String getVerifying() {
		return getString("verifying");
	}

	/**
	 * @return the Cache
	 */
	public String getCaching() {
		return getString("caching");
	}

	/**
	 * @return Returns the Username.
	 */
	public String getUsername() {
		return getString("username");
	}
	/**
	 * @return Returns the Userpassword.
	 */
	public String getUserpassword() {
		return getString("userpassword");
	}
	/**
	 * @return Returns the Usertname.
	 */
	public String getUsertname() {
		return getString("usertname");
	}
	/**
	 * @return Returns the Yesterday.
	 */
	public java.sql.Date getYesterday() {
		return getDate("yesterday");
	}
	/**
	 * @return Returns the Site.
	 */
	public String getSite() {
		return getString("site");
	}
	/**
	 * @return Returns the Changeflag.
	 */
	public String getChangeflag() {
		return getString("changeflag");
	}
	/**
	 * @return Returns the Combineflag.
	 */
	public String getCombineflag() {
		return getString("combineflag");
	}
	/**
	 * @return Returns the Usertradeapp.
	 */
	public String getUsertradeapp() {
		return getString("usertradeapp");
	}
	/**
	 * initialize
	 */
	@Override
	protected void initialize()
	{
		super.initialize();
		// tuser is the table that retrieve() selects from and update() writes to.
		setTable("tuser");

		/* table tuser */
		addSchema("userid", Types.VARCHAR);
		addSchema("username", Types.VARCHAR);
		addSchema("userpassword", Types.VARCHAR);
		addSchema("pin", Types.VARCHAR);
		addSchema("startdate", Types.DATE);
		addSchema("enddate", Types.DATE);
		addSchema("passwordexpiredate", Types.DATE);
		addSchema("role", Types.VARCHAR);
		addSchema("status", Types.CHAR);
		addSchema("photoimage", Types.VARCHAR);
		addSchema("firstpage", Types.VARCHAR);
		addSchema("theme", Types.VARCHAR);
		addSchema("loginfailtimes", Types.TINYINT);
		addSchema("lockflag", Types.CHAR);
		addSchema("openwindow", Types.CHAR);
		addSchema("firstloginflag", Types.CHAR);
		addSchema("changeflag", Types.CHAR);
		addSchema("combineflag", Types.VARCHAR);

		// map pairs each field with the external name that obtain() reads through mapper(). userid
		// is read as "user" and userpassword as "password".
		map("userid", "user");
		map("username", "username");
		map("userpassword", "password");
		map("pin", "pin");
		map("startdate", "startdate");
		map("enddate", "enddate");
		map("passwordexpiredate", "passwordexpiredate");
		map("role", "role");
		map("status", "status");
		map("photoimage", "photoimage");
		map("firstpage", "firstpage");
		map("theme", "theme");
		map("loginfailtimes","loginfailtimes");
		map("lockflag","lockflag");
		// openwindow is exchanged under the name "newwindowflag".
		map("openwindow", "newwindowflag");
		map("firstloginflag", "firstloginflag");
		map("changeflag", "changeflag");
		map("combineflag", "combineflag");

		/* table tuserinfo */
		addSchema("birthday", Types.DATE);
		addSchema("cardid", Types.VARCHAR);
		addSchema("cardissuedate", Types.DATE);
		addSchema("cardexpiredate", Types.DATE);
		addSchema("sex", Types.CHAR);
		addSchema("nationcode", Types.CHAR);
		addSchema("usertname", Types.VARCHAR);
		addSchema("userename", Types.VARCHAR);
		addSchema("telno", Types.VARCHAR);
		addSchema("mobile", Types.VARCHAR);
		addSchema("faxno", Types.VARCHAR);
		addSchema("email", Types.VARCHAR);
		addSchema("branchid", Types.CHAR);
		addSchema("site", Types.CHAR);
		addSchema("ip", Types.VARCHAR);
		addSchema("asking", Types.VARCHAR);
		addSchema("kicking", Types.VARCHAR);

		map("birthday", "birthday");
		map("cardid", "cardid");
		map("cardissuedate", "cardissuedate");
		map("cardexpiredate", "cardexpiredate");
		map("sex", "sex");
		map("nationcode", "nationcode");
		map("usertname", "usertname");
		// userename is exchanged under "name" and branchid under "branch".
		map("userename", "name");
		map("telno", "telno");
		map("mobile", "mobile");
		map("faxno", "faxno");
		map("email", "email");
		map("branchid", "branch");
		map("site", "site");
		map("ip", "ip");
		map("asking", "asking");
		map("kicking", "kicking");

		/* table tpolicy */
		addSchema("checkreservepwd", Types.CHAR);
		addSchema("timenotusedoldpwd", Types.SMALLINT);
		addSchema("alertbeforeexpire", Types.SMALLINT);
		addSchema("pwdexpireday", Types.SMALLINT);
		addSchema("notloginafterday", Types.SMALLINT);
		addSchema("notchgpwduntilday", Types.SMALLINT);
		addSchema("minpwdlength", Types.SMALLINT);
		addSchema("alphainpwd", Types.SMALLINT);
		addSchema("otherinpwd", Types.SMALLINT);
		addSchema("maxsamechar", Types.SMALLINT);
		addSchema("mindiffchar", Types.SMALLINT);
		addSchema("maxarrangechar", Types.SMALLINT);
		addSchema("loginfailtime", Types.INTEGER);

		addSchema("checkdictpwd", Types.CHAR);
		addSchema("maxpwdlength", Types.SMALLINT);
		addSchema("digitinpwd", Types.SMALLINT);

		map("checkreservepwd", "checkreservepwd");
		map("timenotusedoldpwd", "timenotusedoldpwd");
		map("alertbeforeexpire", "alertbeforeexpire");
		map("pwdexpireday", "pwdexpireday");
		map("notloginafterday", "notloginafterday");
		map("notchgpwduntilday", "notchgpwduntilday");
		map("minpwdlength", "minpwdlength");
		map("alphainpwd", "alphainpwd");
		map("otherinpwd", "otherinpwd");
		map("maxsamechar", "maxsamechar");
		map("mindiffchar", "mindiffchar");
		map("maxarrangechar", "maxarrangechar");
		map("loginfailtime", "loginfailtime");

		map("checkdictpwd", "checkdictpwd");
		map("maxpwdlength", "maxpwdlength");
		map("digitinpwd", "digitinpwd");

		/* table tuserpin */
		addSchema("account", Types.VARCHAR);
		addSchema("pinloginfailtime", Types.SMALLINT);
		addSchema("pinexpireday", Types.SMALLINT);
		addSchema("pinalertbeforeexpire", Types.SMALLINT);
		addSchema("timenotusedoldpin", Types.SMALLINT);
		addSchema("pinnotloginafterday", Types.SMALLINT);
		addSchema("notchgpinuntilday", Types.SMALLINT);
		addSchema("minpinlength", Types.SMALLINT);
		addSchema("maxpinlength", Types.SMALLINT);
		addSchema("pinmaxsamedigit", Types.VARCHAR);
		addSchema("pinmindiffdigit", Types.VARCHAR);
		addSchema("pinmaxarrangedigit", Types.VARCHAR);

		map("account", "account");
		map("pinloginfailtime", "pinloginfailtime");
		map("pinexpireday", "pinexpireday");
		map("pinalertbeforeexpire", "pinalertbeforeexpire");
		map("timenotusedoldpin", "timenotusedoldpin");
		map("pinnotloginafterday", "pinnotloginafterday");
		map("notchgpinuntilday", "notchgpinuntilday");
		map("minpinlength", "minpinlength");
		map("maxpinlength", "maxpinlength");
		map("pinmaxsamedigit", "pinmaxsamedigit");
		map("pinmindiffdigit", "pinmindiffdigit");
		map("pinmaxarrangedigit", "pinmaxarrangedigit");

		/* others */
		addSchema("logondate", Types.DATE);
		addSchema("groups", Types.VARCHAR);
		addSchema("activeflag", Types.VARCHAR);
		addSchema("products", Types.VARCHAR);
		addSchema("projects", Types.VARCHAR);
		addSchema("rolename", Types.VARCHAR);
		addSchema("messages", Types.VARCHAR);
		addSchema("roles", Types.VARCHAR);
		addSchema("systemdate", Types.DATE);
		addSchema("tomorrow", Types.DATE);
		addSchema("yesterday", Types.DATE);
		addSchema("counter", Types.INTEGER);
		addSchema("errorcode", Types.INTEGER);
		addSchema("checking", Types.VARCHAR);
		addSchema("maxfail", Types.INTEGER);
		addSchema("initpassword", Types.VARCHAR);

		map("logondate", "logondate");
		map("groups", "groups");
		map("activeflag", "activeflag");
		map("products", "products");
		map("projects", "projects");
		map("rolename", "rolename");
		map("messages", "messages");
		map("roles", "roles");
		map("systemdate", "systemdate");
		map("tomorrow", "tomorrow");
		map("yesterday", "yesterday");
		map("counter", "counter");
		map("errorcode", "errorcode");
		map("checking", "checking");
		map("maxfail", "maxfail");
		map("initpassword", "initpassword");
		map("maxloginfailtime", "maxloginfailtime");

		addSchema("usertradeapp", Types.VARCHAR);
		map("usertradeapp", "usertradeapp");
		addSchema("verifying", Types.VARCHAR);
		map("verifying", "verifying");
		addSchema("caching", Types.VARCHAR);
		map("caching", "caching");
	}

	/**
	 * append data
	 * @param connection (Connection)
	 * @return number of affected rows
	 * @exception Exception
	 */
	public int insert(Connection connection)
		throws Exception
	{
		// This method does nothing with the connection and reports 0 rows.
		return 0;
	}

	/**
	 * obtain bean
	 * @param bean from interface
	 * @return bean status
	 * @exception Exception
	 */
	@Override
	public boolean obtain(BeanSchemaInterface bean)
		throws Exception
	{
		// A null bean goes straight to the superclass, and no field is copied.
		if (bean == null)
			return super.obtain(bean);

		// Each field is read by its mapped external name, so incoming beans must use the names set
		// in initialize().
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setUserpassword(bean.getFieldByName(mapper("userpassword")).asString());

		setUsername(bean.getFieldByName(mapper("username")).asString());
		setPin(bean.getFieldByName(mapper("pin")).asString());
		setFirstloginflag(bean.getFieldByName(mapper("firstloginflag")).asString());
		setStartdate(bean.getFieldByName(mapper("startdate")).asDate());
		setEnddate(bean.getFieldByName(mapper("enddate")).asDate());
		setEmail(bean.getFieldByName(mapper("email")).asString());

		setPasswordexpiredate(bean.getFieldByName(mapper("passwordexpiredate")).asDate());
		setPhotoimage(bean.getFieldByName(mapper("photoimage")).asString());
		setStatus(bean.getFieldByName(mapper("status")).asString());

		setFirstpage(bean.getFieldByName(mapper("firstpage")).asString());
		setTheme(bean.getFieldByName(mapper("theme")).asString());
		setLoginfailtimes(bean.getFieldByName(mapper("loginfailtimes")).asInt());
		setOpenwindow(bean.getFieldByName(mapper("openwindow")).asString());
		setLogondate(bean.getFieldByName(mapper("logondate")).asDate());

		setCounter(bean.getFieldByName(mapper("counter")).asInt());
		setErrorcode(bean.getFieldByName(mapper("errorcode")).asInt());
		setChecking(bean.getFieldByName(mapper("checking")).asString());
		setMaxfail(bean.getFieldByName(mapper("maxfail")).asInt());
		setInitpassword(bean.getFieldByName(mapper("initpassword")).asString());

		setRoles(bean.getFieldByName(mapper("roles")).asString());

		setLockflag(bean.getFieldByName(mapper("lockflag")).asString());

		setMessages(bean.getFieldByName(mapper("messages")).asString());

		setRolename(bean.getFieldByName(mapper("rolename")).asString());

		setSite(bean.getFieldByName(mapper("site")).asString());
		setChangeflag(bean.getFieldByName(mapper("changeflag")).asString());
		setCombineflag(bean.getFieldByName(mapper("combineflag")).asString());
		setIp(bean.getFieldByName(mapper("ip")).asString());
		setAsking(bean.getFieldByName(mapper("asking")).asString());
		setKicking(bean.getFieldByName(mapper("kicking")).asString());
		setVerifying(bean.getFieldByName(mapper("verifying")).asString());
		setCaching(bean.getFieldByName(mapper("caching")).asString());

		// The superclass obtain runs after the fields are copied, and its result is returned.
		return super.obtain(bean);
	}

	/**
	 * fetch ip information
	 * @param connection connection
	 * @return identify
	 * @exception Exception
	 */
	public int validUser(Connection connection)
		throws Exception
	{
		int result = 0;
		// ip is cleared so that it stays null unless the asking branch sets it.
		setIp(null);

		if ("true".equalsIgnoreCase(getAsking()) ){
			Map args = new HashMap();
			try {
				WSINOUTData ws = new WSINOUTData();
				ws.setUserid(getUserid());
				ws.setDelflag("0");
				// The same connection is passed for all three connection arguments.
				result = ws.validateUser(connection, connection, connection, args);
				if ( result > 0) {
					String ip = (String)args.get("args");
					// The value under "args" is used when it is non-blank, otherwise the value
					// under "msg". The catch below applies the same fallback, and result stays 0
					// if validateUser threw before returning.
					setIp( ip != null && ip.trim().length() > 0 ? ip : (String)args.get("msg") );
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
				String ip = (String)args.get("args");
				setIp( ip != null && ip.trim().length() > 0 ? ip : (String)args.get("msg") );
			}
		}
		return result;
	}

	/**
	 * Ensure cache database
	 * @param connection database connection
	 * @throws Exception 
	 */
	protected void ensureCache(Connection connection) throws Exception
	{
		// The whole user cache is filled once, when it is empty. A later miss for a single user
		// does not reload it.
		if (Cacher.users.isEmpty() )
			Cacher.cacheUsers(connection);
	}
	
	/**
	 * retrieve bean
	 * @param connection (Connection)
	 * @return identify
	 * @exception Exception
	 */
	public int retrieve(Connection connection)
		throws Exception
	{
		int result = 0;
		// This value is prefixed directly to the tcomp and tcategory table names in the queries
		// below.
		String authenref = com.fs.wt.util.WTUtility.getDomainDB("AUTHENREF");
		KnSQL sql = new KnSQL(this);
		// preserve the entered password before it is overwritten by the stored one
		String pwd = getUserpassword();

		// On a cache hit, the cached bean is retained into this one and counts as one record. On a
		// miss, result stays 0 and everything after the lookup except validUser is skipped.
		if (isCaching()){
			ensureCache(connection);
			SigninData data = Cacher.users.get(getUserid());
			if (data != null) {
				retain(data);
				result = 1;
			}
		}
		else {
			// The entered id is matched against the username column, not userid. Only the first
			// matching row is read, and fetchResult then replaces userid with that row's userid.
			sql.append("select * from " + getTable() + " where ");

			sql.append("username=?username ");
			sql.setParameter("username", getUserid());

			ResultSet rs = sql.executeQuery(connection);
		    if(rs.next()) {
		    	result++;
		    	fetchResult(rs);
				System.out.println("\n\n >>>retrieve getUserid "+getUserid());
				System.out.println( "\n\n >>>retrieve getUsername "+getUsername());
				System.out.println( "\n\n >>>retrieve getChangeflag "+getChangeflag());
				System.out.println( "\n\n >>>retrieve getCombineflag "+getCombineflag());
		    }
		}

		/**
		 * If login result is success & WS-connection is Kicking,
		 * WS connection shall be shutdown.
		 */
		String uid = getUserid();
		// uid is taken after the row is fetched, so the kick, policy, lock and counter calls below
		// key on the stored userid rather than the value typed in. The kick runs only when the
		// lookup found the user and kicking is "true" in any case; its failures are printed and
		// ignored.
		if (result > 0 && "true".equalsIgnoreCase(getKicking()) ){
			try {
				WSINOUTData ws = new WSINOUTData();
				ws.setUserid(getUserid());
				ws.kickUser(connection, connection, connection, null);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Following actions shall be executed under
		 * user status - verifying
		 */
		// append groups & roles
 if (result > 0)
{
		  if (isVerifying() ){

			//append group & role
			StringBuffer gbuf = new StringBuffer();
			StringBuffer rbuf = new StringBuffer();
			sql.clear();
			sql.append("select * from tusergrp where userid = ?userid ");
			sql.setParameter("userid", getUserid());
			ResultSet rs = sql.executeQuery(connection);
			// Group and role names are comma-joined, and blanks are skipped. rolename ends up as
			// the last non-blank role read. For example, rows (G1,R1) and (G2, blank) give groups
			// "G1,G2", roles "R1" and rolename "R1".
			while(rs.next()){
				String gid = rs.getString("groupname");
		        if(gid != null && !gid.trim().equals("")) {
		        	if(!gbuf.toString().equals("")) gbuf.append(",");
		        	gbuf.append(gid);
		        }

		        String role = rs.getString("rolename");
			     if(role != null && !role.trim().equals("")) {
			     	if(!rbuf.toString().equals("")) rbuf.append(",");
			     	rbuf.append(role);
			     	// rolename
			     	setRolename(role);
			     }
			}//end while
			setGroups(gbuf.toString());
			setRoles(rbuf.toString());
			// append userinfo
			BeanUtility butil = new BeanUtility();
			String groupsets = (String) GlobalVariable.getVariable("ADMINISTRATOR_GROUPS");
			// An unset or blank global falls back to the ADMIN and SUPERADMIN groups.
			if ( groupsets == null || groupsets.trim().length() <= 0) {
				groupsets ="ADMIN,SUPERADMIN"; //default
			}

			// if administrator
			if (butil.isInset(getGroups(), groupsets, true)) {
				sql.clear();
				// Administrators get their details from tadmininfo, with title aliased as
				// titlecode because fetchUserinfo reads titlecode. With order by site desc, the
				// highest site row is the one used.
				sql.append("select *,title titlecode from tadmininfo where userid = ?userid order by site desc ");
				sql.setParameter("userid", getUserid());
				rs = sql.executeQuery(connection);
				if(rs.next()) {
					fetchUserinfo(rs);
				}//use tadmininfo->site
			}
			else {
				sql.clear();
				// Users who are not administrators are read from tuserinfo. Only the first row is
				// used, by site descending, and no row leaves the user info fields untouched.
				sql.append("select * from tuserinfo where userid = ?userid order by site desc ");
				sql.setParameter("userid", getUserid());
				rs = sql.executeQuery(connection);
				if(rs.next()) {
					fetchUserinfo(rs);
				}//use tuserinfo->site;OR sso
			}

		    //append product & program
			StringBuffer buf = new StringBuffer();
			StringBuffer abuf = new StringBuffer();
			sql.clear();
			// URLs go into products and product codes into projects. Each list drops its own
			// blanks, so the positions in the two lists need not line up.
			sql.append("select distinct tprod.product,tprod.url ");
			sql.append("from tprod,tprodgrp,tusergrp ");
			sql.append("where tusergrp.userid=?userid ");
			sql.append("and tusergrp.groupname=tprodgrp.groupname ");
			sql.append("and tprodgrp.product=tprod.product ");
			sql.setParameter("userid", getUserid());
			rs = sql.executeQuery(connection);
			while(rs.next()){
				String url = rs.getString("url");
				if( url == null || url.trim().equals("")){
				}
				else{
					if(!buf.toString().equals("")) buf.append(","); //$NON-NLS-1$
					buf.append(url);
				}
				String product = rs.getString("product");
				if( product == null || product.trim().equals("")){
				}
				else{
				    if(!abuf.toString().equals("")) abuf.append(","); //$NON-NLS-1$
    				abuf.append(product);
				}
			}
			setProducts(buf.toString());
			setProjects(abuf.toString());
			//append firstpage
			if(getFirstpage() != null && !getFirstpage().trim().equals("")&&getFirstpage().indexOf("/")<0) {
				sql.clear();
				sql.append("select tprod.* ");
				sql.append("from tprod,tprog,tuser ");
				sql.append("where tuser.userid=?userid ");
				sql.append("and tuser.firstpage=tprog.programid ");
				sql.append("and tprog.product=tprod.product ");
				sql.setParameter("userid", getUserid());
				rs = sql.executeQuery(connection);
				if(rs.next()){
     				String page = ""; //$NON-NLS-1$
					String url = rs.getString("url"); //$NON-NLS-1$
					String capital = rs.getString("capital"); //$NON-NLS-1$
					// re-format home page
					if(capital != null && (capital.equals("1") || capital.equalsIgnoreCase("Y"))) { //$NON-NLS-1$
	    				// For example, firstpage "abc" with capital "Y" gives "ABC/abc.html", and
	    				// with any other capital value gives "abc/abc.html".
	    				page = getFirstpage().toUpperCase() + "/" + getFirstpage() + ".html"; //$NON-NLS-1$
	    			}
	    			else {
	    				page = getFirstpage() + "/" + getFirstpage() + ".html"; //$NON-NLS-1$
	    			}
					// No product URL makes the page relative: "../ABC/abc.html". A URL "web" or
					// "web/" gives "web/ABC/abc.html", so no double slash appears.
					if(url == null || url.trim().equals("")) {
						page = "../" + page; //$NON-NLS-1$
					}
					else {
						if(url.charAt(url.length()-1) == '/') {
							page = url + page;
						}
						else {
							page = url + "/" + page; //$NON-NLS-1$
						}
					}

					setFirstpage(page);
					Trace.debug(this, "home page is " + page);
				}
			}// append firstpage end

			// append system date into user object
			java.sql.Date currentdate = new java.sql.Date(System.currentTimeMillis());
			Date tomorrow = butil.plusDate(currentdate,1);
			Date yesterday = butil.minusDate(currentdate,1);

			setSystemdate(currentdate);
			setTomorrow(new java.sql.Date(tomorrow.getTime()));
			setYesterday(new java.sql.Date(yesterday.getTime()));

			sql.clear();
			sql.append("select s_systemdate,s_tomorrow,s_yesterday from " + authenref + "tcomp");
			rs = sql.executeQuery(connection);
			if(rs.next()) {
				java.sql.Date date = rs.getDate("s_systemdate");
				// Only a null system date falls back to now. s_tomorrow and s_yesterday are stored
				// as read, even when null.
				if(date == null) date = new java.sql.Date(System.currentTimeMillis());
				setSystemdate(date);
				setTomorrow(rs.getDate("s_tomorrow"));
				setYesterday(rs.getDate("s_yesterday"));
			}
			rs.close();

			//check web trade used or not.
			sql.clear();
			// The query takes the first WEBTRADE/USETRADEAPP row whose effdate is strictly before
			// the company system date, with no ordering. With no row, usertradeapp keeps its
			// previous value.
			sql.append("select colval from " + authenref + "tcategory a," + authenref + "tcomp b");
			sql.append(" where a.category='WEBTRADE' and a.colname='USETRADEAPP' ");
			sql.append("   and a.effdate < b.s_systemdate ");
			rs = sql.executeQuery(connection);
			if(rs.next()) {
				String colname = rs.getString("colval");
				setUsertradeapp(colname);
			}
			rs.close();

		  } //isVerifying

		/**
		 * retrieve policy information
		 */
			PolicyData policy = new PolicyData();
			policy.setRelatable(this);
			policy.setUserid(uid);
			policy.setCaching(getCaching());
			// The policy is read on every successful lookup, whether or not verifying is set, and
			// its count is added to result. So 1 means only the user was found, and 2 or more
			// means a policy was found too. checking() and the counter reset below both test this
			// as records > 1.
			result = result + policy.retrieve(connection);
			fetchPolicy(policy);

		// checking user security rule
		if("1".equals(getChecking()) || "true".equals(getChecking())) {
			// pwd is the password as entered, saved before fetchResult or retain replaced
			// userpassword with the stored value. Passing getUserpassword() here would compare the
			// stored value with itself.
			boolean reply = checking(pwd,result);

			Trace.debug(this, "reply=" + reply
						+ " errorcode=" + getErrorcode()
						+ " failtimes=" + getLoginfailtimes()
						+ " maxfail=" + getMaxloginfailtime());
			if(!reply){
				// lock user
				if(getErrorcode() == -3002) { // except case of login for first
					// The lock fires on the failure that brings the count up to the limit. For
					// example, with a maximum of 3 and 2 stored failures, 2 + 1 >= 3 locks on this
					// attempt.
					if(getLoginfailtimes()+1 >= getMaxloginfailtime()) {
						System.out.println("\n\n ====== is Lock ======");
						LockData lock = new LockData();
						lock.setRelatable(this);
						lock.setUserid(uid);
						lock.setLockflag("1");
						lock.update(connection);
					}
					System.out.println("\n\n ====== isn't Lock ======");
					// counter add 1 if wrong password
					CounterData counter = new CounterData();
					counter.setRelatable(this);
					counter.setUserid(uid);
					counter.setCounter(1);
					counter.update(connection);
				}
			}
			else if(result > 1) {
				// reset counter to zero if login success
				CounterData counter = new CounterData();
				counter.setRelatable(this);
				counter.setUserid(uid);
				counter.setCounter(- getLoginfailtimes());
				counter.update(connection);
			}
			// The cached entry for this user is reloaded after the counter or lock may have
			// changed, so the next cached lookup sees the new values.
			if (isCaching()) Cacher.loadUser(connection, uid);
			// The flag now holds "true" or "false" from this check. "true" still passes the test
			// above if the same bean is retrieved again.
			setChecking(reply + "");
		}

		Trace.debug(this, this);

		// make ip based on asking
		validUser(connection);

		// Returns 0 when the user was not found, 1 for the user alone, and more when a policy was
		// also found.
		return result;
	} // result

		validUser(connection);

		return result;
	}

	/**
	 * @param newAccount The Account to set.
	 */
	public void setAccount(String newAccount) {
		setMember("account", newAccount);
	}
	/**
	 * @param newActiveflag The Activeflag to set.
	 */
	public void setActiveflag(String newActiveflag) {
		setMember("activeflag", newActiveflag);
	}
	/**
	 * @param newAlertbeforeexpire The Alertbeforeexpire to set.
	 */
	public void setAlertbeforeexpire(int newAlertbeforeexpire) {
		setMember("alertbeforeexpire", newAlertbeforeexpire);
	}
	/**
	 * @param newAlphainpwd The Alphainpwd to set.
	 */
	public void setAlphainpwd(int newAlphainpwd) {
		setMember("alphainpwd", newAlphainpwd);
	}
	/**
	 * @param newBirthday The Birthday to set.
	 */
	public void setBirthday(java.sql.Date newBirthday) {
		setMember("birthday", newBirthday);
	}
	/**
	 * @param newCardexpiredate The Cardexpiredate to set.
	 */
	public void setCardexpiredate(java.sql.Date newCardexpiredate) {
		setMember("cardexpiredate", newCardexpiredate);
	}
	/**
	 * @param newCardid The Cardid to set.
	 */
	public void setCardid(String newCardid) {
		setMember("cardid", newCardid);
	}
	/**
	 * @param newCardissuedate The Cardissuedate to set.
	 */
	public void setCardissuedate(java.sql.Date newCardissuedate) {
		setMember("cardissuedate", newCardissuedate);
	}
	/**
	 * @param newCheckdictpwd The Checkdictpwd to set.
	 */
	public void setCheckdictpwd(String newCheckdictpwd) {
		setMember("checkdictpwd", newCheckdictpwd);
	}
	/**
	 * @param newChecking The Checking to set.
	 */
	public void setChecking(String newChecking) {
		setMember("checking", newChecking);
	}
	/**
	 * @param newCheckreservepwd The Checkreservepwd to set.
	 */
	public void setCheckreservepwd(String newCheckreservepwd) {
		setMember("checkreservepwd", newCheckreservepwd);
	}
	/**
	 * @param newCounter The Counter to set.
	 */
	public void setCounter(int newCounter) {
		setMember("counter", newCounter);
	}
	/**
	 * @param newDigitinpwd The Digitinpwd to set.
	 */
	public void setDigitinpwd(int newDigitinpwd) {
		setMember("digitinpwd", newDigitinpwd);
	}
	/**
	 * @param newEmail The Email to set.
	 */
	public void setEmail(String newEmail) {
		setMember("email", newEmail);
	}
	/**
	 * @param newEnddate The Enddate to set.
	 */
	public void setEnddate(java.sql.Date newEnddate) {
		setMember("enddate", newEnddate);
	}
	/**
	 * @param newErrorcode The Errorcode to set.
	 */
	public void setErrorcode(int newErrorcode) {
		setMember("errorcode", newErrorcode);
	}
	/**
	 * @param newFaxno The Faxno to set.
	 */
	public void setFaxno(String newFaxno) {
		setMember("faxno", newFaxno);
	}
	/**
	 * @param newFirstloginflag The Firstloginflag to set.
	 */
	public void setFirstloginflag(String newFirstloginflag) {
		setMember("firstloginflag", newFirstloginflag);
	}
	/**
	 * @param newFirstpage The Firstpage to set.
	 */
	public void setFirstpage(String newFirstpage) {
		setMember("firstpage", newFirstpage);
	}
	/**
	 * @param newGroups The Groups to set.
	 */
	public void setGroups(String newGroups) {
		setMember("groups", newGroups);
	}
	/**
	 * @param newInitpassword The Initpassword to set.
	 */
	public void setInitpassword(String newInitpassword) {
		setMember("initpassword", newInitpassword);
	}
	/**
	 * @param newLockflag The Lockflag to set.
	 */
	public void setLockflag(String newLockflag) {
		setMember("lockflag", newLockflag);
	}
	/**
	 * @param newLoginfailtime The Maxloginfailtime to set.
	 */
	public void setMaxloginfailtime(int newLoginfailtime) {
		setMember("maxloginfailtime", newLoginfailtime);
	}
	/**
	 * @param newLoginfailtimes The Loginfailtimes to set.
	 */
	public void setLoginfailtimes(int newLoginfailtimes) {
		setMember("loginfailtimes", newLoginfailtimes);
	}
	/**
	 * @param newLogondate The Logondate to set.
	 */
	public void setLogondate(java.sql.Date newLogondate) {
		setMember("logondate", newLogondate);
	}
	/**
	 * @param newMaxarrangechar The Maxarrangechar to set.
	 */
	public void setMaxarrangechar(int newMaxarrangechar) {
		setMember("maxarrangechar", newMaxarrangechar);
	}
	/**
	 * @param newMaxfail The Maxfail to set.
	 */
	public void setMaxfail(int newMaxfail) {
		setMember("maxfail", newMaxfail);
	}
	/**
	 * @param newMaxpinlength The Maxpinlength to set.
	 */
	public void setMaxpinlength(int newMaxpinlength) {
		setMember("maxpinlength", newMaxpinlength);
	}
	/**
	 * @param newMaxpwdlength The Maxpwdlength to set.
	 */
	public void setMaxpwdlength(int newMaxpwdlength) {
		setMember("maxpwdlength", newMaxpwdlength);
	}
	/**
	 * @param newMaxsamechar The Maxsamechar to set.
	 */
	public void setMaxsamechar(int newMaxsamechar) {
		setMember("maxsamechar", newMaxsamechar);
	}
	/**
	 * @param newMessages The Messages to set.
	 */
	public void setMessages(String newMessages) {
		setMember("messages", newMessages);
	}
	/**
	 * @param newMindiffchar The Mindiffchar to set.
	 */
	public void setMindiffchar(int newMindiffchar) {
		setMember("mindiffchar", newMindiffchar);
	}
	/**
	 * @param newMinpinlength The Minpinlength to set.
	 */
	public void setMinpinlength(int newMinpinlength) {
		setMember("minpinlength", newMinpinlength);
	}
	/**
	 * @param newMinpwdlength The Minpwdlength to set.
	 */
	public void setMinpwdlength(int newMinpwdlength) {
		setMember("minpwdlength", newMinpwdlength);
	}
	/**
	 * @param newMobile The Mobile to set.
	 */
	public void setMobile(String newMobile) {
		setMember("mobile", newMobile);
	}
	/**
	 * @param newNationcode The Nationcode to set.
	 */
	public void setNationcode(String newNationcode) {
		setMember("nationcode", newNationcode);
	}
	/**
	 * @param newNotchgpwduntilday The Notchgpwduntilday to set.
	 */
	public void setNotchgpwduntilday(int newNotchgpwduntilday) {
		setMember("notchgpwduntilday", newNotchgpwduntilday);
	}
	/**
	 * @param newNotloginafterday The Notloginafterday to set.
	 */
	public void setNotloginafterday(int newNotloginafterday) {
		setMember("notloginafterday", newNotloginafterday);
	}
	/**
	 * @param newOpenwindow The Openwindow to set.
	 */
	public void setOpenwindow(String newOpenwindow) {
		setMember("openwindow", newOpenwindow);
	}
	/**
	 * @param newOtherinpwd The Otherinpwd to set.
	 */
	public void setOtherinpwd(int newOtherinpwd) {
		setMember("otherinpwd", newOtherinpwd);
	}
	/**
	 * @param newPasswordexpiredate The Passwordexpiredate to set.
	 */
	public void setPasswordexpiredate(java.sql.Date newPasswordexpiredate) {
		setMember("passwordexpiredate", newPasswordexpiredate);
	}
	/**
	 * @param newPhotoimage The Photoimage to set.
	 */
	public void setPhotoimage(String newPhotoimage) {
		setMember("photoimage", newPhotoimage);
	}
	/**
	 * @param newPin The Pin to set.
	 */
	public void setPin(String newPin) {
		setMember("pin", newPin);
	}
	/**
	 * @param newAlertbeforeexpire The Pinalertbeforeexpire to set.
	 */
	public void setPinalertbeforeexpire(int newAlertbeforeexpire) {
		setMember("pinalertbeforeexpire", newAlertbeforeexpire);
	}
	/**
	 * @param newLoginfailtime The Pinloginfailtime to set.
	 */
	public void setPinloginfailtime(int newLoginfailtime) {
		setMember("pinloginfailtime", newLoginfailtime);
	}
	/**
	 * @param newMaxarrangedigit The Pinmaxarrangedigit to set.
	 */
	public void setPinmaxarrangedigit(int newMaxarrangedigit) {
		setMember("pinmaxarrangedigit", newMaxarrangedigit);
	}
	/**
	 * @param newMaxsamedigit The Pinmaxsamedigit to set.
	 */
	public void setPinmaxsamedigit(int newMaxsamedigit) {
		setMember("pinmaxsamedigit", newMaxsamedigit);
	}
	/**
	 * @param newMindiffdigit The Pinmindiffdigit to set.
	 */
	public void setPinmindiffdigit(int newMindiffdigit) {
		setMember("pinmindiffdigit", newMindiffdigit);
	}
	/**
	 * @param newProducts The Products to set.
	 */
	public void setProducts(String newProducts) {
		setMember("products", newProducts);
	}
	/**
	 * @param newProjects The Projects to set.
	 */
	public void setProjects(String newProjects) {
		setMember("projects", newProjects);
	}
	/**
	 * @param newPwdexpireday The Pwdexpireday to set.
	 */
	public void setPwdexpireday(int newPwdexpireday) {
		setMember("pwdexpireday", newPwdexpireday);
	}
	/**
	 * @param newRolename The Rolename to set.
	 */
	public void setRolename(String newRolename) {
		setMember("rolename", newRolename);
	}
	/**
	 * @param newRoles The Roles to set.
	 */
	public void setRoles(String newRoles) {
		setMember("roles", newRoles);
	}
	/**
	 * @param newSessiontimeout The Sessiontimeout to set.
	 */
	public void setSessiontimeout(int newSessiontimeout) {
		setMember("sessiontimeout", newSessiontimeout);
	}
	/**
	 * @param newSex The Sex to set.
	 */
	public void setSex(String newSex) {
		setMember("sex", newSex);
	}
	/**
	 * @param newStartdate The Startdate to set.
	 */
	public void setStartdate(java.sql.Date newStartdate) {
		setMember("startdate", newStartdate);
	}
	/**
	 * @param newStatus The Status to set.
	 */
	public void setStatus(String newStatus) {
		setMember("status", newStatus);
	}
	/**
	 * @param newSystemdate The Systemdate to set.
	 */
	public void setSystemdate(java.sql.Date newSystemdate) {
		setMember("systemdate", newSystemdate);
	}
	/**
	 * @param newTelno The Telno to set.
	 */
	public void setTelno(String newTelno) {
		setMember("telno", newTelno);
	}
	/**
	 * @param newTheme The Theme to set.
	 */
	public void setTheme(String newTheme) {
		setMember("theme", newTheme);
	}
	/**
	 * @param newTimenotusedoldpwd The Timenotusedoldpwd to set.
	 */
	public void setTimenotusedoldpwd(int newTimenotusedoldpwd) {
		setMember("timenotusedoldpwd", newTimenotusedoldpwd);
	}
	/**
	 * @param newToaccesstime The Toaccesstime to set.
	 */
	public void setToaccesstime(Timestamp newToaccesstime) {
		setMember("toaccesstime", newToaccesstime);
	}
	/**
	 * @param newTomorrow The Tomorrow to set.
	 */
	public void setTomorrow(java.sql.Date newTomorrow) {
		setMember("tomorrow", newTomorrow);
	}
	/**
	 * @param newTrialdays The Trialdays to set.
	 */
	public void setTrialdays(int newTrialdays) {
		setMember("trialdays", newTrialdays);
	}
	/**
	 * @param newUserename The Userename to set.
	 */
	public void setUserename(String newUserename) {
		setMember("userename", newUserename);
	}
	/**
	 * @param newUserid The Userid to set.
	 */
	public void setUserid(String newUserid) {
		setMember("userid", newUserid);
	}
	/**
	 * @param newIp The IP to set.
	 */
	public void setIp(String newIp) {
		setMember("ip", newIp);
	}

	/**
	 * @param newAsking The WS asking flag to set.
	 */
	public void setAsking(String newAsking) {
		setMember("asking", newAsking);
	}

	/**
	 * @param newKicking The Kicking to set.
	 */
	public void setKicking(String newKicking) {
		setMember("kicking", newKicking);
	}

	/**
	 * @param newVerifying The Verifying to set.
	 */
	public void setVerifying(String newVerifying) {
		setMember("verifying", newVerifying);
	}

	/**
	 * @param newCaching The Cache to set.
	 */
	public void setCaching(String newCaching) {
		setMember("caching", newCaching);
	}

	/**
	 * Is User Cached
	 * @return cached
	 */
	public boolean isCaching() 
	{
		String value = getCaching();
		// Boolean.valueOf ignores case, so "TRUE" counts as true. Null and any other text give
		// false.
		if(value != null) return  Boolean.valueOf(value).booleanValue();
		return false;
	}

	/**
	 * Is Verifying
	 * @return verifying
	 */
	public boolean isVerifying() 
	{
		String value = getVerifying();
		// Same rule as isCaching: only "true" in any case turns verifying on.
		if(value != null) return  Boolean.valueOf(value).booleanValue();
		return false;
	}

	/**
	 * @param newUsername The Username to set.
	 */
	public void setUsername(String newUsername) {
		setMember("username", newUsername);
	}
	/**
	 * @param newUserpassword The Userpassword to set.
	 */
	public void setUserpassword(String newUserpassword) {
		setMember("userpassword", newUserpassword);
	}
	/**
	 * @param newUsertname The Usertname to set.
	 */
	public void setUsertname(String newUsertname) {
		setMember("usertname", newUsertname);
	}
	/**
	 * @param newYesterday The Yesterday to set.
	 */
	public void setYesterday(java.sql.Date newYesterday) {
		setMember("yesterday", newYesterday);
	}
	/**
	 * @param newSite The Site to set.
	 */
	public void setSite(String newSite) {
		setMember("site", newSite);
	}
	/**
	 * @param newChangeflag The Changeflag to set.
	 */
	public void setChangeflag(String newChangeflag) {
		setMember("changeflag", newChangeflag);
	}
	/**
	 * @param newCombineflag The Combineflag to set.
	 */
	public void setCombineflag(String newCombineflag) {
		setMember("combineflag", newCombineflag);
	}
	/**
	 * @param newUsertradeapp The Usertradeapp to set.
	 */
	public void setUsertradeapp(String newUsertradeapp) {
		setMember("usertradeapp", newUsertradeapp);
	}
	/**
	 * update bean
	 * @param connection (Connection)
	 * @return number of affected rows
	 * @exception Exception
	 */
	public int update(Connection connection)
		throws Exception
	{
		// encrypt password for updating
		try
		{
			// userpassword must hold the plain password when this method is called, because it is
			// encrypted here before the write.
			setUserpassword(PasswordManager.getEncryptPassword(getUserpassword()));
		}
		catch(Exception e)
		{
			Trace.error(this, e);
			Trace.debug(this, "##Can't Encrypt Password");
		}

		KnSQL sql = new KnSQL(this);
		// Only userpassword, status and lockflag are written, for the row whose userid matches.
		// The return value is the number of rows changed.
		sql.append("update " + getTable() + " set ");
		sql.append("userpassword=?userpassword ");
		sql.append(", ");
		sql.append("status=?status ");
		sql.append(", ");
		sql.append("lockflag=?lockflag ");
		sql.append("where ");
		sql.append("userid=?userid ");
		sql.setParameter("userpassword", getUserpassword());
		sql.setParameter("status", getStatus());
		sql.setParameter("lockflag", getLockflag());
		sql.setParameter("userid", getUserid());
		return sql.executeUpdate(connection);
	}
}
