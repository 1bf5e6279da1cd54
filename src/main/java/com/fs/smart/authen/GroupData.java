/*
 * Stores one group's program rights in table tpright and writes audit entries, both taken from
 * menu trees written as XML. insert first deletes the group's rows. It then walks the xmltext tree
 * through getMap and initElement, building one merged ProgItem per itemname, and inserts one row
 * for each. It then walks the contents tree through getList and initList and writes one audit
 * record per qualifying item. Both trees are nested item elements, and ProgItem reads one
 * element's attributes; group, xmltext and contents are bean members set through the setters or
 * obtain.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.DBAuditLogger;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GroupData extends BeanData {
	/**
	 * Holds one item element's attributes: action, itemname as progid, text as title, and four
	 * permission flags that start as true.
	 */
	public class ProgItem {
		public String action = null;

		public String progid = null;

		public String title = null;

		public boolean insertflag = true;

		public boolean updateflag = true;

		public boolean deleteflag = true;

		public boolean retrieveflag = true;

		public ProgItem(Element root) {
			super();
			action = root.getAttribute("action");
			progid = root.getAttribute("itemname");
			title = root.getAttribute("text");
			// A flag turns off only for "false" in any letter case or for "0". Any other value
			// leaves it true, so insert="no" still grants insert, and so does a missing attribute,
			// because DOM getAttribute returns an empty string for it. A missing action, itemname
			// or text likewise becomes "".
			String attr = root.getAttribute("insert");
			if (attr != null
					&& (attr.equalsIgnoreCase("false") || attr.equals("0")))
				insertflag = false;
			attr = root.getAttribute("update");
			if (attr != null
					&& (attr.equalsIgnoreCase("false") || attr.equals("0")))
				updateflag = false;
			attr = root.getAttribute("delete");
			if (attr != null
					&& (attr.equalsIgnoreCase("false") || attr.equals("0")))
				deleteflag = false;
			attr = root.getAttribute("retrieve");
			if (attr != null
					&& (attr.equalsIgnoreCase("false") || attr.equals("0")))
				retrieveflag = false;
		}

		/**
		 * An item with a blank progid prints only its title, e.g. "title=MenuTree"; otherwise it
		 * prints e.g.
		 * "title=TFS003,progid=tfs003,insert=false,update=true,delete=true,retrieve=true". insert
		 * uses this text as the audit content.
		 */
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("title=" + title);
			if (progid != null && !progid.trim().equals("")) {
				buf.append(",progid=" + progid);
				buf.append(",insert=" + insertflag);
				buf.append(",update=" + updateflag);
				buf.append(",delete=" + deleteflag);
				buf.append(",retrieve=" + retrieveflag);
			}
			return buf.toString();
		}
	}

	/**
	 * Removes every row whose groupname equals the current group and returns the affected count,
	 * which insert adds to its total.
	 */
	public int delete(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("delete from " + getTable() + " where ");
		sql.append("groupname=?groupname ");
		sql.setParameter("groupname", getGroup());
		return sql.executeUpdate(connection);
	}

	public void fetchResult(ResultSet rs) throws SQLException {
		super.fetchResult(rs);
	}

	/**
	 * Appends this class's Class.toString text, "class com.fs.smart.authen.GroupData", and its
	 * revision tag to the superclass's version text.
	 */
	public String fetchVersion() {
		return super.fetchVersion()
				+ GroupData.class
				+ "=$Revision: 1.0 $\n";
	}

	/**
	 * @return the contents
	 */
	public String getContents() {
		return getString("contents");
	}

	/**
	 * @return the group
	 */
	public String getGroup() {
		return getString("group");
	}

	/**
	 * Flattens the tree into a list in pre-order, with root first; a null root gives an empty
	 * list. Only child elements named item are descended into, so other elements, their subtrees
	 * and text nodes are skipped.
	 */
	protected List getList(Element root, boolean allflag) {
		List result = new Vector();
		if (root == null)
			return result;
		ProgItem theOne = new ProgItem(root);
		// Because && binds tighter than ||, with allflag an item qualifies by a non-blank progid
		// or a non-blank title; without allflag only a non-blank progid counts.
		boolean valid = (theOne.progid != null)
				&& (!theOne.progid.trim().equals(""));
		if (allflag)
			valid = valid
					|| (theOne.title != null)
					&& (!theOne.title.trim().equals(""));
		if (valid)
			result.add(theOne);
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals("item")) {
					Element element = (Element) child;
					initList(element, result, allflag);
				}
			}
		}
		return result;
	}

	/**
	 * Builds a map from itemname to ProgItem covering root and its nested item elements. The
	 * TreeMap keeps the keys sorted, which fixes the order in which insert writes rows. An element
	 * with a blank itemname gets no entry, but its children are still searched.
	 */
	protected Map getMap(Element root) {
		Map result = new TreeMap();
		// if has progid mark it
		if (root == null)
			return result;
		String attr = root.getAttribute("itemname");
		if (attr != null && !attr.trim().equals("")) {
			ProgItem theOne = new ProgItem(root);
			ProgItem item = (ProgItem) result.get(attr);
			if (item != null) {
				// if == null add directly else update case by case
				theOne.insertflag = theOne.insertflag
						|| item.insertflag;
				theOne.updateflag = theOne.updateflag
						|| item.updateflag;
				theOne.deleteflag = theOne.deleteflag
						|| item.deleteflag;
				theOne.retrieveflag = theOne.retrieveflag
						|| item.retrieveflag;
			}
			// put to list
			result.remove(attr); // clear it
			result.put(attr, theOne);
		}
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals("item")) {
					Element element = (Element) child;
					initElement(element, result);
				}
			}
		}
		return result;
	}

	/**
	 * @return the xmltext
	 */
	public String getXmltext() {
		return getString("xmltext");
	}

	/**
	 * Recursive step of getMap: adds this element's ProgItem, if it has an itemname, and then
	 * visits each child item element.
	 */
	protected void initElement(Element root, Map map) {
		// if has progid mark it
		String attr = root.getAttribute("itemname");
		if (attr != null && !attr.trim().equals("")) {
			ProgItem theOne = new ProgItem(root);
			ProgItem item = (ProgItem) map.get(attr);
			// When an itemname repeats, the later element replaces the earlier entry, but each
			// flag becomes the OR of both, so a right granted anywhere in the tree survives.
			// Example: tfs003 appears first with insert="true" and later with insert="false"; the
			// entry ends with insert true and the later element's title and action.
			if (item != null) {
				// if == null add directly else update case by case
				theOne.insertflag = theOne.insertflag
						|| item.insertflag;
				theOne.updateflag = theOne.updateflag
						|| item.updateflag;
				theOne.deleteflag = theOne.deleteflag
						|| item.deleteflag;
				theOne.retrieveflag = theOne.retrieveflag
						|| item.retrieveflag;
			}
			// put to list
			map.remove(attr); // clear it
			map.put(attr, theOne);
		}
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals("item")) {
					Element element = (Element) child;
					initElement(element, map);
				}
			}
		}
	}

	/**
	 * Binds the bean to table tpright and declares group, xmltext and contents as VARCHAR fields,
	 * each mapped under its own name; obtain looks them up through mapper by these names.
	 */
	protected void initialize() {
		super.initialize();
		setTable("tpright");
		// add schema
		addSchema("group", java.sql.Types.VARCHAR);
		addSchema("xmltext", java.sql.Types.VARCHAR);
		map("group", "group");
		map("xmltext", "xmltext");
		addSchema("contents", java.sql.Types.VARCHAR);
		map("contents", "contents");
	}

	/**
	 * Recursive step of getList, using the same qualifying rule. It appends to the caller's list,
	 * so the final order is pre-order across the whole tree.
	 */
	protected void initList(Element root, List list, boolean allflag) {
		ProgItem theOne = new ProgItem(root);
		boolean valid = (theOne.progid != null)
				&& (!theOne.progid.trim().equals(""));
		if (allflag)
			valid = valid
					|| (theOne.title != null)
					&& (!theOne.title.trim().equals(""));
		if (valid)
			list.add(theOne);
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (child.getNodeName().equals("item")) {
					Element element = (Element) child;
					initList(element, list, allflag);
				}
			}
		}
	}

	/**
	 * Replaces the group's rights and logs contents on the caller's connection, returning the sum
	 * of deleted rows, inserted rows and the audit logger's results. A blank xmltext skips
	 * insertion, so the group ends with no rows, and a blank contents skips logging. A parse error
	 * propagates as an exception after the delete has already run.
	 */
	public int insert(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		// begin build sql
		sql.append("insert into " + getTable()
				+ "(groupname,programid,insflag,updflag,delflag,queryflag) ");
		sql.append("values(?groupname,?programid,?insflag,?updflag,?delflag,?queryflag)");
		// The statement and groupname are set once; only the other five parameters change for each
		// row.
		sql.setParameter("groupname", getGroup());
		// delete old first
		int result = delete(connection);
		// start process xmltext
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		// The factory is built here and kept, so the contents step below can reuse db.
		if (getXmltext() != null
				&& !getXmltext().trim().equals("")) {
			dbf = DocumentBuilderFactory.newInstance(); 
			dbf.setNamespaceAware(true);
			try {
				// keep external entities and DTDs out of the parse
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				db = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				throw new SAXException("Error creating document builder", e);
			}
			// begin render information
			StringBuffer buf = new StringBuffer();
			// The text is encoded as the declaration says, windows-874.
			buf.append("<?xml version=\"1.0\" encoding=\"windows-874\"?>");
			// The stored text must be a bare element without its own XML declaration, because a
			// second declaration after this prefix is not well-formed. Encoding the string with
			// the same charset keeps the bytes consistent with the declaration; getBytes replaces
			// any character outside windows-874.
			buf.append(getXmltext());
			InputStream is = new ByteArrayInputStream(buf.toString()
					.getBytes("windows-874"));
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			// get info
			Map map = getMap(root);
			// Each map entry gives one row, with flags written as "1" or "0" and rows inserted in
			// itemname order.
			if (!map.isEmpty()) {
				Iterator it = map.keySet().iterator();
				while (it.hasNext()) {
					String pid = (String) it.next();
					ProgItem item = (ProgItem) map.get(pid);
					if (item != null) {
						sql.setParameter("programid", item.progid);
						sql.setParameter("insflag", (item.insertflag ? "1"
								: "0"));
						sql.setParameter("updflag", (item.updateflag ? "1"
								: "0"));
						sql.setParameter("delflag", (item.deleteflag ? "1"
								: "0"));
						sql.setParameter("queryflag", (item.retrieveflag ? "1"
								: "0"));
						result += sql.executeUpdate(connection);
					}
				}
			}
		}
		// start process content
		if (getContents() != null
				&& !getContents().trim().equals("")) {
			// Reuses the builder from the xmltext step when one was created.
			if (dbf == null) {
				dbf = DocumentBuilderFactory.newInstance(); 
				dbf.setNamespaceAware(true);
				try {
					// keep external entities and DTDs out of the parse
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					db = dbf.newDocumentBuilder();
				} catch (Exception e) {
					throw new SAXException("Error creating document builder", e);
				}
			}
			// begin render information
			StringBuffer buf = new StringBuffer();
			buf.append("<?xml version=\"1.0\" encoding=\"windows-874\"?>"); 
			buf.append(getContents());
			InputStream is = new ByteArrayInputStream(buf.toString()
					.getBytes("windows-874"));
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			// get info
			List list = getList(root, true);
			// With allflag true, getList returns title-only menu nodes as well as programs, so
			// both are logged.
			if (!list.isEmpty()) {
				// All records from one call share this timestamp and are told apart by seqno,
				// which runs 1, 2, 3 and so on in list order.
				long time = System.currentTimeMillis();
				int seqno = 0;
				// One logger serves all items; owner, process, action, content, time, logging flag
				// and seqno are set again for each item before execute.
				DBAuditLogger loger = new DBAuditLogger(); 
				loger.setRelatable(this);
				Iterator it = list.iterator();
				while (it.hasNext()) {
					ProgItem item = (ProgItem) it.next();
					if (item != null) {
						String action = item.action;
						loger.setOwner(global.getFsUser()); 
						loger.setProcess(global.getFsProg()); 
						loger.setAction(action);
						// begin process for contents
						loger.setContent("group=" + getGroup() + "," + item.toString());
						loger.setTime(time);
						loger.setLogging(false);
						seqno++;
						loger.setSeqno(seqno);
						result += loger.execute(connection);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sample run: the tree has seven item elements, all with text, so getList returns seven items
	 * and insert writes seven audit records with seqno 1 to 7. xmltext is unset, so the only
	 * change to tpright is the delete for group TSOTEST.
	 */
	public static void main(String[] args) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("<item action=\"A\" id=\"i00\" text=\"TESTER Programs Listing\">\n");
			buf.append("\t<item action=\"A\" text=\"MenuTree\" id=\"i0\">\n");
			buf.append("\t\t<item action=\"A\" text=\"Sample Program\" id=\"i0_0\">\n");
			buf
					.append("\t\t\t<item action=\"A\" text=\"TFS001\" id=\"i0_0_1\" itemname=\"tfs001\" insert=\"false\" update=\"false\" delete=\"false\" retrieve=\"false\"></item>\n");
			buf
					.append("\t\t\t<item action=\"A\" text=\"TFS002\" id=\"i0_0_1\" itemname=\"tfs002\" insert=\"false\" update=\"false\" delete=\"false\" retrieve=\"false\"></item>\n");
			buf
					.append("\t\t\t<item action=\"A\" text=\"TFS003\" id=\"i0_0_2\" itemname=\"tfs003\" insert=\"false\" update=\"true\" delete=\"true\" retrieve=\"true\"></item>\n");
			buf
					.append("\t\t\t<item action=\"A\" text=\"TFS004\" id=\"i0_0_3\" itemname=\"tfs004\" insert=\"false\" update=\"true\" delete=\"true\" retrieve=\"true\"></item>\n");
			buf.append("\t\t</item>\n");
			buf.append("\t</item>\n");
			buf.append("</item>");
			System.out.println(buf);
			GroupData gd = new GroupData();
			GlobalBean gb=new GlobalBean();
			gb.setFsProg("tso001");
			gb.setFsVar("fsUser","tso");
			gd.init(gb);
			gd.setGroup("TSOTEST");
			gd.setContents(buf.toString());
			Connection conn = DBConnection.getConnection();
			int rows = gd.insert(conn);
			System.out.println("effected " + rows + " rows.");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null bean goes straight to the superclass. Otherwise group, xmltext and contents are
	 * copied from the fields named by mapper before the superclass handles the rest.
	 */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		if (bean == null)
			return super.obtain(bean);
		setGroup(bean
				.getFieldByName(mapper("group")).asString()); 
		setXmltext(bean.getFieldByName(
				mapper("xmltext")).asString()); 
		setContents(bean.getFieldByName(
				mapper("contents")).asString()); 
		return super.obtain(bean);
	}

	/**
	 * @param newContents
	 *            the contents to set
	 */
	public void setContents(String newContents) {
		setMember("contents", newContents);
	}

	/**
	 * @param newGroup
	 *            the group to set
	 */
	public void setGroup(String newGroup) {
		setMember("group", newGroup);
	}

	/**
	 * @param newXmltext
	 *            the xmltext to set
	 */
	public void setXmltext(String newXmltext) {
		setMember("xmltext", newXmltext);
	}
}
