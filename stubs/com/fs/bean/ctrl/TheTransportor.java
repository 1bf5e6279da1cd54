// Stand-in for the framework's com.fs.bean.ctrl.TheTransportor: carries a bean to its data class.
// The mapper <Bean>Mapper beside the bean names the data class; the data class takes the bean's
// fields (obtain), runs the global bean's action on a connection of the global's section, and its
// members come back into the bean under the mapped names, with its child rows as beans of the same
// class. The action's work is committed before destroy runs, and rolled back when the action fails;
// a failure reaches the caller as a BeanRemoteException with the data class's message and code.
package com.fs.bean.ctrl;

import com.fs.bean.BeanException;
import com.fs.bean.gener.BeanMap;
import com.fs.bean.gener.BeanSchema;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.Trace;
import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

public class TheTransportor {
	/** The data class that the bean's mapper names, set up for the global bean. */
	static BeanData createData(GlobalBean global, BeanSchema bean) throws Exception {
		BeanMap mapper;
		try {
			mapper = (BeanMap) Class.forName(bean.getClass().getName() + "Mapper").getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException ex) {
			throw new BeanRemoteException("No mapper for " + bean.getClass().getName(), -1);
		}
		BeanData data = (BeanData) Class.forName(mapper.getMapClass()).getDeclaredConstructor().newInstance();
		data.init(global);
		return data;
	}

	public static BeanTransport transport(GlobalBean global, BeanSchema bean) throws Exception {
		String action = global.getFsAction();
		int mode = GlobalBean.parseAction(action);
		BeanData data = createData(global, bean);
		bean.identify(data.getIdentifier());
		Connection connection = null;
		try {
			data.obtain(bean);
			connection = DBConnection.getConnection(global.getFsSection());
			connection.setAutoCommit(false);
			int result;
			try {
				result = data.perform(connection, connection, connection, data.getTransient(), action);
			} catch (Exception ex) {
				connection.rollback();
				try {
					data.destroy(mode);
				} catch (Exception ignored) {
				}
				throw ex;
			}
			connection.commit();
			data.destroy(mode);
			connection.commit();

			bean.retain(data.members(), true);
			bean.affectTransactions(result);
			bean.removeAlls();
			for (Enumeration rows = data.elements(); rows.hasMoreElements();) {
				BeanData row = (BeanData) rows.nextElement();
				BeanSchema child = bean.getClass().getDeclaredConstructor().newInstance();
				child.retain(row.members(), true);
				bean.add(child);
			}
			if (GlobalBean.insertMode(mode) || GlobalBean.updateMode(mode) || GlobalBean.deleteMode(mode)) {
				TriggerManager.fireTrigger(new TriggerEvent(data, action, global.getFsSection()));
			}
			return new BeanTransport(true);
		} catch (Exception ex) {
			Trace.debug(TheTransportor.class, "transport " + bean.getClass().getName() + "(" + action + ") failed: " + ex);
			BeanRemoteException failure = remote(ex);
			global.setThrowable(failure);
			throw failure;
		} finally {
			if (connection != null) connection.close();
		}
	}

	/** The failure as the caller sees it: the data class's message and code. */
	static BeanRemoteException remote(Exception ex) {
		if (ex instanceof BeanRemoteException) return (BeanRemoteException) ex;
		if (ex instanceof BeanException) return new BeanRemoteException(ex.getMessage(), ((BeanException) ex).getCode());
		if (ex instanceof SQLException) return new BeanRemoteException(ex.getMessage(), ((SQLException) ex).getErrorCode());
		BeanRemoteException failure = new BeanRemoteException(ex.getMessage() == null ? ex.toString() : ex.getMessage(), 0);
		failure.initCause(ex);
		return failure;
	}

	/** The step after a transport that went through: the request and the bean it brought back go to the audit trail. */
	public static void handle(GlobalBean global, BeanSchema bean) throws Exception {
		Tracker.track(global);
		Trace.info(TheTransportor.class, "handle " + bean);
	}
}
