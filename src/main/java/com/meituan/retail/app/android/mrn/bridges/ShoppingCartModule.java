/*
 * Exposes shopping-cart operations to React Native under the name RETCart: adding single goods,
 * goods lists, presents and exchange items, reading and refreshing cart counts and per-SKU
 * quantities, token calls, and the fly-to-cart animation. Add requests are parsed from JS maps
 * into a CartRequest builder and handed to the cart manager on the main thread. After a successful
 * single or list add, the finish callback may play the animation. The field mType is written while
 * parsing an add request and read later in that request's finish callback, so it holds whatever
 * the most recent add call set.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.titans.GsonProvider;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.model.event.CartFlyEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsItemWithServiceInfo;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.c.android.mrn.business.ConfigProvider;
import com.meituan.retail.c.android.mrn.business.ConfigProviderImpl;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.c.android.spi.trade.IBaseCart;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 和购物车相关的bridge
 */
public class ShoppingCartModule extends ReactContextBaseJavaModule {

    /**
     * Keys read from the optional "extra" map of addCart; missing keys and null strings both end
     * up as empty strings.
     */
    private static final String KEY_CART_OP_SOURCE = "cartOpSource";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_PROCESS_SERVICE_ID = "processServiceId";

    private static final int SINGLE_GOODS_ADD_CART = 1; //添加单件商品进购物车
    private static final int MULTIPLE_GOODS_ADD_CART_SERVICE_INFO = 2; //添加多件有服务信息的商品到购物车

    /**
     * Log tag shared by the static helpers, which have no module instance for logging.
     */
    private static String TAG = "ShoppingCartModule";
    /**
     * Refer type copied from extra.referType, with -1 meaning absent; it decides which animation
     * the single-goods finish callback plays (-1 flies to the bottom target, anything else posts a
     * CartFlyEvent).
     */
    private int mType = -1;

