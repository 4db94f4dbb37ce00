/*
 * Auto-playing image carousel built from an inflated layout that holds a ViewPager and a
 * RadioGroup of page indicators. The constructor reads margins, image padding and indicator mode
 * from XML attributes, and onFinishInflate inflates the layout and applies them. setData then
 * installs a BannerPagerAdapter, rebuilds the indicators, jumps to a large starting position and
 * starts auto-play. A Handler reposts autoScrollTask every intervalMillis to advance one page.
 * Touch moves, window focus loss and detaching stop it, while touch release and focus gain restart
 * it.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BannerView<T extends BannerView.BannerItem2> extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BannerPagerAdapter<T> adapter;
    private BannerView.BannerListener<T> listener;
    private List<T> items;

    /**
     * Size of the last non-empty list passed to setData. autoScrollTask and startAutoPlay do
     * nothing while it is below 2.
     */
    private int itemCount;
    /**
     * Delay between automatic page advances. It is 4000 ms from the constructor until setData
     * passes a positive interval.
     */
    private long intervalMillis;
    /**
     * Created lazily by the first startAutoPlay, so it binds to the looper of the thread that
     * first starts auto-play.
     */
    private Handler handler;   //用于循环播放
    /**
     * Advances one page and then reposts itself, so a single posting keeps the loop running until
     * stopAutoPlay removes it.
     */
    private Runnable autoScrollTask;


    private ViewPager viewPager;
    private RadioGroup indicatorGroup;
    private int bannerMarginTop, bannerMarginBottom;
    private int bannerMarginLeft, bannerMarginRight;
    private int imagePaddingLeft, imagePaddingRight;
    private int indicatorMode;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "29fad3c49c60d5bc03a871f3ce1884c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "29fad3c49c60d5bc03a871f3ce1884c3");
            return;
        }
        intervalMillis = 4000;
        autoScrollTask = new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "4fc4de769bc7210692a21d0b8ffa399b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "4fc4de769bc7210692a21d0b8ffa399b");
                    return;
                }
                // Returning here without reposting ends the loop when fewer than two items are
                // set.
                if (itemCount < 2)
                    return;
                ViewPager viewPager = BannerView.this.viewPager;

                if (viewPager != null && viewPager.getAdapter() != null) {
                    int totalItems = viewPager.getAdapter().getCount();
                    // Wraps to page 0 only when the last virtual page is current. Otherwise it
                    // moves to the next page, e.g. page 120 becomes 121.
                    int nextItem = (viewPager.getCurrentItem() == totalItems - 1) ? 0 : viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(nextItem);
                }
                // The task reposts even when no adapter is set, so the loop continues until it is
                // removed.
                handler.postDelayed(autoScrollTask, intervalMillis);
            }
        };
        // Missing attributes default to 0 px and to indicator mode 1. The array is recycled right
        // after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.paybase__Banner);
        bannerMarginTop = ta.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginTop, 0);
        bannerMarginBottom = ta.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginBottom, 0);
        bannerMarginLeft = ta.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginLeft, 0);
        bannerMarginRight = ta.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginRight, 0);

        imagePaddingLeft = ta.getDimensionPixelSize(R.styleable.paybase__Banner_imagePaddingLeft, 0);
        imagePaddingRight = ta.getDimensionPixelSize(R.styleable.paybase__Banner_imagePaddingRight, 0);
        // 0: 隐藏指示器, 1: 显示指示器
        indicatorMode = ta.getInt(R.styleable.paybase__Banner_bannerIndicatorMode, 1);
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c7ebb0ef4dfe2f4ed55ef587b1f55b7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c7ebb0ef4dfe2f4ed55ef587b1f55b7b");
            return;
        }
        super.onFinishInflate();

        //将banner view布局添加到容器
        LayoutInflater.from(getContext()).inflate(R.layout.paybase__banner_view, this, true);

        // The pager and indicator group exist only after this inflate. Before it, hasViews is
        // false and setData returns without storing anything.
        initViews();
    }

    private void initViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "329b9cbd519eac39980db145af773444", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "329b9cbd519eac39980db145af773444");
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.vp_banner_item_container);
        indicatorGroup = (RadioGroup) findViewById(R.id.rg_banner_indicator);

        // Attribute margins are written into the pager's existing LayoutParams. The indicator
        // row's bottom margin is the banner's bottom margin plus the pixel value
        // DisplayUtils.dip2px returns for 6.
        if (viewPager.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            params.topMargin = bannerMarginTop;
            params.bottomMargin = bannerMarginBottom;
            params.leftMargin = bannerMarginLeft;
            params.rightMargin = bannerMarginRight;
        }
        if (indicatorGroup.getLayoutParams() != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) indicatorGroup.getLayoutParams();
            params.bottomMargin = bannerMarginBottom + DisplayUtils.dip2px(getContext(), 6);
        }
        // Mode 0 uses INVISIBLE, so the indicator row still takes up its space. Any value other
        // than 0 or 1 leaves the visibility set by the layout.
        if (indicatorMode == 0) {
            indicatorGroup.setVisibility(View.INVISIBLE);
        } else if (indicatorMode == 1) {
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards setData and startAutoPlay against calls made before onFinishInflate has found both
     * views.
     */
    private boolean hasViews() {
        return viewPager != null && indicatorGroup != null;
    }

    private void setAdapter(BannerPagerAdapter<T> adapter) {
        Object[] args = {adapter};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b2748f649cce5543ba6f890e47a51ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b2748f649cce5543ba6f890e47a51ef7");
            return;
        }
        this.adapter = adapter;
        ViewPager viewPager = BannerView.this.viewPager;
        viewPager.setAdapter(adapter);
        // setViewPagerListener clears earlier page-change listeners before adding its own, so
        // repeated setData calls do not stack callbacks.
        setViewPagerListener(viewPager);
        // Keeps two pages on each side of the current one instantiated.
        viewPager.setOffscreenPageLimit(2);
    }

    private void updateIndicators(int resId, int itemCount) {
        Object[] args = {new Integer(resId), new Integer(itemCount)};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eef8076259745849a9dc73d852e242f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eef8076259745849a9dc73d852e242f0");
            return;
        }
        RadioGroup indicators = indicatorGroup;
        // Indicator buttons are created in item order, so child i stands for item i.
        // onPageSelected relies on this when it checks getChildAt(pos). Each button shows resId as
        // its bottom drawable.
        if (itemCount > 1) {
            indicators.removeAllViewsInLayout();
            for (int i = 0; i < itemCount; i++) {
                final RadioButton rb = (RadioButton) View.inflate(getContext(), R.layout.paybase__banner_indicator_item, null);
                rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
                indicators.addView(rb);
            }
        } else {
            indicators.removeAllViews();
        }
    }

    private void setViewPagerListener(ViewPager viewPager) {
        Object[] args = {viewPager};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cd7266e8d959af50cb790aea995b076c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cd7266e8d959af50cb790aea995b076c");
            return;
        }
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int value) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Object[] args = {new Integer(position)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "1b1b428fbe99f780b05fa1b1f484d3bf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "1b1b428fbe99f780b05fa1b1f484d3bf");
                    return;
                }
                // Folds the virtual position back to a list index, e.g. 125 with 3 items gives 2.
                // The indicator at that child index is checked before the listener hears of the
                // item.
                int pos = position % adapter.getItemCount();
                indicatorGroup.check(indicatorGroup.getChildAt(pos).getId());
                if (listener != null) {
                    listener.onPageSelected(items.get(pos), pos);
                }
            }
        });

        // Touches go through BannerTouchListener to handleTouch, which pauses auto-play while the
        // user drags.
        viewPager.setOnTouchListener(BannerTouchListener.create(this));
    }

    public boolean handleTouch(View view, MotionEvent motionEvent) {
        Object[] args = {view, motionEvent};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "35049c7e12f8950a69ae65c399bcf5c0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "35049c7e12f8950a69ae65c399bcf5c0");
        }
        // A drag pauses auto-play, and lifting or cancelling restarts it with a full interval.
        // Returning false leaves the event to the pager.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            stopAutoPlay();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return false;
    }

    private void startAutoPlay() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "459080d9bdf3c879da3af47930d21dc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "459080d9bdf3c879da3af47930d21dc6");
            return;
        }
        // Removes any pending post first, so repeated starts queue at most one autoScrollTask and
        // each restart waits a full interval.
        if (hasViews() && itemCount >= 2) {
            stopAutoPlay();
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(autoScrollTask, intervalMillis);
        }
    }

    private void stopAutoPlay() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dc78046af0ad3dfa087b7b994a505500", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dc78046af0ad3dfa087b7b994a505500");
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    public void setData(List<T> items, long loopInterval, BannerView.BannerListener<T> listener) {
        Object[] args = {items, new Long(loopInterval), listener};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2d38b39b21ed1353d00619165349e8f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2d38b39b21ed1353d00619165349e8f7");
            return;
        }
        // Delegates to the full overload with the default indicator drawable.
        setData(items, R.drawable.paybase__banner_indicator_rect_light, loopInterval, listener);
    }

    public void setData(List<T> items, @DrawableRes int indicatorRes, long loopInterval, BannerView.BannerListener<T> listener) {
        Object[] args = {items, new Integer(indicatorRes), new Long(loopInterval), listener};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7844354361ef4e1105d83fc12e1c9d18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7844354361ef4e1105d83fc12e1c9d18");
            return;
        }
        // Before onFinishInflate nothing is stored, so data given earlier is dropped rather than
        // deferred.
        if (!hasViews()) {
            return;
        }

        CollectionUtils.validate(items);
        // An empty list hides the whole banner and stops auto-play. The previous items, adapter
        // and listener stay in place.
        if (CollectionUtils.isEmpty(items)) {
            stopAutoPlay();
            setVisibility(View.GONE);
            return;
        }

        this.items = items;
        this.itemCount = items.size();
        this.listener = listener;

        // A zero or negative interval keeps the current one, which is 4000 ms unless an earlier
        // call changed it.
        if (loopInterval > 0) {
            this.intervalMillis = loopInterval;
        }
        setVisibility(View.VISIBLE);
        setAdapter(new BannerPagerAdapter<T>(getContext(), items, listener, imagePaddingLeft, imagePaddingRight));
        updateIndicators(indicatorRes, items.size());
        if (items.size() > 1) {
            // 一个较大的基数来实现"伪"无限滚动, 这样就可以支持前向和后向无限滚动,
            // 多页滚动时显示的 item 仍然是从 0 位置开始的.
            int base = adapter.getItemCount() * 40;
            // With 3 items the base is 3 * 40 = 120. Because it is a multiple of the count, 120 %
            // 3 = 0 shows item 0, with 120 pages available to swipe back.
            viewPager.setCurrentItem(base);
        } else {
            // A single item never causes a page change, so the listener is told directly that item
            // 0 is selected.
            if (listener != null) {
                listener.onPageSelected(items.get(0), 0);
            }
        }

        // For a single item this does nothing, because itemCount is below 2.
        startAutoPlay();
    }

    public int getImagePaddingLeft() {
        return imagePaddingLeft;
    }

    public int getImagePaddingRight() {
        return imagePaddingRight;
    }


    @Override
    public void onWindowFocusChanged(boolean focused) {
        Object[] args = {new Byte(focused ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "14bd9f0af713d3b738e2a72de4ea719b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "14bd9f0af713d3b738e2a72de4ea719b");
            return;
        }
        super.onWindowFocusChanged(focused);
        // Auto-play runs only while the window has focus. Regaining focus restarts it with a full
        // interval.
        if (focused) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BannerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a937d046ded90f1f63716dfaca3814cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a937d046ded90f1f63716dfaca3814cc");
            return;
        }
        super.onDetachedFromWindow();
        // Removes the pending task so the handler stops advancing a pager that is no longer
        // attached.
        stopAutoPlay();
    }

    /**
     * Implemented by the data objects. BannerPagerAdapter passes the returned URL to
     * BannerListener.loadImage.
     */
    public interface BannerItem2 {
        /**
         * banner item 需要返回自身的图片url
         *
         * @return 图片路径
         */
        String getImgUrl();
    }

    /**
     *
     * @param <T> 实现BannerView.BannerItem2的数据对象类型
     */
    public interface BannerListener<T> {
        /**
         * 切换item的回调
         *
         * @param item item回调对象
         * @param pos 被选中的banner item index
         */
        void onPageSelected(T item, int pos);

        /**
         * item被点击的回调
         *
         * @param item
         * @param pos  item被点击的index
         */
        void onItemClick(T item, int pos);

        /**
         * item被选中的回调
         *
         * @param item
         * @param pos  选中的item index
         */
        void onItemSelected(T item, int pos);

        /**
         * 图片加载方法
         *
         * @param imageView 加载图片的imageView
         * @param url       图片resource url
         */
        void loadImage(ImageView imageView, String url);
    }
}
