/*
 * Runs a full-screen product lookup screen: the user scans or types a barcode, the code is looked
 * up with IBlgService for the current store, and a found product opens in a BlgSkuDialogFragment.
 * The store comes from AppSession, PoiSelector or a BlgPoiActivity result, and all of these go
 * through setPoi. A poiId of 0 blocks every lookup and cart action. querySkuType picks the mode:
 * scan mode (1) goes through the capture callback, handleDecodeResult and querySku, and input mode
 * (MODE_INPUT) goes through submitInput or onEditorAction into querySku. BlgCartManager callbacks
 * keep the cart count badge current.
 */
package com.meituan.retail.c.android.ui.blg.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.client.android.RetailResult;
import com.google.zxing.client.android.d_2;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.customer.android.app.PoiChangeListener;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.app.poi.PoiSelector;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgSku;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IBlgService;
import com.meituan.retail.c.android.report.ImageReportIntentService;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.blg.BlgAnalytics;
import com.meituan.retail.c.android.ui.blg.cart.BlgCartActivity;
import com.meituan.retail.c.android.ui.blg.cart.BlgCartManager;
import com.meituan.retail.c.android.ui.blg.cart.BlgCartView;
import com.meituan.retail.c.android.ui.blg.poi.BlgPoiActivity;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.RxUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.ClearEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own click, editor, capture-callback, store-change, store-selection, cart-view and
 * dialog-destroy listener, so all of its state lives in the fields below and is changed only on
 * those callbacks.
 */
public class BlgEntranceActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        d_2.a_2, PoiChangeListener, PoiSelector.PoiSelectListener, BlgCartView, BlgSkuDialogFragment.OnDestroyListener {
    /**
     * Static field passed to every PatchProxy check in this class; when PatchProxy.isSupport
     * returns true, the call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the log tag by every Logger.d call in this activity except the cart callbacks, which
     * log under "blg_cart".
     */
    public static final String SOURCE_FROM_FIRST_LOAD = "BlgEntranceActivity";
    public static final int REQUEST_SCAN = 1;
    /**
     * Request code given to BlgPoiActivity.startForResult, and matched in onActivityResult to read
     * back the chosen store.
     */
    public static final int REQUEST_POI = 1;
    /**
     * Value of querySkuType in manual-input mode; scan mode uses the literal 1 throughout the
     * class.
     */
    public static final int MODE_INPUT = 2;

    /**
     * Mirrors the light toggle: onClick reads it to decide whether to pass true or false to the
     * capture fragment's a, then flips it.
     */
    private boolean lightOn;
    /**
     * Capture fragment looked up in bindViews; it also handles key events first in onKeyDown and
     * receives the scheduleNextScan call.
     */
    private d_2 captureFragment;
    /**
     * Preview frame from the most recent capture callback; onFailure sends it with the error only
     * while it is non-null, and onPause clears it.
     */
    private byte[] scanImage;
    /**
     * Same object as this; kept so the anonymous API callback can pass a Context to
     * ImageReportIntentService.report.
     */
    private Context activityContext;

    /**
     * Id of the selected store; 0 means no store is set yet, and handleDecodeResult, submitInput,
     * onEditorAction, onCartClick and refreshCart all check for that value.
     */
    private long poiId;
    private int querySkuType = 1;//查询sku的类型,默认为是扫描1，2为输入
    private Subscription querySubscription; //查询sku的订阅, 切换模式时取消
    private PoiSelector poiPresenter;

    /**
     * Product dialog currently shown; it is set in onSuccess and cleared in onFragmentDestroy when
     * the dialog goes away.
     */
    private BlgSkuDialogFragment skuDialog;
    /**
     * Count of scan-mode failures since the last reset; showScanError wraps it back to 0 at 2, and
     * a successful scanned lookup also resets it.
     */
    private int failCount = 0;
    /**
     * Handle to the idle subscription from startTimeout, kept so cancelTimeout can stop it once a
     * scanned code starts a lookup.
     */
    private Subscription timeoutSubscription;

