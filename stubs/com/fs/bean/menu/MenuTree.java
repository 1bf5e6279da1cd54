// Stand-in for the framework's com.fs.bean.menu.MenuTree: a menu read from XML, where every <item>
// element (attributes text and itemname) becomes an item under its parent and the document's items
// stand under the root.
package com.fs.bean.menu;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MenuTree {
	private final Item root;

	public MenuTree(String description) {
		root = new Item(description, "");
	}

	public MenuItemInterface getRoot() {
		return root;
	}

	/** Adds the items of a menu document under the root. */
	public void load(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		add(root, factory.newDocumentBuilder().parse(in).getDocumentElement());
	}

	private static void add(Item parent, Element element) {
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && "item".equals(node.getNodeName())) {
				Item item = new Item(((Element) node).getAttribute("text"), ((Element) node).getAttribute("itemname"));
				parent.items.add(item);
				add(item, (Element) node);
			}
		}
	}

	static class Item implements MenuItemInterface, java.io.Serializable {
		private final String description;
		private final String itemname;
		private final Vector items = new Vector();

		Item(String description, String itemname) {
			this.description = description;
			this.itemname = itemname;
		}

		public Vector getItems() {
			return items;
		}

		public boolean isLeap() {
			return items.isEmpty();
		}

		public String getItemname() {
			return itemname;
		}

		public String getDescription() {
			return description;
		}
	}
}
