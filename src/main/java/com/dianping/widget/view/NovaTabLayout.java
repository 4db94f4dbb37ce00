/*
 * A TabLayout that reports an exposure event for its block once its tabs stop moving, and forwards
 * every GAViewDotter call to a ViewDotterDelegate built in each constructor. A touch release, a
 * tab insertion or the view becoming visible feeds two delayed runnables posted on the view. The
 * scroll check re-posts itself every 100 ms while scrollX still moves by more than 5 px. The
 * settle task fires 500 ms after the last trigger and hands the delegate's block id to
 * ExposeReporter. Each scheduling call removes its pending runnable first, so at most one of each
 * is queued, and detaching removes both.
 */
package com.dianping.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dianping.judas.ViewDotterDelegate;
import com.dianping.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

// 支持曝光打点的自定义Tab组件
public class NovaTabLayout extends TabLayout implements GAViewDotter {
    
    /**
     * Scroll distance in pixels, as measured by getScrollX between two checks, that counts as
     * still moving; a change of exactly 5 is treated as settled.
     */
    private static final int SCROLL_THRESHOLD = 5;
    private static final int SCROLL_CHECK_DELAY_MS = 100; // 滚动检测间隔
    /**
     * Quiet time after the last trigger before the exposure is reported; any new trigger within it
     * restarts the wait.
     */
    private static final long SCROLL_SETTLE_DELAY_MS = 500L;

    /**
     * Holds all tracking state; it is read by every GAViewDotter method and by the settle task, so
     * it must be created before setupDotter or either runnable runs.
     */
    private ViewDotterDelegate dotter;
    /**
     * Scroll position recorded at the end of the previous check, starting at 0; only the
     * scroll-check runnable updates it, so the first check after a touch compares against the last
     * checked position, not the position when the touch began.
     */
    private int lastScrollX;
    /**
     * Both runnables are built once in initViews and reused, so removeCallbacks can find and drop
     * the pending instance.
     */
    private Runnable scrollCheckRunnable;
    private Runnable settleRunnable;

    /**
     * Shared by every instance and passed to each PatchProxy.isSupport call in this class; every
     * method first asks PatchProxy whether to dispatch elsewhere and returns right after a
     * dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NovaTabLayout(Context context) {
        super(context);
        // When PatchProxy reports a dispatch, the body below is skipped, leaving dotter and both
        // runnables unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "44870dbbbc3b18213cd83eacb76e4e38", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "44870dbbbc3b18213cd83eacb76e4e38", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The delegate must exist before setupDotter runs, since setupDotter forwards to it, and
        // initViews must run before any scheduling method posts a runnable.
        dotter = new ViewDotterDelegate(this);
        lastScrollX = 0;
        initViews();
        setupDotter(context, null);
    }

    public NovaTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b6aae9bdcbadcc0792743897392b7ef7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b6aae9bdcbadcc0792743897392b7ef7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Same order as the one-argument constructor, but the attribute set goes to setupDotter
        // instead of null.
        dotter = new ViewDotterDelegate(this);
        lastScrollX = 0;
        initViews();
        setupDotter(context, attrs);
    }

    public NovaTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "94f08b82ff3fa53d05a797b60b930b23", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "94f08b82ff3fa53d05a797b60b930b23", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // defStyleAttr only reaches the superclass; the delegate gets the same context and
        // attributes as in the two-argument form.
        dotter = new ViewDotterDelegate(this);
        lastScrollX = 0;
        initViews();
        setupDotter(context, attrs);
    }

    /**
     * Builds the two runnables that make up the settle detector; both read this view's fields and
     * scroll position.
     */
    private void initViews() {
        scrollCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // 仍在滚动则继续检测，停止后延迟上报曝光
                if (PatchProxy.isSupport(new Object[0], NovaTabLayout.this, changeQuickRedirect, false, "f080450581ba38f215df077ddd2830f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], NovaTabLayout.this, changeQuickRedirect, false, "f080450581ba38f215df077ddd2830f3", new Class[0], Void.TYPE);
                    return;
                }
                // Example: lastScrollX 0 and scrollX 40 gives 40 > 5, so the check runs again in
                // 100 ms and any pending report is dropped; next time scrollX 42 gives 2, not
                // above 5, so the report is scheduled 500 ms later.
                if (Math.abs(getScrollX() - lastScrollX) > SCROLL_THRESHOLD) {
                    scheduleScrollCheck();
                    // Cancelling here keeps a report queued by an earlier trigger from firing
                    // while the strip is still scrolling.
                    cancelSettle();
                } else {
                    scheduleSettle();
                }
                // Updated after the comparison in both branches so the next check measures only
                // the movement since this one.
                lastScrollX = getScrollX();
            }
        };

