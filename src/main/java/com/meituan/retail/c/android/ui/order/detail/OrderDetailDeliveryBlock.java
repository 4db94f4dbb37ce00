/*
 * Shows an order's delivery address, receiver, delivery time, remark, order number and order time
 * in an inflated layout. Both constructors run initView, which inflates the layout and caches its
 * child views, so bindData can be called at any time after construction. bindData passes the
 * address, time and remark section to fillDeliveryInfo, then fills in the order number and formats
 * the order time itself. If there is no receiver info or the address name is empty, the
 * address-time section is hidden and its child views keep whatever an earlier bind set.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OrderDelivery;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.model.order.ReceiverInfo;
import com.meituan.retail.c.android.ui.base.DataBindable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;

/**
 * 配送Block
 */
public class OrderDetailDeliveryBlock extends LinearLayout implements DataBindable<OrderDetail> {
    /**
     * Shared static redirect. In each method, when it is non-null and PatchProxy reports support
     * for that method's id, the call is dispatched through PatchProxy and the local body returns
     * early.
     */
    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout rootLayout;
    private View addressTimeInfoLayout;
    private TextView addressTag;
    private TextView address;
    private TextView userName;
    private TextView phoneNumber;
    private TextView deliveryTime;
    private LinearLayout tagLayout;
    private TextView tagText;
    private TextView orderId;
    private TextView orderTime;

    public OrderDetailDeliveryBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailDeliveryBlock(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 12355)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, patchRedirect, false, 12355);
            return;
        }
        // With attachToRoot true, inflate returns the root passed in, which is this block, so
        // rootLayout is this view and the cast to LinearLayout holds.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_block_order_detail_delivery, this, true);
        addressTimeInfoLayout = rootLayout.findViewById(R.id.layout_address_time_info);
        addressTag = (TextView) rootLayout.findViewById(R.id.tv_address_tag);
        address = (TextView) rootLayout.findViewById(R.id.address);
        userName = (TextView) rootLayout.findViewById(R.id.tv_user_name);
        phoneNumber = (TextView) rootLayout.findViewById(R.id.tv_phone_number);
        deliveryTime = (TextView) rootLayout.findViewById(R.id.time);
        tagLayout = (LinearLayout) rootLayout.findViewById(R.id.tag);
        tagText = (TextView) rootLayout.findViewById(R.id.tag_text);
        orderId = (TextView) rootLayout.findViewById(R.id.order_id);
        orderTime = (TextView) rootLayout.findViewById(R.id.order_time);
    }

    /**
     * 展示配送地址等信息
     */
    @Override
    public void bindData(OrderDetail data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12356)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12356);
            return;
        }
        // data must be non-null, because fillDeliveryInfo reads its fields before anything else.
        fillDeliveryInfo(data);

        orderId.setText(String.valueOf(data.orderId));
        // The pattern uses the default locale and time zone. Format treats the Long as
        // milliseconds since the epoch, so 0 prints as 1970-01-01 00:00 in a UTC zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // If a NumberFormatException is thrown, it is swallowed and the order time view keeps
            // its previous text.
            orderTime.setText(dateFormat.format(Long.valueOf(data.orderTime)));
        } catch (NumberFormatException e) {
        }
    }

    private void fillDeliveryInfo(OrderDetail data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12357)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12357);
            return;
        }
        ReceiverInfo deliveryInfo = data.receiverInfo;
        OrderDelivery orderDelivery = data.orderDelivery;
        // A missing receiver and an empty address name both hide the section. In either case the
        // address, time and remark views are not updated.
        if (deliveryInfo == null) {
            addressTimeInfoLayout.setVisibility(GONE);
        } else {
            String deliveryAddress = deliveryInfo.addressName;
            if (TextUtils.isEmpty(deliveryAddress)) {
                addressTimeInfoLayout.setVisibility(GONE);
            } else {
                addressTimeInfoLayout.setVisibility(VISIBLE);
                // The address tag is hidden when empty, so a blank label is never shown next to
                // the address.
                if (TextUtils.isEmpty(deliveryInfo.addressTag)) {
                    addressTag.setVisibility(GONE);
                } else {
                    addressTag.setVisibility(VISIBLE);
                    addressTag.setText(deliveryInfo.addressTag);
                }
                address.setText(deliveryAddress);
                userName.setText(deliveryInfo.receiverName);
                phoneNumber.setText(deliveryInfo.phoneNumber);

                // The delivery time is shown whenever orderDelivery exists, even if its
                // deliveryTimeDesc is empty.
                if (orderDelivery != null) {
                    deliveryTime.setVisibility(VISIBLE);
                    deliveryTime.setText(orderDelivery.deliveryTimeDesc);
                } else {
                    deliveryTime.setVisibility(GONE);
                }

                // The order remark goes in tagLayout, which is hidden when the remark is null or
                // empty.
                if (TextUtils.isEmpty(data.remark)) {
                    tagLayout.setVisibility(GONE);
                } else {
                    tagLayout.setVisibility(VISIBLE);
                    tagText.setText(data.remark);
                }
            }
        }
    }
}
