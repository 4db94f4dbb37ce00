/*
 * Runs the settings screen: it inflates the page, binds its rows to one click handler that routes
 * by view id, and runs the flows behind them. Those flows are log-out confirmation, about-us
 * navigation, a scan entry gated by camera permission, and a two-step account log-off that ends in
 * a phone call gated by call permission. The two dialog fields are shared state: they are set when
 * a dialog is shown, and the handler later reads them to dismiss that dialog. The screen listens
 * to the observer hub only between resume and pause, and a toolbar tap can open a dev-environment
 * switcher.
 */
package com.meituan.retail.c.android.mine.components.setting;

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

import com.meituan.retail.android.common.log.LogManager;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.app.ObserverHub;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.store.android.mine.utils.BuildChecker;
import com.meituan.retail.store.android.mine.utils.DevModeChecker;
import com.meituan.retail.store.android.mine.utils.MineToastUtils;
import com.meituan.retail.core.android.permissions.PermissionRequest;
import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.retail.c.android.poi.c.PoiLocationManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.c.android.widget.a.AlertDialogBuilder;

public class SettingActivity extends RetailBaseActivity implements View.OnClickListener, ObserverHub.Observer {
    /**
     * Built from the application id when the class loads, so each app id has its own action
     * string; AppContext must already be usable at that point.
     */
    public static final String switchDevEnvironmentAction;

    static {
        switchDevEnvironmentAction = AppContext.getInstance().getApplicationId() + ".intent.action.SWITCH_DEV_ENVIRONMENT";
    }

    private View logOutView;
    private View aboutUsView;
    private TextView versionText;
    private TextView scanView;
    private TextView logOffView;
    /**
     * Assigned only in showLogOffDialog; the cancel and confirm branches of onClick read it, which
     * works because those buttons exist only inside this dialog.
     */
    private Dialog logOffDialog;
    /**
     * Assigned only in onLogOffConfirmed and dismissed on every outcome of the call-permission
     * result.
     */
    private Dialog callPhoneDialog;
    private PermissionRequest permissionHelper;

    public SettingActivity() {
    }

