/*
 * A Runnable that holds one RefreshHeaderView and, when run, calls
 * RefreshHeaderView.resetViewsState on it. RefreshHeaderView.a() posts one of these with a 200 ms
 * delay, so the header's arrow, text and animation are restored after that pause.
 */
package com.meituan.retail.android.mrn.views.pullrefresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HeaderResetTask implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final RefreshHeaderView header;

	public HeaderResetTask(RefreshHeaderView header) {
		this.header = header;
	}

	/**
	 * Returns a new task on every call, so each post from the header runs its own reset against
	 * the header it was given.
	 */
	public static Runnable create(RefreshHeaderView header) {
		if (PatchProxy.isSupport(new Object[]{header}, null, changeQuickRedirect, true, "833120ce1f27f08ee337f9c20cdeecbd", 4611686018427387904L)) {
			return (Runnable) PatchProxy.accessDispatch(new Object[]{header}, null, changeQuickRedirect, true, "833120ce1f27f08ee337f9c20cdeecbd");
		}
		return new HeaderResetTask(header);
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dda52ff054e8267e8634242a6bf395c5", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dda52ff054e8267e8634242a6bf395c5");
		} else {
			RefreshHeaderView.resetViewsState(header);
		}
	}
}
