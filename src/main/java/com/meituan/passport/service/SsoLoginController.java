/*
 * Drives the SSO account-picker login for a host fragment. The constructor configures the login
 * service for the new SSO type with a success callback and a failure callback that reports the
 * error and completes the dialog's selection stream. login() reuses an SsoAccountDialog already
 * attached under the tag "newsso" or creates one. It then either shows the dialog with the SSO
 * info list or, when the dialog is already added, only resubscribes to its selections. Each
 * selection ends in doSsoLogin, which builds a CredentialRequest from the chosen ticket and runs
 * the service.
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.NewShareLoginMonitor;
import com.meituan.passport.plugins.SsoManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.CredentialRequest;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.sso.SsoAccountDialog;
import com.meituan.passport.successcallback.LoginSuccessCallback;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.LoginReporter;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SsoLoginController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fetched once in the constructor and reused for every selection, so doSsoLogin replaces its
     * request before each execute.
     */
    private ActionView<CredentialRequest, User> loginService;
    /**
     * login, showSsoDialog and doSsoLogin read this reference through get() and return when the
     * fragment is null or not added. The failure callback uses the constructor's fragment
     * parameter instead.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * Set by login(), either found by tag or newly created, and cleared only by dismissDialog. The
     * failure callback reads it through getSsoDialog, and doSsoLogin reads it for the selected
     * index.
     */
    private SsoAccountDialog ssoDialog;
    /**
     * Starts out true. When false, showSsoDialog still fills the dialog and subscribes to it but
     * does not show it.
     */
    private boolean shouldShow;

    /**
     * Static accessor that the anonymous ConverterCallback uses to read whichever dialog is
     * current at failure time, which may be null.
     */
    public static SsoAccountDialog getSsoDialog(SsoLoginController controller) {
        return controller.ssoDialog;
    }

    public SsoLoginController(final Fragment fragment, final String loginSource) {
        if (PatchProxy.isSupport(new Object[]{fragment, loginSource}, this, changeQuickRedirect, false, "68a8251c397967557db9d81a130354a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, loginSource}, this, changeQuickRedirect, false, "68a8251c397967557db9d81a130354a6");
            return;
        }
        // shouldShow is set to true before anything else, so dialogs are shown unless
        // setShouldShow(false) is called later.
        shouldShow = true;
        fragmentRef = new WeakReference<>(fragment);
        // The service and its callbacks are set up once here, and every later login attempt
        // through doSsoLogin reuses them.
        loginService = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_NEW_SSOLOGIN);
        loginService.setFragment(fragment);
        loginService.setSuccessCallback(new LoginSuccessCallback(fragment, loginSource, true));
        loginService.setConverterCallback(new ConverterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleException(ApiException exception, boolean overRetryTime) {
                if (PatchProxy.isSupport(new Object[]{exception, new Byte(overRetryTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a2f93931ba462d166b6205149fcf30b", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{exception, new Byte(overRetryTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a2f93931ba462d166b6205149fcf30b");
                }
                // Every failure is reported first; only then are codes 401 to 405 and 101135 kept
                // out of the monitor. Completing the dialog's selection subject ends the current
                // subscription, so a further pick needs a new subscription from login() or
                // showSsoDialog(). This is skipped when no dialog is currently held.
                LoginReporter.getInstance().reportLoginFailure(fragment.getActivity(), loginSource);
                // 401~405 与 101135 以外的错误码上报监控
                if ((exception.code < 401 || exception.code > 405) && exception.code != 101135) {
                    ((NewShareLoginMonitor) SkyeyeMonitor.getInstance().getModule("new_share_login")).recordException(exception);
                }
                // The dialog is read at failure time rather than captured at construction. It is
                // therefore whatever login() last stored, or null after dismissDialog.
                SsoAccountDialog dialog = SsoLoginController.getSsoDialog(SsoLoginController.this);
                if (dialog != null) {
                    ((rx.subjects.PublishSubject) dialog.getSelectionSubject()).onCompleted();
                }
                return true;
            }
        });
    }

    /**
     * Returns at once when the fragment is gone or detached, so no dialog is looked up, created or
     * subscribed.
     */
    public void login() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00af62aeefac1245dc7b41515fd55943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00af62aeefac1245dc7b41515fd55943");
            return;
        }
        Fragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // Looking the dialog up by tag lets an instance already in the fragment manager be reused
        // rather than adding a second dialog under "newsso".
        Fragment ssoDialogFragment = fragment.getFragmentManager().findFragmentByTag("newsso");
        if (ssoDialogFragment instanceof SsoAccountDialog) {
            ssoDialog = (SsoAccountDialog) ssoDialogFragment;
        } else {
            ssoDialog = createDialog();
        }

        CollectionUtils.ensureFragment(fragment);

        // A dialog that is not yet added goes through showSsoDialog, which loads the SsoManager
        // list and subscribes SsoRetryAction. An added dialog keeps its contents and gets only a
        // new SsoLoginAction subscription.
        if (!ssoDialog.isAdded()) {
            showSsoDialog(SsoManager.getInstance().getSsoInfoList());
        } else {
            Action1<SSOInfo> action1 = ObservableUtils.safeAction(SsoLoginAction.create(this));
            // Selections are delivered on the Android main thread before the action calls
            // doSsoLogin, which touches fragments and the dialog.
            ssoDialog.getSelectionSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(action1);
        }
    }

    /**
     * Only later showSsoDialog calls read this flag. A dialog that is already shown stays visible.
     */
    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }


    /**
     * Uses dismissAllowingStateLoss so the call also works after the host's state has been saved.
     * The reference is then cleared so the next login() looks up or creates a dialog again.
     */
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae7fec8c5c23e88c5e66c0a5427dd0b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae7fec8c5c23e88c5e66c0a5427dd0b2");
            return;
        }
        // A dialog that exists but is not added is neither dismissed nor cleared, and it stays
        // available to the next login().
        if (isDialogShowing() && ssoDialog != null) {
            ssoDialog.dismissAllowingStateLoss();
            ssoDialog = null;
        }
    }

    private boolean isDialogShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8677d653ee9bf4f538c0538df2054551", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8677d653ee9bf4f538c0538df2054551");
        }
        // Here "showing" means added to a fragment manager, which is the same test login() and
        // showSsoDialog use.
        return (ssoDialog != null && ssoDialog.isAdded());
    }

    /**
     * Returns a new, unattached dialog. login() stores it, and showSsoDialog attaches it.
     */
    private SsoAccountDialog createDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "602ffc70a17d7feb48465581379e33fc", 4611686018427387904L)) {
            return (SsoAccountDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "602ffc70a17d7feb48465581379e33fc");
        }
        return new SsoAccountDialog(true);
    }

    /**
     * Fills a not-yet-added dialog with the SSO list, subscribes SsoRetryAction to its selections,
     * and shows it under "newsso" when shouldShow is true.
     */
    private void showSsoDialog(List<SSOInfo> ssoInfoList) {
        if (PatchProxy.isSupport(new Object[]{ssoInfoList}, this, changeQuickRedirect, false, "2c2973438d083f698c1198135ca5e703", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfoList}, this, changeQuickRedirect, false, "2c2973438d083f698c1198135ca5e703");
            return;
        }
        Fragment fragment = fragmentRef.get();
        // A null or empty list returns here, which leaves a newly created dialog unshown and
        // unsubscribed. login() gives no other sign that this happened.
        if (fragment == null || !fragment.isAdded() || ssoInfoList == null || ssoInfoList.size() <= 0) {
            return;
        }
        // Only an existing, unattached dialog is prepared. An added one is skipped, so it does not
        // get a second subscription or a second show.
        if (ssoDialog != null && !ssoDialog.isAdded()) {
            ssoDialog.setSsoInfos(ssoInfoList);
            Action1<SSOInfo> action1 = ObservableUtils.safeAction(SsoRetryAction.create(this));
            ssoDialog.getSelectionSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(action1);
            CollectionUtils.ensureFragment(fragment);
            if (shouldShow) {
                // Showing under the same tag that login() searches for means the next login()
                // finds and reuses this instance.
                ssoDialog.show(fragment.getFragmentManager(), "newsso");
            }
        }
    }

    private void doSsoLogin(SSOInfo ssoInfo) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "01303df6c9e49930942e6b0f89c23e08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "01303df6c9e49930942e6b0f89c23e08");
            return;
        }
        Fragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // Each selection replaces the service's request with the chosen ticket and the Statistics
        // union id before the service runs. The click report afterwards reads ssoDialog's selected
        // index, so it needs ssoDialog still set.
        loginService.setRequest(new CredentialRequest(ssoInfo.ticket, Statistics.getUnionId()));
        loginService.execute();
        LoginReporter.getInstance().reportSsoItemClick(fragment.getActivity(), ssoInfo, ssoDialog.getSelectedIndex());
    }

    /**
     * Static entry used by SsoLoginAction. It behaves the same as retryLoginWithSsoInfo, since
     * both forward to doSsoLogin.
     */
    public static void loginWithSsoInfo(SsoLoginController controller, SSOInfo ssoInfo) {
        controller.doSsoLogin(ssoInfo);
    }

    /**
     * Static entry used by SsoRetryAction, with the same effect as loginWithSsoInfo.
     */
    public static void retryLoginWithSsoInfo(SsoLoginController controller, SSOInfo ssoInfo) {
        controller.doSsoLogin(ssoInfo);
    }
}
