/*
 * Runs a login screen that shows a phone number and logs in with it once the phone-state
 * permission is granted. The fragment is the view side of ChinaMobileContract: initData creates
 * the presenter before initViews asks it for the number, and the presenter reports back through
 * showPhoneNumber, the loading calls, the error and register dialogs, and showToast. The
 * other-login button and the error dialog's confirm both open the last recorded login type. If the
 * permission is denied and the system will no longer prompt, a dialog opens the app's settings
 * page, and returning from it runs the permission check again. Each method except getLayoutId,
 * including the dialog listeners, first offers the call to a patch redirect and skips its own body
 * when the call is dispatched there.
 */
package com.meituan.passport.mtui.login.chinamobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.PassportUtils;
import com.meituan.passport.BaseLoginFragment;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.dialogs.LoadingDialog;
import com.meituan.passport.config.ConfigManager;
import com.meituan.passport.utils.PassportToast;
import com.meituan.passport.utils.AnalyticsUtils;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.dialog.CommonDialog;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.mtui.args.LoginArgsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.navigation.Navigation;

/**
 * Every UI event here ends in a presenter call or a navigation step, so the presenter field must
 * be set before any view or dialog callback can fire.
 */
public class ChinaMobileFragment extends BaseLoginFragment implements View.OnClickListener, ChinaMobileContract.View {
    /**
     * Static hook checked at the top of each method; while it is null or does not support a
     * method, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ChinaMobileFragment";
    /**
     * One code serves both the runtime permission request and the settings screen started from the
     * permission dialog. The two results come back through different callbacks, so they do not
     * clash.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1000;
    /**
     * Page id passed with every analytics view and click event from this screen.
     */
    public static final String pageCid = "c_gdkxlx2v";
    private static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private TextView phoneNumberView;
    /**
     * Created in initData and released in onDestroy; any method that uses it assumes initData has
     * already run.
     */
    private ChinaMobileContract.Presenter presenter;
    private TextView loginButton;
    private TextView otherLoginButton;
    /**
     * Stays 0 when the login config is null, and is then passed to the image view unchanged.
     */
    private int imageResId;
    /**
     * Whether the system wanted a rationale just before the last permission request. Paired with
     * the same check after a denial, it separates a normal denial from a permission that is
     * blocked.
     */
    private boolean permissionRationaleShown;

    public ChinaMobileFragment() {
        // No else branch is needed: the constructor has no other body to skip.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc898465d7461f9cbc78e15e51bfd778", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc898465d7461f9cbc78e15e51bfd778", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_china_mobile;
    }

    /**
     * Runs before initViews, which depends on both values set here.
     */
    @Override
    public void initData(Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "f337b63d696c915cd8ad850e6d7398ed", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "f337b63d696c915cd8ad850e6d7398ed", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Only the login config is null-checked; the chained ChinaMobileConfig is used as
        // returned.
        if (ConfigManager.getInstance().getLoginConfig() != null) {
            this.imageResId = ConfigManager.getInstance().getLoginConfig().getChinaMobileConfig().getImageResId();
        }
        // The fragment is passed twice, once as the contract view; the presenter calls back into
        // the methods below.
        presenter = new ChinaMobileLoginPresenter(this, this);
    }

