// Stand-in for the framework's com.fs.bean.misc.DBAuditLogger: writes one audit record (owner,
// process, action, content, time and sequence number) into table tauditlog; with logging on, the
// record goes to the log as well.
package com.fs.bean.misc;

import com.fs.bean.ctrl.BeanData;

import java.sql.Connection;
import java.sql.Timestamp;

public class DBAuditLogger extends BeanData {
	private boolean logging;

	protected void initialize() {
		super.initialize();
		setTable("tauditlog");
	}

	public void setOwner(String owner) {
		setMember("owner", owner);
	}

	public void setProcess(String process) {
		setMember("process", process);
	}

	public void setAction(String action) {
		setMember("action", action);
	}

	public void setContent(String content) {
		setMember("content", content);
	}

	public void setTime(long time) {
		setMember("logtime", new Timestamp(time));
	}

	public void setSeqno(int seqno) {
		setMember("seqno", seqno);
	}

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	/** Inserts the record; returns the rows written. */
	public int execute(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("insert into " + getTable() + "(owner,process,action,content,logtime,seqno) ");
		sql.append("values(?owner,?process,?action,?content,?logtime,?seqno)");
		if (logging) Trace.info(this, this);
		return sql.executeUpdate(connection);
	}
}
