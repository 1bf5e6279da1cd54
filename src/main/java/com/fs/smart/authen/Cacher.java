/*
 * Keeps three process-wide maps of user rows, keyed by userid, loaded from the tpolicygroup, tppwd
 * and tuser tables. The cache* methods clear a map and refill it from the whole table. The load*
 * methods add or replace one user's entry without clearing anything. The trigger* methods run a
 * load* call on a new thread and close the connection when it ends. All of them share the same
 * static maps and the cached flag.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.TriggerManager;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Map;

public class Cacher {

private Cacher() {

}

/**
 * Becomes true at the end of cacheUsers or through setCaching; isCaching reads it without taking
 * the class lock.
 */
private static boolean cached = false;

/**
 * Hashtable synchronizes each get and put on its own, but a whole reload is guarded only by the
 * class lock of the synchronized methods.
 */
public static final Map<String, PolicyData> policies = new Hashtable<String, PolicyData>();

public static final Map<String, PolicyGroup> groups = new Hashtable<String, PolicyGroup>();

public static final Map<String, SigninData> users = new Hashtable<String, SigninData>();

static {
	// Runs once, when the class is first initialized, so the listener is registered before any
	// cache method can be called.
	TriggerManager.addTriggerListener(new CacheTriggerHandler());
}

/**
 * Reloads groups first, then policies; it leaves users and the cached flag unchanged.
 */
public static synchronized void cachePolicy(Connection connection)
		throws Exception {
	cachePolicyGroup(connection);
	cachePolicyUser(connection);
}

public static synchronized void cachePolicyGroup(Connection connection)
		throws Exception {
	// Because the map is cleared before the query, code that reads it directly sees it empty or
	// partly filled until the loop ends. If the query throws, the map stays empty.
	groups.clear();
	KnSQL sql = new KnSQL();
	sql.append("select * from tpolicygroup ");
	ResultSet rs = sql.executeQuery(connection);
	while (rs.next()) {
		PolicyGroup data = new PolicyGroup();
		data.fetchResult(rs);
		// Rows whose userid is null are skipped, and a later row with the same userid replaces the
		// earlier one.
		if (data.userid != null) {
			groups.put(data.userid, data);
		}
	}
	// Closing the statement also closes the result set taken from it.
	rs.getStatement().close();
}

public static synchronized void cachePolicyUser(Connection connection)
		throws Exception {
	policies.clear();
	KnSQL sql = new KnSQL();
	sql.clear();
	sql.append("select * from tppwd");
	ResultSet rs = sql.executeQuery(connection);
	while (rs.next()) {
		PolicyData data = new PolicyData();
		data.fetchResult(rs);
		if (data.getUserid() != null) {
			policies.put(data.getUserid(), data);
		}
	}
	rs.getStatement().close();
}

public static synchronized void cacheUsers(Connection connection)
		throws Exception {
	users.clear();
	KnSQL sql = new KnSQL();
	sql.append("select * from tuser ");
	ResultSet rs = sql.executeQuery(connection);
	while (rs.next()) {
		SigninData data = new SigninData();
		data.fetchResult(rs);
		if (data.getUserid() != null) {
			users.put(data.getUserid(), data);
		}
	}
	rs.getStatement().close();
	// Only a full user reload marks the cache as populated; the policy reloads never set this
	// flag.
	setCaching(true);
}

public static synchronized boolean isAlreadyCachePolicies() {
	// Checks only for emptiness, so a tppwd table with zero rows always reads as not cached.
	return !policies.isEmpty();
}

public static synchronized boolean isAlreadyCacheUsers() {
	return !users.isEmpty();
}

public static boolean isCaching() {
	return cached;
}

/**
 * Reads only the first matching row. If no row matches, an entry already in the map is kept, not
 * removed.
 */
