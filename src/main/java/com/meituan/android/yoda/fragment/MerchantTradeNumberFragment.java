/*
 * Fetches a payment prompt when the view is created and fills a pay type title, pay date, order
 * number and remaining-group count from it. It then collects a four-box numeric entry that is sent
 * as payOrderId once the input view reports it complete. Clicks and input events reach the
 * fragment through small listener objects that each hold a reference to it and call one of its
 * package or private methods. Each network step shows loading first and hides it in every callback
 * branch. Errors go to handleError, except a verify error with code 121072, which starts a fresh
 * fetch instead.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.model.behavior.BehaviorReporter;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.widget.drawable.LoadingDrawable;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TextInputView;

import java.util.HashMap;
import java.util.Map;

public class MerchantTradeNumberFragment extends YodaBaseFragment {

    /**
     * These views are looked up in initViews and stay null until onViewCreated runs, so every
     * method below that touches them assumes that order.
     */
    private TextView dateText;
    private TextView numberText;
    private ImageTextView titleView;
    private TextView refreshText;
    private View contentGroup;
    private View refreshGroup;
    private TextInputView inputView;
    private BaseTextView findHowView;
    private TextView tipText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_merchanttradenumber, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the fetch starts, because its callbacks write straight into
        // contentGroup, inputView and the text views.
        initViews(view);
        requestTradeNumber();

        // The action passed here hides the input boxes' keyboard whenever the inherited
        // choose-other-type handling invokes it.
        initChooseOtherType(view, R.id.yoda_merchantTradeNumber_choose_other_type, "", new DismissKeyboardAction(this));
    }

    @Override
    public String getCid() {
        return "c_ju1938mx";
    }

    @Override
    public int getVerifyType() {
        return 97;
    }

    /**
     * Package-private so DismissKeyboardAction, in the same package, can reach it.
     */
    void hideKeyboard() {
        KeyboardUtils.hideKeyboard(inputView);
    }

    @Override
    public void reset() {
        // Do nothing
    }

    @Override
    public int getMode() {
        return 0;
    }

    private void initViews(View view) {
        titleView = (ImageTextView) view.findViewById(R.id.yoda_merchantTradeNumber_title);
        refreshGroup = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_viewGroup);
        refreshGroup.setOnClickListener(new RefreshClickListener(this));
        refreshText = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_refresh_textView);
        refreshText.setPadding(10, 10, 10, 10);
        refreshText.setTextSize(12);
        // The configured text color is applied only when the default style is not -1; otherwise
        // the refresh text keeps its layout color.
        if (UiConfigManager.getConfig().getDefaultStyle() != -1) {
            refreshText.setTextColor(UiConfigManager.getConfig().getTextColor());
        }
        ImageView refreshImg = (ImageView) view.findViewById(R.id.yoda_merchantTradeNumber_refresh_img);
        // The refresh image's background is a loading drawable tinted with the configured primary
        // color.
        refreshImg.setBackground(new LoadingDrawable().setColor(UiConfigManager.getConfig().getPrimaryColor()));

        contentGroup = view.findViewById(R.id.yoda_merchantTradeNumber_content_viewGroup);
        dateText = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_date);
        numberText = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_number);
        findHowView = (BaseTextView) view.findViewById(R.id.yoda_merchantTradeNumber_findHow);
        setViewBid(findHowView, "b_x17z9t6v");

        findHowView.setTextColor(UiConfigManager.getConfig().getTextColor());
        inputView = (TextInputView) view.findViewById(R.id.yoda_merchantTradeNumber_textInputView);
        // Each setter returns the input view, so the whole configuration is one chain: 4 numeric
        // boxes of 38 by 45 dp, with a keyboard that hides on completion. The complete callback
        // leads to onInputValidated and the per-change callback leads to inputBehaviorText.
        inputView.setBoxHeight(DimenUtils.dpToPx(45))
                .setBoxWidth(DimenUtils.dpToPx(38))
                .setStrokeWidth(DimenUtils.dpToPx(0.5f))
                .setCornerRadius(DimenUtils.dpToPx(1f))
                .setBorderColor(Color.parseColor("#DCDCDC"))
                .setBgColor(Color.WHITE)
                .setTextSize(DimenUtils.spToPx(25))
                .setGroupSpacing(DimenUtils.dpToPx(15f))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setHideKeyboardOnComplete(true)
                .setBoxCount(4)
                .setCompleteCallback(new InputValidatedListener(this))
                .setInputCallback(new InputTextListener(this));
        tipText = (TextView) view.findViewById(R.id.yoda_merchantTradeNumber_findHow_tip);
    }

    /**
     * Triggered through RefreshClickListener on the refresh group, which setLeftGroupCount enables
     * only while the remaining count is above zero.
     */
    void onRefreshClicked(View view) {
        requestTradeNumber();
    }

    /**
     * Only a true result schedules submission, posted 66 ms later rather than run directly inside
     * the input view's callback.
     */
    private void onInputValidated(final Boolean valid) {
        if (valid) {
            postDelayed(new SubmitRunnable(this), 66L);
        }
    }

    /**
     * Every change to the typed text is handed to BehaviorReporter together with the input view.
     */
    private void inputBehaviorText(String str) {
        BehaviorReporter.collectView(inputView, str);
    }

    /**
     * 拉取订单号
     */
    private void requestTradeNumber() {
        showLoading();
        fetchInfo(null, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String reqCode, @NonNull YodaResult result) {
                // Loading is hidden first in every branch so that no outcome leaves the indicator
                // showing.
                hideLoading();
                Prompt prompt = extractPrompt(result, Map.class);
                // A present prompt reveals the content and fills it. The cursor is enabled only
                // after the fields are set.
                if (prompt != null) {
                    contentGroup.setVisibility(View.VISIBLE);
                    setPaymentType(prompt.paytype);
                    setPayDate(prompt.paydate);
                    setPayNo(prompt.payno);
                    setLeftGroupCount(prompt.remaincount);
                    inputView.enableCursor();
                } else {
                    // Without a prompt, a status 0 response that carries an error hides the
                    // content and goes to handleError. Any other empty response only shows a
                    // network toast, and skips it while the host is finishing.
                    if (result.status == 0 && result.error != null) {
                        hideContent();
                        handleError(reqCode, result.error, false);
                    } else if (!isHostFinishing()) {
                        DimenUtils.showToast(getActivity(), R.string.yoda_error_net);
                    }
                }
            }

            @Override
            public void onError(String reqCode, @NonNull Error error) {
                hideLoading();
                hideContent();
                // After hideContent sets GONE, this line leaves the content group INVISIBLE, so it
                // keeps its layout space.
                contentGroup.setVisibility(View.INVISIBLE);
                handleError(reqCode, error, false);
            }
        });
    }

    /**
     * Hides the content and closes the keyboard together, so the input boxes do not keep focus
     * while hidden.
     */
    private void hideContent() {
        contentGroup.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(inputView);
    }

    private void setPaymentType(String paytype) {
        // The pay type is compared case-insensitively with a string resource. A null or
        // non-matching value, including any other type, falls to the second branch. Each fetch
        // rebinds the help listener, so it always matches the latest pay type.
        if (DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_use_zhifubao).equalsIgnoreCase(paytype)) {
            titleView.setIconText(DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_via_order_info), BitmapFactory.decodeResource(getResources(), R.drawable.yoda_icon_alipay), 3, 5);
            tipText.setText(String.format(DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_tips1)));
            findHowView.setOnClickListener(new AlipayHelpClickListener(this));
        } else {
            titleView.setIconText(DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_use_wechat), BitmapFactory.decodeResource(getResources(), R.drawable.yoda_icon_wechat), 3, 5);
            tipText.setText(DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_tips2));
            findHowView.setOnClickListener(new WechatHelpClickListener(this));
        }
    }

    /**
     * Sends a help page address, built from the plugin base URL and a fixed path whose query names
     * the pay order type, under the key wenview_url. It passes the fixed response code 2147483644
     * to onNextVerify, and does nothing while callback is null.
     */
    private void onAlipayHelpClicked(View view) {
        if (callback != null) {
            Bundle args = new Bundle();
            args.putString("wenview_url", PluginConfig.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=alipay&appType=4");
            callback.onNextVerify(requestCode, 2147483644, args);
        }
    }

    /**
     * Same as onAlipayHelpClicked except for the payordertype value in the query string.
     */
    private void onWechatHelpClicked(View view) {
        if (callback != null) {
            Bundle args = new Bundle();
            args.putString("wenview_url", PluginConfig.getInstance().getBaseUrl() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=wechat&appType=4");
            callback.onNextVerify(requestCode, 2147483644, args);
        }
    }

    private void setPayDate(String date) {
        String text = DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_pay_time);
        // A null date is replaced with an empty string so the formatted text does not show the
        // word null.
        dateText.setText(String.format(text, date == null ? "" : date));
    }

    private void setPayNo(String orderNo) {
        String text = DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_merchant_number);
        numberText.setText(String.format(text, orderNo == null ? "" : orderNo));
        // Sizing must run after setText, because it measures the text now in numberText.
        fitNumberTextSize();
    }

    // Shrinks the number text until it fits the screen width, then applies the same size to the date text.
    private void fitNumberTextSize() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The width limit is the screen width minus 34 dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 102 = 978 px.
        float maxWidth = outMetrics.widthPixels - DimenUtils.dpToPxFloat(34f);
        float textWidth = numberText.getPaint().measureText(numberText.getText().toString());
        // The paint size drops by 1 px per pass and the text is measured again. A text measuring
        // 1000 px is shrunk until it measures no more than the limit.
        while (textWidth > maxWidth) {
            numberText.getPaint().setTextSize(numberText.getPaint().getTextSize() - 1);
            textWidth = numberText.getPaint().measureText(numberText.getText().toString());
        }
        // The date takes the number's final size, so both lines match even though only the number
        // was measured.
        dateText.getPaint().setTextSize(numberText.getPaint().getTextSize());
    }

    private void setLeftGroupCount(int count) {
        // At 3 or more remaining groups a generic text is shown. At 1 or 2 the count is put into
        // the text (count 2 formats as the left-group string with 2). At 0 or below the group is
        // made invisible and unclickable.
        if (count >= 3) {
            refreshText.setText(DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_another_group));
            refreshGroup.setVisibility(View.VISIBLE);
            refreshGroup.setEnabled(true);
        } else if (count > 0) {
            refreshText.setText(String.format(DimenUtils.getString(R.string.yoda_complete_merchant_trade_number_left_group), count));
            refreshGroup.setVisibility(View.VISIBLE);
            refreshGroup.setEnabled(true);
        } else {
            refreshGroup.setVisibility(View.INVISIBLE);
            refreshGroup.setEnabled(false);
        }
    }


    /**
     * Sends the text from the input boxes as the single payOrderId parameter.
     */
    private void submitPayOrderId() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("payOrderId", inputView.getFullStr());
        verify(params, new ActionCallback() {
            @Override
            public void onSuccess(String requestCode, int responseCode, Bundle result) {
                hideLoading();
                // Each verify outcome is passed on only when an outer callback is set; otherwise
                // it just hides loading.
                if (callback != null) {
                    callback.onSuccess(requestCode, responseCode, result);
                }
            }

            @Override
            public void onNextVerify(String requestCode, int responseCode, Bundle result) {
                hideLoading();
                if (callback != null) {
                    callback.onNextVerify(requestCode, responseCode, result);
                }
            }

            @Override
            public void onAction(String requestCode, String action) {
                hideLoading();
                if (callback != null) {
                    callback.onAction(requestCode, action);
                }
            }

            // A cancel only hides loading and is not passed to the outer callback.
            @Override
            public void onCancel(String requestCode) {
                hideLoading();
            }

            @Override
            public void onError(String requestCode, Error error) {
                hideLoading();
                // Error code 121072 is not given to handleError. A new prompt is fetched instead,
                // which also refreshes the shown order details.
                if (error != null && error.code == 121072) {
                    requestTradeNumber();
                } else {
                    // When handleError does not consume the error, the input is cleared for a new try.
                    boolean handled = handleError(requestCode, error, true);
                    if (!handled) {
                        inputView.clearInput();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    /**
     * A static nested class with an explicit fragment reference, used as the delayed task posted
     * by onInputValidated.
     */
    private static final class SubmitRunnable implements Runnable {
        private final MerchantTradeNumberFragment fragment;

        public SubmitRunnable(MerchantTradeNumberFragment fragment) {
            this.fragment = fragment;
        }

        public void run() {
            fragment.submitPayOrderId();
        }
    }

    private static final class AlipayHelpClickListener implements View.OnClickListener {
        private final MerchantTradeNumberFragment fragment;

        public AlipayHelpClickListener(MerchantTradeNumberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.onAlipayHelpClicked(view);
        }
    }

    /**
     * Receives the input view's completion result and forwards it to onInputValidated.
     */
    private static final class InputValidatedListener extends FragmentInputListener<Boolean> {
        public InputValidatedListener(MerchantTradeNumberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(Boolean valid) {
            fragment.onInputValidated(valid);
        }
    }

    /**
     * Receives each text change and forwards it to inputBehaviorText.
     */
    private static final class InputTextListener extends FragmentInputListener<String> {
        public InputTextListener(MerchantTradeNumberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(String input) {
            fragment.inputBehaviorText(input);
        }
    }

    /**
     * Shared base whose fragment field is not final, because subclass constructors assign it
     * rather than a constructor of this class.
     */
    private static abstract class FragmentInputListener<T> implements TextInputView.OnInputListener<T> {
        MerchantTradeNumberFragment fragment;
    }

    private static final class WechatHelpClickListener implements View.OnClickListener {
        private final MerchantTradeNumberFragment fragment;

        public WechatHelpClickListener(MerchantTradeNumberFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.onWechatHelpClicked(view);
        }
    }
}
