package com.fs;

import com.fs.bean.misc.DBConnection;
import com.fs.dev.web.WebServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Test helpers: the database of the WEBTRADE section, the started server, and captured output. */
public class TestSupport {
	public static int update(String sql, Object... values) throws Exception {
		// Values bind to the ? marks in order, from index 1; each call uses its own connection.
		try (Connection conn = DBConnection.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) stmt.setObject(i + 1, values[i]);
			return stmt.executeUpdate();
		}
	}

	/** The first column of every row. */
	public static List<String> column(String sql, Object... values) throws Exception {
		try (Connection conn = DBConnection.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) stmt.setObject(i + 1, values[i]);
			List<String> result = new ArrayList<>();
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) result.add(rs.getString(1));
			}
			return result;
		}
	}

	public static String value(String sql, Object... values) throws Exception {
		List<String> result = column(sql, values);
		// Null both for no rows and for a null first column.
		return result.isEmpty() ? null : result.get(0);
	}

	private static int port;

	/** Starts the server through its start class on a free port, once per test JVM. */
	public static synchronized String startServer() throws Exception {
		// Port 0 means not started; synchronized so tests running at once start one server.
		if (port == 0) {
			// Port 0 lets the system pick a free port, read back before the socket closes.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			// Set before main, which reads the HTTP_PORT setting for the transport.
			System.setProperty("HTTP_PORT", String.valueOf(port));
			WebServer.main(new String[0]);
		}
		return "http://localhost:" + port + "/axis2/services/";
	}

	/** Calls service/operation by REST GET with the given name/value pairs; returns the reply it carries. */
	public static String call(String operation, String... pairs) throws Exception {
		StringBuilder url = new StringBuilder(startServer()).append(operation);
		for (int i = 0; i < pairs.length; i += 2) {
			// pairs alternate name and value and must have even length; only values are
			// URL-encoded.
			url.append(i == 0 ? '?' : '&').append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		String body = get(url.toString());
		int start = body.indexOf("<return>"), end = body.lastIndexOf("</return>");
		assertTrue(start >= 0 && end > start, body);
		// start + 8 skips "<return>"; &amp; is replaced last so "&amp;lt;" becomes "&lt;", not
		// "<".
		return body.substring(start + 8, end).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	/** The text of the first element of that name in a reply. */
	public static String tag(String reply, String name) {
		// Non-greedy with DOTALL: the first element only, even across lines. The name is not
		// quoted for the regex.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">(.*?)</" + name + ">", java.util.regex.Pattern.DOTALL).matcher(reply);
		return m.find() ? m.group(1) : null;
	}

	/** Waits up to five seconds for the first column of a query to read as expected (asynchronous writes). */
	public static void await(String expected, String sql, Object... values) throws Exception {
		// 50 tries × 100 ms is five seconds; the final assertion reports the last value read.
		for (int i = 0; i < 50 && !expected.equals(value(sql, values)); i++) Thread.sleep(100);
		assertEquals(expected, value(sql, values), sql);
	}

	/** A new active user (tuser row) whose password is stored as the program stores it; no open sessions. */
	public static void user(String userid, String username, String password) throws Exception {
		// Sessions are removed before the user row they belong to.
		update("delete from wsinout where userid = ?", userid);
		update("delete from tuser where userid = ?", userid);
		// Encrypted as the program stores it so signin compares equal; expiry six months ahead
		// keeps the password valid.
		update("insert into tuser (userid, username, userpassword, status, passwordexpiredate, email) values (?, ?, ?, 'A', ?, ?)",
				userid, username, com.fs.smart.authen.PasswordManager.getEncryptPassword(password),
				java.sql.Date.valueOf(java.time.LocalDate.now().plusMonths(6)), username + "@example.com");
	}

	/** An account of the user under a customer code, with a PIN product and the PIN stored as the program stores it. */
	public static void account(String userid, String account, String custcode, String tradeprodid, String pin) throws Exception {
		update("delete from ttradeprod where tradeprodid = ?", tradeprodid);
		update("insert into ttradeprod (tradeprodid, nametradeprod, prodname, usepin) values (?, ?, ?, '1')",
				tradeprodid, tradeprodid, tradeprodid.toLowerCase());
		update("delete from tacct where account = ?", account);
		update("insert into tacct (account, custcode, custacct) values (?, ?, '1')", account, custcode);
		update("delete from tuseraccprod where account = ?", account);
		update("insert into tuseraccprod (userid, account, tradeprodid, xchgmkt, mktid, acctstatus) values (?, ?, ?, 'SET', 'M1', 'A')",
				userid, account, tradeprodid);
		update("delete from taccpin where account = ?", account);
		update("insert into taccpin (account, tradeprodid, userid, pin) values (?, ?, ?, ?)", account, tradeprodid, userid,
				com.fs.smart.authen.PasswordManager.getEncryptPassword(pin));
	}

	/** Signs in through the web service; returns the session key. */
	public static String signin(String username, String password) throws Exception {
		String reply = call("Signup/signin", "username", username, "userpassword", password);
		assertEquals("Y", tag(reply, "result"), reply);
		String key = tag(reply, "key");
		await("0", "select delflag from wsinout where sesskey = ?", key);
		return key;
	}

	public static String get(String url) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		// Error statuses read the error stream, so a fault body comes back instead of an
		// exception.
		InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** What a main class prints when run as its own program (one that ends by System.exit), with the caller's database settings. */
	public static String run(Class main, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				"target/classes" + java.io.File.pathSeparator + new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/classpath.txt"))).trim()));
		for (String name : System.getProperties().stringPropertyNames()) {
			// Only WEBTRADE_ and AUTHENREF_ properties are passed to the child JVM.
			if (name.startsWith("WEBTRADE_") || name.startsWith("AUTHENREF_")) command.add("-D" + name + "=" + System.getProperty(name));
		}
		command.add(main.getName());
		command.addAll(List.of(args));
		// Stderr is merged, and output is read to the end before waitFor so the child never blocks
		// on a full pipe.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return printed;
	}

	public interface Action {
		void run() throws Exception;
	}

	/** What the action prints to standard output and standard error. */
	public static String output(Action action) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush, so nothing printed is lost; both streams are restored even if the action
		// throws.
		PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
		System.setOut(capture);
		System.setErr(capture);
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}
}
