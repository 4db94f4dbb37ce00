/*
 * A pull-to-refresh container whose refreshable view is a ReactViewGroup, with a RecyclerView
 * found inside it at run time. While intercepting touches, it searches breadth-first for that
 * RecyclerView and attaches one scroll listener per distinct list. That listener sums dy and feeds
 * reportScroll, which throttles reports to one per 100 ms unless the completely visible range
 * moves, and hands a ScrollPosition to the registered listener. The overrides a() and b() use
 * controlMode and the content's scroll state to decide whether the top or bottom edge has been
 * reached.
 */
package com.meituan.retail.android.mrn.views.pullrefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.views.view.ReactViewGroup;
import com.google.gson.annotations.SerializedName;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RecyclerPullRefreshView extends PullToRefreshBase {
	/**
	 * Static redirect handle checked by PatchProxy in each method. When isSupport reports a
	 * redirect, accessDispatch supplies the result and the local body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Snapshot of the visible item range plus the distance scrolled in one gesture, converted by
	 * ScreenUtils.pxToDp. The SerializedName keys make Gson use the same names as the fields. A
	 * position can be RecyclerView.NO_POSITION (-1) when the layout manager finds no such item.
	 */
	public static class ScrollPosition {
		@SerializedName("firstVisiblePosition") public int firstVisiblePosition;
		@SerializedName("firstCompleteVisiblePosition") public int firstCompleteVisiblePosition;
		@SerializedName("lastVisiblePosition") public int lastVisiblePosition;
		@SerializedName("lastCompleteVisiblePosition") public int lastCompleteVisiblePosition;
		@SerializedName("scrollDistanceY") public int scrollDistanceY;

		public ScrollPosition(int firstVisiblePosition, int firstCompleteVisiblePosition,
		                      int lastVisiblePosition, int lastCompleteVisiblePosition, int scrollDistanceY) {
			this.firstVisiblePosition = firstVisiblePosition;
			this.firstCompleteVisiblePosition = firstCompleteVisiblePosition;
			this.lastVisiblePosition = lastVisiblePosition;
			this.lastCompleteVisiblePosition = lastCompleteVisiblePosition;
			this.scrollDistanceY = scrollDistanceY;

		}
	}

	/**
	 * Set only by createScrollView. b() reads its first child, so createScrollView must have run
	 * before b() is called.
	 */
	private ReactViewGroup scrollView;

	/**
	 * The list the scroll listener was attached to. attachScrollListener compares against it by
	 * identity so the same list never gets a second listener.
	 */
	private RecyclerView recyclerView;

	/**
	 * Time in ms of the last report that passed the throttle. A value of 0 lets the next report
	 * through, which is why the idle callback clears it.
	 */
	private long lastScrollTime;
	/**
	 * Last reported snapshot. While it is null, isPositionChanged stays false and only the time
	 * gate decides whether to report.
	 */
	private ScrollPosition scrollPosition;

	private OnScrollPositionListener scrollListener;

	/**
	 * Holds a Mode ordinal and starts at 0. a() and b() compare it against Mode ordinals, so
	 * values passed to setControlMode must follow that enum's order.
	 */
	private int controlMode;

	public RecyclerPullRefreshView(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "002249c80ba0e1cef04e55d9abe50bef", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "002249c80ba0e1cef04e55d9abe50bef");
			return;
		}
		lastScrollTime = 0;
		scrollPosition = null;
		controlMode = 0;
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public View a(Context context, AttributeSet attrs) {
		// Builds the refreshable ReactViewGroup through createScrollView, which also keeps it in
		// scrollView.
		return createScrollView(context, attrs);
	}

	public ReactViewGroup createScrollView(Context context, AttributeSet attrs) {
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5f091c2025fd9d9f60d0a4d99fb161fd", 4611686018427387904L)) {
			return (ReactViewGroup) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5f091c2025fd9d9f60d0a4d99fb161fd");
		}
		scrollView = new ReactViewGroup(context);
		return scrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "e5d3f87c2a2025bc69f115850618336c", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "e5d3f87c2a2025bc69f115850618336c");
		}
		try {
			// While no list is known, every event triggers a search, so a RecyclerView that
			// appears after the first touches is still picked up. Once a list is known, only
			// ACTION_DOWN searches again, which catches a replaced list.
			if (recyclerView == null) {
				// A scroll listener is added only when a different RecyclerView is found, so
				// repeated touch-downs do not stack listeners.
				attachScrollListener();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 手指控制下滑动，需要获取RecyclerView
				attachScrollListener();
			}
			// When the base class takes the gesture, React Native is notified that a native
			// gesture started, so JS touch handling lets go of it.
			if (super.onInterceptTouchEvent(event)) {
				NativeGestureUtil.notifyNativeGestureStarted(this, event);
				return true;
			}
		} catch (IllegalArgumentException e) {
			Log.w("ReactNative", "Error intercepting touch event.", e);
		}
		return false;
	}

	private void attachScrollListener() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bed2c0b38b2a7470b6c00a507b16ad9d", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bed2c0b38b2a7470b6c00a507b16ad9d");
		} else {
			// The search covers this view's whole subtree, not only the refreshable view.
			RecyclerView newScrollView = findRecyclerView(this);
			// A null result after a list was known also counts as new. It clears recyclerView, but
			// no listener is added in that case.
			boolean isNewView = this.recyclerView != newScrollView;

			if (isNewView) {
				this.recyclerView = newScrollView;
			}

			if (recyclerView != null && isNewView) {
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					// Sum of dy in pixels since the last idle state. For example, moves of 30 and
					// -10 give 20, which is the distance reported for that gesture.
					private int totalScrollY;

					@Override
					public void onScrolled(RecyclerView parent, int dx, int dy) {
						if (PatchProxy.isSupport(new Object[]{parent, dx, dy}, this, changeQuickRedirect, false, "6efdfa290b58eac2e61e663f9532347f", 4611686018427387904L)) {
							PatchProxy.accessDispatch(new Object[]{parent, dx, dy}, this, changeQuickRedirect, false, "6efdfa290b58eac2e61e663f9532347f");
							return;
						}
						super.onScrolled(parent, dx, dy);
						totalScrollY += dy;
						// Every scroll step is offered to reportScroll, which may drop it under
						// the 100 ms throttle.
						dispatchScroll(RecyclerPullRefreshView.this, parent, totalScrollY);
					}

					@Override
					public void onScrollStateChanged(RecyclerView parent, int state) {
						if (PatchProxy.isSupport(new Object[]{parent, state}, this, changeQuickRedirect, false, "1e91908240e99ffa104d9b2a863f00f7", 4611686018427387904L)) {
							PatchProxy.accessDispatch(new Object[]{parent, state}, this, changeQuickRedirect, false, "1e91908240e99ffa104d9b2a863f00f7");
							return;
						}
						super.onScrollStateChanged(parent, state);
						// report only once scrolling has come to rest
						if (state != RecyclerView.SCROLL_STATE_IDLE) {
							return;
						}

						// Clearing the timestamp lets this resting report pass the throttle even
						// right after a scroll report.
						RecyclerPullRefreshView.this.lastScrollTime = 0;
						dispatchScroll(RecyclerPullRefreshView.this, parent, totalScrollY);
						// The total is reset only after the final report, so that report carries
						// the whole gesture's distance.
						totalScrollY = 0;
					}
				});
			}
		}
	}

	public FooterLoadingView getFooter() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60190a3233e413ea92ac05671ae2f2c4", 4611686018427387904L)) {
			return (FooterLoadingView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60190a3233e413ea92ac05671ae2f2c4");
		}
		// The cast requires the footer layout to be a FooterLoadingView; any other footer type
		// throws ClassCastException.
		return (FooterLoadingView) this.getFooterLayout();
	}

	private void reportScroll(RecyclerView parent, int y) {
		if (PatchProxy.isSupport(new Object[]{parent, y}, this, changeQuickRedirect, false, "53b603f91194b62d615ce45070ee9087", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{parent, y}, this, changeQuickRedirect, false, "53b603f91194b62d615ce45070ee9087");
			return;
		}
		boolean isPositionChanged = false;
		LinearLayoutManager linearLayoutManager;
		// Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled. Any
		// other layout manager produces no report.
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
		} else {
			return;
		}
		int firstCompleteVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		int lastCompleteVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
		int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
		int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
		if (scrollPosition != null) {
			if (scrollPosition.firstCompleteVisiblePosition != firstCompleteVisibleItem || scrollPosition.lastCompleteVisiblePosition != lastCompleteVisibleItem) {
				// 任意一个完整可见位置发生变化都需要回调
				isPositionChanged = true;
			}
		}
		long now = System.currentTimeMillis();
		// Example: after a report at t=1000 ms, reports are dropped through t=1100 and pass again
		// from t=1101. A scroll at t=1050 that changes the first or last fully visible item is
		// still reported at once.
		if (now - lastScrollTime <= 100 && !isPositionChanged) {
			// 限制更新速度
			return;
		}
		lastScrollTime = now;
		// y arrives in pixels from the listener's running total and is stored after conversion by
		// ScreenUtils.pxToDp.
		y = ScreenUtils.pxToDp(getContext(), y);
		// A new object is built for each report, so a listener may keep the one it receives; this
		// class never changes it afterwards.
		scrollPosition = new ScrollPosition(firstVisibleItem, firstCompleteVisibleItem,
				lastVisibleItem, lastCompleteVisibleItem, y);
		if (scrollListener != null) {
			scrollListener.onScrollPosition(scrollPosition);
		}
	}

	// Whether the content is at its top, so pulling down may start a refresh.
	@Override
	public boolean a() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c61a2a3a2ae33fff4f06997ede5a43", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c61a2a3a2ae33fff4f06997ede5a43");
		}
		//check control mode
		if (controlMode != Mode.PULL_DOWN_TO_REFRESH.ordinal() && controlMode != Mode.BOTH.ordinal()) {
			return false;
		}

		if (controlMode == Mode.DISABLED.ordinal()) {
			return false;
		}

		// An empty refreshable view never counts as being at the top.
		if (((ReactViewGroup) this.getRefreshableView()).getChildCount() == 0) {
			return false;
		}

		// Unlike attachScrollListener, this search covers only the refreshable view's subtree.
		RecyclerView refreshableView = findRecyclerView((ViewGroup) this.getRefreshableView());
		if (refreshableView != null) {
			// The top is reached only when adapter item 0 is the first child and its top edge is
			// at 0. For example, a first item scrolled up by 1 px has top -1 and returns false.
			if (refreshableView.getChildLayoutPosition(refreshableView.getChildAt(0)) == 0) {
				return refreshableView.getChildAt(0).getTop() == 0;
			} else {
				return false;
			}
		} else {
			// With no RecyclerView, the first child's own scrollY decides.
			return ((ReactViewGroup) this.getRefreshableView()).getChildAt(0).getScrollY() == 0;
		}

	}

	// Whether the content is at its bottom, so pulling up may start a refresh.
	@Override
	public boolean b() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f13b1be8767a5ed959d1e60550e4c758", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f13b1be8767a5ed959d1e60550e4c758");
		}
		if (controlMode != Mode.PULL_UP_TO_REFRESH.ordinal() && controlMode != Mode.BOTH.ordinal()) {
			return false;
		}

		if (controlMode == Mode.DISABLED.ordinal()) {
			return false;
		}

		// A ReactScrollView as first child is checked first. It counts as at the bottom when
		// scrollY reaches content height minus this view's height; for example, with 2000 px of
		// content and an 800 px view, that is a scrollY of 1200 or more.
		View firstView = scrollView.getChildAt(0);
		if (firstView instanceof com.facebook.react.views.scroll.ReactScrollView) {
			com.facebook.react.views.scroll.ReactScrollView scrollView = (com.facebook.react.views.scroll.ReactScrollView) firstView;
			// An empty ReactScrollView falls through to the RecyclerView check below.
			if (scrollView.getChildAt(0) != null) {
				return scrollView.getScrollY() >= (scrollView.getChildAt(0).getHeight() - getHeight());
			}
		}
		RecyclerView refreshableView = findRecyclerView((ViewGroup) this.getRefreshableView());
		// At the bottom only when the last child holds the adapter's last item and its bottom edge
		// is inside the list; an empty list or one without an adapter is not.
		if (refreshableView != null && refreshableView.getChildCount() > 0 && refreshableView.getAdapter() != null && refreshableView.getChildAdapterPosition(refreshableView.getChildAt(refreshableView.getChildCount() - 1)) >= refreshableView.getAdapter().getItemCount() - 1) {
			return refreshableView.getChildAt(refreshableView.getChildCount() - 1).getBottom() <= refreshableView.getBottom();
		} else {
			return false;
		}

	}

	/**
	 * Breadth-first search, level by level. It returns the view itself if it is a RecyclerView,
	 * otherwise the first RecyclerView in level order, so a shallower list wins over a deeper one.
	 * It returns null if none is found. Lists nested inside a found list are never reached.
	 */
	public static RecyclerView findRecyclerView(ViewGroup view) {
		if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "f0b54e942686786fb5bac6616e303c17", 4611686018427387904L)) {
			return (RecyclerView) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "f0b54e942686786fb5bac6616e303c17");
		}
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		List<ViewGroup> viewGroups = new ArrayList<>();
		viewGroups.add(view);
		// The loop ends because each pass descends exactly one level, and a level with no
		// ViewGroup children leaves the next list empty.
		while (viewGroups.size() > 0) {
			List<ViewGroup> temViewGroup = new ArrayList<>();
			for (ViewGroup parent : viewGroups) {
				for (int i = 0; i < parent.getChildCount(); i++) {
					View child = parent.getChildAt(i);
					if (child instanceof RecyclerView) {
						return (RecyclerView) child;
					}
					if (child instanceof ViewGroup) {
						temViewGroup.add((ViewGroup) child);
					}
				}
			}
			viewGroups = temViewGroup;
		}
		return null;
	}

	/**
	 * Replaces any earlier callback. Setting null stops delivery, but reportScroll still updates
	 * scrollPosition and lastScrollTime.
	 */
	public void setRecyclerScrollEventCallback(OnScrollPositionListener recyclerScrollEventCallback) {
		this.scrollListener = recyclerScrollEventCallback;
	}

	/**
	 * The value is not checked. Anything other than the PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
	 * or BOTH ordinals makes both a() and b() return false.
	 */
	public void setControlMode(int mode) {
		this.controlMode = mode;
	}

	public interface OnScrollPositionListener {
		void onScrollPosition(ScrollPosition position);
	}

	/**
	 * Static entry used by the scroll listener in attachScrollListener to reach reportScroll on
	 * its enclosing view.
	 */
	public static void dispatchScroll(RecyclerPullRefreshView recyclerPullRefreshView, RecyclerView parent, int y) {
		recyclerPullRefreshView.reportScroll(parent, y);
	}
}
