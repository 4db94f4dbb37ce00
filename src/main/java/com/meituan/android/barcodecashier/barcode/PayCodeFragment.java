/*
 * Shows a payment code screen for one pay type: a 1D barcode and a QR code drawn from a pay-code
 * token, inside a list that also holds rows for the activity's open pay types. onAttach captures
 * the host BarCodeActivity, the requested pay name and a tint color, and onCreateView then builds
 * the list, binds the card views, loads the PayInfo for that name, draws the codes and applies
 * status and bind-card state. Clicks on the card and on list rows go to the activity, which owns
 * the dialogs and pay type switching. After each load a three-second RefreshTimer keeps the update
 * button disabled.
 */
package com.meituan.android.barcodecashier.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.adapter.PayTypeAdapter;
import com.meituan.android.barcodecashier.barcode.entity.OpenInfo;
import com.meituan.android.barcodecashier.barcode.entity.PayInfo;
import com.meituan.android.barcodecashier.barcode.entity.PaySubType;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.barcodecashier.widget.LinearLayoutForListView;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.screen.AutoFitRelativeLayout;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.PayConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 付款码页面，根据支付方式展示对应的条形码、二维码及相关操作。
 */
public class PayCodeFragment extends PayBaseFragment implements View.OnClickListener, LinearLayoutForListView.OnItemClickListener {

    private ImageView barcode1dImage;
    private ImageView barcode2dImage;
    private TextView typeNameText;
    private TextView cardNoText;
    private TextView typeChangeText;
    private ImageView typeIcon;
    private ImageView arrowIcon;
    private TextView updateBarcodeText;
    private TextView bindCardText;
    private TextView noticeText;
    /**
     * Replaced by each loadPayInfo call; cancelled and cleared in onDetach.
     */
    private RefreshTimer refreshTimer;
    private TextView greyLine;
    private RelativeLayout maskLayout;
    private LinearLayout barcodeLayout;
    private ImageView refreshIcon;
    private LinearLayout typeChangeLayout;
    private LinearLayout bankCardLayout;
    private TextView checkPayCodeText;
    /**
     * Set in onAttach, which Android calls before onCreateView, so all view setup below can use
     * it.
     */
    private BarCodeActivity activity;
    /**
     * Color returned by the activity's showMenuDialog; 0 means no tint, so bindViews keeps default
     * colors and updateBindCardState falls back to a resource color.
     */
    private int tintColor;
    private AutoFitRelativeLayout subPayTypeLayout;
    private LinearLayoutForListView payTypeList;
    /**
     * PayInfo for payName; pay type "mtpay" moves token lookup and card state handling onto the
     * sub pay type.
     */
    private PayInfo payInfo;
    /**
     * QR bitmap from the latest generateBarcodes call, handed to the activity's QR dialog.
     */
    private Bitmap barcodeBitmap;
    private ArrayList<OpenInfo> payTypes;
    private PaySubType paySubType;
    private String payName;

    /**
     * The "name" argument is read back into payName in onAttach.
     */
    public static PayCodeFragment newInstance(String name) {
        PayCodeFragment fragment = new PayCodeFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.barcode__fragment_pay_code, container, false);
        // Order matters: payTypeList must exist before the main card is inflated against it and
        // added to it, and views must be bound before loadPayInfo and refreshStatusView write to
        // them.
        initPayTypeList(view);
        View inflateMainLayout = inflateMainLayout();
        bindViews(inflateMainLayout);
        initPayTypeAdapter();
        loadPayInfo();
        refreshStatusView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initPayTypeList(View rootView) {
        payTypeList = (LinearLayoutForListView) rootView.findViewById(R.id.pay_type_list);
        payTypeList.setOnItemClickListener(this);
    }

    /**
     * For "mtpay" the token comes from paySubType, otherwise from payInfo; the chosen array needs
     * at least one entry.
     */
    private String getPaycodeToken() {
        return TextUtils.equals("mtpay", payInfo.getPayType()) ? paySubType.getPaycodeTokens()[0] : payInfo.getPaycodeTokens()[0];
    }

