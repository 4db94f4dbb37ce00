/*
 * Shows the carrier one-tap login screen: the phone number the presenter supplies, the carrier
 * icon and agreement text, a login button and a change-number button. onInitArguments reads the
 * operator hook, the OAuth flag and the agreement setting, and initViews then builds the views
 * from these and asks the presenter to load the last login; the presenter calls back into
 * showPhoneNumber and showLoading. A login click must pass an agreement-checkbox gate before
 * presenter.startOperatorAuth runs. A change-number click navigates to the dynamic-code or
 * password screen that LoginRecord picks. When OAuth is enabled, a LoginFlowHelper runs between
 * onStart and onStop.
 */
package com.meituan.passport.mtui.login.operator;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.PassportLinkMovementMethod;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.dialogs.LoadingDialog;
import com.meituan.passport.mtui.LoginArguments;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.login.LoginFlowHelper;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.mtui.oauth.OAuthCenter;
import com.meituan.passport.mtui.oauth.OAuthFragment;
import com.meituan.passport.plugins.BitmapLoader;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.sso.SSOInfoProvider;
import com.meituan.passport.utils.ActivityUtils;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.SpannableHelper;
import com.meituan.passport.utils.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.navigation.Navigation;

import java.util.HashMap;
import java.util.Map;

public class MobileOperatorFragment extends BaseFragment implements View.OnClickListener, MobileOperatorLoginContract.View, BitmapLoader.BitmapCallback {
    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppCompatCheckBox operatorCheckBox;
    private LinearLayout operatorCenterTips;
    /**
     * Copied from PassportConfig in onInitArguments. When true, the checkbox tips are shown and
     * login is blocked until the checkbox is ticked.
     */
    private boolean agreementRequired;
    private TextView tipTermAgreeView;
    /**
     * Read from the fragment arguments. It stays false when there are no arguments, and then
     * loginHelper is never created.
     */
    private boolean oauthEnabled;
    /**
     * Null unless oauthEnabled was true in onInitArguments, so every use checks it for null first.
     */
    private LoginFlowHelper loginHelper;
    private TextView loginButton;
    private MobileOperatorLoginContract.Presenter presenter;
    private TextView phoneNumberView;
    private ImageView operatorImage;
    private TextView changeNumberButton;
    private TextView termAgreeView;
    private View privacyTipsView;
    /**
     * Carrier code from the operator hook, sent with every statistics report. The constructor sets
     * it to empty, so without a hook the "0" and "1" checks in initViews both fail.
     */
    private String operatorType;
    /**
     * Fallback icon from the hook's UI config, used when there is no icon URL or the download
     * fails. It stays 0 when no hook exists.
     */
    private int iconResId;

