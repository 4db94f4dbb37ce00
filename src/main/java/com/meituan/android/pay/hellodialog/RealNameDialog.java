/*
 * Builds and shows a title-less dialog from a RealNameGuide. It fills in the title, the button
 * text and a two-colour agreement line from the guide, then wires its close, submit and agreement
 * views to the listener classes in this package. Those listeners call back into the static
 * onCancel, onSubmit and openAgreement methods here, passing the dialog in. Cancel dismisses the
 * dialog and cancels the payment through PayActivity. Submit dismisses the dialog and hands the
 * guide's submit URL and the params map to the SubmitCallback supplied at construction. Every
 * method first lets PatchProxy take the call when patchRedirect supports it.
 */
package com.meituan.android.pay.hellodialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.RealNameGuide;
import com.meituan.android.paybase.common.analyse.cat.CatUtils;
import com.meituan.android.paybase.utils.UrlUtils;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class RealNameDialog extends com.meituan.android.paybase.dialog.BaseDialog {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed unchanged to SubmitCallback.submit; the dialog itself neither reads nor modifies the
     * entries.
     */
    public HashMap<String, String> params;
    /**
     * May be null; onSubmit then only dismisses the dialog.
     */
    public SubmitCallback submitCallback;
    private Button submitButton;
    private TextView titleText;
    private TextView agreementText;
    /**
     * Must be non-null. initViews reads it during construction, and onSubmit and openAgreement
     * read it again later.
     */
    private RealNameGuide guide;

    public RealNameDialog(Context context, SubmitCallback submitCallback, RealNameGuide guide, HashMap<String, String> params) {
        super(context);
        Object[] objArr = {context, submitCallback, guide, params};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f5f43bbda77a6710f1d94d657381da79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f5f43bbda77a6710f1d94d657381da79");
            // When a patch takes over the constructor, no fields are assigned and initViews is not
            // called.
            return;
        }
        this.guide = guide;
        this.submitCallback = submitCallback;
        this.params = params;
        // Views are built inside the constructor, so guide must be assigned before this call.
        initViews();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc268875578bdd99b7b6fc9994e60850", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc268875578bdd99b7b6fc9994e60850");
            return;
        }
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
        // because Android rejects feature requests once content has been added.
        requestWindowFeature(1);
        // A transparent window background lets only the layout's own drawing show around the
        // dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.mpay__certificate_dialog_layout);
        this.agreementText = (TextView) findViewById(R.id.agreement_text);
        this.titleText = (TextView) findViewById(R.id.dialog_title);
        this.submitButton = (Button) findViewById(R.id.submit_button);
        PayUtils.setButtonStyle(getContext(), this.submitButton);
        // The close view cancels the whole payment through onCancel, not just the dialog.
        findViewById(R.id.dialog_close).setOnClickListener(DialogCancelClickListener.create(this));
        // Taps outside do not dismiss the dialog, so the visible exits are the close view and the
        // submit button.
        setCanceledOnTouchOutside(false);
        // A null or empty title keeps whatever text the layout defines; the button text below
        // follows the same rule.
        if (!TextUtils.isEmpty(this.guide.getPageTitle())) {
            this.titleText.setText(this.guide.getPageTitle());
        }
        if (!TextUtils.isEmpty(this.guide.getButtonText())) {
            this.submitButton.setText(this.guide.getButtonText());
        }
        this.submitButton.setOnClickListener(DialogSubmitClickListener.create(this));
        // The agreement line is set only when both the tip and the agreement name are non-empty.
        // Otherwise agreementText keeps its layout text and gets no click listener.
        if (!TextUtils.isEmpty(this.guide.getPageTip()) && !TextUtils.isEmpty(this.guide.getAgreementName())) {
            // Example: the tip "Read " (5 characters) and the name "Terms" join into "Read Terms".
            // The colour span then runs from index 5 to 10, so only the name is coloured.
            String agreement = this.guide.getPageTip() + this.guide.getAgreementName();
            SpannableString spannableString = new SpannableString(agreement);
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span starts at the tip's length so
            // that the tip text keeps the default colour.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.mpay__hello_agreement_color)), this.guide.getPageTip().length(), agreement.length(), 17);
            this.agreementText.setText(spannableString);
            if (!TextUtils.isEmpty(this.guide.getAgreementUrl())) {
                findViewById(R.id.agreement_text).setOnClickListener(DialogAgreementClickListener.create(this));
            } else {
                // Without a URL the agreement text still shows but cannot be tapped, and the
                // missing link is reported through CatUtils under the key "urlIsNull".
                CatUtils.reportError("urlIsNull", "实名弹窗协议链接为空");
            }
        }
    }

    public static void onCancel(RealNameDialog host, View view) {
        Object[] objArr = {host, view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a52be5bcb845f3db22e76a5e373601bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a52be5bcb845f3db22e76a5e373601bf");
            return;
        }
        // The dialog is dismissed first, then the payment is cancelled with the mpay__cancel_msg3
        // text and the fixed code -11013, using the dialog's context.
        host.dismiss();
        PayActivity.cancelPay(host.getContext(), host.getContext().getString(R.string.mpay__cancel_msg3), -11013);
    }

    public static void onSubmit(RealNameDialog host, View view) {
        Object[] objArr = {host, view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ae6315101d88af5c68df4fde3529b982", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ae6315101d88af5c68df4fde3529b982");
            return;
        }
        // Dismissal does not depend on the callback, so a dialog built with a null SubmitCallback
        // still closes on submit.
        host.dismiss();
        if (host.submitCallback != null) {
            // The submit URL is passed as the guide returns it, with no emptiness check; the
            // callback receives the same params map the constructor stored.
            host.submitCallback.submit(host.guide.getSubmitUrl(), host.params);
        }
    }

    public static void openAgreement(RealNameDialog host, View view) {
        Object[] objArr = {host, view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "77cfe89072f99863d00432ebcd42ab5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "77cfe89072f99863d00432ebcd42ab5d");
        } else {
            // The URL is read again at tap time. The listener that leads here is attached only
            // when the URL was non-empty during initViews.
            UrlUtils.openUrl(host.getContext(), host.guide.getAgreementUrl());
        }
    }

    /**
     * Implemented by whoever shows the dialog. It receives the guide's submit URL first and the
     * dialog's params map second, after the dialog has been dismissed.
     */
    public interface SubmitCallback {
        void submit(String str, HashMap<String, String> map);
    }
}
