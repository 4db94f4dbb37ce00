/*
 * Hosts a retail web page in a fragment and extends its JavaScript bridge with native features. On
 * create, it sets the title bar look, loading view and progress handling, then adds a domain to
 * the bridge's allowed set and registers the native JS handlers. Once the view exists, a broadcast
 * receiver listens for two page-sent actions. One updates the cart count for the current POI and
 * the other plays the add-to-cart fly animation. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so it lives only as long as the view.
 */
package com.meituan.retail.c.android.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.ui.TitleBarConfig;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.cipstorage.StorageConfig;
import com.meituan.retail.c.android.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;
import com.meituan.retail.common.android.utils.BundleUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.c.android.jshandler.AddGoodsToShoppingCartJsHandler;
import com.meituan.retail.c.android.jshandler.QRCodeJsHandler;
import com.meituan.retail.c.android.jshandler.RefreshPoiJsHandler;
import com.meituan.retail.c.android.jshandler.SelectPoiJsHandler;
import com.meituan.retail.c.android.jshandler.SetGlobalPoiJsHandler;
import com.sankuai.meituan.android.knb.listener.LoadingViewProvider;

import java.lang.reflect.Field;
import java.util.Set;

import org.json.JSONObject;

/**
 * Many calls go through the inherited member d, so this class is a thin layer of retail settings
 * on top of its parent.
 */
public class RetailWebFragment extends com.sankuai.ehcore.EhWebFragment {
    /**
     * Added by reflection to JsHandlerFactory's VALID_DOMAINS set in whitelistDomain.
     */
    private static final String DOMAIN = "retailc";

    public static final String TAG = "RetailWebFragment";

    public RetailWebFragment() {
    }

    /**
     * Non-null exactly while registered with the activity, which is what both lifecycle methods
     * check.
     */
    private H5BroadcastReceiver receiver;

    // 商品加入shopping cart flag值
    public static final int ADD_GOODS_FLAG = 1;

    /**
     * super.onCreate runs first, then config, then the bridge setup, which also reads
     * getArguments().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils2.log(TAG, "onCreate " + this);
        super.onCreate(savedInstanceState);
        initWebConfig();
        initBridge();
    }

    public void initWebConfig() {
        TitleBarConfig titansConfig = new TitleBarConfig();
        titansConfig.setBackIcon(R.drawable.ic_webview_back);
        titansConfig.setBackgroundColorRes(R.color.transparent);
        titansConfig.setBackTextIcon(R.drawable.icon_web_back_text);
        titansConfig.setCloseIcon(R.drawable.icon_web_close);
        d.getUiManager().setTitleBarConfig(titansConfig);
        d.c(getArguments());
        d.setLoadingViewProvider(new LoadingViewProvider() {
            @Override
            public View createLoadingView(LayoutInflater inflater) {
                return inflater.inflate(R.layout.view_loading, null);
            }

            @Override
            public ImageView getLoadingImageView() {
                return null;
            }

            @Override
            public AnimationDrawable getLoadingAnimation() {
                return new AnimationDrawable();
            }
        });
        // Every progress callback routes to hideProgress, so the title bar progress bar is hidden
        // as soon as progress is reported.
        d.setOnProgressListener(this::hideProgress);
    }

    /**
     * The delay argument is ignored, and the progress bar is hidden right away. A missing title
     * bar is skipped.
     */
    private void hideProgress(int delay) {
        if (d.getTitleBar() != null) {
            d.getTitleBar().setProgressVisible(false);
        }
    }

    /**
     * The domain is whitelisted before any handler is registered.
     */
    public void initBridge() {
        whitelistDomain();
        registerJsHandlers();
    }

    public void loadUrl(final String url) {
        a(url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing title content view is skipped, and then title clicks are not reported.
        if (d.getTitleContent() != null) {
            d.getTitleContent().setOnTitleClickListener(this::reportView);
        }
        // This guard keeps a second onViewCreated from registering a second receiver before
        // onDestroyView has cleared this one.
        if (receiver == null) {
            receiver = new H5BroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SHOW_CART_ANIMATION);
            filter.addAction(ACTION_UPDATE_CART_DATA);
            getActivity().registerReceiver(receiver, filter);
        }
    }

    private void reportView(View view) {
        Analytics.click("b_tvivwh1y");
    }

    private void whitelistDomain() {
        try {
            // VALID_DOMAINS is a static field, hence field.get(null). Any failure, such as a
            // missing field or a set that refuses add, is only logged, and the page loads without
            // the extra domain.
            Field field = JsHandlerFactory.class.getDeclaredField("VALID_DOMAINS");
            field.setAccessible(true);
            ((Set) field.get(null)).add(DOMAIN);
        } catch (Exception e) {
            LogUtils2.e("throwable", "", e);
        }
    }

