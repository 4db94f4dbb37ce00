/*
 * Renders the home-page banner row in a multitype RecyclerView list and keeps it scrolling on its
 * own. onCreateViewHolder inflates the layout and sizes the pager and the atmosphere area from the
 * screen width. onBindViewHolder hands BannerData to setBanners, which fills or refreshes the
 * adapter, resets the page, attaches the touch listener and starts a five-second tick stream.
 * Touches, fragment visibility and fragment destruction stop or restart that stream. As a
 * RenderModule, the delegate also shows or hides an atmosphere image on the most recently created
 * holder.
 */
package com.meituan.retail.android.ui.home.banner;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.valritor.widget.view.NovaViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.core.android.ui.base.BaseFragment;
import com.meituan.retail.android.ui.home.HomeContract;
import com.meituan.retail.client.android.ui.home.atmosphere.RenderModule;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.SubscriptionUtils;
import com.meituan.retail.android.widget.MainPagePullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BannerDelegate extends me.drakeet.multitype.ItemViewBinder implements BaseFragment.VisibilityListener, RenderModule<String> {

    /**
     * Read by each PatchProxy guard in this class; when PatchProxy.isSupport accepts a call,
     * accessDispatch handles it and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Supplies bindUntilEvent, so each auto-scroll stream ends when the fragment reaches DESTROY.
     */
    private HomeContract.ViewLifecycleProvider lifecycleProvider;
    /**
     * Same object as bannerViewHolder, seen only as a VisibilityListener; it is null until the
     * first holder is created, so onVisibilityChanged does nothing before then.
     */
    private BaseFragment.VisibilityListener viewHolder;
    /**
     * Only read by canRender, which needs the list to report itself attached.
     */
    private MainPagePullToRefreshRecyclerView recyclerView;
    /**
     * Screen width in pixels, read once in the constructor; the holder constructor uses it to size
     * the pager and the atmosphere area.
     */
    private int screenWidth;
    /**
     * Most recently created holder; each createBannerViewHolder call replaces it, and canRender,
     * release and setData act on it alone.
     */
    private BannerViewHolder bannerViewHolder;

    /**
     * Inner class, so its constructor can read the delegate's screenWidth and startAutoScroll can
     * read its lifecycleProvider.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder implements BaseFragment.VisibilityListener {
        public  static ChangeQuickRedirect quickRedirect;

        private NovaViewPager viewPager;

        private SimpleDraweeView atmosphereView;

        private BannerAdapter adapter;
        private double aspectRatio;
        private List<BannerItem> items;
        /**
         * Current tick stream. A live one makes startAutoScroll return early; stopAutoScroll
         * unsubscribes it but leaves the field set.
         */
        private Subscription subscription;

        public BannerViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{BannerDelegate.this, itemView}, this, quickRedirect, false, "20e2c2c3a25c47c7f86d320fc284a9ba", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BannerDelegate.this, itemView}, this, quickRedirect, false, "20e2c2c3a25c47c7f86d320fc284a9ba");
                return;
            }
            aspectRatio = 2.83;
            viewPager = (NovaViewPager) itemView.findViewById(HomeResources.IdRes2.vp_image_list);

            viewPager.setPageTransformer(true, new BannerPageTransformer());
            // Keeps three pages on each side of the current one, so the shrunken neighbours drawn
            // by BannerPageTransformer stay in place while scrolling.
            viewPager.setOffscreenPageLimit(3);
            // Example: with a 1080 px screen and a margin that resolves to 16 px, viewW = 1080 -
            // 32 = 1048, and the pager height is (int)(1048 / 2.83) = 370.
            int viewW = (int) (screenWidth - itemView.getResources().getDimension(HomeResources.HomeDimenRes.im_home_fragment_banner_margin) * 2);
            ViewGroup.LayoutParams bannerLayoutParams = viewPager.getLayoutParams();
            // A pager with no layout params yet gets new ones, because its width and height are
            // written just below.
            if (bannerLayoutParams == null) {
                bannerLayoutParams = new ViewGroup.LayoutParams(0, 0);
            }
            bannerLayoutParams.width = viewW;
            bannerLayoutParams.height = (int) ((double) viewW / aspectRatio);
            viewPager.setLayoutParams(bannerLayoutParams);

            atmosphereView = (SimpleDraweeView) itemView.findViewById(HomeResources.IdRes2.sdv_home_banner_atmosphere);
            // The banner container spans the full screen width at the same 2.83 ratio, so on a
            // 1080 px screen its height is (int)(1080 / 2.83) = 381.
            View banner = itemView.findViewById(HomeResources.IdRes2.home_fragment_banner);
            ViewGroup.LayoutParams atmosphereLayoutParams = banner.getLayoutParams();
            atmosphereLayoutParams.width = screenWidth;
            atmosphereLayoutParams.height = (int) ((double) screenWidth / aspectRatio);
            banner.setLayoutParams(atmosphereLayoutParams);
        }

        /**
         * Runs on every bind. When CollectionUtils.isEmpty reports the banner list empty, it
         * returns before anything changes, so the pager keeps its earlier items and this bind
         * starts no auto-scroll.
         */
        private void setBanners(@NonNull BannerData bannerData) {
            if (PatchProxy.isSupport(new Object[]{bannerData}, this, quickRedirect, false, "aeebab7ddebf642dcfb5b3f9903d83e2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bannerData}, this, quickRedirect, false, "aeebab7ddebf642dcfb5b3f9903d83e2");
                return;
            }
            if (CollectionUtils.isEmpty(bannerData.getBanners())) {
                return;
            }
            items = bannerData.getBanners();
            // The adapter is built once, on the first non-empty bind, and later binds only swap
            // its items; so the outline provider and setAdapter run once per holder.
            if (adapter == null) {
                adapter = new BannerAdapter(items);
                // Rounded corners apply only above API 26 (Build.VERSION_CODES.O) and only when
                // the pager has layout params; the outline uses the size set in the constructor
                // and a 5 dp radius.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && viewPager.getLayoutParams() != null) {
                    final int height = viewPager.getLayoutParams().height;
                    final int width = viewPager.getLayoutParams().width;
                    adapter.setOutlineProvider(new RoundedOutlineProvider(width, height, ScreenUtils.dpToPx(viewPager.getContext(), 5.0F)));
                }
                viewPager.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
            // Each bind jumps to index Integer.MAX_VALUE / 2 = 1073741823, and advancePage counts
            // up from there by one per tick.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
            viewPager.setOnTouchListener(BannerTouchListener.create(this));
            startAutoScroll();
        }

        private void startAutoScroll() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9455d9a3f72801332303f94bdb5140c0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9455d9a3f72801332303f94bdb5140c0");
                return;
            }
            // A null or unsubscribed field means no stream is running, so a new one is built. A
            // live one makes repeat calls from bind, touch-up and visibility do nothing, so
            // streams never stack.
            if (subscription != null && !subscription.isUnsubscribed()) {
                return;
            }
            // Emits 0, 1, 2 and so on every five seconds, the first after five seconds. Ticks that
            // arrive while the consumer is busy are dropped, not queued, and the stream ends when
            // the fragment emits DESTROY.
            final Observable notifications = Observable.interval((long) 5, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY));
            // Interval ticks arrive on a background scheduler, so they move to the main thread
            // before advancePage touches the ViewPager.
            final Observable schedulerChanged = notifications.observeOn(AndroidSchedulers.mainThread());
            subscription = schedulerChanged.subscribe(AutoScrollTick.create(this), ErrorLogger.getInstance());
        }

        /**
         * Moves one page forward; the tick value is not used, so from 1073741823 the next tick
         * shows 1073741824.
         */
        public static void advancePage(BannerViewHolder bannerViewHolder, Long tickcount) {
            if (PatchProxy.isSupport(new Object[]{bannerViewHolder, tickcount}, null, quickRedirect, true, "b3729fcc32aee2a7b3b2d899698d7bb9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bannerViewHolder, tickcount}, null, quickRedirect, true, "b3729fcc32aee2a7b3b2d899698d7bb9");
                return;
            }
            int newCurrentItem = bannerViewHolder.viewPager.getCurrentItem() + 1;
            bannerViewHolder.viewPager.setCurrentItem(newCurrentItem);
        }

        /**
         * Pauses auto-scroll while a finger is down and resumes it on release; other actions
         * change nothing. Returning false leaves the event to the ViewPager's own handling, so
         * swiping still works.
         */
        public static boolean handleTouch(BannerViewHolder bannerViewHolder, View view, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{bannerViewHolder, view, event}, null, quickRedirect, true, "22ccd6c2cb3aaca7714c1cf7b3d211ee", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{bannerViewHolder, view, event}, null, quickRedirect, true, "22ccd6c2cb3aaca7714c1cf7b3d211ee");
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bannerViewHolder.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    bannerViewHolder.startAutoScroll();
                    break;
            }
            return false;
        }

        /**
         * Once unsubscribed, the stream reports isUnsubscribed, and that lets the next
         * startAutoScroll build a new one.
         */
        private void stopAutoScroll() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2835ea693dc6acc8c8bfba5352f35278", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2835ea693dc6acc8c8bfba5352f35278");
                return;
            }
            SubscriptionUtils.unsubscribeQuietly(subscription);
        }

        /**
         * Stopping while hidden keeps ticks from turning pages no one sees; showing again resumes
         * from the pager's current page.
         */
        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d796a8090cc9d3af793a4511803a6540", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d796a8090cc9d3af793a4511803a6540");
                return;
            }
            if (isVisible) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }

        public static void logError(Throwable e) {
            if(PatchProxy.isSupport(new Object[]{e}, null, quickRedirect, true, "92dcc97cf23746c217cb1af9da7c5da8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{e}, null, quickRedirect, true, "92dcc97cf23746c217cb1af9da7c5da8");
                return;
            }
        }
    }


    /**
     * Keeps lifecycleProvider for each tick stream and recyclerView for canRender. The screen
     * width is read here, before any holder exists, so each holder is sized from it.
     */
    public BannerDelegate(HomeContract.ViewLifecycleProvider lifecycleProvider, MainPagePullToRefreshRecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{lifecycleProvider, recyclerView}, this, quickRedirect, false, "02b6c7d4175e6436869e70960216ba49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleProvider, recyclerView}, this, quickRedirect, false, "02b6c7d4175e6436869e70960216ba49");
            return;
        }
        this.lifecycleProvider = lifecycleProvider;
        this.recyclerView = recyclerView;
        this.screenWidth = ScreenUtils.getScreenWidth(AppDelegate.getAppContext());
    }

    /**
     * The multitype framework passes an untyped item; it must be BannerData and the holder one
     * made by onCreateViewHolder, or the casts throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindBanner((BannerViewHolder) holder, (BannerData) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerViewHolder(inflater, parent);
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView expects, then stores the new
     * holder in both fields, so later visibility and atmosphere calls reach it.
     */
    @NonNull
    public BannerViewHolder createBannerViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, parent}, this, quickRedirect, false, "e9911536ad02d09360df781bf810e784", 4611686018427387904L)) {
            return (BannerViewHolder) PatchProxy.accessDispatch(new Object[]{layoutInflater, parent}, this, quickRedirect, false, "e9911536ad02d09360df781bf810e784");
        }
        View itemView = layoutInflater.inflate(HomeResources.LayoutRes2.home_fragment_banner_layout, parent, false);
        bannerViewHolder = new BannerViewHolder(itemView);
        viewHolder = bannerViewHolder;
        return bannerViewHolder;
    }

    public void bindBanner(@NonNull BannerViewHolder viewHolder, @NonNull BannerData bannerData) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, bannerData}, this, quickRedirect, false, "61b6e4f9cf324c8d656d2d2516d51baf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, bannerData}, this, quickRedirect, false, "61b6e4f9cf324c8d656d2d2516d51baf");
            return;
        }
        //这里才真正开始绑定数据
        viewHolder.setBanners(bannerData);

        // Registered after setBanners, with the holder's current layout position.
        GAExposeTracker.getInstance().addExposeView(viewHolder.itemView, viewHolder.getLayoutPosition());
    }

    /**
     * Forwards fragment visibility to the latest holder, which starts or stops its tick stream.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "59ee377abc3894f31f4b9b14a1b5d34f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "59ee377abc3894f31f4b9b14a1b5d34f");
            return;
        }
        if (null != viewHolder) {
            viewHolder.onVisibilityChanged(isVisible);
        }
    }

    /**
     * True only when a holder exists, has been laid out (getLayoutPosition is -1,
     * RecyclerView.NO_POSITION, before that) and the list reports itself attached.
     */
    @Override
    public boolean canRender() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2f3dade735380ee6aa203109eadc0203", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2f3dade735380ee6aa203109eadc0203");
        }
        Logger2.debugFormat("atmosphere", "Banner#mViewHolder.getLayoutPosition() = " + (bannerViewHolder == null ? "null" : bannerViewHolder.getLayoutPosition()), new Object[0]);
        return bannerViewHolder != null
                && bannerViewHolder.getLayoutPosition() >= 0
                && recyclerView.isAttached();
    }

    /**
     * Hides the atmosphere image; before any holder exists it only logs.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "065938ffab06577ecbb3d9082d40ebe9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "065938ffab06577ecbb3d9082d40ebe9");
            return;
        }
        Logger2.debugFormat("atmosphere", "Banner#renderDefault", new Object[0]);
        if (bannerViewHolder != null) {
            bannerViewHolder.atmosphereView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads imgUrl into the atmosphere view and makes it visible; before any holder exists, the
     * URL is only logged and then dropped.
     */
    @Override
    public void setData(String imgUrl) {
        if (PatchProxy.isSupport(new Object[]{imgUrl}, this, quickRedirect, false, "fc0fd8799d1f7d1a68c4f91bbb145552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imgUrl}, this, quickRedirect, false, "fc0fd8799d1f7d1a68c4f91bbb145552");
            return;
        }
        Logger2.debugFormat("atmosphere", "Banner#renderAtmosphere# imageUrl = " + imgUrl, new Object[0]);
        if (bannerViewHolder != null) {
            bannerViewHolder.atmosphereView.setImageURI(imgUrl);
            bannerViewHolder.atmosphereView.setVisibility(View.VISIBLE);
        }
    }
}
