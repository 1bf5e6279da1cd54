/*
 * Holds one user's logon record from table tuser as named members and fills them either from a
 * database row or from another bean. retrieve is the database path: it looks the user up by the
 * userid already set, hands the row to fetchResult, then reads email by a second query. obtain is
 * the bean path: it copies each member from the field name that initialize pairs with it through
 * map.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class LogonData extends BeanData {

    /**
     * Copies seven columns of the current row into members; authlevel, email and logondate are not
     * read here, which is why retrieve fetches email with its own query.
     */
    public void fetchResult(ResultSet rs) throws SQLException {
        super.fetchResult(rs);
        setUserid(rs.getString("userid"));
        setUserename(rs.getString("userename"));
        setUsertname(rs.getString("usertname"));
        setUserpassword(rs.getString("userpassword"));
        setUserbranch(rs.getString("userbranch"));
        setRole(rs.getString("role"));  
        setFirstloginflag(rs.getString("firstloginflag"));
    }
    
    /**
     * Adds this class's revision tag to the superclass's text; concatenating LogonData.class adds
     * its toString form, "class com.fs.smart.authen.LogonData".
     */
    public String fetchVersion() {
        return super.fetchVersion() + LogonData.class + "=$Revision: 1.0 $\n";
    }

    public String getAuthlevel() {
        return getString("authlevel");
    }

    public String getEmail() {
        return getString("email");
    }

    public Date getLogondate() {
        return getDate("logondate");
    }

    public String getUserbranch() {
        return getString("userbranch");
    }

    public String getUserename() {
        return getString("userename");
    }

    public String getUserid() {
        return getString("userid");
    }

    public String getUserpassword() {
        return getString("userpassword");
    }

    public String getUsertname() {
        return getString("usertname");
    }

    public String getRole() {
        return getString("role");
    }

    public String getFirstloginflag() {
        return getString("firstloginflag");
    }

    /**
     * Binds the bean to table tuser, registers members with their SQL types, and pairs each member
     * with the field name that obtain looks up through mapper, e.g. userid with user and userename
     * with name. logondate is mapped without a schema entry, and usertname gets neither.
     */
    protected void initialize() {
        super.initialize();
        this.setTable("tuser");
        this.addSchema("userid", Types.VARCHAR);
        this.addSchema("userename", Types.VARCHAR);
        this.addSchema("userpassword", Types.VARCHAR);
        this.addSchema("userbranch", Types.VARCHAR);
        this.map("userename", "name");
        this.map("userid", "user");
        this.map("userpassword", "password");
        this.map("userbranch", "branch");
        this.map("logondate", "logondate");
        this.addSchema("authlevel", Types.VARCHAR);
        this.map("authlevel", "authlevel");
        this.addSchema("email", Types.VARCHAR);
        this.map("email", "email");
        this.addSchema("role", Types.VARCHAR);
        this.map("role", "role");   
        this.addSchema("firstloginflag", Types.VARCHAR);
        this.map("firstloginflag", "firstloginflag");
    }

    /**
     * A null bean goes straight to the superclass. Otherwise each member is read from the field
     * named by mapper, as a string or, for logondate, as a date, and the superclass runs last,
     * after these members are set.
     */
    public boolean obtain(BeanSchemaInterface bean) throws Exception {
        if (bean == null) {
            return super.obtain(bean);
        }
        setUserid(bean.getFieldByName(mapper("userid")).asString());
        setUserename(bean.getFieldByName(mapper("userename")).asString());
        setUsertname(bean.getFieldByName(mapper("usertname")).asString());
        setUserpassword(bean.getFieldByName(mapper("userpassword")).asString());
        setUserbranch(bean.getFieldByName(mapper("userbranch")).asString());
        setLogondate(bean.getFieldByName(mapper("logondate")).asDate());
        setAuthlevel(bean.getFieldByName(mapper("authlevel")).asString());
        setEmail(bean.getFieldByName(mapper("email")).asString());
        setRole(bean.getFieldByName(mapper("role")).asString());
        setFirstloginflag(bean.getFieldByName(mapper("firstloginflag")).asString());
        return super.obtain(bean);
    }

    /**
     * Looks the user up by the current userid and returns 1 when a row exists, else 0; only the
     * first row is used.
     */
    public int retrieve(Connection conn) throws Exception {
        KnSQL sql = new KnSQL(this);
        sql.append("select * from " + getTable() + " where ");
        sql.append("userid=?userid ");
        sql.setParameter("userid", getUserid());
        int result = 0;
        ResultSet rs = sql.executeQuery(conn);
        if (rs.next()) {
            result++;
            fetchResult(rs);
        }
        // Runs only after a match. The first statement is closed before rs is reassigned so it is
        // not left open, and a null email is stored as an empty string.
        if (result > 0) {
            sql.clear();
            sql.append("select email from tuser where userid=?userid ");
            sql.setParameter("userid", this.getUserid());
            rs.getStatement().close();
            rs = sql.executeQuery(conn);
            if (rs.next()){
               String email = rs.getString("email");
               if (email == null){
                   email = "";
               }
               this.setEmail(email);
            }
        }
        // Closes the statement behind rs at this point: the email query after a match, the first
        // query otherwise. A failure while closing is swallowed and the count still returned, and
        // finally closes rs either way.
        try {
            Statement stm = rs.getStatement();
            if (stm != null) {
                stm.close();
            }
        } catch (Throwable th) {
            return result;
        } finally {
            rs.close();
        }
        return result;
    }

    public void setAuthlevel(String newAuthlevel) {
        setMember("authlevel", newAuthlevel);
    }

    public void setEmail(String newEmail) {
        setMember("email", newEmail);
    }

    public void setLogondate(Date newLogondate) {
        setMember("logondate", newLogondate);
    }

    public void setUserbranch(String newUserbranch) {
        setMember("userbranch", newUserbranch);
    }

    public void setUserename(String newUserename) {
        setMember("userename", newUserename);
    }

    public void setUserid(String newUserid) {
        setMember("userid", newUserid);
    }

    public void setUserpassword(String newUserpassword) {
        setMember("userpassword", newUserpassword);
    }

    public void setUsertname(String newUsertname) {
        setMember("usertname", newUsertname);
    }
    
    public void setRole(String newRole) {
        setMember("role", newRole);
    }    
    
    public void setFirstloginflag(String newFirstloginflag) {
        setMember("firstloginflag", newFirstloginflag);
    }     
}