    public ShoppingCartModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // Name under which JS code looks this module up.
        return "RETCart";
    }

    //----add cart
    @ReactMethod
    public void addCart(ReadableMap cartParams, Promise promise) {
        // Parsing and the cart call run on the main looper instead of the bridge thread that
        // invokes the method; the promise is settled from there.
        Runnable cartRunnable = () -> addCartFromParams(this, cartParams, promise);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(cartRunnable);
    }


    /**
     * Reads the JS add-cart map, fills a CartRequest of type INCREASE, and dispatches on "type"
     * (default 1). Any exception outside the inner extra block rejects the promise with that
     * exception. A missing or empty skuItemJson rejects with "-1".
     */
    public static void addCartFromParams(ShoppingCartModule module, ReadableMap params, Promise promise) {
        try {
            String from = params.hasKey("from") ? params.getString("from") : null;
            String source = params.hasKey("source") ? params.getString("source") : null;
            String tag = params.hasKey("addTag") ? params.getString("addTag") : null;
            String skuItemJson = params.hasKey("skuItemJson") ? params.getString("skuItemJson") : null;
            int type = params.hasKey("type") ? params.getInt("type") : SINGLE_GOODS_ADD_CART;

            // An empty or missing source falls back to ITEMLIST.
            if (TextUtils.isEmpty(source)) {
                source = "ITEMLIST";
            }
            CartRequest.CartRequestBuilder builder = new CartRequest.CartRequestBuilder()
                    .setFrom(from)
                    .setSource(source)
                    .setType("INCREASE");
            if (!TextUtils.isEmpty(tag)) {
                builder.setTag(tag);
            }
            ReadableMap extra = null;
            String cartOpSource = "";
            String quantity = "";
            String processServiceId = "";
            // Failures while reading extra are swallowed, so fields set before the failure stay on
            // the builder and the later ones keep their defaults.
            try {
                extra = params.hasKey("extra") ? params.getMap("extra") : null;
                if (extra != null) {
                    String referPageCid = extra.hasKey("referPageCid") ? extra.getString("referPageCid") : null;
                    String referAddCartBid = extra.hasKey("referAddCartBid") ? extra.getString("referAddCartBid") : null;
                    // The value stored here is also used by the finish callback built below, once
                    // the cart call completes.
                    module.mType = extra.hasKey("referType") ? extra.getInt("referType") : -1;
                    String cookbook_id = extra.hasKey("cookbook_id") ? extra.getString("cookbook_id") : "";
                    String extra_type = extra.hasKey("type") ? extra.getString("type") : "";
                    builder.setRequestSource(referPageCid).setRequestFrom(referAddCartBid);
                    builder.putExtra("cookbook_id", cookbook_id).putExtra("type", extra_type);

                    cartOpSource = extra.hasKey(KEY_CART_OP_SOURCE) ? FormatUtils.nullToEmpty(extra.getString(KEY_CART_OP_SOURCE)) : "";
                    quantity = extra.hasKey(KEY_QUANTITY) ? FormatUtils.nullToEmpty(extra.getString(KEY_QUANTITY)) : "";

                    processServiceId = extra.hasKey(KEY_PROCESS_SERVICE_ID) ? FormatUtils.nullToEmpty(extra.getString(KEY_PROCESS_SERVICE_ID)) : "";
                }
            }catch (Exception e){}
            if (!TextUtils.isEmpty(skuItemJson)) {
                ICartManager.Finishable finishable = null;
                // A type other than 1 or 2 adds no goods and leaves finishable null, yet the
                // request is still built and passed on below.
                if (type == SINGLE_GOODS_ADD_CART) {
                    // Fails with an exception (and a rejected promise) if the JSON does not match
                    // GoodsItem or sellButton is absent.
                    final GoodsItem goodsItem = GsonProvider.getInstance().getGson().fromJson(skuItemJson, GoodsItem.class);
                    //直接进商品详情页,做特殊处理
                    if (TextUtils.equals(cartOpSource, "ITEMDETAIL")) {
                        addGoodsToShoppingCartFromGoodsDetailDirectly(goodsItem, quantity, processServiceId, promise);
                        return;
                    }
                    final int status = goodsItem.sellButton.status;
                    //状态为3时不可加入购物车,直接返回false
                    if (status == 3) {
                        promise.resolve(false);
                        return;
                    }
                    builder.addGoods(goodsItem);
                    // Runs after the cart call finishes. It plays the animation only when a "pos"
                    // map was sent and the sell status is not 2.
                    finishable = new ICartManager.Finishable() {
                        @Override
                        public void onFinished() {
                            ReadableMap posParams = params.hasKey("pos") ? params.getMap("pos") : null;
                            if (posParams != null && status != 2) {
                                if (module.mType != -1) {
                                    module.showAddCartAnimation(posParams);
                                } else {
                                    module.showAddCartAnimationWithBottom(posParams);
                                }
                            }
                        }
                    };
                } else if (type == MULTIPLE_GOODS_ADD_CART_SERVICE_INFO) {
                    Type type1 = new TypeToken<List<GoodsItemWithServiceInfo>>() {
                    }.getType();
                    // Parses the list with a plain Gson instance, not the shared provider used for
                    // single items; a JSON null yields no goods.
                    List<GoodsItemWithServiceInfo> goodsList = new Gson().fromJson(skuItemJson, type1);
                    if (goodsList != null) {
                        for (GoodsItemWithServiceInfo item : goodsList) {
                            builder.addGoods(item);
                        }
                    }
                    finishable = () -> showBottomAnimationIfPresent(module, params);
                }

                CartRequest cartRequest = builder.build();
                ICartManager cartManager = ServiceProvider.getCartManager2();
                // The manager is only checked for presence here; the actual add goes through
                // ShoppingCartAddProcessor, which receives the promise.
                if (cartManager != null) {
                    ShoppingCartAddProcessor.addCart(cartRequest, finishable, promise);
                } else {
                    Logger2.error(TAG, "cartManager == null can not add goods item to shopping cart!!!");
                    promise.reject("-1", "cartManager == null can not add goods item to shopping cart!!!");
                }
            } else {
                promise.reject("-1", "params is invalid");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            promise.reject(ex);
        }
    }


    /**
     * Plays the bottom-target animation if the request map carried a "pos" map; used as the finish
     * callback for goods lists.
     */
    public static void showBottomAnimationIfPresent(ShoppingCartModule module, ReadableMap params) {
        ReadableMap posParams = params.hasKey("pos") ? params.getMap("pos") : null;
        if (posParams != null) {
            module.showAddCartAnimationWithBottom(posParams);
        }
    }

    /**
     * 直接进商品详情页,要特殊处理
     */
    private static void addGoodsToShoppingCartFromGoodsDetailDirectly(GoodsItem item, @Nullable String quantity, @NonNull String processServiceId, Promise promise) {
        // Quantity and processServiceId travel with the goods item itself rather than through the
        // extra map.
        CartRequest cartRequest = new CartRequest.CartRequestBuilder()
                .setSource("ITEMDETAIL")
                .setType("INCREASE")
                .addGoods(item, quantity, processServiceId)
                .build();
        ICartManager cartManager = ServiceProvider.getCartManager2();

        if (cartManager != null) {
            ShoppingCartAddProcessor.addCart(cartRequest, null, promise);
        } else {
            Logger2.error(TAG, "cartManager == null can not add goods item to shopping cart!!!");
            promise.reject("-1", "cartManager == null can not add goods item to shopping cart!!!");
        }
    }

    @ReactMethod
    public void addPresent(ReadableMap params, final Promise promise) {
        // The builder is filled and built once here only so that a missing or wrongly typed
        // promotionId, skuId or promotionType rejects with "-1" before anything is scheduled. The
        // same builder is built again on the main scheduler.
        final CartRequest.CartRequestBuilder builder = new CartRequest.CartRequestBuilder();
        try {
            builder.setSource("CART")
                    .setType("INCREASE")
                    .setCartId((long) params.getDouble("promotionId"))
                    .addSku((long) params.getDouble("skuId"), "", params.getInt("promotionType"))
                    .build();
        } catch (Exception ex) {
            promise.reject("-1", "params parse error");
            return;
        }
        Runnable addRunnable = new Runnable() {
            @Override
            public void run() {
                ICartManager cartManager = ServiceProvider.getCartManager2();
                if (cartManager != null) {
                    CartRequest cartRequest = builder.build();
                    cartManager.addGoods(cartRequest, null);
                    // Resolves true as soon as addGoods is called; no callback is passed, so the
                    // result of the add is not awaited.
                    promise.resolve(true);
                } else {
                    promise.reject("-2", "cartManager not exist");
                }

            }
        };
        // A zero delay still defers the add to a later main-thread turn, after this bridge call
        // returns.
        SchedulerManager.getMainScheduler().postDelayed(addRunnable, 0L);
    }

    @ReactMethod
    public void addExchange(ReadableMap goodsChangeItem) {
        // No promise is taken, so JS gets no feedback; the add runs later on the main looper.
        Runnable addRunnable = () -> addExchangeItems(goodsChangeItem);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(addRunnable);
    }

    /**
     * Builds a REDEMPTION request for the given promotion, with one SKU per entry of skuItems and
     * its count kept as a string. A missing key, a null skuItems array or an absent cart manager
     * ends the call with nothing sent, and no error is surfaced.
     */
    public static void addExchangeItems(ReadableMap goodsChangeItem) {
        CartRequest.CartRequestBuilder builder = new CartRequest.CartRequestBuilder();
        try {
            double promotionId = goodsChangeItem.getDouble("promotionId");
            builder
                    .setSource("EXCHANGEPAGE")
                    .setCartId((long) promotionId)
                    .setType("REDEMPTION");
            ReadableArray skuItems = goodsChangeItem.getArray("skuItems");
            for (int i = 0, size = skuItems.size(); i < size; i++) {
                ReadableMap itemMap = skuItems.getMap(i);
                builder.addSku((long) itemMap.getDouble("skuId"), itemMap.getString("count"));
            }
            ICartManager cartManager = ServiceProvider.getCartManager2();
            if (cartManager != null) {
                CartRequest cartRequest = builder.build();
                cartManager.addGoods(cartRequest, null);
            }
        } catch (Exception ex) {
            //ignore
        }
    }
    //----add cart


    //----get cart count

    @ReactMethod
    @Deprecated
    public void getCartCount(int poiId, Promise promise) {
        try {
            // A poiId of zero or below means "use the current POI"; the count is always read for
            // cart type 2.
            if (poiId <= 0) {
                poiId = (int) PoiManager.getInstance().getPoiId2();
            }
            int count = CartCountManager.getInstance().getCount(2, poiId);
            promise.resolve(count);
        } catch (Exception ex) {
            ex.printStackTrace();
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void updateCartCount(int cartType, Double poiId, int count) {
        // A null poiId is only logged here; its longValue call below throws, and that exception is
        // ignored.
        Logger2.info(TAG, "updateCartCount() called with cartType = [" + cartType + "], poi = [" + poiId + "], count = [" + count + "]");
        try {
            CartCountManager.getInstance().updateCount(cartType, poiId.longValue(), count);
        } catch (Exception ex) {
            //no-op
        }
    }

    @ReactMethod
    public void getCartCountByType(int cartType, Promise promise) {
        try {
            // Reads the count for the given cart type at the currently selected POI.
            int count = CartCountManager.getInstance().getCount(cartType, PoiManager.getInstance().getPoiId2());
            promise.resolve(count);
        } catch (Exception ex) {
            ex.printStackTrace();
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void updateCartCountAuto(Promise promise) {
        // Triggers a refresh of the type-2 cart for the current POI. It resolves true even when no
        // cart exists, and does not wait for the refresh.
        IBaseCart iBaseCart = ServiceProvider.getCart2(2, PoiManager.getInstance().getPoiId2());
        if (iBaseCart != null) {
            iBaseCart.refreshCount();
        }
        promise.resolve(true);
    }
    //---------get cart count

    //get cart quantity
    @ReactMethod
    public void getCartQuantity(Promise promise) {
        try {
            // Each registry entry becomes {skuId, quantity}; the id goes over as a double because
            // bridge maps carry no long type, so ids above 2^53 lose precision.
            Map<Long, String> quantityMap = SkuQuantityRegistry.getInstance().getQuantityBySku();
            WritableArray writableArray = new WritableNativeArray();
            for (Map.Entry<Long, String> entry : quantityMap.entrySet()) {
                WritableMap map = new WritableNativeMap();
                map.putDouble("skuId", entry.getKey());
                map.putString("quantity", entry.getValue());
                writableArray.pushMap(map);
            }
            promise.resolve(writableArray);
        } catch (Exception ex) {
            ex.printStackTrace();
            promise.reject(ex);
        }
    }

    //--------get cart quantity

    //--------get normal sku ids
    @ReactMethod
    public void getNormalSkuIds(Promise promise) {
        try {
            WritableArray writableArray = new WritableNativeArray();
            ICartManager cartManager = ServiceProvider.getCartManager2();
            // A missing manager and an empty or null id list both resolve an empty array rather
            // than rejecting.
            if (cartManager == null) {
                promise.resolve(writableArray);
                return;
            }
            List<Long> skuids = cartManager.getAvailableSkuIds();
            if (skuids == null || skuids.size() == 0) {
                promise.resolve(writableArray);
                return;
            }
            for (Long id : skuids) {
                writableArray.pushDouble(id.longValue());
            }
            promise.resolve(writableArray);
        } catch (Exception ex) {
            ex.printStackTrace();
            promise.reject(ex);
        }
    }


    //获取token
    @ReactMethod
    public void getAll(Promise promise) {
        // Resolves whatever token the config provider holds, including null.
        promise.resolve(ConfigProviderImpl.getInstance().getToken());
    }

    @ReactMethod
    public void operate(String token, String uuid, Promise promise) {
        // Resolves true right after verify returns, whatever verify decided.
        ConfigProviderImpl.getInstance().verify(token, uuid);
        promise.resolve(true);
    }

    @ReactMethod
    public void loginAndMerge(final Promise promise) {
        // The promise stays pending until the provider invokes this callback; the callback is the
        // only place it resolves.
        ConfigProviderImpl.getInstance().setListener(new ConfigProvider.BooleanCallback() {
            @Override
            public void onResult(Boolean result) {
                promise.resolve(result);
            }
        });
    }

    //-----------------------
    //show add animation
    @ReactMethod
    public void animate(ReadableMap params, Promise promise) {
        // Resolves true once the animation is scheduled or skipped; it does not wait for the
        // animation to run.
        showAddCartAnimationWithBottom(params);
        promise.resolve(true);
    }

    /**
     * Converts the start point from dp to pixels and posts a CartFlyEvent for listeners to
     * animate. Duration is read only to validate it.
     */
    private void showAddCartAnimation(ReadableMap params) {
        int fromX = ScreenUtils.dpToPx(getReactApplicationContext(), params.getInt("fromX"));
        int fromY = ScreenUtils.dpToPx(getReactApplicationContext(), params.getInt("fromY"));
        int duration = params.getInt("duration");
        //对于fromX,fromY小于0的参数,不播放动画
        boolean isParamsInvalidate = fromX < 0 || fromY < 0 || duration < 0;
        if (getCurrentActivity() == null || isParamsInvalidate) {
            return;
        }
        ShoppingCartAnimator animator = new ShoppingCartAnimator(getCurrentActivity());
        // The event is posted from the main looper, so bus subscribers receive it there.
        Runnable cartRunnable = () -> postCartFlyEvent(fromX, fromY);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(cartRunnable);
    }

    public static void postCartFlyEvent(int fromX, int fromY) {
        EventBus.getInstance().postToBus(new CartFlyEvent(fromX, fromY));
    }

    /**
     * Like showAddCartAnimation, but it flies the image itself from (fromX, fromY) to (toX, toY)
     * over duration. Only the start point and duration are checked for negatives, not the target.
     */
    private void showAddCartAnimationWithBottom(ReadableMap params) {
        int fromX = ScreenUtils.dpToPx(getReactApplicationContext(), params.getInt("fromX"));
        int fromY = ScreenUtils.dpToPx(getReactApplicationContext(), params.getInt("fromY"));
        int toX = ScreenUtils.dpToPx(getReactApplicationContext(), params.getInt("toX"));
        int toY = ScreenUtils.dpToPx(getReactApplicationContext(), params.getInt("toY"));
        int duration = params.getInt("duration");
        boolean isParamsInvalidate = fromX < 0 || fromY < 0 || duration < 0;
        if (getCurrentActivity() == null || isParamsInvalidate) {
            return;
        }
        ShoppingCartAnimator animator = new ShoppingCartAnimator(getCurrentActivity());
        // The animator is bound to the activity current at call time, and the flight starts on a
        // later main-looper turn.
        Runnable cartRunnable = () -> flyAddCartWithBottom(animator, fromX, fromY, toX, toY, duration);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(cartRunnable);
    }

    public static void flyAddCartWithBottom(ShoppingCartAnimator animator, int fromX, int fromY, int toX, int toY, int duration) {
        // Animates the cart count background drawable along the given pixel path for the given
        // duration.
        animator.flyImageWithDuration(R.drawable.maicai_controls_bg_common_shopping_cart_count, fromX, fromY, toX, toY, duration);
    }
}
