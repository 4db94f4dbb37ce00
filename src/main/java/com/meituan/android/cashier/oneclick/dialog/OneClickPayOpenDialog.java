/*
 * Shows a guide dialog that asks the user to turn on one-click pay, filled from an
 * OneClickPayGuideDialog bean: marketing icon, title, subtitle, two agreement links and two action
 * buttons. The constructor stores the bean, listener and ids, then calls initViews, which binds
 * every view and delegates the links to bindAgreement and the buttons to bindButton. Button taps
 * and close-icon taps go through onButtonClicked, which dismisses the dialog and passes the
 * button's type and path to the listener. Events go out through reportEvent, which adds
 * merchantId, or reportMapEvent, which sends its map as given, both under the same page id.
 */
package com.meituan.android.cashier.oneclick.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cashier.common.CashierAnalyseUtils;
import com.meituan.android.cashier.oneclick.R;
import com.meituan.android.cashier.oneclick.model.bean.OneClickPayAgreement;
import com.meituan.android.cashier.oneclick.model.bean.OneClickPayDialogButton;
import com.meituan.android.cashier.oneclick.model.bean.OneClickPayGuideDialog;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.utils.LinkUtils;
import com.meituan.android.paycommon.lib.config.PayCommonConfig;
import com.meituan.android.paybase.utils.StatisticsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class OneClickPayOpenDialog extends BaseDialog {

    /**
     * Robust hook checked at the top of each method: when PatchProxy reports a patch for that
     * method, the patch runs instead and the body returns early.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Source of all displayed content; initViews reads it without a null check, so it must be
     * non-null when the dialog is built.
     */
    private OneClickPayGuideDialog guideDialog;
    /**
     * May be null, in which case onButtonClicked only dismisses.
     */
    private OneClickDialogListener clickListener;

    private String tradeNo;
    /**
     * Attached to every event sent through reportEvent.
     */
    private String merchantId;

    /**
     * Fields must be assigned before initViews runs, since its close-icon view event and its click
     * handlers read guideDialog, clickListener and merchantId.
     */
    public OneClickPayOpenDialog(Context context, String tradeNo, String merchantId, OneClickPayGuideDialog guideDialog, OneClickDialogListener clickListener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, tradeNo, merchantId, guideDialog, clickListener}, this, patchRedirect, false, "7617219be3db8810341a900e6872f092", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, tradeNo, merchantId, guideDialog, clickListener}, this, patchRedirect, false, "7617219be3db8810341a900e6872f092");
            return;
        }
        this.guideDialog = guideDialog;
        this.clickListener = clickListener;
        this.tradeNo = tradeNo;
        this.merchantId = merchantId;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "da5b79940b078812de6a54c4db11889e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "da5b79940b078812de6a54c4db11889e");
            return;
        }
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(1);
        // Outside taps don't close the dialog; it is meant to end through the close icon or one of
        // the buttons, each of which notifies the listener.
        setCanceledOnTouchOutside(false);
        // Removes the default window background so only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.cashieroneclick__open_dialog_layout);
        ImageView btnClose = findViewById(R.id.dialog_close);
        ImageView marketing = findViewById(R.id.igv_marketing);
        TextView title = findViewById(R.id.tv_title);
        TextView subtitle = findViewById(R.id.tv_sub_title);
        TextView agreementPre = findViewById(R.id.tv_agreement_prefix);
        TextView agreement1 = findViewById(R.id.tv_agreement1);
        TextView agreement2 = findViewById(R.id.tv_agreement2);
        Button btnLeft = findViewById(R.id.btn_left);
        Button btnRight = findViewById(R.id.btn_right);

        // When the bean allows a close icon it is shown, wired and its display logged once here;
        // otherwise it is INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (guideDialog.isCloseBtn()) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // closing acts like the left button
                    onButtonClicked(guideDialog.getLeftBtn());
                    // Only the close-icon click is logged; the left-button click events are logged
                    // by the handler set in bindButton and are not sent for this path.
                    reportEvent("b_pay_4wkpoyuk_mc", "点击引导弹框中X号", StatisticsUtils.EventType.CLICK);
                }
            });
            reportEvent("b_pay_4wkpoyuk_mv", "引导弹框中X号展示", StatisticsUtils.EventType.VIEW);
        } else {
            btnClose.setVisibility(View.INVISIBLE);
        }

        // The default drawable fills the marketing view while the icon link loads.
        PayCommonConfig.getInstance().getImageLoader().load(guideDialog.getIconLink()).placeholder(R.drawable.cashieroneclick__open_marketing_default).into(marketing);
        title.setText(guideDialog.getTitle());
        subtitle.setText(guideDialog.getSubTitle());
        agreementPre.setText(guideDialog.getAgreementPre());

        // A null agreement leaves its view with whatever the layout set and no click handler.
        bindAgreement(guideDialog.getCreditPayAgreement(), agreement1);
        bindAgreement(guideDialog.getSecretAgreement(), agreement2);

        // The position string decides which click event id bindButton logs.
        bindButton(guideDialog.getLeftBtn(), btnLeft, "left_button");
        bindButton(guideDialog.getRightBtn(), btnRight, "right_button");

    }

    /**
     * Sets the agreement name as text, and on tap opens its link and logs name and url; a null
     * agreement skips all of this.
     */
    private void bindAgreement(final OneClickPayAgreement agreement, TextView agreementView) {
        if (PatchProxy.isSupport(new Object[]{agreement, agreementView}, this, patchRedirect, false, "e511291468e9c35e58090bfb91fad46c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreement, agreementView}, this, patchRedirect, false, "e511291468e9c35e58090bfb91fad46c");
            return;
        }
        if (agreement != null) {
            agreementView.setText(agreement.getAgreementName());
            agreementView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkUtils.openLink(getContext(), agreement.getAgreementLink());
                    reportMapEvent("b_pay_zs0ahgq4_mc", new AnalyseUtils.MapBuilder()
                            .add("name", agreement.getAgreementName())
                            .add("url", agreement.getAgreementLink())
                            .build());
                }
            });
        }
    }

    /**
     * The button bean must be non-null because its text is read at once. The click handler first
     * calls onButtonClicked, then logs the left or right click id, then a map event with type,
     * path and name. Example: position "left_button" logs the left id; any other string, including
     * "right_button", logs the right id.
     */
    private void bindButton(final OneClickPayDialogButton dialogButton, Button button, final String position) {
        if (PatchProxy.isSupport(new Object[]{dialogButton, button, position}, this, patchRedirect, false, "425126fbd045181efbc2e4ab4d5703bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogButton, button, position}, this, patchRedirect, false, "425126fbd045181efbc2e4ab4d5703bf");
            return;
        }
        button.setText(dialogButton.getText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClicked(dialogButton);
                if (TextUtils.equals(position, "left_button")) {
                    reportEvent("b_pay_q9x88rn8_mc", "点击开通引导弹框的左按钮-" + dialogButton.getText(), StatisticsUtils.EventType.CLICK);
                } else {
                    reportEvent("b_pay_uk9piigu_mc", "点击开通引导弹框的右按钮-" + dialogButton.getText(), StatisticsUtils.EventType.CLICK);
                }
                reportMapEvent("b_pay_mjpcqmem_mc", new AnalyseUtils.MapBuilder()
                        .add("type", dialogButton.getType())
                        .add("path", dialogButton.getPath())
                        .add("name", dialogButton.getText())
                        .build());
            }
        });
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing; the
     * button's type and path are passed on unchanged.
     */
    private void onButtonClicked(OneClickPayDialogButton button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, patchRedirect, false, "73a5ed181dd4a8e4b62ebeb16d4733ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, patchRedirect, false, "73a5ed181dd4a8e4b62ebeb16d4733ea");
            return;
        }
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(button.getType(), button.getPath());
        }
    }

    /**
     * Wraps merchantId into the map and logs under the same page id the fragment returns from
     * getPageCid.
     */
    private void reportEvent(String eventCid, String eventValLab, StatisticsUtils.EventType type) {
        if (PatchProxy.isSupport(new Object[]{eventCid, eventValLab, type}, this, patchRedirect, false, "0c294c0ea7e9e5c31ca8aa61e2357c5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventCid, eventValLab, type}, this, patchRedirect, false, "0c294c0ea7e9e5c31ca8aa61e2357c5b");
            return;
        }
        Map<String, Object> map = new AnalyseUtils.MapBuilder()
                .add("merchantId", merchantId)
                .build();
        CashierAnalyseUtils.logEvent("c_pay_4ie8akme", eventCid, eventValLab, map, type);
    }

    /**
     * Unlike reportEvent, merchantId is not added; the caller's params are sent as they are.
     */
    private void reportMapEvent(String eventCid, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{eventCid, params}, this, patchRedirect, false, "9473ad06b7c7b7fe3d6be9e4dd8feae7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventCid, params}, this, patchRedirect, false, "9473ad06b7c7b7fe3d6be9e4dd8feae7");
            return;
        }
        CashierAnalyseUtils.logCustomEvent(eventCid, params, "c_pay_4ie8akme");
    }

    /**
     * Gets the chosen button's type and path; a close-icon tap delivers the left button's values.
     */
    public interface OneClickDialogListener {
        void onClick(int type, String path);
    }

}
