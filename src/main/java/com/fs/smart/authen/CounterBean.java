package com.fs.smart.authen;

import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.GlobalBean;

/**
 * Schema bean that adds a counter to a user's failed sign-ins (tuser.loginfailtimes) and locks the
 * user when lock is "1". The counter is a difference: "1" counts one more failure, "-n" takes n off.
 */
public class CounterBean extends BeanSchema {

  protected void initialize(){
    super.initialize();
    addSchema("user"    ,java.sql.Types.VARCHAR, "User");
    // Set as text but read by CounterData with asInt, so it must be a whole number such as "1" or
    // "-3".
    addSchema("counter" ,java.sql.Types.INTEGER, "Counter");
    addSchema("lock"    ,java.sql.Types.CHAR, "Lock");
  }

  public String fetchVersion(){
    return super.fetchVersion() + CounterBean.class + "=$Revision: 1.0 $\n";
  }

  public void setUser(String newUser){
      setMember("user", newUser);
  }

  public void setCounter(String newCounter){
      setMember("counter", newCounter);
  }

  public void setLock(String newLock){
      setMember("lock", newLock);
  }

  /**
   * Transports this bean on a new thread named after the action, as WSINOUTBean does, so the
   * caller does not wait. Any transport error is only printed.
   */
  public void execute(final GlobalBean global){
    // Runs detached: the caller returns before the row is written, and a transport failure is only
    // printed, never thrown. The thread name carries the action so a printed trace can be tied to
    // its request.
    new Thread(new Runnable() {
      public void run() {
        try {
          TheTransportor.transport(global, CounterBean.this);
        } catch(Exception ex){
          ex.printStackTrace();
        }
      }
    }, "CounterBean-Thread(" + global.getFsAction() + ")").start();
  }
}
