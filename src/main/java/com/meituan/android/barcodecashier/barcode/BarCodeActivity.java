/*
 * Runs the pay-code screen: it gets the page info from the launching intent or from the server,
 * shows one tab per payment option, keeps the code fresh and polls the order state until an order
 * action resolves it. A PollHandler drives two message loops on the main thread. Message 0 queries
 * the order every queryInterval ms, and message 1 re-requests the barcode info every
 * refreshInterval ms, up to five times before a timeout dialog appears. Server replies arrive
 * through the RequestCallback methods keyed by request code, and verification or bind-card pages
 * report back through onActivityResult. The pollingEnabled flag gates both loops, and
 * dismissMenuDialog is the common reload that sets it again, restarts the refresh timer and asks
 * for fresh barcode info.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.adapter.PayInfoTabAdapter;
import com.meituan.android.barcodecashier.barcode.choosepaytype.BigBarcodeDialog;
import com.meituan.android.barcodecashier.barcode.choosepaytype.ChoosePayTypeDialog;
import com.meituan.android.barcodecashier.barcode.choosepaytype.BarcodeBiggerDialog;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeError;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.barcode.entity.Menu;
import com.meituan.android.barcodecashier.barcode.entity.OpenInfo;
import com.meituan.android.barcodecashier.barcode.entity.OrderState;
import com.meituan.android.barcodecashier.barcode.entity.PayInfo;
import com.meituan.android.barcodecashier.barcode.entity.PaySubType;
import com.meituan.android.barcodecashier.barcode.entity.PreOpenResult;
import com.meituan.android.barcodecashier.barcode.entity.VerifyPayRequestBean;
import com.meituan.android.barcodecashier.base.BarCodeBaseActivity;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.barcodecashier.retrofit.RequestParams;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.barcodecashier.widget.indicator.IndicatorPagerAdapter;
import com.meituan.android.barcodecashier.widget.indicator.ScrollIndicatorView;
import com.meituan.android.barcodecashier.widget.indicator.slidebar.DrawableScrollBar;
import com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar;
import com.meituan.android.barcodecashier.widget.indicator.transition.TextStyleTransition;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.meituan.android.pay.utils.UrlUtils;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.moduleinterface.payment.PayActionListener;
import com.meituan.android.paybase.moduleinterface.payment.PayFailInfo;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.utils.UriUtils;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paymentchannel.PaymentChannelManager;
import com.meituan.android.paymentchannel.payers.UserSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主付款界面
 */
public class BarCodeActivity extends BarCodeBaseActivity implements DialogInterface.OnCancelListener, ViewPager.OnPageChangeListener, PayActionListener, RequestCallback {

    /**
     * Static redirect hook checked by every PatchProxy guard in this class; when
     * PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes handed to PayRetrofit.create so that onRequestStart, onRequestSucc and
     * onRequestException can tell which call finished; onRequestSucc switches on the same literal
     * values 101 to 104, so the field values and those case labels must stay in step.
     */
    private int queryOrderCode;
    private int barcodeInfoCode;
    private int verifyPayCode;
    private int bindCardCode;
    private int payResultCode;
    /**
     * Set to 106; the same literal is used as the request code when the "verify" order action
     * opens its verification page, and it is matched as case 106 in onActivityResult.
     */
    private int verifyCode;
    private int maxRetryCount;
    /**
     * Gate for both handler loops: PollHandler drops message 0 and message 1 while this is false,
     * and setProgressVisible and disablePolling are the places that write it.
     */
    private boolean pollingEnabled;
    /**
     * Set in onPause only when polling was on; onResume then reloads through dismissMenuDialog,
     * because onPause removed the pending poll messages and nothing else restarts them.
     */
    private boolean resumedFromPause;
    /**
     * Brightness on a 0-255 scale used while the code is on screen; setScreenBrightness scales it
     * to the window's 0-1 range.
     */
    private float brightness;
    /**
     * Working intervals in milliseconds; applyPageInfo replaces them with server values and raises
     * any value at or below the matching default up to that default.
     */
    private int refreshInterval;
    private int queryInterval;
    /**
     * Number of refresh cycles run since startPollTimer last reset it; PollHandler shows the
     * timeout dialog once it reaches 5.
     */
    private int pollCount;
    private int defaultRefreshInterval;
    private int defaultQueryInterval;
    /**
     * Owns both poll loops and the delayed finish runnable; onDestroy clears all of its messages
     * and callbacks.
     */
    private PollHandler handler;
    @MTPayNeedToPersist
    private BarcodePageInfo pageInfo;
    @MTPayNeedToPersist
    private OpenInfo openInfo;
    @MTPayNeedToPersist
    private String sellerId;
    @MTPayNeedToPersist
    private String extraInfo;
    @MTPayNeedToPersist
    private String queryToken;
    @MTPayNeedToPersist
    private PayInfo payInfo;
    @MTPayNeedToPersist
    private PaySubType subPayType;
    @MTPayNeedToPersist
    private String tradeNo;
    /**
     * Callback URL from the latest order state or verify-pay reply; finishWithResult opens it, and
     * an empty value means finishWithResult does nothing.
     */
    private String callbackUrl;
    /**
     * Only the "verify" branch of handleOrderState stores this; verifyPay2 reads its tokens, so
     * verifyPay2 depends on that branch having run first.
     */
    @MTPayNeedToPersist
    private OrderState orderState;
    @MTPayNeedToPersist
    private ArrayList<PayInfo> payInfos;
    /**
     * Action string of the last order state, sent back as the action field of every barcode info
     * request built by buildBarcodeRequest.
     */
    @MTPayNeedToPersist
    private String actionName;
    private ImageView payTypeIcon;
    private TextView payTypeName;
    private ViewPager viewPager;
    private LinearLayout oneTabLayout;
    private ScrollIndicatorView indicatorView;
    private IndicatorPagerAdapter indicatorHelper;
    private PayInfoTabAdapter pagerAdapter;
    /**
     * Full-screen dialog showing the barcode string enlarged; refreshLoadingDialog redraws it with
     * the current code while it is showing.
     */
    private BigBarcodeDialog loadingDialog;
    /**
     * Full-screen dialog showing a bitmap of the code; refreshQrDialog rebuilds the bitmap at
     * 500x500 while it is showing.
     */
    private BarcodeBiggerDialog qrDialog;
    /**
     * Dialog for picking a sub pay type; this activity is its cancel listener, and onCancel reads
     * the choice from it.
     */
    private ChoosePayTypeDialog subTypeDialog;

