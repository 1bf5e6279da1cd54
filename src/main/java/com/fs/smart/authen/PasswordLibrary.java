package com.fs.smart.authen;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password library: the encryption of passwords and PINs (PasswordManager joins the 8-character
 * blocks it encrypts here), and the password changes of the tuser table.
 */
public class PasswordLibrary {
	/** The 3DES keys of the main and the second encryption. */
	private static final byte[] MAIN_KEY = "FS-SECURITY-MAIN-3DESKEY".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] OTHER_KEY = "FS-SECURITY-ALT--3DESKEY".getBytes(StandardCharsets.US_ASCII);

	public PasswordLibrary() {
	}

	/**
	 * Encrypts one block with the main key.
	 */
	public String encryptPassword(String block) {
		return encryptPassword(block, true);
	}

	/**
	 * Encrypts one block by 3DES, the same text always giving the same result, in hexadecimal.
	 */
	public String encryptPassword(String block, boolean isEncryptMain) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(isEncryptMain ? MAIN_KEY : OTHER_KEY, "DESede"));
			StringBuilder text = new StringBuilder();
			for (byte b : cipher.doFinal(block.getBytes(StandardCharsets.UTF_8))) {
				text.append(String.format("%02X", b));
			}
			return text.toString();
		} catch (java.security.GeneralSecurityException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
