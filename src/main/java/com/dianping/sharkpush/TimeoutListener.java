/*
 * Callback that receives a timeout value through onTimeout.
 */
package com.dianping.sharkpush;

public interface TimeoutListener {
	void onTimeout(int timeout);
}
