package com.meituan.retail.c.android.trade.order.preview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.model.order.DeliveryDate;
import com.meituan.retail.c.android.trade.model.order.DeliveryTime;
import com.meituan.retail.core.android.trade.R;

/**
 * The dialog a package's delivery time is picked in: its days (tv_delivery_date, the day as tag)
 * and the picked day's times (delivery_time_container, the time as tag); taps go to the preview's
 * click listener, its closing to the preview's dismiss listener.
 */
public class DeliveryTimeDialog implements DeliveryTimePicker {
    private final Dialog dialog;
    private final PreviewItemContext context;
    private final DeliveryTimeRequest request;
    private final ViewGroup dateList;
    private final ViewGroup timeList;

    private DeliveryTimeDialog(Context c, PreviewItemContext context, DeliveryTimeRequest request) {
        this.context = context;
        this.request = request;
        dialog = new Dialog(c);
        dialog.setContentView(R.layout.trade_dialog_delivery_time);
        dialog.setOnDismissListener(context.dismissListener);
        dateList = (ViewGroup) dialog.findViewById(R.id.delivery_date_list);
        timeList = (ViewGroup) dialog.findViewById(R.id.delivery_time_list);
        for (DeliveryDate date : request.dates) {
            TextView row = new TextView(c);
            row.setId(R.id.tv_delivery_date);
            row.setPadding(24, 16, 24, 16);
            row.setText(date.text);
            row.setTag(date);
            row.setOnClickListener(context.clickListener);
            dateList.addView(row);
        }
        showDate(request.selectedDate);
    }

    public static DeliveryTimePicker show(Context c, PreviewItemContext context, DeliveryTimeRequest request) {
        DeliveryTimeDialog picker = new DeliveryTimeDialog(c, context, request);
        picker.dialog.show();
        return picker;
    }

    @Override
    public void showDate(long date) {
        for (int i = 0; i < dateList.getChildCount(); i++) {
            View row = dateList.getChildAt(i);
            row.setSelected(((DeliveryDate) row.getTag()).dateTime == date);
        }
        timeList.removeAllViews();
        for (DeliveryTime time : request.timesOf(date)) {
            LinearLayout row = new LinearLayout(timeList.getContext());
            row.setId(R.id.delivery_time_container);
            row.setPadding(24, 16, 24, 16);
            TextView text = new TextView(timeList.getContext());
            text.setText(time.text);
            row.addView(text);
            row.setSelected(time.time == request.selectedTime);
            row.setTag(time);
            row.setOnClickListener(context.clickListener);
            timeList.addView(row);
        }
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
