/*
 * Reports this package's version text for the shared version framework, as a list of change notes
 * and a revision line appended to the parent's output.
 */
package com.fs.smart.authen;

import com.fs.dev.version.VersionAdapter;

public class Version extends VersionAdapter{
	 
	 public Version(){    
	   super();
	 }
     
    /*
     *  Fetch version definition.
     */
    public String fetchDefinition(){
      StringBuffer buffer = new StringBuffer();
		  // Starts with the class name so each note can be traced to this class.
		  buffer.append(Version.class +"\n");
	    buffer.append("FS-20130810-151020 : Start version definition.\n");
	    buffer.append("	- PasswordLibrary merge source with method validatePassword.\n");
		buffer.append("FS-20131128-164545 : Refresh Cacher by CacheTriggerHandler.\n");
	    return buffer.toString();
    }
    
   /*
    *  Fetch version.
    */    
    public String fetchVersion(){
      StringBuffer buffer = new StringBuffer();
		  buffer.append(super.fetchVersion());
		  // The parent's version text comes first, and this class adds its own revision line after
		  // it.
		  buffer.append(Version.class +"=$Revision: FS-20131128-164545 $\n");    	
		  return buffer.toString();  	 
    }
}
