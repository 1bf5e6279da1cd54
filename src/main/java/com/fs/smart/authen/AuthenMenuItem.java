/*
 * Models one node of a permission-aware menu tree: a title, item name, URL, group and role, plus a
 * map of lower-cased action names to permission strings. A node is usually built from a DOM `item`
 * element by `init`, which reads known attributes, stores every other attribute as a permission,
 * lets the owning `AuthenMenuTree` furnish it, and then recursively builds and attaches child
 * `item` elements. `addItem` links each new child to its parent and to the previously added
 * sibling, so rendering can ask whether a node is the last sibling. `toXML` writes the tree back
 * as nested `item` elements that `init` can read again, and `transform` renders it as nested HTML
 * tables. Permission queries treat a missing entry as allowed, and `obtain` and `retain` merge
 * another permission map into this one by OR and by AND.
 */
package com.fs.smart.authen;

import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalVariable;
import com.fs.dev.version.VersionAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AuthenMenuItem extends VersionAdapter implements AuthenMenuItemInterface, Cloneable, Serializable {
    /**
     * Platform line separator used between HTML lines in transform; toXML uses a plain newline
     * instead.
     */
    private static String LF = System.getProperty("line.separator");

    private String  description = null;
    private String  itemname    = null;

    private boolean canInsert   = true;
    private boolean canUpdate   = true;
    private boolean canDelete   = true;
    private boolean canRetrieve = true;
    private boolean canAlls     = true;

    /**
     * Child items in insertion order; created lazily by getItems, so null and empty both mean the
     * node is a leaf.
     */
    private Vector  itemlist    = null;

    /**
     * Set only through setParent, which also copies the parent's group and role onto this node.
     */
    private AuthenMenuItemInterface parentItem   = null;
    private String          id           = null;
    private boolean         expand       = false;
    /**
     * Sibling links built by addItem on the parent: next points to the child added after this one,
     * previous to the one added before. transform reads next to tell a last sibling from a middle
     * one.
     */
    private AuthenMenuItemInterface next;
    private AuthenMenuItemInterface previous;
    /**
     * On a parent, the most recently added child; addItem links the next new child after it.
     */
    private AuthenMenuItemInterface current;

    /**
     * Image settings are copied from AuthenMenuTree's static getters when the item is constructed,
     * so later changes there do not reach existing items.
     */
    private String  collapImage = AuthenMenuTree.getCollapImage();
    private String  expandImage = AuthenMenuTree.getExpandImage();
    private String  imagePath   = AuthenMenuTree.getImagePath();

    private String  title       = null;
    private String  url         = null;
    private String  project     = null;
    private String  group       = null;
    private String  role        = null;
    private String  parameters  = null;

    /**
     * Null when built through a constructor without a tree; then init skips furnish and role
     * lookup, and toXML and transform never compose a URL.
     */
    private AuthenMenuTree menuTree   = null;

//	参数控制表
//	{retrieve}
//	{insert}
//	{delete}
//	{update}
//	{all}
//	{viewhierarchy}
//  {viewgroup}
//  {import}
//  {export}
    private Map     permits     = new HashMap();

	/**
	 * Attribute names that init either reads itself or must not treat as permissions; every other
	 * attribute on an item element becomes a permission entry. The comparison in isExcept ignores
	 * case.
	 */
	public static final String[] exceptAttributes = new String[]{"id", "text", "itemname", "url", "title", "project", "open", "action", "program", "group", "role", "parameters"};

    /**
     * Gives description "MenuItem", a null item name and the id "i0", which transform treats as
     * the head row.
     */
    public AuthenMenuItem() {
        this("MenuItem");
    }

    public AuthenMenuItem(AuthenMenuTree menuTree) {
        this(menuTree, "MenuItem");
    }

    public AuthenMenuItem(AuthenMenuTree menuTree, String description) {
        this(menuTree, description, null);
    }

    /**
     * All non-DOM constructors end here or in the String variant and set the id "i0"; only init
     * takes the id from the element.
     */
    public AuthenMenuItem(AuthenMenuTree menuTree, String description, String itemName) {
        this.menuTree = menuTree;

        setDescription(description);
        setItemname(itemName);

        setId("i0");
    }

    /**
     * The tree is assigned before init, because init calls furnish and reads the tree's roles map.
     */
    public AuthenMenuItem(AuthenMenuTree menuTree, Element root) {
        this.menuTree = menuTree;

        init(root);
    }

    /**
     * The group is set before init, so children built from nested elements start with it; a group
     * attribute on the element replaces it during init.
     */
    public AuthenMenuItem(AuthenMenuTree menuTree, Element root, String group) {
        this.menuTree = menuTree;
        this.group    = group;

        init(root);
    }

    public AuthenMenuItem(String description) {
        this(description, null);
    }

    public AuthenMenuItem(String description, String itemName) {
        setDescription(description);
        setItemname(itemName);

        setId("i0");
    }

    /**
     * Without a tree, init reads attributes and children but skips furnish and the role lookup by
     * group.
     */
    public AuthenMenuItem(Element root) {
        init(root);
    }

    public AuthenMenuItem(Element root, String group) {
        this.group = group;

        init(root);
    }

    /**
     * Keys are lower-cased so that "Insert" and "insert" address one entry. The value is stored as
     * doing + "", so a null value becomes the text "null", which parseBoolean reads as true.
     */
    protected void addAction(String action, String doing) {
        if (action == null) {
            return;
        }

        // Recreates the map as a Hashtable if it was set to null; the field starts as a HashMap.
        if (this.permits == null) {
            this.permits = new Hashtable();
        }

        // The old entry is removed before put, so a repeated action keeps only the latest value.
        this.permits.remove(action.toLowerCase());
        this.permits.put(action.toLowerCase(), doing + "");
    }

    /**
     * Writes one tab per nesting level; used to indent the HTML that transform produces.
     */
    private void addblank(Writer out, int level) throws IOException {
        for (int i = 0; i < level; i++) {
            out.write("\t");
        }
    }

    /**
     * 添加子菜单项
     * <P>
     * <FO>
     * <FU>注意：</FU>
     *
     * <BR>1、当前项目必须已经初始化成功，否则无法添加
     * <BR>2、如果子项已经添加则忽略
     * </FO>
     *
     * @param  item 子菜单项
     * @return 子菜单项
     */
    public AuthenMenuItemInterface addItem(AuthenMenuItemInterface item) {
        if (item == null) {
            return null;
        }

        // Duplicate check uses the Vector's contains, which compares by equals; a child already
        // present is returned without being relinked.
        if (this.getItems().contains(item)) {
            return item;
        }

        // setParent runs before the child is listed, so the child takes the parent's group and
        // role at this point, overwriting values it read from its own element whenever the
        // parent's are non-null.
        item.setParent(this);

        this.getItems().addElement(item);

        // Links the new child after the previously added one; e.g. adding A, B, C in turn gives
        // A.next=B, B.previous=A, B.next=C, C.previous=B, and current ends at C with C.next null.
        if (this.current != null) {
            this.current.setNext(item);
            item.setPrevious(this.current);
        }

        this.current = item;

        return item;
    }

    /**
     * Stores the boolean as the text "true" or "false" through addAction, so it overwrites any
     * earlier value for the same action.
     */
    public void addPermit(String action, boolean permit) {
        addAction(action, permit + "");
    }

    public boolean canAlls() {
        return canDo("all");
    }

    public boolean canDelete() {
        return canDo("delete");
    }

    /**
     * A permission is granted unless an entry exists and parses as false. E.g. with permits
     * {insert="false"}, canDo("insert") gives false, while canDo("delete") finds no entry,
     * getPermit returns null, and parseBoolean(null) returns true.
     */
    public boolean canDo(String action) {
        if (this.permits == null) {
            return true;
        }

        if (action == null) {
			return true;
		}

        // getPermit lower-cases the action, so the lookup ignores case just as addAction does.
        String permit = getPermit(action);

        return parseBoolean(permit);
    }

    public boolean canInsert() {
        return canDo("insert");
    }

    public boolean canRetrieve() {
        return canDo("retrieve");
    }

    public boolean canUpdate() {
        return canDo("update");
    }

    /**
     * 返回当前项目的浅拷贝，子项列表和权限表另行复制
     *
     * @return 拷贝，失败时为 null
     */
    public Object clone() {

        /* copy our object */

        try {
            AuthenMenuItem     copy;
            // super.clone copies every field, so parent, next, previous, current, menuTree and the
            // strings are shared with the original.
            copy = (AuthenMenuItem) super.clone();

            // Only the list is copied; the child items inside are the same objects and still name
            // the original as their parent.
            if (this.itemlist != null) {
                copy.itemlist = (Vector) this.itemlist.clone();
            }
            // A fresh HashMap lets permission changes on the copy leave the original untouched.
            if (this.permits != null) {
                copy.permits = new HashMap(this.permits);
            }

            return copy;
        }
        catch (CloneNotSupportedException ex) {
            ex.printStackTrace();

            return null;
        }
    }

    /**
     * Walks the subtree depth-first in list order and appends every leaf (a node with no children)
     * to vector; inner nodes are descended into but not added. Each child is cast to
     * AuthenMenuItem, so the walk needs every child in the subtree to be of this class.
     */
    protected void fetchChilds(AuthenMenuItem menuItem, Vector vector) {
        if (menuItem == null) {
            return;
        }

        if (menuItem.itemlist == null) {
            return;
        }

        int count = menuItem.itemlist.size();

        for (int i = 0; i < count; i++) {
            AuthenMenuItem item = (AuthenMenuItem) menuItem.itemlist

                                  .elementAt(i);

            if (item != null) {
                // A leaf still goes through the recursive call, which returns at once because its
                // itemlist is null or empty.
                if (item.isLeap()) {
                    vector.addElement(item);
                }

                fetchChilds(item, vector);
            }
        }
    }

    public String fetchVersion() {
        return super.fetchVersion()
               + AuthenMenuItem.class
               + "=$Revision: 1.0 $\n";
    }

    /**
     * Searches only the leaves of the subtree, not inner nodes or this node, and returns the first
     * match in depth-first order; null or blank names give null.
     */
    public AuthenMenuItemInterface findItem(String itemName) {
        if ( (itemName == null) || itemName.trim().equals("")) {
            return null;
        }

        Vector vector = getAllChilds();

        if (vector == null) {
            return null;
        }

        int    count = vector.size();

        for (int i = 0; i < count; i++) {
            AuthenMenuItemInterface item = (AuthenMenuItemInterface) vector

                                 .elementAt(i);

            if (item == null) {
                continue;
            }

            // Item names are compared ignoring case; a leaf whose item name is null never matches.
            if (itemName.equalsIgnoreCase(item.getItemname())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Same leaf search as findItem but collects every match in depth-first order.
     */
    public AuthenMenuItemInterface[] findItems(String itemName) {
        if ( (itemName == null) || itemName.trim().equals("")) {
            return null;
        }

        Vector vector = new Vector();

        Vector all    = getAllChilds();

        if (all != null) {
            int    count = all.size();

            for (int i = 0; i < count; i++) {
                AuthenMenuItemInterface item = (AuthenMenuItemInterface) all

                                     .elementAt(i);

                if (item == null) {
                    continue;
                }

                if (itemName.equalsIgnoreCase(item.getItemname())) {
                    vector.addElement(item);
                }
            }
        }

        // An empty result gives null rather than an empty array, so callers must check for null.
        if (vector.size() > 0) {
            AuthenMenuItemInterface[] items = new AuthenMenuItemInterface[vector.size()];

            vector.toArray(items);

            return items;
        }

        else {
            return null;
        }
    }

    /**
     * 获取菜单树下所有叶子
     *
     * @return 叶子列表
     */
    public Vector getAllChilds() {
        // Never returns null; a node without children yields an empty Vector, since this node is
        // not added to its own result.
        Vector vector = new Vector();

        fetchChilds(this, vector);

        return vector;
    }

    /**
     * 获取当前项目下直接的叶子
     *
     * @return 叶子列表
     */
    public Vector getChilds() {
        // Only direct children that are themselves leaves are returned; children that have
        // children of their own are left out, and deeper levels are not visited.
        Vector vector = new Vector();

        if (this.itemlist != null) {
            int count = this.itemlist.size();

            for (int i = 0; i < count; i++) {
                AuthenMenuItem item = (AuthenMenuItem) this.itemlist

                                      .elementAt(i);

                if (item == null) {
                    continue;
                }

                if (item.isLeap()) {
                    vector.addElement(item);
                }
            }

            return vector;
        }

        else {
            return vector;
        }
    }

    public String getCollapImage() {
        return collapImage;
    }

    public String getDescription() {
        return description;
    }

    public String getExpandImage() {
        return expandImage;
    }

    public String getGroup() {
        return group;
    }

    protected String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns null when the list does not exist or index is at or past its end; a negative index
     * passes the size check and reaches Vector.elementAt, which throws.
     */
    public AuthenMenuItem getItemAt(int index) {
        if (this.itemlist == null) {
            return null;
        }

        if (this.itemlist.size() > index) {
            return (AuthenMenuItem) this.itemlist.elementAt(index);
        }

        else {
            return null;
        }
    }

    public String getItemname() {
        return itemname;
    }

    /**
     * Creates the list on first call, so even a read through getItems turns a null list into an
     * empty one; isLeap still reports true for it.
     */
    public Vector getItems() {
        if (itemlist == null) {
            itemlist = new Vector();
        }

        return itemlist;
    }

    /**
     * 获取当前项目所属的主节点
     *
     * @return 父节点
     */
    public AuthenMenuItemInterface getMajorItem() {
        // The major item is the nearest node, starting with this one and walking up through
        // parents, whose group is non-empty; null if none has one.
        if ((getGroup() != null) && (getGroup().length() > 0)) {
            return this;
        }

        for (AuthenMenuItemInterface p = getParent(); p != null;
             p = p.getParent()) {
            if ((p.getGroup() != null) && (p.getGroup().length() > 0)) {
                return p;
            }
        }

        return null;
    }

    public AuthenMenuTree getMenuTree() {
        return menuTree;
    }

    public AuthenMenuItemInterface getNext() {
        return next;
    }

    public String getParameters() {
        return parameters;
    }

    public AuthenMenuItemInterface getParent() {
        return parentItem;
    }

    /**
     * Returns the raw stored text or null; canDo is what turns that text into a boolean.
     */
    public String getPermit(String action) {
        if (action == null) {
            return null;
        }

        if (this.permits == null) {
            return null;
        }

        return (String) this.permits.get(action.toLowerCase());
    }

    public Map getPermits() {
        return permits;
    }

    public AuthenMenuItemInterface getPrevious() {
        return previous;
    }

    public String getProject() {
        return project;
    }

    public String getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }

    public String getURL() {
        return url;
    }

    /**
     * Reads one item element: known attributes first, then permission attributes, then
     * tree-supplied defaults, then nested children. Children are built after this node's group and
     * role are final, because each child starts from this group and setParent copies this group
     * and role onto it.
     */
    protected void init(Element root) {
        setDescription(root.getAttribute("text"));
        setItemname(root.getAttribute("itemname"));
        setId(root.getAttribute("id"));
        // The title defaults to the item name and is replaced below only when a non-blank title
        // attribute exists.
        setTitle(getItemname());

        // The fallback to "i0" applies only when the id is still null after reading the element.
        if (this.id == null) {
            this.id = "i0";
        }

        String attr = root.getAttribute("open");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            // Any value other than false, no, f, n or 0 (ignoring case) opens the node, e.g.
            // open="1" or open="yes".
            setExpand(parseBoolean(attr));
        }

        attr = root.getAttribute("title");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            setTitle(attr);
        }

        attr = root.getAttribute("url");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            setURL(attr);
        }

        attr = root.getAttribute("project");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            setProject(attr);
        }

        attr = root.getAttribute("group");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            // Overrides the group passed to the constructor, so a child can declare its own group;
            // addItem's setParent can later replace it again with the parent's group.
            setGroup(attr);
        }

        attr = root.getAttribute("role");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            setRole(attr);
        }

        attr = root.getAttribute("parameters");

        if ( (attr == null) || attr.trim().equals("")) {

            //ignore
        }

        else {
            setParameters(attr);
        }

        /* 设置当前节点的权限参数 */

        int attrCount = root.getAttributes().getLength();

        // Every attribute not in exceptAttributes becomes a permission entry keyed by its
        // lower-cased name.
        for (int k = 0; k < attrCount; k++) {
            Node attribute = root.getAttributes().item(k);

            /* 忽略特殊属性 */

            if (AuthenMenuItem.isExcept(attribute.getNodeName())) {
				continue;
			}

            // The test is made on the attribute name, not its value; ordinary names such as
            // "insert" fail it and go to addAction with the raw text. E.g. insert="false" stores
            // "false" and canInsert then returns false through parseBoolean.
            if (AuthenMenuItem.verifyBoolean(attribute.getNodeName())) {
                this.addPermit(attribute.getNodeName(),

                               AuthenMenuItem.parseBoolean(attribute
                               .getNodeValue()));
            }

            else {
                // Values are stored as written, so later reads depend on parseBoolean: e.g.
                // delete="0" denies and delete="maybe" allows.
                this.addAction(attribute.getNodeName(),
                               attribute.getNodeValue());
            }
        }

        /* 继承权限控制 */

        if (getMenuTree() != null) {
            // The tree's furnish step runs after this node's own attributes are in place and
            // before children are built.
            getMenuTree().furnish(this);

            // A role is looked up in the tree's roles map by group only when the element gave no
            // role; a role attribute always wins over this lookup.
            if ( (getGroup() != null) && (getRole() == null)) {
                Map roles = getMenuTree().getRoles();

                if (roles != null) {
                    String role = (String) roles.get(getGroup());

                    if (role != null) {
                        setRole(role);
                    }
                }
            }
        }

        NodeList children = root.getChildNodes();

        // Only direct children of the element are visited; deeper item elements are handled by the
        // recursive constructor.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            // Node type 1 is the DOM element node type, so text, comments and whitespace between
            // elements are skipped.
            if (child.getNodeType() == 1) {
                if (child.getNodeName().equals("item")) {
                    // The child is fully built, including its own subtree, before addItem attaches
                    // it, and it receives this node's current group as its starting group.
                    addItem(new AuthenMenuItem(getMenuTree(),

                                               (Element) child, getGroup()));
                }

                else if (child.getNodeName().equals("userdata")) {

                    // search for the mark node value
                    Element userdata = (Element) child;

                    // A userdata element replaces the item name with the value of its first child
                    // node; the title set earlier from the old item name stays as it was.
                    if (userdata.getFirstChild() != null) setItemname(userdata.getFirstChild().getNodeValue());
                }
            }
        }
    }

    /**
     * 对指定位置插入数据
     *
     * @param  item  子项目
     * @param  index 插入的位置
     */
    public void insertItemAt(AuthenMenuItem item, int index) {
        // Unlike addItem, this neither sets the parent nor updates next, previous or current, and
        // it does nothing until the list exists; Vector throws if index is negative or greater
        // than the size.
        if (item == null) {
            return;
        }

        if (this.itemlist == null) {
            return;
        }

        this.itemlist.insertElementAt(item, index);
    }

    /**
     * 判断指定的标签是否为特殊标签
     *
     * @param    tag 标签名
     * @return  <B>true</B> 是特殊标签，不是需要自动赋权
     *          <BR><B>false</B> 不是特殊标签，是需要自动赋权
     */
    public static boolean isExcept(String tag) {
        // A null tag is not special, so a caller that passes null is told the attribute needs a
        // permission.
        if (tag == null) {
			return false;
		}

        for (int i = 0; i < exceptAttributes.length; i++) {
            if (tag.equalsIgnoreCase(exceptAttributes[i])) {
				return true;
			}
        }

        return false;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * True both when the list was never created and when it is empty, e.g. after removeItems.
     */
    public boolean isLeap() {
        if ( (this.itemlist == null) || (this.itemlist.size() == 0)) {
            return true;
        }

        else {
            return false;
        }
    }

    /**
     * Merges by OR: each key in the given map ends as granted if this node already allows it or
     * the given value parses as true. E.g. current "false" plus given "true" gives "true"; a key
     * with no current entry counts as allowed and stays "true".
     */
    public void obtain(Map permission) {
        if (permission == null) {
			return;
		}

        Iterator keys = permission.keySet().iterator();

        while (keys.hasNext()) {
            Object key = keys.next();

            if (key == null) {
				continue;
			}

            boolean expr = canDo(key.toString());

            Object  o    = permission.get(key);

            // The given value is read through toString, so a null value for a non-null key throws
            // NullPointerException.
            this.addPermit(key.toString(),

                           (expr || parseBoolean(o.toString())));
        }
    }

    /**
     * Only false, no, f and n (ignoring case) and exactly "0" give false; null and any other text
     * give true, which is why missing permissions are allowed.
     */
    public static boolean parseBoolean(String tag) {
        if (tag == null) {
            return true;
        }

        else if (tag.equalsIgnoreCase("false") ||
                 tag.equalsIgnoreCase("no") ||
                 tag.equalsIgnoreCase("f") ||
                 tag.equalsIgnoreCase("n") || tag.equals("0")) {
            return false;
        }

        return true;
    }

    /**
     * Out-of-range indexes at or past the end are ignored; the sibling links and the parent's
     * current pointer are not updated for the removed child.
     */
    public void removeItemAt(int index) {
        if (this.itemlist == null) {
            return;
        }

        if (this.itemlist.size() > index) {
            this.itemlist.removeElementAt(index);
        }
    }

    /**
     * Clears the children but keeps current pointing at the last former child, so the next addItem
     * links its new child after that removed one.
     */
    public void removeItems() {
        if (this.itemlist == null) {
            return;
        }

        this.itemlist.removeAllElements();
    }

    /**
     * Merges by AND: a key stays granted only if this node allows it and the given value parses as
     * true. E.g. current "true" plus given "no" gives "false"; a key with no current entry is
     * treated as allowed, so the given value decides.
     */
    public void retain(Map permission) {
        if (permission == null) {
			return;
		}

        Iterator keys = permission.keySet().iterator();

        while (keys.hasNext()) {
            Object key = keys.next();

            if (key == null) {
				continue;
			}

            boolean expr = canDo(key.toString());

            Object  o    = permission.get(key);

            // As in obtain, a null value for a non-null key throws NullPointerException when
            // toString is called.
            this.addPermit(key.toString(),

                           (expr && parseBoolean(o.toString())));
        }
    }

    /**
     * Each setCan method writes the text "true" or "false" under its fixed action name, so it
     * overrides whatever init read for that action.
     */
    public void setCanAlls(boolean can) {
        addPermit("all", can);
    }

    public void setCanDelete(boolean can) {
        addPermit("delete", can);
    }

    public void setCanInsert(boolean can) {
        addPermit("insert", can);
    }

    public void setCanRetrieve(boolean can) {
        addPermit("retrieve", can);
    }

    public void setCanUpdate(boolean can) {
        addPermit("update", can);
    }

    public void setCollapImage(String image) {
        this.collapImage = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setExpandImage(String image) {
        this.expandImage = image;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public void setItemname(String name) {
        this.itemname = name;
    }

    protected void setMenuTree(AuthenMenuTree menuTree) {
        this.menuTree = menuTree;
    }

    public void setNext(AuthenMenuItemInterface item) {
        this.next = item;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * Group and role are copied only when the parent's value is non-null, so a parent without a
     * group leaves the child's own group in place.
     */
    public void setParent(AuthenMenuItemInterface parent) {
        this.parentItem = parent;

        if (parent != null) {

            // 继承父节点的组和角色
            if (parent.getGroup() != null) {
                setGroup(parent.getGroup());
            }

            if (parent.getRole() != null) {
                setRole(parent.getRole());
            }
        }
    }

    public void setPrevious(AuthenMenuItemInterface item) {
        this.previous = item;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String toString() {
        return super.toString() + "{" + "id="
               + this.id + ","
               + "name=" + this.itemname + ","
               + "desc=" + this.description
               + "," + "group=" + this.group
               + "}";
    }

    /**
     * Starts at level 1, so the top item element is indented by one tab.
     */
    public String toXML() {
        return toXML(1);
    }

    /**
     * Builds one item element with its attributes and then each child at level + 1, giving one
     * extra tab per depth; the attribute names match those init reads, so the output can be parsed
     * back into an equal tree.
     */
    protected String toXML(int level) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < level; i++) {
            buf.append("\t");
        }

        buf.append("<item text=\""

                   + BeanUtility.preserveXML(getDescription()) + "\"");

        // Blank attributes are omitted, so init falls back to its defaults for them when the XML
        // is read again.
        if ( (getId() != null) && !getId().trim().equals("")) {
            buf.append(" id=\"" + getId() + "\"");
        }

        if ( (getGroup() != null) && !getGroup().trim().equals("")) {
            buf.append(" group=\""

                       + BeanUtility.preserveXML(getGroup()) + "\"");
        }

        if ( (getTitle() != null) && !getTitle().trim().equals("")) {
            buf.append(" title=\""

                       + BeanUtility.preserveXML(getTitle()) + "\"");
        }

        // An expanded node is written as open="1", which parseBoolean reads back as true.
        if (isExpand()) {
            buf.append(" open=\"1\"");
        }

        if ( (getItemname() != null) && !getItemname().trim().equals("")) {
            buf.append(" itemname=\""

                       + BeanUtility.preserveXML(getItemname()) + "\"");
        }

        if ( (getProject() != null) && !getProject().trim().equals("")) {
            buf.append(" project=\""

                       + BeanUtility.preserveXML(getProject()) + "\"");
        }

        if ( (getRole() != null) && !getRole().trim().equals("")) {
            buf.append(" role=\""

                       + BeanUtility.preserveXML(getRole()) + "\"");
        }

        // 推释URL
        if ( (getURL() != null) && !getURL().trim().equals("")) {
            // An explicit URL wins; otherwise, when a tree is attached, one is composed from the
            // item name and the tree's qualifier and written only if it is non-blank and differs
            // from the item name.
            buf.append(" url=\"" + BeanUtility.preserveXML(getURL()) + "\"");
        }

        else if ( (getItemname() != null)

                  && !getItemname().trim().equals("") &&

                  (getMenuTree() != null)) {

            // 添加限定符
            String url = getMenuTree().compose(getItemname(), null,

                                               getMenuTree().getQualifier());

            if ( (url != null) && !url.trim().equals("") &&

                 !url.equals(getItemname())) {
                buf.append(" url=\"" + BeanUtility.preserveXML(url) + "\"");
            }
        }

        // Every permission entry is written with its lower-cased key and stored text, so init
        // reads them back as permissions, since none of these keys is in exceptAttributes unless
        // one was stored under such a name.
        Iterator keys = this.permits.keySet().iterator();

        while (keys.hasNext()) {
            String key  = (String) keys.next();

            Object value = this.permits.get(key);

            buf.append(" " + key + "=\""

                       + value + "\"");
        }

        if ( (getParameters() != null) &&!getParameters().trim().equals("")) {
            buf.append(" parameters=\"" + BeanUtility.preserveXML(getParameters()) + "\"");
        }

        buf.append(">\n");

        if (this.itemlist != null) {
            int count = this.itemlist.size();

            for (int i = 0; i < count; i++) {
                AuthenMenuItem item = (AuthenMenuItem) this.itemlist

                                      .elementAt(i);

                if (item == null) {
                    continue;
                }

                // Children are written recursively inside this element, so the XML nesting mirrors
                // itemlist.
                buf.append(item.toXML(level + 1));
            }
        }

        for (int i = 0; i < level; i++) {
            buf.append("\t");
        }

        buf.append("</item>\n");

        return buf.toString();
    }

    public void transform(Writer out) throws IOException {
        transform(out, 1);
    }

    /**
     * Renders this node as a TABLE with one row for itself, then for each child a row holding a
     * connector column and a nested table produced by the child's own transform at level + 3.
     * Needs a non-null id, because getId().equals is called on it.
     */
    protected void transform(Writer out, int level) throws IOException {

        // 底色设置
        String windowStyle = (String) GlobalVariable.getVariable(

                "WINDOW_STYLE");

        // Without a WINDOW_STYLE global the XP style is used, which draws connectors as blank
        // space instead of line images.
        if (windowStyle == null) {
            windowStyle = "XP";
        }

        addblank(out, level);
        out.write("<TABLE style=\""

                  + "PADDING-RIGHT: 0px; PADDING-LEFT: 0px; PADDING-BOTTOM:"

                  + " 0px; MARGIN: 0px; PADDING-TOP: 0px\" cellSpacing=\"0\""

                  + " cellPadding=\"0\" border=\"0\" class=\""

                  + "standardTreeTable\">"

                  + LF);
        addblank(out, level);
        out.write("\t<TBODY>"

                  + LF);

        addblank(out, level);

        String stylesheet = "\"standardRow\"";

        // The row class depends on the id: "i0" marks the head row, and any other node with
        // children is marked as a menu-over row.
        if (this.getId().equals("i0")) {
            stylesheet = "\"standardRow headmenu\"";
        }

        if (!this.isLeap() && !this.getId().equals("i0")) {
            stylesheet = "\"standardRow overmenu\"";
        }

        out.write("\t\t<TR id=\""

                  + this.getId() + "\" class=" + stylesheet +
                  " leaf=\""

                  + this.isLeap() + "\"");

        // 适配GIF路径
        if ( (getImagePath() == null) ||

             getImagePath().trim().equals("")) {
            // The default image path is written back into the item, so it stays set for later
            // renders and for its getter.
            this.setImagePath("../imgs/");
        }

        out.write(">" + LF);
        addblank(out, level);
        out.write("\t\t\t<TD class=\"standartTreeImage\">");

        // Leaves get a vertical-line image when a later sibling follows and a corner image when
        // they are last, in non-XP styles; nodes with children get a span that calls folderClick
        // unless their id is "i0".
        if (this.isLeap()) {

            // IMAGE
            if (getNext() != null) {

                // IMAGE="│"
                if (! (windowStyle.equalsIgnoreCase("XP"))) {
                    out.write("<IMG style=\""

                              + "PADDING-RIGHT: 0px; PADDING-LEFT: 0px; PA"

                              + "DDING-BOTTOM: 0px; MARGIN: 0px; PADDING-"

                              + "TOP: 0px\" src=\"" + this.getImagePath()

                              + "line3.gif\" border=0></IMG>");
                }

                else {
                    out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }
            }

            else {

                // IMAGE="└"
                if (! (windowStyle.equalsIgnoreCase("XP"))) {
                    out.write("<IMG style=\""

                              + "PADDING-RIGHT: 0px; PADDING-LEFT: 0px; PA"

                              + "DDING-BOTTOM: 0px; MARGIN: 0px; PADDING-"

                              + "TOP: 0px\" src=\"" + this.getImagePath()

                              + "line2.gif\" border=0></IMG>");
                }

                else {
                    out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                }
            }
        }

        else if (this.getParent() == null) {
            if (this.getId().equals("i0")) {
                out.write("<span"

                          + " style=\"PADDING-RIGHT: 0px; PADDING-LEFT:"

                          + " 0px; PADDING-BOTTOM: 0px; MARGIN: 0px; P"

                          + "ADDING-TOP: 0px\""

                          + "  border=0></span>");
            }

            else {
                out.write("<span onclick=\"folderClick(this)\""

                          + " style=\"PADDING-RIGHT: 0px; PADDING-LEFT:"

                          + " 0px; PADDING-BOTTOM: 0px; MARGIN: 0px; P"

                          + "ADDING-TOP: 0px \""

                          + "  border=0></span>");
            }

            // IMAGE="┬"
        }

        else if (this.getId().equals("i0")) {
            out.write("<span"

                      + " style=\"PADDING-RIGHT: 0px; PADDING-LEFT:"

                      + " 0px; PADDING-BOTTOM: 0px; MARGIN: 0px; P"

                      + "ADDING-TOP: 0px\""

                      + "  border=0></span>");
        }

        else if (this.getNext() == null) {

            // IMAGE="┴"
            out.write("<span onclick=\"folderClick(this)\""

                      + " style=\"PADDING-RIGHT: 0px; PADDING-LEFT:"

                      + " 0px; PADDING-BOTTOM: 0px; MARGIN: 0px; P"

                      + "ADDING-TOP: 0px\""

                      + "  border=0></span>");
        }

        else {

            // IMAGE="├"
            out.write("<span onclick=\"folderClick(this)\""

                      + " style=\"PADDING-RIGHT: 0px; PADDING-LEFT:"

                      + " 0px; PADDING-BOTTOM: 0px; MARGIN: 0px; P"

                      + "ADDING-TOP: 0px\""

                      + "  border=0></span>");
        }

        out.write("</TD>" + LF);
        addblank(out, level);

        // IMAGE
        out.write("\t\t\t<TD class=\"standartTreeImage\">");

        // Both branches currently write the same fixed-size empty span, so leaves and inner nodes
        // look alike in this column.
        if (this.isLeap()) {

            // IMAGE="○"
            out.write("<span style=\""

                      + "PADDING-RIGHT: 0px; PADDING-LEFT: 0px; PADDING-"

                      + "BOTTOM: 0px; MARGIN: 0px; WIDTH: 18px; PADDING-"

                      + "TOP: 0px; HEIGHT: 18px\" "

                      + " border=0></span>");
        }

        else {

            // IMAGE=""
            out.write("<span style=\""

                      + "PADDING-RIGHT: 0px; PADDING-LEFT: 0px; PADDING-"

                      + "BOTTOM: 0px; MARGIN: 0px; WIDTH: 18px; PADDING-"

                      + "TOP: 0px; HEIGHT: 18px\" "

                      + " border=0></span>");
        }

        out.write("</TD>" + LF);

        // [菜单项]
        addblank(out, level);
        out.write("\t\t\t<TD ");

        // The title is written without escaping, as are pid, group, role, url and the description
        // below.
        if ( (this.getTitle() != null) && !this.getTitle().equals("")) {
            out.write(" title=\""

                      + this.getTitle() + "\" ");
        }

        // The head row ("i0") gets no click handlers; every other row reacts to single and double
        // clicks.
        if (this.getId().equals("i0")) {
            out.write(" class=\""

                      + "standartTreeRow\" style=\"FONT-SIZE: 10pt; W"

                      + "IDTH: 100%; \" "

                      + " noWrap>");

            // <span> <img>
            out.write("<SPAN"

                      + " class=\"standartTreeRow\" style=\""

                      + "PADDING-LEFT: 5px; paddinRight: 5px\"");
        }

        else {
            out.write("ondblclick=\"selectedDoubleClick(this)\""

                      + " class=\"standartTreeRow\" style=\""

                      + "FONT-SIZE: 10pt; WIDTH: 100%; CURSOR: pointer"

                      + "\" noWrap>");

            // <span> <img>
            out.write("<SPAN onclick=\"selectedClick(this)\""

                      + "  ondblclick=\"selectedDoubleClick(this)\""

                      + "  class=\"standartTreeRow\" style=\""

                      + "PADDING-LEFT: 5px; paddinRight: 5px\"");
        }

        // 从这里的到PID
        if ( (this.getItemname() != null) &&

             (this.getItemname().length() > 0)) {
            out.write(" pid=\""

                      + this.getItemname() + "\"");
        }

        if ( (this.getGroup() != null) && (this.getGroup().length() > 0)) {
            out.write(" group=\""

                      + this.getGroup() + "\"");
        }

        if ( (this.getRole() != null) && (this.getRole().length() > 0)) {
            out.write(" role=\""

                      + this.getRole() + "\"");
        }

        // URL
        if ( (this.getURL() != null) &&

             !this.getURL().trim().equals("")) {
            // An explicit URL wins; for a leaf without one, the tree composes a URL from this item
            // and its qualifier.
            out.write(" url=\"" +

                      this.getURL() + "\"");
        }

        else if (this.isLeap() &&

                 (this.getMenuTree() != null)) {

            // 添加限定符
            String url = this.getMenuTree().compose(this, null,

                                                    this.getMenuTree()
                    .getQualifier());

            if ( (url != null) && !url.trim().equals("")) {
                out.write(" url=\"" + url +

                          "\"");

                // The composed URL is stored on the item, so later renders and getURL return it
                // without composing again.
                this.setURL(url);
            }
        }

        // Permissions and parameters are written only on leaf rows, as attributes of the clickable
        // SPAN.
        if (this.isLeap()) {
            Iterator keys = this.permits.keySet().iterator();

            while (keys.hasNext()) {
                String key  = (String) keys.next();

                Object value = this.permits.get(key);

                out.write(" " + key + "=\""

                          + value + "\"");
            }

            if ( (this.getParameters() != null) &&

                 (this.getParameters().length() > 0)) {
                out.write(" parameters=\""

                          + this.getParameters() + "\"");
            }
        }

        out.write(">" + this.getDescription() + "</SPAN>");
        out.write("</TD>" + LF);

        // [菜单项]
        addblank(out, level);
        out.write("\t\t</TR>"

                  + LF);

        // Each child gets its own row; children of the top node (no parent) are visible, deeper
        // levels start hidden with DISPLAY: none until expanded on the page.
        if ( (this.itemlist != null) && (this.itemlist.size() > 0)) {
            int count = this.itemlist.size();

            for (int i = 0; i < count; i++) {
                AuthenMenuItem item = (AuthenMenuItem) this.itemlist

                                      .elementAt(i);

                if (item == null) {
                    continue;
                }

                addblank(out, level);

                // Visibility is decided by whether this node has a parent, not by its expand flag.
                if (this.getParent() == null) {
                    out.write("\t\t<TR class=\"standardRow\">"

                              + LF);
                }

                else {
                    out.write("\t\t<TR style=\"DISPLAY: none\""

                              + " class=\"standardRow\">" + LF);
                }

                // 最后一个用【└】，其它用【│】
                addblank(out, level);

                // The connector column shows a repeating vertical line (non-XP only) when this
                // node has a next sibling, so the line continues down to that sibling; the
                // children of the top node always get a blank column.
                if (item.isLeap()) {

                    // 父节点之后还有兄弟节点
                    if ( (item.getParent() != null) &&

                         (item.getParent().getNext() != null)) {

                        // BACKGROUND-IMAGE
                        if (windowStyle.equalsIgnoreCase("XP")) {
                            out.write("\t\t"

                                      + "\t<TD class=\"standardColumn\">&nbsp;</TD>"

                                      + LF);
                        }

                        else {
                            out.write("\t\t"

                                      + "\t<TD style=\"BACKGROUND-IMAGE: url"

                                      + "("

                                      // 完整路径
                                      + this.getImagePath()

                                      +
                                      "line1.gif); BACKGROUND-REPEAT:"

                                      + " repeat-y\" class=\"standardColumn\"></TD>"

                                      + LF);
                        }
                    }

                    // 其它
                    else {
                        out.write("\t\t"

                                  + "\t<TD class=\"standardColumn\">&nbsp;</TD>"

                                  + LF);
                    }
                }

                // 表示根节点
                else if (this.getParent() == null) {
                    out.write("\t\t"

                              + "\t<TD class=\"standardColumn\">&nbsp;</TD>"

                              + LF);
                }

                // 其它/非根节点
                else {
                    if ( (item.getParent() != null) &&

                         (item.getParent().getNext() != null)) {
                        if (windowStyle.equalsIgnoreCase("XP")) {
                            out.write("\t\t"

                                      + "\t<TD class=\"standardColumn\">&nbsp;</TD>"

                                      + LF);
                        }

                        else {
                            out.write("\t\t"

                                      + "\t<TD style=\"BACKGROUND-IMAGE: url"

                                      + "("

                                      + this.getImagePath()

                                      + "line1.gif); BACKGROUND-REPEAT:"

                                      + " repeat-y\" class=\"standardColumn\"></TD>"

                                      + LF);
                        }
                    }

                    // 其它
                    else {
                        out.write("\t\t"

                                  + "\t<TD class=\"standardColumn\">&nbsp;</TD>"

                                  + LF);
                    }
                }

                addblank(out, level);
                // The child's table sits in a cell spanning the three columns of this node's own
                // row, and its indentation level grows by three.
                out.write("\t\t\t" +

                          // 嵌套项目的列
                          "<TD colSpan=\"3\" class=\"standardColumn\">" +

                          LF);

                // 获得子项目
                item.transform(out, level + 3);

                addblank(out, level);
                out.write("\t\t\t</TD>"

                          + LF);
                addblank(out, level);
                out.write("\t\t</TR>"

                          + LF);
            }
        }

        addblank(out, level);
        out.write("\t</TBODY>" + LF);
        addblank(out, level);
        out.write("</TABLE>"

                  + LF);
    }

    /**
     * Recognises the words init treats as booleans: true, false, yes, no, t, f, y and n (ignoring
     * case) and exactly "1" or "0"; anything else, including null, gives false.
     */
    public static boolean verifyBoolean(String tag) {
        if (tag == null) {
            return false;
        }

        else if (tag.equalsIgnoreCase("true") ||
                 tag.equalsIgnoreCase("false") ||
                 tag.equalsIgnoreCase("yes") ||
                 tag.equalsIgnoreCase("no") ||
                 tag.equalsIgnoreCase("t") ||
                 tag.equalsIgnoreCase("f") ||
                 tag.equalsIgnoreCase("y") ||
                 tag.equalsIgnoreCase("n") ||
                 tag.equals("1") || tag.equals("0")) {
            return true;
        }

        else {
            return false;
        }
    }

    // {export} {import} {viewhierarchy} {viewgroup}
    public boolean canExport() {
        // These four checks read the same permission map as the others and are allowed unless an
        // entry parses as false.
        return canDo("export");
    }

    public boolean canImport() {
        return canDo("import");
    }

    public boolean canViewgroup() {
        return canDo("viewgroup");
    }

    public boolean canViewhierarchy() {
        return canDo("viewhierarchy");
    }

    /**
     * Stores the permission as "true" or "false", replacing any value init read from an attribute
     * of the same name.
     */
    public void setCanExport(boolean can) {
        addPermit("export", can);
    }

    public void setCanImport(boolean can) {
        addPermit("import", can);
    }

    public void setCanViewgroup(boolean can) {
        addPermit("viewgroup", can);
    }

    public void setCanViewhierarchy(boolean can) {
        addPermit("viewhierarchy", can);
    }
}
