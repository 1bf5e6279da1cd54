// Stand-in for the framework's com.fs.dev.encrypt.KeyTool: RSA key files and RSA encryption of
// text, through the JDK's java.security and javax.crypto (2048-bit keys, RSA/ECB/PKCS1Padding).
// The key files hold the encoded keys (PKCS#8 private, X.509 public); cipher text is Base64.
package com.fs.dev.encrypt;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class KeyTool {
	private Key key;

	/** Writes a new key pair into the two files, replacing them. */
	public void generateKeyToFile(String privateKeyFile, String publicKeyFile) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		Files.write(Paths.get(privateKeyFile), pair.getPrivate().getEncoded());
		Files.write(Paths.get(publicKeyFile), pair.getPublic().getEncoded());
	}

	public void loadPrivateKeyFromFile(String file) throws Exception {
		key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get(file))));
	}

	public void loadPublicKeyFromFile(String file) throws Exception {
		key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Files.readAllBytes(Paths.get(file))));
	}

	/** Encrypts with the loaded key. */
	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** Decrypts with the loaded key. */
	public String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}
}
