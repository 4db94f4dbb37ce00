/*
 * Binds a HomeBanners model into a list row that holds a horizontal banner pager and a page
 * indicator. createViewHolder inflates the row, and BannerViewHolder sizes the pager to the
 * screen. bindViewHolder fills the row through bind, which creates or refreshes a
 * NewUserBannerAdapter and centres the pager; for two or more banners it also shows the indicator
 * and installs the touch listener. Auto-scroll is an Rx interval started when a finger lifts,
 * which advances one page every five seconds. It stops when a finger goes down or when the
 * fragment is destroyed, through the lifecycle provider.
 */
package com.meituan.retail.android.ui.home.newuser;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.android.model.home.HomeBanners;
import com.meituan.retail.android.ui.home.HomeContract;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.SubscriptionUtils;
import com.meituan.retail.android.widget.PagerIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NewUserBannerBinder extends me.drakeet.multitype.ItemViewBinder {
    public static ChangeQuickRedirect redirect;

    /**
     * Supplies the fragment lifecycle transformer that ends the auto-scroll timer on DESTROY. It
     * is set once, in the constructor.
     */
    private HomeContract.ViewLifecycleProvider lifecycleProvider;

    /**
     * Static accessor the inner holder uses to reach the outer binder's provider.
     */
    public static HomeContract.ViewLifecycleProvider getLifecycleProvider(NewUserBannerBinder newUserBannerBinder) {
        return newUserBannerBinder.lifecycleProvider;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object obj) {
        // The casts assume this binder is registered only for HomeBanners rows and receives
        // holders built by createViewHolder.
        bindViewHolder((BannerViewHolder) viewHolder, (HomeBanners) obj);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirect;
        /**
         * Created on the first non-empty bind and reused afterwards, so later binds only swap its
         * data.
         */
        private NewUserBannerAdapter adapter;
        private List<BannerItem> banners;
        private PagerIndicator indicator;
        private ViewPager.OnPageChangeListener pageListener;
        /**
         * The current auto-scroll timer, or null before the first start. stopAutoScroll
         * unsubscribes it.
         */
        private Subscription subscription;
        private ViewPager viewPager;

        public BannerViewHolder(View view) {
            super(view);
            Object[] objArr = {NewUserBannerBinder.this, view};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b90c386b3f3090b84e93e192286a2271", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b90c386b3f3090b84e93e192286a2271");
                return;
            }
            this.pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float f, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                }
            };
            this.viewPager = (ViewPager) view.findViewById(HomeResources.IdRes2.vp_image_list);
            this.viewPager.addOnPageChangeListener(this.pageListener);
            int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
            ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
            // Falls back to new params if the layout supplied none, so the size can still be set.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(0, 0);
            }
            // The pager width is the screen width minus 20dp, and the height keeps a 710:188
            // ratio. On a 1080px screen at density 3, the width is 1080 - 60 = 1020 and the height
            // is (int)(1020 * 188 / 710) = 270.
            layoutParams.width = screenWidth - ScreenUtils.dpToPx(AppDelegate.getAppContext(), 20.0f);
            layoutParams.height = (int) (((layoutParams.width * 1.0f) * 188.0f) / 710.0f);
            this.viewPager.setLayoutParams(layoutParams);
            this.indicator = (PagerIndicator) view.findViewById(HomeResources.IdRes2.banner_indicator);
        }

        public static void bindModel(BannerViewHolder bannerViewHolder, HomeBanners homeBanners) {
            bannerViewHolder.bind(homeBanners);
        }

        private void bind(@NonNull HomeBanners homeBanners) {
            Object[] objArr = {homeBanners};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d719125b00facd167ee5fd3a97adc355", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d719125b00facd167ee5fd3a97adc355");
                return;
            }
            this.banners = homeBanners.getBannerItems();
            // A null or empty list hides the whole row instead of showing an empty pager.
            if (this.banners != null && !this.banners.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
                if (this.adapter == null) {
                    this.adapter = new NewUserBannerAdapter(this.banners);
                    this.viewPager.setAdapter(this.adapter);
                } else {
                    Logger2.debugFormat("throwable", "refresh", new Object[0]);
                    this.adapter.setBanners(this.banners);
                }
                // start in the middle so the pager can be swiped both ways
                this.viewPager.setCurrentItem(1073741823);
                // A single banner needs neither the indicator nor touch handling, so auto-scroll
                // is never started for it.
                if (this.banners.size() == 1) {
                    this.indicator.setVisibility(View.GONE);
                    return;
                }
                this.indicator.setVisibility(View.VISIBLE);
                this.indicator.bindViewPager(this.viewPager, this.banners.size());
                // The indicator starts on the dot that matches the centred page. With 4 banners,
                // 1073741823 % 4 = 3, the fourth dot, which is the same banner instantiateItem
                // shows for that page.
                this.indicator.setSelect(1073741823 % this.banners.size());
                // Only touches start the timer, so auto-scroll begins after the user's first
                // finger lift, not at bind.
                this.viewPager.setOnTouchListener(BannerTouchListener.create(this));
                return;
            }
            itemView.setVisibility(View.GONE);
        }

        public static void advancePage(BannerViewHolder bannerViewHolder, Object obj) {
            Object[] objArr = {bannerViewHolder, obj};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d4aed774211d9f93804d90665a841854", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d4aed774211d9f93804d90665a841854");
            } else {
                // Moves forward one page with ViewPager's default smooth scroll. The tick value is
                // unused. From the centred start, about a billion ticks pass before the end of the
                // page range.
                bannerViewHolder.viewPager.setCurrentItem(bannerViewHolder.viewPager.getCurrentItem() + 1);
            }
        }

        public static boolean handleTouch(BannerViewHolder bannerViewHolder, View view, MotionEvent motionEvent) {
            Object[] objArr = {bannerViewHolder, view, motionEvent};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d9e2093f682c9e6629fcc2af9e542b9f", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d9e2093f682c9e6629fcc2af9e542b9f")).booleanValue();
            }
            // Action 0 is MotionEvent.ACTION_DOWN and action 1 is ACTION_UP. The timer pauses
            // while a finger is down and restarts on release.
            switch (motionEvent.getAction()) {
                case 0:
                    bannerViewHolder.stopAutoScroll();
                    return false;
                case 1:
                    bannerViewHolder.startAutoScroll();
                    return false;
                default:
                    return false;
            }
        }

        // errors of the auto-scroll timer are ignored
        public static void onTimerError(Throwable th) {
            Object[] objArr = {th};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b6e6c59f72af722139fdde0819b76387", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b6e6c59f72af722139fdde0819b76387");
            }
        }

        private void startAutoScroll() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22268f539929ef4b28850389fc133ba9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22268f539929ef4b28850389fc133ba9");
                return;
            }
            // Stopping first keeps at most one timer per holder, because the subscription field is
            // overwritten below.
            stopAutoScroll();
            // The interval emits every 5 seconds on RxJava's default background scheduler. Ticks
            // the main thread cannot keep up with are dropped, and the stream ends when the
            // fragment reaches DESTROY. Ticks are delivered on the main thread to
            // BannerTimerAction, which advances the pager, and errors go to BannerErrorAction.
            this.subscription = rx.Observable.interval(5L, TimeUnit.SECONDS).onBackpressureDrop().compose(NewUserBannerBinder.getLifecycleProvider(NewUserBannerBinder.this).bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(BannerTimerAction.create(this), BannerErrorAction.getInstance());
        }

        private void stopAutoScroll() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18fefd20b5717adec4789adf6e340134", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18fefd20b5717adec4789adf6e340134");
            } else {
                SubscriptionUtils.unsubscribeQuietly(this.subscription);
            }
        }
    }

    public void bindViewHolder(@NonNull BannerViewHolder bannerViewHolder, @NonNull HomeBanners homeBanners) {
        Object[] objArr = {bannerViewHolder, homeBanners};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d70e7c9120c2dc5d3f335d56ecee24d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d70e7c9120c2dc5d3f335d56ecee24d");
            return;
        }
        BannerViewHolder.bindModel(bannerViewHolder, homeBanners);
        // After the model is bound, registers the row for exposure tracking under its current
        // layout position.
        GAExposeTracker.getInstance().addExposeView(bannerViewHolder.itemView, bannerViewHolder.getLayoutPosition());
    }

    public NewUserBannerBinder(@NonNull HomeContract.ViewLifecycleProvider viewLifecycleProvider) {
        Object[] objArr = {viewLifecycleProvider};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e8e7feaec742d26c8681096d9ea1d761", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e8e7feaec742d26c8681096d9ea1d761");
        } else {
            this.lifecycleProvider = viewLifecycleProvider;
        }
    }

    @NonNull
    public BannerViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Object[] objArr = {layoutInflater, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c2c815315493c161c3ac8216041714b", 4611686018427387904L)) {
            return (BannerViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c2c815315493c161c3ac8216041714b");
        }
        // The new holder sizes its pager and finds the indicator in its constructor, before any
        // bind.
        return new BannerViewHolder(layoutInflater.inflate(HomeResources.LayoutRes2.home_fragment_new_user_banner_layout, viewGroup, false));
    }
}
