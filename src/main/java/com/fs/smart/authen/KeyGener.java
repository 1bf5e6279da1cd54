package com.fs.smart.authen;

import com.fs.bean.misc.Trace;
import com.fs.bean.util.GlobalVariable;
import com.fs.dev.encrypt.KeyTool;
import com.fs.dev.exec.FileFtp;
import com.fs.dev.exec.FileSftp;

/**
 * publickey and privatekey generator this class use for generating publickey,
 * privatekey and sending publickey to other systems
 */
public class KeyGener {

	/**
	 * Language selectors for getLang; 2 is unused. FISH_KEY and FISHD_KEY have no case and fall to
	 * English.
	 */
	public static final int STAR = 0;
	public static final int ENG = 1;
	public static final int SPAIN = 3;
	public static final int KEY = 4;
	public static final int FISH_KEY = 5;
	public static final int FISHD_KEY = 6;

	private static String[] STAR_DAY = { "SUN", "LUNE", "MARS", "MERCURY",
			"JUPITER", "VERUS", "SATURN" };

	private static String[] ENG_DAY = { "SUNDAY", "MONDAY", "TUESDAY",
			"WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };

	private static String[] SPAIN_DAY = { "DOMINGO", "LUNES", "MARTES",
		"MIERCOLES", "ELJUEVES", "VIERNES", "ELSABADO" };
	
	/**
	 * Index 0 is empty, so with KEY, days 1 gives "".
	 */
	private static String[] KEY_NAME = { "", "BASHFUL", "DOC", "DOPEY",
			"GRUMPY", "HAPPY", "SLEEPY", "SNEEZY" };
	
	private static String[] FISH_KEY_NAME = { "", "UN", "BI", "TRI",
		"QUAD", "PENT", "HEX", "SEPT" };

	private static String[] FISHD_KEY_NAME = { "", "SNEIN", "MOANDEI", "TIISDEI",
		"WOANSDEI", "TONGERSDEI", "FREED", "SATERDEI" };

	/**
	 * Get day name with ID number
	 * 
	 * @return day NAME
	 */
	public static String getLang(int lang, int days) {
		String name = "";
		switch (lang) {
		case STAR:
			name = STAR_DAY[days - 1];
			break;
		case ENG:
			name = ENG_DAY[days - 1];
			break;
		case SPAIN:
			name = SPAIN_DAY[days - 1];
			break;			
		case KEY:
			name = KEY_NAME[days - 1];
			break;
		default:
			name = ENG_DAY[days - 1];
		}
		return name;
	}

	/**
	 * Get default path for key to save
	 * 
	 * @return key path
	 */
	public static String getPath() {
		// Used when the RSAKEY_PATH variable is unset or empty. A configured path must end with a
		// separator, since file names are appended directly.
		String rsapath = "/app/WEBTRADE/WEB-INF/keys/";
		String configpath = (String) GlobalVariable.getVariable("RSAKEY_PATH");
		if (configpath != null && configpath.length() > 0) {
			rsapath = configpath;
		}
		return rsapath;
	}

	/**
	 * Get public key name for export key
	 * 
	 * @return public key name
	 */
	public static String getPublicName() {
		return "WEBAUTHEN.pu";
	}

	/**
	 * Get private key name for export key
	 * 
	 * @return private key name
	 */
	public static String getPrivateName() {
		return "WEBAUTHEN.pr";
	}

	/**
	 * Generate private and public key files
	 */
	public void createRSAKey() throws Exception {
		// Writes both files into getPath(), overwriting any files with these names left there by
		// KeyTool.
		KeyTool ktool = new KeyTool();
		ktool.generateKeyToFile(getPath() + getPrivateName(), getPath()
				+ getPublicName());
	}

	/**
	 * PUBLICKEY file name format <keyname>.pbk this file name use in save
	 * publickey in file system
	 * 
	 * @return <keyname>.pbk
	 */
	public static String GetPublicKeyName() {
		return GetKeyName() + ".pbk";
	}

	/**
	 * PRIVATEKEY file name format <keyname>.pvk this file name use in save
	 * privatekey in file system
	 * 
	 * @return <keyname>.pvk
	 */
	public static String GetPrivateKeyName() {
		return GetKeyName() + ".pvk";
	}

	public static String GetFISHPublicKeyName(){
		return GetFishKeyName() + ".pbk";
	}
	/**
	 * Fixed key name
	 * 
	 * @return Key name
	 */
	private static String GetKeyName() {
		return "WEBTRADE";
	}
	
	private static String GetFishKeyName() {
		return "FISHTRADE";
	}
	/**
	 * Upload key file to another system with SFTP protocol URL format
	 * (keyfilename)|(ftphost)|(ftpid)|(ftppw)|(destpath)|(destfile)
	 */
	public void sendKeySFTP(String url) {
		FileSftp sftp = new FileSftp();
		// Needs at least six '|' fields or indexing throws; a password containing '|' breaks the
		// split.
		String[] urlsplit = url.split("\\|");
		String src = urlsplit[0];
		String host = urlsplit[1];
		String uid = urlsplit[2];
		String pwd = urlsplit[3];
		String rdir = urlsplit[4];
		String rfile = urlsplit[5];
		// Credentials are left out of the debug trace.
		Trace.debug("src=" + src);
		Trace.debug("host=" + host);
		sftp.setBinary(true);
		sftp.setHost(host);
		sftp.doPut(src, uid, pwd, rdir, rfile);
	}
	
	/**
	 * Upload key file to another system with FTP protocol URL format
	 * (keyfilename)|(ftphost)|(ftpid)|(ftppw)|(destpath)|(destfile)
	 */
	public void sendKeyFTP(String url) {
		FileFtp ftp = new FileFtp();
		String[] urlsplit = url.split("\\|");
		String src = urlsplit[0];
		String host = urlsplit[1];
		String uid = urlsplit[2];
		String pwd = urlsplit[3];
		String rdir = urlsplit[4];
		String rfile = urlsplit[5];
		ftp.setBinary(true);
		ftp.setHost(host);
		ftp.doPut(src, uid, pwd, rdir, rfile);
	}

	/**
	 * Main for keygenerator Argument : | getpath --> print keypath | getkey -->
	 * create keys and print publickey name | sendkeys url --> send by SFTP |
	 * sendkey url --> send by FTP | none --> create keys and print both
	 * 
	 * @param arg
	 * @throws Throwable
	 */
	public static void main(String[] arg) throws Throwable {
		KeyGener keygen = new KeyGener();
		// sendkeys and sendkey read arg[1]; an unknown command does nothing.
		if (arg.length > 0) {
			String cmd = arg[0];
			if ("getpath".equalsIgnoreCase(cmd)) {
				Trace.debug("publicpath=" + KeyGener.getPath());
			} else if ("getkey".equalsIgnoreCase(cmd)) {
				keygen.createRSAKey();
				Trace.debug("publickey=" + KeyGener.getPublicName());
			} else if ("sendkeys".equalsIgnoreCase(cmd)) {
				keygen.sendKeySFTP(arg[1]);
			} else if ("sendkey".equalsIgnoreCase(cmd)) {
				keygen.sendKeyFTP(arg[1]);
			}
		} else {
			new KeyGener().createRSAKey();
			Trace.debug("publicpath=" + getPath());
			Trace.debug("publickey=" + getPublicName());
		}
	}

}
