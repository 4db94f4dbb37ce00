/*
 * Runs a settings screen that shows the app version, offers logout when an account is signed in,
 * opens an about page, and runs a two-step account-removal flow that ends in a phone call. onStart
 * fills in the version text and wires the row clicks to onClick, which routes every click by view
 * id, whether it comes from a row or a dialog button. Logout goes through a confirm dialog, then
 * clears the account, the home cache and the home status before finishing. The removal flow shows
 * a first dialog; its confirm button swaps it for a call dialog, whose confirm requests CALL_PHONE
 * before dialing. Most methods first offer their call to PatchProxy and skip their own body when
 * it is dispatched there.
 */
package com.meituan.retail.c.android.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.AccountManager;
import com.meituan.retail.c.android.report.EventReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.home.HomePageCache;
import com.meituan.retail.c.android.ui.home.status.HomeStatusStore;
import com.meituan.retail.android.utils.AppUtils;
import com.meituan.retail.android.utils.DebugUtils;
import com.meituan.retail.android.utils.DevEnvUtils;
import com.meituan.retail.android.utils.LogUtils;
import com.meituan.retail.android.utils.ToastUtils;
import com.meituan.retail.c.android.widget.ConfirmDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The layout rows and the buttons inside both dialogs all use this activity as their click
 * listener, so onClick has to know every id that any of them can carry.
 */
public class SettingActivity extends RetailBaseActivity implements View.OnClickListener {
    /**
     * Static hook passed into each PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    private View logOutView;
    private View aboutUsView;
    private TextView versionNameView;
    private TextView logOffView;

    /**
     * These hold the most recently shown dialogs so onClick can dismiss them later. Each stays
     * null until its show method first runs, and every later show replaces the reference.
     */
    private Dialog logOffDialog;
    private Dialog callPhoneDialog;

