// Stand-in for the framework's com.fs.bean.ctrl.BeanTransport: the reply of a transport.
package com.fs.bean.ctrl;

public class BeanTransport {
	private final boolean success;
	private final int transactions;

	public BeanTransport(boolean success, int transactions) {
		this.success = success;
		this.transactions = transactions;
	}

	public boolean isSuccess() {
		return success;
	}

	public int effectedTransactions() {
		return transactions;
	}
}
