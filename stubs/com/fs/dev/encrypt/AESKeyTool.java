// Stand-in for the framework's com.fs.dev.encrypt.AESKeyTool: AES keys and encryption as text
// (Base64), through the JDK's javax.crypto (AES/ECB/PKCS5Padding, 128-bit keys).
package com.fs.dev.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESKeyTool {
	private byte[] key;

	/** A new random key, which this tool then uses. */
	public String generateKey() throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(128);
		key = generator.generateKey().getEncoded();
		return Base64.getEncoder().encodeToString(key);
	}

	public void setKey(String text) {
		key = Base64.getDecoder().decode(text);
	}

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
}
