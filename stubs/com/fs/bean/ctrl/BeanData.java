// Stand-in for the framework's com.fs.bean.ctrl.BeanData: the data class behind a bean. It holds its
// members by name, the table and schema it works on, the map from its field names to the bean's,
// the child rows it collects, and runs the action of the global bean (execute).
package com.fs.bean.ctrl;

import com.fs.bean.gener.BeanField;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class BeanData implements BeanDataInterface, java.io.Serializable {
	protected GlobalBean global;
	private String table;
	private final Map<String, Integer> schema = new LinkedHashMap<>();
	private final Map<String, String> mapping = new HashMap<>();
	private final Set<String> keyFields = new LinkedHashSet<>();
	private final Map<String, Object> members = new LinkedHashMap<>();
	private final Vector children = new Vector();
	private final Map transients = new HashMap();

	public BeanData() {
		initialize();
	}

	protected void initialize() {
	}

	public String fetchVersion() {
		return BeanData.class + "=$Revision: 1.0 $\n";
	}

	public void init(GlobalBean global) {
		this.global = global;
	}

	/** Shares the global bean of the data class that this one works for. */
	public void setRelatable(BeanData owner) {
		if (owner != null && global == null) global = owner.global;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getTable() {
		return table;
	}

	public String getTableName() {
		return table;
	}

	public void addSchema(String name, int sqlType) {
		schema.put(name, sqlType);
	}

	/** Maps a field of this data class to the bean field of another name. */
	public void map(String dataField, String beanField) {
		mapping.put(dataField, beanField);
	}

	/** The bean's name of a field: its mapped name, else the same name. */
	public String mapper(String dataField) {
		String beanField = mapping.get(dataField);
		return beanField == null ? dataField : beanField;
	}

	public void setKeyField(String name) {
		keyFields.add(name);
	}

	public void setMember(String name, Object value) {
		members.put(name, value);
	}

	public Object getMember(String name) {
		return members.get(name);
	}

	private BeanField field(String name) {
		return new BeanField(name, members.get(name));
	}

	public String getString(String name) {
		return field(name).asString();
	}

	public int getInt(String name) {
		return field(name).asInt();
	}

	public java.sql.Date getDate(String name) {
		return field(name).asDate();
	}

	public Timestamp getTimestamp(String name) {
		return field(name).asTimestamp();
	}

	public boolean getBoolean(String name) {
		return field(name).asBoolean();
	}

	/** Copies every member of another data class into this one. */
	public void retain(BeanData other) {
		members.putAll(other.members);
	}

	/** The members under the bean's field names. */
	public Map members() {
		Map result = new LinkedHashMap();
		for (Map.Entry<String, Object> entry : members.entrySet()) {
			result.put(mapper(entry.getKey()), entry.getValue());
		}
		return result;
	}

	public Object getIdentifier() {
		return getClass().getName() + (table == null ? "" : ":" + table);
	}

	public Map getTransient() {
		return transients;
	}

	/** Subclasses copy the bean's fields into their members; the bean itself needs nothing here. */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		return true;
	}

	/** Subclasses read their columns; nothing is read here. */
	public void fetchResult(ResultSet rs) throws SQLException {
	}

	public void add(BeanData child) {
		children.add(child);
	}

	public void removeAlls() {
		children.clear();
	}

	/** The child rows that the last action collected. */
	public Enumeration elements() {
		return children.elements();
	}

	public byte[] stringToBytes(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}

	public String bytesToString(ResultSet rs, String column) throws SQLException {
		byte[] bytes = rs.getBytes(column);
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	// ---------- statements built from the table, the schema and the key fields ----------
	// Parameters that the caller does not set are taken from the members of the same name.

	private String where() {
		StringBuilder sql = new StringBuilder();
		for (String key : keyFields) sql.append(sql.length() == 0 ? " where " : " and ").append(key).append("=?").append(key);
		return sql.toString();
	}

	public ExecuteStatement createQueryForInsert(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("insert into " + getTable() + "(" + String.join(",", schema.keySet()) + ") values(?"
				+ String.join(",?", schema.keySet()) + ")");
		return sql;
	}

	public ExecuteStatement createQueryForUpdate(Connection connection) throws Exception {
		StringBuilder set = new StringBuilder();
		for (String name : schema.keySet()) {
			if (!keyFields.contains(name)) set.append(set.length() == 0 ? "" : ",").append(name).append("=?").append(name);
		}
		KnSQL sql = new KnSQL(this);
		sql.append("update " + getTable() + " set " + set + where());
		return sql;
	}

	public ExecuteStatement createQueryForDelete(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("delete from " + getTable() + where());
		return sql;
	}

	public ExecuteStatement createQueryForRetrieve(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("select * from " + getTable() + where());
		return sql;
	}

	public ExecuteStatement createQueryForCollect(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("select * from " + getTable());
		return sql;
	}

	// ---------- the actions; the four-connection forms call the one-connection forms ----------

	public int insert(Connection connection) throws Exception {
		return 0;
	}

	public int update(Connection connection) throws Exception {
		return 0;
	}

	public int delete(Connection connection) throws Exception {
		return 0;
	}

	public int retrieve(Connection connection) throws Exception {
		return 0;
	}

	public int collect(Connection connection) throws Exception {
		return 0;
	}

	public int insert(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return insert(schema);
	}

	public int update(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return update(schema);
	}

	public int delete(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return delete(schema);
	}

	public int retrieve(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return retrieve(schema);
	}

	public int collect(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return collect(schema);
	}

	public boolean validateInsert(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return true;
	}

	public boolean validateUpdate(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return true;
	}

	public boolean validateDelete(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		return true;
	}

	/** Actions other than insert, update, delete, retrieve and collect; none is known here. */
	public int process(Connection schema, Connection domain, Connection console, Map transients, String action) throws Exception {
		return 0;
	}

	/** Runs after every action, even a failed one. */
	public void destroy(int mode) throws Exception {
	}

	/** Runs one action: insert, update and delete after their validation, any other through process. */
	public int perform(Connection schema, Connection domain, Connection console, Map transients, String action) throws Exception {
		if ("insert".equals(action)) return validateInsert(schema, domain, console, transients) ? insert(schema, domain, console, transients) : 0;
		if ("update".equals(action)) return validateUpdate(schema, domain, console, transients) ? update(schema, domain, console, transients) : 0;
		if ("delete".equals(action)) return validateDelete(schema, domain, console, transients) ? delete(schema, domain, console, transients) : 0;
		if ("retrieve".equals(action)) return retrieve(schema, domain, console, transients);
		if ("collect".equals(action)) return collect(schema, domain, console, transients);
		return process(schema, domain, console, transients, action);
	}

	/** Runs the global bean's action, then destroy; the action's failure comes first. */
	public int execute(Connection schema, Connection domain, Connection console, Map transients) throws Exception {
		String action = global == null ? null : global.getFsAction();
		int result;
		try {
			result = perform(schema, domain, console, transients, action);
		} catch (Exception ex) {
			try {
				destroy(GlobalBean.parseAction(action));
			} catch (Exception ignored) {
			}
			throw ex;
		}
		destroy(GlobalBean.parseAction(action));
		return result;
	}

	public String toString() {
		return getClass().getName() + members;
	}
}
