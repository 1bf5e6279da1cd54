package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

/**
 * This object contains the data to map the TUSER table.
 *
 */      
public class ResetPasswordData extends BeanData {
	/**
	 * One shared SecureRandom instance makes the generated passwords.
	 */
	public final static Random random = new SecureRandom();

  public void fetchResult(ResultSet rs) throws SQLException {
     super.fetchResult(rs);
     setUserid(rs.getString("userid"));	  
  }
/** 
 * Returns the computer readable fetchVersion.
 * @return java.lang.String
 */

public String fetchVersion() {
	return super.fetchVersion() + 
			ResetPasswordData.class + "=" + 
		   "$Revision: 1.0 $\n";

}
/** 
 * This function returns the expiredate.
 */

public java.sql.Date getExpiredate() {
	return getDate("expiredate");
}
/** 
 * This function returns the image.
 */

public String getImage() {
	return getString("image");
}
/** 
 * This function returns the privacy.
 */

public String getPrivacy() {
	return getString("privacy");
}
/** 
 * This function returns the userid.
 */

public String getUserid() {
	return getString("userid");
}
/** 
 * This function returns the userpassword.
 */

public String getUserpassword() {
	return getString("userpassword");
}
/** 
 * Initialization.
 */

protected void initialize () {

	super.initialize();

	setTable("tuser");
	// Each map call pairs a column with a request field, for example userpassword with password,
	// and obtain looks the fields up through it.
	addSchema("userid",java.sql.Types.VARCHAR); map("userid","user");
	addSchema("userpassword",java.sql.Types.VARCHAR); map("userpassword","password");

	addSchema("expiredate",java.sql.Types.DATE); map("expiredate","expiredate");
	addSchema("historyflag",java.sql.Types.VARCHAR); map("historyflag","historyflag");
	addSchema("privacy",java.sql.Types.VARCHAR); map("privacy","privacy");
	addSchema("image",java.sql.Types.VARCHAR); map("image","image");
}
/** 
 * This function returns the historyflag.
 */

public boolean isHistoryflag() {
	return getBoolean("historyflag");
}
/** 
 * Main entry point for stand alone test of this class.
 */

public static void main ( String args[] ) {

   // Test entry point that resets the password of the user given by -u and -e on the database
   // section given by -s.
   try {

     if( args.length > 0 ) {
			String section = null;
         ResetPasswordData data = new ResetPasswordData();
			
			for (int i=0,isz=args.length;i<isz;i++) {
				String arg = args[i];

				if (arg.equalsIgnoreCase("-u")) {
					if (args.length>(i+1))
					data.setUserid( args[i+1] );
				}

				else if (arg.equalsIgnoreCase("-p")) {
					if (args.length>(i+1))
					data.setUserpassword( args[i+1] );
				}

				else if (arg.equalsIgnoreCase("-e")) {
					if (args.length>(i+1))
					data.setPrivacy( args[i+1] );
				}
				else if (arg.equalsIgnoreCase("-s")) {
					if (args.length>(i+1))
					section = args[i+1];
				}
			}

         // A null section is passed on when -s is missing.
         Connection con = DBConnection.getConnection(section);

         data.update(con);

		}
		else {
         System.out.println("USAGE : "+ResetPasswordData.class );
         System.out.println("\t-u\tuser id");
         System.out.println("\t-p\tpassword");
         System.out.println("\t-e\temail address");
         System.out.println("\t-s\tdata base section");
		}

	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
/** 
 * This function will extract the attributes from the bean and then set them in this object.
 */

public boolean obtain(BeanSchemaInterface bean)
	throws Exception {
	// A null bean goes straight to the superclass and no members are changed.
	if (bean==null) return super.obtain(bean);

	setUserid( bean.getFieldByName(mapper("userid")).asString() );

	setUserpassword( bean.getFieldByName(mapper("userpassword")).asString() );

	setExpiredate( bean.getFieldByName(mapper("expiredate")).asDate() );
	setHistoryflag( bean.getFieldByName(mapper("historyflag")).asBoolean() );
	setPrivacy( bean.getFieldByName(mapper("privacy")).asString() );
	setImage( bean.getFieldByName(mapper("image")).asString() );

	return super.obtain(bean);
}
/** 
 * Looks up the user matching both the user id and the e-mail address.
 */

public int retrieve(Connection con) throws Exception {

	// Only the user id is selected, so only userid is filled from the row, and the other members
	// keep the values from the request.
	KnSQL sql = new KnSQL(this);

	sql.append( "select u.userid from tuser as u,tuserinfo as i where ");
	sql.append( " u.userid=i.userid ");
	// The user is found only when both the id and the e-mail in tuserinfo match.
	sql.append(" and u.userid=?userid and email=?email  ");

	sql.setParameter("userid",getUserid());
	sql.setParameter("email",getPrivacy());

	int result = 0;

	ResultSet rs = sql.executeQuery(con);
	if ( rs.next() ) {
		result ++;
		fetchResult(rs);
	}
	rs.getStatement().close();

   return result;
}
/** 
 * Set the expiredate.
 * This function sets the expiredate.
 */

public void setExpiredate(java.sql.Date newExpiredate) {
	setMember("expiredate",newExpiredate);
}
/** 
 * Set the historyflag.
 * This function sets the historyflag.
 */

public void setHistoryflag(boolean newHistoryflag) {
	setMember("historyflag",newHistoryflag);
}
/** 
 * Set the image.
 * This function sets the image.
 */

public void setImage(String newImage) {
	setMember("image",newImage);
}
/** 
 * Set the privacy.
 * This function sets the privacy.
 */

public void setPrivacy(String newPrivacy) {
	setMember("privacy",newPrivacy);
}
/** 
 * Set the userid.
 * This function sets the userid.
 */

public void setUserid(String newUserid) {
	setMember("userid",newUserid);
}
/** 
 * Set the userpassword.
 * This function sets the userpassword.
 */

public void setUserpassword(String newUserpassword) {
	setMember("userpassword",newUserpassword);
}
/** 
 * Replaces the user's password with a generated one.
 */

public int update(Connection con) throws Exception {

	// A user is found only when retrieve returns more than 0; otherwise update throws with code
	// -8888.
	int result = retrieve(con);

	if ( result > 0 ) {
		String hex = null;
		// Masking keeps the low 32 bits, and the OR sets bit 32 so the hex string always has 9
		// digits. Dropping the first one leaves exactly 8 uppercase digits, with leading zeros
		// kept; for example, low bits 0x0000ABCD give "10000ABCD", which becomes "0000ABCD".
		hex = Long.toHexString((random.nextLong() & 0xFFFFFFFFL) | 0x100000000L).toUpperCase();
		hex = hex.substring(1);

         setUserpassword(hex);

		BeanUtility bu = new BeanUtility( this );
			PasswordLibrary pw = new PasswordLibrary( this );	
			java.sql.Date updateDate = new java.sql.Date( System.currentTimeMillis() );

			// A date from the global context, when one is set, replaces today's date as the update
			// date.
			if( global != null ) {
				if( global.getFsDate() != null ) {
					updateDate = bu.parseSQLDate( global.getFsDate() );
				}
			}

			pw.setConnection( con );
			pw.getUserInformation(  getUserid() );

		Trace.info(this, "reset password : "+ getUserid() );

			boolean reply = pw.updatePassword( getUserid(), getUserpassword(), updateDate, isHistoryflag() );

		// The result is 2 when the password has been changed and stays 1 when updatePassword
		// returns false.
		if ( reply ) {
			result ++;
		}
		return result;
	}
	else {
		throw new BeanException ("ID or Privacy address does not exist",-8888);
	}
}
}
