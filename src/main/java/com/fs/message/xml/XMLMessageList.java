/*
 * Holds the rows of a message's list section, either parsed from a DOMReader or built row by row
 * for output. transformXML records each list's name and row count in G_MSGLIST, groups every field
 * into row Hashtables and hands the rows to the lists in document order. The getters then look
 * lists up by name, with "noname" as the default. When nothing was parsed, the getters fall back
 * to the rows in G_DDATA, which toString renders together with any sub-list stored at the same
 * index.
 */
package com.fs.message.xml;

import com.fs.bean.util.BeanUtility;
import com.fs.dom.DOMReader;
import com.fs.interfaces.VersionInterface;
import com.fs.smarte.SmarteUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * List section of a standard xml message<br>
 * @version $Revision: 1.1 $
 */
public class XMLMessageList implements VersionInterface {
	/** latest version number for this class */
	private String Version = "$Revision: 1.1 $";
	/**
	 * Each element is a Hashtable with "listname", "numofchild" (a count kept as a String) and,
	 * after parsing, "childnode", the Vector of row Hashtables for that list.
	 */
	private Vector G_MSGLIST = new Vector();//list of list
	/**
	 * XMLMessageSubList objects indexed like the G_DDATA rows; toString writes the sub-list at
	 * index j inside row j.
	 */
	private Vector G_MSGSublist = new Vector();//list of sublist
	private int numOfList = 0;
	private boolean hasList = false;
	/**
	 * Rows added through setList, each a Hashtable of field name to value. The getters use it only
	 * while G_MSGLIST is empty.
	 */
	private Vector G_DDATA = new Vector();
	
	/**
 	* create empty list detail
	*/
	public XMLMessageList()  {	}


	public String fetchVersion() {
		return this.getClass().getName() + "=" + Version + "\n";
	}	

	/**
 	* create list detail from the list section of the dom
	*/	
	public XMLMessageList(DOMReader dom) throws Exception {
		transformXML(dom);
	}
	
	/**
	 * Returns null when idx is past the last row, or the field's value (null if absent) from the
	 * "noname" list. A negative idx reaches elementAt and throws.
	 */
	public String getList(int idx,String fname){
		String rs = "";
		Vector v_detail = getListChildNode("noname");
		if(idx >= v_detail.size()){
			return null;
		}
		Hashtable rHat = (Hashtable)v_detail.elementAt(idx);
		if(rHat != null)	rs = (String)rHat.get(fname);	
		return rs;
	}

	public Vector getListChildNode() {
		return getListChildNode("noname");
	}
	
	/**
	 * Searches the parsed lists by name and returns the first match, or an empty Vector if no list
	 * matches. With no parsed list, G_DDATA is returned whatever the name. Either way the Vector
	 * returned is the stored one, so changes to it change this object.
	 */
	public Vector getListChildNode(String _sectionname) {
		if(G_MSGLIST==null || G_MSGLIST.size()==0) {
			if(G_DDATA==null)	return new Vector();
			else				return G_DDATA;
		}						

		for(int k=0;k<G_MSGLIST.size();k++) {
			Hashtable ht = (Hashtable)G_MSGLIST.elementAt(k);
			
			if(ht.get("listname")!=null && ((String)ht.get("listname")).equals(_sectionname)) {
				return (Vector)ht.get("childnode");
			}
		}
		
		return new Vector();
	}	
	
	public int getListSize() {
		return getListSize("noname");
	}

	/**
	 * Mirrors getListChildNode: the G_DDATA size when nothing was parsed, the stored count of the
	 * first list with this name, or 0 when none matches.
	 */
	public int getListSize(String _sectionname) {
		if(G_MSGLIST==null || G_MSGLIST.size()==0) {
			if(G_DDATA==null)	return 0;
			else				return G_DDATA.size();			
		}	
		
		for(int k=0;k<G_MSGLIST.size();k++) {
			Hashtable ht = (Hashtable)G_MSGLIST.elementAt(k);
			
			if(ht.get("listname")!=null && ((String)ht.get("listname")).equals(_sectionname)) {
				return Integer.parseInt((String)ht.get("numofchild"));
			}
		}
		
		return 0;
	}	
	
