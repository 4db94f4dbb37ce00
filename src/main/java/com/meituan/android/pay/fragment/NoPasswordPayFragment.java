/*
 * Shows a confirmation screen for paying without a password and sends the user's choice to the
 * server. newInstance stores the BankInfo in the fragment arguments, onCreate reads it back, and
 * onViewCreated fills the title, tip, confirm button and opt-out checkbox from its NoPasswordPay
 * section. Tapping confirm starts a PayRequestService request with request code -1. The request
 * callbacks show progress, lock the confirm button, record the outcome and hand a paid result to
 * PayActivity. Cancel and back both log the same cancel event, and cancel also finishes the
 * activity with RESULT_CANCELED.
 */
package com.meituan.android.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.NoPasswordPay;
import com.meituan.android.pay.retrofit.PayRequestService;
import com.meituan.android.pay.retrofit.RemoteConfig;
import com.meituan.android.pay.utils.ExceptionHandler;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Map;

public class NoPasswordPayFragment extends PayBaseFragment implements RequestCallback, View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set in onCreate from the "info" argument that newInstance writes; onViewCreated and onClick
     * both read it.
     */
    private BankInfo bankInfo;
    /**
     * Assigned only when the bank info has a NoPasswordPay section; the request callbacks disable
     * and re-enable it around each request.
     */
    private Button confirmButton;
    /**
     * Its checked state is sent as the third request argument, "1" when checked and "0" otherwise.
     */
    private CheckBox ignoreCheckBox;

    public static NoPasswordPayFragment newInstance(BankInfo bankInfo) {
        Object[] objArr = {bankInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dd7f6f9c32f39316cf1ea132691c0f80", 4611686018427387904L)) {
            return (NoPasswordPayFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dd7f6f9c32f39316cf1ea132691c0f80");
        }
        NoPasswordPayFragment noPasswordPayFragment = new NoPasswordPayFragment();
        Bundle bundle = new Bundle();
        // The key "info" must match the one onCreate reads; the fragment framework keeps the
        // arguments Bundle, so the BankInfo is available again when the fragment is recreated.
        bundle.putSerializable("info", bankInfo);
        noPasswordPayFragment.setArguments(bundle);
        return noPasswordPayFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "992923b7a5f03328333d9e6dbb81a1e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "992923b7a5f03328333d9e6dbb81a1e8");
            return;
        }
        super.onCreate(bundle);
        // If the arguments or the entry are missing, bankInfo keeps its current value and nothing
        // fails at this point.
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("info");
            if (serializable != null) {
                this.bankInfo = (BankInfo) serializable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Inflates with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f646913cabc9807a6995f7c8338bef93", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f646913cabc9807a6995f7c8338bef93") : layoutInflater.inflate(R.layout.mpay__fragment_no_password_pay, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a712871c3b04783141bebd78c62880d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a712871c3b04783141bebd78c62880d0");
            return;
        }
        super.onViewCreated(view, bundle);
        NoPasswordPay noPasswordPay = this.bankInfo.getNoPasswordPay();
        // Without a NoPasswordPay section, the title, tip, button and checkbox keep their layout
        // defaults, and only cancel gets a listener.
        if (noPasswordPay != null) {
            ((TextView) view.findViewById(R.id.title)).setText(noPasswordPay.getTitle());
            ((TextView) view.findViewById(R.id.description)).setText(noPasswordPay.getTip());
            this.confirmButton = (Button) view.findViewById(R.id.confirm);
            this.confirmButton.setText(noPasswordPay.getConfirmText());
            // The tag also carries the submit URL, but onClick takes the URL from bankInfo rather
            // than from this tag.
            this.confirmButton.setTag(this.bankInfo.getSubmitUrl());
            this.confirmButton.setOnClickListener(this);
            PayUtils.applyButtonStyle(getActivity(), this.confirmButton);
            this.ignoreCheckBox = (CheckBox) view.findViewById(R.id.ckb_ignore);
            this.ignoreCheckBox.setText(noPasswordPay.getCheckboxText());
            int buttonDrawable = PayUtils.getResourceId(MTPayProvider.ResourceId.CASHIER__CBOX_CREDIT);
            // A negative id counts as absent, and the checkbox keeps the drawable its layout
            // defines.
            if (buttonDrawable >= 0) {
                this.ignoreCheckBox.setButtonDrawable(buttonDrawable);
            }
        }
        // Cancel is wired whether or not the NoPasswordPay section exists, so the screen can
        // always be left.
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d91c0391cf223de7dff9b2c436bcbfa9", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d91c0391cf223de7dff9b2c436bcbfa9");
            return;
        }
        // One listener serves both buttons; the view id picks the branch, and clicks from any
        // other id do nothing.
        int id = view.getId();
        if (id == R.id.confirm) {
            // Request code -1 links this call to the i == -1 checks in onRequestStart and
            // onRequestSucc. The arguments are, in order: submit URL, the fixed value "1", the
            // checkbox value, RemoteConfig's extra param and extra data, and PayConfig's app
            // param.
            PayRetrofit.getInstance().create(PayRequestService.class, this, -1).startNoPassPayRequest(this.bankInfo.getSubmitUrl(), "1", this.ignoreCheckBox.isChecked() ? "1" : "0", RemoteConfig.getExtraParam(), RemoteConfig.extraData, PayConfig.getInstance().getAppParam());
            AnalyseUtils.trackEvent("b_yve2eup9", (Map) null);
        } else if (id == R.id.cancel) {
            finishWithCancel();
            AnalyseUtils.trackEvent("b_i1mn3fib", (Map) null);
        }
    }

    /**
     * Reports RESULT_CANCELED to whoever started the activity for a result, then finishes it;
     * getActivity() is used unchecked, so this needs the fragment to be attached.
     */
    private void finishWithCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91c6edce3681e8d21f06d17d123b6025", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91c6edce3681e8d21f06d17d123b6025");
            return;
        }
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e2f12650ecb2ad9df6d86916748ad63d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e2f12650ecb2ad9df6d86916748ad63d")).booleanValue();
        }
        // Logs the same event id as the cancel button, then leaves the actual back handling and
        // its return value to the base class.
        AnalyseUtils.trackEvent("b_i1mn3fib", (Map) null);
        return super.onBackPressed();
    }

    @Override // com.meituan.android.paybase.retrofit.RequestCallback
    public void onRequestSucc(int i, Object obj) {
        Object[] objArr = {Integer.valueOf(i), obj};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "565932a132bcf41ee76042d43abb137d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "565932a132bcf41ee76042d43abb137d");
        } else if (i == -1) {
            AnalyseUtils.trackEvent("b_dz8jlcyo", (Map) null);
            // The response is cast to BankInfo; when isPayed() is false, this method takes no
            // further action.
            if (((BankInfo) obj).isPayed()) {
                PayActivity.handlePaySuccess(getActivity());
            }
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RequestCallback
    public void onRequestException(int i, Exception exc) {
        Object[] objArr = {Integer.valueOf(i), exc};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25b9e34950324a875a8e6d3e4197880b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25b9e34950324a875a8e6d3e4197880b");
        } else {
            // Every failure goes to the shared ExceptionHandler with the current activity and the
            // constant 3.
            ExceptionHandler.handleException(getActivity(), exc, 3);
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RequestCallback
    public void onRequestFinal(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a365c4ba6cc2b74b2525e0241a6eb7de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a365c4ba6cc2b74b2525e0241a6eb7de");
            return;
        }
        // Reverses onRequestStart: the progress indicator is hidden and confirm becomes tappable
        // again.
        hideProgress();
        this.confirmButton.setEnabled(true);
    }

    @Override // com.meituan.android.paybase.retrofit.RequestCallback
    public void onRequestStart(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0f56a4e42ae3c721c17f5aa82dd4586c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0f56a4e42ae3c721c17f5aa82dd4586c");
            return;
        }
        showProgress();
        // Disabling confirm stops a second tap from sending a duplicate request until
        // onRequestFinal turns it back on.
        this.confirmButton.setEnabled(false);
        // Only the confirm request logs the start event, tagged with a scene label read from
        // string resources.
        if (i == -1) {
            AnalyseUtils.trackEvent("b_kx2q9bxa", new AnalyseUtils.MapBuilder().put("scene", getString(R.string.mpay__request_scene_no_password)).build());
        }
    }
}
