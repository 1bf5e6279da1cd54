package com.fs.smart.authen;

import java.sql.ResultSet;

/**
 * Maps a user to its policy group.
 */

public class PolicyGroup {
    /**
     * Public fields filled straight from a result row; policygroup is used as a key into the
     * policy cache.
     */
    public String userid, policygroup;
/**
 * Reads the userid and policygroup columns from the current row.
 */
public void fetchResult(ResultSet rs)
	throws Exception {
	  userid = rs.getString("userid");
	  policygroup = rs.getString("policygroup");
  }
}