    public MobileOperatorFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c200159238e890ed8a9d3109b8943ca9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c200159238e890ed8a9d3109b8943ca9");
            return;
        }
        // Runs only when no patch takes the constructor, so the empty default is set only on the
        // normal path.
        operatorType = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_operator;
    }

    @Override
    public void onInitArguments(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ae4de6fbbf6a4ea0e72a3f941c36c471", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ae4de6fbbf6a4ea0e72a3f941c36c471");
            return;
        }
        // Without an operator hook, iconResId and operatorType keep their defaults of 0 and empty.
        if (PluginManager.getInstance().getOperatorHook() != null) {
            iconResId = PluginManager.getInstance().getOperatorHook().getUiConfig().getIconResId();
            operatorType = PluginManager.getInstance().getOperatorHook().getOperatorType();
        }
        // The presenter is created here so it already exists when initViews calls loadLastLogin at
        // its end.
        presenter = new MobileOperatorLoginPresenter(this, this);
        if (getArguments() != null) {
            oauthEnabled = new LoginArguments.Parser(getArguments()).isOAuthEnabled();
        }
        // The flow helper exists only in OAuth mode; onStart, onStop and the login click all skip
        // it when it is null.
        if (oauthEnabled) {
            loginHelper = new LoginFlowHelper(this);
        }
        agreementRequired = PassportConfig.isAgreementRequired();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e22036428a2059071fc422beb8db1767", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e22036428a2059071fc422beb8db1767");
            return;
        }
        // This one map, holding only operator_type, is reused for all three view reports in this
        // method.
        Map<String, Object> privateMap = new HashMap();
        privateMap.put("operator_type", this.operatorType);
        StatisticsReporter.reportView(this, "b_uqf59186", "c_gdkxlx2v", privateMap);
        // Adds the OAuth fragment into the passport_index_other container at most once. An
        // instance found by tag, for example after recreation, is reused instead of building a new
        // one. commitNow runs the transaction synchronously, so it is attached before the rest of
        // the setup.
        if (OAuthCenter.INSTANCE.isEnabled()) {
            Fragment oauthFragment = getChildFragmentManager().findFragmentByTag("flag_fragment_oauth");
            if (oauthFragment == null) {
                Bundle args = new Bundle();
                args.putString("arg_fragment_type", LoginRecord.LoginType.CHINA_MOBILE.getTypeName());
                oauthFragment = OAuthFragment.newInstance(OAuthFragment.class, args);
            }
            if (!oauthFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().add(R.id.passport_index_other, oauthFragment, "flag_fragment_oauth").commitNow();
            }
        }
        operatorCenterTips = (LinearLayout) view.findViewById(R.id.passport_operator_center_tips);
        operatorCheckBox = (AppCompatCheckBox) view.findViewById(R.id.passport_mobile_operator_checkbox);
        privacyTipsView = view.findViewById(R.id.passport_account_privacy_tips);
        termAgreeView = (TextView) view.findViewById(R.id.passport_index_term_agree);
        tipTermAgreeView = (TextView) view.findViewById(R.id.passport_mobile_operator_tip_term_agree);
        TextView chinaMobileLoginTip = (TextView) view.findViewById(R.id.passport_chinamobile_service);
        // When agreement is required, the center tips are shown and the bottom term text is made
        // INVISIBLE, which hides it but keeps its space. The carrier tip's bottom margin is also
        // pulled up by 30dp; at density 3.0 that is (int)(3.0 * -30.0) = -90px.
        if (agreementRequired) {
            operatorCenterTips.setVisibility(View.VISIBLE);
            termAgreeView.setVisibility(View.INVISIBLE);
            FrameLayout changeNumberView = (FrameLayout) view.findViewById(R.id.passport_index_other);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chinaMobileLoginTip.getLayoutParams();
            lp.bottomMargin = (int) (getResources().getDisplayMetrics().density * -30.0f);
            chinaMobileLoginTip.setLayoutParams(lp);
        } else {
            operatorCenterTips.setVisibility(View.GONE);
            termAgreeView.setVisibility(View.VISIBLE);
        }
        operatorImage = (ImageView) view.findViewById(R.id.image);
        phoneNumberView = (TextView) view.findViewById(R.id.phone_number);
        loginButton = (TextView) view.findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        StatisticsReporter.reportView(this, "b_kpxy14rd", "c_lfb1eao8", privateMap);
        changeNumberButton = (TextView) view.findViewById(R.id.change_number);
        changeNumberButton.setOnClickListener(this);
        StatisticsReporter.reportView(this, "b_group_nyuhpvw8_mv", "c_lfb1eao8", privateMap);
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set first,
        // to 10dp by 11.5dp converted by dp2px.
        Drawable left = getResources().getDrawable(R.drawable.passport_ic_chinamobile_security);
        left.setBounds(0, 0, CollectionUtils.dp2px(getContext(), 10.0f), CollectionUtils.dp2px(getContext(), 11.5f));
        ((TextView) view.findViewById(R.id.passport_mobile_security_tips)).setCompoundDrawables(left, null, null, null);
        // Code "0" selects the telecom strings and "1" the mobile strings. Any other value,
        // including the empty default, leaves the texts from the layout.
        if (TextUtils.equals(this.operatorType, "0")) {
            chinaMobileLoginTip.setText(R.string.passport_china_telecom_login_tip);
            termAgreeView.setText(R.string.passport_china_telecom_term_agreed);
            tipTermAgreeView.setText(R.string.passport_china_telecom_term_agreed);
        } else if (TextUtils.equals(this.operatorType, "1")) {
            chinaMobileLoginTip.setText(R.string.passport_china_mobile_login_tip);
            termAgreeView.setText(R.string.passport_china_mobile_term_agreed);
            tipTermAgreeView.setText(R.string.passport_china_mobile_term_agreed);
        }
        // Each agreement text gets a movement method and formatted links, so the links inside it
        // can be tapped.
        termAgreeView.setMovementMethod(PassportLinkMovementMethod.getInstance());
        SpannableHelper.formatLinks(termAgreeView);
        tipTermAgreeView.setMovementMethod(PassportLinkMovementMethod.getInstance());
        SpannableHelper.formatLinks(tipTermAgreeView);
        // Runs last, after every view is bound, so presenter callbacks such as showPhoneNumber
        // find the view fields already set.
        presenter.loadLastLogin();
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ddf7d47c0ff2b9af5e4c1b35fb809f8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ddf7d47c0ff2b9af5e4c1b35fb809f8a");
            return;
        }
        super.onStart();
        // The flow starts only in OAuth mode and only while the activity is valid, and the agreed
        // flag is then set to true.
        if (loginHelper != null && ActivityUtils.isValid(getActivity())) {
            loginHelper.startFlow();
            loginHelper.setAgreed(Boolean.valueOf(true));
        }
    }


    @Override
    public void showPhoneNumber(String phoneNumber) {
        Object[] objArr = {phoneNumber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "925a32dddefcaeb34777b83cac42d3ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "925a32dddefcaeb34777b83cac42d3ba");
            return;
        }
        // The text is set only when the view is bound; the icon lookup below runs either way.
        if (phoneNumberView != null) {
            phoneNumberView.setText(phoneNumber);
        }
        // If SSOInfoProvider gives an icon URL for the number, the bitmap is downloaded with this
        // fragment as callback, so onSuccess or onFailure sets the image later. With no URL,
        // iconResId is shown at once.
        String operatorIconUrl = SSOInfoProvider.getIconUrl(getContext(), phoneNumber);
        if (!TextUtils.isEmpty(operatorIconUrl)) {
            PluginManager.getInstance().getBitmapLoader().downloadBitmap(operatorIconUrl, this);
        } else if (operatorImage != null) {
            operatorImage.setImageResource(iconResId);
        }
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "002bb6cc3f43ed13dd3b9d8d6df5d56b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "002bb6cc3f43ed13dd3b9d8d6df5d56b");
            return;
        }
        Map<String, Object> privateMap = new HashMap();
        // On the login path, when agreement is required and the box is unchecked, only the tip
        // popup appears and nothing is reported. Otherwise the helper's agreed flag is cleared
        // before the login request, and then two click events carrying operator_type are reported.
        if (v == this.loginButton) {
            if (agreementRequired && !operatorCheckBox.isChecked()) {
                showTipPopup();
                return;
            }
            if (loginHelper != null) {
                loginHelper.setAgreed(Boolean.valueOf(false));
            }
            requestLogin();
            StatisticsReporter.reportClick(this, "b_978tvyjh", "c_gdkxlx2v");
            privateMap.put("operator_type", this.operatorType);
            StatisticsReporter.reportClick(this, "b_7036d6g6", "c_lfb1eao8", privateMap);
        } else if (v == this.changeNumberButton) {
            navigateByLoginType();
            privateMap.put("operator_type", this.operatorType);
            StatisticsReporter.reportClick(this, "b_group_nyuhpvw8_mc", "c_lfb1eao8", privateMap);
        }
    }


    private void navigateByLoginType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b437f42c5397f6a130c5c4ab07acdae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b437f42c5397f6a130c5c4ab07acdae");
            return;
        }
        Map<String, Object> privateMap = new HashMap();
        privateMap.put("operator_type", this.operatorType);
        // The saved background color and image are passed in the bundle, so the next login screen
        // keeps the same look.
        String bgColor = LoginRecord.getInstance(getActivity()).getBgColor();
        String bgImage = LoginRecord.getInstance(getActivity()).getBgImage();
        Bundle bundle = new LoginArguments.Builder().bgColor(bgColor).bgImage(bgImage).build();
        // DYNAMIC goes to the dynamic-code screen and ACCOUNT to the password screen. Any other
        // login type matches no case, so the click does nothing.
        LoginRecord.LoginType loginType = LoginRecord.getInstance(getActivity()).getLoginType(true);
        switch (loginType) {
            case DYNAMIC:
                Navigation.findController(getView()).navigate(LoginNavigateType.DynamicAccount.getDestination(), bundle);
                return;
            case ACCOUNT:
                Navigation.findController(getView()).navigate(LoginNavigateType.AccountPassword.getDestination(), bundle);
                return;
        }
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e221a31195ae1e98fe7c09696e0834a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e221a31195ae1e98fe7c09696e0834a");
            return;
        }
        // The loading dialog is shown through the child fragment manager with the login-loading
        // text.
        LoadingDialog.show(getChildFragmentManager(), R.string.passport_login_loading);
    }


    private void showTipPopup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef38d3d6397a41acd8907c093eed48e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef38d3d6397a41acd8907c093eed48e3");
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.passport_popupwindow_bg, null);
        // The popup is 104dp by 28dp. At density 2.0 that is 208 by 56 pixels, with a y offset of
        // -56.
        PopupWindow popupWindow = new PopupWindow(contentView, (int) (getResources().getDisplayMetrics().density * 104.0f), (int) (getResources().getDisplayMetrics().density * 28.0f));
        // Shown as a drop-down below privacyTipsView, then shifted up by its own 28dp height so it
        // overlaps the anchor instead of sitting below it.
        popupWindow.showAsDropDown(this.privacyTipsView, 0, -((int) (getResources().getDisplayMetrics().density * 28.0f)));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // Focus and outside-touch are changed after the popup is shown, so update() is needed to
        // apply them to the open window.
        popupWindow.update();
    }

    private void requestLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f0f374a225a70383b2fb3b4295f88b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f0f374a225a70383b2fb3b4295f88b2");
        } else {
            // Runs only when no patch took the call, and leaves the carrier auth entirely to the
            // presenter.
            presenter.startOperatorAuth();
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c01f212f203354e59fcb3ab117fd8e2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c01f212f203354e59fcb3ab117fd8e2e");
            return;
        }
        super.onStop();
        // In OAuth mode, the flow stops and the agreed flag goes back to true, which undoes the
        // false set by a login click.
        if (loginHelper != null) {
            loginHelper.stopFlow();
            loginHelper.setAgreed(Boolean.valueOf(true));
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3f5ff45e25ae564840f97e92ab5b8da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3f5ff45e25ae564840f97e92ab5b8da");
            return;
        }
        super.onDestroy();
        // The null check covers a fragment destroyed before onInitArguments created the presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onFailure() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fef34451c4c4e45dee54c9a87b1da115", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fef34451c4c4e45dee54c9a87b1da115");
        } else if (operatorImage != null) {
            operatorImage.setImageResource(iconResId);
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "09e22d98b3c5f13e1a091a4888d01e8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "09e22d98b3c5f13e1a091a4888d01e8f");
        } else if (operatorImage != null) {
            operatorImage.setImageBitmap(bitmap);
        }
    }
}
