/*
 * Builds one horizontal row with a title on the left and a red "应用" text button on the right. The
 * button forwards clicks to the listener passed to the constructor. The constructor stores the
 * title and listener before it calls initView, because initView reads both fields when it builds
 * the two children.
 */
package com.dianping.shield.debug.node;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.shield.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NodeItemView extends LinearLayout{

    /**
     * PatchProxy checks this field at the start of each method. When it reports support, the call
     * goes to accessDispatch and the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private TextView applyButton;
    private OnClickListener clickListener;

    public NodeItemView(Context context, String title, OnClickListener listener) {
        super(context);
        // super(context) runs before this check, so a dispatched constructor returns with the
        // title and listener unset and no children built.
        if (PatchProxy.isSupport(new Object[]{context, title, listener}, this, changeQuickRedirect, false, "9bdce5275424ce6b98f8ccdecc462b14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, title, listener}, this, changeQuickRedirect, false, "9bdce5275424ce6b98f8ccdecc462b14");
            return;
        }
        this.clickListener = listener;
        this.title = title;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52f3254c150955948c1f89c3fe3f76f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52f3254c150955948c1f89c3fe3f76f2");
            return;
        }
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the row spans its parent and
        // is as tall as its children.
        this.setLayoutParams(new LayoutParams(-1, -2));
        this.setOrientation(HORIZONTAL);

        TextView nodeTitle = new TextView(this.getContext());
        // A zero width plus weight 1 gives the title all the space the button does not take, which
        // pushes the button to the right edge.
        LayoutParams nodeTitleLP = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 30 px gap looks smaller on denser screens.
        nodeTitleLP.setMargins(30, 30, 30, 30);
        nodeTitleLP.weight = 1;
        nodeTitle.setLayoutParams(nodeTitleLP);
        nodeTitle.setGravity(Gravity.LEFT);
        nodeTitle.setText(title);
        nodeTitle.setTextColor(getResources().getColor(R.color.shieldc_titlebar_title_color));
        nodeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        addView(nodeTitle);

        applyButton = new TextView(this.getContext());
        LayoutParams applyButtonLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyButtonLP.setMargins(30, 30, 30, 30);
        applyButton.setLayoutParams(applyButtonLP);
        applyButton.setGravity(Gravity.RIGHT);
        applyButton.setText("应用");
        applyButton.setTextColor(getResources().getColor(R.color.dark_red_text));
        // Only the button gets the listener, so taps on the title or the rest of the row do not
        // reach it.
        applyButton.setOnClickListener(clickListener);
        addView(applyButton);
    }
}
