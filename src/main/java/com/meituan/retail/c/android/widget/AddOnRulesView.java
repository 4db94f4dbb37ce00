/*
 * Builds one clickable child per rule of an AddOnGoods item, each showing the rule text as HTML
 * with a right-arrow indicator. setRuleItem stores the goods and calls refresh, which removes all
 * children and inflates them again from goods.addOnRules. Tapping a child reports a click event
 * and then passes that rule's url to IntentUtils.openUrl with the view's context. Each method
 * starts with a PatchProxy check that can send the call to a replacement instead.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.goods.AddOnGoods;
import com.meituan.retail.c.android.model.goods.AddOnGoods.AddOnRule;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddOnRulesView extends LinearLayout {
    /**
     * Consulted by each PatchProxy check in this class to decide whether a replacement runs
     * instead of the method body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Set by setRuleItem. refresh reads its addOnRules, so goods must be set before refresh runs.
     */
    private AddOnGoods goods;

    /**
     * The constructors add no children; rules appear only after setRuleItem.
     */
    public AddOnRulesView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "ba1c0e1fe1f8e087f26de50784080977", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "ba1c0e1fe1f8e087f26de50784080977", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public AddOnRulesView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, redirect, false, "dadaa6306449d3203a77bc13b851e94d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, redirect, false, "dadaa6306449d3203a77bc13b851e94d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public AddOnRulesView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, redirect, false, "4a32ae2d4b8d281797ff4a8cc17ec3fd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, redirect, false, "4a32ae2d4b8d281797ff4a8cc17ec3fd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * API 21 constructor that also takes a default style resource; it does nothing beyond the
     * superclass call.
     */
    @RequiresApi(api = 21)
    public AddOnRulesView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, redirect, false, "9b5c6f4633b00dede4c9c2ed9ef0fa3c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, redirect, false, "9b5c6f4633b00dede4c9c2ed9ef0fa3c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setRuleItem(AddOnGoods addOnGoods) {
        if (PatchProxy.isSupport(new Object[]{addOnGoods}, this, redirect, false, "a5eacb52294f10578e2bfd157a7b5d79", 4611686018427387904L, new Class[]{AddOnGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addOnGoods}, this, redirect, false, "a5eacb52294f10578e2bfd157a7b5d79", new Class[]{AddOnGoods.class}, Void.TYPE);
            return;
        }
        // Kept so that a later refresh can rebuild the rows without the caller passing the goods
        // again.
        this.goods = addOnGoods;
        refresh();
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "73623728adf4a34d4580e23294c0dfc5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "73623728adf4a34d4580e23294c0dfc5", new Class[0], Void.TYPE);
            return;
        }
        // Removing the existing children first keeps repeated refresh calls from stacking
        // duplicate rows.
        removeAllViews();
        // Each iteration gets its own addOnRule, so every row's click lambda is bound to the rule
        // that row displays, not to the last rule in the list.
        for (final AddOnRule addOnRule : this.goods.addOnRules) {
            // Inflated with no parent, so the layout attributes on the XML root are dropped and
            // addView applies default params.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_add_on_rules_item, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_add_on_content);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_add_on_rule_right_arrow);
            // API 24 and later use the overload that takes flags, with 0 as the legacy HTML mode;
            // older versions use the one-argument form.
            textView.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(addOnRule.text, 0) : Html.fromHtml(addOnRule.text));
            // The value 4 is View.INVISIBLE: the arrow is hidden but keeps its space, so rows with
            // and without a url line up. Each refresh inflates fresh rows, so no earlier
            // visibility carries over.
            if (StringUtils.isEmpty(addOnRule.url)) {
                textView2.setVisibility(4);
            }
            // The listener is attached to the whole row, whether or not the rule has a url.
            inflate.setOnClickListener(view -> onRuleClick(addOnRule, view));
            addView(inflate);
        }
    }

    private void onRuleClick(AddOnRule addOnRule, View view) {
        if (PatchProxy.isSupport(new Object[]{addOnRule, view}, this, redirect, false, "cd48c2ad6ff33e4059b43480637fd415", 4611686018427387904L, new Class[]{AddOnRule.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addOnRule, view}, this, redirect, false, "cd48c2ad6ff33e4059b43480637fd415", new Class[]{AddOnRule.class, View.class}, Void.TYPE);
            return;
        }
        // The click is reported before openUrl is called, so the event is recorded whatever
        // openUrl then does with the url.
        AnalyticsReporter.reportClick("b_l0yz2wnp");
        // Opens the rule's url with the view's context; rows with an empty url still reach this
        // call.
        IntentUtils.openUrl(getContext(), addOnRule.url);
    }
}
