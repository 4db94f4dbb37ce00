/*
 * Shows a paged image banner built from a list of BannerItem, with a dot indicator laid over its
 * bottom edge. Passing a non-null list to setBannerItems does four things: it builds the child
 * views, binds BannerAdapter, schedules a one-time height fix derived from the width, and logs an
 * exposure for the first item. Autoplay is switched from outside through setAutoPlay and from
 * touches on the pager: a finger down stops it, and lifting or cancelling restarts it. Each
 * autoplay tick moves to the next page, wrapping at the end, and logs an exposure. The from value
 * picks which of two event ids the exposure and click reports use. Most methods first ask
 * PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch, and run their own
 * body only when that check is false.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.app.image.ImageLoader;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.ui.adapter.ImagePagerAdapter;
import com.meituan.retail.c.android.ui.goods.GoodsListFragment;
import com.meituan.retail.c.android.ui.goods.GoodsStatistics;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.RxUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CommonBannerView extends FrameLayout implements GoodsListFragment.AutoPlayable {
    /**
     * Shared by the PatchProxy.isSupport checks in this class; when a check returns true, the
     * method's arguments go to accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CommonBannerView";
    private ViewPager viewPager;
    private PagerIndicator indicator;
    /**
     * Stays null until setBannerItems gets a non-null list; bindAdapter, scrollToNext and the
     * exposure report all read it, so they assume that call has happened.
     */
    private List<BannerItem> bannerItems;
    /**
     * Holds the running autoplay chain so stopAutoPlay can end it and startAutoPlay can tell
     * whether one is already active.
     */
    private Subscription autoPlaySubscription;
    /**
     * Compared with "from_home_major_category" in every report to choose between two event ids;
     * any other value, including the empty default, selects the second id.
     */
    private String from;

    /**
     * Each constructor sets from to an empty string in its non-dispatched branch, so the
     * from.equals calls in the reports work before setFrom is ever called.
     */
    public CommonBannerView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "57f41f3845c0a159e82cbc5f9f8d60d8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "57f41f3845c0a159e82cbc5f9f8d60d8", new Class[]{Context.class}, Void.TYPE);
        } else {
            from = "";
        }
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6b34d1ccc994314814252a9fd5c9c5a8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "6b34d1ccc994314814252a9fd5c9c5a8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            from = "";
        }
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "6de155562763c996aef89a990a6377c4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "6de155562763c996aef89a990a6377c4", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            from = "";
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, changeQuickRedirect, false, "ea985a5b30bfbdfc856e5d572604e451", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, changeQuickRedirect, false, "ea985a5b30bfbdfc856e5d572604e451", new Class[]{Context.class, AttributeSet.class, int.class, int.class}, Void.TYPE);
        } else {
            from = "";
        }
    }

    public void setFrom(String from) {
        // No dispatch check here; the value must not be null by the time a report runs, because
        // each report calls from.equals on it.
        this.from = from;
    }

    /**
     * A null list is stored but builds nothing, so the banner stays empty until a non-null list
     * arrives.
     */
    public void setBannerItems(List<BannerItem> bannerItems) {
        if (PatchProxy.isSupport(new Object[]{bannerItems}, this, changeQuickRedirect, false, "84593846e084a5b4e32c930de43046f7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bannerItems}, this, changeQuickRedirect, false, "84593846e084a5b4e32c930de43046f7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.bannerItems = bannerItems;
        if (this.bannerItems != null) {
            initBanner();
        }
    }

    /**
     * The order matters: createChildViews must run first because bindAdapter uses viewPager and
     * indicator. The height fix is only scheduled here and runs at the next pre-draw.
     */
    private void initBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "809261ac9899c3518472f9e07b89623a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "809261ac9899c3518472f9e07b89623a", new Class[0], Void.TYPE);
            return;
        }
        createChildViews();
        bindAdapter();
        adjustHeightOnPreDraw();
        if (!this.bannerItems.isEmpty()) {
            reportBannerExposure();
        }
    }

    /**
     * Logs an exposure for the first item at position 0 when the banner is first built. The list
     * needs at least one element, since get(0) is read here, so an empty list is not reported.
     */
    private void reportBannerExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20c8b842bb1daf0905b2780e9f72bf42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20c8b842bb1daf0905b2780e9f72bf42", new Class[0], Void.TYPE);
        } else {
            GoodsStatistics.logView(from.equals("from_home_major_category") ? "b_ygg68yjc" : "b_im7ga5sh", bannerItems.get(0).id, 0, AppSession.getInstance().getPoiId(), bannerItems.get(0).targetUrl);
        }
    }

    /**
     * The pager fills the width and wraps its height, which the pre-draw listener later replaces
     * with a derived value.
     */
    private void createChildViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d2d45f64167e7857564d6169972dd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86d2d45f64167e7857564d6169972dd5", new Class[0], Void.TYPE);
            return;
        }
        viewPager = new ViewPager(getContext());
        LayoutParams vParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(viewPager, vParams);

        // Added after the pager, so FrameLayout draws the indicator on top of the pages. It is
        // centred horizontally, 9 dp above the bottom edge, converted to pixels with
        // DisplayUtils.dp2px.
        indicator = new PagerIndicator(getContext());
        FrameLayout.LayoutParams iParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iParams.bottomMargin = DisplayUtils.dp2px(getContext(), 9f);
        iParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(indicator, iParams);
    }

    private void bindAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bc648d6cfa32a499bfd11be9d5f0966", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bc648d6cfa32a499bfd11be9d5f0966", new Class[0], Void.TYPE);
            return;
        }
        // The adapter receives the same list that this view keeps in bannerItems, so positions in
        // both refer to the same items.
        viewPager.setAdapter(new BannerAdapter(bannerItems));
        int count = bannerItems.size();
        if (count != 1) { //如果只有一个滑动点 隐藏滑点
            // With, say, three items, the indicator is bound to the pager with a count of 3 and
            // its first dot selected, matching page 0.
            indicator.setViewPager(viewPager, count);
            indicator.setSelect(0);
        }
        // The listener only starts and stops autoplay; swiping itself is left to the pager.
        viewPager.setOnTouchListener(this::handleTouch);
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "a3340352cf4d21fd202c7627a4d3a079", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (boolean)
                    PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "a3340352cf4d21fd202c7627a4d3a079", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // getAction() is read without masking, so multi-pointer down and up actions fall into the
        // default branch and leave autoplay as it is.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still receives it and can
        // scroll.
        return false;
    }

    private void adjustHeightOnPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72fccfecd1aa9490d5edca7328bb4d1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72fccfecd1aa9490d5edca7328bb4d1f", new Class[0], Void.TYPE);
            return;
        }
        // The height is set at pre-draw time because getWidth() is only meaningful once this view
        // has been laid out.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba3a3c602d0dca230bce431a1a89f12b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba3a3c602d0dca230bce431a1a89f12b", new Class[0], Boolean.TYPE);
                }
                // The listener removes itself first, so the height is computed only once per
                // setBannerItems call, not on every frame.
                getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams lp = getLayoutParams();
                // If this view has no layout params yet, a zero-sized set is created so the height
                // can still be applied.
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(0, 0);
                }
                // keep a fixed width-to-height ratio for the banner
                lp.height = (int) (getWidth() / 3.77F);
                // Example: with a width of 1080 px, the height becomes (int) (1080 / 3.77) = (int)
                // 286.47 = 286 px.
                setLayoutParams(lp);
                // Returning false cancels the current draw pass, so the next frame is drawn with
                // the new height rather than the old one.
                return false;
            }
        });
    }

    private void stopAutoPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3457dbacedbf16dd81a4955def8430d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3457dbacedbf16dd81a4955def8430d7", new Class[0], Void.TYPE);
        } else {
            // autoPlaySubscription may still be null here if autoplay was never started.
            RxUtils.unsubscribe(autoPlaySubscription);
        }
    }

    private void startAutoPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "766dcafb4b0bc8e333690bee84ae4f30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "766dcafb4b0bc8e333690bee84ae4f30", new Class[0], Void.TYPE);
        } else if (!(autoPlaySubscription != null && !autoPlaySubscription.isUnsubscribed())) {
            // The resulting Subscription is stored for stopAutoPlay; scrollToNext and printError
            // are the two callbacks handed to the chain, and it is set to observe on the Android
            // main thread.
            autoPlaySubscription = Observable.a(4L, TimeUnit.SECONDS)
                    .y().e(1L, TimeUnit.SECONDS)
                    .a(AndroidSchedulers.mainThread())
                    .b(this::scrollToNext, CommonBannerView::printError);
        }
    }

    private void scrollToNext(Long aLong) {
        if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "3b2c2169c246fe72ecc37234b62671ea", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "3b2c2169c246fe72ecc37234b62671ea", new Class[]{Long.class}, Void.TYPE);
        } else {
            Logger.d(TAG, "Banner is RUNNING!!");
            int currentItem = viewPager.getCurrentItem();
            int count = bannerItems.size();
            // The page only advances while the pager is shown and the list is non-empty; count > 0
            // also keeps the modulo below from dividing by zero.
            if (currentItem >= 0 && count > 0 && viewPager.isShown()) {
                // The index wraps around: with 3 items, page 0 goes to 1, 1 to 2, and 2 back to 0.
                viewPager.setCurrentItem((currentItem + 1) % count);
                // currentItem was read before setCurrentItem ran, so the id, position and target
                // URL logged here belong to the page shown before this tick.
                GoodsStatistics.logView(from.equals("from_home_major_category") ? "b_ygg68yjc" : "b_im7ga5sh", bannerItems.get(currentItem).id, currentItem, AppSession.getInstance().getPoiId(), bannerItems.get(currentItem).targetUrl);
            }
        }
    }

    /**
     * Static, because it is passed as a method reference and touches no instance state; it only
     * prints the stack trace of an error raised in the autoplay chain.
     */
    private static void printError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "c66aad91af074b50e9bbcd1c629bbba6", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "c66aad91af074b50e9bbcd1c629bbba6", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        throwable.printStackTrace();
    }

    /**
     * Entry point from the AutoPlayable interface. The boolean is boxed as a Byte of 1 or 0 for
     * the dispatch check, and locally it simply routes to startAutoPlay or stopAutoPlay.
     */
    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "151251f8473c01028782743f96affa4f", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "151251f8473c01028782743f96affa4f", new Class[]{boolean.class}, Void.TYPE);
        } else if (isAutoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * An inner class, so its click handler can read the outer from field. It supplies the
     * per-position image URL, clip flag, item layout, click handling and image loading used by
     * ImagePagerAdapter.
     */
    private class BannerAdapter extends ImagePagerAdapter<BannerItem> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The outer instance is passed as the first dispatch argument, alongside the list, because
         * an inner class constructor receives it implicitly.
         */
        public BannerAdapter(List<BannerItem> list) {
            super(list);
            if (PatchProxy.isSupport(new Object[]{CommonBannerView.this, list}, this, changeQuickRedirect, false, "2b0f0cd3e5fd97beeba3bcba9f72ed72", 4611686018427387904L, new Class[]{CommonBannerView.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CommonBannerView.this, list}, this, changeQuickRedirect, false, "2b0f0cd3e5fd97beeba3bcba9f72ed72", new Class[]{CommonBannerView.class, List.class}, Void.TYPE);
            }
        }

        @Override
        public String getImageUrl(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "20d62a402997cb4b5ad7f5d92fe2a1ba", 4611686018427387904L, new Class[]{int.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "20d62a402997cb4b5ad7f5d92fe2a1ba", new Class[]{int.class}, String.class);
            }
            // The position indexes the list passed to the constructor, so it must lie within 0 to
            // size minus 1.
            return getItems().get(position).picUrl;
        }

        @Override
        public boolean needClip(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "5cfbe6e4f2f3fd52341f1c2dd34082d8", 4611686018427387904L, new Class[]{int.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "5cfbe6e4f2f3fd52341f1c2dd34082d8", new Class[]{int.class}, Boolean.TYPE);
            }
            return getItems().get(position).needClip;
        }

        @Override
        public View createItemView(ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "3ccef3dca688a2936a5a74dcd3e1e7c2", 4611686018427387904L, new Class[]{ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "3ccef3dca688a2936a5a74dcd3e1e7c2", new Class[]{ViewGroup.class}, View.class);
            }
            // The item layout is inflated without being attached (attachToRoot is false), so the
            // parent adapter can decide where to add it.
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_common_banner_image, viewGroup, false);
        }

        @Override
        public void onItemClick(ViewGroup viewGroup, int position) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, position}, this, changeQuickRedirect, false, "04dc0b62f856fcb713316f1e3e5c01b2", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewGroup, position}, this, changeQuickRedirect, false, "04dc0b62f856fcb713316f1e3e5c01b2", new Class[]{ViewGroup.class, int.class}, Void.TYPE);
                return;
            }
            BannerItem bannerItem = getItems().get(position);
            // A null entry is skipped entirely, with no click report and no navigation.
            if (bannerItem != null) {
                // The click is logged even when the item has no target URL; only the navigation
                // below depends on the URL.
                GoodsStatistics.logClick(from.equals("from_home_major_category") ? "b_k665r41i" : "b_sat9d8za", bannerItem.id, position, AppSession.getInstance().getPoiId(), bannerItem.targetUrl);
                // TextUtils.isEmpty treats both null and "" as empty, so neither opens a page.
                if (!TextUtils.isEmpty(bannerItem.targetUrl)) {
                    IntentUtils.openUrl(viewGroup.getContext(), bannerItem.targetUrl);
                }
            }
        }

        @Override
        public void loadImage(View itemView, SimpleDraweeView imageView, String url, boolean shouldClip) {
            if (PatchProxy.isSupport(new Object[]{itemView, imageView, url, new Byte(shouldClip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fd3ba37b68cf2b673b9cc586bccaf548", 4611686018427387904L, new Class[]{View.class, SimpleDraweeView.class, String.class, boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView, imageView, url, new Byte(shouldClip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fd3ba37b68cf2b673b9cc586bccaf548", new Class[]{View.class, SimpleDraweeView.class, String.class, boolean.class}, Void.TYPE);
                return;
            }
            // Loading is delegated to ImageLoader with only the image view and URL, so itemView
            // and shouldClip play no part in how the image is loaded here.
            ImageLoader.load(imageView, url);
        }
    }
}
