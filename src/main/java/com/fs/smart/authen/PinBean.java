/*
 * Carries PIN settings for a user and account as thirteen named schema members: userid and account
 * as VARCHAR, eight members as SMALLINT, and maxsamedigit, mindiffdigit and maxarrangedigit as
 * VARCHAR. Every value goes in through setMember and comes out through getMember as a String, even
 * for members declared SMALLINT.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

import java.sql.Types;

public class PinBean extends BeanSchema {

    /**
     * Adds this class's revision tag to the superclass's version text, so the result names every
     * class in the chain.
     */
    public String fetchVersion() {
        return super.fetchVersion() + PinBean.class + "=$Revision: 1.0 $\n";
    }

    /**
     * Each getter reads the member under the exact name initialize registers, returned as a
     * String.
     */
    public String getAccount() {
        return getMember("account");
    }

    public String getAlertbeforeexpire() {
        return getMember("alertbeforeexpire");
    }

    public String getLoginfailtime() {
        return getMember("loginfailtime");
    }

    public String getMaxarrangedigit() {
        return getMember("maxarrangedigit");
    }

    public String getMaxpinlength() {
        return getMember("maxpinlength");
    }

    public String getMaxsamedigit() {
        return getMember("maxsamedigit");
    }

    public String getMindiffdigit() {
        return getMember("mindiffdigit");
    }

    public String getMinpinlength() {
        return getMember("minpinlength");
    }

    public String getNotchgpinuntilday() {
        return getMember("notchgpinuntilday");
    }

    public String getNotloginafterday() {
        return getMember("notloginafterday");
    }

    public String getPinexpireday() {
        return getMember("pinexpireday");
    }

    public String getTimenotusedoldpin() {
        return getMember("timenotusedoldpin");
    }

    public String getUserid() {
        return getMember("userid");
    }

    /**
     * Unlike LogonData, no table is set here; the bean only declares members and their SQL types.
     */
    protected void initialize() {
        super.initialize();
        addSchema("userid", Types.VARCHAR);
        addSchema("account", Types.VARCHAR);
        // These eight are declared SMALLINT, yet their getters and setters take and return String.
        addSchema("loginfailtime", Types.SMALLINT);
        addSchema("pinexpireday", Types.SMALLINT);
        addSchema("alertbeforeexpire", Types.SMALLINT);
        addSchema("timenotusedoldpin", Types.SMALLINT);
        addSchema("notloginafterday", Types.SMALLINT);
        addSchema("notchgpinuntilday", Types.SMALLINT);
        addSchema("minpinlength", Types.SMALLINT);
        addSchema("maxpinlength", Types.SMALLINT);
        // These three are VARCHAR, not SMALLINT like the limits above.
        addSchema("maxsamedigit", Types.VARCHAR);
        addSchema("mindiffdigit", Types.VARCHAR);
        addSchema("maxarrangedigit", Types.VARCHAR);
    }

    /**
     * Each setter writes under the exact name initialize registers, so a renamed member must be
     * changed in both places.
     */
    public void setAccount(String newAccount) {
        setMember("account", newAccount);
    }

    public void setAlertbeforeexpire(String newAlertbeforeexpire) {
        setMember("alertbeforeexpire", newAlertbeforeexpire);
    }

    public void setLoginfailtime(String newLoginfailtime) {
        setMember("loginfailtime", newLoginfailtime);
    }

    public void setMaxarrangedigit(String newMaxarrangedigit) {
        setMember("maxarrangedigit", newMaxarrangedigit);
    }

    public void setMaxpinlength(String newMaxpinlength) {
        setMember("maxpinlength", newMaxpinlength);
    }

    public void setMaxsamedigit(String newMaxsamedigit) {
        setMember("maxsamedigit", newMaxsamedigit);
    }

    public void setMindiffdigit(String newMindiffdigit) {
        setMember("mindiffdigit", newMindiffdigit);
    }

    public void setMinpinlength(String newMinpinlength) {
        setMember("minpinlength", newMinpinlength);
    }

    public void setNotchgpinuntilday(String newNotchgpinuntilday) {
        setMember("notchgpinuntilday", newNotchgpinuntilday);
    }

    public void setNotloginafterday(String newNotloginafterday) {
        setMember("notloginafterday", newNotloginafterday);
    }

    public void setPinexpireday(String newPinexpireday) {
        setMember("pinexpireday", newPinexpireday);
    }

    public void setTimenotusedoldpin(String newTimenotusedoldpin) {
        setMember("timenotusedoldpin", newTimenotusedoldpin);
    }

    public void setUserid(String newUserid) {
        setMember("userid", newUserid);
    }
}
