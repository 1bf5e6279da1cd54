/*
 * Converts accounts between the spot form and the auth form for product "gsp", matched
 * case-insensitively. Accounts for any other product are returned unchanged.
 */
package com.fs.smart.authen;

public class FormatGold {

	/**
	 * For the gold product, strips the trailing "G" from the account.
	 */
	public static String toSpotAccount(String _prodname, String _account) {
		if ("gsp".equalsIgnoreCase(_prodname)) {
			// Takes the last "G", so "00G01G" becomes "00G01". A "G" only at index 0, or no "G" at
			// all, leaves the account as is.
			int pox = _account.lastIndexOf("G");
			if (pox > 0)
				_account = _account.substring(0, pox);
		}
		return _account;
	}
	public static String toAuthAccount(String _prodname, String _account) {
		//add G
		if ("gsp".equalsIgnoreCase(_prodname)) {
			// Appends "G" with no check, so an account already ending in "G" gains a second one.
			_account = _account + "G";
		}
		return _account;
	}
	public static void main(String[] argv) throws Exception {
		String authaccount = "00001G";
		String goldaccount = "00001";
		// Case 1 : normal
		System.out.println(" goldaccount=" + toSpotAccount("gsp", authaccount));
		System.out.println(" authaccount=" + toAuthAccount("gsp", goldaccount));
	}
}
