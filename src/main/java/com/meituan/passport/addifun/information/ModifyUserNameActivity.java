/*
 * Lets a signed-in user change their username. onCreate fills the edit field with the current
 * username and wires the submit button to that field, an enable controller and a before-click
 * listener. It then makes a modify-username network request the button's click action, with the
 * request's parameter encoded from the field's param action. On success, onModifySuccess writes
 * the returned username into the stored user, shows a toast, sets RESULT_OK and closes the screen.
 * countWeightedLength and isValidName hold the length rule, and checkValidName exposes it
 * statically.
 */
package com.meituan.passport.addifun.information;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.params.ParamEncoder;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.RequestParam;
import com.meituan.passport.service.NetWorkRequest;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.PassportToast;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModifyUserNameActivity extends BaseActivity {
    /**
     * Patch hook checked at the top of every method here: when PatchProxy.isSupport reports a
     * redirect, the dispatched call replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PassportButton submitButton;
    private PassportEditText usernameEdit;
    private UserCenter userCenter;
    /**
     * Created in onCreate, so it is null until then; it carries an encoded String parameter and
     * yields a User on success.
     */
    private NetWorkRequest<RequestParam<String>, User> modifyUserNameRequest;

    public ModifyUserNameActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13b83423140581196d6f07e112f1c2f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13b83423140581196d6f07e112f1c2f6", new Class[0], Void.TYPE);
        }
    }

    // Length of the text where every wide character counts twice.
    public static int countWeightedLength(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "ac023fc5dd0f422613b87b60769b624d", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "ac023fc5dd0f422613b87b60769b624d", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Counts only the wide characters; adding len at the end counts each of them a second
        // time.
        int bytes = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            if (ViewUtils.isWideChar(text.charAt(i))) {
                bytes++;
            }
        }
        // Example: "ab" followed by two wide characters gives len 4 and bytes 2, so the result is
        // 6; an empty string gives 0, and a null text throws at text.length().
        return bytes + len;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d20255865eeb3d497c4ebe3992e4cf6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d20255865eeb3d497c4ebe3992e4cf6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_user_modify_username);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        this.userCenter = UserCenter.getInstance((Context) this);
        this.usernameEdit = (PassportEditText) findViewById(R.id.user_name);
        this.submitButton = (PassportButton) findViewById(R.id.submit);
        // Ties the button to the edit field before the enable controller is attached, so the
        // controller governs a field the button already watches.
        this.submitButton.bindEditText(this.usernameEdit);
        this.usernameEdit.setEnableControler(UserNameEnableController.create(this));
        // Defaults to an empty string so setText and setSelection always get a non-null value when
        // nobody is logged in.
        String str = "";
        if (this.userCenter.isLoggedIn()) {
            str = this.userCenter.getUser().username;
        }
        this.usernameEdit.setText(str);
        // Puts the cursor after the prefilled name; str.length() matches the text set on the line
        // above.
        this.usernameEdit.setSelection(str.length());
        this.modifyUserNameRequest = ServiceFactory.getInstance().create(NetWorkServiceType.TYPE_MODIFY_USER_NAME);
        // The parameter is built once here from the edit field's param action, not at each click.
        this.modifyUserNameRequest.setParam(new RequestParam(ParamEncoder.encode(this.usernameEdit.getParamAction())));
        this.modifyUserNameRequest.setContainer(this);
        this.modifyUserNameRequest.setSuccessCallback(ModifySuccessCallback.create(this));
        // The before-click listener is set next to the click action, and the click action is the
        // request object itself.
        this.submitButton.setBeforeClickActionListener(ErrorLogAction.create(this));
        this.submitButton.setClickAction(this.modifyUserNameRequest);
    }

    public void hideSoftInput(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ca61eef443beb8f52d592496d0ada724", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ca61eef443beb8f52d592496d0ada724", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view argument is unused; the keyboard is always hidden for usernameEdit.
            ViewUtils.hideSoftInput(this, this.usernameEdit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "72c846f0fe4a9d219bd3c265a5d4b152", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "72c846f0fe4a9d219bd3c265a5d4b152", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean isValidName(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "82e036190511774f0c591a007cb96e32", 4611686018427387904L, new Class[]{Editable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "82e036190511774f0c591a007cb96e32", new Class[]{Editable.class}, Boolean.TYPE)).booleanValue();
        } else if (countWeightedLength(editable.toString()) >= 4) {
            return true;
        } else {
            return false;
        }
    }

    public void onModifySuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "031c26535c31e2b9fee79d9f05edf626", 4611686018427387904L, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "031c26535c31e2b9fee79d9f05edf626", new Class[]{User.class}, Void.TYPE);
        } else if (user != null) {
            User currentUser = this.userCenter.getUser();
            // Only the username is copied onto the stored user; its other fields are kept before
            // updateUser saves it.
            currentUser.username = user.username;
            this.userCenter.updateUser(currentUser);
            PassportToast.make(this.submitButton, R.string.passport_user_info_modify_success).g();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Static bridge to the private isValidName, checking the given activity's rule for the given
     * text.
     */
    public static boolean checkValidName(ModifyUserNameActivity activity, Editable editable) {
        return activity.isValidName(editable);
    }
}
