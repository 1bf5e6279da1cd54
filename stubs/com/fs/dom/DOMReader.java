// Stand-in for the framework's com.fs.dom.DOMReader: reads an XML document into Vectors of
// Hashtables. Each element becomes a Hashtable of its attributes, the text of each child element
// under the child's tag, and under its own tag either its text or, while the depth allows, a Vector
// of its child elements read the same way.
package com.fs.dom;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DOMReader {
	private int depth = 1;
	private PrintWriter writer;
	private Document document;

	public DOMReader() {
	}

	public DOMReader(PrintWriter writer) {
		this.writer = writer;
	}

	public DOMReader(int depth) {
		this.depth = depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public Vector loadXML(String xml) throws Exception {
		return loadXML(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** Parses the document and returns the elements that stand depth levels under the root. */
	public Vector loadXML(InputStream in) throws Exception {
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		Vector level = new Vector();
		level.add(document.getDocumentElement());
		for (int i = 0; i < depth; i++) {
			Vector next = new Vector();
			for (Object parent : level) next.addAll(children((Element) parent));
			level = next;
		}
		Vector result = new Vector();
		for (Object element : level) result.add(read((Element) element, 1));
		if (writer != null) writer.println(result);
		return result;
	}

	public Hashtable getRootAttributes() {
		Hashtable hash = new Hashtable();
		NamedNodeMap attributes = document.getDocumentElement().getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			hash.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		return hash;
	}

	public Vector getElementsByTagName(String tag) {
		return getElementsByTagName(tag, 1);
	}

	/** Every element of that tag in document order, read to the depth given; null when there is none. */
	public Vector getElementsByTagName(String tag, int depth) {
		org.w3c.dom.NodeList nodes = document.getElementsByTagName(tag);
		if (nodes.getLength() == 0) return null;
		Vector result = new Vector();
		for (int i = 0; i < nodes.getLength(); i++) result.add(read((Element) nodes.item(i), depth));
		return result;
	}

	private static Vector children(Element element) {
		Vector result = new Vector();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) result.add(node);
		}
		return result;
	}

	private static Hashtable read(Element element, int depth) {
		Hashtable hash = new Hashtable();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			hash.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		Vector children = children(element);
		for (Object child : children) {
			String text = ((Element) child).getTextContent().trim();
			if (text.length() > 0) hash.put(((Element) child).getTagName(), text);
		}
		if (depth > 1 && !children.isEmpty()) {
			Vector rows = new Vector();
			for (Object child : children) rows.add(read((Element) child, depth - 1));
			hash.put(element.getTagName(), rows);
		} else {
			String text = element.getTextContent().trim();
			if (text.length() > 0) hash.put(element.getTagName(), text);
		}
		return hash;
	}
}
