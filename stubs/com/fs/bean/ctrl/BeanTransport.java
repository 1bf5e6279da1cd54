// Stand-in for the framework's com.fs.bean.ctrl.BeanTransport: the reply of a transport.
package com.fs.bean.ctrl;

public class BeanTransport {
	private final boolean success;

	public BeanTransport(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
