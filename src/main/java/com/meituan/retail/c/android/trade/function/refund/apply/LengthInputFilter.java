package com.meituan.retail.c.android.trade.function.refund.apply;

import android.text.InputFilter;
import android.text.Spanned;

import com.meituan.retail.c.android.widget.ToastUtils2;

/** Keeps a text to its most characters; input cut short tells the hint. */
public class LengthInputFilter extends InputFilter.LengthFilter {
    private final String exceedHint;

    public LengthInputFilter(int max, String exceedHint) {
        super(max);
        this.exceedHint = exceedHint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null) {
            ToastUtils2.show(exceedHint);
        }
        return kept;
    }
}
