/*
 * Shows an image captcha in a dialog, loads it through NetworkManager, and submits the typed
 * answer for verification. onViewCreated binds the views, then setupViews reads the request codes
 * from the arguments, wires the click handlers and starts the first load. CaptchaLoadCallback, a
 * separate class, fills the image, title and input through the static accessors and then hides the
 * spinner. Confirm disables its button and hands the trimmed answer to a CaptchaVerifyCallback
 * that gets this fragment as its ActionCallback. onVerifySuccess and onVerifyFailure re-enable the
 * button and then finish, refresh or show a tip; releaseViews and onDestroy drop the view
 * references and the result callback.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.callbacks.CaptchaVerifyCallback;
import com.meituan.android.yoda.config.ResponseCodes;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.model.ErrorReporter;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The fields and methods used below but not declared here (requestCode, preRequestCode, token,
 * resultCallback, registerView, finishVerify, buildReportParams, onCancel, isFinishing) are
 * inherited.
 */
public final class CaptchaDialogFragment extends BaseCaptchaFragment implements ActionCallback {
    // Robust hot-fix hook; when a patch supports a method, the call is dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nullable because releaseViews clears it, so every reader checks it before use.
     */
    @Nullable
    private BaseImageView captchaImage;
    private BaseEditText inputView;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private View loadingView;

    /**
     * These static accessors let CaptchaLoadCallback reach the private views and the spinner; each
     * getter returns null once releaseViews has cleared that field.
     */
    public static BaseImageView getCaptchaImage(CaptchaDialogFragment fragment) {
        return fragment.captchaImage;
    }

    public static void setLoading(CaptchaDialogFragment fragment, boolean isLoading) {
        fragment.showLoading(isLoading);
    }

    public static BaseEditText getInput(CaptchaDialogFragment fragment) {
        return fragment.inputView;
    }

