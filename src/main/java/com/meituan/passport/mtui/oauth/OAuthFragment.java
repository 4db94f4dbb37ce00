/*
 * Shows the third-party login buttons for the current login page and carries an OAuth login from
 * the tap to a signed-in user. initVariables loads the item list from OAuthCenter by the fragment
 * type argument, and initViews hands that list to OAuthRender, whose clicks come back through
 * renderListener into onItemClick. A "more" item opens a dialog of the render's overflow items;
 * any other choice goes to startOAuthLogin, which either navigates for "china_mobile" or launches
 * the plugin's OAuth activity with request code 1. onActivityResult turns that activity's result
 * into a bind request, whose success reaches handleLoginSuccess through OAuthLoginCallback, and
 * fragmentType tags every report along the way.
 */
package com.meituan.passport.mtui.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.LoginPluginHelper;
import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginBindedMonitor;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.args.LoginArgsBuilder;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.BindRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.LoginReporter;
import com.meituan.passport.utils.LoginSuccessHelper;
import com.meituan.passport.utils.SnackbarHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.ToastBuilder;
import com.sankuai.meituan.navigation.NavigationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OAuthFragment extends BasePassportFragment {

    /**
     * Each method's guard passes this to PatchProxy.isSupport; when a patch is reported,
     * accessDispatch runs the patch instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Buttons for this page; never null once initVariables has run, because a null from
     * OAuthCenter is replaced with an empty list.
     */
    private List<OAuthItem> items;

    /**
     * Built in initViews; buildDialogItems reads its overflow items, so a "more" click depends on
     * initViews having run first.
     */
    private OAuthRender render;

    /**
     * Value of the "arg_fragment_type" argument, or null when there are no arguments; it selects
     * the items and is passed to every LoginReporter call here.
     */
    private String fragmentType;

    public OAuthFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "25a35f0a3c62e5cc92f70db0623a8485", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "25a35f0a3c62e5cc92f70db0623a8485");
            return;
        }
        // Set in the constructor so the listener already exists when initViews hands it to the
        // render.
        renderListener = OAuthItemListener.create(this);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "58f37cec91f3f5fa004d9363c1806cc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "58f37cec91f3f5fa004d9363c1806cc4");
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString gives null when the key is absent, and that null is then passed on to
            // LoginType.from.
            fragmentType = bundle.getString("arg_fragment_type");
        }
        items = OAuthCenter.INSTANCE.getOAuthItems(LoginRecord.LoginType.from(fragmentType));
        // 兜底，避免NPE
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_login_other;
    }

    /**
     * Routes the render's item clicks back to onItemClick on this fragment.
     */
    public OAuthRender.OnItemClickListener renderListener;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "c5dd9f9fa9af5e20bf112c2651d30b4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "c5dd9f9fa9af5e20bf112c2651d30b4f");
            return;
        }
        LinearLayout container = (LinearLayout) view.findViewById(R.id.passport_other_container);
        //item准备+item包容器的引用 --> 完成render对象构造
        render = new OAuthRender(items, container).setItemClickListener(renderListener).build();

        // Reports one button view per item, so an empty list reports nothing.
        for (OAuthItem item : items) {
            LoginReporter.getInstance().reportLoginButtonView(getActivity(), fragmentType, item.type);
        }
    }

    public void onItemClick(OAuthItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "4195eddf2ea1d3337868d19363e9e783", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "4195eddf2ea1d3337868d19363e9e783");
            return;
        }
        String type = item.type;
        // For "more", the dialog lists render.getMoreItems(); because buildDialogItems stores
        // item.type as the title and item.name as the subtitle, the selected entry's title and
        // subtitle come back as the login type and display name.
        if (TextUtils.equals(type, "more")) {
            OAuthDialogFragment oAuthDialogFragment = OAuthDialogFragment.newInstance(buildDialogItems());
            oAuthDialogFragment.setItemSelectListener(new OAuthDialogFragment.ItemSelectListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(DialogFragment dialog, OAuthDialogFragment.ItemData item) {
                    if (PatchProxy.isSupport(new Object[]{dialog, item}, this, changeQuickRedirect, false, "7fa0196a44f0e3b4728cade1e82a062c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, item}, this, changeQuickRedirect, false, "7fa0196a44f0e3b4728cade1e82a062c");
                        return;
                    }
                    // Uses the dialog's own dismissDialog when it is an OAuthDialogFragment,
                    // otherwise dismissAllowingStateLoss, which does not throw after state has
                    // been saved; the login starts after dismissal in both cases.
                    if (dialog instanceof OAuthDialogFragment) {
                        OAuthDialogFragment fragment = (OAuthDialogFragment) dialog;
                        fragment.dismissDialog();
                    } else {
                        dialog.dismissAllowingStateLoss();
                    }
                    startOAuthLogin(item.getTitle(), item.getSubtitle());
                }
            });
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            oAuthDialogFragment.show(getChildFragmentManager(), "dialog");
        } else {
            String typeName = item.name;
            startOAuthLogin(type, typeName);
        }
    }

    /**
     * Opens the login page for the last recorded login type with the recorded account and area
     * code: CHINA_MOBILE and DYNAMIC both go to the dynamic-code page, ACCOUNT to the password
     * page, and any other type does nothing.
     */
    private void navigateToLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dffe30d59d497f7af802a12041dbd3d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dffe30d59d497f7af802a12041dbd3d1");
            return;
        }
        String account = LoginRecord.get(getActivity()).getAccount();
        String areaCode = LoginRecord.get(getActivity()).getAreaCode();
        Bundle bundle = new LoginArgsBuilder()
            .account(account)
            .areaCode(areaCode)
            .build();
        LoginRecord.LoginType loginType = LoginRecord.get(getActivity()).getLoginType(true);
        switch (loginType) {
            case CHINA_MOBILE:
            case DYNAMIC: {
                NavigationHelper.from(getView()).navigate(LoginNavigateType.DynamicAccount.getNavigationId(), bundle);
                break;
            }
            case ACCOUNT: {
                NavigationHelper.from(getView()).navigate(LoginNavigateType.AccountPassword.getNavigationId(), bundle);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the render's overflow items into dialog entries, type as title and name as subtitle;
     * a null or empty overflow list yields an empty list.
     */
    private List<OAuthDialogFragment.ItemData> buildDialogItems() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8ccb83f6d22c083b70c6f71ec62842cd", 4611686018427387904L)) {
            return (List<OAuthDialogFragment.ItemData>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8ccb83f6d22c083b70c6f71ec62842cd");
        }
        List<OAuthDialogFragment.ItemData> items = new ArrayList<>();
        List<OAuthItem> oThirdLogins = render.getMoreItems();
        if (oThirdLogins != null && oThirdLogins.size() > 0) {
            for (OAuthItem item : oThirdLogins) {
                items.add(OAuthDialogFragment.ItemData.create(item.type, item.name));
            }
        }
        return items;
    }

    private void startOAuthLogin(String loginType, String typeName) {
        if (PatchProxy.isSupport(new Object[]{loginType, typeName}, this, patchRedirect, false, "3ddde656e270125cdafb162b269da8f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loginType, typeName}, this, patchRedirect, false, "3ddde656e270125cdafb162b269da8f7");
            return;
        }
        final OAuthCenter.OAuthType oAuthType = OAuthCenter.OAuthType.from(loginType);
        // The click is reported with the mapped type's uniqueCode before branching, so every
        // attempt is counted, including ones that later fail.
        LoginReporter.getInstance().reportLoginButtonClick(getActivity(), fragmentType, oAuthType.uniqueCode);

        // On the China Mobile page itself, a China Mobile tap falls back to the recorded login
        // page; from any other page, the current destination is replaced by the China Mobile page.
        if (TextUtils.equals(loginType, "china_mobile")) {
            if (TextUtils.equals("china_mobile", fragmentType)) {
                navigateToLogin();
            } else {
                NavigationHelper.from(getView()).replace(LoginNavigateType.ChinaMobile.getNavigationId());
            }
        } else {
            Intent oauthLoginIntent = PluginManager.getInstance().getOAuthPlugin().createOAuthLoginIntent(loginType);
            // A null intent means the plugin gave nothing to launch for this type, so a snackbar
            // shows the error with typeName in the message.
            if (oauthLoginIntent == null) {
                SnackbarHelper.make(getView(), getResources().getString(R.string.passport_index_wechat_error, typeName)).show();
            } else {
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(oauthLoginIntent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, "d1581fd0e45faea681b6cfa0fd07be54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, "d1581fd0e45faea681b6cfa0fd07be54");
            return;
        }
        // Only request code 1 is handled: RESULT_OK with a non-null result sends the login
        // request, a null result is only logged, RESULT_CANCELED shows the plugin's failure
        // message when it is non-empty, and any other result code is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            OAuthResult oAuthResult = PluginManager.getInstance().getOAuthPlugin().processOAuthActivityResult(data);
            if (oAuthResult != null) {
                if(LoginPluginHelper.isLoginPluginEnabled()){
                    System.out.println("OAuthFragment:onActivityResult:success  result is not null");
                }
                sendOAuthLoginRequest(oAuthResult);
            } else {
                if(LoginPluginHelper.isLoginPluginEnabled()){
                    System.out.println("OAuthFragment:onActivityResult:success  result is null");
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            if(LoginPluginHelper.isLoginPluginEnabled()){
                System.out.println("OAuthFragment:onActivityResult:cancel");
            }
            String failedMessage = PluginManager.getInstance().getOAuthPlugin().processOAuthFailedResult(data);
            if (!TextUtils.isEmpty(failedMessage)) {
                ToastBuilder builder = SnackbarHelper.make(getView(), failedMessage);
                if (builder != null) {
                    builder.show();
                }
            }
        }
    }

    /**
     * Configures the OAuth login service before execute: this fragment, OAuthLoginCallback as
     * result converter so success reaches handleLoginSuccess, a failure callback, then a
     * BindRequest wrapping the OAuth result.
     */
    private void sendOAuthLoginRequest(OAuthResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "788bb4eb629a51f038dbb2451ce76427", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "788bb4eb629a51f038dbb2451ce76427");
            return;
        }
        ActionView av = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_OAUTH_LOGIN);
        av.setFragment(this);
        av.setResultConverter(OAuthLoginCallback.create(this));
        av.setConverterCallback(new ConverterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onFailed(ApiException apiException, boolean b) {
                if (PatchProxy.isSupport(new Object[]{apiException, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "4f996e75c37541de2fb588e1861b58f3", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{apiException, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "4f996e75c37541de2fb588e1861b58f3");
                }
                LoginReporter.getInstance().reportThirdPartyLoginFailure(getActivity(), fragmentType);
                // Every failure is counted by LoginReporter, but one with code 101144 is not
                // passed to the monitor's failure report.
                if (apiException.code != 101144) {
                    ((OauthLoginBindedMonitor) SkyeyeMonitor.getInstance().getModule("oauth_login_binded")).reportFailed(apiException);
                }
                return true;
            }
        });
        BindRequest request = new BindRequest(ClickActionValue.of(result));
        av.setRequest(request);
        av.execute();
    }

    /**
     * Finishes login through LoginSuccessHelper only while the fragment is still added to an
     * activity; the success reports below are sent in both cases.
     */
    public void handleLoginSuccess(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "e457005836faa1be4ad9f967172f243b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "e457005836faa1be4ad9f967172f243b");
            return;
        }
        if (isAdded()) {
            if(LoginPluginHelper.isLoginPluginEnabled()){
                System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=true");
            }
            LoginSuccessHelper.onLoginSuccess(user, getActivity(), 300);
        } else {
            if(LoginPluginHelper.isLoginPluginEnabled()){
                System.out.println("OAuthFragment:doSendThirdLoginRequest success:OAuthFragment isAdded()=false");
            }
        }
        LoginReporter.getInstance().reportThirdPartyLoginSuccess(getActivity(), fragmentType);
        ((OauthLoginBindedMonitor) SkyeyeMonitor.getInstance().getModule("oauth_login_binded")).reportSuccess((Map) null);
    }

}
