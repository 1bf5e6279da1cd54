package com.fs.dev.web;

import com.fs.bean.util.GlobalVariable;

import org.apache.axis2.description.Parameter;
import org.apache.axis2.engine.AxisServer;

/**
 * Start class: archives the sessions of the last run (CleanUserSession's static block), opens
 * Axis2's HTTP server on the HTTP_PORT setting and deploys the web services.
 */
public class WebServer extends AxisServer {
	public static final String[] SERVICES = {Signup.class.getName(), ManagePassword.class.getName(), ManagePin.class.getName(),
			UserInformation.class.getName(), AccountInformation.class.getName()};

	public static void main(String[] args) throws Exception {
		Class.forName("com.fs.smart.authen.CleanUserSession");
		WebServer server = new WebServer();
		server.getConfigurationContext().getAxisConfiguration().getTransportIn("http")
				.addParameter(new Parameter("port", GlobalVariable.getVariable("HTTP_PORT")));
		for (String service : SERVICES) {
			server.deployService(service);
		}
		server.start();
		System.out.println("Security web services listen on port " + GlobalVariable.getVariable("HTTP_PORT"));
	}
}
