/*
 * Shows the two buttons under the order detail. setOrderDetail, also reached through bindData,
 * looks up the order's OrderStatusInfo through OrderStatusMapper and hands both buttons to the
 * mapper's bindButtons. It then sets click listeners that pass the status action code, order id
 * and the order's customPhone to the mapper's handleAction. The host context must be an Activity,
 * because both click handlers cast it.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.ui.base.DataBindable;
import com.meituan.retail.c.android.ui.order.OrderStatusInfo;
import com.meituan.retail.c.android.ui.order.OrderStatusMapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 订单详情的下方的Button
 */

public class OrderDetailStateBtnBlock extends LinearLayout implements DataBindable<OrderDetail> {
    /**
     * Static hook: when it is set and PatchProxy.isSupport accepts the call, the method runs
     * through PatchProxy and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 左边的Button
    private Button leftButton;
    // 右边的Button
    private Button rightButton;
    // 状态映射
    private OrderStatusMapper statusMapper;

    public OrderDetailStateBtnBlock(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailStateBtnBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout into this block and binds the left and right buttons by id; runs once,
     * from the constructor.
     */
    private void initViews(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12286)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 12286);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_block_order_detail_state_btn, this, true);
        leftButton = (Button) view.findViewById(R.id.left_btn);
        rightButton = (Button) view.findViewById(R.id.right_btn);
        statusMapper = OrderStatusMapper.getInstance();
    }

    @Override
    public void bindData(OrderDetail orderDetail) {
        setOrderDetail(orderDetail);
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12287)) {
            PatchProxy.accessDispatchVoid(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12287);
            return;
        }
        // The order id, action code and order are captured in the listeners at bind time, so each
        // bind replaces them and clicks use the latest order.
        final long orderId = orderDetail.orderId;
        OrderStatusInfo info = statusMapper.getStatusInfo(orderDetail.detailStatusView);
        statusMapper.bindButtons(info, this, leftButton, rightButton);
        final int actionCode = info.actionCode;
        leftButton.setOnClickListener(view -> onLeftButtonClick(actionCode, orderId,
                orderDetail, view));
        rightButton.setOnClickListener(view -> onRightButtonClick(actionCode, orderId,
                orderDetail, view));
    }

    /**
     * Differs from onRightButtonClick only in which button is passed to handleAction; the view
     * argument is not used.
     */
    final void onLeftButtonClick(int actionCode, long id, OrderDetail detail, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(actionCode), new Long(id), detail, view}, this, changeQuickRedirect, false, 12289)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(actionCode), new Long(id), detail, view}, this, changeQuickRedirect, false, 12289);
            return;
        }
        statusMapper.handleAction((Activity) getContext(), actionCode, leftButton, id, detail.customPhone, 1);
    }

    final void onRightButtonClick(int actionCode, long id, OrderDetail detail, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(actionCode), new Long(id), detail, view}, this, changeQuickRedirect, false, 12288)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(actionCode), new Long(id), detail, view}, this, changeQuickRedirect, false, 12288);
            return;
        }
        statusMapper.handleAction((Activity) getContext(), actionCode, rightButton, id, detail.customPhone, 1);
    }
}