public static synchronized void loadPolicyGroup(Connection connection,
		String userid) throws Exception {
	KnSQL sql = new KnSQL();
	sql.append("select * from tpolicygroup ");
	sql.append("where userid=?userid ");
	sql.setParameter("userid", userid);
	ResultSet rs = sql.executeQuery(connection);
	if (rs.next()) {
		PolicyGroup data = new PolicyGroup();
		data.fetchResult(rs);
		if (data.userid != null) {
			groups.put(data.userid, data);
		}
	}
}

public static synchronized void loadPolicyUser(Connection connection,
		String userid) throws Exception {
	KnSQL sql = new KnSQL();
	sql.append("select * from tppwd ");
	sql.append("where userid=?userid ");
	sql.setParameter("userid", userid);
	ResultSet rs = sql.executeQuery(connection);
	if (rs.next()) {
		PolicyData data = new PolicyData();
		data.fetchResult(rs);
		if (data.getUserid() != null) {
			policies.put(data.getUserid(), data);
		}
	}
}

public static synchronized void loadUser(Connection connection, String userid)
		throws Exception {
	KnSQL sql = new KnSQL();
	sql.append("select * from tuser ");
	sql.append("where userid=?userid ");
	sql.setParameter("userid", userid);
	ResultSet rs = sql.executeQuery(connection);
	if (rs.next()) {
		SigninData data = new SigninData();
		data.fetchResult(rs);
		if (data.getUserid() != null) {
			users.put(data.getUserid(), data);
		}
	}
}

public static synchronized void setCaching(boolean caching) {
	cached = caching;
}

/**
 * Returns at once. The new thread takes ownership of the passed connection and closes it, so the
 * caller must not use it afterwards. Exceptions are printed, not passed back to the caller.
 */
public static void triggerPolicyGroup(final Connection connection,
		final String userid) {
	Thread triggerPolicyGroupThread = new Thread() {
		public void run() {
			try {
				loadPolicyGroup(connection, userid);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					connection.close();
				} catch (Exception ignore) {
				}
			}
			stop();
		}
	};
	triggerPolicyGroupThread.start();
}

/**
 * Gets its own connection from DBConnection for the given section name, so the caller has no
 * connection to manage.
 */
public static void triggerPolicyGroup(final String section, final String userid) {
	Thread triggerPolicyGroupThread = new Thread() {
		public void run() {
			Connection connection = null;
			try {
				connection = DBConnection.getConnection(section);
				loadPolicyGroup(connection, userid);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					connection.close();
				} catch (Exception ignore) {
				}
			}
			stop();
		}
	};
	triggerPolicyGroupThread.start();
}

public static void triggerPolicyUser(final Connection connection,
		final String userid) {
	Thread triggerPolicyUserThread = new Thread() {
		public void run() {
			try {
				loadPolicyUser(connection, userid);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					connection.close();
				} catch (Exception ignore) {
				}
			}
			stop();
		}
	};
	triggerPolicyUserThread.start();
}

public static void triggerPolicyUser(final String section, final String userid) {
	Thread triggerPolicyUserThread = new Thread() {
		public void run() {
			Connection connection = null;
			try {
				connection = DBConnection.getConnection(section);
				loadPolicyUser(connection, userid);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					connection.close();
				} catch (Exception ignore) {
				}
			}
			stop();
		}
	};
	triggerPolicyUserThread.start();
}

public static void triggerUser(final Connection connection, final String userid) {
	Thread triggerUserThread = new Thread() {
		public void run() {
			try {
				loadUser(connection, userid);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					connection.close();
				} catch (Exception ignore) {
				}
			}
			stop();
		}
	};
	triggerUserThread.start();
}

public static void triggerUser(final String section, final String userid) {
	Thread triggerUserThread = new Thread() {
		public void run() {
			Connection connection = null;
			try {
				connection = DBConnection.getConnection(section);
				loadUser(connection, userid);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					connection.close();
				} catch (Exception ignore) {
				}
			}
			stop();
		}
	};
	triggerUserThread.start();
}
}
