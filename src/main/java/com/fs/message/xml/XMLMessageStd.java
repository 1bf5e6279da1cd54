/*
 * Static helpers for standard XML messages. isStandardXML validates the root code/key pair and the
 * param attributes. isParaToHash gathers root attributes, params and the list section into one
 * Hashtable. The createMessageStd overloads write a root element carrying wscode from such a
 * Hashtable, plus optional list XML. genMsgcode and genMsgReposecode derive new codes by slicing
 * strings, and the two instance methods edit a loaded org.w3c.dom Document in place.
 */
package com.fs.message.xml;

import com.fs.bean.util.BeanUtility;
import com.fs.dom.DOMReader;
import com.fs.interfaces.VersionInterface;
import com.fs.smarte.SmarteUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helpers to check, read, build and edit standard xml messages<br>
 * @version $Revision: 1.6 $
 */
public class XMLMessageStd implements VersionInterface {

      private String Version = "$Revision: 1.6 $";
	  public static String RP = "RP";
	  public static String RJ = "RJ";
	  public static String AC = "AC";

	public String fetchVersion() {
		return this.getClass().getName() + "=" + Version + "\n";
	}	




    /**
	* <pre>
    * check xml structure is standard or not
    * return true or false
    * </pre>
	 */
	public static boolean isStandardXML(DOMReader dom) {
		// Rejects the message if the root lacks a code or key attribute, if key differs from
		// SmarteUtil.toAscii(code), or if any param lacks id or name. A message with no params
		// passes once the key check holds.
		Hashtable hash = dom.getRootAttributes();
		
		if(SmarteUtil.isNullKey(hash,"code"))
			return false;
		
		if(SmarteUtil.isNullKey(hash,"key"))
			return false;
		
		String code = (String)hash.get("code");
		String key = (String)hash.get("key");
		
		if(!key.equals(SmarteUtil.toAscii(code)))
			return false;
		
		Vector vec = dom.getElementsByTagName("param");
		int len = vec.size();
		for(int i=0;i<len;i++) {
			Hashtable param = (Hashtable)vec.elementAt(i);

			if(SmarteUtil.isNullKey(param,"id"))
				return false;
				
			if(SmarteUtil.isNullKey(param,"name"))
				return false;			
		}		
		return true;
	}//isStandardXML
	
    /**
	* <pre>
    * create standard message
    * return a message xml
    * </pre>
	 */
	public static String createMessageStd(String msgcode,Hashtable hashparam){
		
		// Only String and XMLMessageList values are written; other values are skipped. Strings are
		// trimmed and escaped with BeanUtility.preserveXML, while keys become tag names unchanged.
		// Output order follows Hashtable enumeration, and msgcode goes into the single-quoted
		// attribute as given.
		StringBuffer messagebuf = new StringBuffer(1000);
		messagebuf.append("<root wscode='"+msgcode+"'>");

		// append hashtable into string buffer
		Enumeration e = hashparam.keys();
		while(e.hasMoreElements()) {
			String key = (String)e.nextElement();
			Object objvalue = hashparam.get(key);			
			if(objvalue instanceof String){
				String value = (String)objvalue;
				messagebuf.append("<"+key+">"+BeanUtility.preserveXML(value.trim())+"</"+key+">");
			}else if(objvalue instanceof XMLMessageList){
				XMLMessageList mList = (XMLMessageList)objvalue;
				messagebuf.append(mList.toString());
			}
		}
		messagebuf.append("</root>");
		return messagebuf.toString();
	}

    /**
	* <pre>
    * create standard message with list of vector
    * return a message xml
    * </pre>
	 */
	public static String createMessageStd(String msgcode,Hashtable hashparam,XMLMessageList mList){
		
		// Unlike the two-argument form, XMLMessageList values inside hashparam are skipped here,
		// and mList is appended after all params; a null mList throws.
		StringBuffer messagebuf = new StringBuffer(1000);
		messagebuf.append("<root wscode='"+msgcode+"'>");

		// append hashtable into string buffer
		Enumeration e = hashparam.keys();
		while(e.hasMoreElements()) {
			String key = (String)e.nextElement();
			Object objvalue = hashparam.get(key);			
			if(objvalue instanceof String){
				String value = (String)objvalue;
				messagebuf.append("<"+key+">"+BeanUtility.preserveXML(value.trim())+"</"+key+">");
			}
		}
		messagebuf.append(mList.toString());
		messagebuf.append("</root>");
		return messagebuf.toString();
	}
    /**
	* <pre>
    * create standard message with list given as xml text
    * return a message xml
    * </pre>
	 */
	public static String createMessageStd(String msgcode,Hashtable hashparam,String mList){
		
		// mList is appended verbatim as ready-made list XML, with no escaping.
		StringBuffer messagebuf = new StringBuffer(1000);
		messagebuf.append("<root wscode='"+msgcode+"'>");

		// append hashtable into string buffer
		Enumeration e = hashparam.keys();
		while(e.hasMoreElements()) {
			String key = (String)e.nextElement();
			Object objvalue = hashparam.get(key);			
			if(objvalue instanceof String){
				String value = (String)objvalue;
				messagebuf.append("<"+key+">"+BeanUtility.preserveXML(value.trim())+"</"+key+">");
			}
		}
		messagebuf.append(mList);
		messagebuf.append("</root>");
		return messagebuf.toString();
	}	
    /**
	* <pre>
    * read userhash parameter from standard message
    * return a parameter hash
    * </pre>
	 */
	public static Hashtable isParaToHash(DOMReader dom) throws Exception{
		
		// Starts from the root attributes and adds each param's text under its name. Params with
		// no text are left out.
		Hashtable hash = dom.getRootAttributes();

		Vector vec = dom.getElementsByTagName("param");
		int len = vec.size();
		for(int i=0;i<len;i++) {
			Hashtable param = (Hashtable)vec.elementAt(i);

			if(!SmarteUtil.isNullKey(param,"param"))
				hash.put((String)param.get("name"),param.get("param"));
		}		
		
		// A param named "list" is overwritten here by the parsed XMLMessageList, which may hold no
		// rows.
		if(dom.getElementsByTagName("list")!=null){
			XMLMessageList mList = new XMLMessageList(dom);
			hash.put("list",mList);
		}	
		
		return hash;
	}

