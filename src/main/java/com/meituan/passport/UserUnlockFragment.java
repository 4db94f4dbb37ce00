/*
 * Shows a dialog hosting a web page that walks the user through unlocking the account given by the
 * "username" argument, and reports the outcome as an Observable of a token string. onCreate builds
 * the web delegate and installs a URL interceptor, onCreateView embeds the delegate's view, and
 * onViewCreated loads the unlock page. Every http or https navigation is then parsed by
 * handleUnlockResult, which either emits a token and completes or fails with
 * UserUnlockAbortedException; cancelling the dialog fails it the same way. The other lifecycle
 * callbacks run the base class first and then notify the delegate, and every method lets a patch
 * in redirect replace its body.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class UserUnlockFragment extends DialogFragment {
    public static ChangeQuickRedirect redirect;
    /**
     * Carries the single outcome: a token followed by completion, or an error. As a PublishSubject
     * it replays nothing, so callers must subscribe through getUnlockResult before the page
     * reports back.
     */
    private rx.subjects.PublishSubject<String> unlockSubject;
    private com.sankuai.meituan.android.knb.BaseWebPage webDelegate;
    /**
     * Read-only view of unlockSubject handed to callers, so they can observe the outcome but
     * cannot push events into it.
     */
    private rx.Observable<String> unlockResult;
    private String username;
    /**
     * Obtained from the web delegate in onCreate and used in onViewCreated to open the unlock
     * page, so onCreate must run first.
     */
    private com.sankuai.meituan.android.knb.BaseWebPage.a urlLoader;

    public UserUnlockFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ca74f5bd47da86402a9a04c1720deae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ca74f5bd47da86402a9a04c1720deae");
            return;
        }
        // Built in the constructor rather than onCreate, so getUnlockResult can be subscribed to
        // straight after instantiation, before the fragment is attached.
        this.unlockSubject = rx.subjects.PublishSubject.create();
        this.unlockResult = this.unlockSubject.asObservable();
    }

    /**
     * Static pass-through that the URL interceptor in onCreate uses to read the username.
     */
    public static String getUsername(UserUnlockFragment userUnlockFragment) {
        return userUnlockFragment.username;
    }

    /**
     * Static pass-through from the URL interceptor to the private handleUnlockResult.
     */
    public static void dispatchUnlockResult(UserUnlockFragment userUnlockFragment, String str, String str2) {
        userUnlockFragment.handleUnlockResult(str, str2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "47e69a913ce0ad3f12e03bd43aae4227", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "47e69a913ce0ad3f12e03bd43aae4227");
            return;
        }
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style; the look comes from the PassportDialogFragment
        // theme.
        setStyle(0, R.style.PassportDialogFragment);
        this.webDelegate = com.sankuai.meituan.android.knb.DefaultDelegateFactory.a(1);
        this.webDelegate.a(getActivity(), getArguments());
        this.webDelegate.a(false);
        this.webDelegate.h().b();
        this.urlLoader = this.webDelegate.i();
        // Arguments are required: this line, handleUnlockResult and onCancel all call getArguments
        // without a null check, and they read "username" and "message" from it.
        this.username = getArguments().getString("username");
        // URL interceptor. An http or https URL goes to handleUnlockResult and the method returns
        // false; any other scheme is opened with an ACTION_VIEW intent and the method returns
        // true.
        this.webDelegate.a(new com.sankuai.meituan.android.knb.listener.b() {
            public static ChangeQuickRedirect redirect;

            @Override
            public boolean b(String str) {
                Object[] objArr = new Object[]{str};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "081ac7e0077e762b8eff87df0285de48", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "081ac7e0077e762b8eff87df0285de48")).booleanValue();
                }
                Uri uri = Uri.parse(str);
                String scheme = uri.getScheme();
                // equalsIgnoreCase also accepts "HTTPS". A URL without a scheme yields null, which
                // fails both tests and falls through to the intent branch.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    // Every web URL arrives here, not only result URLs; handleUnlockResult emits
                    // nothing for URLs whose query lacks the expected status and method or token.
                    UserUnlockFragment.dispatchUnlockResult(UserUnlockFragment.this, str, UserUnlockFragment.getUsername(UserUnlockFragment.this));
                    return false;
                }
                // Non-web schemes are handed to the system
                try {
                    // If starting the intent fails, for instance because no app handles the
                    // scheme, the exception is swallowed and true is still returned.
                    UserUnlockFragment.this.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] objArr = new Object[]{inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e409c24cafbf5f55f88d375b2d933fcb", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e409c24cafbf5f55f88d375b2d933fcb");
        }
        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // manager. The layout root is cast to ViewGroup so that the delegate's view can be added
        // as its child.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.passport_fragment_user_unlock, container, false);
        view.addView(this.webDelegate.a(inflater, view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] objArr = new Object[]{view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc6b458fb826c56263d1d46fc9f14eb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc6b458fb826c56263d1d46fc9f14eb0");
            return;
        }
        // Loaded only once the view exists. The username is inserted verbatim through %s, so a
        // missing username argument produces the text "null" in the request.
        this.urlLoader.a(String.format("https://m.example/platform/webview?f=android&content={method:unlock,v:2,params:{username:%s}}", new Object[]{this.username}));
    }

    /**
     * Turns a navigated URL into the outcome, using its status, method and token query parameters,
     * which are null when absent.
     */
    private void handleUnlockResult(String url, String username) {
        Object[] objArr = new Object[]{url, username};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3c4b92c3835ab867f52ae737db36a5d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3c4b92c3835ab867f52ae737db36a5d7");
        } else if (isAdded()) {
            Uri uri = Uri.parse(url);
            String status = uri.getQueryParameter("status");
            String method = uri.getQueryParameter("method");
            String unlockToken = uri.getQueryParameter("token");
            // First rule: the URL text contains "unfreeze", a token is present and status is "0".
            // For example, a query of status=0&token=abc on an unfreeze URL emits "abc" and
            // completes.
            if (url.contains("unfreeze") && !TextUtils.isEmpty(unlockToken) && TextUtils.equals("0", status)) {
                this.unlockSubject.onNext(unlockToken);
                this.unlockSubject.onCompleted();
            } else if (!TextUtils.isEmpty(method) && TextUtils.equals("0", status)) {
                int methodIndex = -1;
                // The hash switch, confirmed by equals, maps the name to methodIndex:
                // resetPasswordResult gives 0, unlockCancel gives 1, and any other name leaves -1.
                switch (method.hashCode()) {
                    case -1756662050:
                        if (method.equals("unlockCancel")) {
                            methodIndex = 1;
                        }
                        break;
                    case -1209351737:
                        if (method.equals("resetPasswordResult")) {
                            methodIndex = 0;
                        }
                        break;
                }
                switch (methodIndex) {
                    case 0:
                        // After a password reset, the token parameter (possibly null) is emitted
                        // and the subject completed. The host activity is then finished unless it
                        // is already finishing.
                        this.unlockSubject.onNext(unlockToken);
                        this.unlockSubject.onCompleted();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                        return;
                    // Both unlockCancel (index 1) and any unrecognised method (-1) end here,
                    // failing the stream with the "message" argument wrapped in
                    // UserUnlockAbortedException.
                    default:
                        this.unlockSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
                        return;
                }
            }
        } else {
            this.unlockSubject.onCompleted();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Object[] objArr = new Object[]{dialog};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "68c46c87808dbf816a8183f91548162f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "68c46c87808dbf816a8183f91548162f");
            return;
        }
        super.onCancel(dialog);
        // A cancel of the dialog fails the stream with the same exception that an unlockCancel
        // result produces.
        this.unlockSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "36d956ce33347c5c2742fdcc54843551", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "36d956ce33347c5c2742fdcc54843551");
            return;
        }
        super.onResume();
        // Lifecycle forwarding always runs the base class first and then the delegate: b on
        // resume, c on pause, d on stop and e on destroy.
        this.webDelegate.b();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = new Object[]{outState};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81ec9a9f08e73a523a9b584a5228d807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81ec9a9f08e73a523a9b584a5228d807");
            return;
        }
        super.onSaveInstanceState(outState);
        // The delegate writes its own state into the same Bundle after the fragment has saved its
        // state.
        this.webDelegate.a(outState);
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7f554477d624eb0d642651cc1fb43d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7f554477d624eb0d642651cc1fb43d3");
            return;
        }
        super.onPause();
        this.webDelegate.c();
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "906ac845190eb7b2ebc9a885891714fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "906ac845190eb7b2ebc9a885891714fb");
            return;
        }
        super.onStop();
        this.webDelegate.d();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e64049ca139fabec668b0b7c660ba21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e64049ca139fabec668b0b7c660ba21");
            return;
        }
        super.onDestroy();
        this.webDelegate.e();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "acd5420a03c202fad4593f28be7830b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "acd5420a03c202fad4593f28be7830b8");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results delivered to this fragment are passed on, with their codes unchanged,
        // so that the delegate receives them.
        this.webDelegate.a(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] objArr = new Object[]{Integer.valueOf(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "151ff37cb097f56770984008ac6b0eb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "151ff37cb097f56770984008ac6b0eb0");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded the same way, after the base class has handled them.
        this.webDelegate.a(requestCode, permissions, grantResults);
    }

    /**
     * Returns the same Observable every time. It replays nothing, so subscribe before the web page
     * can report a result.
     */
    public rx.Observable<String> getUnlockResult() {
        return this.unlockResult;
    }
}