        settleRunnable = new Runnable() {
            @Override
            public void run() {
                // 主动记录曝光事件
                if (PatchProxy.isSupport(new Object[0], NovaTabLayout.this, changeQuickRedirect, false, "b88bdc6cf2ac4ab988936c3b7cf62602", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], NovaTabLayout.this, changeQuickRedirect, false, "b88bdc6cf2ac4ab988936c3b7cf62602", new Class[0], Void.TYPE);
                    return;
                }
                // The block id is read when the report fires, so a setExposeBlockId call made
                // before the delay ends is the one used.
                ExposeReporter.getInstance().reportExpose(dotter.getExposeBlockId());
            }
        };
    }
    
    @Override
    public void addTab(@NonNull TabLayout.Tab tab, int position, boolean setSelected) {
        if (PatchProxy.isSupport(new Object[]{tab, Integer.valueOf(position), Byte.valueOf(setSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0cb38d3945e77fbf467cdb0153bfe5ba", 4611686018427387904L, new Class[]{TabLayout.Tab.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab, Integer.valueOf(position), Byte.valueOf(setSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0cb38d3945e77fbf467cdb0153bfe5ba", new Class[]{TabLayout.Tab.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        
        super.addTab(tab, position, setSelected);
        
        // Each added tab restarts the 500 ms wait, so adding several tabs in a row yields one
        // report 500 ms after the last one rather than one per tab.
        cancelSettle();
        scheduleSettle();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "0e501b3512e050b76b52030079d10a61", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "0e501b3512e050b76b52030079d10a61", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        
        // 触摸结束后延迟检测滚动位置
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // getAction is compared unmasked, so only the last finger's ACTION_UP or a cancel
            // starts a check, and a secondary finger's pointer-up does not match; the first scroll
            // sample comes 100 ms after release.
            scheduleScrollCheck();
        }
        
        // The superclass still handles every event and its result is returned, so scrolling and
        // tab selection are unaffected by this hook.
        return super.onTouchEvent(ev);
    }

    /**
     * The GAViewDotter methods from here on keep no state of their own and return whatever the
     * delegate returns.
     */
    @Override
    public String getCid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10ffbc010e83e5715b02af02e39e1397", 4611686018427387904L, new Class[0], String.class) ? 
        (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10ffbc010e83e5715b02af02e39e1397", new Class[0], String.class) : 
        dotter.getCid();
    }

    @Override
    public String getEventCid(GAViewDotter.EventType eventType) {
        return PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "7f5171cb8e9765e2c91d6fbc0f4319f6", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class}, String.class) ? 
        (String) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "7f5171cb8e9765e2c91d6fbc0f4319f6", new Class[]{GAViewDotter.EventType.class}, String.class) : 
        dotter.getEventCid(eventType);
    }

    @Override
    public void recordEvent(EventEntity entity, GAViewDotter.EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{entity, eventType}, this, changeQuickRedirect, false, "52265d8f62d62a621e086a792111d70a", 4611686018427387904L, new Class[]{EventEntity.class, GAViewDotter.EventType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity, eventType}, this, changeQuickRedirect, false, "52265d8f62d62a621e086a792111d70a", new Class[]{EventEntity.class, GAViewDotter.EventType.class}, Void.TYPE);
        } else {
            dotter.recordEvent(entity, eventType);
        }
    }

    @Override
    public EventEntity getEventEntity(GAViewDotter.EventType eventType) {
        return PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "7f5b3d052d97789ebe9b09276f51d00e", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class}, EventEntity.class) ? 
        (EventEntity) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "7f5b3d052d97789ebe9b09276f51d00e", new Class[]{GAViewDotter.EventType.class}, EventEntity.class) : 
        dotter.getEventEntity(eventType);
    }

    @Override
    public EventEntity buildEntity(GAViewDotter.EventType eventType, Map<String, Object> params, int flags) {
        return PatchProxy.isSupport(new Object[]{eventType, params, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "deb9c56ade002a9cf25821429edd7d39", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class, Map.class, Integer.TYPE}, EventEntity.class) ? 
        (EventEntity) PatchProxy.accessDispatch(new Object[]{eventType, params, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "deb9c56ade002a9cf25821429edd7d39", new Class[]{GAViewDotter.EventType.class, Map.class, Integer.TYPE}, EventEntity.class) : 
        dotter.buildEntity(eventType, params, flags);
    }

    @Override
    public EventEntity getEventTemplate(GAViewDotter.EventType eventType) {
        return PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "780e0eca9a6e36ce28052068675979ab", 4611686018427387904L, new Class[]{GAViewDotter.EventType.class}, EventEntity.class) ? 
        (EventEntity) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "780e0eca9a6e36ce28052068675979ab", new Class[]{GAViewDotter.EventType.class}, EventEntity.class) : 
        dotter.getEventTemplate(eventType);
    }

    @Override
    public String getExposeBlockId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a448a19a8efddde40ac2bb729f79f89", 4611686018427387904L, new Class[0], String.class) ? 
        (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a448a19a8efddde40ac2bb729f79f89", new Class[0], String.class) : 
        dotter.getExposeBlockId();
    }

    @Override
    public void setExposeBlockId(String blockId) {
        if (PatchProxy.isSupport(new Object[]{blockId}, this, changeQuickRedirect, false, "26e48b6fde980c61177dcb8599cfad32", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{blockId}, this, changeQuickRedirect, false, "26e48b6fde980c61177dcb8599cfad32", new Class[]{String.class}, Void.TYPE);
        } else {
            dotter.setExposeBlockId(blockId);
        }
    }

    @Override
    public boolean isExposeEnabled() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f78c4b872d6e23f3608e2edd8b26d44", 4611686018427387904L, new Class[0], Boolean.TYPE) ? 
        ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f78c4b872d6e23f3608e2edd8b26d44", new Class[0], Boolean.TYPE)).booleanValue() : 
        dotter.isExposeEnabled();
    }

    @Override
    public void setupDotter(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "10351bfd406d913421d9a49e49b07df0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "10351bfd406d913421d9a49e49b07df0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            dotter.setupDotter(context, attrs);
        }
    }
    /*
     * 发送延迟消息
     * */
    private void scheduleScrollCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da34c4c820d54214100c27813885aaf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da34c4c820d54214100c27813885aaf0", new Class[0], Void.TYPE);
            return;
        }
        cancelScrollCheck(); // 取消之前的滚动检测
        // Runs scrollCheckRunnable on this view's thread after 100 ms; while it keeps detecting
        // movement it calls back into this method, forming a polling loop that ends only when
        // movement drops to 5 px or less or the view detaches.
        postDelayed(scrollCheckRunnable, SCROLL_CHECK_DELAY_MS);
    }
    
    private void cancelScrollCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a148143aa34151731e05bc6df6b5421", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a148143aa34151731e05bc6df6b5421", new Class[0], Void.TYPE);
            return;
        }
        // Removes only the queued check; a check that is already running finishes normally.
        removeCallbacks(scrollCheckRunnable);
    }

    private void scheduleSettle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e528af02293e00841b9741962aa9f979", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e528af02293e00841b9741962aa9f979", new Class[0], Void.TYPE);
            return;
        }
        // Removing first makes repeated calls push the report back instead of queueing duplicates:
        // calls at 0 ms and 300 ms give one report at 800 ms.
        cancelSettle();
        postDelayed(settleRunnable, SCROLL_SETTLE_DELAY_MS);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (PatchProxy.isSupport(new Object[]{changedView, Integer.valueOf(visibility)}, this, changeQuickRedirect, false, "6f221bd2ec4cc373bd00f683dfad66ac", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changedView, Integer.valueOf(visibility)}, this, changeQuickRedirect, false, "6f221bd2ec4cc373bd00f683dfad66ac", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only becoming VISIBLE schedules a report; going INVISIBLE or GONE leaves any pending
        // report in place, and changedView may be an ancestor whose visibility changed.
        if (visibility == VISIBLE) {
            scheduleSettle();
        }
    }

    private void cancelSettle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6204c11ca7d4b7873ab82eb5d5e3c856", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6204c11ca7d4b7873ab82eb5d5e3c856", new Class[0], Void.TYPE);
            return;
        }
        // Removes only the queued report; it does not undo a report that has already fired.
        removeCallbacks(settleRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e74f61ddd6fe5f3422875ab27386b68e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e74f61ddd6fe5f3422875ab27386b68e", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        cancelScrollCheck(); // 清理已提交的滚动检测任务
        // Also drops any pending report, so a detached view does not report from an earlier
        // trigger; the next touch, tab addition or visibility change schedules it again.
        cancelSettle();
    }
}