	/**
	* <pre>
    * create msgcode by replacing the start of code with prefix
    * return a msgcode
    * </pre>
	 */	
	public static String genMsgcode(String code,String prefix){
		// Replaces the first prefix.length() characters of code with prefix: code "ABCDEF" and
		// prefix "XY" give "XYCDEF". A prefix longer than code makes substring throw.
		int length = prefix.length();
		String msgcode = prefix + code.substring(length);
		return msgcode;
	}

	/**
	* <pre>
    * create msgcode for message reposecode
    * return a message replace code
    * </pre>
	 */	
	public static String genMsgReposecode(String code,String RPType){
		// Builds "0", then the characters at indexes 2 and 1 of code, then RPType, then code from
		// index 5, dropping characters 0, 3 and 4. Example: "12345678" with "RP" gives "032RP678".
		// code needs at least five characters.
		StringBuffer rpmessage = new StringBuffer("0");
		rpmessage.append(code.substring(2,3));
		rpmessage.append(code.substring(1,2));
		rpmessage.append(RPType);
		rpmessage.append(code.substring(5));
		return 	rpmessage.toString();
	}		


    /**
	* <pre>
    * edit param value in msgcode xml
    * </pre>
	 */
	public void editParam(Document document, String paramname, String paramvalue) 
		throws Exception{
		
		Element elementparam = null;
		Attr attrname = null;
		// Only the first param whose name attribute equals paramname is changed, and only its
		// first child node. An empty param element is left unchanged because no text node is
		// created.
		NodeList nodelist = document.getElementsByTagName("param");			
		for (int idx = 0, idxsize = nodelist.getLength(); idx < idxsize; idx++) {
			elementparam = (Element) nodelist.item(idx);			
			attrname = elementparam.getAttributeNode("name");	
			if (attrname.getValue().equals(paramname)) {
				//change value
				if ((elementparam.getChildNodes() != null) && 
					(elementparam.getChildNodes().item(0) != null)) {
					elementparam.getChildNodes().item(0).setNodeValue(paramvalue);
				}
				break;
			}
		}	
	}
	
    /**
	* <pre>
    * edit value in msgcode xml
    * </pre>
	 */
	public void editMsgCode(Document document, String msgcode) 
		throws Exception{	
		Element elementmsg;
		Element elementkey;
		Attr attrcode;		

		// Only the first msg element is edited. Its code attribute becomes msgcode, and its first
		// key element's text becomes SmarteUtil.toAscii(msgcode), the same derivation
		// isStandardXML compares key against.
		NodeList nodelist = document.getElementsByTagName("msg");
		if(nodelist != null && nodelist.getLength() > 0) {
			elementmsg = (Element) nodelist.item(0);
			attrcode = elementmsg.getAttributeNode("code");
			attrcode.setValue(msgcode);
			NodeList subnodelist = elementmsg.getElementsByTagName("key");
			if(subnodelist != null && subnodelist.getLength() > 0) {
				elementkey = (Element) subnodelist.item(0);
				elementkey.getChildNodes().item(0).setNodeValue(SmarteUtil.toAscii(msgcode));
			}
		}
	}	
	


    /**
	* <pre>
    * main test
    * 
    * </pre>
	 */
	public static void main(String argv[]) throws Exception{
	
		// Builds a sample message, reads it with isParaToHash and adds one entry. createMessageStd
		// then writes it back, rendering the parsed list through its XMLMessageList branch.
		DOMReader dom = null;
		Hashtable Hash = null;
		StringBuffer msgtext = new StringBuffer(100);
		String messagexml;
		msgtext.append("<root code=\"codexxxxxx\"> ");
		msgtext.append("<key>keyxxxxxxxxxx</key> ");
		msgtext.append("<refer>referxxxxxxx</refer> ");
		msgtext.append("<param id=\"1\" name=\"text1\">text1xxxxxxx</param> ");
		msgtext.append("<param id=\"2\" name=\"text2\"></param> ");
		msgtext.append("<param id=\"3\" name=\"text3\" /> ");
		msgtext.append("<list> ");
		msgtext.append("<row id=\"1\"><field id=\"1\" name=\"text4\">a</field></row> ");
		msgtext.append("</list> ");
		msgtext.append("</root> ");
		 
		dom = new DOMReader();
		dom.loadXML(msgtext.toString());	
		Hash = isParaToHash(dom);
		Hash.put("msg","msgbyapk");	
		System.out.println(" hash "+Hash);


		messagexml = createMessageStd("codexx",Hash);
		System.out.println(messagexml);
	}
}
