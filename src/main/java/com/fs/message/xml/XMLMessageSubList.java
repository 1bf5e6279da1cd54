package com.fs.message.xml;

import com.fs.bean.util.BeanUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sub-list rows of a list message<br>
 */
public class XMLMessageSubList  {

	private Vector listData = new Vector();
	
	/**
	* set sublist value <br>
	*
	* @param	idx index of sublist row
	* @param	kname parameter name
	* @param	value parameter value
	*/	
	public void setSublist(int idx,String kname,String value){
		// An idx equal to the row count appends a row; a larger idx makes add throw, so rows are
		// filled in order.
		try{
			Hashtable that = (Hashtable)listData.elementAt(idx);
			that.put(kname, value);
			listData.set(idx,that);
		}catch(ArrayIndexOutOfBoundsException aex){
			Hashtable hat = new Hashtable();
			hat.put(kname, value);
			listData.add(idx, hat);			
		}
	}

	/**
	* set list value of sublist message into string <br>
	* @return	String sublist rows by order
	*/

	public String toString() {

 	   StringBuffer dlist_tmp = new StringBuffer();

 	   for(int j=0;j<listData.size();j++){
			Hashtable aHat = (Hashtable)listData.elementAt(j);
			// sublistid is 1-based. There is no wrapper element; XMLMessageList.toString embeds
			// this after the row's fields.
			dlist_tmp.append("<sublist sublistid='"+(j+1)+"'>");
			Enumeration aEnum = aHat.keys();
			if(aEnum!=null){
				while(aEnum.hasMoreElements()){
					String kAtt = (String)aEnum.nextElement();
					String kVal = (String)aHat.get(kAtt);
					dlist_tmp.append("<"+kAtt+">"+BeanUtility.preserveXML(kVal)+"</"+kAtt+">");
				}
			}
			dlist_tmp.append("</sublist>");
		}
		return dlist_tmp.toString();
	}	

}//XMLMessageSubList