    @Override
    public void initViews(View view, Bundle saveInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, saveInstanceState}, this, changeQuickRedirect, false, "62cd9ee7c022f160f83098399a829798", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, saveInstanceState}, this, changeQuickRedirect, false, "62cd9ee7c022f160f83098399a829798", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The page view is logged each time the views are built, not once per fragment.
        AnalyticsUtils.trackView(this, "b_uqf59186", pageCid);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(imageResId);
        phoneNumberView = (TextView) view.findViewById(R.id.phone_number);
        loginButton = (TextView) view.findViewById(R.id.login);
        otherLoginButton = (TextView) view.findViewById(R.id.other_login);
        loginButton.setOnClickListener(this);
        otherLoginButton.setOnClickListener(this);
        TextView textClause = (TextView) view.findViewById(R.id.passport_index_term_agree);
        textClause.setMovementMethod(PassportUtils.getMovementMethod());
        com.meituan.passport.mtui.utils.TermsTextHelper.setTermsText(textClause);
        // Called last so that phoneNumberView is already bound when the presenter answers through
        // showPhoneNumber.
        presenter.loadPhoneNumber();
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        if (PatchProxy.isSupport(new Object[]{phoneNumber}, this, changeQuickRedirect, false, "453e28c72e46f6934afed4ed1dda7f83", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phoneNumber}, this, changeQuickRedirect, false, "453e28c72e46f6934afed4ed1dda7f83", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Skips the update if the presenter answers before initViews has bound the view.
        if (phoneNumberView != null) {
            phoneNumberView.setText(phoneNumber);
        }
    }

    /**
     * Tells the two buttons apart by reference and ignores any other view. For the login button,
     * the click is logged after the permission check starts; that check may log in at once or show
     * the system prompt.
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f6d5f2aeb27a246d9918ae4ca81e2323", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f6d5f2aeb27a246d9918ae4ca81e2323", new Class[]{View.class}, Void.TYPE);
        } else if (v == loginButton) {
            checkPhoneStatePermission();
            AnalyticsUtils.trackClick(this, "b_978tvyjh", pageCid);
        } else if (v == otherLoginButton) {
            navigateToLastLoginType();
            AnalyticsUtils.trackClick(this, "b_qgbcawov", pageCid);
        }
    }

    /**
     * Builds navigation args from the stored account and country code and opens the screen for the
     * last login type. Only DYNAMIC and ACCOUNT lead somewhere; for any other type the method
     * returns without navigating.
     */
    private void navigateToLastLoginType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f15c8f26dce49e32d209425bf13b0fd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f15c8f26dce49e32d209425bf13b0fd6", new Class[0], Void.TYPE);
        } else {
            // LoginRecord.getInstance is called three times; each value is read on its own.
            String account = LoginRecord.getInstance(getActivity()).getAccount();
            String countryCode = LoginRecord.getInstance(getActivity()).getCountryCode();
            Bundle bundle = new LoginArgsBuilder().setAccount(account).setCountryCode(countryCode).build();
            LoginRecord.LoginType loginType = LoginRecord.getInstance(getActivity()).getLoginType(true);
            switch (loginType) {
                case DYNAMIC:
                    Navigation.findController(getView()).navigate(LoginNavigateType.DynamicAccount.getDestination(), bundle);
                    break;
                case ACCOUNT:
                    Navigation.findController(getView()).navigate(LoginNavigateType.AccountPassword.getDestination(), bundle);
                    break;
            }
        }
    }

    /**
     * Offers a single confirm action that moves to the last-used login type, the same path as the
     * other-login button.
     */
    @Override
    public void showLoginErrorDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b74431d707daf26444c3bb3d4b80f5be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b74431d707daf26444c3bb3d4b80f5be", new Class[0], Void.TYPE);
        } else {
            AnalyticsUtils.trackView(this, "b_w6b4hfry", pageCid);
            // Shown on the child fragment manager with the tag "fail", so it belongs to this
            // fragment and not to the activity.
            new CommonDialog.Builder()
                    .setMessage(getString(R.string.passport_china_mobile_login_error_message))
                    .setOnConfirmListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(final View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d644e98a9668bb431649affcdca4751d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d644e98a9668bb431649affcdca4751d", new Class[]{View.class}, Void.TYPE);
                            } else {
                                navigateToLastLoginType();
                            }
                        }
                    }).setConfirmText(getString(R.string.passport_chiname_mobile_other_login))
                    .build().show(getChildFragmentManager(), "fail");
        }
    }

    /**
     * Uses the child fragment manager, which hideLoading must use too so that it can find and
     * dismiss the same dialog.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7970724aab8ddb94ddda9c719a22e01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7970724aab8ddb94ddda9c719a22e01", new Class[0], Void.TYPE);
        } else {
            LoadingDialog.show(getChildFragmentManager(), R.string.passport_login_loading);
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9677136b359de7cfa466a818818de91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9677136b359de7cfa466a818818de91", new Class[0], Void.TYPE);
        } else {
            LoadingDialog.dismiss(getChildFragmentManager());
        }
    }

    /**
     * The raw number goes through the formatter for countryCode for display only. For example, a
     * formatter that groups digits might show the number with spaces, while presenter.register
     * still gets rawPhoneNumber unchanged.
     */
    @Override
    public void showRegisterDialog(int countryCode, String area, final String rawPhoneNumber) {
        if (PatchProxy.isSupport(new Object[]{new Integer(countryCode), area, rawPhoneNumber}, this, changeQuickRedirect, false, "542646d8bd24dd9dd8049901a5efc35a", 4611686018427387904L, new Class[]{int.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(countryCode), area, rawPhoneNumber}, this, changeQuickRedirect, false, "542646d8bd24dd9dd8049901a5efc35a", new Class[]{int.class, String.class, String.class}, Void.TYPE);
        } else {
            // The formatter is chosen per call from countryCode, so the shown text follows the
            // country of the number and not a fixed format.
            String phoneNumber = ServiceFactory.getInstance().getFormatter(countryCode).format(rawPhoneNumber);
            new CommonDialog.Builder()
                    .setMessage(getString(R.string.passport_china_mobile_register_msg, phoneNumber))
                    .setConfirmText(getString(R.string.passport_china_mobile_immediate_register))
                    .setOnCancelListener(new View.OnClickListener() {
                        // Cancel only logs the click; dismissing the dialog is left to
                        // CommonDialog.
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(final View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e3056c102396a64804fd39e966480238", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e3056c102396a64804fd39e966480238", new Class[]{View.class}, Void.TYPE);
                            } else {
                                AnalyticsUtils.trackClick(ChinaMobileFragment.this, "b_nmkmhmu0", pageCid);
                            }
                        }
                    })
                    .setOnConfirmListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(final View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "31f0fa62dd6c073c6ff2aa49bb55fd2f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "31f0fa62dd6c073c6ff2aa49bb55fd2f", new Class[]{View.class}, Void.TYPE);
                            } else {
                                // Registers with the unformatted number taken from the method
                                // argument, not the text shown in the dialog.
                                presenter.register(rawPhoneNumber);
                                AnalyticsUtils.trackClick(ChinaMobileFragment.this, "b_90g0rual", pageCid);
                            }
                        }
                    }).build()
                    .show(getChildFragmentManager(), "register_dialog");
            // Logged after show() is requested, so the view event is sent even though the dialog
            // appears a little later.
            AnalyticsUtils.trackView(this, "b_c55mb7vh", pageCid);
        }
    }

    /**
     * Entry point for both the login button and the return from the settings screen. If the
     * permission is granted it logs in at once; if not, it stores the rationale state and asks the
     * system, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkPhoneStatePermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3980e9b59c2caa330e0381efe3309a1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3980e9b59c2caa330e0381efe3309a1c", new Class[0], Void.TYPE);
        } else {
            boolean hasPermission = ActivityCompat.checkSelfPermission(getActivity(), PERMISSION_READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                onPhoneStateGranted();
            } else {
                // Must be read before requestPermissions; after the request the same call can give
                // a different answer, and checkPermissionDenied compares the two.
                permissionRationaleShown = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSION_READ_PHONE_STATE);
                // The fragment's own requestPermissions is used, so the result is delivered to
                // this fragment's onRequestPermissionsResult.
                requestPermissions(new String[]{PERMISSION_READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
            }
        }
    }

    /**
     * Only path to presenter.login, reached from an immediate grant or from a grant in the
     * permission result.
     */
    private void onPhoneStateGranted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f49505c47cbecd765905613ee957ac9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f49505c47cbecd765905613ee957ac9", new Class[0], Void.TYPE);
        } else {
            presenter.login();
        }
    }


    /**
     * An empty grantResults array, as when the request is interrupted, falls through to the denial
     * branch.
     */
    private void handlePermissionResult(@NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{grantResults}, this, changeQuickRedirect, false, "673dc97a4e431cee09cccd0bff5f277e", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{grantResults}, this, changeQuickRedirect, false, "673dc97a4e431cee09cccd0bff5f277e", new Class[]{int[].class}, Void.TYPE);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPhoneStateGranted();
        } else {
            checkPermissionDenied();
        }
    }


    /**
     * Trace: on a first denial the before-state is false and the after-state true, so no dialog
     * appears. When the permission was already blocked, both are false and the settings dialog is
     * shown. When the user blocks it now after an earlier rationale, the before-state is true, so
     * nothing is shown this time.
     */
    private void checkPermissionDenied() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b563a8a0e51f758597c01a697c6509ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b563a8a0e51f758597c01a697c6509ee", new Class[0], Void.TYPE);
        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), PERMISSION_READ_PHONE_STATE);
            // No rationale before or after the request: the permission is blocked, so point the user to the app settings
            if (!permissionRationaleShown && !showRationale) {
                showPermissionDialog(getActivity(), getString(R.string.group_permission_sdcard_message));
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose positive button opens this app's details page in system
     * settings. Nothing happens when the activity is null, and the dialog is built but not shown
     * while the activity is finishing.
     */
    private void showPermissionDialog(Activity activity, String message) {
        if (PatchProxy.isSupport(new Object[]{activity, message}, this, changeQuickRedirect, false, "7a30d56b270bd400189eaa09996966ef", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, message}, this, changeQuickRedirect, false, "7a30d56b270bd400189eaa09996966ef", new Class[]{Activity.class, String.class}, Void.TYPE);
        } else {
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so back or an outside tap cannot close it; the user must pick
                // one of the two buttons.
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setPositiveButton(getString(R.string.group_permission_btn_ok), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "c871c62b221742e1ac8427eef0fba7f7", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "c871c62b221742e1ac8427eef0fba7f7", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
                            return;
                        }
                        // The package URI points the settings screen at this app's own entry.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        // Started for a result with the permission code; onActivityResult uses
                        // that code to run checkPhoneStatePermission again when the user returns.
                        startActivityForResult(intent, REQUEST_READ_PHONE_STATE);
                    }
                });
                builder.setNegativeButton(getString(R.string.group_permission_btn_cancel), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "a21fd1bb548b84322c1af2b376ede59d", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "a21fd1bb548b84322c1af2b376ede59d", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
                        }
                    }
                });
                // Showing a dialog on a finishing activity can fail, so in that case the dialog is
                // built and dropped.
                if (!activity.isFinishing()) {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Only the phone-state request code is handled; results for other codes go to the superclass
     * alone.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "99a5d7215e4c361a24eb81fd5adc98ec", 4611686018427387904L, new Class[]{int.class, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "99a5d7215e4c361a24eb81fd5adc98ec", new Class[]{int.class, String[].class, int[].class}, Void.TYPE);
        } else {
            // The superclass is called before the local handling, so any parent logic runs first.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case REQUEST_READ_PHONE_STATE:
                    handlePermissionResult(grantResults);
                    break;
            }
        }
    }

    /**
     * Returning from the settings screen re-checks the permission instead of reading resultCode,
     * because the settings screen gives no permission result. Other codes go to the superclass.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "97a2d3048002179bd4e71b3db37c2d8d", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "97a2d3048002179bd4e71b3db37c2d8d", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
        } else {
            switch (requestCode) {
                case REQUEST_READ_PHONE_STATE:
                    checkPhoneStatePermission();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * The superclass runs before the presenter is released; the null check covers the case where
     * initData never ran.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "309e7d2e005ea3a62a88b643e8c82f41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "309e7d2e005ea3a62a88b643e8c82f41", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

    /**
     * Uses getActivity() as the context, so the toast depends on the fragment still being
     * attached.
     */
    @Override
    public void showToast(int rsId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rsId)}, this, changeQuickRedirect, false, "4a48902d6482173bcc9746404af8fc79", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rsId)}, this, changeQuickRedirect, false, "4a48902d6482173bcc9746404af8fc79", new Class[]{int.class}, Void.TYPE);
        } else {
            PassportToast.make(getActivity(), rsId).show();
        }
    }
}
