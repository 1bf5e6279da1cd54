/*
 * Tests the KeyGener command line. "getkey" must write a public key into RSAKEY_PATH that
 * AuthenAccessor can decrypt against. "sendkeys" must upload that key to an SFTP server and
 * "sendkey" to an FTP server. Both servers run in-process and are rooted at the parent of a
 * temporary inbox directory.
 */
package com.fs.smart.authen;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KeyGenerTest {
	/**
	 * keys is the generated key directory; remote is the inbox that uploads must land in.
	 */
	private static Path keys, remote;

	@BeforeAll
	static void keys() throws Throwable {
		keys = Files.createTempDirectory("keys");
		// Servers are rooted at the inbox's parent, so the remote path "/inbox" maps to this
		// directory.
		remote = Files.createDirectories(Files.createTempDirectory("remote").resolve("inbox"));
		System.setProperty("RSAKEY_PATH", keys + "/");
		KeyGener.main(new String[] {"getkey"});
	}

	@Test
	void getkeyWritesAKeyPairThatWorks() throws Throwable {
		assertTrue(Files.size(keys.resolve("WEBAUTHEN.pu")) > 0);
		com.fs.dev.encrypt.KeyTool tool = new com.fs.dev.encrypt.KeyTool();
		tool.loadPublicKeyFromFile(keys + "/WEBAUTHEN.pu");
		// A round trip of public-key encryption and AuthenAccessor's private-key decryption proves
		// the two halves belong together.
		assertEquals("session&eq", new AuthenAccessor().decryptRSA(tool.encrypt("session&eq")));
	}

	@Test
	void sendkeysPutsThePublicKeyOnAnSftpServer() throws Throwable {
		SshServer sshd = SshServer.setUpDefaultServer();
		// Port 0 lets the server choose a free port, read back with getPort. Only user "keys" with
		// password "secret" is accepted.
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(keys.resolve("host.ser")));
		sshd.setPasswordAuthenticator((user, password, session) -> "keys".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(remote.getParent()));
		sshd.start();
		try {
			// The target is '|'-separated: local key file, host:port, user, password, remote
			// directory, remote file name. %s takes the password.
			String target = keys + "/WEBAUTHEN.pu|localhost:" + sshd.getPort() + "|keys|%s|/inbox|partner-sftp.pu";
			KeyGener.main(new String[] {"sendkeys", String.format(target, "wrong")});
			// A wrong password must leave no file behind, and no exception reaches the test.
			assertFalse(Files.exists(remote.resolve("partner-sftp.pu")));

			KeyGener.main(new String[] {"sendkeys", String.format(target, "secret")});
			assertArrayEquals(Files.readAllBytes(keys.resolve("WEBAUTHEN.pu")), Files.readAllBytes(remote.resolve("partner-sftp.pu")));
		} finally {
			sshd.stop();
		}
	}

	@Test
	void sendkeyPutsThePublicKeyOnAnFtpServer() throws Throwable {
		int port;
		// Opening and closing a socket on port 0 finds a free port for the FTP listener to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("keys");
		user.setPassword("secret");
		user.setHomeDirectory(remote.getParent().toString());
		// The user needs write permission to upload into its home directory.
		user.setAuthorities(List.of(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			// Same target format as the SFTP case, but run with "sendkey" against the FTP server.
			KeyGener.main(new String[] {"sendkey", keys + "/WEBAUTHEN.pu|localhost:" + port + "|keys|secret|/inbox|partner-ftp.pu"});
			assertArrayEquals(Files.readAllBytes(keys.resolve("WEBAUTHEN.pu")), Files.readAllBytes(remote.resolve("partner-ftp.pu")));
		} finally {
			server.stop();
		}
	}
}