    private void registerJsHandlers() {
        JsHandlerFactory.registerJsHandler("scanQRCode", QRCodeJsHandler.class);

        // The flag is a bit mask checked against ADD_GOODS_FLAG. For example, 3 & 1 = 1 registers
        // the cart handler, while 2 & 1 = 0 skips it.
        int flag = BundleUtils.getIntValue(getArguments(), "extra_js_handler_flag");
        if ((flag & ADD_GOODS_FLAG) != 0) {
            JsHandlerFactory.registerJsHandler("zhangyu.addGoodsToShoppingCart", AddGoodsToShoppingCartJsHandler.class);
            // Writes the current cart count for the current POI as a string into the
            // "jsbridge_storage" store under "shoppingCartGoodsCount".
            CipStorageCenter.instance(getContext(), "jsbridge_storage").setString("shoppingCartGoodsCount", String.valueOf(CartCountManager.getInstance().getCount(2, PoiManager.getInstance().getPoiId2())), StorageConfig.DEFAULT);
        }
        // These three handlers are registered with an extra string argument, unlike scanQRCode
        // above.
        JsHandlerFactory.registerJsHandler("zhangyu.refreshPoi", "RAu01EliL1Jkw43ZF7ZUR3iF0R/K4U0r8bwIL6vIRA0u9hppxILzHx4fKtg3SevXxd97Rm48sU+SklnMSNPtBw==", RefreshPoiJsHandler.class);
        JsHandlerFactory.registerJsHandler("zhangyu.selectPoi", "odASDak5Jp4cn0a5h2ECFhG0OwTtTLBvzCVlEF6wCP+GSZXJi/rPBZjuhys7w88q619LvrpScdGNtN4jCMEVrQ==", SelectPoiJsHandler.class);
        JsHandlerFactory.registerJsHandler("zhangyu.setGlobalPoi", "O/2d/6+PEGxN6aaPHjlED6L2KuyMoMSQj+V0fAw+k6oqb2dcfodfpiMeL8C3xkK7PdofXX13jax76Lt+FpA4Nw==", SetGlobalPoiJsHandler.class);
    }

    @Override
    public void onBackPressed() {
        this.d.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated. Clearing the field lets a recreated view
        // register again.
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils2.log(TAG, "onDestroy " + this);
        super.onDestroy();
    }

    /**
     * Inner class, so it reads the fragment's activity and d at the time each broadcast arrives.
     */
    private class H5BroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (TextUtils.equals(action, ACTION_UPDATE_CART_DATA)) {  // 通知更新购物车数量
                    // A missing or malformed data extra, or a missing "count", throws here and is
                    // caught below.
                    final String data = intent.getStringExtra("data");
                    JSONObject params = new JSONObject(data);
                    int count = params.getInt("count");
                    CartCountManager.getInstance().updateCount(2, PoiManager.getInstance().getPoiId2(), count);
                } else if (TextUtils.equals(action, ACTION_SHOW_CART_ANIMATION)) {  // 通知加入购物车动画
                    final String data = intent.getStringExtra("data");
                    JSONObject params = new JSONObject(data);
                    // A value of -1 marks a field the page did not send.
                    int fromX = params.optInt("fromX", -1);
                    int fromY = params.optInt("fromY", -1);
                    int toX = params.optInt("toX", -1);
                    int toY = params.optInt("toY", -1);
                    int duration = params.optInt("duration", -1);

                    // Example: fromX 10, fromY 20 and no duration gives duration -1, so the
                    // broadcast is dropped. A missing toX or toY stays -1 and is still passed on.
                    boolean invalidParams = fromX < 0 || fromY < 0 || duration < 0;  // 只对 fromX, fromY, duration 做参数校验
                    // Also drops the broadcast once the fragment is detached or has no web view.
                    if (RetailWebFragment.this.getActivity() == null || invalidParams || RetailWebFragment.this.d.getWebView() == null) {
                        return;
                    }
                    // The status bar height is added to both Y values. For example, with a 24 px
                    // status bar, fromY 100 becomes 124, so start and end move by the same amount.
                    int top = ScreenUtils.getStatusBarHeight(RetailWebFragment.this.getActivity());
                    new ShoppingCartAnimator(RetailWebFragment.this.getActivity())
                            .flyImageWithDuration(R.drawable.skin_red_flag_shopping_cart_count, fromX, fromY + top, toX, toY + top, duration);

                }

            } catch (Throwable e) {
                // Catches Throwable, so no bad broadcast can escape onReceive. It is logged and
                // dropped.
                LogUtils2.e("h5_action_receiver", "处理通知出错", e);
            }

        }
    }

    /**
     * The actions the receiver's filter subscribes to, matched by exact string in onReceive.
     */
    public static final String ACTION_UPDATE_CART_DATA = "MALL_FE_C:UpdateShoppingCartData";
    public static final String ACTION_SHOW_CART_ANIMATION = "MALL_FE_C:ShowShoppingCartAnimation";

}
