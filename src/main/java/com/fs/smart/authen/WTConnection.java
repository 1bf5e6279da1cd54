/*
 * Hands out JDBC connections for a named system, "WTDB" when none is given, either from the
 * DBConnection pool (getConnection) or newly opened through DriverManager with settings read from
 * GlobalVariable (getNewConnection). Each overload funnels into a three-argument form that sets
 * isolation to READ_COMMITTED when isCommit is true and READ_UNCOMMITTED otherwise, then applies
 * autoCommit. Connections from either path should be returned through release, which gives pooled
 * adapters back to their section and closes any other connection.
 */
package com.fs.smart.authen;

import com.fs.bean.misc.ConnectionAdapter;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.GlobalVariable;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * getConnection returns the default pooled connection,
 * getNewConnection returns a newly created connection.
 */
public class WTConnection {
    public WTConnection() {
    }
    // default system is "WTDB"
    public static Connection getConnection() throws Exception {
        // The no-argument and name-only forms pass autoCommit false, while the forms taking
        // isCommit pass autoCommit true, so the choice of overload changes commit behaviour.
        return getConnection("WTDB", true,false);
    }
    public static Connection getConnection(String _system) throws Exception {
        
        return getConnection(_system, true,false);
    }
    public static Connection getConnection(boolean isCommit) throws Exception {
        return getConnection("WTDB", isCommit,true);
    }
    public static Connection getConnection(String _system, boolean isCommit) throws Exception {
        return getConnection(_system, isCommit,true);
    }
    public static Connection getConnection(boolean isCommit,boolean autoCommit) throws Exception {
        return getConnection("WTDB", isCommit,autoCommit);
    }
    public static Connection getConnection(String _system, boolean isCommit,boolean autoCommit) throws Exception {
		
		long time1=System.currentTimeMillis();
		
        // Trimming lets a padded name still find its pool entry; a null name is passed on
        // unchanged.
        if (_system != null) {
            _system = _system.trim();
        }
        
        Connection G_conn = com.fs.bean.misc.
											DBConnection.getConnection(_system);
        
        if (isCommit)
            G_conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        else
            G_conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        
        G_conn.setAutoCommit(autoCommit);
        
		
		long time2=System.currentTimeMillis();        
        // Logs how many milliseconds the pool lookup and setup took.
        Trace.debug("= WTConnection.getConnection = response time == "+(time2-time1)+" ==");
        return G_conn;
    }
    
    /**
     * Opens a new connection through the configured driver settings
     * instead of using the default pooled connection.
     * @exception java.lang.Exception<br>
     * @return<br>
     * connection<br>
     */
    public static Connection getNewConnection() throws Exception {
        return getNewConnection("WTDB", true,false);
    }
    public static Connection getNewConnection(String _system) throws Exception {
        return getNewConnection(_system, true,false);
    }
    public static Connection getNewConnection(boolean isCommit) throws Exception {
        return getNewConnection("WTDB", isCommit,true);
    }
    public static Connection getNewConnection(String _system, boolean isCommit) throws Exception {
        return getNewConnection(_system, isCommit,true);
    }
    public static Connection getNewConnection(boolean isCommit,boolean autoCommit) throws Exception {
        return getNewConnection("WTDB", isCommit,autoCommit);
    }
    public static Connection getNewConnection(String _system, boolean isCommit,boolean autoCommit) throws Exception {
        
        if (_system != null) {
            _system = _system.trim();
        }
        
		Connection G_conn = null;
		
		// Keys are the system name plus a suffix, e.g. "WTDB" gives "WTDBDRIVER", "WTDBURL",
		// "WTDBUSER" and "WTDBPASSWORD".
		String driver= (String)GlobalVariable.getVariable(_system+"DRIVER");
		String url=(String)GlobalVariable.getVariable(_system+"URL");
		String user=(String)GlobalVariable.getVariable(_system+"USER");
		String pwd=(String)GlobalVariable.getVariable(_system+"PASSWORD");
		
		// Loading the driver class by name lets DriverManager find it for the URL on the next
		// line.
		Class.forName(driver);
		G_conn=DriverManager.getConnection(url,user,pwd);
		
        if (isCommit)
            G_conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        else
            G_conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        
        G_conn.setAutoCommit(autoCommit);
       
        return G_conn;
    }
    
	/**
	 * 取得的連線要釋放時統一由此呼叫釋放
	 * @param _conn
	 */
	public static void release(Connection _conn) {
		try {
			// A ConnectionAdapter goes back to DBConnection under its own section instead of being
			// closed; a null connection matches neither branch and is ignored.
			if(_conn instanceof ConnectionAdapter) {				
				String section = ((ConnectionAdapter)_conn).getSection();
				DBConnection.release(_conn, section);
			} else if(_conn!=null) {
				_conn.close();
			}
		} catch(Exception ex){
			// Failures are printed, not rethrown, so release can run in catch and finally blocks
			// without masking the first error.
			ex.printStackTrace();
		}
	}
    
}