	public Vector getVectorDData(){return G_DDATA;}

	/**
	* add or update hash parameter into G_DDATA Vector <br>
	*
	* @param	idx index of G_DDATA
	* @param	kname parameter name
	* @param	value parameter value
	*/
	public void setList(int idx,String kname,String value){
		// Updates row idx if it exists; otherwise elementAt throws and a new row is inserted at
		// idx. Vector.add accepts idx only up to the current size, so rows must be created in
		// order: on an empty list setList(0, ...) appends but setList(1, ...) throws.
		try{
			Hashtable that = (Hashtable)G_DDATA.elementAt(idx);
			that.put(kname, value);
			G_DDATA.set(idx,that);
		}catch(ArrayIndexOutOfBoundsException aex){
			Hashtable hat = new Hashtable();
			hat.put(kname, value);
			G_DDATA.add(idx,hat);			
		}
	}

	/**
 	* set sub-list in row list
	*/	
	public void addSubListMessage(int listindex, XMLMessageSubList mSubList){
		G_MSGSublist.add(listindex,mSubList);
	}

	/**
	* convert HashVector to list value <br>
	*
	*/
	public String toString() {

 	   // listid numbers rows from 1. Field order within a row follows Hashtable enumeration, not
 	   // insertion order. Values pass through BeanUtility.preserveXML, while names are written as
 	   // given.
 	   StringBuffer dlist_tmp = new StringBuffer();
 	   StringBuffer dlist_doc = new StringBuffer();
 	   for(int j=0;j<G_DDATA.size();j++){
			Hashtable aHat = (Hashtable)G_DDATA.elementAt(j);
			
			dlist_tmp.append("<list listid='"+(j+1)+"'>");
			
			Enumeration aEnum = aHat.keys();
			if(aEnum!=null){
				while(aEnum.hasMoreElements()){
					String kAtt = (String)aEnum.nextElement();
					String kVal = (String)aHat.get(kAtt);
					dlist_tmp.append("<"+kAtt+">"+BeanUtility.preserveXML(kVal)+"</"+kAtt+">");
				}
				
				//set sub-list in row list			
				if(j < G_MSGSublist.size() && G_MSGSublist.get(j) != null){
					dlist_tmp.append(((XMLMessageSubList)G_MSGSublist.get(j)).toString());
				}				
			}
			
			dlist_tmp.append("</list>");
		}

		// With no rows the result is an empty string, not an empty info element.
		if(dlist_tmp.toString().trim().length()>0){
			dlist_doc.append("<info> "+dlist_tmp+" </info> ");
		}

		return dlist_doc.toString();
	}	
	
	
	/**
	* parser to standard xml to message List <br>
	*
	*/
	public void transformXML(DOMReader dom) throws Exception{
		try{
			Vector listV = new Vector();
			try{
				// A failure here is only printed; hasList stays false, G_MSGLIST stays empty, and
				// the getters fall back to G_DDATA.
				listV = dom.getElementsByTagName("list",3);
				this.numOfList = listV.size();
				if(numOfList > 0)	hasList = true;
			}catch(Exception ex){
				System.out.println("check hasList:"+ex.getMessage());
			}//..end of check/setup hasList || calc numOfList -----
			
			//collect list info
			if(hasList){
				for(int k=0;k<numOfList;k++){
					Hashtable that = (Hashtable)listV.elementAt(k);
					System.out.println("\n\nthat "+that);
					String nameOfList = "noname";
					if(that.get("name")!=null)
					nameOfList = (String)that.get("name");
					
					Vector v1 = (Vector)that.get("list");
					int numOfChild = v1.size();
					Hashtable hat1 = new Hashtable();
					hat1.put("listname",nameOfList);
					hat1.put("numofchild",numOfChild+"");
					this.G_MSGLIST.add(hat1);
				}//..end for info of list ----

				//get all row field
				Vector fieldV = dom.getElementsByTagName("field");//all field in list

				//convert to Vector field of list
				Vector allChild = new Vector();
				// A field with id "1" starts a new row, and the row built so far is saved first
				// unless this is the very first field. Example: field ids 1,2,1,2 give two rows of
				// two fields each.
				Hashtable hRow = new Hashtable();
				for(int i=0;i<fieldV.size();i++){
					Hashtable rHat = (Hashtable)fieldV.elementAt(i);

					if(((String)rHat.get("id")).equals("1")){
						if(i!=0)	allChild.add(hRow);//add backfield
						hRow = new Hashtable();						
					}

					hRow.put((String)rHat.get("name"),
							 (String)SmarteUtil.isNullToBlank(rHat.get("field")));
				}//for
				allChild.add(hRow);//add last field
				// Rows are handed out in order, and each list takes as many as its numofchild.
				// Example: lists counting 2 and 1 over three rows give rows 0 and 1 to the first
				// list and row 2 to the second.
				for(int p=0;p<G_MSGLIST.size();p++){
					Hashtable aHat = (Hashtable)this.G_MSGLIST.elementAt(p);
					int nChild = Integer.parseInt((String)aHat.get("numofchild"));
					Vector cVect = new Vector();
					for(int s=0;s<nChild;s++){
						cVect.add(allChild.get(0));
						allChild.remove(0);
					}
					aHat.put("childnode",cVect);
					this.G_MSGLIST.set(p,aHat);
				}
			}//..end hasList --- 
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}//parser to standard xml to message List

  /**
   * Parses a sample message through XMLMessageStd.isParaToHash and prints its parameters and the
   * fields of each row of the default list.
   */
  public static void main(String[] args) throws Exception {
	StringBuffer sb = new StringBuffer("");
	sb.append("<msg code=\"1DRRPCT108\">");
		sb.append("<refer>12447041724952009061</refer>");
		sb.append("<key>49688282806784494856</key>");
		sb.append("<param id=\"1\" name=\"resultsba\">Y</param>");
		sb.append("<param id=\"2\" name=\"custcode\">0000137</param>");
		sb.append("<param id=\"3\" name=\"cardid\">1244704172495</param>");
		sb.append("<param id=\"4\" name=\"reasonsba\"/>");
		sb.append("<list> <row id=\"1\">");
		sb.append("<field id=\"1\" name=\"resultsba\">Y</field>");
		sb.append("<field id=\"2\" name=\"reasonifis\">[Error!! in iFIS] User[front] isn't available</field>");
		sb.append("<field id=\"3\" name=\"custacct\">6</field>");
		sb.append("<field id=\"4\" name=\"reasonsba\"/>");
		sb.append("<field id=\"5\" name=\"resultifis\">N</field>");
		sb.append("<field id=\"6\" name=\"xchgmkt\">1</field>");
		sb.append("</row> </list> </msg>");
	
	DOMReader dom = new DOMReader();
	
    try{
		dom.loadXML(sb.toString());
	}catch(Exception ex){
		ex.printStackTrace();
	}
	
	Hashtable hash = XMLMessageStd.isParaToHash(dom);
	System.out.println(hash);
	String custcode = (String)hash.get("custcode");
	System.out.println("custcode="+custcode);
	String resultsba = (String)hash.get("resultsba");
	System.out.println("resultsba="+resultsba);
	String cardid = (String)hash.get("cardid");
	System.out.println("cardid="+cardid);
	String reasonsba = (String)hash.get("reasonsba");
	System.out.println("reasonsba="+reasonsba);
	
	XMLMessageList mList = (XMLMessageList)hash.get("list");
	for(int i=0;i<mList.getListSize();i++){
		System.out.println("-seq["+i+"]="+"resultsba="+mList.getList(i,"resultsba"));
		System.out.println("-seq["+i+"]="+"xchgmkt="+mList.getList(i,"xchgmkt"));
		System.out.println("-seq["+i+"]="+"reasonifis="+mList.getList(i,"reasonifis"));
		System.out.println("-seq["+i+"]="+"custacct="+mList.getList(i,"custacct"));
		System.out.println("-seq["+i+"]="+"resultifis="+mList.getList(i,"resultifis"));
		System.out.println("-seq["+i+"]="+"reasonsba="+mList.getList(i,"reasonsba"));
	}
  } 


}//XMLMessageList