    public static TextView getTitle(CaptchaDialogFragment fragment) {
        return fragment.titleView;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        // When a patch takes over this method, accessDispatch replaces the whole body and the
        // early return skips everything below; every guarded method in these files follows this
        // shape, so edits below have no effect while a patch for that method is active.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3715e709cbbeab83a756b0817c467dde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3715e709cbbeab83a756b0817c467dde");
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it belongs in onCreate rather
        // than in the view callbacks.
        setStyle(STYLE_NORMAL, YodaResources.ResStyle.YodaAlertDialogStyle);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[]{inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20aa90e97b2ed4255987da974c8d3437", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20aa90e97b2ed4255987da974c8d3437");
        }
        // The superclass result is ignored; the dialog shows the captcha layout, inflated without
        // attaching it to container.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(YodaResources.YodaLayoutRes.yoda_fragment_captcha, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[]{view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74b53c66d82aa46393f1271c6a240273", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74b53c66d82aa46393f1271c6a240273");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because setupViews registers the fields that bindViews fills
        // and sets listeners on them.
        bindViews(view);
        setupViews();
    }
    
    private void bindViews(View parent) {
        Object[] objArr = new Object[]{parent};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "548730d0050417f16e5fcad1a62d00c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "548730d0050417f16e5fcad1a62d00c1");
            return;
        }
        titleView = (TextView) parent.findViewById(YodaResources.YodaIdRes.yoda_captcha_title);
        captchaImage = (BaseImageView) parent.findViewById(YodaResources.YodaIdRes.yoda_captcha_image);
        loadingView = parent.findViewById(YodaResources.YodaIdRes.yoda_captcha_loading_progress);
        inputView = (BaseEditText) parent.findViewById(YodaResources.YodaIdRes.yoda_captcha_input);

        // Both buttons get the same padding on all four sides, 14 sp text and the configured
        // active button colour, whatever the layout sets.
        int padding = (int) DimenUtils.dp2px(10);
        leftButton = (TextView) parent.findViewById(YodaResources.YodaIdRes.yoda_captcha_left_btn);
        leftButton.setText(DimenUtils.getString(YodaResources.YodaStringRes.yoda_captcha_dialog_negative_button));
        // 设置按钮大小
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftButton.setPadding(padding, padding, padding, padding);
        // 设置字体颜色
        leftButton.setTextColor(UiConfigManager.getConfig().getActiveButtonColor());

        rightButton = (TextView) parent.findViewById(YodaResources.YodaIdRes.yoda_captcha_right_btn);
        rightButton.setText(DimenUtils.getString(YodaResources.YodaStringRes.yoda_captcha_dialog_confirm_button));
        rightButton.setPadding(padding, padding, padding, padding);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightButton.setTextColor(UiConfigManager.getConfig().getActiveButtonColor());
    }
    
    private void setupViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bafc0086dc1866dcf63ce006a397563e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bafc0086dc1866dcf63ce006a397563e");
            return;
        }
        // The fragment must be created with an arguments Bundle; a missing key leaves the code
        // null, and that null is then passed to loadCaptcha and to the verify callback.
        requestCode = getArguments().getString("request_code");
        preRequestCode = getArguments().getString("pre_request_code");
        // Each view is registered under its own fixed id, used as it stands.
        registerView(captchaImage, "b_luhnbo0a");
        registerView(inputView, "b_ns7kwk2a");
        // Tapping the image fetches a new captcha, cancel defers to the inherited onCancel, and
        // confirm starts verification.
        captchaImage.setOnClickListener(this::onRefreshClick);
        leftButton.setOnClickListener(this::onCancelClick);
        rightButton.setOnClickListener(this::onConfirmClick);
        
        // The first load starts as soon as setup ends, so the spinner shows from the moment the
        // dialog appears.
        requestCaptcha();
    }
    
    private void onRefreshClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "325cffa44f386ee8565d4292110a4844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "325cffa44f386ee8565d4292110a4844");
            return;
        }
        requestCaptcha();
    }
    
    private void onCancelClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3232c29440342b0572442ac1a47730b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3232c29440342b0572442ac1a47730b");
            return;
        }
        onCancel();
    }
    
    private void onConfirmClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c4d5484c1777f468dd2280f96b73a51a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c4d5484c1777f468dd2280f96b73a51a");
            return;
        }
        // 抬点
        ErrorReporter.create(buildReportParams("b_08apldau")).report();
        
        // A cleared input is treated the same as empty text.
        String code = inputView == null ? "" : inputView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            // With no answer a tip is anchored at the confirm button and the button stays enabled,
            // so nothing is sent.
            DimenUtils.showTip(rightButton, YodaResources.YodaStringRes.yoda_captcha_is_null);
        } else {
            // Disabling confirm stops a second tap from starting a parallel verification until one
            // of the ActionCallback methods re-enables it. The check runs before trimming, so "
            // ab " is sent as "ab", while text of only spaces passes the check and is sent as "".
            setConfirmEnabled(false);
            new CaptchaVerifyCallback(getActivity(), this, code.trim(), token).onResult(preRequestCode,
                    requestCode);
        }
    }
    
    private void requestCaptcha() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0a18bb417c3b3e5dabc7a05ed125b53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0a18bb417c3b3e5dabc7a05ed125b53");
            return;
        }
        // The spinner is shown even when the host is finishing; no request is made then, so it
        // stays on screen.
        showLoading(true);
        if (!isFinishing()) {
            // The callback keeps this fragment and writes the response back into its views through
            // the static accessors.
            NetworkManager.getInstance()
                    .loadCaptcha(requestCode, token, new CaptchaLoadCallback(this));
        }
    }
    
    private void showLoading(boolean isLoading) {
        Object[] objArr = new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80e1f0b942411e894bd976a533a59a05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80e1f0b942411e894bd976a533a59a05");
            return;
        }
        // The spinner and the image swap places. loadingView is never cleared by releaseViews, so
        // only the image needs a null check.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (captchaImage != null) {
            captchaImage.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }
    
    @Override
    public void onVerifySuccess(String requestCode, String stateId) {
        Object[] objArr = new Object[]{requestCode, stateId};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f74a4cb7874f350606defa9bf8361260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f74a4cb7874f350606defa9bf8361260");
            return;
        }
        // Success ends verification through finishVerify, re-enables confirm, then passes the
        // request code and state id on. resultCallback is null after onDestroy, so late results
        // stop here.
        finishVerify();
        setConfirmEnabled(true);
        if (resultCallback != null) {
            resultCallback.onVerifySuccess(requestCode, stateId);
        }
    }
    
    @Override
    public void onVerifyFailure(String requestCode, Error error) {
        Object[] objArr = new Object[]{requestCode, error};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7696490c2d6ff6d516968b007fd5b584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7696490c2d6ff6d516968b007fd5b584");
            return;
        }
        // Confirm is re-enabled first, so the user can retry whichever branch follows.
        setConfirmEnabled(true);
        // There are three cases. This single code gets a refresh. Codes that ResponseCodes treats
        // as terminal end verification with a toast and are forwarded. Anything else only shows a
        // tip and keeps the current captcha.
        if (error.code == 121020) {
            // display the error and refresh the captcha
            DimenUtils.showTip(rightButton, error.message);
            // A new image replaces the one just answered, and the load callback also clears the
            // typed text.
            requestCaptcha();
        } else if (ResponseCodes.isTerminalError(error.code)) {
            finishVerify();
            DimenUtils.showToast(getActivity(), error.message);
            
            if (resultCallback != null) {
                resultCallback.onVerifyFailure(requestCode, error);
            }
        } else {
            // Network errors show a generic string instead of the server message.
            if (ResponseCodes.isNetworkError(error)) {
                DimenUtils.showTip(rightButton, YodaResources.YodaStringRes.yoda_error_net);
            } else {
                DimenUtils.showTip(rightButton, error.message);
            }
            
        }
    }
    
    private void setConfirmEnabled(boolean enabled) {
        Object[] objArr = new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b4bb16037b3d4c683ecf5694513241c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b4bb16037b3d4c683ecf5694513241c");
            return;
        }
        // The button may already be unset when a result arrives, so it is checked before use.
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
    }
    
    /**
     * Fixed values given for the superclass's members: the type is 1 and the page name is a
     * constant id.
     */
    @Override
    public int getType() {
        return 1;
    }
    
    @Override
    public String getPageName() {
        return "c_dg0f08gv";
    }

    @Override
    public void dismissAllowingStateLoss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d6a163bee2e15b5755b9af175527e5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d6a163bee2e15b5755b9af175527e5c");
            return;
        }
        // Each successful load opens the keyboard on the input, so it is hidden before the dialog
        // goes away.
        KeyboardUtils.hideKeyboard(inputView);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void releaseViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c520ee84e808e28ab94fc20173f7ca78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c520ee84e808e28ab94fc20173f7ca78");
            return;
        }
        // Removing the listener drops the image's method reference back to this fragment. The
        // buttons and loadingView keep their references.
        if (captchaImage != null) {
            captchaImage.setOnClickListener(null);
            captchaImage = null;
        }
        if (inputView != null) {
            inputView = null;
        }
        if (titleView != null) {
            titleView = null;
        }
    }
    
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaptchaDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d64da43dbabbb3d3f4d219ba1fad57bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d64da43dbabbb3d3f4d219ba1fad57bb");
            return;
        }
        // resultCallback is cleared before super.onDestroy, so a verification that completes
        // afterwards is not forwarded.
        resultCallback = null;
        super.onDestroy();
    }
}
