/*
 * Speed bonus variant of DeductSwitchView that adds an agreement link and click logging.
 * bindDeduct caches the bean when it is a SpeedBonus and lets the base class inflate and seed the
 * views. It then runs its own refreshViews, which attaches HelpClickListener to the switch, shows
 * and wires the agreement text, and appends the agreement name to the deduct name. Clicks return
 * through the static handleHelpClick and handleAgreementClick, which log analytics events; for the
 * agreement, handleAgreementClick also opens its URL in WebViewDialogCloseActivity.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.commondeduct.DeductInfo;
import com.meituan.android.pay.model.bean.commondeduct.SpeedBonus;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatReporter;
import com.meituan.android.paycommon.lib.webview.specialcontainer.dialogclose.WebViewDialogCloseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpeedBonusView extends DeductSwitchView {
    /**
     * A separate redirect field for this subclass's PatchProxy checks; the base class's methods
     * keep using quickRedirect.
     */
    public static ChangeQuickRedirect quickRedirect20;
    /**
     * Kept across binds, so a bean that is not a SpeedBonus leaves any earlier value in place.
     */
    private SpeedBonus speedBonus;

    public SpeedBonusView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect20, false, "7bc288a2c2cd14a3cf11cb84664916a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect20, false, "7bc288a2c2cd14a3cf11cb84664916a9");
            return;
        }
    }

    @Override
    public void bindDeduct(DeductInfo deductBean) {
        if (PatchProxy.isSupport(new Object[]{deductBean}, this, quickRedirect20, false, "d2ee8d0795ed9906b62633fbf8bc9a7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{deductBean}, this, quickRedirect20, false, "d2ee8d0795ed9906b62633fbf8bc9a7e");
            return;
        }
        if (deductBean instanceof SpeedBonus) {
            speedBonus = (SpeedBonus) deductBean;
        }

        // The base bind must come first because it inflates the layout that container and nameText
        // below depend on.
        super.bindDeduct(deductBean);
        // Calls this class's private refreshViews; the base version already ran inside
        // super.bindDeduct.
        refreshViews();
    }

    private void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect20, false, "10ffc7b239e57256cc8478750cef10c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect20, false, "10ffc7b239e57256cc8478750cef10c5");
            return;
        }
        if (switchCheckBox != null) {
            switchCheckBox.setOnClickListener(HelpClickListener.create(this));
        }

        // The agreement text is only made visible here and never hidden, so without an agreement
        // it keeps the layout's own visibility.
        View agreementTxt = container.findViewById(R.id.mpay__deduct_agreement);
        if (speedBonus != null && speedBonus.getAgreement() != null) {
            agreementTxt.setVisibility(VISIBLE);
        }

        // Attached even without an agreement; handleAgreementClick then reports the missing
        // agreement instead of opening a page.
        agreementTxt.setOnClickListener(AgreementClickListener.create(this));

        if (speedBonus != null) {
            String nameString;
            Agreement agreement = speedBonus.getAgreement();
            if (agreement != null) {
                // Joined without a separator: a deduct name 'Bonus' and an agreement name 'Terms'
                // give 'BonusTerms', which replaces the name the base class set.
                nameString = speedBonus.getDeductName() + agreement.getName();
            } else {
                nameString = speedBonus.getDeductName();
            }
            nameText.setText(nameString);
        }
    }

    public static void handleHelpClick(SpeedBonusView speedBonusView, View v) {
        if (PatchProxy.isSupport(new Object[]{speedBonusView, v}, null, quickRedirect20, true, "48f2db052ac620143a75a5bf4af5dc9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{speedBonusView, v}, null, quickRedirect20, true, "48f2db052ac620143a75a5bf4af5dc9c");
            return;
        }
        // switch_result records 'on' or 'off' from the switch at click time, next to the trade
        // number taken from AnalyseUtils.
        AnalyseUtils.logEvent(
                "b_pay_pv5dbi9e_mc",
                speedBonusView.getResources().getString(R.string.mpay__speed_bonus_click_help),
                new AnalyseUtils.ParamBuilder()
                        .put("tradeNo", AnalyseUtils.getTradeNo())
                        .put("switch_result", speedBonusView.switchCheckBox.isChecked() ? "on" : "off")
                        .build(),
                AnalyseUtils.EventType.CLICK);
    }

    public static void handleAgreementClick(SpeedBonusView speedBonusView, View v) {
        //打开speed_bonus协议对应页面
        if (PatchProxy.isSupport(new Object[]{speedBonusView, v}, null, quickRedirect20, true, "7d0a37e34b703edf4e7d3d6b74e24574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{speedBonusView, v}, null, quickRedirect20, true, "7d0a37e34b703edf4e7d3d6b74e24574");
            return;
        }
        // A missing bean or agreement opens nothing and is reported instead.
        if (speedBonusView.speedBonus != null && speedBonusView.speedBonus.getAgreement() != null) {
            String url = speedBonusView.speedBonus.getAgreement().getUrl();
            WebViewDialogCloseActivity.open(speedBonusView.getContext(), url);
            // The check runs after open, so an empty URL is still passed to the activity and then
            // reported.
            if (TextUtils.isEmpty(url)) {
                CatReporter.report("speedBonus", "speedBonus agreement.url 为空");
            }
        } else {
            CatReporter.report("speedBonus", "speedBonus agreement 为空");
        }
        // Logged on every click, whether or not a page was opened.
        AnalyseUtils.logEvent(
                "b_pay_15xnudoc_mc",
                speedBonusView.getResources().getString(R.string.mpay__speed_bonus_click_help),
                new AnalyseUtils.ParamBuilder()
                        .put("tradeNo", AnalyseUtils.getTradeNo())
                        .build(),
                AnalyseUtils.EventType.CLICK);
    }
}
