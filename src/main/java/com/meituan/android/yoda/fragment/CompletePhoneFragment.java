/*
 * Shows a phone-number completion step: a masked mobile from the page info becomes a fixed prefix
 * and suffix around empty digit boxes, the user fills the boxes, and the full number is sent for
 * verification. onViewCreated calls initViews, which wires nextButton and inputView to small
 * listener classes in the same package, then calls fetchPrompt and posts a delayed focus request.
 * Those listener classes call back through the public static bridge methods, because the members
 * they reach are private. A tap on next, or the input's complete action, ends in sendVerifyCode,
 * whose callbacks forward results to actionCallback and restore the button. Every method first
 * asks the patch redirect whether it supports the call, and if so hands the call off and skips its
 * own body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.model.behavior.BehaviorReporter;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompletePhoneFragment extends YodaBaseFragment {
    /**
     * Shared by the isSupport check at the top of each method, which pairs it with a key string of
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 匹配脱敏手机号中连续的星号
     */
    private static final Pattern maskPattern = Pattern.compile("\\*+");

    /**
     * Assigned in initViews and null before that, which is why release checks it before use.
     */
    private BaseButton nextButton;
    /**
     * Shaped by showMaskedMobile through setPrefix, setSuffix and setBoxCount; getFullStr supplies
     * the filledMobile value that sendVerifyCode sends.
     */
    private TextInputView inputView;

    /**
     * Like the other static ...Of methods below, this only passes the call through to a private
     * member so that other classes in the package can reach it; it adds no checks.
     */
    public static Prompt parsePromptOf(CompletePhoneFragment fragment, String data) {
        return fragment.parsePrompt(data);
    }

    public static BaseButton nextButtonOf(CompletePhoneFragment fragment) {
        return fragment.nextButton;
    }

    public static void showMaskedMobileOf(CompletePhoneFragment fragment, String mobile) {
        fragment.showMaskedMobile(mobile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        // When the redirect reports support, the dispatched call replaces this whole method,
        // including the super call.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b");
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments must be non-null and hold request_code, or this line throws; the value goes
        // into the inherited requestCode.
        requestCode = getArguments().getString("request_code");
        // The support library rejects setRetainInstance on nested fragments, so only a top-level
        // instance is kept across configuration changes.
        if (getParentFragment() == null) {
            // 没有父fragment时保留实例
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(YodaLayoutRes.yoda_fragment_completephone, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here, after inflation, so nextButton and inputView stay null
        // until this call finishes.
        initViews(view);
    }

    /**
     * 初始化各种view
     * @param rootView
     */
    private void initViews(View rootView) {
        Object[] args = {rootView};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b");
            return;
        }
        // 初始化next按钮
        nextButton = rootView.findViewById(YodaIdRes.yoda_cPhone_btn_next);
        bindBid(nextButton, "b_2zo66yoa");
        // Although set on the next button, this listener goes through handleOtherTypeClick to
        // onChooseOtherType, which starts sendVerifyCode.
        nextButton.setOnClickListener(NextClickListener3.create(this));

        // 初始化输入框
        inputView = rootView.findViewById(YodaIdRes.yoda_cp_textInputView);
        bindBid(inputView, "b_7t9qb9in");
        // Each change goes to recordInput, the completeness flag drives setNextEnabled, and the
        // complete action calls clickNextButton, which fires the same click handler as a tap.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER)
                .setInputCallback(InputChangeListener.create(this)) // 记录输入内容
                .setMobileMode(true)
                .setCompleteCallback(NextEnabledListener.create(this)) // 是否可以点击下一步
                .setCompleteListener(SubmitListener.create(this)); // 提交时点击下一步

        // 添加其他方式验证
        initOtherTypeView(rootView, YodaIdRes.yoda_cp_choose_other_type, "b_eidl1in8", null);

        // 获取脱敏手机号
        fetchPrompt();
        // 输入框获取焦点，推迟200毫秒
        postDelayed(FocusInputRunnable2.create(this), 200L);
    }

    /**
     * Called from NextClickListener3 on a next-button click; the view argument is not read, and
     * verification uses whatever the input holds at that moment.
     */
    private void onChooseOtherType(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "57f528752903c4cceb82cf2a1ecf5384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "57f528752903c4cceb82cf2a1ecf5384");
            return;
        }
        sendVerifyCode();
    }


    /**
     * Called by InputChangeListener on each change, after it has cast the changed value to String.
     */
    private void recordInput(String string) {
        Object[] args = {string};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "095cd3b4cf5a83bd60afe143458ac5c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "095cd3b4cf5a83bd60afe143458ac5c3");
            return;
        }
        BehaviorReporter.collectView(inputView, string);
    }

    /**
     * 设置next按钮的状态
     * @param enabled true-可点击，false-禁止点击
     */
    private void setNextEnabled(Boolean enabled) {
        // enabled is unboxed here and in the if below, so it must not be null.
        Object[] args = {enabled};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "be391f508717f46a10ae7a5c3c7ab726", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "be391f508717f46a10ae7a5c3c7ab726");
            return;
        }
        setButtonEnabled(nextButton, enabled.booleanValue());
        // Focus moves to the button only when it becomes enabled; disabling leaves focus where it
        // is.
        if (enabled) {
            nextButton.requestFocus();
        }
    }

    private void clickNextButton() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cf1116e144e499acb01ec46690a2eb24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cf1116e144e499acb01ec46690a2eb24");
            return;
        }
        // performClick runs the listener set in initViews, so a submit from the input and a tap
        // take one path to sendVerifyCode.
        nextButton.performClick();
    }

    private void focusInput() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "056d6f18a86aba4aa7db9e7174393666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "056d6f18a86aba4aa7db9e7174393666");
            return;
        }
        // Runs from FocusInputRunnable2 once the 200 ms delay posted in initViews has passed.
        inputView.requestFocus();
    }


    private void fetchPrompt() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885");
            return;
        }
        // Page info is loaded with no extra parameters; both callbacks call hideProgress before
        // anything else.
        loadPageInfo(null, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String action, @NonNull YodaResult result) {
                Object[] args = {action, result};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd");
                    return;
                }
                hideProgress();
                // 加载页面信息成功，渲染数据
                try {
                    // A missing prompt key throws on toString and lands in the catch; bad JSON
                    // makes parsePrompt return null, so both cases fall through to the error
                    // checks below.
                    Prompt prompt = parsePrompt(result.data.get("prompt").toString());
                    // Only a prompt with a non-empty mobile ends the flow here; a null prompt or
                    // an empty mobile drops through like a failure.
                    if (prompt != null && !TextUtils.isEmpty(prompt.mobile)) {
                        showMaskedMobile(prompt.mobile);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status 0 with an error object goes to handleError; every other case without a
                // usable prompt ends in the generic network toast below.
                if (result.status == 0 && result.error != null) {
                    handleError(action, result.error, false);
                    return;
                }
                // 接口没有返回错误信息
                DimenUtils.showToast(getActivity(), YodaStringRes.yoda_error_net);
            }

            @Override
            public void onError(String action, @NonNull Error error) {
                Object[] args = {action, error};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19");
                    return;
                }
                hideProgress();
                // Transport errors take the same handleError path as an error reported in the
                // result body.
                handleError(action, error, false);
            }
        });
    }

    // 展示脱敏手机号
    private void showMaskedMobile(String mobile) {
        Object[] args = {mobile};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9");
            return;
        }
        // Runs of stars act as one separator: "12****34" gives ["12", "34"], so prefix 12, suffix
        // 34 and 8 - 2 - 2 = 4 boxes; an all-star string splits to an empty array and leaves the
        // view unchanged.
        String[] mobileArr = maskPattern.split(mobile);
        if (mobileArr.length > 1) {
            inputView.setPrefix(mobileArr[0])
                    .setSuffix(mobileArr[1])
                    .setBoxCount(mobile.length() - mobileArr[0].length() - mobileArr[1].length())
                    .apply()
                    .refresh();
        } else if (mobileArr.length > 0) {
            // With a single piece, such as "12****" whose trailing empty string the split drops,
            // the piece becomes the prefix and 6 - 2 = 4 boxes follow; a number with no stars
            // keeps the whole string as prefix with 0 boxes.
            if (mobile.startsWith("*")) {
                inputView.setSuffix(mobileArr[0]).setBoxCount(mobile.length() - mobileArr[0].length()).apply().refresh();
            } else {
                inputView.setPrefix(mobileArr[0]).setBoxCount(mobile.length() - mobileArr[0].length()).apply().refresh();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d");
            return;
        }
        // The button stays disabled from here until one of the callbacks below turns it back on.
        showProgress();
        // 加载时禁止点击next按钮
        setButtonEnabled(nextButton, false);
        // The map carries only filledMobile, read from the input view at the moment of the call.
        HashMap<String, String> params = new HashMap<>();
        // 输入的手机号
        params.put("filledMobile", inputView.getFullStr());
        verify(params, new ActionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String action, int flag, Bundle payload) {
                Object[] args = {action, new Integer(flag), payload};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875");
                    return;
                }
                hideProgress();
                // onAction and onNextStep forward to actionCallback when one is set, then
                // re-enable the next button.
                if (actionCallback != null) {
                    actionCallback.onAction(action, flag, payload);
                }
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onResult(String action, String message) {
                Object[] args = {action, message};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027");
                    return;
                }
                // onResult forwards the result but never re-enables the button, so it stays
                // disabled afterwards.
                hideProgress();
                if (actionCallback != null) {
                    actionCallback.onResult(action, message);
                }
            }

            @Override
            public void onNextStep(String action, int flag, Bundle payload) {
                Object[] args = {action, new Integer(flag), payload};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df");
                    return;
                }
                hideProgress();
                if (actionCallback != null) {
                    actionCallback.onNextStep(action, flag, payload);
                }
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onCancel(String action) {
                Object[] args = {action};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82");
                    return;
                }
                hideProgress();
                // A cancel forwards nothing to actionCallback; it only hides progress and restores
                // the button.
                setButtonEnabled(nextButton, true);
            }

            @Override
            public void onError(String action, Error error) {
                Object[] args = {action, error};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c");
                    return;
                }
                hideProgress();
                // The return value of handleError decides the button: it is re-enabled only when
                // handleError returns false.
                if (!handleError(action, error, true)) {
                    setButtonEnabled(nextButton, true);
                }
            }
        });
    }

    private Prompt parsePrompt(String data) {
        Object[] args = {data};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901");
        }
        try {
            // A new Gson maps the JSON onto Prompt; a null data string makes Gson return null
            // without throwing.
            return new Gson().fromJson(data, new TypeToken<Prompt>(){}.getType());
        } catch (Exception e) {
            // On a parse failure the raw data is reported with this fragment, and the method
            // returns null below.
            ErrorReporter.getInstance().report(DimenUtils.getString(YodaStringRes.yodas_complete_phone_tips2), this, data);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onVerifyResult(boolean result) {
        Object[] args = {new Byte(result ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7");
            return;
        }
        // Only a successful result clears the input; after a failure the typed digits remain.
        if (result) {
            // 重置输入框内容
            inputView.clearInput();
        }
    }

    @Override
    public void release() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200");
            return;
        }
        // Both views are null if release runs before initViews; removing the click listener stops
        // later clicks from starting a new verification.
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (inputView != null) {
            inputView.hideKeyboard();
        }
    }

    public static void handleOtherTypeClick(CompletePhoneFragment fragment, View view) {
        fragment.onChooseOtherType(view);
    }

    public static void setNextEnabledOf(CompletePhoneFragment fragment, Boolean enabled) {
        fragment.setNextEnabled(enabled);
    }

    public static void clickNextButtonOf(CompletePhoneFragment fragment) {
        fragment.clickNextButton();
    }

    public static void focusInputOf(CompletePhoneFragment fragment) {
        fragment.focusInput();
    }

    public static void recordInputOf(CompletePhoneFragment fragment, String string) {
        fragment.recordInput(string);
    }

    @Override
    public int getVerifyType() {
        return 87;
    }

    @Override
    public String getCid() {
        return "c_03dwpoxt";
    }

    @Override
    public int getPageMode() {
        return 0;
    }
}
