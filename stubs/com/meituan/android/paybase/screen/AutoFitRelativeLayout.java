// Stand-in for the pay SDK's screen-fitting layout (com.meituan.android.paybase.screen.AutoFitRelativeLayout):
// a RelativeLayout; the screen-size scaling of the original is not needed here.
package com.meituan.android.paybase.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoFitRelativeLayout extends RelativeLayout {
    public AutoFitRelativeLayout(Context context) {
        super(context);
    }

    public AutoFitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
