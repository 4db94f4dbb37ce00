/*
 * Drives single sign-on login from a host fragment. It loads the accounts that other installed
 * apps can share, shows them in an SsoAccountDialog tagged "sso", and turns the chosen account
 * into an SSO login request. startSsoLogin is the entry point: the list path runs
 * SSOServiceManager, SsoListCallback and showSsoList, and the selection path runs the dialog's
 * selection subject, a null filter and submitSsoLogin. The fragment is held weakly, and each step
 * that uses it returns early once it is gone or detached. dismiss cancels loading and removes an
 * attached dialog.
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.UserSession;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.SsoLoginRequest;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.sso.SSOServiceManager;
import com.meituan.passport.sso.SsoAccountDialog;
import com.meituan.passport.successcallback.LoginSuccessCallback;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.LoginReporter;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class SsoLoginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Network action configured once in the constructor with the fragment, a success converter and
    // an error handler; submitSsoLogin sets a fresh request on it for each login.
    private ActionView<SsoLoginRequest, User> loginService;
    // Starts true; when false, showSsoList still fills the dialog and wires it up, but never shows
    // it.
    private boolean shouldShowDialog;
    // Dialog shared by the list path and the selection path. It is set in startSsoLogin and
    // cleared only by dismiss, and only after an attached dialog has been removed.
    private SsoAccountDialog ssoDialog;
    // Source of the account list, created anew each time startSsoLogin takes the loading path, and
    // cancelled by dismiss.
    private SSOServiceManager ssoTask;
    // Weak, so a destroyed fragment is not kept alive by the presenter; every method that reads it
    // returns early when it has been cleared or is no longer added.
    private WeakReference<Fragment> fragmentRef;

    // Static accessor the anonymous error handler uses to read the current dialog, which may be
    // null.
    public static SsoAccountDialog getssoDialog(SsoLoginPresenter presenter) {
        return presenter.ssoDialog;
    }

    // Entry for SsoListCallback, which forwards a loaded list to the private showSsoList.
    public static void dispatchSsoList(SsoLoginPresenter presenter, List<SSOInfo> list) {
        presenter.showSsoList(list);
    }

    // The installed error handler captures fragment and loginSource directly, not through
    // fragmentRef, so both stay reachable while the login action keeps the handler.
    public SsoLoginPresenter(Fragment fragment, String loginSource) {
        Object[] objectArray = new Object[]{fragment, loginSource};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        // A redirect reported by PatchProxy.isSupport replaces the whole constructor body, leaving
        // every field at its default.
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "9d6fc4ae9fb09f084c6ffae7a113624c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "9d6fc4ae9fb09f084c6ffae7a113624c");
            return;
        }
        shouldShowDialog = true;
        fragmentRef = new WeakReference<Fragment>(fragment);
        // The login action comes from the shared PassportServiceHolder, selected by the SSO login
        // service type.
        loginService = PassportServiceHolder.getInstance().createActionView(NetWorkServiceType.TYPE_SSO_LOGIN);
        loginService.setFragment(fragment);
        loginService.setResultConverter(new LoginSuccessCallback(fragment, loginSource, false));
        loginService.setConverterCallback(new ConverterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleError(ApiException apiException, boolean flag) {
                Object[] objectArray = new Object[]{apiException, new Byte(flag ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objectArray, (Object)this, changeQuickRedirect2, false, "f2f320c49610067553af98c936da8a54", 4611686018427387904L)) {
                    return (Boolean)PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect2, false, "f2f320c49610067553af98c936da8a54");
                }
                LoginReporter.getInstance().reportLoginFailure(fragment.getActivity(), loginSource);
                // Codes 401 through 405 are not sent to the monitor: 403 is skipped, while 400 or
                // 500 is reported to the "old_share_login" module.
                if (apiException.code < 401 || apiException.code > 405) {
                    ((UserSession)SkyeyeMonitor.getInstance().getModule("old_share_login")).reportOtherError(apiException);
                }
                // Completing the dialog's selection subject ends the selection streams subscribed
                // in this class, so no later choice starts another login after a failure; the cast
                // assumes the subject is a PublishSubject.
                if (SsoLoginPresenter.getssoDialog(SsoLoginPresenter.this) != null) {
                    ((rx.subjects.PublishSubject)SsoLoginPresenter.getssoDialog(SsoLoginPresenter.this).getSelectionSubject()).onCompleted();
                }
                return true;
            }
        });
    }

    public void startSsoLogin() {
        Object[] objectArray = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "a37cca9549c4ad78815f031f4545fc43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "a37cca9549c4ad78815f031f4545fc43");
            return;
        }
        Fragment fragment = this.fragmentRef.get();
        // Nothing happens when the fragment has been collected or is not added.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // An existing dialog found under the "sso" tag is reused, for example one the fragment
        // manager has already restored.
        Fragment fragment2 = fragment.getFragmentManager().findFragmentByTag("sso");
        if (fragment2 instanceof SsoAccountDialog) {
            this.ssoDialog = (SsoAccountDialog)fragment2;
        } else {
            // A fresh unattached dialog is used only when none is found by tag, and the account
            // list is then loaded again.
            this.ssoDialog = this.createSsoDialog();
        }
        CollectionUtils.ensureFragment(fragment);
        // A dialog that is not on screen means the account list has to be loaded. Results are
        // delivered on the main thread, null or empty lists are dropped by NonEmptyListFunc, and
        // SsoListCallback hands the rest to showSsoList.
        if (!this.ssoDialog.isAdded()) {
            this.ssoTask = new SSOServiceManager(fragment.getContext());
            // The callback holds this presenter weakly, so a list that arrives after the presenter
            // is gone is ignored.
            this.ssoTask.getSSOInfoObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(NonEmptyListFunc.getInstance()).subscribe(ObservableUtils.toAction(new SsoListCallback(this)));
            return;
        }
        // A dialog that is already showing needs only its selection stream: non-null selections
        // reach submitSsoLogin on the main thread.
        this.ssoDialog.getSelectionSubject().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(SsoInfoValidFunc.getInstance()).subscribe(ObservableUtils.toAction(SsoInfoSelectAction.create(this)));
    }

    // Boxed so it can serve as an rx filter result; null gives false, an empty list gives false,
    // and a list of one item gives true.
    public static Boolean hasItems(List<SSOInfo> list) {
        Object[] objectArray = new Object[]{list};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, null, changeQuickRedirect, true, "9ae05de1d1ef09705f0c582b98fc9511", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(objectArray, null, changeQuickRedirect, true, "9ae05de1d1ef09705f0c582b98fc9511");
        }
        return list != null && list.size() > 0;
    }

    // Used through SsoInfoValidFunc on the path for a dialog that is already shown.
    public static Boolean isInfoPresent(SSOInfo ssoInfo) {
        Object[] objectArray = new Object[]{ssoInfo};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, null, changeQuickRedirect, true, "baf58b5a0273a2c7776a57d7caed272b", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(objectArray, null, changeQuickRedirect, true, "baf58b5a0273a2c7776a57d7caed272b");
        }
        return ssoInfo != null;
    }

    // Read only when showSsoList runs, so it must be set before the list arrives to have an
    // effect.
    public void setShouldShowDialog(boolean shouldShowDialog) {
        this.shouldShowDialog = shouldShowDialog;
    }

    // False when no dialog has been assigned yet or when the dialog is not attached.
    private boolean isDialogAdded() {
        Object[] objectArray = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "28355eaf734ea28d98e5067f3f8aa8b4", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "28355eaf734ea28d98e5067f3f8aa8b4");
        }
        boolean added = false;
        if (this.ssoDialog != null && this.ssoDialog.isAdded()) {
            added = true;
        }
        return added;
    }

    private void showSsoList(List<SSOInfo> list) {
        Object[] objectArray = new Object[]{list};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "48c4c8eda03d7055094a7d133bfede02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "48c4c8eda03d7055094a7d133bfede02");
            return;
        }
        Fragment fragment = this.fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // The list is filtered in place, so the caller's list loses the removed entry as well.
        list = this.filterBlockedApps(fragment, list);
        // Only a dialog that is set but not yet attached is filled; if ssoDialog is null or
        // already added, the loaded list is discarded.
        if (this.ssoDialog != null && !this.ssoDialog.isAdded()) {
            this.ssoDialog.setSsoInfos(list);
            // Selections from this newly filled dialog log in through SsoInfoLoginAction, skipping
            // null values.
            this.ssoDialog.getSelectionSubject().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(SsoInfoPresentFunc.getInstance()).subscribe(ObservableUtils.toAction(SsoInfoLoginAction.create(this)));
            CollectionUtils.ensureFragment(fragment);
            if (this.shouldShowDialog) {
                // Shown under the "sso" tag, so a later startSsoLogin finds and reuses it instead
                // of loading the list again.
                this.ssoDialog.show(fragment.getFragmentManager(), "sso");
            }
        }
    }

    // Same null check as isInfoPresent, used through SsoInfoPresentFunc on the list-loading path.
    public static Boolean hasInfo(SSOInfo ssoInfo) {
        Object[] objectArray = new Object[]{ssoInfo};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, null, changeQuickRedirect, true, "117653690b9a701e220339597f353c74", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(objectArray, null, changeQuickRedirect, true, "117653690b9a701e220339597f353c74");
        }
        return ssoInfo != null;
    }

    public void dismiss() {
        Object[] objectArray = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "06fad704219d0914ecb698fdd8242b26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "06fad704219d0914ecb698fdd8242b26");
            return;
        }
        // Loading is cancelled even when no dialog exists.
        if (this.ssoTask != null) {
            this.ssoTask.cancel();
        }
        // A dialog that was never attached is left in ssoDialog and is not cleared.
        if (this.isDialogAdded()) {
            // State loss is allowed, so dismiss can run after the host has saved its state.
            this.ssoDialog.dismissAllowingStateLoss();
            this.ssoDialog = null;
        }
    }

    // Removes, in place, at most one entry whose packagename equals the fixed package name in the
    // check. [A, B(match), C(match)] becomes [A, C(match)]. A null fragment yields null, and a
    // null or empty list is returned as it is.
    private List<SSOInfo> filterBlockedApps(Fragment fragment, List<SSOInfo> list) {
        Object[] objectArray = new Object[]{fragment, list};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "789e6d9b7f0d81eed81ce11c41613cb3", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "789e6d9b7f0d81eed81ce11c41613cb3");
        }
        if (fragment == null) {
            return null;
        }
        if (list != null && list.size() > 0) {
            int size = list.size();
            int i = 0;
            while (i < size) {
                SSOInfo ssoInfo = list.get(i);
                if (ssoInfo != null && TextUtils.equals(ssoInfo.packagename, "com.sankuai.movie")) {
                    list.remove(i);
                    // Returning right after the removal leaves the loop before the shifted indices
                    // or the stale size are used.
                    return list;
                }
                ++i;
            }
            return list;
        }
        return list;
    }

    private SsoAccountDialog createSsoDialog() {
        Object[] objectArray = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "ae0504201bd747cf7fa5843e04589fd0", 4611686018427387904L)) {
            return (SsoAccountDialog)PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "ae0504201bd747cf7fa5843e04589fd0");
        }
        // The new dialog is not attached yet, which sends startSsoLogin down the list-loading
        // path.
        return new SsoAccountDialog(false);
    }

    // Both the list path and the selection path end here, and each starts a single login for one
    // account.
    private void submitSsoLogin(SSOInfo ssoInfo) {
        Object[] objectArray = new Object[]{ssoInfo};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "dc4f2e3d55f902cc6b5ead330df4505c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "dc4f2e3d55f902cc6b5ead330df4505c");
            return;
        }
        Fragment fragment = this.fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // Each login gets a fresh request built from the chosen account's token and username.
        this.loginService.setRequest(new SsoLoginRequest(ssoInfo.token, ssoInfo.username));
        this.loginService.execute();
        // The click is reported after the request has started, with the index read from the
        // current ssoDialog.
        LoginReporter.getInstance().reportSsoItemClick(fragment.getActivity(), ssoInfo, this.ssoDialog.getSelectedIndex());
    }

    // Static forwarder used by SsoInfoSelectAction.
    public static void submitSsoInfo(SsoLoginPresenter presenter, SSOInfo ssoInfo) {
        presenter.submitSsoLogin(ssoInfo);
    }

    // Static forwarder used by SsoInfoLoginAction; it has the same effect as submitSsoInfo.
    public static void loginWithSsoInfo(SsoLoginPresenter presenter, SSOInfo ssoInfo) {
        presenter.submitSsoLogin(ssoInfo);
    }
    // Receives the loaded account list and holds the presenter only weakly, so a pending load does
    // not keep the presenter alive.
    public static class SsoListCallback
    implements rx.functions.Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SsoLoginPresenter> presenterRef;

        private SsoListCallback(SsoLoginPresenter ssoLoginPresenter) {
            Object[] objectArray = new Object[]{ssoLoginPresenter};
            ChangeQuickRedirect changeQuickRedirect = SsoListCallback.changeQuickRedirect;
            if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "2b116529bfaf79efbbd77977eb8c05e2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "2b116529bfaf79efbbd77977eb8c05e2");
                return;
            }
            this.presenterRef = new WeakReference<SsoLoginPresenter>(ssoLoginPresenter);
        }

        @Override
        public void call(Object obj) {
            // The emitted value is cast to List, which matches what the SSO info observable
            // delivers after the NonEmptyListFunc filter.
            onSsoListLoaded((List) obj);
        }

        public void onSsoListLoaded(List<SSOInfo> list) {
            Object[] objectArray = new Object[]{list};
            ChangeQuickRedirect changeQuickRedirect = SsoListCallback.changeQuickRedirect;
            if (PatchProxy.isSupport(objectArray, (Object)this, changeQuickRedirect, false, "694b4c2adf079db5e7948270bf500d5c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "694b4c2adf079db5e7948270bf500d5c");
                return;
            }
            SsoLoginPresenter ssoLoginPresenter = this.presenterRef.get();
            // A list that arrives after the presenter has been collected is dropped.
            if (ssoLoginPresenter == null) {
                return;
            }
            SsoLoginPresenter.dispatchSsoList(ssoLoginPresenter, list);
        }
    }

}
