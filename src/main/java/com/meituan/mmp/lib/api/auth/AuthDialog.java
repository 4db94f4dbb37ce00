/*
 * Shows a full-window consent dialog asking the user to grant an app, described by an AppConfig,
 * either a permission scope or its phone number, and reports the choice through an
 * AuthScopeUtil.AuthCallback. The constructor inflates the layout and wires the two buttons once.
 * Later, showWithScope or showPhoneAuth fills the shared views, stores the config, type label and
 * callback, and calls show(). Agree, refuse and cancel report 1, -1 and 0, and button clicks are
 * also logged. Each method first asks PatchProxy whether a patch handles it, and if so dispatches
 * there and skips its own body.
 */
package com.meituan.mmp.lib.api.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.hera.R;
import com.meituan.mmp.main.Logger;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public class AuthDialog extends Dialog implements View.OnClickListener {

    /**
     * Static hook passed to every PatchProxy check in this class; the dispatch branch runs only
     * when PatchProxy reports support for the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by either show method just before show(). onClick and cancel call it without a null
     * check, so the dialog must be opened through those methods.
     */
    public
    AuthScopeUtil.AuthCallback callback;
    private ImageView icon;
    private TextView appNameView;
    private TextView scopeView;
    private TextView scopeReasonView;
    private TextView phoneView;
    private TextView phoneFromView;
    /**
     * Host activity: its visible display frame sizes the window, and its finishing state gates
     * show().
     */
    private Activity activity;
    private AppConfig authInfo;
    /**
     * Label logged with each button click: AuthScopeUtil.getAuthType(name) for scope requests, a
     * fixed phone-number label for phone requests.
     */
    private String authType;

    public AuthDialog(Activity context) {
        super(context, R.style.MMPDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cf7526c73af920b3c3885a4838cb1ba1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cf7526c73af920b3c3885a4838cb1ba1");
            return;
        }
        activity = context;
        setContentView(R.layout.mmp_dialog_auth);
        icon = findViewById(R.id.mmp_auth_icon);
        appNameView = findViewById(R.id.mmp_auth_app_name);
        scopeView = findViewById(R.id.mmp_auth_scope);
        scopeReasonView = findViewById(R.id.mmp_auth_scope_reason);
        phoneView = findViewById(R.id.mmp_auth_phone);
        phoneFromView = findViewById(R.id.mmp_auth_phone_from);

        // Only these two buttons route to onClick, so the id checks there cover every click the
        // dialog receives.
        findViewById(R.id.mmp_auth_refuse).setOnClickListener(this);
        findViewById(R.id.mmp_auth_agree).setOnClickListener(this);

        // Size the dialog window to the activity's visible display frame.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // For example, a frame of left 0, right 1080, top 63, bottom 2340 gives a 1080 by 2277
            // window, leaving out the area above the frame.
            layoutParams.width = rect.right - rect.left;
            layoutParams.height = rect.bottom - rect.top;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "762d4cf9e61bef7424984cd2270c1b46", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "762d4cf9e61bef7424984cd2270c1b46");
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.mmp_auth_agree) {
            // Agree reports 1, then logs the click with the app id, app name, authType and the
            // agree button label.
            callback.onResult(1);
            MMPEnvHelper.getLogger().mgeClick(authInfo.getAppId(),
                    "c_group_fv80awch",
                    "b_group_y4e7xybd_mc",
                    new Logger.ParamsBuilder()
                            .put("title", authInfo.getAppName())
                            .put("type", authType)
                            .put("button_name", "同意").build()
            );
        } else if (viewId == R.id.mmp_auth_refuse) {
            // Refuse reports -1 and logs the same event with the refuse label.
            callback.onResult(-1);
            MMPEnvHelper.getLogger().mgeClick(authInfo.getAppId(),
                    "c_group_fv80awch",
                    "b_group_y4e7xybd_mc",
                    new Logger.ParamsBuilder()
                            .put("title", authInfo.getAppName())
                            .put("type", authType)
                            .put("button_name", "拒绝").build()
            );
        }
        // dismiss() does not go through cancel(), so a button click delivers exactly one result
        // and never the extra 0.
        dismiss();
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d0e464bd41846d997d41f59b1257cb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d0e464bd41846d997d41f59b1257cb7");
            return;
        }
        // Back press or an outside touch reaches here through the framework; the window closes
        // first, then the callback receives 0.
        super.cancel();
        callback.onResult(0);
    }

    public void showWithScope(AppConfig authInfo, String name, String scopeName, AuthScopeUtil.AuthCallback callback) {
        if (PatchProxy.isSupport(new Object[]{authInfo, name, scopeName, callback}, this, changeQuickRedirect, false, "5056c440a8c8e2971010ce6d468ff96f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authInfo, name, scopeName, callback}, this, changeQuickRedirect, false, "5056c440a8c8e2971010ce6d468ff96f");
            return;
        }
        this.authInfo = authInfo;
        // The icon at authInfo.getIconPath() is requested through Picasso into the shared icon
        // view.
        Picasso.h(getContext()).c(authInfo.getIconPath()).a(icon);
        appNameView.setText(authInfo.getAppName());

        scopeView.setText(scopeName);
        String reason = authInfo.getScopeReason(name);
        authType = AuthScopeUtil.getAuthType(name);

        // An empty or null reason hides the row; a non-empty reason shows it again.
        if (TextUtils.isEmpty(reason)) {
            scopeReasonView.setVisibility(View.GONE);
        } else {
            // The reason's visibility is set in both branches because this dialog instance may be
            // reused for several requests.
            scopeReasonView.setText(reason);
            scopeReasonView.setVisibility(View.VISIBLE);
        }
        ((View) phoneView.getParent()).setVisibility(View.GONE);

        // The phone row hidden just above stays hidden for scope requests, even if an earlier
        // showPhoneAuth on this same instance made it visible.
        this.callback = callback;
        show();
    }

    /**
     * Phone-number variant. It hides the scope reason and the phone view, and shows (in the phone
     * row a scope request hid) which host app the bound number comes from.
     */
    public void showPhoneAuth(AppConfig authInfo, AuthScopeUtil.AuthCallback callback) {
        if (PatchProxy.isSupport(new Object[]{authInfo, callback}, this, changeQuickRedirect, false, "0b4e9a58bbf2e3c85df4e981309e97d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authInfo, callback}, this, changeQuickRedirect, false, "0b4e9a58bbf2e3c85df4e981309e97d1");
            return;
        }
        this.authInfo = authInfo;
        Picasso.h(getContext()).c(authInfo.getIconPath()).a(icon);
        appNameView.setText(authInfo.getAppName());

        // Phone requests use a fixed request title instead of a caller-supplied scope name.
        scopeView.setText("获取你的手机号码");
        scopeReasonView.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
        ((View) phoneView.getParent()).setVisibility(View.VISIBLE);
        // If getAppName fails it returns an empty string, so only the fixed suffix is shown.
        phoneFromView.setText(getAppName(getContext()) + "绑定手机号");

        this.callback = callback;
        // Set here, after the views are filled, so the logging in onClick sees the phone label.
        authType = "手机号码";
        show();
    }

    private static String getAppName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d6fea0a63b18577efdd519b00310a675", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d6fea0a63b18577efdd519b00310a675");
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A labelRes of 0 means the label is stored as plain text, so nonLocalizedLabel is
            // used; otherwise the string resource is resolved. A null nonLocalizedLabel makes
            // toString throw, and the catch then returns an empty string.
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        } catch (Throwable t) {
            return "";
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40ca24d651c3d61d6990f0ee798434da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40ca24d651c3d61d6990f0ee798434da");
            return;
        }
        try {
            // When the activity is finishing, canShow is false and nothing is shown, so no result
            // reaches the callback. Exceptions from super.show() are printed and swallowed.
            if (canShow()) {
                super.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb636863229da0a3e098bc4a67263d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb636863229da0a3e098bc4a67263d64");
            return;
        }
        try {
            // Exceptions from the framework dismiss are printed instead of thrown, so onClick
            // still returns normally after reporting the result.
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean canShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5e3b929ef0f8754a46addd16a440ce0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5e3b929ef0f8754a46addd16a440ce0");
        }
        // Only the finishing flag is checked here; any other failure to attach the window falls to
        // the catch in show().
        return !activity.isFinishing();
    }
}
