/*
 * Extends ViewPager so that analytics data comes from a ViewDotter, and forwards page changes to
 * an adapter that implements PageSelectListener. A page-change listener added at construction
 * reports the first scrolled position once, then each newly selected page. setAdapter hands the
 * current expose block id to a GAPagerAdapter, so setExposeBlockId must be called before
 * setAdapter for the adapter to receive it. The touch and hover overrides catch
 * IllegalArgumentException from ViewPager and report the event as not handled.
 */
package com.valritor.widget.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valritor.judas.ViewDotter;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.Map;

/**
 * 自定义ViewPager，进行GA埋点自定义能力扩展。
 *
 */
public class NovaViewPager extends ViewPager implements GAViewDotter {

    private ViewDotter dotter;
    /**
     * Set by the first onPageScrolled and never reset, so the initial page is reported at most
     * once per view, even if the adapter is replaced later.
     */
    private boolean scrolled = false;
    /**
     * Replaced only when a new adapter implements PageSelectListener. While it is null, page
     * callbacks skip forwarding.
     */
    private PageSelectListener pageListener;

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    public NovaViewPager(Context context) {
        super(context);
        dotter = new ViewDotter(this);
        // Passes null attributes, so the dotter starts without XML settings.
        initAttrs(context, null);
        initPageListener();
    }

    public NovaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotter = new ViewDotter(this);
        initPageListener();
        initAttrs(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof PageSelectListener) {
            pageListener = (PageSelectListener) adapter;
        }
        // The page name is read once, here; a block id set afterwards does not reach the adapter.
        if (adapter instanceof GAPagerAdapter) {
            ((GAPagerAdapter) adapter).setPageName(dotter.getExposeBlockId());
        }
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // If ViewPager throws IllegalArgumentException, the event is reported as not intercepted
        // instead of propagating.
        try {
            return super.onInterceptHoverEvent(event);
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Same handling as the hover case: the exception is dropped and false is returned.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The exception is dropped, and false marks the touch as not consumed.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {

        }
        return false;
    }

    private void initPageListener(){
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state is accepted, and none has any effect.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // only the first scroll callback reports the initial page
                if (!scrolled) {
                    scrolled = true;
                    // Example: on a pager showing page 0, the first scroll callback forwards 0,
                    // even though onPageSelected has not fired for it.
                    if(pageListener!=null) pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Example: after a swipe settles on page 1, 1 is forwarded here; later scroll
                // callbacks no longer report anything.
                if(pageListener!=null) pageListener.onPageSelected(position);
            }
        });
    }

    public String getCid() {
        return dotter.getCid();
    }

    @Override
    public EventInfo getEventInfo(EventType eventType) {
        return dotter.getEventInfo(eventType);
    }

    @Override
    public EventInfo buildEventInfo(EventType eventType, Map<String, Object> valLab, long clickTime) {
        return dotter.buildEventInfo(eventType, valLab, clickTime);
    }

    @Override
    public String getExposeBlockId() {
        return dotter.getExposeBlockId();
    }

    public void setExposeBlockId(String exposeBlockId) {
        dotter.setExposeBlockId(exposeBlockId);
    }

    @Override
    public boolean isExposed() {
        return dotter.isExposed();
    }

    /**
     * Public, so callers can reload the dotter's settings from another attribute set after
     * construction.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        dotter.initFromAttributes(context, attrs);
    }

}
