/*
 * Keeps the user caches in Cacher in step with table changes. While caching is on, an insert or
 * update of a user, password policy or policy group row triggers a refresh for that event's
 * section and the row's userid. A delete drops that userid from the users, policies or groups map.
 * Rows from other tables, and events without an action or a bean source, are ignored.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanDataInterface;
import com.fs.bean.ctrl.TriggerEvent;
import com.fs.bean.ctrl.TriggerListener;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.GlobalBean;

/**
 * <code>CacheTriggerHandler</code> defines trigger cache handler  
 */
public class CacheTriggerHandler implements TriggerListener {

    /** create a trigger listener. */
   public CacheTriggerHandler() {
   }

   
   /* (non-Javadoc)
    * @see com.fs.bean.ctrl.TriggerListener#notifyTrigger(com.fs.bean.ctrl.TriggerEvent)
    */
   public void notifyTrigger(TriggerEvent _event) {
     // Nothing happens unless caching is on.
     if(_event != null && Cacher.isCaching()) {
       Trace.info(this, "notifyTrigger("+Cacher.isCaching()+") : action=" + _event.getAction() + ",section=" + _event.getSection() + ",source=" + _event.getSource());
       if(_event.getAction() != null && _event.getSource() instanceof BeanDataInterface) {
         // The action text is parsed to a mode so that insert and update share one branch.
         int action = GlobalBean.parseAction(_event.getAction());
         if(GlobalBean.insertMode(action) || GlobalBean.updateMode(action)) {
           BeanDataInterface bean = (BeanDataInterface) _event.getSource();
           String tabname = bean.getTableName();
           if("tuser".equalsIgnoreCase(tabname))
             Cacher.triggerUser(_event.getSection(), (String) bean.getMember("userid"));
           else if("tppwd".equalsIgnoreCase(tabname))
             Cacher.triggerPolicyUser(_event.getSection(), (String) bean.getMember("userid"));
           else if("tpolicygroup".equalsIgnoreCase(tabname))
             Cacher.triggerPolicyGroup(_event.getSection(), (String) bean.getMember("userid"));
         }
         else if(GlobalBean.deleteMode(action)) {
           BeanDataInterface bean = (BeanDataInterface) _event.getSource();
           String tabname = bean.getTableName();
           // Deletes remove the cached entry keyed by the row's userid member instead of
           // refreshing it.
           if("tuser".equalsIgnoreCase(tabname))
             Cacher.users.remove((String) bean.getMember("userid"));
           else if("tppwd".equalsIgnoreCase(tabname))
             Cacher.policies.remove((String) bean.getMember("userid"));
           else if("tpolicygroup".equalsIgnoreCase(tabname))
             Cacher.groups.remove((String) bean.getMember("userid"));
         }
       }
     }
   }
   
}
