/*
 * Carries the trade number, callback URL, installed-apps value and pay token as public mutable
 * fields; it is Serializable with a fixed version id.
 */
package com.meituan.android.cashier.model.params;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CashierParams implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;

	public String tradeNo;
	// 回调url
	public String callbackUrl;
	// 已安装应用的标识
	public int installedApps;
	public String payToken;

	private static final long serialVersionUID = 7542304074441380156L;
}
