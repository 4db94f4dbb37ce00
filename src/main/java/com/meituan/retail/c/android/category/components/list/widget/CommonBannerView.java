/*
 * Shows a horizontally paged image banner built from a list of BannerItem, with a page indicator,
 * pages that advance on their own, and show and click tracking. setBannerItems is the entry point:
 * it rebuilds the ViewPager and indicator, binds an inner BannerAdapter, sets the view's height
 * from its width after layout, and reports the first item's impression. Auto scroll is a Runnable
 * that reposts itself on a Handler; touching the pager stops it and the end of the gesture
 * restarts it, and callers control it through setAutoPlay or resumeAutoScroll. The adapter, the
 * timer and the trackers all read the shared bannerItems and from fields, so setFrom must come
 * before setBannerItems for the first impression to use the intended tracking id.
 */
package com.meituan.retail.c.android.category.components.list.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.BannerItem;
import com.meituan.retail.c.android.category.utils.statistics.BannerTracker;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Every constructor and method here first asks PatchProxy.isSupport whether changeQuickRedirect
 * should take the call. If it should, accessDispatch runs in its place and the method returns that
 * result without running its own body. The constructors call super before the check and have
 * nothing after it, so they need no return.
 */
public class CommonBannerView extends FrameLayout {

    private static final String TAG = "CommonBannerView";
    /**
     * One static field is shared by every instance and read by each guard in this class; each
     * anonymous and inner class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getItemCount substitutes this page count when the base adapter reports Integer.MAX_VALUE.
     */
    public static final int DEFAULT_ITEM_COUNT = 20000;
    /**
     * Delay in milliseconds between automatic page advances, used both for the first post and for
     * each repost.
     */
    public static final int AUTO_SCROLL_INTERVAL = 4000;

    private List<BannerItem> bannerItems;
    private ViewPager viewPager;
    private BannerIndicator indicator;
    private BannerAdapter adapter;
    /**
     * Starts as the empty string, so reportImpression and onItemClick use their second tracking id
     * until setFrom supplies "from_home_major_category".
     */
    private String from = "";
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * view, and autoScrollTask runs on that thread.
     */
    private Handler handler = new Handler();

