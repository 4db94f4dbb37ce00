/*
 * Hosts the password entry fragment and sends the entered password to the server. createFragment
 * copies the intent extras (verify code, modify value, scene, type, page text) into the fragment's
 * arguments. When the fragment calls submitPassword, the type picks one of three requests on
 * PayCommonRequestService, built with this activity as its RetrofitCallback. A success logs an
 * event, shows a toast, sets result 1 and finishes. A failure goes first to the error handler the
 * fragment passed with its submit and then to PasswordErrorUtils, and onDestroy clears that
 * handler.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.os.Bundle;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.common.utils.PayPageIds;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.password.PasswordErrorUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.retrofit.PayCommonRequestService;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SetPasswordActivity extends PayBaseFragmentActivity implements RetrofitCallback, SetPasswordFragment.PasswordSubmitListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final String EXTRA_VERIFY_CODE = "verifycode";
    public static final String EXTRA_MODIFY_PASSWORD = "modifypassword";
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PAGE_TEXT = "page_text";
    private String verifyCode;
    private String modifyPassword;
    /**
     * Defaults to 101 when the intent has no scene extra; types 1 and 3 send it to the server as a
     * decimal string.
     */
    private int scene;
    /**
     * Selects the request in submitPassword: 1 calls setPassword, 2 modifyPassword, 3
     * resetPassword. It defaults to 1, and any other value sends nothing.
     */
    private int passwordType;
    /**
     * Handler supplied by the fragment with its latest submit; onFailure tries it before the
     * shared error handling.
     */
    private PasswordErrorHandler passwordListener;

    public SetPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d2f5a0e59e0d4a250250d18efe1c0f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d2f5a0e59e0d4a250250d18efe1c0f0", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity
    public PayBaseFragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea5528a9f62c9887f78d189b654dca1e", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea5528a9f62c9887f78d189b654dca1e", new Class[0], PayBaseFragment.class);
        }
        SetPasswordFragment setPasswordFragment = new SetPasswordFragment();
        Bundle arguments = new Bundle();
        // The values are also kept in fields because submitPassword uses them later. submitPassword
        // reads them again from the intent, so they are set even if the fragment is restored.
        this.verifyCode = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
        arguments.putString(EXTRA_VERIFY_CODE, this.verifyCode);
        this.modifyPassword = getIntent().getStringExtra(EXTRA_MODIFY_PASSWORD);
        arguments.putString(EXTRA_MODIFY_PASSWORD, this.modifyPassword);
        // The literals "scene" and "type" equal EXTRA_SCENE and EXTRA_TYPE, so callers that use
        // the constants are the ones read here.
        this.scene = getIntent().getIntExtra("scene", 101);
        arguments.putInt("scene", this.scene);
        this.passwordType = getIntent().getIntExtra("type", 1);
        arguments.putInt("type", this.passwordType);
        // Page text is passed through as a Serializable without being cached; it is null in the
        // arguments when the intent lacks it.
        arguments.putSerializable(EXTRA_PAGE_TEXT, getIntent().getSerializableExtra(EXTRA_PAGE_TEXT));
        setPasswordFragment.setArguments(arguments);
        return setPasswordFragment;
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onStart(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, patchRedirect, false, "ede743acae6454df3edc391e4d5d53eb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, patchRedirect, false, "ede743acae6454df3edc391e4d5d53eb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            getPageName(PayPageIds.getPageType());
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onFinish(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, patchRedirect, false, "b01bc9d8301414c2e4225c5663bb722b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, patchRedirect, false, "b01bc9d8301414c2e4225c5663bb722b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            finishFlow();
        }
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onSuccess(int action, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), data}, this, patchRedirect, false, "cb4251aefd4267d5bb4e15a5e5a5044f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), data}, this, patchRedirect, false, "cb4251aefd4267d5bb4e15a5e5a5044f", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Logs the success analytics event with no extra parameters before any UI feedback.
        AnalyseUtils.logEvent("b_yvbt3nk5", (Map) null);
        ToastUtils.showToast(this, Integer.valueOf(com.meituan.android.paycommon.lib.R.string.paycommon__password_set_succ));
        // Result code 1 is what the starting activity receives on success; leaving the screen any
        // other way keeps the default canceled result.
        setResult(1);
        finish();
    }

    @Override // com.meituan.android.paybase.retrofit.RetrofitCallback
    public void onFailure(int action, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), e}, this, patchRedirect, false, "ed220f3067c1ef48a1b2b50b3f82eb1f", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), e}, this, patchRedirect, false, "ed220f3067c1ef48a1b2b50b3f82eb1f", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (this.passwordListener == null || !this.passwordListener.handleError(e)) {
            PasswordErrorUtils.handleException(this, e);
        }
    }

    @Override // com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordFragment.PasswordSubmitListener
    public void submitPassword(String password, PasswordErrorHandler passwordListener, boolean setByUser) {
        if (PatchProxy.isSupport(new Object[]{password, passwordListener, new Byte(setByUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6369873dba11013200b0c6c8a327f8cc", 4611686018427387904L, new Class[]{String.class, PasswordErrorHandler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password, passwordListener, new Byte(setByUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "6369873dba11013200b0c6c8a327f8cc", new Class[]{String.class, PasswordErrorHandler.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Stored before the request starts so that a failure of this submission reaches this
        // handler; a second submit replaces it.
        this.passwordListener = passwordListener;
        this.verifyCode = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
        this.modifyPassword = getIntent().getStringExtra(EXTRA_MODIFY_PASSWORD);
        this.scene = getIntent().getIntExtra("scene", 101);
        this.passwordType = getIntent().getIntExtra("type", 1);
        // Each request passes the entered password twice. For example, type 1 with scene 101 and
        // verify code c becomes setPassword(pw, pw, "101", c).
        switch (this.passwordType) {
            case 1:
                // The service is created with this activity as the RetrofitCallback, so the
                // outcome arrives in onStart, onSuccess, onFailure and onFinish above.
                PayCommonRequestService commonRequestService = RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 0);
                commonRequestService.setPassword(password, password, "" + this.scene, this.verifyCode);
                return;
            case 2:
                PayCommonRequestService commonRequestService2 = RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 0);
                // Type 2 sends the modify extra instead of the verify code, and a fixed "101"
                // instead of the intent's scene.
                commonRequestService2.modifyPassword(password, password, this.modifyPassword, "101");
                return;
            case 3:
                // Type 3 takes the same arguments as type 1 and differs only in the request it
                // calls.
                RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 0).resetPassword(password, password, "" + this.scene, this.verifyCode);
                return;
            default:
                // No request is made for other types, so none of the callbacks run for this
                // submit.
                return;
        }
    }

    @Override
    public void onBackAction() {
    }

    /**
     * Returns null for any page type outside 1 to 4.
     */
    private String getPageName(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, patchRedirect, false, "32e0912c83c05aaf28986f51461b810a", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, patchRedirect, false, "32e0912c83c05aaf28986f51461b810a", new Class[]{Integer.TYPE}, String.class);
        }
        switch (action) {
            case 1:
                return "setting";
            case 2:
                return "modify_password";
            case 3:
                return "retrieve_password";
            case 4:
                return "pay";
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e89c3003481359f8572e95ec96f6517", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e89c3003481359f8572e95ec96f6517", new Class[0], Void.TYPE);
            return;
        }
        // Dropping the reference before teardown keeps the fragment's handler from being held past
        // the activity; any later failure falls back to PasswordErrorUtils.
        this.passwordListener = null;
        super.onDestroy();
    }
}
