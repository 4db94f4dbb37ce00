/*
 * Shows an order's itemized charges in a vertical RecyclerView, with the total paid below it.
 * initView inflates the layout, gives the list a LinearLayoutManager and attaches a single
 * OrderPriceAdapter. Each bindData hands the new price lines to that adapter and formats the
 * total. Both constructors run initView, so the adapter exists before any bind.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.ui.base.DataBindable;
import com.meituan.retail.c.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 订单支出明细块
 */
public class OrderDetailPriceBlock extends LinearLayout implements DataBindable<OrderDetail> {
    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout container;

    private RecyclerView priceList;
    /**
     * Created once in initView and reused, and every bindData replaces its data.
     */
    private OrderPriceAdapter priceAdapter;
    private TextView realPrice;

    public OrderDetailPriceBlock(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailPriceBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 12257)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, patchRedirect, false, 12257);
            return;
        }
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_block_order_detail_price, this, true);
        priceList = (RecyclerView) container.findViewById(R.id.recycle_view_price_list);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before the list can show anything.
        priceList.setLayoutManager(new LinearLayoutManager(getContext()));
        priceAdapter = new OrderPriceAdapter();
        priceList.setAdapter(priceAdapter);
        realPrice = (TextView) container.findViewById(R.id.tv_real_price);
    }

    /**
     * 填充数据到View
     */
    @Override
    public void bindData(OrderDetail data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12258)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12258);
            return;
        }
        // The data is set before refresh is called, so the refresh draws the new price lines and
        // not the previous ones.
        priceAdapter.setData(data.prices);
        priceAdapter.refresh();

        // totalPay is formatted by StringUtils.formatAmount, and the result is inserted into the
        // order_sku_price format string.
        realPrice.setText(String.format(getContext().getString(R.string.order_sku_price), StringUtils.formatAmount(data.totalPay)));
    }
}
