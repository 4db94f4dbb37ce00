/*
 * Public holder for a boolean isResult flag and a long traffic value.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;

public class UploaderResult {
    public static ChangeQuickRedirect changeQuickRedirect;
	public boolean isResult;
	public long traffic;
}
