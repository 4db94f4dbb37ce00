/*
 * Draws a two-tab header (a progress tab and an order-detail tab) from an inflated layout and
 * moves the highlight between them when a title is tapped. Each constructor records the progress
 * tab as selected and builds a click handler before initViews inflates the children, caches them
 * and attaches that handler to both titles. Tapping a tab that is not yet selected gives it the
 * primary text color and a visible indicator, dims the other tab and hides its indicator, then
 * stores the new id in selectedId. Every tap, including a repeat tap on the selected tab, is then
 * reported to the registered TitleSelectedListener as 1 or 2.
 */
package com.meituan.retail.c.android.trade.order.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CateringOrderTitleLayout extends FrameLayout {
    /**
     * Shared by each method's PatchProxy check below. When PatchProxy.isSupport returns true, the
     * call is handed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the tab codes a TitleSelectedListener receives. The click handler passes the
     * literals 1 and 2, which equal these values, so changing either constant alone does not
     * change what listeners get.
     */
    public static final int TAB_PROGRESS = 1;
    public static final int TAB_DETAIL = 2;
    private TextView progressTitleView;
    private View progressIndicator;
    private TextView orderDetailTitleView;
    private View orderDetailIndicator;
    /**
     * Both colors are resolved once in initViews. The selected tab's title uses primaryTextColor
     * and the other title uses secondaryTextColor.
     */
    private int primaryTextColor;
    private int secondaryTextColor;
    private TitleSelectedListener titleSelectedListener;
    /**
     * Holds the view id of the tab treated as selected, either tv_catering_progress_title or
     * tv_order_detail_title. Comparing a tapped view's id against it lets a repeat tap skip
     * restyling.
     */
    private int selectedId;
    /**
     * One handler instance is attached to both title views and tells them apart by view id. A
     * click from a view with any other id does nothing.
     */
    private OnClickListener tabClickListener;

    public CateringOrderTitleLayout(Context context) {
        super(context);
        // When a patched implementation is dispatched, it replaces this whole constructor, so
        // selectedId, the click handler and initViews are not set up on that path.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ac43baadfd08eabc38418c1a1088fde6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ac43baadfd08eabc38418c1a1088fde6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // No colors or indicator visibility are applied here, so the starting look comes from the
        // inflated layout. The handler still treats the progress tab as already selected, so a
        // first tap on it restyles nothing and only notifies the listener.
        this.selectedId = TradeResources.id.tv_catering_progress_title;
        // The handler must exist before initViews, which passes this field to setOnClickListener.
        // Reversing the order would attach null and leave both tabs without a click handler.
        this.tabClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6129720ce4d00d6df3244aaf6f56f006", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6129720ce4d00d6df3244aaf6f56f006", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Example: selectedId holds the progress id and the user taps the detail title.
                // The second branch gives detail the primary color and a visible indicator, dims
                // progress, hides its indicator, stores the detail id and then reports 2.
                int id = v.getId();
                if (id == TradeResources.id.tv_catering_progress_title) {
                    // Restyling happens only on an actual change of tab. The listener below still
                    // fires on a repeat tap of the selected tab.
                    if (CateringOrderTitleLayout.this.selectedId != id) {
                        CateringOrderTitleLayout.this.progressTitleView.setTextColor(CateringOrderTitleLayout.this.primaryTextColor);
                        CateringOrderTitleLayout.this.progressIndicator.setVisibility(View.VISIBLE);
                        CateringOrderTitleLayout.this.orderDetailTitleView.setTextColor(CateringOrderTitleLayout.this.secondaryTextColor);
                        CateringOrderTitleLayout.this.orderDetailIndicator.setVisibility(View.INVISIBLE);
                        CateringOrderTitleLayout.this.selectedId = id;
                    }
                    // The listener is optional and can be replaced or cleared at any time through
                    // setOnTitleSelectedListener, so each tap checks it for null.
                    if (CateringOrderTitleLayout.this.titleSelectedListener != null) {
                        CateringOrderTitleLayout.this.titleSelectedListener.onTitleSelected(1);
                    }
                } else if (id == TradeResources.id.tv_order_detail_title) {
                    if (CateringOrderTitleLayout.this.selectedId != id) {
                        CateringOrderTitleLayout.this.orderDetailTitleView.setTextColor(CateringOrderTitleLayout.this.primaryTextColor);
                        CateringOrderTitleLayout.this.orderDetailIndicator.setVisibility(View.VISIBLE);
                        CateringOrderTitleLayout.this.progressTitleView.setTextColor(CateringOrderTitleLayout.this.secondaryTextColor);
                        CateringOrderTitleLayout.this.progressIndicator.setVisibility(View.INVISIBLE);
                        CateringOrderTitleLayout.this.selectedId = id;
                    }
                    if (CateringOrderTitleLayout.this.titleSelectedListener != null) {
                        CateringOrderTitleLayout.this.titleSelectedListener.onTitleSelected(2);
                    }
                }
            }
        };
        // Runs last so that selectedId and tabClickListener are already set when the children are
        // inflated and wired.
        initViews();
    }

    /**
     * Performs the same setup as the single-argument constructor; the attributes go only to
     * FrameLayout. Each constructor builds its own copy of the click handler, so a change to the
     * tab logic has to be made in all three.
     */
    public CateringOrderTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "abe3370f70433e06bb425f032241e111", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "abe3370f70433e06bb425f032241e111", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.selectedId = TradeResources.id.tv_catering_progress_title;
        this.tabClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6129720ce4d00d6df3244aaf6f56f006", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6129720ce4d00d6df3244aaf6f56f006", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                int id = v.getId();
                if (id == TradeResources.id.tv_catering_progress_title) {
                    if (CateringOrderTitleLayout.this.selectedId != id) {
                        CateringOrderTitleLayout.this.progressTitleView.setTextColor(CateringOrderTitleLayout.this.primaryTextColor);
                        CateringOrderTitleLayout.this.progressIndicator.setVisibility(View.VISIBLE);
                        CateringOrderTitleLayout.this.orderDetailTitleView.setTextColor(CateringOrderTitleLayout.this.secondaryTextColor);
                        CateringOrderTitleLayout.this.orderDetailIndicator.setVisibility(View.INVISIBLE);
                        CateringOrderTitleLayout.this.selectedId = id;
                    }
                    if (CateringOrderTitleLayout.this.titleSelectedListener != null) {
                        CateringOrderTitleLayout.this.titleSelectedListener.onTitleSelected(1);
                    }
                } else if (id == TradeResources.id.tv_order_detail_title) {
                    if (CateringOrderTitleLayout.this.selectedId != id) {
                        CateringOrderTitleLayout.this.orderDetailTitleView.setTextColor(CateringOrderTitleLayout.this.primaryTextColor);
                        CateringOrderTitleLayout.this.orderDetailIndicator.setVisibility(View.VISIBLE);
                        CateringOrderTitleLayout.this.progressTitleView.setTextColor(CateringOrderTitleLayout.this.secondaryTextColor);
                        CateringOrderTitleLayout.this.progressIndicator.setVisibility(View.INVISIBLE);
                        CateringOrderTitleLayout.this.selectedId = id;
                    }
                    if (CateringOrderTitleLayout.this.titleSelectedListener != null) {
                        CateringOrderTitleLayout.this.titleSelectedListener.onTitleSelected(2);
                    }
                }
            }
        };
        initViews();
    }

    /**
     * Performs the same setup as the other constructors, with defStyleAttr passed through to
     * FrameLayout.
     */
    public CateringOrderTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "aa2aef1398cf929d98e469e1d05a60f9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "aa2aef1398cf929d98e469e1d05a60f9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectedId = TradeResources.id.tv_catering_progress_title;
        this.tabClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6129720ce4d00d6df3244aaf6f56f006", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6129720ce4d00d6df3244aaf6f56f006", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                int id = v.getId();
                if (id == TradeResources.id.tv_catering_progress_title) {
                    if (CateringOrderTitleLayout.this.selectedId != id) {
                        CateringOrderTitleLayout.this.progressTitleView.setTextColor(CateringOrderTitleLayout.this.primaryTextColor);
                        CateringOrderTitleLayout.this.progressIndicator.setVisibility(View.VISIBLE);
                        CateringOrderTitleLayout.this.orderDetailTitleView.setTextColor(CateringOrderTitleLayout.this.secondaryTextColor);
                        CateringOrderTitleLayout.this.orderDetailIndicator.setVisibility(View.INVISIBLE);
                        CateringOrderTitleLayout.this.selectedId = id;
                    }
                    if (CateringOrderTitleLayout.this.titleSelectedListener != null) {
                        CateringOrderTitleLayout.this.titleSelectedListener.onTitleSelected(1);
                    }
                } else if (id == TradeResources.id.tv_order_detail_title) {
                    if (CateringOrderTitleLayout.this.selectedId != id) {
                        CateringOrderTitleLayout.this.orderDetailTitleView.setTextColor(CateringOrderTitleLayout.this.primaryTextColor);
                        CateringOrderTitleLayout.this.orderDetailIndicator.setVisibility(View.VISIBLE);
                        CateringOrderTitleLayout.this.progressTitleView.setTextColor(CateringOrderTitleLayout.this.secondaryTextColor);
                        CateringOrderTitleLayout.this.progressIndicator.setVisibility(View.INVISIBLE);
                        CateringOrderTitleLayout.this.selectedId = id;
                    }
                    if (CateringOrderTitleLayout.this.titleSelectedListener != null) {
                        CateringOrderTitleLayout.this.titleSelectedListener.onTitleSelected(2);
                    }
                }
            }
        };
        initViews();
    }

    /**
     * Inflates trade_layout_catering_order_detail_title directly into this FrameLayout, because
     * attachToRoot is true, then caches both titles and both indicators and reads the two colors.
     * A missing title id fails here with a null dereference at setOnClickListener, while a missing
     * indicator id only fails at the first tab change.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "087cdec76fc9e1b0d6fad037249ae524", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "087cdec76fc9e1b0d6fad037249ae524", new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        LayoutInflater.from(context).inflate(TradeResources.layout.trade_layout_catering_order_detail_title, this, true);
        this.progressTitleView = (TextView) findViewById(TradeResources.id.tv_catering_progress_title);
        this.progressTitleView.setOnClickListener(this.tabClickListener);
        this.progressIndicator = findViewById(TradeResources.id.indicator_catering_progress);
        this.orderDetailTitleView = (TextView) findViewById(TradeResources.id.tv_order_detail_title);
        this.orderDetailTitleView.setOnClickListener(this.tabClickListener);
        this.orderDetailIndicator = findViewById(TradeResources.id.indicator_order_detail);
        this.primaryTextColor = ContextCompat.getColor(context, TradeResources.color.trade_textColorPrimary);
        this.secondaryTextColor = ContextCompat.getColor(context, TradeResources.color.trade_textColorSecondary);
    }

    /**
     * Replaces any previous listener. Passing null stops notifications, and the click handler
     * tolerates that.
     */
    public void setOnTitleSelectedListener(TitleSelectedListener titleSelectedListener) {
        this.titleSelectedListener = titleSelectedListener;
    }

    /**
     * Receives 1 for the progress tab or 2 for the detail tab on every tap, after any restyling
     * has already been applied.
     */
    public interface TitleSelectedListener {
        void onTitleSelected(int i);
    }
}
