// Stand-in for the web container's default title bar (com.dianping.titans.widget, absent from the
// tree): the page's title bar with its four buttons, left-left, left-right, right-left, right-right.
package com.dianping.titans.widget;

import android.content.Context;

import com.dianping.titans.ui.ComplexButton;
import com.sankuai.meituan.android.knb.WebPage;

public class DefaultTitleBar extends WebPage.TitleBar {
    public final ComplexButton leftLeftButton;
    public final ComplexButton leftRightButton;
    public final ComplexButton rightLeftButton;
    public final ComplexButton rightRightButton;

    public DefaultTitleBar(Context context) {
        leftLeftButton = new ComplexButton(context);
        leftRightButton = new ComplexButton(context);
        rightLeftButton = new ComplexButton(context);
        rightRightButton = new ComplexButton(context);
    }
}