    /**
     * Sets the default request codes, intervals and flags before onCreate; the server values later
     * only replace the intervals, and only when they exceed these defaults.
     */
    public BarCodeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d05650327f895f8ec0d6cf559bf7cba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d05650327f895f8ec0d6cf559bf7cba");
            return;
        }
        // Request codes 101 to 106; 105 is also the request code passed to UrlUtils.startForResult
        // in openUrl and 106 matches the verify page started in handleOrderState.
        this.queryOrderCode = 101;
        this.barcodeInfoCode = 102;
        this.verifyPayCode = 103;
        this.bindCardCode = 104;
        this.payResultCode = 105;
        this.verifyCode = 106;
        // The retry limit here stays at 10 and the timeout check in PollHandler compares pollCount
        // against the literal 5 instead.
        this.maxRetryCount = 10;
        this.pollingEnabled = true;
        this.resumedFromPause = false;
        // 204 on the 0-255 scale, which setScreenBrightness turns into 204 x 0.003921569, about
        // 0.8 of full brightness.
        this.brightness = 204.0f;
        // Both intervals start at their defaults: 60000 ms between pay-code refreshes and 1000 ms
        // between order queries.
        this.refreshInterval = 60000;
        this.queryInterval = 1000;
        this.pollCount = 0;
        this.defaultRefreshInterval = 60000;
        this.defaultQueryInterval = 1000;
        // Starts empty so the tab-related methods never see a null list; applyPageInfo clears and
        // refills this same instance, so the pager adapter built from it sees the new contents.
        this.payInfos = new ArrayList<PayInfo>();
        this.actionName = "";
    }

    /**
     * Builds the views and handler before anything can post messages, then either reloads from the
     * server or applies the page info passed in the intent, and finally raises brightness and
     * keeps the screen on.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bee410276d6499b37936a4965c1a2ee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bee410276d6499b37936a4965c1a2ee7");
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.barcode__activity_bar_code2);
        this.handler = new PollHandler(this);
        this.initViews();
        // On recreation the activity always reloads from the server through dismissMenuDialog
        // instead of reusing the intent extras.
        if (savedInstanceState != null) {
            this.dismissMenuDialog();
        } else {
            final Intent intent = this.getIntent();
            if (intent != null) {
                this.extraInfo = this.getIntent().getStringExtra("extraInfo");
                this.sellerId = this.getIntent().getStringExtra("sellerId");
                // The refresh timer starts before the intent's page info is read, so the first
                // message 1 is scheduled refreshInterval ms out even if the page info is missing
                // and the reload below schedules another.
                this.startPollTimer();
                this.pageInfo = (BarcodePageInfo) this.getIntent().getSerializableExtra("barcodePageInfo");
                // With page info in the intent the code is shown at once; without it
                // dismissMenuDialog fetches it and the reply is handled under request code 102.
                if (this.pageInfo != null) {
                    this.applyPageInfo(this.pageInfo);
                    // applyPageInfo finishes the activity when the page info has no pay options,
                    // so order polling only starts if the screen is still alive.
                    if (!this.isFinishing()) {
                        this.startPolling();
                    }
                } else {
                    this.dismissMenuDialog();
                }
            }
        }
        // Brightness and keep-screen-on are set for every start path; onPause resets brightness to
        // the system value with -1.
        this.setScreenBrightness((Activity) this, this.brightness);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AnalyseUtils.logEvent("b_1aa7zorg", (Map) null);
    }

    /**
     * Only adds an analytics event after the base class saves state; the fields marked for
     * persistence are not written here.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "06d809c915056fdf78fb96e2e6e9e157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "06d809c915056fdf78fb96e2e6e9e157");
            return;
        }
        super.onSaveInstanceState(outState);
        AnalyseUtils.logEvent("b_pay_75zsnilh_mc", (Map) null);
    }

    /**
     * Applies one page info reply to the screen: picks the selected pay option, switches between
     * the single-tab layout and the tab indicator, clamps the intervals, refreshes the open
     * dialogs and moves the pager to the selected tab.
     */
    private void applyPageInfo(final BarcodePageInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "72ea4512480c3ad42e6abf1fb34d8bef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "72ea4512480c3ad42e6abf1fb34d8bef");
            return;
        }
        this.setTitleText(info.getTitle());
        // Chosen before the empty check so that payInfo becomes null when there are no pay
        // options, just before the guide screen takes over.
        this.payInfo = this.selectPayInfo(info.getSelectPayType(), info.getPayInfos());
        // With no pay options the screen opens the guide activity and finishes, so none of the tab
        // or interval setup below runs.
        if (info.getPayInfos() == null || info.getPayInfos().size() == 0) {
            this.openBarCodeGuide();
            return;
        }
        // Clearing and refilling the same list keeps the pager adapter's reference valid across
        // refreshes.
        this.payInfos.clear();
        this.payInfos.addAll(info.getPayInfos());
        // One option shows the single-tab header with its name and icon; two or more show the
        // scrolling tab indicator instead.
        if (this.payInfos.size() == 1) {
            this.indicatorView.setVisibility(View.GONE);
            this.oneTabLayout.setVisibility(View.VISIBLE);
            this.showPayTypeInfo(this.payInfo.getName(), this.payInfo.getIcon());
        } else {
            this.indicatorView.setVisibility(View.VISIBLE);
            this.oneTabLayout.setVisibility(View.GONE);
        }
        this.queryToken = info.getQueryToken();
        this.queryInterval = info.getQueryInterval();
        this.refreshInterval = info.getRefreshInterval();
        // Server intervals at or below the defaults are raised to them, for example a query
        // interval of 500 becomes 1000 and a refresh interval of 30000 becomes 60000, while 3000
        // and 90000 pass unchanged.
        if (this.queryInterval <= this.defaultQueryInterval) {
            this.queryInterval = this.defaultQueryInterval;
        }
        if (this.refreshInterval <= this.defaultRefreshInterval) {
            this.refreshInterval = this.defaultRefreshInterval;
        }
        // Runs before updateSubPayType, so an open sub-type dialog shows the new sub types of the
        // current payInfo while subPayType still holds the old choice.
        this.refreshSubTypeDialog();
        this.updateSubPayType(this.payInfos);
        // The indicator and pager adapters are built on the first reply only; later replies just
        // notify the existing adapter about the refilled list.
        if (this.indicatorHelper == null) {
            this.setupIndicator(this.payInfos);
        } else {
            this.indicatorHelper.notifyDataSetChanged();
        }
        // Re-renders any open enlarged-code dialog with the newly selected pay code so it does not
        // keep showing a stale code.
        this.refreshDialogs();
        this.selectCurrentTab();
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_class", info.getUserClass());
        AnalyseUtils.logEvent("b_pay_6kbm5ewu_mc", map);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68716556e31a0e150db3fabb72dfcf25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68716556e31a0e150db3fabb72dfcf25");
            return;
        }
        super.onStart();
    }

    /**
     * Marks the window secure while visible and, after a pause that stopped polling, reloads the
     * page info and restarts the loops through dismissMenuDialog.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fb5393b961bb6cb81fab54ff41fdec6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fb5393b961bb6cb81fab54ff41fdec6");
            return;
        }
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (this.resumedFromPause && this.pollingEnabled) {
            this.dismissMenuDialog();
        }
    }

    /**
     * Restores the system brightness with -1 and stops both poll loops; resumedFromPause is only
     * set when polling was on, so a screen that had stopped polling is not reloaded on return.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddfab2c0edf781d570f7cdf380436fd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddfab2c0edf781d570f7cdf380436fd9");
            return;
        }
        super.onPause();
        this.getWindow().clearFlags(8192);
        this.setScreenBrightness((Activity) this, -1.0f);
        if (this.pollingEnabled) {
            this.stopPolling();
            this.resumedFromPause = true;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4b2d81be49be2f9c2e1fa487e933478", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4b2d81be49be2f9c2e1fa487e933478");
            return;
        }
        super.onStop();
    }

    /**
     * Tears down everything that could call back into a destroyed activity: pending handler work,
     * open dialogs, the sub-type dialog's listener and views, and this activity's registration as
     * pay action listener.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd1570672b6b23b07317e0a7aca69c1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd1570672b6b23b07317e0a7aca69c1e");
            return;
        }
        super.onDestroy();
        // Removing all callbacks and messages also drops the delayed finish runnable posted by
        // finishWithResult and both poll loops.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (qrDialog != null) {
            qrDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The sub-type dialog holds this activity as its cancel listener, so the listener is
        // cleared and its views released before the reference is dropped.
        if (subTypeDialog != null) {
            subTypeDialog.dismiss();
            subTypeDialog.setOnCancelListener(null);
            subTypeDialog.releaseViews();
            subTypeDialog = null;
        }
        if (viewPager != null) {
            viewPager = null;
        }
        if (indicatorHelper != null) {
            indicatorHelper = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // The payment channel manager is a singleton; clearing its listener stops pay results from
        // reaching this activity after destruction.
        PaymentChannelManager.getInstance().setPayActionListener((PayActionListener) null);
    }

    /**
     * Returns the menu entries from the current page info, falling back to the base class only
     * before any page info has arrived.
     */
    @Override
    public ArrayList<Menu> getMenus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "152e9f51c909fe227132a874426b6ec7", 4611686018427387904L)) {
            return (ArrayList<Menu>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "152e9f51c909fe227132a874426b6ec7");
        }
        if (this.pageInfo != null) {
            return this.pageInfo.getMenu();
        }
        return super.getMenus();
    }

    /**
     * A negative brightness gives a negative window value, which restores the system brightness;
     * 204 gives about 0.8.
     */
    public void setScreenBrightness(final Activity activity, final float brightness) {
        if (PatchProxy.isSupport(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false, "461436d75901a335e32f0a8bf3c3773b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false, "461436d75901a335e32f0a8bf3c3773b");
            return;
        }
        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // scales a 0-255 level down to the window's 0-1 range; a negative value restores the system brightness
        attributes.screenBrightness = brightness * 0.003921569f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Shows the single-tab header: the icon loads only when an icon URL is present, while the name
     * is always set.
     */
    private void showPayTypeInfo(final String s, final String s2) {
        if (PatchProxy.isSupport(new Object[]{s, s2}, this, changeQuickRedirect, false, "828b22a70a2f41b9f751313aec553f20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s, s2}, this, changeQuickRedirect, false, "828b22a70a2f41b9f751313aec553f20");
            return;
        }
        final MTPayProvider provider = PayConfig.getProvider();
        if (!TextUtils.isEmpty((CharSequence) s2)) {
            provider.v().load(s2).into(this.payTypeIcon);
        }
        this.payTypeName.setText((CharSequence) s);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2dd5d93133651358a1e997b4fc1a90a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2dd5d93133651358a1e997b4fc1a90a");
            return;
        }
        this.payTypeIcon = (ImageView) this.findViewById(R.id.iv_paytype_icon);
        this.payTypeName = (TextView) this.findViewById(R.id.tv_paytype_name);
        this.viewPager = (ViewPager) this.findViewById(R.id.vp_paycode);
        this.oneTabLayout = (LinearLayout) this.findViewById(R.id.ll_one_tab);
        this.indicatorView = (ScrollIndicatorView) this.findViewById(R.id.tab_indicator);
    }

    /**
     * Picks the pay option whose pay type equals the requested one; with no match it falls back to
     * the first entry, and it returns null only for a null or empty list.
     */
    private PayInfo selectPayInfo(final String s, final ArrayList<PayInfo> list) {
        if (PatchProxy.isSupport(new Object[]{s, list}, this, changeQuickRedirect, false, "e26e243a66d5f80ad4b15bce30737609", 4611686018427387904L)) {
            return (PayInfo) PatchProxy.accessDispatch(new Object[]{s, list}, this, changeQuickRedirect, false, "e26e243a66d5f80ad4b15bce30737609");
        }
        if (!CollectionUtils.isEmpty((Collection) list)) {
            CollectionUtils.validate(list);
            for (final PayInfo payInfo : list) {
                if (TextUtils.equals((CharSequence) s, (CharSequence) payInfo.getPayType())) {
                    return payInfo;
                }
            }
            // Example: requesting "mtpay" from options with types "x" and "y" returns the "x"
            // entry.
            return list.get(0);
        }
        return null;
    }

    /**
     * Linear search of the current options by display name; it returns null when none has that
     * name and the first match when several do.
     */
    public PayInfo buildColorUrl(final String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "70078ee0a8e0196dde72d3d3de9453a9", 4611686018427387904L)) {
            return (PayInfo) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "70078ee0a8e0196dde72d3d3de9453a9");
        }
        for (final PayInfo payInfo : this.payInfos) {
            if (TextUtils.equals((CharSequence) s, (CharSequence) payInfo.getName())) {
                return payInfo;
            }
        }
        return null;
    }

    /**
     * Returns the open-info list of the current page info, or null before any page info arrives.
     */
    public ArrayList<OpenInfo> getOpenInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e15766d5fdbe7e1c831ecb7a3f5a8da2", 4611686018427387904L)) {
            return (ArrayList<OpenInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e15766d5fdbe7e1c831ecb7a3f5a8da2");
        }
        if (this.pageInfo != null) {
            return this.pageInfo.getOpenInfo();
        }
        return null;
    }

    /**
     * Returns the base class's theme color; PollHandler uses it to color the timeout dialog's
     * button.
     */
    public int showMenuDialog() {
        return this.themeColor;
    }

    /**
     * Hands the seller id and extra info on to the guide activity and finishes, so the back stack
     * does not return to an empty pay-code screen.
     */
    private void openBarCodeGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e19308ffc4257592f6a960bcb5ed602b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e19308ffc4257592f6a960bcb5ed602b");
            return;
        }
        final Intent intent = new Intent((Context) this, (Class) BarCodeGuideOpenActivity.class);
        intent.putExtra("sellerId", this.sellerId);
        intent.putExtra("extraInfo", this.extraInfo);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Builds the tab indicator and pager once, tying the indicator, the ViewPager and a
     * PayInfoTabAdapter over the shared payInfos list together.
     */
    private void setupIndicator(final ArrayList<PayInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c10f056e1496af7b9a2f3db2a30b46f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c10f056e1496af7b9a2f3db2a30b46f8");
            return;
        }
        // The tab highlight uses a fixed width from resources and the full height offered by the
        // indicator.
        this.indicatorView.setScrollBar((ScrollBar) new DrawableScrollBar((Context) this, R.drawable.barcode__round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getWidth(final int n) {
                if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, BarCodeActivity.this.changeQuickRedirect, false, "6dad696f60beeffaa208c66792dc0fe6", 4611686018427387904L)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, BarCodeActivity.this.changeQuickRedirect, false, "6dad696f60beeffaa208c66792dc0fe6");
                }
                return BarCodeActivity.this.getDimenPixelSize(R.dimen.barcode__tab_indicator_width);
            }

            @Override
            public int getHeight(final int n) {
                return n;
            }
        });
        this.indicatorView.setOnTransitionListener(new TextStyleTransition().setColorRange(this.themeColor, -1));
        // Keeping as many offscreen pages as there are options keeps every tab's fragment alive;
        // for three options the limit is 3.
        this.viewPager.setOffscreenPageLimit(list.size());
        // Registers this activity so that onPageSelected updates payInfo whenever the user swipes
        // to another tab.
        this.viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        this.indicatorHelper = new IndicatorPagerAdapter(this.indicatorView, this.viewPager);
        this.pagerAdapter = new PayInfoTabAdapter(this.getSupportFragmentManager(), this, list);
        this.indicatorHelper.setAdapter(this.pagerAdapter);
    }

    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
    }

    /**
     * Moves the pager to the server-selected pay type without animation; with one option the pager
     * is not touched because the single-tab layout is shown instead.
     */
    private void selectCurrentTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fd6e5fa57cbc3348d52e15eb6fa2c41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fd6e5fa57cbc3348d52e15eb6fa2c41");
            return;
        }
        if (this.payInfos.size() > 1) {
            this.viewPager.setCurrentItem(this.findPayTypeIndex(this.pageInfo.getSelectPayType()), false);
        }
    }

    /**
     * Returns the index of the first option with the given pay type, or 0 when none matches, so an
     * unknown type selects the first tab.
     */
    private int findPayTypeIndex(final String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "2fb936f000ae6316a0c5b9b47952fbb9", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "2fb936f000ae6316a0c5b9b47952fbb9");
        }
        for (int i = 0; i < this.payInfos.size(); ++i) {
            if (TextUtils.equals((CharSequence) this.payInfos.get(i).getPayType(), (CharSequence) s)) {
                return i;
            }
        }
        return 0;
    }

    private int getDimenPixelSize(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "b3e7a1d2810acf97258b66a788baf5af", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "b3e7a1d2810acf97258b66a788baf5af");
        }
        return this.getResources().getDimensionPixelSize(n);
    }

    /**
     * Sends the current selection, tokens, seller data and installed-app flags to the server; the
     * reply arrives as request code 102 and is applied by applyPageInfo.
     */
    public void requestBarcodeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d51820e10ce77f13da36e0b42d11402f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d51820e10ce77f13da36e0b42d11402f");
            return;
        }
        final HashMap<String, String> buildBarcodeInfoParams = RequestParams.buildBarcodeInfoParams(this.buildBarcodeRequest());
        com.meituan.android.paycommon.lib.retrofit.PayRetrofit.getInstance().create(BarcodeRequestService.class, (RequestCallback) this, this.barcodeInfoCode).getBarcodeInfo(buildBarcodeInfoParams);
        AnalyseUtils.logEvent("b_pay_r94qxg5h_mc", (Map) null);
    }

    /**
     * Polls the order by the query token from the last page info; failures go to handleException,
     * and onRequestStart shows no progress indicator for this code.
     */
    private void queryOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "159f3fc00c9a101a12d09e45c1a69cea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "159f3fc00c9a101a12d09e45c1a69cea");
            return;
        }
        com.meituan.android.paycommon.lib.retrofit.PayRetrofit.getInstance().create(BarcodeRequestService.class, (RequestCallback) this, this.queryOrderCode).queryOrder(this.queryToken);
    }

    /**
     * Confirms payment after the verify page returns a token, reusing the tokens, pay type and
     * trade number of the stored "verify" order state; a successful reply (code 103) restarts
     * polling.
     */
    private void verifyPay2(final String verifyToken) {
        if (PatchProxy.isSupport(new Object[]{verifyToken}, this, changeQuickRedirect, false, "aa775ed135076456c5f04d7d3f23a3f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{verifyToken}, this, changeQuickRedirect, false, "aa775ed135076456c5f04d7d3f23a3f9");
            return;
        }
        final VerifyPayRequestBean verifyPayRequestBean = new VerifyPayRequestBean();
        verifyPayRequestBean.setTradeno(this.orderState.getTradeNo());
        verifyPayRequestBean.setCallbackUrl(this.callbackUrl);
        verifyPayRequestBean.setPaycodeToken(this.orderState.getPaycodeToken());
        verifyPayRequestBean.setPayToken(this.orderState.getPayToken());
        verifyPayRequestBean.setVerifyToken(verifyToken);
        verifyPayRequestBean.setPayType(this.orderState.getPayType());
        verifyPayRequestBean.setPaycodeQtoken(this.orderState.getPaycodeQtoken());
        // The bank card is only added when the current sub pay type carries card info.
        if (this.subPayType != null && this.subPayType.getCardInfo() != null) {
            verifyPayRequestBean.setBankCard(this.subPayType.getCardInfo().getBankCard());
        }
        final HashMap<String, String> buildVerifyPayParams = RequestParams.buildVerifyPayParams(verifyPayRequestBean);
        com.meituan.android.paycommon.lib.retrofit.PayRetrofit.getInstance().create(BarcodeRequestService.class, (RequestCallback) this, this.verifyPayCode).verifyPay(buildVerifyPayParams);
        AnalyseUtils.logEvent("b_pay_jjdwuw32_mc", (Map) null);
    }

    /**
     * Removes pending poll and refresh messages without touching pollingEnabled, so a later
     * sendPollMessage or onResume can restart them.
     */
    public void stopPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "471b784569b3a6d6fa7b12181f7fcff1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "471b784569b3a6d6fa7b12181f7fcff1");
            return;
        }
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
    }

    /**
     * Kicks the order query loop immediately; PollHandler then reschedules message 0 every
     * queryInterval ms while polling is enabled.
     */
    private void startPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1779d82d6fc025619436b7a9f85e7761", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1779d82d6fc025619436b7a9f85e7761");
            return;
        }
        this.sendPollMessage(0);
    }

    /**
     * Resets the refresh count and schedules the first refresh refreshInterval ms from now; with
     * defaults the timeout dialog comes on the sixth firing, about 360 s later, after five
     * refreshes.
     */
    private void startPollTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f259084680d23ce6dbfb5fb7796b194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f259084680d23ce6dbfb5fb7796b194");
            return;
        }
        this.pollCount = 0;
        this.handler.sendEmptyMessageDelayed(1, (long) this.refreshInterval);
    }

    /**
     * The shared reload path: sets pollingEnabled again, restarts the refresh timer with a zero
     * count and asks the server for fresh barcode info, whose reply restarts order polling.
     */
    public void dismissMenuDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1090b4ecd5f9c34b2491b324becb7fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1090b4ecd5f9c34b2491b324becb7fe");
            return;
        }
        this.setProgressVisible(true);
        this.startPollTimer();
        this.requestBarcodeInfo();
    }

    /**
     * Removing any queued message with the same code before sending a new one keeps just one copy
     * of that loop's message in the queue.
     */
    private void sendPollMessage(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "df2249b56a1f0a673c9376c5b6704fa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "df2249b56a1f0a673c9376c5b6704fa6");
            return;
        }
        if (this.handler.hasMessages(n)) {
            this.handler.removeMessages(n);
        }
        this.handler.sendEmptyMessage(n);
    }

    /**
     * Used once an order action takes over (success, third-party pay, verify), so the loops stop
     * and stay stopped until dismissMenuDialog turns them back on.
     */
    private void disablePolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a9594410092315005a4f9b4630b23e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a9594410092315005a4f9b4630b23e4");
            return;
        }
        this.pollingEnabled = false;
        this.stopPolling();
    }

    /**
     * Routes one order query result by its action: "success" finishes, "toThirdPay" hands off to a
     * payment channel, "verify" opens a verification page, "waiting" and "notExists" keep polling,
     * and "fail" shows the error.
     */
    private void handleOrderState(final OrderState orderState) {
        if (PatchProxy.isSupport(new Object[]{orderState}, this, changeQuickRedirect, false, "6703760949c7263da206c28651958226", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderState}, this, changeQuickRedirect, false, "6703760949c7263da206c28651958226");
            return;
        }
        // The action is stored before branching because buildBarcodeRequest sends it back with the
        // next barcode info request.
        this.actionName = orderState.getAction();
        final String action = this.actionName;
        this.callbackUrl = orderState.getCallbackUrl();
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", action);
        // Polling stops before finishing so no further order query can arrive while the delayed
        // finish is pending.
        if (TextUtils.equals((CharSequence) "success", (CharSequence) action)) {
            this.disablePolling();
            this.finishWithResult(1);
            AnalyseUtils.logEvent("b_pay_wo0l9its_mc", map);
            if (this.isQuickBank(orderState.getPayType())) {
                AnalyseUtils.logEvent("b_pay_9jzles71_mc", (Map) null);
            }
        } else if (TextUtils.equals((CharSequence) "toThirdPay", (CharSequence) action)) {
            this.disablePolling();
            this.startThirdPartyPay(orderState);
            AnalyseUtils.logEvent("b_pay_wo0l9its_mc", map);
        } else if (TextUtils.equals((CharSequence) "verify", (CharSequence) action)) {
            this.orderState = orderState;
            this.disablePolling();
            this.showMessage(orderState.getVerifyUrl(), 106);
            AnalyseUtils.logEvent("b_pay_wo0l9its_mc", map);
            AnalyseUtils.logEvent("b_pay_2xmwyude_mc", (Map) null);
        } else if (TextUtils.equals((CharSequence) "waiting", (CharSequence) action) || TextUtils.equals((CharSequence) "notExists", (CharSequence) action)) {
            return;
        }
        // The "fail" check is separate from the chain above and only matches that one action,
        // which passes the embedded error to handleBarcodeError.
        if (TextUtils.equals((CharSequence) "fail", (CharSequence) action)) {
            this.handleBarcodeError(orderState.getError());
            AnalyseUtils.logEvent("b_pay_9k3837t3_mc", this.exceptionToMap((Object) orderState.getError()));
            if (this.isQuickBank(orderState.getPayType())) {
                AnalyseUtils.logEvent("b_pay_9t8qdjgu_mc", (Map) null);
            }
        }
    }

    /**
     * Hands the order to the payment channel named by its pay type, with this activity as
     * listener; results come back through onPayResult.
     */
    private void startThirdPartyPay(final OrderState orderState) {
        if (PatchProxy.isSupport(new Object[]{orderState}, this, changeQuickRedirect, false, "40b2163d59d0d98140ed94d8a791a89f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderState}, this, changeQuickRedirect, false, "40b2163d59d0d98140ed94d8a791a89f");
            return;
        }
        if (orderState == null) {
            return;
        }
        final Object payer = com.meituan.android.paymentchannel.PayerFactory.getPayer(orderState.getPayType());
        // Without a URL only a payer that is a UserSession can proceed; any other payer returns
        // here with polling left unchanged.
        if (!(payer instanceof UserSession) && TextUtils.isEmpty((CharSequence) orderState.getUrl())) {
            return;
        }
        // Polling is turned off before the hand-off so no order query runs while the user is in
        // the other payment flow.
        this.pollingEnabled = false;
        this.callbackUrl = orderState.getCallbackUrl();
        this.tradeNo = orderState.getTradeNo();
        if (!TextUtils.isEmpty((CharSequence) orderState.getPayType())) {
            PaymentChannelManager.getInstance().startPay(this, orderState.getPayType(), orderState.getUrl(), this.tradeNo, (PayActionListener) this);
            if (TextUtils.equals((CharSequence) "wxpay", (CharSequence) orderState.getPayType())) {
                AnalyseUtils.logEvent("b_pay_22dolq0u_mc", (Map) null);
            } else if (TextUtils.equals((CharSequence) "alipaysimple", (CharSequence) orderState.getPayType())) {
                AnalyseUtils.logEvent("b_pay_d6c8d0i1_mc", (Map) null);
            }
        }
    }

    /**
     * Finishes with result 1 or 2 after opening the callback URL; any other value, or an empty
     * callback URL, leaves the activity open and sets no result.
     */
    private void finishWithResult(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "a8fb1a71e5d6bb7a736552661c3cc52a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "a8fb1a71e5d6bb7a736552661c3cc52a");
            return;
        }
        if (n == 1 || n == 2) {
            if (!TextUtils.isEmpty((CharSequence) this.callbackUrl)) {
                // The 200 ms delay runs on the poll handler, so onDestroy's
                // removeCallbacksAndMessages cancels it if the activity goes away first.
                this.handler.postDelayed((Runnable) new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, BarCodeActivity.this.changeQuickRedirect, false, "aaf46aa4851bcb5acdad842a1d842c8c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, BarCodeActivity.this.changeQuickRedirect, false, "aaf46aa4851bcb5acdad842a1d842c8c");
                            return;
                        }
                        UriUtils.open(BarCodeActivity.this, BarCodeActivity.this.callbackUrl);
                        final Intent intent = new Intent();
                        intent.putExtra("result", n);
                        BarCodeActivity.this.setResult(Activity.RESULT_OK, intent);
                        BarCodeActivity.this.finish();
                    }
                }, 200L);
            }
        }
    }

    /**
     * Despite its name this writes the polling flag: true re-enables both loops' checks, false
     * also removes their pending messages.
     */
    @Override
    public void setProgressVisible(final boolean pollingEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (pollingEnabled ? 1 : 0))}, this, changeQuickRedirect, false, "80a1f8f41cc97e1bfedc44735195acc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (pollingEnabled ? 1 : 0))}, this, changeQuickRedirect, false, "80a1f8f41cc97e1bfedc44735195acc6");
            return;
        }
        this.pollingEnabled = pollingEnabled;
        if (!this.pollingEnabled) {
            this.stopPolling();
        }
    }

    /**
     * Creates the enlarged-code dialog on first use and reuses it, showing the given code string
     * at raised brightness.
     */
    public void showLoadingDialog(final String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "c1584065ebc5d8a273fd8a6c3ae30837", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "c1584065ebc5d8a273fd8a6c3ae30837");
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new BigBarcodeDialog((Context) this, R.style.Dialog_Fullscreen_TransParent);
        }
        this.loadingDialog.show();
        this.loadingDialog.showBarcode(s);
        this.loadingDialog.raiseBrightness();
        this.loadingDialog.animateIn();
    }

    /**
     * Creates the bitmap dialog on first use and reuses it; the bitmap is set before show so it
     * appears with the current code.
     */
    public void showQrDialog(final Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "de6f2aa162ec68d36d76a592167b07ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "de6f2aa162ec68d36d76a592167b07ff");
            return;
        }
        if (this.qrDialog == null) {
            this.qrDialog = new BarcodeBiggerDialog((Context) this, R.style.Dialog_Fullscreen_TransParent);
        }
        this.qrDialog.setBarcodeBitmap(bitmap);
        this.qrDialog.raiseBrightness();
        this.qrDialog.animateIn();
        this.qrDialog.show();
    }

    /**
     * Rebuilds the 500x500 code bitmap only while the dialog is on screen, so a hidden dialog is
     * not redrawn on every page info refresh.
     */
    private void refreshQrDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d737e5bebedee7537feb9bae75871c09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d737e5bebedee7537feb9bae75871c09");
            return;
        }
        if (this.qrDialog != null && this.qrDialog.isShowing()) {
            final Bitmap bitmap = PayConfig.getProvider().createQrCodeBitmap(this.currentPayCode(), 500, 500);
            this.qrDialog.setBarcodeBitmap(bitmap);
        }
    }

    /**
     * Shows the current pay code in the enlarged-code dialog, again only while it is on screen.
     */
    private void refreshLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2fe65a008cbc6a18f718ecd1d195896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2fe65a008cbc6a18f718ecd1d195896");
            return;
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            final String currentPayCode = this.currentPayCode();
            this.loadingDialog.showBarcode(currentPayCode);
        }
    }

    private void refreshDialogs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8466f251503fa37b05b6caca0c202a70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8466f251503fa37b05b6caca0c202a70");
            return;
        }
        this.refreshQrDialog();
        this.refreshLoadingDialog();
    }

    /**
     * Returns the first pay-code token: for "mtpay" it comes from the selected sub pay type, and
     * it is the empty string when none is selected; for other types it comes from the pay option
     * itself. payInfo must be set first.
     */
    private String currentPayCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20264e005603c001348da8481ac527e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20264e005603c001348da8481ac527e8");
        }
        String s = "";
        if (TextUtils.equals((CharSequence) "mtpay", (CharSequence) this.payInfo.getPayType())) {
            if (this.subPayType != null) {
                s = this.subPayType.getPaycodeTokens()[0];
            }
        } else {
            s = this.payInfo.getPaycodeTokens()[0];
        }
        return s;
    }

    /**
     * Returns the first sub type marked selected, or null when none is; callers keep that null as
     * "no sub type".
     */
    public PaySubType selectSubPayType(final ArrayList<PaySubType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "114aa0f31bf20d8fab261a52fd1dc74c", 4611686018427387904L)) {
            return (PaySubType) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "114aa0f31bf20d8fab261a52fd1dc74c");
        }
        for (final PaySubType paySubType : list) {
            if (paySubType.isSelected()) {
                return paySubType;
            }
        }
        return null;
    }

    private boolean isMtPay(final String payType) {
        return PatchProxy.isSupport(new Object[]{payType}, this, changeQuickRedirect, false, "412e8afcd619fa06fbfac39b7ea8da5e", 4611686018427387904L) ? ((boolean) PatchProxy.accessDispatch(new Object[]{payType}, this, changeQuickRedirect, false, "412e8afcd619fa06fbfac39b7ea8da5e")) : TextUtils.equals((CharSequence) "mtpay", (CharSequence) payType);
    }

    /**
     * Only the first "mtpay" option's sub types are scanned; the loop stops there, so a later
     * "mtpay" entry is ignored, and subPayType is left as it was when none exists or the list is
     * null.
     */
    private void updateSubPayType(final ArrayList<PayInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "926e750dfa15544fd6af9f3bdebb7393", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "926e750dfa15544fd6af9f3bdebb7393");
            return;
        }
        if (list != null) {
            for (final PayInfo payInfo : list) {
                if (this.isMtPay(payInfo.getPayType())) {
                    this.subPayType = this.selectSubPayType(payInfo.getPaySubTypeList());
                    break;
                }
            }
        }
    }

    public void setSubPayType(final PaySubType paySubType) {
        this.subPayType = paySubType;
    }

    public PaySubType getSubPayType() {
        return this.subPayType;
    }

    /**
     * Stores the chosen open info because the pre-open, bind-card and pay-password results later
     * read its pay type, then asks the base class for a pay code with this activity as callback.
     */
    public void handleBarcodeInfo(final OpenInfo openInfo) {
        if (PatchProxy.isSupport(new Object[]{openInfo}, this, changeQuickRedirect, false, "12cfb433a756e1fe4965d9a78849cc09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{openInfo}, this, changeQuickRedirect, false, "12cfb433a756e1fe4965d9a78849cc09");
            return;
        }
        this.openInfo = openInfo;
        this.requestPaycodeWithScene(openInfo.getPaytype(), this);
    }

    /**
     * Gathers everything the barcode info request needs; the sub type and bank card are only sent
     * when the current option is "mtpay" and a sub type is selected.
     */
    private BarcodeInfoRequestBean buildBarcodeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc1cf0f2ba68d7eaf805e42e998c363f", 4611686018427387904L)) {
            return (BarcodeInfoRequestBean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc1cf0f2ba68d7eaf805e42e998c363f");
        }
        final BarcodeInfoRequestBean barcodeInfoRequestBean = new BarcodeInfoRequestBean();
        if (this.payInfo != null) {
            barcodeInfoRequestBean.setPayType(this.payInfo.getPayType());
        }
        if (this.payInfo != null && this.isMtPay(this.payInfo.getPayType()) && this.subPayType != null) {
            barcodeInfoRequestBean.setSubPayType(this.subPayType.getPayType());
            if (this.subPayType.getCardInfo() != null) {
                barcodeInfoRequestBean.setBankCard(this.subPayType.getCardInfo().getBankCard());
            }
        }
        // The last order action and query token are sent back so the server can relate this
        // refresh to the previous state.
        barcodeInfoRequestBean.setAction(this.actionName);
        barcodeInfoRequestBean.setQueryToken(this.queryToken);
        barcodeInfoRequestBean.setSellerId(this.sellerId);
        barcodeInfoRequestBean.setExtraInfo(this.extraInfo);
        barcodeInfoRequestBean.setInstalledApps(BarCodeUtils.getSupportFlags(this));
        return barcodeInfoRequestBean;
    }

    /**
     * Acts on the pre-open result for the stored open info: open the pay code directly, show a
     * bind-card dialog (request code 16) or ask for the pay password (request code 17).
     */
    private void handlePreOpenResult(final PreOpenResult preOpenResult) {
        if (PatchProxy.isSupport(new Object[]{preOpenResult}, this, changeQuickRedirect, false, "afe6bebfac34338b563baae31d9227ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{preOpenResult}, this, changeQuickRedirect, false, "afe6bebfac34338b563baae31d9227ca");
            return;
        }
        // With no stored open info there is no pay type to open, so the result is dropped.
        if (this.openInfo == null) {
            return;
        }
        if (TextUtils.equals((CharSequence) "cashier_open_pay_code", (CharSequence) preOpenResult.getAction())) {
            this.requestPaycode(this.openInfo.getPaytype(), this);
        } else if (TextUtils.equals((CharSequence) "cashier_need_bind_card", (CharSequence) preOpenResult.getAction())) {
            this.showBankBindDialog(this.getString(R.string.barcode__no_bind_card_notice), preOpenResult.getVerifyUrl(), 16);
            AnalyseUtils.logEvent("b_pay_yns9v03q_mc", (Map) null);
        } else if (TextUtils.equals((CharSequence) "cashier_need_verify_paypass", (CharSequence) preOpenResult.getAction())) {
            this.showMessage(preOpenResult.getVerifyUrl(), 17);
            AnalyseUtils.logEvent("b_pay_bc4gbfof_mc", (Map) null);
        }
    }

    /**
     * Creates the sub-type dialog once with the theme color and this activity as its cancel
     * listener, then fills it with the current option's sub types each time it is shown.
     */
    public void showSubTypeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "035d35fbd78db3397d508406c0f6ef66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "035d35fbd78db3397d508406c0f6ef66");
            return;
        }
        if (this.subTypeDialog == null) {
            this.subTypeDialog = new ChoosePayTypeDialog((Context) this, R.style.barcode__dialogDimPanel);
            this.subTypeDialog.setSelectedIndex(this.themeColor);
            this.subTypeDialog.setOnCancelListener((DialogInterface.OnCancelListener) this);
        }
        this.subTypeDialog.setSubTypes(this.payInfo.getPaySubTypeList());
        this.subTypeDialog.show();
    }

    /**
     * Keeps an open sub-type dialog in step with the latest page info; a closed dialog is refilled
     * the next time it is shown.
     */
    private void refreshSubTypeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7217cee9ad7d38b63c1d388c45605c38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7217cee9ad7d38b63c1d388c45605c38");
            return;
        }
        if (this.subTypeDialog != null && this.subTypeDialog.isShowing()) {
            this.subTypeDialog.setSubTypes(this.payInfo.getPaySubTypeList());
        }
    }

    /**
     * Stops polling and asks the server for a bind-card page; the URL in the reply (code 104) is
     * opened by openUrl.
     */
    public void bindCardStart2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "babe8f7ea5419b74ea324c3eabb4087e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "babe8f7ea5419b74ea324c3eabb4087e");
            return;
        }
        this.setProgressVisible(false);
        com.meituan.android.paycommon.lib.retrofit.PayRetrofit.getInstance().create(BarcodeRequestService.class, (RequestCallback) this, this.bindCardCode).bindCardStart("108");
    }

    /**
     * Opens the page for a result under request code 105, whose return always reloads the screen;
     * an empty URL does nothing.
     */
    private void openUrl(final String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "12ad69f6862fb16548c3daf95f4a960e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "12ad69f6862fb16548c3daf95f4a960e");
            return;
        }
        if (!TextUtils.isEmpty((CharSequence) s)) {
            UrlUtils.startForResult(this, s, this.payResultCode);
            if (this.getWindow() != null) {
                this.getWindow().clearFlags(128);
            }
            AnalyseUtils.logEvent("b_pay_w1f7lsqd_mc", (Map) null);
        }
    }

    /**
     * Stops polling, then reacts by error level: 1 reloads and shows a toast, 2 shows an alert, 3
     * shows an error dialog whose button reloads, and other levels show the dialog with
     * "level:code", for example "4:1001".
     */
    private void handleException(final Exception ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, changeQuickRedirect, false, "e7c4653b6c2975b9b7612ddc5a633578", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, changeQuickRedirect, false, "e7c4653b6c2975b9b7612ddc5a633578");
            return;
        }
        this.setProgressVisible(false);
        if (ex instanceof PayException) {
            final PayException ex2 = (PayException) ex;
            switch (ex2.getLevel()) {
                case 1: {
                    this.dismissMenuDialog();
                    ToastUtils.showToastWithCode((Context) this, ex.getMessage(), ex2.getErrorCodeStr());
                    break;
                }
                case 2: {
                    com.meituan.android.paycommon.lib.utils.ExceptionUtils.alertMessage((Activity) this, ex.getMessage(), ex2.getErrorCodeStr(), null);
                    break;
                }
                case 3: {
                    this.showErrorDialog(ex.getMessage(), ex2.getErrorCodeStr());
                    break;
                }
                default: {
                    this.showErrorDialog(ex.getMessage(), ex2.getLevel() + ":" + ex2.getErrorCodeStr());
                    break;
                }
            }
        } else {
            // Exceptions that are not PayException get a generic try-later alert with no code, and
            // polling stays off.
            com.meituan.android.paycommon.lib.utils.ExceptionUtils.alertMessage((Activity) this, this.getString(R.string.paycommon__error_msg_load_later), "", null);
        }
    }

    /**
     * Same level handling as handleException, applied to the error embedded in a "fail" order
     * state; a null error gets the generic alert.
     */
    private void handleBarcodeError(final BarcodeError barcodeError) {
        if (PatchProxy.isSupport(new Object[]{barcodeError}, this, changeQuickRedirect, false, "4d4e0e221d0bc8a362040bbd99f58e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{barcodeError}, this, changeQuickRedirect, false, "4d4e0e221d0bc8a362040bbd99f58e87");
            return;
        }
        this.setProgressVisible(false);
        if (barcodeError != null) {
            switch (barcodeError.getLevel()) {
                case 1: {
                    this.dismissMenuDialog();
                    ToastUtils.showToastWithCode((Context) this, barcodeError.getMessage(), barcodeError.getErrorCodeStr());
                    break;
                }
                case 2: {
                    com.meituan.android.paycommon.lib.utils.ExceptionUtils.alertMessage((Activity) this, barcodeError.getMessage(), barcodeError.getErrorCodeStr(), null);
                    break;
                }
                case 3: {
                    this.showErrorDialog(barcodeError.getMessage(), barcodeError.getErrorCodeStr());
                    break;
                }
                default: {
                    this.showErrorDialog(barcodeError.getMessage(), barcodeError.getLevel() + ":" + barcodeError.getErrorCodeStr());
                    break;
                }
            }
        } else {
            com.meituan.android.paycommon.lib.utils.ExceptionUtils.alertMessage((Activity) this, this.getString(R.string.paycommon__error_msg_load_later), "", null);
        }
    }

    /**
     * Shows a dialog with a message and a code line; its button reloads the screen through
     * dismissMenuDialog, which is how polling resumes after levels 3 and above.
     */
    private void showErrorDialog(final String s, final String s2) {
        if (PatchProxy.isSupport(new Object[]{s, s2}, this, changeQuickRedirect, false, "7f00a8e5199e8fd472266e93e09c2eb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s, s2}, this, changeQuickRedirect, false, "7f00a8e5199e8fd472266e93e09c2eb8");
            return;
        }
        new com.meituan.android.paybase.common.dialog.PayDialog.Builder((Context) this).setMessage(s).setSubMessage(s2).setRightButton(this.getString(R.string.barcode__btn_known), (BasePayDialog.OnClickListener) new BasePayDialog.OnClickListener() {
            @Override
            public void onClick(final Dialog dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, BarCodeActivity.this.changeQuickRedirect, false, "e07b0b640a8f0b85ca442c05c265963e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, BarCodeActivity.this.changeQuickRedirect, false, "e07b0b640a8f0b85ca442c05c265963e");
                    return;
                }
                BarCodeActivity.this.dismissMenuDialog();
            }
        }).setRightButtonColor(this.themeColor).create().show();
    }

    /**
     * Guards the pay-result handlers so they do not show UI or finish an activity that is already
     * going away.
     */
    private boolean isActive() {
        return !(this.isFinishing() || this.isDestroyed());
    }

    /**
     * Result 1 finishes through finishWithResult, 2 shows a pay-fail dialog whose button reloads,
     * and every call is reported with status 200.
     */
    private void handlePayResult(final int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3ad055970623ac76598e0bf4e9419b90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3ad055970623ac76598e0bf4e9419b90");
            return;
        }
        if (!this.isActive()) {
            return;
        }
        if (i == 1) {
            this.finishWithResult(i);
        } else if (i == 2) {
            this.showErrorDialog(this.getResources().getString(R.string.barcode__pay_fail), "");
        }
        com.meituan.android.paybase.common.analyse.cat.CatUtils.report("paybiz_pay_barcoder", 200);
    }

    /**
     * Shows the failure message when there is one; every pay type except "quickbank" then finishes
     * with result 2.
     */
    private void handlePayFailure(final String s, final String s2) {
        if (PatchProxy.isSupport(new Object[]{s, s2}, this, changeQuickRedirect, false, "03f59a47ce64e7d04aa3c95211b7184e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s, s2}, this, changeQuickRedirect, false, "03f59a47ce64e7d04aa3c95211b7184e");
            return;
        }
        if (!this.isActive()) {
            return;
        }
        if (!TextUtils.isEmpty((CharSequence) s2)) {
            ToastUtils.showToast((Context) this, s2);
        }
        if (!TextUtils.equals((CharSequence) s, (CharSequence) "quickbank")) {
            this.finishWithResult(2);
        }
        com.meituan.android.paybase.common.analyse.cat.CatUtils.report("paybiz_pay_barcoder", -9753);
    }

    /**
     * Only shows a cancel toast and reports it; onPayResult reloads the screen right after.
     */
    private void handlePayCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c9a613d0b2ff592e376404a83e4d819", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c9a613d0b2ff592e376404a83e4d819");
            return;
        }
        if (!this.isActive()) {
            return;
        }
        ToastUtils.showToast((Context) this, Integer.valueOf(R.string.barcode__pay_cancel));
        com.meituan.android.paybase.common.analyse.cat.CatUtils.report("paybiz_pay_barcoder", -9854);
    }

    /**
     * Maps the channel's status: 1 success, 0 failure with the channel's message, -1 cancel, and
     * any other code reloads the screen and logs that code.
     */
    @Override
    public void onPayResult(final String s, final int n, final PayFailInfo payFailInfo) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(n), payFailInfo}, this, changeQuickRedirect, false, "a29ba421e03907d5371720e354963213", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(n), payFailInfo}, this, changeQuickRedirect, false, "a29ba421e03907d5371720e354963213");
            return;
        }
        if (n == 1) {
            if (this.isWxPay(s)) {
                AnalyseUtils.logEvent("bb_pay_3vay2dsi_mc", (Map) null);
            } else if (this.isAlipaySimple(s)) {
                AnalyseUtils.logEvent("b_pay_hvx5wvoj_mc", (Map) null);
            }
            this.handlePayResult(n);
        } else if (n == 0) {
            if (this.isWxPay(s)) {
                AnalyseUtils.logEvent("b_pay_v3fcm40d_mc", (Map) null);
            } else if (this.isAlipaySimple(s)) {
                AnalyseUtils.logEvent("b_pay_0f0565yx_mc", (Map) null);
            }
            this.handlePayFailure(s, (payFailInfo != null) ? payFailInfo.getMessage() : "");
        } else if (n == -1) {
            // A "quickbank" cancel is ignored entirely; for other types the toast is shown and the
            // screen reloads so polling restarts.
            if (!TextUtils.equals((CharSequence) "quickbank", (CharSequence) s)) {
                this.handlePayCancel();
                this.dismissMenuDialog();
                if (this.isWxPay(s)) {
                    AnalyseUtils.logEvent("b_pay_sv1989fo_mc", (Map) null);
                } else if (this.isAlipaySimple(s)) {
                    AnalyseUtils.logEvent("b_pay_89xkk2t2_mc", (Map) null);
                }
            }
        } else {
            this.dismissMenuDialog();
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("code", n);
            if (this.isWxPay(s)) {
                AnalyseUtils.logEvent("b_pay_owzxi0gy_mc", map);
            } else if (this.isAlipaySimple(s)) {
                AnalyseUtils.logEvent("b_pay_owzxi0gy_mc", map);
            }
        }
    }

    @Override
    public String getPageCid() {
        return "c_1qx5pg7";
    }

    /**
     * Keeps payInfo on the tab the user is looking at, so later code lookups and requests use that
     * option.
     */
    @Override
    public void onPageSelected(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "bc3427ee7e5e8de6d5d1288c14feed1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "bc3427ee7e5e8de6d5d1288c14feed1a");
            return;
        }
        this.payInfo = this.payInfos.get(n);
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pay_type", this.payInfo.getPayType());
        AnalyseUtils.logEvent("b_pay_n2o831zq_mc", map);
    }

    /**
     * Handles results of the pages this screen opens: 17 pay password, 16 bind card, 106 order
     * verification and 105 URL result; other request codes go to the base class.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n), new Integer(n2), intent}, this, changeQuickRedirect, false, "f4f0952b14072f6d061dced7fea95e47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n), new Integer(n2), intent}, this, changeQuickRedirect, false, "f4f0952b14072f6d061dced7fea95e47");
            return;
        }
        switch (n) {
            // Result code 10 with data carries JSON whose "payToken" is used to request the pay
            // code; bad JSON reloads the screen instead.
            case 17: {
                if (n2 == 10 && intent != null) {
                    final String stringExtra = intent.getStringExtra("resultData");
                    try {
                        final String string = new JSONObject(stringExtra).getString("payToken");
                        this.requestPaycodeWithToken(this.openInfo.getPaytype(), string, this);
                        AnalyseUtils.logEvent("b_pay_lrd9d80c_mc", (Map) null);
                    } catch (JSONException ex) {
                        this.dismissMenuDialog();
                        ex.printStackTrace();
                        AnalyseUtils.logException(ex);
                    }
                } else if (n == 0) {
                    AnalyseUtils.logEvent("b_pay_o90ni8u2_mc", (Map) null);
                } else {
                    AnalyseUtils.logEvent("b_pay_ee92mw6a_mc", (Map) null);
                }
                break;
            }
            // Success needs RESULT_OK and "pay_result" equal to 1 in the data; the pay code is
            // then requested for the stored open info, otherwise the screen reloads.
            case 16: {
                if (n2 == -1 && intent != null && intent.getIntExtra("pay_result", -1) == 1) {
                    this.requestPaycode(this.openInfo.getPaytype(), this);
                    AnalyseUtils.logEvent("b_pay_1qaoawro_mc", (Map) null);
                } else if (n == 0) {
                    this.dismissMenuDialog();
                    AnalyseUtils.logEvent("b_pay_7zubfknx_mc", (Map) null);
                } else {
                    this.dismissMenuDialog();
                    AnalyseUtils.logEvent("b_pay_fwl19gox_mc", (Map) null);
                }
                break;
            }
            // Result code 10 carries the verify token used by verifyPay2; a JSON error reloads the
            // screen instead of confirming.
            case 106: {
                if (n2 == 10 && intent != null) {
                    final String stringExtra2 = intent.getStringExtra("resultData");
                    try {
                        this.verifyPay2(new JSONObject(stringExtra2).getString("payToken"));
                    } catch (JSONException ex2) {
                        this.dismissMenuDialog();
                        ex2.printStackTrace();
                        AnalyseUtils.logException(ex2);
                    }
                    AnalyseUtils.logEvent("b_pay_yrar993h_mc", (Map) null);
                } else if (n == 0) {
                    AnalyseUtils.logEvent("b_pay_7namjz93_mc", (Map) null);
                } else {
                    this.dismissMenuDialog();
                    AnalyseUtils.logEvent("b_pay_ejeftpd6_mc", (Map) null);
                }
                break;
            }
            // The screen reloads before the result is checked, so polling restarts for every
            // outcome of the opened URL.
            case 105: {
                this.dismissMenuDialog();
                if (n2 == -1 && intent != null && intent.getIntExtra("pay_result", -1) == 1) {
                    AnalyseUtils.logEvent("b_pay_u60m4ttw_mc", (Map) null);
                } else if (n == 0) {
                    AnalyseUtils.logEvent("b_pay_mkz2noce_mc", (Map) null);
                } else {
                    AnalyseUtils.logEvent("b_pay_vgqwtbgj_mc", (Map) null);
                }
                break;
            }
            default: {
                super.onActivityResult(n, n2, intent);
                break;
            }
        }
    }

    /**
     * Dispatches successful replies by request code; 101 to 104 are this class's own codes, and
     * each case checks the reply type before casting.
     */
    @Override
    public void onRequestSucc(final int n, final Object o) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n), o}, this, changeQuickRedirect, false, "75ad12f5a927a6102f4e9a2120f867ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n), o}, this, changeQuickRedirect, false, "75ad12f5a927a6102f4e9a2120f867ca");
            return;
        }
        switch (n) {
            // Copies the open info's pay type onto the current option before the reload, so the
            // next barcode info request asks for that type.
            case 13: {
                if (this.payInfo != null && this.openInfo != null) {
                    this.payInfo.setPayType(this.openInfo.getPaytype());
                }
                this.dismissMenuDialog();
                break;
            }
            case 14: {
                this.handlePreOpenResult((PreOpenResult) o);
                break;
            }
            case 101: {
                if (o instanceof OrderState) {
                    this.handleOrderState((OrderState) o);
                }
                break;
            }
            // A page info reply goes through the same apply-then-poll sequence as in onCreate,
            // restarting order polling unless applyPageInfo finished the activity.
            case 102: {
                if (o instanceof BarcodePageInfo) {
                    this.pageInfo = (BarcodePageInfo) o;
                    this.applyPageInfo(this.pageInfo);
                    if (!this.isFinishing()) {
                        this.startPolling();
                    }
                }
                break;
            }
            // After verify-pay succeeds, the new callback URL is kept and polling restarts so the
            // next order query can report success.
            case 103: {
                if (o instanceof OrderState) {
                    this.callbackUrl = ((OrderState) o).getCallbackUrl();
                    this.setProgressVisible(true);
                    this.startPolling();
                    AnalyseUtils.logEvent("b_pay_53ncseqi_mc", (Map) null);
                }
                break;
            }
            case 104: {
                if (o instanceof GenUrlResponse) {
                    final GenUrlResponse genUrlResponse = (GenUrlResponse) o;
                    if (!TextUtils.isEmpty((CharSequence) genUrlResponse.getUrl())) {
                        this.openUrl(genUrlResponse.getUrl());
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Request failures are told apart by code: order query, barcode info and verify pay go to
     * handleException and log the error, anything else gets the general exception alert.
     */
    @Override
    public void onRequestException(final int n, final Exception ex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n), ex}, this, changeQuickRedirect, false, "f3795ca509495fb4519e596b250ef96a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n), ex}, this, changeQuickRedirect, false, "f3795ca509495fb4519e596b250ef96a");
            return;
        }
        if (this.queryOrderCode == n) {
            this.handleException(ex);
            AnalyseUtils.logEvent("b_pay_5n1eg5sw_mc", this.exceptionToMap((Object) ex));
        } else if (this.barcodeInfoCode == n) {
            // A barcode info failure before any query token exists, when it is not a PayException,
            // only shows the try-later alert instead of handleException's level handling.
            if (TextUtils.isEmpty((CharSequence) this.queryToken) && !(ex instanceof PayException)) {
                com.meituan.android.paycommon.lib.utils.ExceptionUtils.alertMessage((Activity) this, this.getString(R.string.paycommon__error_msg_load_later), "", null);
            } else {
                this.handleException(ex);
                AnalyseUtils.logEvent("b_pay_i19w02bz_mc", this.exceptionToMap((Object) ex));
            }
        } else if (this.verifyPayCode == n) {
            this.handleException(ex);
            AnalyseUtils.logEvent("b_pay_5m3f0g50_mc", this.exceptionToMap((Object) ex));
        } else {
            com.meituan.android.paycommon.lib.utils.ExceptionUtils.alertException((Activity) this, ex, null);
        }
    }

    /**
     * Every request, whether it succeeded or failed, hides the progress indicator when it ends.
     */
    @Override
    public void onRequestFinal(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "1a9203d143e65603bfc317d5d326f6f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "1a9203d143e65603bfc317d5d326f6f0");
            return;
        }
        this.hideProgress();
    }

    /**
     * Order queries repeat every second or more, so they skip the progress indicator; every other
     * request shows it.
     */
    @Override
    public void onRequestStart(final int n) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "f3b4871033be3c6aa273bebe8298375a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, "f3b4871033be3c6aa273bebe8298375a");
            return;
        }
        if (this.queryOrderCode == n) {
            return;
        }
        this.showProgress();
    }

    /**
     * Reacts when the sub-type dialog is dismissed with a new choice: "cardpay" starts the
     * bind-card flow, and any other choice is only adopted when the current sub type's status is
     * "0" or there is none.
     */
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "075404117d858b456f988d2bbdd44f89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "075404117d858b456f988d2bbdd44f89");
            return;
        }
        // The cast holds because this activity is only registered as cancel listener on its own
        // ChoosePayTypeDialog.
        final ChoosePayTypeDialog choosePayTypeDialog = (ChoosePayTypeDialog) dialogInterface;
        if (choosePayTypeDialog.getSelectedSubType() != null && choosePayTypeDialog.getSelectedSubType() != this.subPayType) {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", this.subPayType != null ? this.subPayType.getPayType() : null);
            AnalyseUtils.logEvent("b_pay_1ribvl02_mc", map);
            // The dialog's selection is cleared so that "cardpay" does not stay selected once the
            // bind-card flow starts.
            if (TextUtils.equals((CharSequence) "cardpay", (CharSequence) choosePayTypeDialog.getSelectedSubType().getPayType())) {
                this.setProgressVisible(false);
                this.bindCardStart2();
                choosePayTypeDialog.setSelectedSubType((PaySubType) null);
                return;
            }
            // A current sub type with a status other than "0" keeps the old choice, and the
            // dialog's selection is not applied.
            if (this.subPayType != null && !TextUtils.equals((CharSequence) "0", (CharSequence) this.subPayType.getStatus())) {
                return;
            }
            this.subPayType = choosePayTypeDialog.getSelectedSubType();
            this.setSubPayType(this.subPayType);
            // Only the "mtpay" tab shows sub types, so only then is the current page fragment told
            // to redraw its sub-type row.
            if (this.isMtPay(this.payInfo.getPayType())) {
                ((PayCodeFragment) this.pagerAdapter.getPagerAdapter().getCurrentFragment()).showPaySubType();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(final int n) {
    }

    @Override
    public void handleAction(final String action) {
    }

    /**
     * Runs the two poll loops on the thread whose looper it was created on; it holds the activity
     * weakly so queued messages cannot keep a destroyed activity in memory.
     */
    public static class PollHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Cleared by the garbage collector once the activity is gone, after which handleMessage
         * ignores every message.
         */
        private WeakReference<BarCodeActivity> activityRef;

        public PollHandler(final BarCodeActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PollHandler.changeQuickRedirect, false, "f3d91e4044b8fe500fb7549e3fe514b7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, PollHandler.changeQuickRedirect, false, "f3d91e4044b8fe500fb7549e3fe514b7");
                return;
            }
            this.activityRef = new WeakReference<BarCodeActivity>(activity);
        }

        // message 0 polls the order state, message 1 refreshes the pay code
        @Override
        @MTPaySuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
        public void handleMessage(final Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, PollHandler.changeQuickRedirect, false, "07ecc5862a1434370514c38860d3c9e5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, PollHandler.changeQuickRedirect, false, "07ecc5862a1434370514c38860d3c9e5");
                return;
            }
            // The activity may be collected while delayed messages are still queued, so a null
            // reference ends handling.
            super.handleMessage(message);
            final BarCodeActivity barCodeActivity = this.activityRef.get();
            if (barCodeActivity == null) {
                return;
            }
            // Message 0 queries the order once and schedules the next query queryInterval ms
            // later, so the loop keeps itself alive until polling is turned off or stopPolling
            // removes it.
            if (message.what == 0) {
                if (!barCodeActivity.pollingEnabled) {
                    return;
                }
                // Dropping any other queued 0 before rescheduling keeps one order loop running
                // even if sendPollMessage added another.
                this.removeMessages(0);
                barCodeActivity.queryOrder();
                this.sendEmptyMessageDelayed(0, (long) barCodeActivity.queryInterval);
            } else if (message.what == 1) {
                if (!barCodeActivity.pollingEnabled) {
                    return;
                }
                // Counts 0 to 4 each reschedule and refresh, so five refreshes run; on the sixth
                // firing the count is 5 and the timeout path is taken.
                if (barCodeActivity.pollCount < 5) {
                    this.removeMessages(1);
                    this.sendEmptyMessageDelayed(1, (long) barCodeActivity.refreshInterval);
                    barCodeActivity.pollCount++;
                    barCodeActivity.requestBarcodeInfo();
                    AnalyseUtils.logEvent("b_pay_i959c2gw_mc", (Map) null);
                } else {
                    // On timeout both loops stop and the refresh dialog appears; only its button
                    // restarts anything, through dismissAndRefresh.
                    barCodeActivity.setProgressVisible(false);
                    barCodeActivity.stopPolling();
                    new com.meituan.android.paybase.common.dialog.PayDialog.Builder((Context) barCodeActivity).setMessage(barCodeActivity.getString(R.string.barcode__querypay_timeout)).setRightButton(barCodeActivity.getString(R.string.barcode__btn_refresh), dialog -> dismissAndRefresh(barCodeActivity, dialog)).setRightButtonColor(barCodeActivity.showMenuDialog()).create().show();
                    AnalyseUtils.logEvent("b_pay_iflirhb9_mc", (Map) null);
                }
            }
        }

        /**
         * Static so the dialog's button action needs nothing from the handler; it reloads through
         * dismissMenuDialog, which resets the refresh count and sets the polling flag again.
         */
        public static void dismissAndRefresh(final BarCodeActivity barCodeActivity, final Dialog dialog) {
            if (PatchProxy.isSupport(new Object[]{barCodeActivity, dialog}, null, PollHandler.changeQuickRedirect, true, "0c44d49f7799bb200abec56aa9679d7e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{barCodeActivity, dialog}, null, PollHandler.changeQuickRedirect, true, "0c44d49f7799bb200abec56aa9679d7e");
                return;
            }
            barCodeActivity.dismissMenuDialog();
        }
    }
}
