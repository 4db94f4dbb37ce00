/*
 * Shows an order's status history as a vertical timeline in a FrameLayout with a cover background
 * colour that hides itself when tapped or closed. init inflates the layout once, wires the close
 * button and taps on the block to set visibility to GONE, and gives the RecyclerView a vertical
 * LinearLayoutManager. bindData takes the status list out of an OrderDetail and either creates the
 * StatusAdapter on the first call or passes later lists to setStatusList, so one adapter instance
 * is reused. Every method first asks PatchProxy whether changeQuickRedirect takes the call and, if
 * it does, hands the whole call to PatchProxy instead of running its own body.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.model.order.OrderStatusHistory;
import com.meituan.retail.c.android.ui.base.DataBindable;
import com.meituan.retail.c.android.utils.CollectionUtils;
import com.meituan.retail.c.android.utils.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

public class OrderDetailStatusFlowBlock extends FrameLayout implements DataBindable<OrderDetail> {
    private RecyclerView recyclerView;
    private View rootView;
    private StatusAdapter statusAdapter;
    /**
     * Static hook checked at the top of every method; while it is null, each method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One timeline row: description and time texts, two node markers of which only one is shown,
     * and the line segments above and below the node.
     */
    static class StatusViewHolder extends RecyclerView.ViewHolder {
        private View lineBottom;
        private View lineTop;
        private TextView statusDes;
        private TextView statusTime;
        private View nodeNormal;
        private View nodeBright;

        public StatusViewHolder(View view) {
            super(view);
            this.lineTop = view.findViewById(R.id.view_line_top);
            this.lineBottom = view.findViewById(R.id.view_line_bottom);
            this.statusDes = (TextView) view.findViewById(R.id.tv_status_des);
            this.statusTime = (TextView) view.findViewById(R.id.tv_status_time);
            this.nodeNormal = view.findViewById(R.id.view_node_normal);
            this.nodeBright = view.findViewById(R.id.view_node_bright);
        }
    }

    /**
     * Non-static so it can use the outer view's Context for inflating rows and looking up colours.
     */
    class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<OrderStatusHistory.OrderStatusItem> statusList;

        /**
         * Lists that CollectionUtils.isEmpty rejects are ignored, so the rows already shown stay;
         * any other list replaces the current one and every row is redrawn.
         */
        public void setStatusList(final List<OrderStatusHistory.OrderStatusItem> list) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 12278)) {
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                this.statusList = list;
                notifyDataSetChanged();
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 12278);
        }

        /**
         * Starts from an empty list so getItemCount never sees null, then adopts the given list
         * only when it has items.
         */
        public StatusAdapter(List<OrderStatusHistory.OrderStatusItem> list) {
            this.statusList = Collections.emptyList();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            this.statusList = list;
        }

        @Override
        public StatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 12279)) {
                return (StatusViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 12279);
            }
            return new StatusViewHolder(LayoutInflater.from(OrderDetailStatusFlowBlock.this.getContext()).inflate(R.layout.list_item_order_detail_state_flow, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(StatusViewHolder statusViewHolder, int i) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{statusViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 12280)) {
                OrderStatusHistory.OrderStatusItem orderStatusItem = this.statusList.get(i);
                // z marks the first row; it drives the text colour and size as well as which node
                // and lines are drawn.
                boolean z = i == 0;
                statusViewHolder.statusTime.setText(TimeUtils.formatTime(orderStatusItem.timePoint));
                statusViewHolder.statusDes.setText(orderStatusItem.statusDes);

                // The newest status (first row) is highlighted
                statusViewHolder.statusTime.setTextColor(ContextCompat.getColor(OrderDetailStatusFlowBlock.this.getContext(), z ? R.color.textColorBrandPrimary : R.color.textColorTertiary));
                statusViewHolder.statusDes.setTextColor(ContextCompat.getColor(OrderDetailStatusFlowBlock.this.getContext(), z ? R.color.textColorBrandPrimary : R.color.textColorTertiary));
                statusViewHolder.statusTime.setTextSize(z ? 16.0f : 14.0f);
                statusViewHolder.statusDes.setTextSize(z ? 16.0f : 14.0f);

                // Visibility 0 is VISIBLE and 8 is GONE: the first row shows the bright node and
                // has no top line, while other rows show the normal node and a top line joining
                // the row above.
                statusViewHolder.nodeBright.setVisibility(z ? 0 : 8);
                statusViewHolder.nodeNormal.setVisibility(z ? 8 : 0);
                statusViewHolder.lineTop.setVisibility(z ? 8 : 0);
                // The bottom line is GONE only on the last row, where i equals getItemCount() - 1.
                // With 3 items, rows 0 and 1 draw it and row 2 ends the timeline; a single item
                // shows neither line.
                statusViewHolder.lineBottom.setVisibility((i == getItemCount() + -1 ? 1 : null) != null ? 8 : 0);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{statusViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 12280);
        }

        @Override
        public int getItemCount() {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12281)) {
                return this.statusList.size();
            }
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12281)).intValue();
        }
    }

    public OrderDetailStatusFlowBlock(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailStatusFlowBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public OrderDetailStatusFlowBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    @TargetApi(21)
    public OrderDetailStatusFlowBlock(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        init(context);
    }

    /**
     * The rootView check makes repeated calls do nothing. Inflating with attachToRoot true adds
     * the layout as a child of this view and returns this view itself, so rootView is this block.
     */
    private void init(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12282)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 12282);
        } else if (this.rootView == null) {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.view_order_detail_status_flow_block, this, true);
            ((Button) this.rootView.findViewById(R.id.btn_close)).setOnClickListener(this::onCloseClicked);
            // Taps on the block itself, not only on the close button, hide it.
            setOnClickListener(this::hideView);
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv_status_flow);
            // The RecyclerView needs a layout manager before the adapter that bindData sets later
            // can lay out rows.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorCoverBg));
        }
    }

    /**
     * Setting GONE (8) takes the block out of layout; making it visible again is left to whoever
     * calls setVisibility.
     */
    final void onCloseClicked(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12285)) {
            setVisibility(8);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12285);
        }
    }

    private void hideView(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12284)) {
            setVisibility(8);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12284);
        }
    }

    /**
     * A null order or an empty status list returns without change, leaving any rows already shown.
     * The first list with items creates the adapter and attaches it; later lists go through
     * setStatusList, which calls notifyDataSetChanged.
     */
    @Override
    public void bindData(OrderDetail orderDetail) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12283)) {
            if (orderDetail == null) {
                return;
            }
            OrderStatusHistory orderStatusHistory = orderDetail.orderStatusHistory;
            if (CollectionUtils.isEmpty(orderStatusHistory.orderStatusList)) {
                return;
            }
            if (this.statusAdapter == null) {
                this.statusAdapter = new StatusAdapter(orderStatusHistory.orderStatusList);
                this.recyclerView.setAdapter(this.statusAdapter);
                return;
            }
            this.statusAdapter.setStatusList(orderStatusHistory.orderStatusList);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12283);
    }
}
