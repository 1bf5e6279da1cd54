package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.GlobalBean;

/**
 * Schema bean for the reset password request.
 */
public class ResetPasswordBean extends BeanSchema {
/** 
 * Returns the computer readable fetchVersion.
 * @return java.lang.String
 */

public String fetchVersion() {
		// Appends this class and its revision to the chain built by the superclasses.
		return super.fetchVersion() + 
			 ResetPasswordBean.class + "=" + 
			"$Revision: 1.0 $\n";
}
/** 
 * Get the expiredate.
 */

public String getExpiredate() {
	return getMember("expiredate");
}
/** 
 * Get the historyflag.
 */

public String getHistoryflag() {
	return getMember("historyflag");
}
/** 
 * Get the image.
 */

public String getImage() {
	return getMember("image");
}
/** 
 * Get the password.
 */

public String getPassword() {
	return getMember("password");
}
/** 
 * Get the privacy.
 */

public String getPrivacy() {
	return getMember("privacy");
}
/** 
 * Get the user.
 */

public String getUser() {
	return getMember("user");
}
/** 
 * Initialization.
 */

protected void initialize () {
	super.initialize();

	// The column labels given here are the display names used for these fields.
	addSchema("user",java.sql.Types.VARCHAR,"User");
	addSchema("password",java.sql.Types.VARCHAR,"New Password");
	addSchema("expiredate",java.sql.Types.DATE,"Expire Date");
	// historyflag is given no label, and initialize sets it to "true", so a new request records
	// password history unless the caller turns it off.
	addSchema("historyflag",java.sql.Types.VARCHAR);
	addSchema("privacy",java.sql.Types.VARCHAR,"Privacy");
	addSchema("image",java.sql.Types.VARCHAR,"Image");

	setHistoryflag("true");
}
/** 
 * Main entry point for stand alone test of this class.
 */

public static void main ( String args[] ) {

  // Test entry point that sends an update request for the resetpassword program through the
  // transport.
  try {

     // With no arguments it only prints usage; an option given without a value after it is
     // ignored.
     if ( args.length > 0 ) {
			GlobalBean global = null;
			ResetPasswordBean trans = new ResetPasswordBean();

			global = new GlobalBean();
			global.setFsProg("resetpassword");

			for (int i=0,isz=args.length;i<isz;i++) {
				String arg = args[i];

				if (arg.equalsIgnoreCase("-p")) {
					if (args.length>(i+1))
					global.setFsProg( args[i+1] );
				}

				else if (arg.equalsIgnoreCase("-u")) {
					if (args.length>(i+1))
					trans.setUser( args[i+1] );
				}

				else if (arg.equalsIgnoreCase("-e")) {
					// The -e option is stored as privacy, which ResetPasswordData matches against
					// the user's e-mail.
					if (args.length>(i+1))
					trans.setPrivacy( args[i+1] ); 
				}

				else if (arg.equalsIgnoreCase("-s")) {
					if (args.length>(i+1))
					global.setFsSection( args[i+1] );
				} 							
			}

			// The update action makes the data side run ResetPasswordData.update.
			global.setFsAction("update");

			BeanTransport reply = TheTransportor.transport(global, trans);

			if ( reply != null ) {
				global.setSuccess( reply.isSuccess() );
			}

                     System.out.println("effected transaction : "+ trans.effectedTransactions() );

                     System.out.println(trans);
                 } 
          else {
                 System.out.println("USAGE : "+ResetPasswordBean.class );
                 System.out.println("\t-p\tprogram id.");
                 System.out.println("\t-u\tuser id");
                 System.out.println("\t-e\temail address");
                 System.out.println("\t-s\tdata base section");
        	}

     } catch (Exception ex) {
        ex.printStackTrace();
     }
     // Always exits, even after an exception has been printed.
     System.exit(0);
}
/** 
 * Set the expiredate.
 * @param newExpiredate java.lang.String
 */

public void setExpiredate(String newExpiredate) {
	setMember("expiredate",newExpiredate);
}
/** 
 * Set the historyflag.
 * @param newHistoryflag java.lang.String
 */

public void setHistoryflag(String newHistoryflag) {
	setMember("historyflag",newHistoryflag);
}
/** 
 * Set the image.
 * @param newImage java.lang.String
 */

public void setImage(String newImage) {
	setMember("image",newImage);
}
/** 
 * Set the password.
 * @param newPassword java.lang.String
 */

public void setPassword(java.lang.String newPassword) {
	setMember("password",newPassword);
}
/** 
 * Set the privacy.
 * @param newPrivacy java.lang.String
 */

public void setPrivacy(java.lang.String newPrivacy) {
	setMember("privacy",newPrivacy);
}
/** 
 * Set the user.
 * @param newUser java.lang.String
 */

public void setUser(java.lang.String newUser) {
	setMember("user",newUser);
}
}
