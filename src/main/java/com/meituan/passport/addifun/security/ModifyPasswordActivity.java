/*
 * Screen that lets a logged-in user either set a first password or change an existing one,
 * depending on whether the stored user's hasPassword is 0. onCreate loads the layout and the user,
 * and initViews wires two password fields with visibility toggles, clear buttons and a
 * 32-character length watcher, relabelling them when a password is being set. Tapping submit
 * builds a ModifyPasswordParams from the fields, rejects unequal entries in setting mode, then
 * sends it through a network service with this activity as the result callback. onModifyResult
 * copies the returned token and levels into the stored user, marks it as having a password and
 * leaves the page. Most methods first offer the call to PatchProxy and skip their own body when it
 * dispatches the call elsewhere.
 */
package com.meituan.passport.addifun.security;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.params.ParamEncoder;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ModifyPasswordParams;
import com.meituan.passport.service.NetWorkRequest;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.PassportToast;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.passport.view.PassportPasswordEye;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModifyPasswordActivity extends BaseActivity implements ResultCallback {
    /**
     * Static hook passed to every PatchProxy.isSupport call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_PASSWORD_LENGTH = 32;
    protected UserCenter userCenter;
    /**
     * Rebuilt on every submit by buildRequest and then read by isInputInvalid and sendRequest, so
     * it must be built before either of them runs.
     */
    private ModifyPasswordParams modifyRequest;
    private PassportEditText oldPasswordEdit;
    private PassportEditText newPasswordEdit;
    /**
     * Replaced by a freshly created service on each send, so at most the latest request is
     * referenced here.
     */
    private NetWorkRequest<ModifyPasswordParams, User> requestService;

    public ModifyPasswordActivity() {
        // When PatchProxy reports a redirect, the constructor is dispatched to it; otherwise the
        // constructor does nothing beyond the superclass constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a7bca0775761c8358f9c306ab982196", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a7bca0775761c8358f9c306ab982196", new Class[0], Void.TYPE);
        }
    }

    /**
     * These static forwarders let the anonymous submit ClickAction call the private buildRequest,
     * isInputInvalid and sendRequest in a fixed order.
     */
    public static void buildRequestFor(ModifyPasswordActivity modifyPasswordActivity) {
        modifyPasswordActivity.buildRequest();
    }

    public static boolean checkInputInvalid(ModifyPasswordActivity modifyPasswordActivity) {
        return modifyPasswordActivity.isInputInvalid();
    }

    public static void sendRequestFor(ModifyPasswordActivity modifyPasswordActivity) {
        modifyPasswordActivity.sendRequest();
    }

    @Override
    public void onSuccess(Object obj) {
        // The network service reports back through ResultCallback with an Object; the cast assumes
        // it is a User and would throw ClassCastException otherwise.
        onModifyResult((User) obj);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "90bb206444245df008fae31c2df8f2ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "90bb206444245df008fae31c2df8f2ee", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.passport_activity_user_modify);
        // userCenter must be set before initViews, because the toolbar title and the setting-mode
        // checks read the stored user through it.
        this.userCenter = UserCenter.getInstance((Context) this);
        // When no user is logged in the activity is finished, but execution still continues into
        // initViews below.
        if (!this.userCenter.isLogin()) {
            finish();
        }
        initViews();
    }

    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aaed75c9a753e4c3d9058bed64193fcb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aaed75c9a753e4c3d9058bed64193fcb", new Class[0], Void.TYPE);
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.passport_modify_password_toolbar_background));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = (TextView) toolbar.findViewById(R.id.title_text);
        textView.getPaint().setFakeBoldText(true);
        // A missing user or any nonzero hasPassword shows the modify title; only an existing user
        // with hasPassword equal to 0 gets the set-password title.
        if (this.userCenter.getUser() == null || this.userCenter.getUser().hasPassword != 0) {
            textView.setText(R.string.passport_user_password_modify_title);
        } else {
            textView.setText(R.string.passport_user_password_set_title);
        }
        TextView textView2 = (TextView) findViewById(R.id.close_button);
        textView2.setBackgroundResource(R.drawable.passport_actionbar_back);
        // The back drawable is tinted with the theme colour from ViewUtils, so the icon follows
        // the current theme.
        ViewCompat.setBackgroundTintList(textView2, ColorStateList.valueOf(ViewUtils.getThemeColor((Context) this)));
        // The click listener sits on the surrounding layout rather than on the text view, and it
        // routes to onCloseClicked, which acts like the system back key.
        toolbar.findViewById(R.id.close_button_layout).setOnClickListener(this::onCloseClicked);
    }

    public void onCloseClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b129c172d5d25ba22342c47902900091", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b129c172d5d25ba22342c47902900091", new Class[]{View.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9684ee4b549693723c2c70eee8ec0f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9684ee4b549693723c2c70eee8ec0f6", new Class[0], Void.TYPE);
            return;
        }
        initToolbar();
        this.oldPasswordEdit = (PassportEditText) findViewById(R.id.old_password);
        TextView textView = (TextView) findViewById(R.id.current_password_title);
        ViewUtils.setHint(this.oldPasswordEdit, getString(R.string.passport_enter_old_password), 15);
        PassportPasswordEye passportPasswordEye = (PassportPasswordEye) findViewById(R.id.password_old_eye_img);
        // Both fields start with their text hidden; each eye view is bound to its own field so it
        // can toggle that field's visibility.
        passportPasswordEye.setPasswordVisible(false);
        passportPasswordEye.setControlerView(this.oldPasswordEdit);
        addLengthWatcher(this.oldPasswordEdit);
        ((PassportClearTextView) findViewById(R.id.password_modify_clean)).setControlerView(this.oldPasswordEdit);
        this.newPasswordEdit = (PassportEditText) findViewById(R.id.new_password);
        TextView textView2 = (TextView) findViewById(R.id.new_password_title);
        ViewUtils.setHint(this.newPasswordEdit, getString(R.string.passport_enter_new_password), 15);
        PassportPasswordEye passportPasswordEye2 = (PassportPasswordEye) findViewById(R.id.password_new_eye_img);
        passportPasswordEye2.setPasswordVisible(false);
        passportPasswordEye2.setControlerView(this.newPasswordEdit);
        // The new-password field gets an enable length of 8 here; the first field gets the same
        // value only in setting mode.
        this.newPasswordEdit.setEnableLength(8);
        addLengthWatcher(this.newPasswordEdit);
        ((PassportClearTextView) findViewById(R.id.password_modify_new_clean)).setControlerView(this.newPasswordEdit);
        if (isSettingPassword()) {
            // Setting a first password: the two fields become password and its confirmation.
            textView.setText(R.string.passport_user_password);
            if (textView.getLayoutParams() != null) {
                // Layout params may be null before the view is attached, so the label is widened
                // to 70dp only when they exist.
                textView.getLayoutParams().width = ViewUtils.dp2px(this, 70.0f);
            }
            ViewUtils.setHint(this.oldPasswordEdit, getString(R.string.passport_modify_password_enter_password), 15);
            textView2.setText(R.string.passport_user_password_new_again);
            if (textView2.getLayoutParams() != null) {
                textView2.getLayoutParams().width = ViewUtils.dp2px(this, 70.0f);
            }
            ViewUtils.setHint(this.newPasswordEdit, getString(R.string.passport_modify_password_enter_password_again), 15);
            // The extra tips view is shown only when a first password is being set; in change mode
            // it keeps its layout visibility.
            findViewById(R.id.dynamic_password_tips).setVisibility(View.VISIBLE);
            // In setting mode the first field holds the new password itself, so it receives the
            // same enable length as the confirmation field.
            this.oldPasswordEdit.setEnableLength(8);
        }
        PassportButton passportButton = (PassportButton) findViewById(R.id.submit);
        // The submit button is tied to both fields through addControlerView, so it tracks the
        // old-password and new-password inputs together.
        passportButton.addControlerView(this.oldPasswordEdit);
        passportButton.addControlerView(this.newPasswordEdit);
        passportButton.setClickAction(new ClickAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0246a1679f726a730d2e64b3614058af", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0246a1679f726a730d2e64b3614058af", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The keyboard is hidden first, then the request is built before validation,
                // because checkInputInvalid reads the freshly built modifyRequest; a mismatch
                // shows a toast and nothing is sent.
                ViewUtils.hideSoftInput(ModifyPasswordActivity.this);
                ModifyPasswordActivity.buildRequestFor(ModifyPasswordActivity.this);
                if (ModifyPasswordActivity.checkInputInvalid(ModifyPasswordActivity.this)) {
                    PassportToast.makeText(ModifyPasswordActivity.this, R.string.passport_modify_password_different_password).show();
                } else {
                    ModifyPasswordActivity.sendRequestFor(ModifyPasswordActivity.this);
                }
            }
        });
    }

    private boolean isInputInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4effdf79bf944a25597f84839014124", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4effdf79bf944a25597f84839014124", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only setting mode can fail here, when the password and its confirmation differ according
        // to passwordsMatch; in change mode the confirmation is the same encoded value as the
        // password, and the method returns false without checking.
        return isSettingPassword() && !this.modifyRequest.passwordsMatch();
    }

    private void sendRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e1a63e49db02cd9a7ad42bddfa8e294", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e1a63e49db02cd9a7ad42bddfa8e294", new Class[0], Void.TYPE);
            return;
        }
        // A new service of the modify-password type is created on every send; callback, params and
        // container are all set before send so the result reaches onSuccess on this activity.
        this.requestService = ServiceFactory.getInstance().createService(NetWorkServiceType.TYPE_MODIFY_PASSWORD);
        this.requestService.setResultCallback((ResultCallback) this);
        this.requestService.setParams(this.modifyRequest);
        this.requestService.setContainer((FragmentActivity) this);
        this.requestService.send();
    }

    private void buildRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7890f6c2d4150bd09267c8ab46e99e3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7890f6c2d4150bd09267c8ab46e99e3d", new Class[0], Void.TYPE);
            return;
        }
        // A fresh params object per submit ensures no field from an earlier attempt carries over
        // into this one.
        this.modifyRequest = new ModifyPasswordParams();
        if (isSettingPassword()) {
            // No old password yet: both fields carry the new password and its confirmation.
            this.modifyRequest.oldPassword = ParamEncoder.encode("");
            this.modifyRequest.password = ParamEncoder.encode(this.oldPasswordEdit.getParamAction());
            this.modifyRequest.confirmPassword = ParamEncoder.encode(this.newPasswordEdit.getParamAction());
            return;
        }
        // Change mode: the first field is the current password and the second is the new one.
        this.modifyRequest.oldPassword = ParamEncoder.encode(this.oldPasswordEdit.getParamAction());
        this.modifyRequest.password = ParamEncoder.encode(this.newPasswordEdit.getParamAction());
        // The confirmation reuses the already-encoded new password, because this mode has only one
        // field for the new password.
        this.modifyRequest.confirmPassword = this.modifyRequest.password;
    }

    private void addLengthWatcher(PassportEditText passportEditText) {
        if (PatchProxy.isSupport(new Object[]{passportEditText}, this, changeQuickRedirect, false, "a56e093e46350998cd30b98411ec8a49", 4611686018427387904L, new Class[]{PassportEditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passportEditText}, this, changeQuickRedirect, false, "a56e093e46350998cd30b98411ec8a49", new Class[]{PassportEditText.class}, Void.TYPE);
        } else {
            // Each field gets its own watcher instance, because the watcher rewrites the text of
            // the specific field it was built with.
            passportEditText.addTextChangedListener(new PasswordLengthWatcher(passportEditText));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "1733d8c817268b5546b5b7c24422fc63", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "1733d8c817268b5546b5b7c24422fc63", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The toolbar's home item behaves like the back key; every other item is left to the
        // superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10f1a8b5671a04f33f6037dd6e69fbf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10f1a8b5671a04f33f6037dd6e69fbf8", new Class[0], Void.TYPE);
        } else {
            // BaseActivity calls this hook, and this screen always applies the login theme.
            setTheme(R.style.LoginTheme);
        }
    }

    public void onModifyResult(User user) {
        // Nothing happens when the page is already finishing or the stored user is gone; in that
        // case exitPage is not called either.
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "8ed9a2ebe6fd4c1b586908dd706deaf5", 4611686018427387904L, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "8ed9a2ebe6fd4c1b586908dd706deaf5", new Class[]{User.class}, Void.TYPE);
        } else if (isFinishing() || this.userCenter.getUser() == null) {
        } else {
            // A null result skips the toast and the user update, but the page is still exited
            // below.
            if (user != null) {
                if (isSettingPassword()) {
                    PassportToast.makeText(this, R.string.passport_user_info_modify_set_success).show();
                } else {
                    PassportToast.makeText(this, R.string.passport_user_info_modify_update_success).show();
                }
                // The stored user object is updated in place and then handed back to updateUser,
                // so fields the response lacks, such as name, keep their stored values.
                User currentUser = this.userCenter.getUser();
                currentUser.token = user.token;
                // hasPassword is forced to 1, so any later isSettingPassword check for this user
                // returns false and the page would show change mode.
                currentUser.hasPassword = 1;
                currentUser.passwordLevel = user.passwordLevel;
                currentUser.safetyLevel = user.safetyLevel;
                this.userCenter.updateUser(currentUser);
            }
            exitPage();
        }
    }

    // True when the user has no password yet, so the page sets one instead of changing it.
    private boolean isSettingPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0d2d98fa95aa544aacedde6bea2d982", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0d2d98fa95aa544aacedde6bea2d982", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // For example, a null user gives false (change mode), hasPassword 0 gives true, and any
        // other value such as 1 gives false.
        return this.userCenter.getUser() != null && this.userCenter.getUser().hasPassword == 0;
    }

    /**
     * TextWatcher that cuts a field's text down to 32 characters whenever an edit makes it longer
     * and shows a toast about the limit.
     */
    private class PasswordLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PassportEditText editText;

        public PasswordLengthWatcher(PassportEditText passportEditText) {
            if (PatchProxy.isSupport(new Object[]{ModifyPasswordActivity.this, passportEditText}, this, changeQuickRedirect, false, "7c3fdff56d8ed2c4362a3db728271566", 4611686018427387904L, new Class[]{ModifyPasswordActivity.class, PassportEditText.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ModifyPasswordActivity.this, passportEditText}, this, changeQuickRedirect, false, "7c3fdff56d8ed2c4362a3db728271566", new Class[]{ModifyPasswordActivity.class, PassportEditText.class}, Void.TYPE);
            } else {
                // The field is kept so the watcher can rewrite its text and cursor and detach and
                // reattach itself.
                this.editText = passportEditText;
            }
        }

        /**
         * TextWatcher requires this callback; all the work is done in onTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Exactly 32 characters are allowed; only a longer text triggers the toast and the
            // truncation below.
            if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "0e2d4281a6347dcd07c4ff0c37f6229a", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "0e2d4281a6347dcd07c4ff0c37f6229a", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (charSequence.length() > 32) {
                PassportToast.makeText(ModifyPasswordActivity.this, R.string.passport_tips_password_exceed_length).show();
                // For example, pasting 40 characters keeps the first 32 and drops the last 8.
                CharSequence subSequence = charSequence.subSequence(0, 32);
                // The watcher detaches itself before setText, since setText would otherwise fire
                // onTextChanged again on this same watcher while it is still running.
                this.editText.removeTextChangedListener(this);
                this.editText.setText(subSequence.toString());
                // The cursor is put at index 32, the end of the shortened text, and the watcher is
                // reattached so later edits are checked again.
                this.editText.setSelection(32);
                this.editText.addTextChangedListener(this);
            }
        }

        /**
         * Also required by TextWatcher and left empty, because the length is already enforced in
         * onTextChanged.
         */
        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
