package com.fs.smart.authen;

import com.fs.bean.xml.XMLBeanInterface;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.Vector;

/**
 * <code>AuthenMenuItemInterface</code> defines an interface for the
 * authen menu items.
 */
public interface AuthenMenuItemInterface extends XMLBeanInterface {
  
  /**
   * append a node to current one. the default is item at tail position.
   * @param _inode: node to insert
   */
  AuthenMenuItemInterface addItem(AuthenMenuItemInterface _inode);

  /**
   * get authorized is all.
   */
  boolean canAlls();
  
  /**
   * check if deletable.
   */
  boolean canDelete();
  
  /**
   * check if insertable.
   */
  boolean canInsert();
  
  /**
   * check if retrievable.
   */
  boolean canRetrieve();
  
  /**
   * check if updatable.
   */
  boolean canUpdate();

  /**
   * find child item by name.
   * @param _name: 
   * @return the current item/child item found 
   */
  AuthenMenuItemInterface findItem(String _name);

  /**
   * find current node as match name and its ancestor matched as well.
   * @param _name: name to match
   * @return array of current node itself found and its ancestor matched as well
   */
  AuthenMenuItemInterface[] findItems(String _name);

  /**
   * get all child folders.
   * @return list of child folders
   */
  Vector getAllChilds();

  /**
   * get child folders.
   * @return list of child folders
   */
  Vector getChilds();
  
  /**
   * get description.
   * @return description of the item
   */
  String getDescription();
  
  /**
   * get group id.
   */
  String getGroup();
  
  /**
   * get item name.
   * @return item name
   */
  String getItemname();

  /**
   * get node's items = nodes + items.
   * @return list of items 
   */
  Vector getItems();
  
  /**
   * get major item definition.
   * @return major
   */
  AuthenMenuItemInterface getMajorItem();

  /**
   * retrieve next item.
   * @return next item
   */
  AuthenMenuItemInterface getNext();

  /**
   * get application parameters.
   */
  String getParameters();
  
  /**
   * get parent item.
   * @return parent item
   */
  AuthenMenuItemInterface getParent();

  /**
   * get user's authen permission request and the authorized.  
   * @return map (key=role, value=permission) 
   */
  Map getPermits();
  
  /**
   * retrieve previous item.
   * @return previous item
   */
  AuthenMenuItemInterface getPrevious();
  
  /**
   * get applied role.
   */
  String getRole();
  
  /**
   * check if leap.
   * @return boolean
   */
  boolean isLeap();
  
  /**
   * set description of the item
   * @param _descrip : description of the item
   */
  void setDescription(String _descrip);
  
  /**
   * set expansion i.e. expand.
   * @param _expand    the expansion
   */
  void setExpand(boolean _expand);
  
  /**
   * set id of the item
   * @param _id     path id
   */
  void setId(String _id);
  
  /**
   * set next item
   */
  void setNext(AuthenMenuItemInterface _mtinterface);
  
  /**
   * set parent item
   */
  void setParent(AuthenMenuItemInterface _mtinterface);
  
  /**
   * set previous item
   */
  void setPrevious(AuthenMenuItemInterface _mtinterface);
  
  /**
   * transform bean to xml stream
   * @param _writer  writer for serialize data
   */
  void transform(Writer _writer) throws IOException;
  
}