    /**
     * Gets payInfo for payName; mtpay draws codes through showPaySubType, other types hide the sub
     * type row and use payInfo's first token. The update button is then disabled until the new
     * timer finishes.
     */
    private void loadPayInfo() {
        payInfo = activity.buildColorUrl(payName);
        if (TextUtils.equals("mtpay", payInfo.getPayType())) {
            showPaySubType();
        } else {
            hideSubPayType();
            generateBarcodes(payInfo.getPaycodeTokens()[0]);
        }
        getUpdateBarcodeText().setEnabled(false);
        getUpdateBarcodeText().setText(R.string.barcode__update_already);
        refreshIcon.setImageResource(R.drawable.barcode__refresh_done_icon);
        // 3000 ms with a 1000 ms interval: onTick fires about once a second and does nothing, and
        // onFinish resets the button and icon after three seconds.
        refreshTimer = new RefreshTimer(3000, 1000, this);
        refreshTimer.start();
    }

    /**
     * With a null list no adapter is set and onItemClick ignores clicks.
     */
    private void initPayTypeAdapter() {
        payTypes = activity.getOpenInfoList();
        if (payTypes != null) {
            PayTypeAdapter adapter = new PayTypeAdapter(getActivity(), payTypes);
            adapter.setMode(1);
            payTypeList.setAdapter(adapter);
            payTypeList.populateAdapterViews();
        }
    }

    /**
     * Wires the update text, type change row, check text and both code images to onClick, applies
     * tintColor only when non-zero, then adds the card to payTypeList.
     */
    private void bindViews(View mainLayout) {
        barcode1dImage = (ImageView) mainLayout.findViewById(R.id.barcode_1d);
        barcode2dImage = (ImageView) mainLayout.findViewById(R.id.barcode_2d);
        typeIcon = (ImageView) mainLayout.findViewById(R.id.type_icon);
        typeNameText = (TextView) mainLayout.findViewById(R.id.type_name);
        cardNoText = (TextView) mainLayout.findViewById(R.id.tv_card_no);
        typeChangeText = (TextView) mainLayout.findViewById(R.id.type_change);
        arrowIcon = (ImageView) mainLayout.findViewById(R.id.iv_arrow_icon);
        subPayTypeLayout = (AutoFitRelativeLayout) mainLayout.findViewById(R.id.rl_sub_pay_type);
        greyLine = (TextView) mainLayout.findViewById(R.id.tv_grey_line);
        updateBarcodeText = (TextView) mainLayout.findViewById(R.id.update_barcode_text);
        noticeText = (TextView) mainLayout.findViewById(R.id.tv_paytype_notice);
        bindCardText = (TextView) mainLayout.findViewById(R.id.tv_bind_card);
        checkPayCodeText = (TextView) mainLayout.findViewById(R.id.tv_check_pay_code);
        maskLayout = (RelativeLayout) mainLayout.findViewById(R.id.rl_mask);
        barcodeLayout = (LinearLayout) mainLayout.findViewById(R.id.ll_barcode);
        updateBarcodeText.setOnClickListener(this);
        typeChangeText = (TextView) mainLayout.findViewById(R.id.type_change);
        bankCardLayout = (LinearLayout) mainLayout.findViewById(R.id.ll_select_bankcard);
        typeChangeLayout = (LinearLayout) mainLayout.findViewById(R.id.ll_type_change);
        refreshIcon = (ImageView) mainLayout.findViewById(R.id.update_refresh_icon);
        typeChangeLayout.setOnClickListener(this);
        checkPayCodeText.setOnClickListener(this);
        barcode1dImage.setOnClickListener(this);
        barcode2dImage.setOnClickListener(this);
        if (tintColor != 0) {
            typeChangeText.setTextColor(tintColor);
            arrowIcon.setBackgroundColor(tintColor);
        }
        payTypeList.addItemView(mainLayout);
    }

    private View inflateMainLayout() {
        // Parent is payTypeList so layout params come from it, but the view is not attached here;
        // bindViews adds it.
        return LayoutInflater.from(getActivity()).inflate(R.layout.barcode__paycode_main_layout, payTypeList, false);
    }

