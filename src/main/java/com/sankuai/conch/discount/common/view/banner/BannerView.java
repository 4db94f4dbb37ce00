/*
 * Shows a swipeable banner in a ViewPager with a RadioGroup of dots as its page indicator, and can
 * advance pages on a timer. The constructor reads margin attributes, and onFinishInflate inflates
 * the inner layout and applies them; only after that does isReady() hold, which setData and
 * startAutoScroll need. setData fills the dots and adapter, then attaches listeners that keep the
 * checked dot in step with the page and pause the timer while the user drags. All timer posts go
 * through one lazily created Handler that stopAutoScroll clears.
 */
package com.sankuai.conch.discount.common.view.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.sankuai.conch.discount.DiscountResources;
import com.sankuai.conch.discount.bean.BannerItem;

import java.util.List;

/**
 * 广告轮播条
 */
public class BannerView extends RelativeLayout {

    private static final int AUTO_SCROLL_DELAY_MS = 5000;

    // 轮播点的间隔时间5秒钟

    private ViewPager viewPager;

    private RadioGroup radioGroup;

    /**
     * Replaced on every setData; onPageSelected reads its real item count to map pages to dots.
     */
    private BannerAdapter adapter = null;

    private Context context;

    /**
     * Created by the first startAutoScroll that finds the views bound, on the calling thread's
     * Looper; until then stopAutoScroll does nothing.
     */
    private Handler handler = null;

    private float radioMarginBottom = 0.0f; // 点的底部边距
    private float bannerMarginTop = 0.0f; // banner的顶部边距
    private float bannerMarginBottom = 0.0f; // banner的底部边距
    private float bannerMarginLeft = 0.0f; // banner的左边边距
    private float bannerMarginRight = 0.0f; // banner的右边边距
    /**
     * Size of the last data list; dots and auto-scroll are enabled only when it is above 1.
     */
    private int itemCount = 0;

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (itemCount > 1) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    int count = viewPager.getAdapter().getCount();
                    int currentItem = viewPager.getCurrentItem();
                    currentItem = currentItem + 1;
                    // Uses the adapter's page count, so the last page wraps to 0; with 3 pages,
                    // page 2 goes to page 0.
                    if (viewPager.getCurrentItem() == count - 1) {
                        currentItem = 0;
                    }
                    viewPager.setCurrentItem(currentItem);
                }
                // Reposts itself, so the banner keeps advancing until stopAutoScroll removes it.
                handler.postDelayed(this, AUTO_SCROLL_DELAY_MS);
            }
        }

    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, DiscountResources.Styleable.bannerView);

        radioMarginBottom = typedArray.getDimension(DiscountResources.Styleable.bannerView_radioMarginBottom, 0.0f);
        bannerMarginTop = typedArray.getDimension(DiscountResources.Styleable.bannerView_bannerMarginTop, 0.0f);
        bannerMarginBottom = typedArray.getDimension(DiscountResources.Styleable.bannerView_bannerMarginBottom, 0.0f);
        bannerMarginLeft = typedArray.getDimension(DiscountResources.Styleable.bannerView_bannerMarginLeft, 0.0f);
        bannerMarginRight = typedArray.getDimension(DiscountResources.Styleable.bannerView_bannerMarginRight, 0.0f);

        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inner layout is attached as children of this view, so the ViewPager and RadioGroup
        // can only be found after this call.
        LayoutInflater.from(context).inflate(DiscountResources.LayoutRes2.conch_layout_bannerview, this, true);

        bindViews();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(DiscountResources.IdRes2.vp_poiList_ad_container);
        radioGroup = (RadioGroup) findViewById(DiscountResources.IdRes2.rg_poiList_ad);

        // The casts require both views to be direct children of this RelativeLayout in the
        // inflated layout.
        if (viewPager.getLayoutParams() != null) {
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).topMargin = (int) bannerMarginTop;
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).bottomMargin = (int) bannerMarginBottom;
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).leftMargin = (int) bannerMarginLeft;
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).rightMargin = (int) bannerMarginRight;
        }

        if (radioGroup.getLayoutParams() != null) {
            ((RelativeLayout.LayoutParams) radioGroup.getLayoutParams()).bottomMargin = (int) radioMarginBottom;
        }
    }

    /**
     * Any exception from stopping the timer is printed and not rethrown.
     */
    public void release() {
        try {
            stopAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        if (itemCount > 1) {
            if (handler == null) {
                if (isReady()) {
                    handler = new Handler();
                    handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS);
                }
            } else {
                // Removing the pending callback first keeps repeated calls from stacking several
                // timers on the same handler.
                stopAutoScroll();
                if (isReady()) {
                    handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS);
                }
            }
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    public boolean isReady() {
        if (viewPager == null || radioGroup == null) {
            return false;
        } else {
            return true;
        }
    }


    public void setData(List<BannerItem> data, Activity activity, OnBannerClickListener listener) {
        if (isReady()) {
            // data must be non-null. A dot is inflated for each item only when there are two or
            // more; a single item leaves the indicator empty and no dot checked.
            itemCount = data.size();
            if (itemCount > 1) {
                radioGroup.removeAllViewsInLayout();
                for (BannerItem item : data) {
                    RadioButton rb = (RadioButton) View.inflate(context, DiscountResources.LayoutRes2.conch_radio_button, null);
                    radioGroup.addView(rb);
                }
            } else {
                radioGroup.removeAllViews();
            }
            // Listeners are attached after the adapter and first dot are set, and each call
            // replaces the earlier page change and touch listeners.
            adapter = new BannerAdapter(activity, data, listener);
            viewPager.setAdapter(adapter);
            radioGroup.clearCheck();
            if (radioGroup.getChildCount() > 0) {
                radioGroup.check(radioGroup.getChildAt(0).getId());
            }
            setupListeners();
        }
    }

    private void setupListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (adapter != null) {
                        // The adapter may report more pages than real items, so the page index is
                        // folded back to a dot index; with 3 real items, page 4 checks dot 1. Any
                        // exception, such as a missing dot, is ignored.
                        position = position % adapter.getRealCount();
                        radioGroup.check(radioGroup.getChildAt(position).getId());
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Dragging cancels the pending advance, and lifting or cancelling the touch
                // restarts the full delay; returning false leaves the swipe itself to the
                // ViewPager.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopAutoScroll();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startAutoScroll();
                }
                return false;
            }
        });
    }


    /**
     * Handed to BannerAdapter in setData; receives a banner item and its position.
     */
    public interface OnBannerClickListener {
        void onClick(BannerItem item, int position);
    }
}
