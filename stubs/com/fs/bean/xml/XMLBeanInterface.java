// Stand-in for the framework's com.fs.bean.xml.XMLBeanInterface: a bean written as XML.
package com.fs.bean.xml;

public interface XMLBeanInterface {
	String toXML();
}