    /**
     * Status "0" shows the codes and refines them by bind state; any other status, null included,
     * masks the codes and shows payInfo's status info.
     */
    private void refreshStatusView() {
        if (TextUtils.equals("0", payInfo.getStatus())) {
            hideMask();
            updateBindCardState();
        } else {
            showMask();
            setNoticeText(payInfo.getStatusInfo());
        }
    }

    private void showMask() {
        maskLayout.setVisibility(View.VISIBLE);
        barcodeLayout.setVisibility(View.GONE);
        bindCardText.setVisibility(View.GONE);
    }

    private void setNoticeText(String text) {
        noticeText.setText(text);
    }

    private void hideMask() {
        maskLayout.setVisibility(View.GONE);
        barcodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only mtpay changes anything: "unbind" masks the codes and shows a rounded bind card button,
     * "bind_cannot_use" masks the codes and shows a no-usable-card label with the add text, and
     * any other bind type unmasks with the change text.
     */
    private void updateBindCardState() {
        if (TextUtils.equals("mtpay", payInfo.getPayType())) {
            if (TextUtils.equals("unbind", payInfo.getBindType())) {
                noticeText.setText(getString(R.string.barcode__no_bind_card_notice));
                // A resource color fills the button when the activity gave no tint.
                if (tintColor == 0) {
                    tintColor = getResources().getColor(R.color.barcode__conch_bg);
                }
                GradientDrawable roundDrawable = BarCodeUtils.createRoundDrawable(BarCodeUtils.getDimenPixelSize(getActivity(), R.dimen.barcode__tv_bind_card_height), tintColor);
                bindCardText.setVisibility(View.VISIBLE);
                bindCardText.setBackgroundDrawable(roundDrawable);
                bindCardText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayCodeFragment.getBarCodeActivity(PayCodeFragment.this).bindCardStart2();
                    }
                });
                bankCardLayout.setVisibility(View.INVISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
                barcodeLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals("bind_cannot_use", payInfo.getBindType())) {
                bindCardText.setVisibility(View.GONE);
                typeIcon.setVisibility(View.GONE);
                bankCardLayout.setVisibility(View.VISIBLE);
                cardNoText.setVisibility(View.GONE);
                cardNoText.setText("");
                noticeText.setText(getString(R.string.barcode__no_enable_card_notice));
                typeNameText.setText(getString(R.string.barcode__no_enable_card_item));
                typeChangeText.setText(getString(R.string.barcode__type_add));
                showMask();
            } else {
                typeIcon.setVisibility(View.VISIBLE);
                bankCardLayout.setVisibility(View.VISIBLE);
                typeChangeText.setText(getString(R.string.barcode__type_change));
                hideMask();
            }
        }
    }

    private void showSubPayType() {
        greyLine.setVisibility(View.VISIBLE);
        subPayTypeLayout.setVisibility(View.VISIBLE);
    }

    private void hideSubPayType() {
        greyLine.setVisibility(View.INVISIBLE);
        subPayTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the configured provider: a 500x500 QR kept in barcodeBitmap, a 900x200 1D barcode for
     * the screen and a second 500x500 QR for the screen, each image set followed by an analytics
     * log.
     */
    private void generateBarcodes(String token) {
        MTPayProvider provider = PayConfig.getProvider();
        barcodeBitmap = provider.createQrCodeBitmap(token, 500, 500);
        barcode1dImage.setImageBitmap(provider.createBarcodeBitmap(token, 900, 200));
        AnalyseUtils.logClick("b_pay_luhnhy0y_mc", (Map) null);
        barcode2dImage.setImageBitmap(provider.createQrCodeBitmap(token, 500, 500));
        AnalyseUtils.logClick("b_pay_x1iy51j7_mc", (Map) null);
    }

    /**
     * Draws the activity's current sub pay type into the card. A null sub type or status "1"
     * returns at once, leaving the icon, name and codes already shown.
     */
    public void showPaySubType() {
        paySubType = activity.getSubPayType();

        if (paySubType == null || TextUtils.equals("1", paySubType.getStatus())) {
            return;
        }

        MTPayProvider provider = PayConfig.getProvider();
        String url = "";
        if (TextUtils.equals("1", paySubType.getStatus())) {
            url = paySubType.getIcon().getDisable();
        } else if (TextUtils.equals("0", paySubType.getStatus())) {
            url = paySubType.getIcon().getEnable();
        }
        // An empty url skips loading and keeps the icon already shown.
        if (!TextUtils.isEmpty(url)) {
            provider.v().load(url).into(typeIcon);
        }
        if (paySubType.getCardInfo() != null) {
            String cardNo = paySubType.getCardInfo().getNameExt();
            cardNoText.setVisibility(View.VISIBLE);
            cardNoText.setText(cardNo);
        }
        typeNameText.setText(paySubType.getName());
        showSubPayType();

        // Null tokens keep the existing codes.
        String[] tokens = paySubType.getPaycodeTokens();
        if (tokens != null) {
            generateBarcodes(tokens[0]);
        }
    }

    public TextView getUpdateBarcodeText() {
        return updateBarcodeText;
    }

    /**
     * The cast requires the host to be a BarCodeActivity; payName stays null without arguments.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            payName = getArguments().getString("name");
        }
        this.activity = (BarCodeActivity) activity;
        this.tintColor = this.activity.showMenuDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the timer stops a pending onFinish from touching views of a detached
        // fragment; clearing the image listeners drops their references to this fragment.
        payTypeList.releaseReferences();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (barcode1dImage != null) {
            barcode1dImage.setOnClickListener(null);
        }
        if (barcode2dImage != null) {
            barcode2dImage.setOnClickListener(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position is used directly as an index into payTypes; an empty or null list ignores the
        // click.
        if (payTypes != null && payTypes.size() > 0) {
            OpenInfo openInfo = payTypes.get(position);
            activity.handleBarcodeInfo(openInfo);
            HashMap<String, Object> map = new HashMap<>();
            map.put("pay_type", openInfo.getPaytype());
            AnalyseUtils.logClick("b_pay_ft0tjs3q_mc", map);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the check text and 1D barcode both open the loading dialog with
        // the current token, and the QR image opens the QR dialog with barcodeBitmap.
        int id = view.getId();
        if (R.id.ll_type_change == id) {
            activity.showSubTypeDialog();
            AnalyseUtils.logClick("b_pay_le7lw7c3_mc", (Map) null);
        } else if (R.id.update_barcode_text == id) {
            activity.dismissMenuDialog();
            AnalyseUtils.logClick("b_pay_p7s56mkw_mc", (Map) null);
        } else if (R.id.tv_check_pay_code == id || R.id.barcode_1d == id) {
            activity.showLoadingDialog(getPaycodeToken());
            AnalyseUtils.logClick("b_pay_hzehrha7_mc", (Map) null);
        } else if (R.id.barcode_2d == id) {
            activity.showQrDialog(barcodeBitmap);
            AnalyseUtils.logClick("b_pay_g2buxuth_mc", (Map) null);
        }
    }

    /**
     * Static accessors let the anonymous bind-card listener and RefreshTimer reach private fields.
     */
    public static BarCodeActivity getBarCodeActivity(PayCodeFragment fragment) {
        return fragment.activity;
    }

    public static ImageView getRefreshIcon(PayCodeFragment fragment) {
        return fragment.refreshIcon;
    }

    /**
     * Holds the fragment only through a WeakReference, so a running timer does not keep it from
     * being collected; onFinish does nothing once it is gone.
     */
    public static class RefreshTimer extends CountDownTimer {
        private WeakReference<PayCodeFragment> fragmentRef;

        public RefreshTimer(long millisInFuture, long countDownInterval, PayCodeFragment fragment) {
            super(millisInFuture, countDownInterval);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            PayCodeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.getUpdateBarcodeText().setEnabled(true);
                fragment.getUpdateBarcodeText().setText(R.string.barcode__update_per_minute);
                PayCodeFragment.getRefreshIcon(fragment).setImageResource(R.drawable.barcode__auto_refresh_icon);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
