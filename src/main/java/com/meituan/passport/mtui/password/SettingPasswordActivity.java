/*
 * Screen where a logged-in user changes their password: two password fields, each with a show/hide
 * eye, a clear button and a 32-character cap, plus a submit button and a help menu. Submit builds
 * encoded ModifyPasswordParams and, if they are consistent, sends a TYPE_MODIFY_PASSWORD request
 * whose shared callback copies the returned token and levels into the stored user, shows a toast
 * and closes with RESULT_OK a second later. Back closes with RESULT_CANCELED. Each method first
 * asks PatchProxy.isSupport whether its call is redirected; if it is, PatchProxy.accessDispatch
 * runs instead and the local body is skipped.
 */
package com.meituan.passport.mtui.password;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.passport.UserCenter;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.params.ParamEncoder;
import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.utils.AnalyticsUtils;
import com.meituan.passport.utils.PassportToast;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.passport.mtui.util.HelpNavigator;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.widget.PassportToolbar;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ModifyPasswordParams;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetWorkRequest;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.passport.view.PassportPasswordEye;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingPasswordActivity extends AppCompatActivity {
    /**
     * Redirect holder that PatchProxy.isSupport receives in every method of this class; the
     * anonymous and inner classes each declare their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Upper bound that PasswordLengthWatcher enforces by cutting any longer input back to its
     * first 32 characters.
     */
    private final static int maxPasswordLength = 32;
    private PassportEditText newPassword;
    private UserCenter userCenter;
    private static final String securityHelpUrl = "https://support.example/csCenter/access/basic_security_app";
    private PassportEditText oldPassword;
    /**
     * One callback object serves every modify request this activity sends; it reads userCenter, so
     * onCreate must have set that field before a result arrives.
     */
    private ResultCallback<User> callback;

    public SettingPasswordActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd1778b1ad3a86eff7f3bab52313ed16", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd1778b1ad3a86eff7f3bab52313ed16", new Class[0], void.class);
            return;
        }
        // The callback is created in the constructor, so it already exists when requestModify
        // passes it on; being anonymous, it can call the activity's isFinishing, setResult and
        // finish directly.
        callback = new ResultCallback<User>() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onSuccess(User user) {
                handleResult(user);
            }

            public void handleResult(User user) {
                if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "121a854f6d340cc2464d596b1e274fb0", 4611686018427387904L, new Class[]{User.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "121a854f6d340cc2464d596b1e274fb0", new Class[]{User.class}, void.class);
                    return;
                }
                // isFinishing here is the override below, so a result that arrives after the
                // activity is destroyed on API 17+ is ignored too.
                if (!isFinishing() && userCenter.getUser() != null) { //防止在登出之后才返回结果
                    // A null user skips the toast and the merge, yet the delayed close below still
                    // runs, so the screen still closes with RESULT_OK.
                    if(user != null) {
                        PassportToast.makeText(SettingPasswordActivity.this, R.string.passport_user_info_modify_set_success).show();
                        // The stored user object is changed in place rather than replaced: only
                        // token, hasPassword (forced to 1), passwordLevel and safetyLevel take new
                        // values before it is passed to updateUser.
                        User old = userCenter.getUser();
                        old.token = user.token;
                        old.hasPassword = 1;
                        old.passwordLevel = user.passwordLevel;
                        old.safetyLevel = user.safetyLevel;
                        userCenter.updateUser(old);
                    }
                    // The one-second (1000 ms) delay keeps the success toast visible before the
                    // screen closes; new Handler() posts to the Looper of the thread that delivers
                    // the callback.
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b82afebc11cec724a2aa99fb970c7829", 4611686018427387904L, new Class[0], void.class)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b82afebc11cec724a2aa99fb970c7829", new Class[0], void.class);
                                return;
                            }
                            // Checked again because the user may have left the screen during the
                            // delay; without it setResult and finish would run on an activity that
                            // is already closing.
                            if(!isFinishing()) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }, 1000);
                }
            }

        };
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "5c13c14bfad88b12d850a696aab6e27f", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "5c13c14bfad88b12d850a696aab6e27f", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // userCenter is set before the login check, so it is never null later, not even on the
        // path where the activity finishes.
        userCenter = UserCenter.getInstance((Context) this);
        // Returning right after finish skips setTheme and initViews, so no layout is inflated and
        // oldPassword and newPassword stay null on this path.
        if(!userCenter.isLogin()) {//没有登录
            finish();
            return;
        }
        // The theme is applied after super.onCreate but before initViews calls setContentView, so
        // the inflated views pick it up.
        setTheme(R.style.LoginTheme);
        initViews();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "90352c932532dc6d8504dfabd3a9168c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "90352c932532dc6d8504dfabd3a9168c", new Class[0], void.class);
            return;
        }
        super.onResume();
        // A page-view event is logged on every resume, including each return from the help page.
        AnalyticsUtils.logPageView(this, "b_rqt85ws5", "c_16ukroju");
    }

    @Override
    @TargetApi(17)
    public boolean isFinishing() {
        // Reports true while finishing and, on API 17 and up, once the activity is destroyed; the
        // SDK check guards isDestroyed, which does not exist below that level.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "37b93cc8a2e8d708256f0ddd1a9a8fe8", 4611686018427387904L, new Class[0], boolean.class)
                ? (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "37b93cc8a2e8d708256f0ddd1a9a8fe8", new Class[0], boolean.class)
                : super.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cfc4a856270e6869c93722cff6d17d22", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cfc4a856270e6869c93722cff6d17d22", new Class[0], void.class);
            return;
        }
        // Leaving by back always reports RESULT_CANCELED, so the caller can tell it apart from the
        // RESULT_OK sent after a successful change.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f52a0a1a761b7f4a23c00cda92a6c915", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f52a0a1a761b7f4a23c00cda92a6c915", new Class[0], void.class);
            return;
        }
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.passport_activity_set_password);
        initToolbar();
        oldPassword = (PassportEditText) findViewById(R.id.old_password);
        ViewUtils.setHint(oldPassword, getString(R.string.passport_register_set_password_input_tips), 18);
        oldPassword.setEnableLength(8);
        // Each eye starts with the password hidden and controls only the field it is bound to; the
        // clear view is bound to the same field.
        PassportPasswordEye passwordEye = (PassportPasswordEye) findViewById(R.id.password_old_eye_img);
        passwordEye.setPasswordVisible(false);
        passwordEye.setControlerView(oldPassword);
        addLengthWatcher(oldPassword);
        PassportClearTextView clean = (PassportClearTextView) findViewById(R.id.password_modify_clean);
        clean.setControlerView(oldPassword);

        // The new-password field gets the same wiring as the old one, with its own eye, clear view
        // and length watcher.
        newPassword = (PassportEditText) findViewById(R.id.new_password);
        ViewUtils.setHint(newPassword, getString(R.string.passport_register_set_password_confirm_tips), 18);
        newPassword.setEnableLength(8);
        PassportPasswordEye newpasswordEye = (PassportPasswordEye) findViewById(R.id.password_new_eye_img);
        newpasswordEye.setPasswordVisible(false);
        newpasswordEye.setControlerView(newPassword);
        addLengthWatcher(newPassword);
        PassportClearTextView newclean = (PassportClearTextView) findViewById(R.id.password_modify_new_clean);
        newclean.setControlerView(newPassword);


        // Both fields are registered with the submit button, which then gets a click action that
        // reads them through buildParams.
        PassportButton mSubmit = (PassportButton) findViewById(R.id.submit);
        mSubmit.addInputView(oldPassword);
        mSubmit.addInputView(newPassword);
        mSubmit.setClickAction(new ClickAction() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "b12cf6dbe6c504b253c075a81a842f4f", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "b12cf6dbe6c504b253c075a81a842f4f", new Class[]{View.class}, void.class);
                    return;
                }
                // The keyboard is hidden first so it does not cover the toast or the screen while
                // the request runs.
                ViewUtils.hideSoftInput(SettingPasswordActivity.this);
                ModifyPasswordParams params = buildParams();
                // When the params report the two values as inconsistent, only a toast is shown and
                // no request is sent.
                if (!params.isPasswordConsistent()) {
                    PassportToast.makeText(SettingPasswordActivity.this, R.string.passport_modify_password_different_password).show();
                } else {
                    requestModify(params);
                }
                // The click event is logged on every tap, whether a request was sent or the
                // mismatch toast was shown.
                AnalyticsUtils.logClick(SettingPasswordActivity.this, "b_6dosu8tl", "c_16ukroju");
            }
        });
    }

    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "afa764dffb42e33bf2bb131b8a82c35d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "afa764dffb42e33bf2bb131b8a82c35d", new Class[0], void.class);
            return;
        }
        PassportToolbar toolbar = (PassportToolbar) findViewById(R.id.passport_toolbar);
        setSupportActionBar(toolbar);
	    // The back icon and the menu text both take the theme color from ViewUtils.getThemeColor.
	    toolbar.setBackImageColor(ViewUtils.getThemeColor(this));
        toolbar.setMenuTextColor(ViewUtils.getThemeColor(this));
        // The help menu item hands navigation to HelpNavigator with this activity as context.
        toolbar.setMenu(R.string.passport_menu_help, new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onClick(View v) {
				if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2a77f692c84991e7e8b6df3563735212", 4611686018427387906L, new Class[]{View.class}, void.class)) {
					PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2a77f692c84991e7e8b6df3563735212", new Class[]{View.class}, void.class);
					return;
				}
                HelpNavigator.openHelpPage(SettingPasswordActivity.this);
            }
        });
    }

    private void requestModify(ModifyPasswordParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, "6048e4af105e371608a1604c9fdc8b55", 4611686018427387904L, new Class[]{ModifyPasswordParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, "6048e4af105e371608a1604c9fdc8b55", new Class[]{ModifyPasswordParams.class}, void.class);
            return;
        }
        // A new request object is fetched on each submit; callback, params and activity are all
        // set before send, so the request is complete when it goes out.
        NetWorkRequest request = ServiceFactory.getInstance().getService(NetWorkServiceType.TYPE_MODIFY_PASSWORD);
        request.setCallback(callback);
        request.setParams(params);
        request.setActivity(this);
        request.send();
    }

    private ModifyPasswordParams buildParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4574325006c8ac90afb9477bab365174", 4611686018427387904L, new Class[0], ModifyPasswordParams.class)) {
            return (ModifyPasswordParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4574325006c8ac90afb9477bab365174", new Class[0], ModifyPasswordParams.class);
        }
        ModifyPasswordParams params = new ModifyPasswordParams();
        // All three fields go through ParamEncoder.encode: extraParam from an empty string, the
        // passwords from each field's getParamAction value.
        params.extraParam = ParamEncoder.encode("");
        params.oldPassword = ParamEncoder.encode(oldPassword.getParamAction());
        params.newPassword = ParamEncoder.encode(newPassword.getParamAction());
        return params;
    }

    private void addLengthWatcher(PassportEditText editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, this, patchRedirect, false, "ddf3f0dbc212c56f7d4985d566384775", 4611686018427387904L, new Class[]{PassportEditText.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{editText}, this, patchRedirect, false, "ddf3f0dbc212c56f7d4985d566384775", new Class[]{PassportEditText.class}, void.class);
            return;
        }
        // Each field gets its own watcher instance, which holds a reference to that field so it
        // can rewrite its text.
        editText.addTextChangedListener(new PasswordLengthWatcher(editText));
    }

    /**
     * Caps a single field at maxPasswordLength characters; only onTextChanged does any work, and
     * the other two callbacks are empty.
     */
    private class PasswordLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;
        private PassportEditText editText;

        /**
         * The field is stored only when the call is not redirected; otherwise PatchProxy handles
         * construction and editText stays null.
         */
        public PasswordLengthWatcher(PassportEditText editText) {
            if (PatchProxy.isSupport(new Object[]{SettingPasswordActivity.this, editText}, this, patchRedirect, false, "230f5ee66eca035dc07ea088b9360069", 4611686018427387904L, new Class[]{SettingPasswordActivity.class, PassportEditText.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{SettingPasswordActivity.this, editText}, this, patchRedirect, false, "230f5ee66eca035dc07ea088b9360069", new Class[]{SettingPasswordActivity.class, PassportEditText.class}, void.class);
            } else {
                this.editText = editText;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "ce2668e8f9e64fd9bced6855cfa58f61", 4611686018427387904L, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "ce2668e8f9e64fd9bced6855cfa58f61", new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class);
                return;
            }
            // Example: pasting 40 characters gives s.length() 40, which is over 32, so a toast is
            // shown and the text is replaced by its first 32 characters; input of 32 or fewer
            // characters passes unchanged.
            if (s.length() > maxPasswordLength) {
                PassportToast.makeText(SettingPasswordActivity.this, R.string.passport_tips_password_exceed_length).show();
                CharSequence subSequence = s.subSequence(0, maxPasswordLength);
                // The watcher is detached so the setText below does not call onTextChanged again
                // while the text is being replaced, and it is attached again afterwards to keep
                // enforcing the cap.
                editText.removeTextChangedListener(this);
                editText.setText(subSequence.toString());
                // Position 32 is valid because the text was just set to exactly 32 characters,
                // which puts the cursor at its end.
                editText.setSelection(maxPasswordLength);
                editText.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