    public CommonBannerView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "015ceee0ca440e9332388f5f97b41b34", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "015ceee0ca440e9332388f5f97b41b34", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "044fa3f195b8e0a8c67074ec4754af9a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "044fa3f195b8e0a8c67074ec4754af9a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "928c66c7122ec62aa10eaeabe4518fbd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "928c66c7122ec62aa10eaeabe4518fbd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        if (PatchProxy.isSupport(new Object[]{bannerItems}, this, changeQuickRedirect, false, "3a7566ddd7825a8cc2d2e28995a9f04b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bannerItems}, this, changeQuickRedirect, false, "3a7566ddd7825a8cc2d2e28995a9f04b", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is held by reference. The adapter, the timer and the trackers all index into
        // this same list, so it must not shrink while the banner is showing.
        this.bannerItems = bannerItems;
        initBanner();
    }

    private void initBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "390096859fa6ab16846d0343a16293e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "390096859fa6ab16846d0343a16293e6", new Class[0], Void.TYPE);
            return;
        }
        // Order matters here: bindAdapter needs the viewPager and indicator that createChildViews
        // just made, and the impression for item 0 is sent only after the adapter is bound. An
        // empty or null list skips that report, because get(0) would fail.
        createChildViews();
        bindAdapter();
        adjustHeightOnLayout();
        if (!CollectionUtils.isEmpty(bannerItems)) {
            reportImpression(0);
        }
    }

    private void createChildViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a059a5120e272e282fd047dfa0b76b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a059a5120e272e282fd047dfa0b76b1", new Class[0], Void.TYPE);
            return;
        }
        // Removing all children first means a second setBannerItems replaces the pager and
        // indicator instead of stacking new ones. autoScrollTask reads the viewPager field at run
        // time, so it follows the new pager.
        removeAllViews();
        viewPager = new ViewPager(getContext());
        LayoutParams viewPageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(viewPager, viewPageParams);
        indicator = new BannerIndicator(getContext());
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.bottomMargin = DensityUtils.dp2px(getContext(), 9.0f);
        // The indicator is added after the pager, and a FrameLayout draws later children on top.
        // It therefore overlays the pager, centred horizontally, 9dp above the bottom edge.
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(indicator, indicatorParams);

        LogUtils2.debug(TAG, "ChildCount = " + getChildCount(), new Object[0]);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc59d458e262e79cb460614332a247c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc59d458e262e79cb460614332a247c1", new Class[0], Void.TYPE);
            return;
        }
        // bannerItems must not be null here, because size() is called on it two lines down.
        adapter = new BannerAdapter(bannerItems);
        viewPager.setAdapter(adapter);
        final int bannerCount = bannerItems.size();
        // With exactly one banner the indicator is never wired to the pager, and resumeAutoScroll
        // also refuses to start the timer for one item.
        if (bannerCount != 1) {
            indicator.setupWithViewPager(viewPager, bannerCount);
            indicator.setSelect(0);
        }
        // The listener only starts or stops the timer and returns false, so the ViewPager still
        // receives every touch and can swipe normally.
        viewPager.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "149f25806653842720907b0bda305644", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "149f25806653842720907b0bda305644", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger calls resumeAutoScroll, which restarts the full
                // AUTO_SCROLL_INTERVAL delay rather than resuming a partly elapsed one. Its checks
                // on item count and visibility still apply.
                resumeAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            // Every action other than ACTION_UP and ACTION_CANCEL stops the timer. A gesture that
            // ends in cancel restarts auto scroll just as one that ends in up does.
            default:
                stopAutoScroll();
                break;
        }
        // Returning false leaves the event unconsumed, so paging and the adapter's click handling
        // still run.
        return false;
    }

    private void adjustHeightOnLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76a490eb6f6ba292d6d87fe60255cd8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76a490eb6f6ba292d6d87fe60255cd8b", new Class[0], Void.TYPE);
            return;
        }
        // The height waits for a global layout because getWidth() is 0 until the view has been
        // measured. A listener is added on every initBanner call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c987b73a5f704f4061e1d9389208f72", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c987b73a5f704f4061e1d9389208f72", new Class[0], Void.TYPE);
                    return;
                }
                // Layout passes that still report zero width are ignored, and the listener stays
                // attached until a pass reports a real width. It then removes itself, so the
                // height is set only once.
                if (getWidth() > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params == null) {
                        // Without existing params, a bare 0 by 0 LayoutParams is made so that only
                        // its height is set.
                        params = new ViewGroup.LayoutParams(0, 0);
                    }
                    // Height is the width divided by 3.77, truncated to an int. For example, a
                    // 1080 px width gives 1080 / 3.77 = 286.47, so the height is 286 px.
                    params.height = (int) (getWidth() / 3.77f);
                    setLayoutParams(params);
                }
            }
        });
    }

    private Runnable autoScrollTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6010410be98434c99dd74712dcd6c71", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6010410be98434c99dd74712dcd6c71", new Class[0], Void.TYPE);
                return;
            }
            // The item advances by one from the pager's current page, which may be any index up to
            // the adapter's page count, not only a real item index.
            final int curItem = viewPager.getCurrentItem();
            viewPager.setCurrentItem(curItem + 1);
            // The next run is posted before the impression is reported, so the chain keeps going
            // even while the current item is logged and tracked. stopAutoScroll ends it by
            // removing this pending post.
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
            // The page index is reduced modulo the item count to find the real item. For example,
            // with 3 items, page 7 maps to item 7 % 3 = 1.
            int position = viewPager.getCurrentItem() % bannerItems.size();
            LogUtils2.debug(TAG, "mImageTimerTask START position = " + position + " ,curItem = " + viewPager.getCurrentItem()
                    + " ,size = " + bannerItems.size() + " ,id = " + bannerItems.get(position).id, new Object[0]);
            reportImpression(position);
        }
    };

    private void startAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4470d2fad5f94ebd3d8de0d7b28c0da7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4470d2fad5f94ebd3d8de0d7b28c0da7", new Class[0], Void.TYPE);
            return;
        }
        // Clearing any pending run first keeps at most one autoScrollTask queued, so repeated
        // calls never speed up the scrolling.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
    }

    private void stopAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b40dfeb2a309ec9a873c6e731e2d0af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b40dfeb2a309ec9a873c6e731e2d0af", new Class[0], Void.TYPE);
            return;
        }
        // This removes only the queued post. A run that is already executing still calls
        // setCurrentItem and reposts itself.
        handler.removeCallbacks(autoScrollTask);
    }

    private void reportImpression(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "87912d547b15cce2f5fe1da353bd80e2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "87912d547b15cce2f5fe1da353bd80e2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The show id depends only on whether from equals "from_home_major_category"; any other
        // value, including the default empty string, takes the second id.
        final String bid = from.equals("from_home_major_category") ? "b_ygg68yjc" : "b_im7ga5sh";
        // pos must be a real item index in range for bannerItems. autoScrollTask passes the page
        // index after the modulo, and initBanner passes 0.
        BannerTracker.reportShow(bid, bannerItems.get(pos).id, pos, PoiManager.getInstance().getPoiId(), bannerItems.get(pos).targetUrl);
    }

    /**
     * 设置自动播放
     *
     * @param autoPlay true 为自动播放
     */
    public void setAutoPlay(final boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3e83c2a0fb6f6fa6815d63a450d3f689", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3e83c2a0fb6f6fa6815d63a450d3f689", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Turning play on goes through resumeAutoScroll, so it has no effect for an empty, null or
        // single-item list or when the view is not VISIBLE. Turning it off just cancels the
        // pending advance.
        if (autoPlay) {
            resumeAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void resumeAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3781c2e6306096ba472edf8d95e45f31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3781c2e6306096ba472edf8d95e45f31", new Class[0], Void.TYPE);
            return;
        }
        // This check also keeps the timer from starting before setBannerItems, because the task
        // would read a null viewPager. It also avoids the modulo by zero in autoScrollTask.
        if (CollectionUtils.isEmpty(bannerItems) || bannerItems.size() == 1) {
            return;
        }
        // Only this view's own visibility flag is checked. A hidden parent or a detached window
        // does not stop the timer from starting.
        if (getVisibility() == View.VISIBLE) { // 只有可见的时候才启动
            startAutoScroll();
        }
    }

    /**
     * Declared as an inner class so that the click handler can read the outer view's from field
     * when choosing a tracking id.
     */
    private class BannerAdapter extends BannerPagerAdapter<BannerItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BannerAdapter(List<BannerItem> items) {
            super(items);
            if (PatchProxy.isSupport(new Object[]{CommonBannerView.this, items}, this, changeQuickRedirect, false, "5b8e0eb00502b907cd34d2fd5ee48f04", 4611686018427387904L, new Class[]{CommonBannerView.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CommonBannerView.this, items}, this, changeQuickRedirect, false, "5b8e0eb00502b907cd34d2fd5ee48f04", new Class[]{CommonBannerView.class, List.class}, Void.TYPE);
            }
        }

        @Override
        public void onItemClick(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "3d132a4a2bdec763dd2026e2905c57fc", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "3d132a4a2bdec763dd2026e2905c57fc", new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // position indexes the adapter's item list directly, so it must already be a real item
            // index. A null entry is skipped: no click is reported and nothing opens.
            final BannerItem info = getItems().get(position);
            if (info != null) {
                // The same from check as reportImpression selects between the two click tracking
                // ids.
                final String bid = from.equals("from_home_major_category") ? "b_k665r41i" : "b_sat9d8za";
                BannerTracker.reportClick(bid, info.id, position, PoiManager.getInstance().getPoiId(), info.targetUrl);
                // The click is tracked even when targetUrl is empty, but navigation happens only
                // when there is a URL to open.
                if (!TextUtils.isEmpty(info.targetUrl)) {
                    RouterUtils.open(container.getContext(), info.targetUrl);
                }
            }
        }

        @Override
        public String getImageUrl(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "92897952f86306deaa27323ab8174ee3", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "92897952f86306deaa27323ab8174ee3", new Class[]{Integer.TYPE}, String.class);
            }
            return getItems().get(position).picUrl;
        }

        @Override
        public boolean needClip(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ec43be7d122bbcd7bbbf0ff34dde6931", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ec43be7d122bbcd7bbbf0ff34dde6931", new Class[]{Integer.TYPE}, Boolean.TYPE);
            }
            return getItems().get(position).needClip;
        }

        @Override
        public View createItemView(ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "da1bf9c246ac883e9bdece05a3a09531", 4611686018427387904L, new Class[]{ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "da1bf9c246ac883e9bdece05a3a09531", new Class[]{ViewGroup.class}, View.class);
            }
            // Inflated with the container so it gets matching layout params, but attachToRoot is
            // false, so adding the view to the container is left to the caller.
            return LayoutInflater.from(container.getContext())
                    .inflate(R.layout.category_view_common_banner_image, container, false);
        }

        @Override
        public void loadImage(View view, SimpleDraweeView imageView, String url, boolean needClip) {
            if (PatchProxy.isSupport(new Object[]{view, imageView, url, new Byte(needClip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "331ee08b94c901a85a4e8ddb374b68e6", 4611686018427387904L, new Class[]{View.class, SimpleDraweeView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, imageView, url, new Byte(needClip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "331ee08b94c901a85a4e8ddb374b68e6", new Class[]{View.class, SimpleDraweeView.class, String.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // Only the image view and URL are passed to ImageLoader, so the needClip value from
            // needClip(position) does not change how the image is displayed here.
            ImageLoader.display(imageView, url);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b614f3866508066eb12a04b68f58481", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b614f3866508066eb12a04b68f58481", new Class[0], Integer.TYPE);
            }
            final int cnt = super.getItemCount();
            // Any count other than Integer.MAX_VALUE passes through unchanged. For example, a base
            // count of 3 stays 3, while Integer.MAX_VALUE becomes 20000 pages.
            return cnt == Integer.MAX_VALUE ? DEFAULT_ITEM_COUNT : cnt;
        }
    }
}