    private View captureView;  //扫码框
    private View coverView;  //输码框下的蒙版background
    private ImageView backView;  //返回箭头
    private LinearLayout scanLayout;  // 扫码布局容器
    private LinearLayout inputLayout;  //输码布局容器
    private ClearEditText inputEditText;  //输码的输入框
    private TextView poiView;  // poi 名称
    private TextView inputDoneView;  //输码页面确定文案
    private TextView switchInputView;  //扫码页面手动输入文案
    private TextView switchScanView;  //输码页面扫码输入文案
    private RelativeLayout cartLayout;  // 购物车
    private TextView cartCountView; //购物车数量
    private RelativeLayout loadingLayout;
    private ImageView lightView; //开灯按钮

    /**
     * Launches this screen with a plain intent that carries no extras; the store is read from
     * AppSession in onCreate.
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c785e6ad520c645ec202decf6aadc8da", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c785e6ad520c645ec202decf6aadc8da", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        final Intent intent = new Intent(context, BlgEntranceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Set<Integer> collectIgnoredIds(Set<Integer> ignoredIds) {
        if (PatchProxy.isSupport(new Object[]{ignoredIds}, this, changeQuickRedirect, false, "f5008d6f37464ec8ae4af99d78259403", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{ignoredIds}, this, changeQuickRedirect, false, "f5008d6f37464ec8ae4af99d78259403", new Class[]{Set.class}, Set.class);
        }
        ignoredIds.add(R.id.rl_title);
        return super.collectIgnoredIds(ignoredIds);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1fe52691b6ba6ce348ab8d431f1322f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1fe52691b6ba6ce348ab8d431f1322f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Logger.d(SOURCE_FROM_FIRST_LOAD, "BlgEntranceActivity.onCreate");
        // Keeps the display awake while this window is showing, since the user may hold the camera
        // on a product for a long time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_blg_entrance);
        // 与上下文绑定
        this.activityContext = this;
        // 绑定组件与监听
        bindViews();
        // 加载POI
        loadPoi();
        // 注册购物车监听
        registerCartListener();
        // 初始化超时
        startTimeout();
        // 初始化poi模块
        initPoiPresenter();
    }

    /**
     * 初始化poi模块
     */
    private void initPoiPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84e58bd132ee29bbaa259416f6d9c593", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84e58bd132ee29bbaa259416f6d9c593", new Class[0], Void.TYPE);
            return;
        }
        poiPresenter = new PoiSelector(this);
        poiPresenter.start();
    }

    /**
     * 连续两次未扫描到，20秒未操作提示
     */
    private void startTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88fd0257be1e51479b528eb8a4067712", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88fd0257be1e51479b528eb8a4067712", new Class[0], Void.TYPE);
            return;
        }
        timeoutSubscription = Observable.b(20L, TimeUnit.SECONDS).compose(this.bindUntilEvent(ActivityEvent.STOP)).g(new Action1<Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(final Long aLong) {
                if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "96b335229581fcbb3291585ab2488280", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "96b335229581fcbb3291585ab2488280", new Class[]{Long.class}, Void.TYPE);
                } else {
                    // Goes through showScanError, so the idle prompt counts toward failCount the
                    // same way a failed lookup does.
                    showScanError(getString(R.string.scan_fail_try));
                }
            }
        });
    }

    /**
     * Checks for null and for an already finished subscription before unsubscribing, so it does
     * nothing if startTimeout never ran or its subscription has already ended.
     */
    private void cancelTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab832aa4db7d95a66fb0c9caa3c11f00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab832aa4db7d95a66fb0c9caa3c11f00", new Class[0], Void.TYPE);
            return;
        }
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
    }

    /**
     * Shows the message and counts it. On the second failure in a row it also shows the
     * customer-service message and resets the count. Example: failCount 0 → first error makes it
     * 1, second error makes it 2, which is ≥ 2, so both toasts appear and failCount returns to 0.
     */
    private void showScanError(@NonNull String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "cf18ac4e4aae10f0161bef2c066e0cb5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "cf18ac4e4aae10f0161bef2c066e0cb5", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ToastUtils3.show(msg);
        BlgAnalytics.fail(msg);
        failCount++;
        if (failCount >= 2) {
            failCount = 0;
            final String customerMessage = getString(R.string.scan_fail_to_customer_service);
            ToastUtils3.show(customerMessage);
            BlgAnalytics.fail(customerMessage);
        }
    }

    /**
     * Registers with the shared BlgCartManager; onDestroy removes the same listener, so each
     * activity instance adds exactly one.
     */
    private void registerCartListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d503bafbb098ee83cf57561b48cf8373", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d503bafbb098ee83cf57561b48cf8373", new Class[0], Void.TYPE);
            return;
        }
        final BlgCartManager blgCartManager = BlgCartManager.getInstance();
        blgCartManager.addListener(this);
        refreshCart();
    }

    /**
     * Hides the badge first, so a store with no poiId shows no count. With a store set, the count
     * reappears only when BlgCartManager calls onCartOpSuccess with itemCount above 0.
     */
    private void refreshCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29fc364e5f8494ac160bb86ca59b79e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29fc364e5f8494ac160bb86ca59b79e7", new Class[0], Void.TYPE);
            return;
        }
        cartCountView.setVisibility(View.INVISIBLE);
        if (poiId != 0) {
            BlgCartManager.getInstance().loadCart(poiId, "SCAN");
        }
    }

    /**
     * Adds the change listener before reading the current store; onDestroy removes this listener.
     */
    private void loadPoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c9e06e54746298e75b99ceafc67e335", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c9e06e54746298e75b99ceafc67e335", new Class[0], Void.TYPE);
            return;
        }
        AppSession.getInstance().addPoiChangeListener(this);
        setPoi(AppSession.getInstance().getCurrentPoi());
    }

    /**
     * A null PoiInfo leaves both poiId and the shown name unchanged, so a missing store never
     * resets a store that is already selected.
     */
    private void setPoi(@Nullable PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, this, changeQuickRedirect, false, "757361f0b478ab56f9df0d8085f3e82f", 4611686018427387904L, new Class[]{PoiInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiInfo}, this, changeQuickRedirect, false, "757361f0b478ab56f9df0d8085f3e82f", new Class[]{PoiInfo.class}, Void.TYPE);
            return;
        }
        if (poiInfo != null) {
            poiId = poiInfo.poiId;
            poiView.setText(poiInfo.poiName);
        }
    }

    /**
     * Looks up every view and wires all clicks to onClick; the capture fragment gets this activity
     * passed to its a, and its b view is kept as captureView for switching modes.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b512b20c925e4fd47084480013bd91f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b512b20c925e4fd47084480013bd91f", new Class[0], Void.TYPE);
            return;
        }
        backView = (ImageView) findViewById(R.id.iv_back);
        poiView = (TextView) findViewById(R.id.tv_poi);
        captureFragment = (d_2) getSupportFragmentManager().findFragmentById(R.id.capture_view);
        captureFragment.a(this);
        captureView = captureFragment.b();
        coverView = findViewById(R.id.cover_view);
        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
        switchInputView = (TextView) findViewById(R.id.tv_switch_input);
        cartLayout = (RelativeLayout) findViewById(R.id.rl_cart);
        cartCountView = (TextView) findViewById(R.id.tv_cart);
        inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        inputEditText = (ClearEditText) findViewById(R.id.et_input);
        inputDoneView = (TextView) findViewById(R.id.tv_input_done);
        switchScanView = (TextView) findViewById(R.id.tv_switch_scan);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        lightView = (ImageView) findViewById(R.id.iv_light);
        lightView.setOnClickListener(this);
        backView.setOnClickListener(this);
        poiView.setOnClickListener(this);
        switchInputView.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        switchScanView.setOnClickListener(this);
        inputEditText.setOnEditorActionListener(this);
        inputEditText.setOnClickListener(this);
        inputDoneView.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Turns the done action on only while the field holds at least one character; an empty
            // or null Editable turns it off.
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "8adfad3899eacbfe9e6f3b577ace0130", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "8adfad3899eacbfe9e6f3b577ace0130", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                final Editable str = inputEditText.getText();
                if (str == null || str.length() == 0) {
                    inputDoneView.setEnabled(false);
                } else {
                    inputDoneView.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34eae10b88dfbfa2c49604270dbb3a19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34eae10b88dfbfa2c49604270dbb3a19", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        scanImage = null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2394c5a922ea283491ee33f45a6910f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2394c5a922ea283491ee33f45a6910f", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        Logger.d(SOURCE_FROM_FIRST_LOAD, "BlgEntranceActivity.onDestroy");
        cartCountView.clearAnimation();
        AppSession.getInstance().removePoiChangeListener(this);
        BlgCartManager.getInstance().removeListener(this);
        if (poiPresenter != null) {
            poiPresenter.destroy();
            poiPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "5555efab3dea910b3a0237b434918943", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "5555efab3dea910b3a0237b434918943", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        if (captureFragment.a(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void a(RetailResult rawResult, byte[] previewImage) {
        if (PatchProxy.isSupport(new Object[]{rawResult, previewImage}, this, changeQuickRedirect, false, "56406b0fa873a01c6a4c916b7c9a8b4a", 4611686018427387904L, new Class[]{RetailResult.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rawResult, previewImage}, this, changeQuickRedirect, false, "56406b0fa873a01c6a4c916b7c9a8b4a", new Class[]{RetailResult.class, byte[].class}, Void.TYPE);
            return;
        }
        this.scanImage = previewImage;
        BlgAnalytics.fetch(rawResult);
        handleDecodeResult(rawResult);
    }

    /**
     * 处理扫码结果，code为商品码
     */
    public void handleDecodeResult(RetailResult rawResult) {
        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, false, "4fc4448a020109b2b15facf3103e8079", 4611686018427387904L, new Class[]{RetailResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, false, "4fc4448a020109b2b15facf3103e8079", new Class[]{RetailResult.class}, Void.TYPE);
            return;
        }
        final String code = rawResult.code;
        Logger.d(SOURCE_FROM_FIRST_LOAD, "handleDecode code:" + code + ", poiId:" + poiId + ", mQuerySkuType:" + querySkuType);
        //检查poiId
        if (poiId == 0L) {
            ToastUtils3.show(this, R.string.blg_no_poi_hint);
            scheduleNextScan();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            scheduleNextScan();
            return;
        }
        if (querySkuType == MODE_INPUT) {
            return;
        }
        // Shows the loading layout before the request; onSuccess and onFailure hide it again only
        // while still in scan mode.
        querySkuType = 1;
        loadingLayout.setVisibility(View.VISIBLE);
        querySku(code, rawResult);
        // A code that reaches a lookup stops the idle prompt for the rest of this activity's run,
        // since nothing here restarts it.
        cancelTimeout();
    }

    /**
     * Shared by scan mode (with rawResult) and input mode (rawResult null). The null tells
     * onSuccess not to send fetchSuccess and not to reset failCount after a typed code.
     */
    private void querySku(@NonNull String code, RetailResult rawResult) {
        if (PatchProxy.isSupport(new Object[]{code, rawResult}, this, changeQuickRedirect, false, "1fb7cef3490bf943c0e52dd8e5915dfc", 4611686018427387904L, new Class[]{String.class, RetailResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code, rawResult}, this, changeQuickRedirect, false, "1fb7cef3490bf943c0e52dd8e5915dfc", new Class[]{String.class, RetailResult.class}, Void.TYPE);
            return;
        }
        Logger.d(SOURCE_FROM_FIRST_LOAD, "querySkuByBarCode mPoiId:" + poiId + ", barCode:" + code);
        // The code is trimmed before it is sent. The subscription is stored so switchToScan and
        // switchToInput can cancel it, and it is bound until DESTROY so no callback runs on a
        // destroyed activity.
        querySubscription = ApiClient.getInstance().create(IBlgService.class)
                .querySkuByBarcode(poiId, code.trim())
                .a(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .b(new ApiCallback<BlgSku, BaseResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable BlgSku sku) {
                        if (PatchProxy.isSupport(new Object[]{sku}, this, changeQuickRedirect, false, "20757c0600366c241fe933005847af02", 4611686018427387904L, new Class[]{BlgSku.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{sku}, this, changeQuickRedirect, false, "20757c0600366c241fe933005847af02", new Class[]{BlgSku.class}, Void.TYPE);
                            return;
                        }
                        if (querySkuType == 1) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        // A null product ends the lookup with no dialog; in scan mode the next
                        // scan is scheduled, and in input mode the user simply types again.
                        if (null == sku) {
                            if (querySkuType == 1) {
                                scheduleNextScan();
                            }
                            return;
                        }
                        skuDialog = BlgSkuDialogFragment.newInstance(sku);
                        // Registering this activity means onFragmentDestroy runs when the dialog
                        // closes, and in scan mode that schedules the next scan.
                        skuDialog.setOnDestroyListener(BlgEntranceActivity.this);
                        skuDialog.show(getSupportFragmentManager(), null);
                        BlgAnalytics.success(sku.skuId);
                        if (rawResult != null) {
                            BlgAnalytics.fetchSuccess(rawResult);
                            failCount = 0;
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "949ad5e22378d80190475ead52a161e0", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "949ad5e22378d80190475ead52a161e0", new Class[]{ApiError.class}, Void.TYPE);
                            return;
                        }
                        if (querySkuType == 1) {
                            BlgAnalytics.timeout();
                            loadingLayout.setVisibility(View.GONE);
                            scheduleNextScan();
                        }
                        // Falls back to the generic network error text when no ApiError is given;
                        // otherwise the server's message is shown and reported.
                        String message = getString(R.string.net_error_unknown);
                        if (apiError != null) {
                            message = apiError.getErrorMessage();
                        }
                        if (scanImage != null) {
                            ImageReportIntentService.report(activityContext, scanImage, 1, poiId, code, message);
                        }
                        if (querySkuType == 1) {
                            showScanError(message);
                        } else {
                            ToastUtils3.show(message);
                            BlgAnalytics.inputFail(message);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "165890bdaf3b703d92917601ef3abe99", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "165890bdaf3b703d92917601ef3abe99", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        Logger.d(SOURCE_FROM_FIRST_LOAD, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        switch (requestCode) {
            case REQUEST_POI:
                switch (resultCode) {
                    case RESULT_OK:
                        setPoi((PoiInfo) data.getExtras().getSerializable("extra_poi_info"));
                        refreshCart();
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "65856590419e0ba3cf682182687f54bc", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "65856590419e0ba3cf682182687f54bc", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back://返回
                onBackClick();
                break;
            case R.id.tv_poi://Poi选择
                onPoiClick();
                break;
            case R.id.iv_light://点亮
                // Passes true to the capture fragment's a when the light is off and false when it
                // is on, keeps the button's selected state matching lightOn, and logs analytics
                // only when turning on.
                if (!lightOn) {
                    captureFragment.a(true);
                    lightView.setSelected(true);
                    lightOn = true;
                    BlgAnalytics.clickOpenFlash();
                } else {
                    captureFragment.a(false);
                    lightView.setSelected(false);
                    lightOn = false;
                }
                break;
            case R.id.tv_switch_input://切换扫描/手动模式到输码模式
                switchToInput();
                break;
            case R.id.tv_switch_scan://切换输码模式到扫描模式
                switchToScan();
                break;
            case R.id.rl_cart://点击购物车
                onCartClick();
                break;
            case R.id.et_input://点击输码输入框
                onInputClick();
                break;
            case R.id.tv_input_done://提交输码输入
                submitInput();
                break;
        }
    }

    /**
     * Only logs the tap on the input box; the text is read later by submitInput or onEditorAction.
     */
    private void onInputClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea5ca9759e324fb570edbc8dc139c789", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea5ca9759e324fb570edbc8dc139c789", new Class[0], Void.TYPE);
            return;
        }
        Logger.d(SOURCE_FROM_FIRST_LOAD, "onClickInputEt");
        BlgAnalytics.clickInput();
    }

    /**
     * The field is cleared before validation, so a blank or rejected entry also empties the box.
     * Blank input is checked before the store, and a valid code goes to querySku with no
     * rawResult. Unlike the scan path, no loading layout is shown.
     */
    private void submitInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1568d62cc8b3a6eb6d9a7d54e325dc79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1568d62cc8b3a6eb6d9a7d54e325dc79", new Class[0], Void.TYPE);
            return;
        }
        final String code = inputEditText.getText().toString().trim();
        inputEditText.setText("");
        if (StringUtils.isBlank(code)) {
            ToastUtils3.show(this, R.string.blg_input_hint);
        } else if (poiId == 0L) {
            ToastUtils3.show(this, R.string.blg_no_poi_hint);
        } else {
            querySku(code, null);
        }
    }

    /**
     * 关闭当前页
     */
    private void onBackClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9200c80f2be1525c35cc865fdbeeaa65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9200c80f2be1525c35cc865fdbeeaa65", new Class[0], Void.TYPE);
            return;
        }
        finish();
    }

    /**
     * 切换POI页
     */
    private void onPoiClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd996af422adca870bc6d69011532645", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd996af422adca870bc6d69011532645", new Class[0], Void.TYPE);
            return;
        }
        BlgAnalytics.poiSwitch();
        BlgPoiActivity.startForResult(this, REQUEST_POI);
    }

    /**
     * 点击购物车打开购物车页
     */
    private void onCartClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61a2e6caf7e577b004d611ba689fb0ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61a2e6caf7e577b004d611ba689fb0ca", new Class[0], Void.TYPE);
            return;
        }
        BlgAnalytics.clickCart();
        if (poiId == 0L) {
            ToastUtils3.show(this, R.string.blg_no_poi_hint);
        } else {
            BlgCartActivity.start(this, poiId);
        }
    }

    /**
     * Restores the scan UI, cancels any lookup still running, sets the mode back to 1 and
     * schedules the next scan. Canceling first stops a typed lookup's callback from acting on scan
     * state.
     */
    private void switchToScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dd0a636aa0633ac7abcff1411f5cf21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dd0a636aa0633ac7abcff1411f5cf21", new Class[0], Void.TYPE);
            return;
        }
        BlgAnalytics.clickSwitchScan();
        hideKeyboard();
        inputEditText.setText("");
        captureView.setVisibility(View.VISIBLE);
        scanLayout.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        inputDoneView.setVisibility(View.GONE);
        RxUtils.unsubscribe(querySubscription);
        querySkuType = 1;
        scheduleNextScan();
    }

    /**
     * The lookup is canceled before the mode changes, so a scan response still in flight cannot
     * open a dialog in input mode. Loading is hidden here because only scan mode shows it.
     */
    private void switchToInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f6b5fbe510cddd753b655ee5e5024a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f6b5fbe510cddd753b655ee5e5024a6", new Class[0], Void.TYPE);
            return;
        }
        BlgAnalytics.clickSwitchInput();
        RxUtils.unsubscribe(querySubscription);
        querySkuType = MODE_INPUT;
        loadingLayout.setVisibility(View.GONE);
        captureView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        scanLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        inputDoneView.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        showKeyboardDelayed();
    }

    @Override
    public void onPoiChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce082372d613fcbe62861dfa5d67492b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce082372d613fcbe62861dfa5d67492b", new Class[0], Void.TYPE);
            return;
        }
        setPoi(AppSession.getInstance().getCurrentPoi());
        refreshCart();
    }

    /**
     * 商品弹窗关闭时回调
     */
    @Override
    public void onFragmentDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d417a4a37a1dbb893a0477d81130762b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d417a4a37a1dbb893a0477d81130762b", new Class[0], Void.TYPE);
            return;
        }
        Logger.d(SOURCE_FROM_FIRST_LOAD, "onFragmentDestroy");
        skuDialog = null;
        if (querySkuType == 1) {
            scheduleNextScan();
        }
    }

    /**
     * Every path that resumes scanning comes through here, so the 3000L value passed to the
     * capture fragment's a is set in one place.
     */
    private void scheduleNextScan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe6a418453f27210236d6809aa0776a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe6a418453f27210236d6809aa0776a3", new Class[0], Void.TYPE);
            return;
        }
        captureFragment.a(3000L);
    }

    @Override
    public void onCartOpSuccess(BlgCartData cartData, boolean clearCart) {
        if (PatchProxy.isSupport(new Object[]{cartData, new Byte(clearCart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2f5ee9d78ffa074e86419a9448a267e0", 4611686018427387904L, new Class[]{BlgCartData.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartData, new Byte(clearCart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2f5ee9d78ffa074e86419a9448a267e0", new Class[]{BlgCartData.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("blg_cart", "onOpSuccess " + this + " " + cartData);
        if (cartData == null || cartData.itemCount <= 0) {
            cartCountView.setVisibility(View.INVISIBLE);
            return;
        }
        cartCountView.setVisibility(View.VISIBLE);
        cartCountView.setText(Integer.toString(cartData.itemCount));
        final Animation blgCartScale = AnimationUtils.loadAnimation(this, R.anim.scale_blg_cart_num);
        cartCountView.startAnimation(blgCartScale);
    }

    @Override
    public void onCartOpFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "971ef69f8e42cae2ffceb5f50eb8baa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "971ef69f8e42cae2ffceb5f50eb8baa7", new Class[0], Void.TYPE);
            return;
        }
        Logger.d("blg_cart", "onOpFailed " + this);
    }

    /**
     * 点击输码键盘搜索时调用
     */
    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "1fe6a877e1ac63db88a7433c9608a195", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "1fe6a877e1ac63db88a7433c9608a195", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        Logger.d(SOURCE_FROM_FIRST_LOAD, "onEditorAction");
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                final String code = v.getText().toString().trim();
                inputEditText.setText("");
                if (StringUtils.isBlank(code)) {
                    ToastUtils3.show(this, R.string.blg_input_hint);
                    handled = true;
                } else if (poiId == 0L) {
                    ToastUtils3.show(this, R.string.blg_no_poi_hint);
                    handled = true;
                } else {
                    querySku(code, null);
                    handled = true;
                }
                break;
        }
        return handled;
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dff93c08fccb90e6fe44682889c209a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dff93c08fccb90e6fe44682889c209a8", new Class[0], Void.TYPE);
            return;
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts showKeyboard on the main handler 500 ms later, after switchToInput has made the input
     * layout visible and requested focus for the field.
     */
    private void showKeyboardDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78731090cd140da203f4c2f289c0abaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78731090cd140da203f4c2f289c0abaa", new Class[0], Void.TYPE);
            return;
        }
        RetailApplication.getMainHandler().postDelayed(this::showKeyboard, 500L);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "214cfe1f41853084618972881c6570e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "214cfe1f41853084618972881c6570e8", new Class[0], Void.TYPE);
            return;
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    @NonNull
    public String getCid() {
        return "c_8lnix9bf";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPoiSelected(final PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, this, changeQuickRedirect, false, "1a989a5ef4b1f8f29f8fd7aa317c1f52", 4611686018427387904L, new Class[]{PoiInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiInfo}, this, changeQuickRedirect, false, "1a989a5ef4b1f8f29f8fd7aa317c1f52", new Class[]{PoiInfo.class}, Void.TYPE);
            return;
        }
        setPoi(poiInfo);
    }
}
