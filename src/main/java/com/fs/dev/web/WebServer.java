/*
 * Builds an Axis2 server, points its http transport at the HTTP_PORT setting, then turns each
 * class named in SERVICES into a web service before starting the server. Each service gets an RPC
 * receiver for each message pattern and a schema generated from the class, leaving out Axis2's
 * standard exclusions and every name a static method uses.
 */
package com.fs.dev.web;

import com.fs.bean.util.GlobalVariable;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis2.deployment.util.Utils;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.description.WSDL2Constants;
import org.apache.axis2.description.java2wsdl.DefaultSchemaGenerator;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.engine.AxisServer;
import org.apache.axis2.engine.MessageReceiver;
import org.apache.axis2.rpc.receivers.RPCInOnlyMessageReceiver;
import org.apache.axis2.rpc.receivers.RPCMessageReceiver;

/**
 * Start class: archives the sessions of the last run (CleanUserSession's static block), opens
 * Axis2's HTTP server on the HTTP_PORT setting and deploys the web services: the public instance
 * methods of each class, not its static ones (Signup's command-line main).
 */
public class WebServer extends AxisServer {
	/**
	 * Each service takes the class's simple name, so Signup is reached under services/Signup; the
	 * names go through Class.forName, so each must load from the classpath.
	 */
	public static final String[] SERVICES = {Signup.class.getName(), ManagePassword.class.getName(), ManagePin.class.getName(),
			UserInformation.class.getName(), AccountInformation.class.getName()};

	public static void main(String[] args) throws Exception {
		// Class.forName initializes the class, so its static block runs here, before the server
		// opens.
		Class.forName("com.fs.smart.authen.CleanUserSession");
		WebServer server = new WebServer();
		AxisConfiguration config = server.getConfigurationContext().getAxisConfiguration();
		config.getTransportIn("http").addParameter(new Parameter("port", GlobalVariable.getVariable("HTTP_PORT")));
		Map<String, MessageReceiver> receivers = new HashMap<String, MessageReceiver>();
		// Axis2 picks a receiver by an operation's message pattern: RPCInOnlyMessageReceiver sends
		// no reply, RPCMessageReceiver returns the method's result.
		receivers.put(WSDL2Constants.MEP_URI_IN_ONLY, new RPCInOnlyMessageReceiver());
		receivers.put(WSDL2Constants.MEP_URI_ROBUST_IN_ONLY, new RPCInOnlyMessageReceiver());
		receivers.put(WSDL2Constants.MEP_URI_IN_OUT, new RPCMessageReceiver());
		for (int i = 0; i < SERVICES.length; i++) {
			Class<?> type = Class.forName(SERVICES[i]);
			AxisService service = new AxisService(type.getSimpleName());
			service.setParent(config);
			DefaultSchemaGenerator generator = new DefaultSchemaGenerator(config.getSystemClassLoader(), SERVICES[i], null, "ns", service);
			// Unqualified leaves the child elements of requests and replies without a namespace
			// prefix, as in the <return> element of a reply.
			generator.setElementFormDefault("unqualified");
			List<String> excluded = new ArrayList<String>();
			Utils.addExcludeMethods(excluded);
			Method[] methods = type.getMethods();
			for (int j = 0; j < methods.length; j++) {
				// Exclusion works by name, so a public instance method that shares a static
				// method's name is dropped too.
				if (Modifier.isStatic(methods[j].getModifiers())) excluded.add(methods[j].getName());
			}
			generator.setExcludeMethods(excluded);
			config.addService(AxisService.createService(SERVICES[i], service.getName(), config, receivers, null,
					config.getSystemClassLoader(), generator, service));
		}
		server.start();
		System.out.println("Security web services listen on port " + GlobalVariable.getVariable("HTTP_PORT"));
	}
}
