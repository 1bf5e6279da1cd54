// Stand-in for the framework's com.fs.bean.misc.KnSQL: SQL text with ?name parameters, run through
// a PreparedStatement. Each ?name (a whole identifier, outside quoted literals) becomes a JDBC
// parameter bound to the value set under that name, so a name may stand several times and values
// may be set before or after the text that uses them; null binds SQL NULL. With an owning data
// class, a name that was not set takes the owner's member of that name.
package com.fs.bean.misc;

import com.fs.bean.ctrl.BeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KnSQL implements ExecuteStatement {
	private final StringBuilder sql;
	private final Map<String, Object> parameters = new LinkedHashMap<>();
	private BeanData owner;

	public KnSQL() {
		sql = new StringBuilder();
	}

	public KnSQL(int capacity) {
		sql = new StringBuilder(capacity);
	}

	public KnSQL(String text) {
		sql = new StringBuilder(text);
	}

	public KnSQL(BeanData owner) {
		this();
		this.owner = owner;
	}

	public void append(String text) {
		sql.append(text);
	}

	/** Empties the text and the values. */
	public void clear() {
		sql.setLength(0);
		parameters.clear();
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	private PreparedStatement prepare(Connection connection) throws SQLException {
		List<String> names = new ArrayList<>();
		StringBuilder jdbc = new StringBuilder(sql.length());
		char quote = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (quote != 0) {
				if (c == quote) quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '?' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
				int end = i + 1;
				while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end))) end++;
				names.add(sql.substring(i + 1, end));
				jdbc.append('?');
				i = end - 1;
				continue;
			}
			jdbc.append(c);
		}
		PreparedStatement statement = connection.prepareStatement(jdbc.toString());
		try {
			for (int i = 0; i < names.size(); i++) {
				String name = names.get(i);
				Object value;
				if (parameters.containsKey(name)) {
					value = parameters.get(name);
				} else if (owner != null) {
					value = owner.getMember(name);
				} else {
					throw new SQLException("No value for parameter ?" + name + " in " + sql);
				}
				if (value == null) {
					statement.setNull(i + 1, Types.NULL);
				} else if (value instanceof java.util.Date && !(value instanceof java.sql.Date) && !(value instanceof java.sql.Timestamp)) {
					statement.setTimestamp(i + 1, new java.sql.Timestamp(((java.util.Date) value).getTime()));
				} else {
					statement.setObject(i + 1, value);
				}
			}
		} catch (SQLException ex) {
			statement.close();
			throw ex;
		}
		return statement;
	}

	public ResultSet executeQuery(Connection connection) throws SQLException {
		return prepare(connection).executeQuery();
	}

	public int executeUpdate(Connection connection) throws SQLException {
		try (PreparedStatement statement = prepare(connection)) {
			return statement.executeUpdate();
		}
	}

	public void printSQL() {
		Trace.debug(this, sql);
	}

	public void printParameter() {
		Trace.debug(this, parameters);
	}

	public String toString() {
		return sql.toString();
	}
}
