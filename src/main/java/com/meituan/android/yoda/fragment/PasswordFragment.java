/*
 * A page where the user types a six-box password and submits it for verification. onViewCreated
 * wires the views to small helper objects (SubmitClickListener, EnabledStateCallback,
 * PasswordTextCallback, FocusInputRunnable), which call back through the static call* methods into
 * private methods here. The input's complete callback drives the submit button's enabled state. A
 * click runs verifyPassword, which sends the input's full string through verify and passes the
 * outcomes on to actionCallback, re-enabling the button on some of them. submitButton and
 * inputView are assigned only in onViewCreated, so methods that touch them need the view to exist
 * first.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.model.behavior.BehaviorReporter;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 用户输入密码进行验证的页面
 */
public final class PasswordFragment extends YodaBaseFragment {
    /**
     * Every method, including those of the anonymous callback, first passes its arguments to
     * PatchProxy.isSupport with a static changeQuickRedirect. When that returns true, the call
     * goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onViewCreated. It is enabled when the input reports completion or a verification
     * ends in a result, failure or cancel. It is disabled while a request is in flight and
     * whenever the input is cleared.
     */
    private BaseButton submitButton;
    /**
     * The six-box input. getFullStr supplies the submitted value, and its callbacks feed
     * setSubmitEnabled and reportBehavior.
     */
    private TextInputView inputView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2b37db5b6a75a98945ccfe519752520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2b37db5b6a75a98945ccfe519752520");
            return;
        }
        super.onCreate(savedInstanceState);
        // requestCode is inherited. Arguments must be set before onCreate: a missing bundle throws
        // NullPointerException here, and a missing key leaves requestCode null.
        requestCode = getArguments().getString("request_code");
        // Only a fragment without a parent asks to be retained; nested instances skip
        // setRetainInstance.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "252c819926350a786b30610408f3cccd", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "252c819926350a786b30610408f3cccd");
        }
        // attachToRoot is false because the fragment machinery attaches the returned view itself;
        // passing true would attach it to the container here as well.
        return inflater.inflate(YodaResources.YodaLayoutRes.yoda_fragment_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d04a65045f74f457c773221a18940021", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d04a65045f74f457c773221a18940021");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.submitButton = (BaseButton) view.findViewById(YodaResources.YodaIdRes.yoda_pwd_btn_next);
        setBid(this.submitButton, "b_2zo66yoa");
        this.submitButton.setOnClickListener(SubmitClickListener.create(this));
        this.inputView = (TextInputView) view.findViewById(YodaResources.YodaIdRes.yoda_pwd_textInputView);
        setBid(this.inputView, "b_ydwuc8q0");
        // The chain sets six boxes, password mode and a cursor, and hides the keyboard once input
        // is complete. The complete callback delivers a Boolean to setSubmitEnabled, and the input
        // callback delivers a String to reportBehavior.
        this.inputView.setBoxCount(6).enablePasswordMode().refresh().enableCursor().setHideKeyboardOnComplete(true).setCompleteCallback(EnabledStateCallback.create(this)).setInputCallback(PasswordTextCallback.create(this));
        setupOtherTypeView(view, YodaResources.YodaIdRes.yoda_pwd_choose_other_type, "b_eidl1in8", null);
        // Focus is requested by a posted task rather than directly, so it happens after the rest
        // of this setup.
        postDelayed(FocusInputRunnable.create(this), 200L);
    }

    /**
     * Reached from SubmitClickListener through callNextClick. The clicked View is ignored, and
     * every call starts verifyPassword.
     */
    private void onNextClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bdad9c1ef3e7695dff39bb6cf47aa99c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bdad9c1ef3e7695dff39bb6cf47aa99c");
        } else {
            verifyPassword();
        }
    }

    /**
     * Receives the completion flag from the input. With true, the button is enabled and takes
     * focus. With false, it is only disabled and focus stays where it is. A null argument throws
     * on unboxing.
     */
    private void setSubmitEnabled(Boolean enabled) {
        Object[] objArr = {enabled};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "956aca9bf0989abf3a2862dd55321fae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "956aca9bf0989abf3a2862dd55321fae");
            return;
        }
        setViewEnabled(this.submitButton, enabled.booleanValue());
        if (enabled.booleanValue()) {
            this.submitButton.requestFocus();
        }
    }

    /**
     * Called on each input change with the current text. The input view and that text go to
     * BehaviorReporter.collectView.
     */
    private void reportBehavior(String pwd) {
        Object[] objArr = {pwd};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "531c62d429a55aed188b75307f4ee59c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "531c62d429a55aed188b75307f4ee59c");
        } else {
            BehaviorReporter.collectView(this.inputView, pwd);
        }
    }

    private void focusInput() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f02029a6d29701567089d5fc923e07d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f02029a6d29701567089d5fc923e07d5");
        } else {
            // Needs inputView from onViewCreated. The deferred post of FocusInputRunnable makes
            // this run after it is assigned.
            this.inputView.requestFocus();
        }
    }

    /**
     * The loading indicator appears and the button is disabled before the request, and every
     * callback dismisses loading first. onResult and onFailure forward to actionCallback and
     * re-enable the button. onSuccess forwards but leaves the button disabled. onCancel re-enables
     * the button without notifying actionCallback. onError leaves the decision to
     * handleVerifyError.
     */
    private void verifyPassword() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8787c16b2b637ead505949604f9ae7a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8787c16b2b637ead505949604f9ae7a9");
            return;
        }
        showLoading();
        setViewEnabled(this.submitButton, false);
        HashMap<String, String> postData = new HashMap<>();
        // The whole string of the boxes is sent under the key "payhash"; the input is not cleared
        // at this point.
        postData.put("payhash", this.inputView.getFullStr());
        verify(postData, new ActionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String requestCode, int resultCode, Bundle data) {
                Object[] objArr = {requestCode, new Integer(resultCode), data};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b40aee24ff0810fda7941d64256baea0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b40aee24ff0810fda7941d64256baea0");
                    return;
                }
                PasswordFragment.this.dismissLoading();
                // actionCallback may be null, in which case the result is dropped but the button
                // is still re-enabled below.
                if (PasswordFragment.this.actionCallback != null) {
                    PasswordFragment.this.actionCallback.onResult(requestCode, resultCode, data);
                }
                PasswordFragment passwordFragment = PasswordFragment.this;
                passwordFragment.setViewEnabled(passwordFragment.submitButton, true);
            }

            @Override
            public void onFailure(String requestCode, int errorCode, Bundle data) {
                Object[] objArr = {requestCode, new Integer(errorCode), data};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d2ca26d2f7d783191fc54f9267127220", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d2ca26d2f7d783191fc54f9267127220");
                    return;
                }
                PasswordFragment.this.dismissLoading();
                if (PasswordFragment.this.actionCallback != null) {
                    PasswordFragment.this.actionCallback.onFailure(requestCode, errorCode, data);
                }
                PasswordFragment passwordFragment = PasswordFragment.this;
                passwordFragment.setViewEnabled(passwordFragment.submitButton, true);
            }

            @Override
            public void onSuccess(String requestCode, String ticket) {
                Object[] objArr = {requestCode, ticket};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1769c85315fcc5d3dde532078d4b2640", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1769c85315fcc5d3dde532078d4b2640");
                    return;
                }
                // Unlike the other outcomes, success does not re-enable the submit button.
                PasswordFragment.this.dismissLoading();
                if (PasswordFragment.this.actionCallback != null) {
                    PasswordFragment.this.actionCallback.onSuccess(requestCode, ticket);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                Object[] objArr = {requestCode};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5dca204fa5484a60e7075cdec317a4cf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5dca204fa5484a60e7075cdec317a4cf");
                    return;
                }
                // A cancel is not forwarded to actionCallback; the page only hides loading and
                // lets the user submit again.
                PasswordFragment.this.dismissLoading();
                PasswordFragment passwordFragment = PasswordFragment.this;
                passwordFragment.setViewEnabled(passwordFragment.submitButton, true);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                Object[] objArr = {requestCode, error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d35f83e7fbab4cfbb5e7ae33cc1409f");
                    return;
                }
                PasswordFragment.this.dismissLoading();
                // When handleVerifyError returns true, nothing more happens here and the button
                // stays disabled. When it returns false, the input is emptied, the button stays
                // disabled and focus returns to the input so the user can type the password again.
                if (!PasswordFragment.this.handleVerifyError(requestCode, error, true)) {
                    PasswordFragment passwordFragment = PasswordFragment.this;
                    passwordFragment.setViewEnabled(passwordFragment.submitButton, false);
                    PasswordFragment.this.clearInput();
                    PasswordFragment.this.inputView.requestFocus();
                }
            }
        });
    }

    /**
     * Empties the boxes and disables the button. The button becomes usable again only when the
     * input next reports completion through EnabledStateCallback.
     */
    private void clearInput() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c4221a540072c28af77aaf9430bb1b22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c4221a540072c28af77aaf9430bb1b22");
            return;
        }
        this.inputView.clearInput();
        setViewEnabled(this.submitButton, false);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes to
        // PatchProxy.
        Object[] objArr = {new Byte(isVisible ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2ab6aecdcf0379fe86dbbf239e6b552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2ab6aecdcf0379fe86dbbf239e6b552");
            return;
        }
        // Every time the page becomes visible, any previously typed password is wiped. Becoming
        // hidden leaves the input untouched.
        if (isVisible) {
            clearInput();
        }
    }

    @Override
    public void releaseListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f0197a0f4f100fcc1d7a5b393f56ca7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f0197a0f4f100fcc1d7a5b393f56ca7b");
            return;
        }
        // Both fields are null-checked because this can run before onViewCreated has assigned
        // them. It detaches the submit listener and hides the keyboard.
        BaseButton baseButton = this.submitButton;
        if (baseButton != null) {
            baseButton.setOnClickListener(null);
        }
        TextInputView textInputView = this.inputView;
        if (textInputView != null) {
            textInputView.hideKeyboard();
        }
    }

    // Entry points used by the listener and runnable classes of this page
    public static void callNextClick(PasswordFragment host, View view) {
        // These bridges do no null checks, so host must be a live PasswordFragment.
        host.onNextClick(view);
    }

    public static void callSetSubmitEnabled(PasswordFragment host, Boolean result) {
        // The Boolean is passed through as received; unboxing happens inside setSubmitEnabled.
        host.setSubmitEnabled(result);
    }

    public static void callReportBehavior(PasswordFragment host, String pwd) {
        host.reportBehavior(pwd);
    }

    public static void callFocusInput(PasswordFragment host) {
        host.focusInput();
    }

    @Override
    public int getPageType() {
        // A fixed value returned to the base class; the class never reads it itself.
        return 18;
    }

    @Override
    public String getPageCode() {
        return "c_gw10k5yb";
    }

    @Override
    public int getPageFlags() {
        return 0;
    }
}