    public SettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "be44648abafb801e0ed6c37b9c95bc72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "be44648abafb801e0ed6c37b9c95bc72", new Class[0], Void.TYPE);
        }
    }

    /**
     * Launches this screen from any Context. The intent carries no extras, so the screen needs no
     * input.
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "43b7ac50cd1efaeb5b75c008d4bc1e0c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "43b7ac50cd1efaeb5b75c008d4bc1e0c", new Class[]{Context.class}, Void.TYPE);
        } else {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    /**
     * Created in initView and used by callPhone to request the call permission.
     */
    private RxPermissions permissions;

    /**
     * Inflates the layout and caches the four views that onStart reads. onStart dereferences
     * versionNameView and the row views, so these fields must be set before it runs.
     */
    @Override
    public View initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef5ae0ccf0fc6120f16592a39618b45c", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef5ae0ccf0fc6120f16592a39618b45c", new Class[0], View.class);
        }

        permissions = new RxPermissions(this);

        View view = View.inflate(this, R.layout.activity_setting, null);
        logOutView = view.findViewById(R.id.ll_log_out);
        aboutUsView = view.findViewById(R.id.ll_about_us);
        versionNameView = view.findViewById(R.id.tv_new_version_name);
        logOffView = view.findViewById(R.id.ll_log_off);
        return view;
    }

    @Override
    public void initData() {
    }

    /**
     * Runs on every start, so the version text, the logout visibility and the listeners are
     * applied again each time the screen comes back to the foreground.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cf023e5f1cc08cd46f22d5c4c3c655d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cf023e5f1cc08cd46f22d5c4c3c655d9", new Class[0], Void.TYPE);
        } else {
            super.onStart();
            // The version name is passed as the format argument of setting_current_version_name.
            versionNameView.setText(getString(R.string.setting_current_version_name, AppUtils.getVersionName(this)));

            // This only makes the logout row visible. When no one is logged in, the row keeps
            // whatever visibility the layout gives it.
            if (AccountManager.getInstance().isLoggedIn()) {
                logOutView.setVisibility(View.VISIBLE);
            }

            logOutView.setOnClickListener(this);
            aboutUsView.setOnClickListener(this);
            logOffView.setOnClickListener(this);
        }
    }

    @Override
    public void initTitleBar(TitleBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, "be7bc0d4ad4a948469edf5b1b0c62712", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, patchRedirect, false, "be7bc0d4ad4a948469edf5b1b0c62712", new Class[]{TitleBarBuilder.class}, Void.TYPE);
        } else {
            builder.setTitle(R.string.mine_setting).setBackEnabled(true);
            // Tapping the title calls switchDevEnvironment, which does nothing unless both the
            // debug check and the switch check pass.
            titleView.setOnClickListener(this::switchDevEnvironment);
        }
    }

    private void switchDevEnvironment(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "1903001d93b4cc77d3ab77f0187ea70b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "1903001d93b4cc77d3ab77f0187ea70b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Opens the dev environment switcher through an implicit intent
        if (DebugUtils.isDebug() && DevEnvUtils.isSwitchEnabled()) {
            Intent intent = new Intent("com.meituan.retail.c.android.intent.action.SWITCH_DEV_ENVIRONMENT");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The target is resolved only by action and default category, so any activity
            // registered for that action can answer. If none is registered, startActivity throws
            // ActivityNotFoundException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }

    /**
     * Builds a fresh confirm dialog on each call. Cancel has no listener, so it only closes the
     * dialog, while the positive button leads to onLogoutConfirmed.
     */
    private void showLogoutDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "edb7b399cdb567b752d0a8417b4fcdf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "edb7b399cdb567b752d0a8417b4fcdf7", new Class[0], Void.TYPE);
        } else {
            ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(this);
            dialogBuilder.setMessage(R.string.mine_logout_msg)
                    .setNegativeButton(R.string.mine_logout_cancel, null)
                    .setPositiveButton(R.string.mine_logout_ok, this::onLogoutConfirmed);
            Dialog dialog = dialogBuilder.create();
            // A tap outside the dialog dismisses it without logging out.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Adapts the dialog click signature to logout. The dialog and button index are ignored.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "0d158372cfbbc1c5047c311e50538c8f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "0d158372cfbbc1c5047c311e50538c8f", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        logout();
    }

    /**
     * The account logs out first, then the home page cache and the home status store are cleared.
     * finish closes this screen only after all three calls return.
     */
    private void logout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ccc6ecc64638be8508453a024479b5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ccc6ecc64638be8508453a024479b5e", new Class[0], Void.TYPE);
        } else {
            AccountManager.getInstance().logout(this);
            HomePageCache.getInstance().clear();
            HomeStatusStore.getInstance().reset();
            finish();
        }
    }

    /**
     * Single dispatcher for all clicks; ids not listed are ignored. tv_cancel_call_phone and
     * tv_call_phone exist only in the call dialog, and tv_cancel and tv_call_phone_confirm exist
     * only in the removal dialog. Each branch therefore relies on the matching dialog field having
     * been set by its show method.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "76f3aae4800787deb67a7108ccc4d729", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "76f3aae4800787deb67a7108ccc4d729", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_about_us:
                openAboutUs();
                break;
            case R.id.ll_log_out:
                onLogOutClicked();
                break;
            case R.id.ll_log_off:
                showLogOffDialog();
                break;
            case R.id.tv_cancel_call_phone:
                callPhoneDialog.dismiss();
                break;
            case R.id.tv_call_phone:
                callPhone();
                break;
            case R.id.tv_cancel:
                logOffDialog.dismiss();
                break;
            case R.id.tv_call_phone_confirm:
                showCallPhoneDialog();
                break;
        }
    }

    private void openAboutUs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3bce6777b08575cf8cb2d69631e0f14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3bce6777b08575cf8cb2d69631e0f14", new Class[0], Void.TYPE);
        } else {
            // The click event is reported before the about screen opens.
            EventReporter.reportClick("b_t6xmljvu");
            startActivity(new Intent(this, AboutUsActivity.class));
        }
    }

    private void onLogOutClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a083d31a831455822e79f02869eb689f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a083d31a831455822e79f02869eb689f", new Class[0], Void.TYPE);
        } else {
            // Reports the click and then only shows the confirm dialog. The actual logout waits
            // for that dialog's positive button.
            EventReporter.reportClick("b_rniyxktn");
            showLogoutDialog();
        }
    }

    /**
     * First step of account removal. It shows a dialog whose cancel button closes it and whose
     * confirm button moves on to showCallPhoneDialog.
     */
    private void showLogOffDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b686f7bb3d0d75abd1c2aa8df5c6947c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b686f7bb3d0d75abd1c2aa8df5c6947c", new Class[0], Void.TYPE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_user_logoff, null);
        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        TextView confirmButton = view.findViewById(R.id.tv_call_phone_confirm);
        // The dialog comes from builder.b() and is shown first. The inflated layout is then placed
        // onto the dialog's window, replacing its content rather than going through the builder.
        logOffDialog = builder.b();
        logOffDialog.show();
        logOffDialog.getWindow().setContentView(view);
        // Button listeners are attached to views from the inflated layout, which now lives inside
        // the dialog window.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Second step of account removal. It closes the removal dialog first, so only one of the two
     * dialogs is on screen, then shows the call dialog using the same show-then-setContentView
     * pattern.
     */
    private void showCallPhoneDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8cd26eeeb50989196467f776442af5ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8cd26eeeb50989196467f776442af5ac", new Class[0], Void.TYPE);
            return;
        }
        logOffDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_log_off_call_phone, null);
        TextView cancelButton = view.findViewById(R.id.tv_cancel_call_phone);
        TextView confirmButton = view.findViewById(R.id.tv_call_phone);
        callPhoneDialog = builder.b();
        callPhoneDialog.show();
        callPhoneDialog.getWindow().setContentView(view);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Builds an ACTION_CALL intent for a fixed tel: URI, then asks permissions for CALL_PHONE.
     * startCall receives the outcome of that request together with the prepared intent.
     */
    private void callPhone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e3ad2a7b613b15994452c7b62043af3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e3ad2a7b613b15994452c7b62043af3", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:5550100");
        intent.setData(data);
        permissions
                .e("android.permission.CALL_PHONE")
                .j(permission -> startCall(intent, permission));
    }

    /**
     * Every branch dismisses callPhoneDialog, so the dialog closes whether the call starts, fails
     * to start or is refused.
     */
    private void startCall(Intent intent, Permission permission) throws Exception {
        if (PatchProxy.isSupport(new Object[]{intent, permission}, this, patchRedirect, false, "139dfe909868c850b783ea799821bdce", 4611686018427387904L, new Class[]{Intent.class, Permission.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, permission}, this, patchRedirect, false, "139dfe909868c850b783ea799821bdce", new Class[]{Intent.class, Permission.class}, Void.TYPE);
            return;
        }
        if (permission.granted) {
            try {
                startActivity(intent);
                callPhoneDialog.dismiss();
            } catch (Throwable e) {
                LogUtils.d("throwable", "permission granted but start call phone err");
                callPhoneDialog.dismiss();
            }
        } else {
            // When the permission is refused, the user sees the denied-permission toast and no
            // call is attempted.
            ToastUtils.show(this, getString(R.string.phone_permission_denied_msg));
            callPhoneDialog.dismiss();
        }
    }

    /**
     * Fixed page id for this screen. Unlike most methods here, it has no PatchProxy check.
     */
    @Override
    @NonNull
    public String getPageId() {
        return "c_27dwmepr";
    }
}