    public static void start(final Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public View createContentView() {
        // Created here, before any click can reach the scan or call paths that use it.
        this.permissionHelper = new PermissionRequest(this);
        final View view = View.inflate(this, R.layout.mine_activity_setting, null);
        // 扫一扫功能
        this.scanView = (TextView) view.findViewById(R.id.ll_scan);
        this.logOutView = view.findViewById(R.id.ll_log_out);
        this.aboutUsView = view.findViewById(R.id.ll_about_us);
        this.versionText = (TextView) view.findViewById(R.id.tv_new_version_name);
        this.logOffView = (TextView) view.findViewById(R.id.ll_log_off);

        // When the flag is off the row is gone, so it takes no clicks even though onStart still
        // attaches the listener.
        if (AppContext.getInstance().isScanEntryEnabled()) {
            scanView.setVisibility(View.VISIBLE);
        } else {
            scanView.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void initData() {
    }

    @Override
    public void setupToolbar(final ActionBarConfig actionBarConfig) {
        actionBarConfig.setTitle(R.string.mine_setting).setBackVisible(true);
        // The whole toolbar is the tap target; the check inside openDevEnvironment decides whether
        // anything happens.
        toolbarView.setOnClickListener(this::openDevEnvironment);
    }

    /**
     * Opens the dev environment switcher when both checks allow it.
     */
    private void openDevEnvironment(final View anchor) {
        if (BuildChecker.isDebug() && DevModeChecker.isDevMode()) {
            final Intent intent = new Intent(switchDevEnvironmentAction);
            // The intent is implicit, so only an activity that declares this action with the
            // DEFAULT category can handle it.
            intent.addCategory("android.intent.category.DEFAULT");
            // The switcher starts in its own task rather than on this screen's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showLogoutDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(R.string.mine_logout_msg)
                .setNegativeButton(R.string.mine_logout_cancel, null)
                .setPositiveButton(R.string.mine_logout_ok, this::onLogoutConfirmed);
        final Dialog dialog = builder.create();
        // Tapping outside closes the dialog without logging out; only the positive button reaches
        // doLogout.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onLogoutConfirmed(final DialogInterface dialogInterface, final int n) {
        doLogout();
    }

    private void doLogout() {
        // The account is logged out first, then cached location data is cleared, and only then is
        // the screen closed.
        RetailAccountManager.getInstance().logout();
        PoiLocationManager.getInstance().clear();
        finish();
    }

    @Override
    public void onClick(final View view) {
        // One handler serves both the page rows and the buttons inside the two log-off dialogs,
        // since each dialog registers this activity as the listener for its buttons.
        final int id = view.getId();
        if (id == R.id.ll_about_us) {
            openAboutUs();
        } else if (id == R.id.ll_log_out) {
            onLogOutClicked();
        } else if (id == R.id.ll_log_off) {
            showLogOffDialog();
        } else if (id == R.id.tv_cancel) {
            logOffDialog.dismiss();
        } else if (id == R.id.tv_call_phone_confirm) {
            onLogOffConfirmed();
        } else if (id == R.id.tv_cancel_call_phone) {
            callPhoneDialog.dismiss();
        } else if (id == R.id.tv_call_phone) {
            callServicePhone();
        } else if (id == R.id.ll_scan) {
            requestScanPermission();
        }
    }

    private void requestScanPermission() {
        // The permission result arrives asynchronously through the subscription, not as a return
        // value.
        permissionHelper.request("android.permission.CAMERA").subscribe(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(final Permission permissionResult) {
        LogUtils2.i("permission", new StringBuilder().append("MineFragment openToolBox ").append(permissionResult).toString());
        if (permissionResult.granted) {
            try {
                // A routing failure is logged and swallowed, so a broken scanner route does not
                // crash the settings page.
                RouterUtils.openRoute(this, "/scancode/launch");
            } catch (final Throwable t) {
                LogUtils2.e("throwable", "permission granted but start RetailCaptureActivity err");
            }
        } else {
            MineToastUtils.show(this, this.getString(R.string.camera_permission_denied_msg));
        }
    }

    private void openAboutUs() {
        Analytics.click("b_t6xmljvu");
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    private void onLogOutClicked() {
        Analytics.click("b_rniyxktn");
        this.showLogoutDialog();
    }

    private void showLogOffDialog() {
        final AlertDialog.Builder a = new AlertDialog.Builder((Context) this);
        final View inflate = LayoutInflater.from((Context) this).inflate(R.layout.mine_dialog_user_logoff, null);
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_cancel);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.tv_call_phone_confirm);

        logOffDialog = a.create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown; setting the content earlier would be overwritten.
        logOffDialog.show();

        logOffDialog.getWindow().setContentView(inflate);

        textView.setOnClickListener((View.OnClickListener) this);
        textView2.setOnClickListener((View.OnClickListener) this);
    }

    private void onLogOffConfirmed() {
        // The first dialog is closed before the call dialog opens, so only one is on screen at a
        // time.
        logOffDialog.dismiss();

        final AlertDialog.Builder a = new AlertDialog.Builder((Context) this);
        final View inflate = LayoutInflater.from((Context) this).inflate(R.layout.mine_dialog_log_off_call_phone, null);
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_cancel_call_phone);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.tv_call_phone);

        callPhoneDialog = a.create();
        callPhoneDialog.show();

        callPhoneDialog.getWindow().setContentView(inflate);

        textView.setOnClickListener((View.OnClickListener) this);
        textView2.setOnClickListener((View.OnClickListener) this);
    }

    private void callServicePhone() {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is requested first.
        final Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:5550123"));
        permissionHelper.request("android.permission.CALL_PHONE")
                .subscribe(permissionResult -> onCallPermissionResult(intent, permissionResult));
    }

    private void onCallPermissionResult(final Intent intent, final Permission permissionResult) {
        if (permissionResult.granted) {
            try {
                startActivity(intent);
                // On success the call screen starts first and then the dialog is dismissed; a
                // SecurityException is logged and the dialog is still closed.
                callPhoneDialog.dismiss();
            } catch (SecurityException e) {
                LogUtils2.e("throwable", "permission granted but start call phone err");
                callPhoneDialog.dismiss();
            }
        } else {
            // If permission is denied, a toast explains why and the dialog is closed without
            // calling.
            MineToastUtils.show(this, this.getString(R.string.phone_permission_denied_msg));
            callPhoneDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the version label is set again each time the page returns
        // to the foreground.
        versionText.setText(getString(R.string.setting_current_version_name, AppInfoUtils.getVersionName(this)));
        // This only makes the row visible and never hides it, so a logged-out user sees whatever
        // visibility the layout gives the row by default.
        if (RetailAccountManager.getInstance().isLogin()) {
            logOutView.setVisibility(View.VISIBLE);
        }
        // Listeners are attached on every start; setting them again just replaces the same
        // listener.
        logOutView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        logOffView.setOnClickListener(this);
        scanView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so onLogReported is delivered only
        // while the page is in the foreground.
        ObserverHub.getInstance().register((ObserverHub.Observer) this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ObserverHub.getInstance().unregister(this);
    }

    @Override
    @NonNull
    public String getPageId() {
        // A fixed page identifier returned to the base activity.
        return "c_27dwmepr";
    }

    @Override
    public void onLogReported(Context context) {
        com.meituan.retail.c.android.widget.ToastUtils2.show("log report success");
        // The user sees the toast first, and then the log manager flushes its buffered logs.
        LogManager.flush();
    }
}
