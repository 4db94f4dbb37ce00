// Stands in for the maker's message bar widget: the text shown as a system Toast (duration -1 is
// short, as the bar's default).
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.widget.Toast;

public class MessageBar {

    private final Activity activity;
    private final CharSequence text;
    private final int duration;

    public MessageBar(Activity activity, CharSequence text, int duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    public void show() {
        Toast.makeText(activity, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
