/*
 * Shows a discount line in a price label: a text with the formatted discount amount, a switch and
 * a rule text, all from one inflated layout. Callers pass a CombineDiscountTip to setDiscountTip,
 * which inflates the layout on first use and fills the children. Every other public method works
 * on those children, so it must come after setDiscountTip. Each method first asks PatchProxy
 * whether the call is redirected; if so, it dispatches the call there and returns without running
 * its own body.
 */
package com.meituan.android.pay.widget.view.label;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.label.CombineDiscountTip;
import com.meituan.android.paybase.utils.NumberUtils;
import com.meituan.android.paybase.utils.PriceFormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 此View用于展示价格标签中的优惠信息
 */
public class DiscountDetailView extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CombineDiscountTip discountTip;
  private CheckBox checkBox;
  private TextView tipsView;
  private TextView ruleView;

  public DiscountDetailView(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cae9135dfb847a679d8f7304a990c555", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cae9135dfb847a679d8f7304a990c555");
    }
  }

  /**
   * 设置标签
   */
  public void setDiscountTip(CombineDiscountTip discountTip) {
    if (PatchProxy.isSupport(new Object[]{discountTip}, this, changeQuickRedirect, false, "8ec993512ea922226f795a4e5a5e216d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{discountTip}, this, changeQuickRedirect, false, "8ec993512ea922226f795a4e5a5e216d");
      return;
    }
    // Kept so inflateViews can read it; a null tip still inflates the layout but leaves the
    // children's content unchanged.
    this.discountTip = discountTip;
    inflateViews();
  }


  private void inflateViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6875eef05154cec809f5ba7748ded107", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6875eef05154cec809f5ba7748ded107");
      return;
    }
    // With this as the root the layout is attached to this view, so it is inflated only on the
    // first call; later calls reuse the same children and keep their listeners.
    if (checkBox == null) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.mpay__discount_detail, this);
      checkBox = (CheckBox) view.findViewById(R.id.mpay__detail_checkbox);
      tipsView = (TextView) view.findViewById(R.id.mpay__detail_tips);
      ruleView = (TextView) view.findViewById(R.id.mpay__detail_rule);
    }
    if (discountTip != null) {
      // Order matters here: setDiscountAmount checks the switch only for an amount above zero, and
      // the next line then overrides that with the tip's own flag. So a tip with amount 0 and its
      // flag set ends up checked.
      setDiscountAmount(discountTip.getDiscount());
      checkBox.setChecked(discountTip.isDiscountTipChecked());
      // An empty or null rule leaves the rule text from an earlier call in place instead of
      // clearing it.
      if (!TextUtils.isEmpty(discountTip.getDiscountRule())) {
        ruleView.setText(discountTip.getDiscountRule());
      }
    }
  }

  // 设置开关按钮的监听事件
  public void setOnDiscountSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "c805424dd70e74ecaa13fd0fc119199d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "c805424dd70e74ecaa13fd0fc119199d");
      return;
    }
    // checkBox stays null until setDiscountTip has run, so this must only be called after it.
    checkBox.setOnCheckedChangeListener(listener);
  }

  // 设置优惠规则的点击事件
  public void setOnClickDiscountRule(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "5cbc038097afefd3714f5712dce16515", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "5cbc038097afefd3714f5712dce16515");
      return;
    }
    // ruleView is also assigned only by inflateViews, so setDiscountTip must come first.
    ruleView.setOnClickListener(listener);
  }

  // 设置优惠金额
  public void setDiscountAmount(float amountFloat) {
    if (PatchProxy.isSupport(new Object[]{Float.valueOf(amountFloat)}, this, changeQuickRedirect, false, "9c0f9568e0f6101245c355fc43f480cc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{Float.valueOf(amountFloat)}, this, changeQuickRedirect, false, "9c0f9568e0f6101245c355fc43f480cc");
      return;
    }
    // The amount text is written only when a context exists; the switch state below is updated
    // either way.
    if (getContext() != null) {
      String tipFormat = getContext().getString(R.string.mpay__discount_tips);
      // For 5.5, the money prefix is joined to formatPrice's text for 5.5, and the result fills
      // the placeholder of the tips format string.
      String amount = getContext().getString(R.string.mpay__money_prefix)
              + PriceFormatUtils.formatPrice((double) amountFloat);
      tipsView.setText(String.format(tipFormat, amount));
    }
    // Checked only for a strictly positive amount; 0 or a negative value unchecks it. If this
    // changes the state, a listener already set through setOnDiscountSwitchListener is notified
    // just as for a tap.
    checkBox.setChecked(NumberUtils.compare(amountFloat, 0) > 0);
  }

  public void hideDiscountViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ffe0fbcd61774308c88b7d666714d38", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ffe0fbcd61774308c88b7d666714d38");
      return;
    }
    // The tips text stays visible; only the switch and the rule are hidden.
    checkBox.setVisibility(GONE);
    ruleView.setVisibility(GONE);
  }

  public void setAllViewVisibility(int visibility) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, "407c464a729b19b90d262197a0975192", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, "407c464a729b19b90d262197a0975192");
      return;
    }
    // Applies the value to this view and to both children, so passing VISIBLE also brings back a
    // switch and rule hidden by hideDiscountViews.
    setVisibility(visibility);
    checkBox.setVisibility(visibility);
    ruleView.setVisibility(visibility);
  }

  public void setContainerPadding(int left, int top, int right, int bottom) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, "d781330ed6f60b483b507b25bfffda1f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, "d781330ed6f60b483b507b25bfffda1f");
      return;
    }
    ((LinearLayout) findViewById(R.id.mpay__discount_detail_container)).setPadding(left, top, right,
        bottom);
  }
}
