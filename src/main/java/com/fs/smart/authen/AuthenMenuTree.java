/*
 * Builds a menu tree under one root item, from XML streams or from code, and renders it as XML or
 * HTML. It also turns program item names into page URLs using lookup maps, and sets per-user
 * insert, update, delete and retrieve permissions on items. The program, project, group and role
 * maps are filled lazily by a menu initializer the first time a getter finds its map null. Group
 * permits are loaded lazily by a permit loader the first time an item is furnished. Both loaders
 * receive the section and the connection from getConnection, and release closes that connection
 * afterwards only when it is private. main is a command-line driver that loads files, saves XML
 * and writes a standalone HTML page.
 */
package com.fs.smart.authen;

import com.fs.bean.menu.MenuInitialLoader;
import com.fs.bean.menu.MenuInitializerInterface;
import com.fs.bean.menu.MenuTree;
import com.fs.bean.menu.OptionItem;
import com.fs.bean.menu.PermitItem;
import com.fs.bean.menu.PermitItemInterface;
import com.fs.bean.menu.PermitItemLoader;
import com.fs.bean.menu.PermitItemReader;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalMapping;
import com.fs.bean.util.GlobalVariable;
import com.fs.dev.version.VersionAdapter;
import com.fs.interfaces.ResettleRelatableInterface;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AuthenMenuTree extends VersionAdapter implements Cloneable,Serializable {
	/**
	 * Platform line separator appended after each tag written by transform.
	 */
	private static String LF = System.getProperty("line.separator");
	private AuthenMenuItemInterface menuItem = null;
	/**
	 * Image settings are static and read once when the class loads; the instance setters below
	 * overwrite them for every tree in the JVM.
	 */
	private static String collapImage = (String)GlobalVariable.getVariable("MENU_COLLAPIMAGE");
	private static String expandImage = (String)GlobalVariable.getVariable("MENU_EXPANDIMAGE");
	private static String imagePath = (String)GlobalVariable.getVariable("MENU_IMAGEPATH");
	private Map progMap = null; //Program List
	private Map projMap = null; //Project List
	private Map groupMap = null; //Group List
	private Map roleMap = null; //Role List
	private String user = null; //current user
	private String site = null; //Current site
	/**
	 * Keyed by group id; each value is a Hashtable from item name to PermitItem, as furnish reads
	 * it. It stays null until loadPermitItems runs with a non-blank user.
	 */
	private Hashtable grphat = null; //Program Permit List by Group
	/**
	 * True means permits from several groups add up, starting from nothing; false means each group
	 * can only narrow them, starting from everything.
	 */
	private boolean union = true; //if multiple groups then union ?
	private MenuInitializerInterface menuInitializer; //initializer for menu
	private PermitItemInterface permitItem; //Permit Item Loader
	private String section = null; //connection section to database
	private Connection connection = null; //database connection
	/**
	 * True unless a non-null connection was handed in through setConnection. Only a private
	 * connection is closed by release.
	 */
	private boolean privateConnection = true; //is private connection ?
	private String qualifier = null; //qualifier for menu item
	private BeanUtility util = null;
	/**
	 * furnish does nothing until this is set to true.
	 */
	private boolean furnished = false;
	public AuthenMenuTree() {
		this((String)null);
	}
	/**
	 * The root item is created expanded, and its description doubles as the tree's description.
	 */
	public AuthenMenuTree(String description) {
		menuItem = new AuthenMenuItem(this,description);
		menuItem.setExpand(true);
		init();
	}
	/**
	 * Each direct <item> child of the element becomes a top-level item with no group. The
	 * element's own text attribute is not read here, unlike in the load methods.
	 */
	public AuthenMenuTree(org.w3c.dom.Element root) {
		this((String)null);
		initItem(root,null);
	}
	public AuthenMenuItemInterface addItem(AuthenMenuItemInterface item) {
		return menuItem.addItem(item);
	}
	/**
	 * Prints the trace and returns null if super.clone throws.
	 */
	public Object clone() {
		try {
			AuthenMenuTree copy = (AuthenMenuTree)super.clone();
			return copy;
		} catch(CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * A blank group on the item falls back to its major item's group, which can pick the project
	 * when the program maps to several products.
	 */
	public String compose(AuthenMenuItemInterface item,String extension,String qualify) {
		if(item == null) return null;
		String group = item.getGroup();
		if(group == null || group.trim().length()<=0) {
			AuthenMenuItemInterface major = item.getMajorItem();
			if(major!=null) group = major.getGroup();
		}
		return compose(item.getItemname(),extension,qualify,group);
	}
	public String compose(String itemName) {
		return compose(itemName,(String)null);
	}
	public String compose(String itemName,String extension) {
		return compose(itemName,extension,(String)null);
	}
	public String compose(String itemName,String extension,String qualify) {
		return compose(itemName,extension,qualify,(String)null);
	}
	/**
	 * Returns null unless AUTO_COMPOSE is "true", and returns itemName unchanged when it has no
	 * program or project mapping. Calling the map getters may run initialize and hit the database.
	 */
	public String compose(String itemName,String extension,String qualify,String group) {
		String autocompose = (String)GlobalVariable.getVariable("AUTO_COMPOSE");
		if(autocompose == null || !autocompose.equalsIgnoreCase("true")) return null;

		String maincompose = (String)GlobalVariable.getVariable("COMPOSE_MAIN");
		boolean mainflag = (maincompose != null && maincompose.equalsIgnoreCase("true"));

		// A blank name is returned as is, before any map lookup.
		if(itemName==null || itemName.trim().equals("")) return itemName;
		if(extension==null) extension = "html";

		Map pmap = getPrograms();
		Map jmap = getProjects();
		Map gmap = getGroups();

		if(pmap!=null) {
			String product = (String)pmap.get(itemName);
			if(product!=null && jmap != null) {
				String prod = product;
				// Only a comma after the first character counts as several products. In that case
				// the group's product list replaces the program's list.
				if(prod.indexOf(",") > 0 && group != null && gmap != null) {
					String products = (String)gmap.get(group);
					if(products != null) prod = products;
				}
				// pick up first one if there are multiple products
				int idx = prod.indexOf(",");
				if(idx > 0) prod = prod.substring(0,idx);
				OptionItem project = (OptionItem)jmap.get(prod);
				if(project!=null) {
					String url = project.getValue();
					if(url!=null && url.length()>0) {
						// Appends a trailing slash when missing; a missing or empty project value
						// falls back to the relative "../".
						char ch = url.charAt(url.length()-1);
						if(ch!='/') url += "/";
					} else url = "../";
					// Flag "1" or "Y" upper-cases only the folder name, not the file name.
					boolean capital = project.getFlag()!=null && (project.getFlag().equals("1") || project.getFlag().equals("Y"));
					if(qualify==null || qualify.equals("")) qualify = "main";
					// With COMPOSE_MAIN true the page is <name>_<qualify>.jsp, with qualify
					// defaulting to "main"; otherwise it is <name>.<extension>.
					return url + (capital?itemName.toUpperCase():itemName) + "/" + (mainflag?itemName+"_"+qualify+".jsp":itemName+"."+extension);
				}
			}
		}
		return itemName;
	}
	public AuthenMenuItemInterface createMenuItem() {
		return new AuthenMenuItem(this);
	}
	public AuthenMenuItemInterface createMenuItem(String description) {
		return new AuthenMenuItem(this,description);
	}
	public AuthenMenuItemInterface createMenuItem(String description, String itemName) {
		return new AuthenMenuItem(this,description,itemName);
	}
	public String fetchVersion() {
		return super.fetchVersion() + AuthenMenuTree.class + "=$Revision: 1.0 $\n";
	}
	/**
	 * Closes a private connection if one is still open when the object is collected.
	 */
	protected void finalize() throws Throwable { //destructor
		release();
		connection = null;
		super.finalize();
	}
	public AuthenMenuItemInterface findItem(String itemName) {
		return menuItem.findItem(itemName);
	}
	/**
	 * Linear scan of every descendant, compared case-insensitively; the first match wins. A blank
	 * group returns null without scanning.
	 */
	public AuthenMenuItemInterface findItemByGroup(String group) {
		if(group == null || group.trim().equals("")) return null;
		Vector vector = menuItem.getAllChilds();
		if(vector==null) return null;
		int isz = vector.size();
		for(int i = 0;i<isz;i++) {
			AuthenMenuItemInterface item = (AuthenMenuItemInterface)vector.elementAt(i);
			if(item!=null && group.equalsIgnoreCase(item.getGroup())) return item;
		}
		return null;
	}
	/**
	 * Runs only when furnished is set and a user is known, and loads the group permits on first
	 * use.
	 */
	protected void furnish(AuthenMenuItem item){
		if(!isFurnished()) return;
		if(getUser() == null || getUser().trim().length()<=0) return;
		if(grphat==null) loadPermitItems();
		// Starting flags: all false in union mode, so each group's permits are added with obtain.
		// All true otherwise, so each group's permits narrow them with retain.
		item.setCanInsert(!isUnion());
		item.setCanUpdate(!isUnion());
		item.setCanDelete(!isUnion());
		item.setCanRetrieve(!isUnion());
		item.setCanAlls(!isUnion());
		// Example in union mode: group A permits insert and group B permits update, so the item
		// ends with both. An item found in no group keeps the starting flags: nothing in union
		// mode, everything otherwise.
		Enumeration keys = grphat.keys();
		while(keys.hasMoreElements()) {
			String groupid = (String)keys.nextElement();
			Hashtable phat = (Hashtable)grphat.get(groupid);
			if(phat == null) continue;
			String pid = item.getItemname();
			if(pid == null) continue;
			PermitItem perm = (PermitItem)phat.get(pid);
			if(perm == null) continue;
			if(isUnion()) {
				item.obtain(perm.permits());
			} else {
				item.retain(perm.permits());
			}
		}
	}
	public static String getCollapImage() {
		return collapImage;
	}
	/**
	 * Opens the section's connection on first use and caches it until release clears it.
	 */
	protected Connection getConnection() throws Exception {
		if(connection==null) connection = DBConnection.getConnection(getSection());
		return connection;
	}
	public String getDescription() {
		return menuItem.getDescription();
	}
	public static String getExpandImage() {
		return expandImage;
	}
	/**
	 * initialize rebuilds all four maps, not just this one, whenever this map is null.
	 */
	public Map getGroups() {
		if(groupMap==null) initialize();
		return groupMap;
	}
	public static String getImagePath() {
		return imagePath;
	}
	public MenuInitializerInterface getMenuInitializerInterface() {
		return menuInitializer;
	}
	/**
	 * Keys are prefixed with "<section>_", for example MAIN_USER and MAIN_URL for section MAIN; a
	 * null section uses the bare keys. Settings are checked in the order driver, user, password,
	 * URL, and the first missing one raises an SQLException naming the section.
	 */
	public static Connection getNewConnection(String section) throws Exception {
		String user = (String)GlobalVariable.getVariable((section==null?"":section+"_")+"USER");
		String password = (String)GlobalVariable.getVariable((section==null?"":section+"_")+"PASSWORD");
		String url = (String)GlobalVariable.getVariable((section==null?"":section+"_")+"URL");
		String driver = (String)GlobalVariable.getVariable((section==null?"":section+"_")+"DRIVER");
		if(driver==null) throw new SQLException("Driver name is not specified (" + section + ")");
		if(user==null) throw new SQLException("User is not specified (" + section + ")");
		if(password==null) throw new SQLException("Password is not defined (" + section + ")");
		if(url==null) throw new SQLException("URL is not specified (" + section + ")");
		Trace.info("loading driver "+driver);
		// Loads the driver class so it can register with DriverManager before the connect call.
		Class.forName(driver);
		Trace.info("create connection ...");
		return DriverManager.getConnection(url, user, password);
	}
	public PermitItemInterface getPermitItemInterface() {
		return permitItem;
	}
	/**
	 * Lazily initialized; see getGroups.
	 */
	public Map getPrograms() {
		if(progMap==null) initialize();
		return progMap;
	}
	public Map getProjects() {
		if(projMap==null) initialize();
		return projMap;
	}
	public String getQualifier() {
		return qualifier;
	}
	public Map getRoles() {
		if(roleMap==null) initialize();
		return roleMap;
	}
	public AuthenMenuItemInterface getRoot() {
		return menuItem;
	}
	public String getSection() {
		return section;
	}
	public String getUser() {
		return user;
	}
	private void init() {
		util = new BeanUtility(this);
	}
	/**
	 * Fills fresh maps in place through the loader. On an exception the maps stay non-null,
	 * possibly empty or partly filled, so the getters will not retry the load.
	 */
	protected void initialize() {
		try {
			// TreeMaps keep the keys sorted, so logs and any iteration follow key order.
			progMap = new TreeMap(); //Program List
			projMap = new TreeMap(); //Project List
			groupMap = new TreeMap(); //Group List
			roleMap = new TreeMap();
			if(getMenuInitializerInterface()!=null) {
				Trace.debug(this,"menu initializer " + getMenuInitializerInterface());
				// Loaders that accept a back-reference get this tree before they start loading.
				if(getMenuInitializerInterface() instanceof com.fs.interfaces.ResettleRelatableInterface) {
					((ResettleRelatableInterface)getMenuInitializerInterface()).setRelatable(this);
				}
				// Section and connection must be set before initialize is called, since the loader
				// reads its data through them.
				getMenuInitializerInterface().setSection(getSection());
				getMenuInitializerInterface().setConnection(getConnection());
				getMenuInitializerInterface().initialize(getUser(),getSite(),progMap,projMap,groupMap,roleMap);
			} else {
				// The class name comes from GlobalMapping and defaults to MenuInitialLoader. An
				// object that is not a MenuInitializerInterface is skipped and leaves the maps
				// empty.
				String loader = GlobalMapping.getProperty(MenuInitialLoader.class.getName(),MenuInitialLoader.class.getName());
				Trace.debug(this,"instantiate menu initializer : " + loader);
				Class cls = Class.forName(loader);
				Object object = cls.newInstance();
				if(object instanceof ResettleRelatableInterface) ((ResettleRelatableInterface)object).setRelatable(this);

				if(object instanceof MenuInitializerInterface) {
					MenuInitializerInterface instance = (MenuInitializerInterface)object;
					instance.setSection(getSection());
					instance.setConnection(getConnection());
					instance.initialize(getUser(),getSite(),progMap,projMap,groupMap,roleMap);
				}
			}
			Trace.info(this,"program : ("+getUser()+")" + progMap);
			Trace.info(this,"project : ("+getUser()+")" + projMap);
			Trace.info(this,"groups  : ("+getUser()+")" + groupMap);
			// The connection is no longer needed once the maps are filled. An external connection
			// stays open.
			release(); // close private connection
		} catch(Exception ex) {
			ex.printStackTrace();
			release();
		}
	}
	/**
	 * Only direct element children named "item" are taken; text, comments and other elements are
	 * ignored. Each new item is tagged with the given group.
	 */
	protected void initItem(org.w3c.dom.Element root,String group) {
		org.w3c.dom.NodeList children = root.getChildNodes();
		for(int i = 0;i<children.getLength();i++) {
			org.w3c.dom.Node child = children.item(i);
			if(child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				if(child.getNodeName().equals("item")) {
					addItem(new AuthenMenuItem(this,(org.w3c.dom.Element)child,group));
				}
			}
		}
	}
	public boolean isFurnished(){
		return furnished;
	}
	public boolean isUnion(){
		return union;
	}
	public void load(InputStream[] is) throws Exception {
		load(is,(String)null,(String[])null);
	}
	public void load(InputStream[] is,String[] groups) throws Exception {
		load(is,(String)null,groups);
	}
	public void load(InputStream[] is,String title) throws Exception {
		load(is,title,(String[])null);
	}
	/**
	 * A null or empty array does nothing. Otherwise the root description is always overwritten
	 * with the title, or with "Programs" when the title is blank.
	 */
	public void load(InputStream[] is, String title,String[] groups) throws Exception {
		if(is == null) return;
		if(is.length>0) {
			if(title == null || title.trim().equals("")) title = "Programs";
			menuItem.setDescription(title);
			for(int i = 0;i<is.length;i++) {
				String group = null;
				// Groups pair with streams by index. Example: three streams and one group give the
				// second and third stream a null group.
				if(groups!=null && i<groups.length) group = groups[i];
				System.out.println("=========================================================");
				System.out.println("loading group : " + group);
				loading(is[i],group);
			}
		}
	}
	/**
	 * The stream's <item> children are added directly under the root, not wrapped in a node for
	 * the document.
	 */
	public void load(InputStream is) throws Exception {
		if(is == null) return;

	    DocumentBuilderFactory dbf =	DocumentBuilderFactory.newInstance();
	    dbf.setNamespaceAware(true);
	    DocumentBuilder db = null;
        try {
            // do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException("Error creating document builder", e);
        }
        org.w3c.dom.Document doc = db.parse(is);
		org.w3c.dom.Element root = doc.getDocumentElement();
		String text = root.getAttribute("text");
		// The document's text attribute names the root only if the root has no non-blank
		// description yet.
		if(text!=null && !text.trim().equals("") && !(menuItem.getDescription()!=null && menuItem.getDescription().trim().length()>0)) {
			menuItem.setDescription(text);
		}
		initItem(root,null);
	}
	/**
	 * Sets the tree's user, then adds the whole document element as one child of the root. main
	 * uses this for the favourites file.
	 */
	public void load(InputStream is,String user) throws Exception {
		if(is == null) return;
	    DocumentBuilderFactory dbf =	DocumentBuilderFactory.newInstance();
	    dbf.setNamespaceAware(true);
	    DocumentBuilder db = null;
        try {
            // do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException("Error creating document builder", e);
        }
        org.w3c.dom.Document doc = db.parse(is);
		org.w3c.dom.Element root = doc.getDocumentElement();
		String text = root.getAttribute("text");
		if(text!=null && !text.trim().equals("") && !(menuItem.getDescription()!=null && menuItem.getDescription().trim().length()>0)) {
			menuItem.setDescription(text);
		}
		setUser(user);
		addItem(new AuthenMenuItem(this,root));
	}
	/**
	 * Like the user variant, the document element becomes one child of the root, here tagged with
	 * the group.
	 */
	public void loading(InputStream is,String group) throws Exception {
		if(is == null) return;

	    DocumentBuilderFactory dbf =	DocumentBuilderFactory.newInstance();
	    dbf.setNamespaceAware(true);
	    DocumentBuilder db = null;
        try {
            // do not resolve external entities or DTDs
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException("Error creating document builder", e);
        }
        org.w3c.dom.Document doc = db.parse(is);
		org.w3c.dom.Element root = doc.getDocumentElement();
		String text = root.getAttribute("text");
		if(text!=null && !text.trim().equals("") && !(menuItem.getDescription()!=null && menuItem.getDescription().trim().length()>0)) {
			menuItem.setDescription(text);
		}
		addItem(new AuthenMenuItem(this,root,group));
	}
	/**
	 * Does nothing without a user, so grphat can stay null. Each call replaces grphat with a fresh
	 * table, dropping earlier permits.
	 */
	protected void loadPermitItems() {
		if(getUser() == null || getUser().trim().length()<=0) return;
		try {
			grphat = new Hashtable(); //Program Permit List by Group
			if(getPermitItemInterface()!=null) {
				Trace.debug(this,"permit item interface " + getPermitItemInterface());
				getPermitItemInterface().setSection(getSection());
				getPermitItemInterface().setConnection(getConnection());
				getPermitItemInterface().load(getUser(),getSite(),grphat);
			} else {
				// The loader class comes from GlobalMapping and defaults to PermitItemLoader. A
				// class that is not a PermitItemInterface leaves grphat empty.
				String loader = GlobalMapping.getProperty(PermitItemLoader.class.getName(),PermitItemLoader.class.getName());
				Trace.debug(this,"instantiate permit loader : " + loader);
				Class cls = Class.forName(loader);
				Object object = cls.newInstance();
				if(object instanceof PermitItemInterface) {
					PermitItemInterface instance = (PermitItemInterface)object;
					instance.setSection(getSection());
					instance.setConnection(getConnection());
					instance.load(getUser(),getSite(),grphat);
				}
			}
			// Releases a private connection after loading; an external one is left open.
			release(); // close private connection
		} catch (Exception ex) {
			ex.printStackTrace();
			release();
		}
	}
	public void loadXML(String xml) throws Exception {
		if(xml == null) return;
		// The string is turned into bytes with the platform default charset before parsing.
		load(new ByteArrayInputStream(xml.getBytes()));
	}
	/*
		-xml : menu file
		-html : output html
		-s : save xml tree to file
		-ms : main section to data base connection
		-u : user
		-g : group name
		-prm : permit interface class
		-mnu : menu initializer interface
		-title : title
		-favor : favourite
	*/
	public static void main(String[] args) {
		try {
			// With no arguments, only the usage text is printed.
			if(args.length>0) {
				String title = "Program Listing";
				String htmlfile = null;
				String outfile = null;
				String favorfile = null;
				Vector flist = new Vector();
				Vector glist = new Vector();
				AuthenMenuTree tree = new AuthenMenuTree();
				// The permit reader is the default; -prm replaces it.
				tree.setPermitItemInterface(new PermitItemReader());
				int isz = args.length;
				// Each option reads the argument after it, but the loop does not skip that value.
				// The value is visited again and ignored unless it is itself an option name. -xml
				// and -g may repeat and pair up in order.
				for(int i = 0;i<isz;i++) {
					String para = args[i];
					if(para.equalsIgnoreCase("-xml")) {
						if(args.length > i+1) {
							flist.addElement(args[i+1]);
						}
					} else if(para.equalsIgnoreCase("-html")) {
						if(args.length > i+1) {
							htmlfile = args[i+1];
						}
					} else if(para.equalsIgnoreCase("-favor")) {
						if(args.length > i+1) {
							favorfile = args[i+1];
						}
					} else if(para.equalsIgnoreCase("-s")) {
						if(args.length > i+1) {
							outfile = args[i+1];
						}
					} else if(para.equalsIgnoreCase("-u")) {
						if(args.length > i+1) {
							tree.setUser(args[i+1]);
						}
					} else if(para.equalsIgnoreCase("-g")) {
						if(args.length > i+1) {
							glist.addElement(args[i+1]);
						}
					} else if(para.equalsIgnoreCase("-title")) {
						if(args.length > i+1) {
							title = args[i+1];
						}
					} else if(para.equalsIgnoreCase("-ms")) {
						if(args.length > i+1) {
							tree.setSection(args[i+1]);
						}
					} else if(para.equalsIgnoreCase("-prm")) {
						if(args.length > i+1) {
							tree.setPermitItemInterface(args[i+1]);
						}
					} else if(para.equalsIgnoreCase("-mnu")) {
						if(args.length > i+1) {
							tree.setMenuInitializerInterface(args[i+1]);
						}
					}
				}
				// A connection made here is non-null, so setConnection marks it external and
				// release never closes it.
				if(tree.getSection()!=null) {
					tree.setConnection(AuthenMenuTree.getNewConnection(tree.getSection()));
				}
				// Favourites are loaded first, so they appear before the menu files under the
				// root.
				if(favorfile!=null) {
					File mf = new File(favorfile);
					if(mf.exists()) {
						FileInputStream fin = new FileInputStream(mf);
						tree.load(fin,tree.getUser());
						fin.close();
					}
				}
				if(flist.size()>0) {
					Vector ilist = new Vector();
					String[] groups = new String[glist.size()];
					glist.toArray(groups);
					int isz1 = flist.size();
					for(int i = 0;i<isz1;i++) {
						String xmlfile = (String)flist.elementAt(i);
						File file = new File(xmlfile);
						// Missing files are skipped silently, which shifts the pairing with
						// groups. Example: with files X and Y and groups g1 and g2, if X is
						// missing then Y gets g1.
						if(file.exists()) {
							ilist.addElement(new FileInputStream(file));
						}
					}
					InputStream[] is = new InputStream[ilist.size()];
					ilist.toArray(is);
					tree.load(is,title,groups);
					for(int i = 0;i<is.length;i++) is[i].close();
				} else {
					AuthenMenuItemInterface it1 = tree.addItem(tree.createMenuItem("AAAA"));
					it1.addItem(tree.createMenuItem("MMM","prg001"));
					it1.addItem(tree.createMenuItem("OOO","prg005"));
					AuthenMenuItemInterface it2 = it1.addItem(tree.createMenuItem("NNN"));
					AuthenMenuItemInterface it3 = it2.addItem(tree.createMenuItem("PPP","prg002"));
					it3.addItem(tree.createMenuItem("QQQ","prg006"));
					tree.addItem(tree.createMenuItem("BBBB","prg003"));
					tree.addItem(tree.createMenuItem("CCCC","prg004"));
				}
				// The XML is saved before the HTML is written, and either can be requested alone.
				if(outfile!=null) tree.save(outfile);
				if(htmlfile!=null) {
					System.out.println("saving as " + htmlfile);
					FileOutputStream fout = new FileOutputStream(htmlfile);
					PrintWriter out = new PrintWriter(fout);
					out.println("<html>");
					out.println("<head>");
					out.println("<title>Menu Tree</title>");
					out.println("<link rel=\"STYLESHEET\" type=\"text/css\" href=\"../CSS/fstree.css\">");
					out.println("<script>");
					out.println("var openImage = \"../imgs/folderOpen.gif\";");
					out.println("var closeImage = \"../imgs/folderClosed.gif\";");
					out.println("var lastSelected;");
					out.println("function itemDoubleClick(src) {");
					out.println("}");
					out.println("function selectedClick(src) {");
					out.println("\tif(lastSelected && (src==lastSelected)) return;");
					out.println("\tif(src.className==\"standartTreeRow\") {");
					out.println("\t\tsrc.className = \"selectedTreeRow\";");
					out.println("\t}");
					out.println("\tif(lastSelected) lastSelected.className = \"standartTreeRow\";");
					out.println("\tlastSelected = src;");
					out.println("}");
					out.println("function folderClick(src) {");
					out.println("\tvar rowNode = src.parentNode.parentNode;");
					out.println("\tvar tbodyNode = src.parentNode.parentNode.parentNode;");
					out.println("\tvar aNodes=tbodyNode.childNodes;");
					out.println("\tfor(var i=0;i<aNodes.length;i++) {");
					out.println("\t\tif(aNodes[i]!=rowNode) {");
					out.println("\t\t\tif(aNodes[i].style.display==\"none\") {");
					out.println("\t\t\t\taNodes[i].style.display = \"\";");
					out.println("\t\t\t\tsrc.src = rowNode.getAttribute(\"img1\");");
					out.println("\t\t\t\tvar imgNode = rowNode.childNodes[1].childNodes[0];");
					out.println("\t\t\t\timgNode.src = openImage;");
					out.println("\t\t\t} else {");
					out.println("\t\t\t\taNodes[i].style.display = \"none\";");
					out.println("\t\t\t\tsrc.src = rowNode.getAttribute(\"img2\");");
					out.println("\t\t\t\tvar imgNode = rowNode.childNodes[1].childNodes[0];");
					out.println("\t\t\t\timgNode.src = closeImage;");
					out.println("\t\t\t}");
					out.println("\t\t}");
					out.println("\t}");
					out.println("}");
					out.println("function selectedDoubleClick(src) {");
					out.println("\tif(src.tagName==\"TD\") src.childNodes[0].className = \"standartTreeRow\";");
					out.println("\tvar rowNode = src.parentNode.parentNode;");
					out.println("\tif(rowNode.getAttribute(\"leaf\")==\"false\") {");
					out.println("\t\tfolderClick(rowNode.childNodes[0].childNodes[0]);");
					out.println("\t} else itemDoubleClick(src);");
					out.println("}");
					out.println("</script>");
					out.println("</head>");
					out.println("<body style=\"background-color: #E7EFFF;\">");
					out.println("<div id=\"treeboxbox_tree\" style=\"width:100%;height:100%;background-color: #E7EFFF;border :1px solid Silver; overflow:auto;\">");
					// The page's script relies on the row attributes img1, img2 and leaf emitted
					// by the item transform.
					tree.transform(out);
					out.println("</div>");
					out.println("</body>");
					out.println("</html>");
					out.close();
					fout.close();
				}
			} else {
				System.out.println("USAGE : " + MenuTree.class);
				System.out.println("\t-xml xml menu file");
				System.out.println("\t-html out put to html file");
				System.out.println("\t-s save xml tree to file");
				System.out.println("\t-ms main section to data base connection");
				System.out.println("\t-u user");
				System.out.println("\t-g group name");
				System.out.println("\t-prm permit interface class");
				System.out.println("\t-mnu menu initializer interface");
				System.out.println("\t-title title");
				System.out.println("\t-favor favourite");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Close errors are swallowed. The field is cleared so the next getConnection reopens from the
	 * section.
	 */
	protected void release() {
		Trace.debug(this,this + " release (" + privateConnection + ") : " + connection);
		if(privateConnection && connection!=null) {
			try{ connection.close(); } catch(Exception e) {}
			connection = null;
		}
	}
	/**
	 * Closing the writer also closes the given stream.
	 */
	public void save(OutputStream output) throws IOException {
		//note: no encoding specified in output
		BufferedWriter writer = null;
		writer = new BufferedWriter(new OutputStreamWriter(output));
		writer.write("<?xml version=\"1.0\" encoding=\"" + GlobalVariable.getEncoding() + "\"?>\n");
		writer.write(toXML());
		writer.close();
	}
	public void save(String filename) throws IOException {
		System.out.println("saving as " + filename);
		FileOutputStream fos = new FileOutputStream(filename);
		save(fos);
		fos.close();
	}
	/**
	 * Writes a static field, so the change applies to all trees.
	 */
	public void setCollapImage(String image) {
		collapImage = image;
	}
	/**
	 * A non-null connection becomes external and is never closed by release. Passing null returns
	 * to private mode, so the next getConnection opens one from the section.
	 */
	public void setConnection(Connection connection) {
		this.connection = connection;
		privateConnection = (this.connection==null);
	}
	public void setDescription(String description) {
		menuItem.setDescription(description);
	}
	public void setExpandImage(String image) {
		expandImage = image;
	}
	public void setFurnished(boolean furnished){
		this.furnished = furnished;
	}
	public void setImagePath(String path) {
		imagePath = path;
	}
	public void setMenuInitializerInterface(MenuInitializerInterface initializer) {
		menuInitializer = initializer;
	}
	/**
	 * Instantiates the named class by reflection. On a failure or a class of the wrong type, the
	 * current initializer is kept and only a trace is printed.
	 */
	public void setMenuInitializerInterface(String initializer) {
		if(initializer==null) return;
		try {
			Class clazz = Class.forName(initializer);
			Object object = clazz.newInstance();
			if(object instanceof MenuInitializerInterface) {
				setMenuInitializerInterface((MenuInitializerInterface)object);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void setPermitItemInterface(PermitItemInterface permiter) {
		permitItem = permiter;
	}
	/**
	 * Same reflection rules as the initializer variant: a bad name or wrong type keeps the current
	 * permit loader.
	 */
	public void setPermitItemInterface(String permiter) {
		if(permiter==null) return;
		try {
			Class clazz = Class.forName(permiter);
			Object object = clazz.newInstance();
			if(object instanceof PermitItemInterface) {
				setPermitItemInterface((PermitItemInterface)object);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * A later getter that finds another map null runs initialize, which replaces this map as well.
	 */
	public void setPrograms(Map programs) {
		progMap = programs;
	}
	public void setProjects(Map projects) {
		projMap = projects;
	}
	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}
	public void setSection(String section) {
		this.section = section;
	}
	/**
	 * Read by furnish to choose the starting flags and whether group permits add up or narrow.
	 */
	public void setUnion(boolean union) {
		this.union = union;
	}
	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * Wraps the root's XML in a tree element with id 0, the form save writes after the XML
	 * declaration.
	 */
	public String toXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<tree id=\"0\">\n");
		buf.append(menuItem.toXML());
		buf.append("</tree>\n");
		return buf.toString();
	}
	/**
	 * A null writer is ignored. The root item renders the rows inside one container DIV.
	 */
	public void transform(Writer out) throws IOException {
		if(out == null) return;
		out.write("<DIV class=containerTableStyle style=\"WIDTH: 100%; HEIGHT: 100%\">"+LF);
		menuItem.transform(out);
		out.write("</DIV>"+LF);
	}
	/**
	 * Passed along with the user to both the menu initializer and the permit loader.
	 */
	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
}
