/*
 * Callbacks from a payment row; each gets the row's view, and the three change callbacks also get
 * the toggled CompoundButton and its checked state.
 */
package com.meituan.android.pay.widget.view.payment;

import android.view.View;
import android.widget.CompoundButton;

public interface PaymentItemListener {
    void onClick(View view);
    void onSelect(View view);
    void onExpand(View view);
    void onSelectChanged(View view, CompoundButton buttonView, boolean isChecked);
    void onExpandChanged(View view, CompoundButton buttonView, boolean isChecked);
    void onCheckedChanged(View view, CompoundButton buttonView, boolean isChecked);
}
