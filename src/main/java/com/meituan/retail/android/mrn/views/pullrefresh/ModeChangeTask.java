/*
 * A Runnable that captures a PullRefreshViewGroupManager, a RecyclerPullRefreshView and an int
 * position. When run, it passes all three unchanged to the manager's static _lambda$setMode$5. The
 * position is copied at construction, so a later run uses the value given then. The manager and
 * view are held as references.
 */
package com.meituan.retail.android.mrn.views.pullrefresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModeChangeTask implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final PullRefreshViewGroupManager manager;
	private final RecyclerPullRefreshView pullToRefreshView;
	private final int position;

	public ModeChangeTask(
			PullRefreshViewGroupManager manager,
			RecyclerPullRefreshView pullToRefreshView,
			int position) {
		this.manager = manager;
		this.pullToRefreshView = pullToRefreshView;
		this.position = position;
	}

	/**
	 * Static factory returning a fresh task per call. No argument is checked here, so null values
	 * reach _lambda$setMode$5 as they are.
	 */
	public static Runnable create(
			PullRefreshViewGroupManager manager,
			RecyclerPullRefreshView pullToRefreshView,
			int position) {
		if (PatchProxy.isSupport(new Object[]{manager, pullToRefreshView, position}, null, changeQuickRedirect, true, "378d5b7c795ce5ae34138f34bf26f27d", 4611686018427387904L)) {
			return (Runnable) PatchProxy.accessDispatch(new Object[]{manager, pullToRefreshView, position}, null, changeQuickRedirect, true, "378d5b7c795ce5ae34138f34bf26f27d");
		}
		return new ModeChangeTask(manager, pullToRefreshView, position);
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2424a2de85cfb69464481f515299acdd", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2424a2de85cfb69464481f515299acdd");
		} else {
			PullRefreshViewGroupManager._lambda$setMode$5(manager, pullToRefreshView, position);
		}
	}
}
