/*
 * Keeps the shopping cart in step with the server. Each cart operation enters
 * fetchShoppingCartData as a CartOpt, which sends it through fetchData or, around a login, routes
 * it into the merge request or a pending list. Responses from both requests go through
 * onFetchDataResponse. That method updates the cached CartServerData, the cart count and the sku
 * quantities, then notifies OperationListener observers, EventStatusListener listeners, the RN
 * provider and the opt's own CartCallback. Login, logout and store changes arrive through
 * listeners registered in the constructor and start a merge, clear the cache or refresh counts;
 * the fetch and merge responses that change the shared state are observed on the Android main
 * thread.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.mrn.IMRNProvider;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.c.android.spi.trade.ICart;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.EventStatusListener;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;
import com.meituan.retail.client.android.trade.R;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartServerData;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.SkuQuantityParam;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.android.trade.shoppingcart.addgoods.AddGoodsCallback;
import com.meituan.retail.android.trade.shoppingcart.addgoods.AddGoodsTask;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.StorageUtils;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 购物车管理类
 * <p>
 * 1 登录之后需要合并购物车
 * 2 退出登录之后清除购物车缓存
 */
@Keep
public class ShoppingCartManager implements IAccountManager.OnLoginSuccessListener, IAccountManager.OnLogoutListener, Poi.StoreChangeListener, ICart, ICartManager, EventStatusListener {

    /**
     * 购物车登录合并的状态值
     * 1 无需合并
     * 2 合并中
     * 3 需要合并（合并失败后也是此状态）
     * 4 合并中又有新的操作, 需要把 opt+callback 都缓存起来, 合并结束后再统一回调
     */
    private static final int MERGE_DATA_STATUS_NO_NEED = 1;
    /**
     * The merge callbacks only write these values to storage under login_merge_status; this class
     * never reads them back from there.
     */
    private static final int MERGE_DATA_STATUS_MERGING = 2;
    private static final int MERGE_DATA_STATUS_NEED = 3;
    private static final int MERGE_DATA_STATUS_WAIT_REFRESH = 4;

    // ==================================基础定义
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holder idiom: the JVM initializes instance when this class is first used, so construction
     * and its listener registrations happen once, lazily and without explicit locking.
     */
    public static final class InstanceHolder {
        private static final ShoppingCartManager instance = new ShoppingCartManager();

        public static ShoppingCartManager getInstance() {
            return instance;
        }
    }

    // ==================================变量定义区
    private volatile CartServerData mServerData; // 购物车的原始数据
    /**
     * Only notifyErrorOperation assigns this, and later successes leave it alone, so it holds the
     * most recent failure rather than the current state.
     */
    private NetworkResult<ResponseError> mApiError; // 接口下来以后存储的错误信息
    private List<OperationListener> mShoppingCartObservers; // 购物车网络变化监听
    private List<EventStatusListener> eventStatusListeners;  // 事件监听
    /**
     * The manager's own copy of the normal sku ids from the latest fetchData response. It is
     * cleared and refilled on each such response, but the login merge response and setAll leave it
     * untouched.
     */
    private List<Long> normalSkuList; // 普通商品列表
    private List<Long> giftSkuList; // 赠品列表
    /**
     * Holds opts parked while a merge runs or while a syncing request loads. They are never sent
     * later; only their callbacks are answered with the outcome of the request that finishes next.
     */
    private List<CartOpt> mPendingCartOptList; // 待购物车的task
    /**
     * Any fetchData response or failure clears it, including the responses of opts that never set
     * it.
     */
    private boolean isLoading; // 需要同步的请求进行中时为 true, 期间新的同步请求进入等待列表
    /**
     * Starts at 0, which matches none of the MERGE_DATA_STATUS constants, so until the first login
     * fetchShoppingCartData falls through to fetchData just as for NO_NEED.
     */
    private int mMergeDataStatus; // 当前的购物车的合并状态

    // ==================================构造函数区
    private ShoppingCartManager() {
        // When PatchProxy reports a redirect for this method, the dispatched replacement runs
        // instead and the rest of the body is skipped. Most methods below open with the same
        // guard.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "933f99d994082668789ab5a881eefcb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "933f99d994082668789ab5a881eefcb6");
            return;
        }
        // The listener lists are CopyOnWriteArrayList, so a listener can add or remove itself
        // while a notification loop iterates without a ConcurrentModificationException. The other
        // lists are plain ArrayLists.
        mShoppingCartObservers = new CopyOnWriteArrayList<>();
        eventStatusListeners = new CopyOnWriteArrayList<>();
        normalSkuList = new ArrayList<>();
        giftSkuList = new ArrayList<>();
        mPendingCartOptList = new ArrayList<>();
        // These registrations tie the singleton to store changes and login/logout for as long as
        // it lives; this class never removes them.
        PoiManager.getInstance().addListener(this);
        // 用户登录登出监听
        RetailAccountManager.getInstance().addOnLoginSuccessListener(this);
        RetailAccountManager.getInstance().addOnLogoutListener(this);
    }

    // ==================================单例方法区
    public static ShoppingCartManager getInstance() {
        // Same guard as in the constructor; when a redirect handles the call, its returned object
        // is used instead of the holder instance.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "342b1260153253475b217d78cf274218", 4611686018427387904L)) {
            return (ShoppingCartManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "342b1260153253475b217d78cf274218");
        }
        // Delegates to the holder so that every caller shares the one instance.
        return InstanceHolder.getInstance();
    }

    // ==================================内部接口区
    @Override
    public void addEventStatusListener(final EventStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "ae91495ad4ec4c126ba8e30f53cbf3d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "ae91495ad4ec4c126ba8e30f53cbf3d6");
            return;
        }
        // Null listeners are dropped and duplicates are ignored, so each listener receives each
        // event only once.
        if (listener == null) {
            return;
        }
        if (eventStatusListeners.contains(listener)) {
            return;
        }
        eventStatusListeners.add(listener);
    }

    @Override
    public void removeEventStatusListener(final EventStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "4cb4bfc0e8946747e9ebeb697c18cf81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "4cb4bfc0e8946747e9ebeb697c18cf81");
            return;
        }
        if (listener == null) {
            return;
        }
        eventStatusListeners.remove(listener);
    }

    /** Cart's gift bar: adds what a page's own add request names. */
    public <T extends ICartManager.Finishable> void addGoods(final com.meituan.retail.c.android.spi.trade.shoppingcart.AddGoodsRequest request, final T callback) {
        // Unwraps the inner CartRequest and follows the same path as the overload below. A null
        // request throws here, because getRequest is called on it.
        addGoods(request.getRequest(), callback);
    }

    @UiThread
    @Override
    public <T extends ICartManager.Finishable> void addGoods(final CartRequest request, final T callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, "3d0533792ffec87addea6aa1e0adfa94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, "3d0533792ffec87addea6aa1e0adfa94");
            return;
        }
        // REDEMPTION requests skip AddGoodsTask and go straight into the merge-aware pipeline as
        // an opt built by ShoppingCartConverter; the callback is not touched on this path.
        if (request != null && CartOpt.equalOpt(request.getCart(), "REDEMPTION")) {
            fetchShoppingCartData(ShoppingCartConverter.toCartOpt(request));
            return;
        }
        // All other requests pass through AddGoodsTask first. Only when it succeeds is the
        // returned opt fed into fetchShoppingCartData.
        AddGoodsTask.addGoods(request, new AddGoodsCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CartOpt cartOpt) {
                if (PatchProxy.isSupport(new Object[]{cartOpt}, this, changeQuickRedirect, false, "cd5f2fa51533f59a7df01b381a61488d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{cartOpt}, this, changeQuickRedirect, false, "cd5f2fa51533f59a7df01b381a61488d");
                    return;
                }
                // A null opt skips the cart fetch, but the callback below still receives
                // onFinished.
                if (cartOpt != null) {
                    fetchShoppingCartData(cartOpt);
                }
                if (callback == null) {
                    return;
                }
                callback.onFinished();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "aba8751bc9a3a2ca96e5a438b0d254f6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "aba8751bc9a3a2ca96e5a438b0d254f6");
                    return;
                }
                // Only callbacks that are CartCallback hear about a cancel or an error; a plain
                // Finishable gets no signal on either path.
                if (callback instanceof CartCallback) {
                    ((CartCallback) callback).onCartCleared();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "6b1efc94fa01264430f4194fc2340ab3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "6b1efc94fa01264430f4194fc2340ab3");
                    return;
                }
                if (callback instanceof CartCallback) {
                    ((CartCallback) callback).onCartError();
                }
            }
        });
    }

    @Override
    public void addObserver(@NonNull final OperationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "23b3b5385c4513291041fb8d3b99713f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "23b3b5385c4513291041fb8d3b99713f");
            return;
        }
        // Unlike addEventStatusListener there is no null check here. Duplicates are ignored, so
        // each observer is notified once per event.
        if (mShoppingCartObservers.contains(listener)) {
            return;
        }
        mShoppingCartObservers.add(listener);
    }

    @Override
    public void removeObserver(@NonNull final OperationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "afcebdafe8a5e00532982cb2b2aa9c24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "afcebdafe8a5e00532982cb2b2aa9c24");
            return;
        }
        mShoppingCartObservers.remove(listener);
    }

    /**
     * 获取正品可用列表
     *
     * @return 普通商品 sku 列表, 没有购物车数据时为 null
     */
    @Override
    public List<Long> getAvailableSkuIds() {
        // Reads the list inside the cached server object, which changes only on CART-sourced
        // responses, setAll or clearData. getNormalSkuList instead returns the manager's copy,
        // which every fetchData response refreshes.
        if (mServerData == null) {
            return null;
        }

        return mServerData.normalSkuList;
    }

    /**
     * 当购物操作成功的时候 需要通知所有订阅该事件的方法
     */
    private void notifySuccessOperation(@Nullable CartResponse cartResponse) {
        if (PatchProxy.isSupport(new Object[]{cartResponse}, this, changeQuickRedirect, false, "e467661fbfe12245bccece8ffdd635d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartResponse}, this, changeQuickRedirect, false, "e467661fbfe12245bccece8ffdd635d9");
            return;
        }
        // 保存购物车的商品数量
        int allItemCounts = 0;
        // With no cached data, for example right after clearData, the stored count is 0.
        if (mServerData != null) {
            allItemCounts = mServerData.allItemCounts;
        }
        // The count is stored as text before any listener runs, so a listener that reads storage
        // sees the new value.
        StorageUtils.saveAsync("shoppingCartGoodsCount", String.valueOf(allItemCounts), 1);

        // A null response, which comes from clearData, counts as a failure for observers but as a
        // success for RN and for the callback below. For example, clearData gives observers
        // onOperationSuccess(null, false) and gives RN success=true.
        boolean success = cartResponse != null && cartResponse.isSuccess();
        for (OperationListener listener : mShoppingCartObservers) {
            listener.onOperationSuccess(cartResponse, success);
        }
        notifyRNCartChange(cartResponse, success || (cartResponse == null), 0, null);

        // 弹出成功的Toast 提示语
        boolean isIncrease = CartResponse.matchesType(cartResponse, "INCREASE");
        boolean isGuessYouLike = CartResponse.matchesTag(cartResponse, "guessYouLike");
        if (success && isIncrease && isGuessYouLike) {
            ToastUtils2.showToastResId(R.string.maicai_trade_shopping_cart_increase_success_hint);
        }

        final CartCallback callback = cartResponse != null ? cartResponse.getCallback() : null;
        onCallbackResult(callback, success || (cartResponse == null));
    }

    /**
     * CartCallback 通知当购物车数据改变了
     */
    private void onCallbackRealSuccess(final CartCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "2a4dd9f93d608311727c3afb40c7728f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "2a4dd9f93d608311727c3afb40c7728f");
            return;
        }
        if (callback != null) {
            callback.onCartChanged();
        }
    }

    /**
     * CartCallback 通知当购物车数据错误了
     */
    private void onCallbackError(final CartCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "087853a45aa17828ef79274d5c8d9aa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "087853a45aa17828ef79274d5c8d9aa4");
            return;
        }
        if (callback != null) {
            callback.onCartError();
        }
    }

    /**
     * 根据结果通知 CartCallback 购物车数据改变了或者出错了
     */
    private void onCallbackResult(final CartCallback callback, boolean success) {
        if (PatchProxy.isSupport(new Object[]{callback, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a6f467ab42fd154841fd8de1003efc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a6f467ab42fd154841fd8de1003efc1");
            return;
        }
        // Routes to onCartChanged or onCartError; both helpers ignore a null callback.
        if (success) {
            onCallbackRealSuccess(callback);
        } else {
            onCallbackError(callback);
        }
    }

    /**
     * 消化所有等待中的 opt 的 callback, 然后清空等待列表
     *
     * @param success 消化callback结果
     */
    private void notifyPendingCallbackResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b62ba7d8017a9910cb5fbc6c5d8bb937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b62ba7d8017a9910cb5fbc6c5d8bb937");
            return;
        }
        // Every pending opt receives the same result, taken from the request that just finished,
        // not a result of its own.
        for (CartOpt cartOpt : mPendingCartOptList) {
            if (cartOpt == null) continue;
            final CartCallback callback = cartOpt.getCallback();
            if (callback == null) continue;
            // A throwing callback is caught, so the remaining callbacks still run and the list is
            // still cleared.
            try {
                onCallbackResult(callback, success);
            } catch (Exception e) {
            }
        }
        // Clearing here ends the buffering of parked opts. The merge status itself is reset by the
        // merge stream's own handlers.
        mPendingCartOptList.clear();
    }

    /**
     * 通知RN 购物车模块发生变化
     */
    private void notifyRNCartChange(final CartResponse cartResponse, boolean success, int errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{cartResponse, new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "70dbebcfc2010d9202af3674bd196f44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartResponse, new Byte(success ? (byte) 1 : (byte) 0), new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "70dbebcfc2010d9202af3674bd196f44");
            return;
        }
        // The provider is looked up on every call; when none is registered, the notice is dropped.
        final IMRNProvider provider = ServiceProvider.loadService(IMRNProvider.class);
        if (provider != null) {
            provider.notifyCartChanged(cartResponse, success, errorCode, errorMsg);
        }
    }

    // ==================================数据服务接口
    public boolean isAllSelect() {
        // Returns false when no data is cached yet or after clearData.
        if (mServerData == null) {
            return false;
        }
        return mServerData.allSelected;
    }

    /**
     * 监听 poi变化, 刷新购物车数量
     *
     * @param poi 地址位置信息
     */
    @Override
    public void onStoreChanged(@NonNull PoiEntity poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "3cfa3362a2a866dbb606d6d890302687", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "3cfa3362a2a866dbb606d6d890302687");
            return;
        }
        Logger2.debugFormat("shopping_cart", "poiChanged poiId:" + PoiManager.getInstance().getPoiId2(), new Object[0]);
        // A store change only refreshes the count and the sku quantities; the cached cart data is
        // not reloaded here.
        refreshCount();
    }

    /**
     * 这个方法是统一的出口,所有的订单都应该经过这里
     *
     * @param opt 待执行的订单
     */
    private void fetchShoppingCartData(final CartOpt opt) {
        if (PatchProxy.isSupport(new Object[]{opt}, this, changeQuickRedirect, false, "743de8a10d4cab7c8593f24fe9bfd1bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{opt}, this, changeQuickRedirect, false, "743de8a10d4cab7c8593f24fe9bfd1bb");
            return;
        }
        // Dispatches on merge status. NEED restarts the merge with this opt, MERGING switches to
        // WAIT_REFRESH and parks the opt, WAIT_REFRESH keeps parking, and NO_NEED or the initial 0
        // sends the opt now.
        if (mMergeDataStatus == MERGE_DATA_STATUS_NEED) { // 需要登录合并
            // The merge request always goes out as LOGIN/CART; this opt only supplies the response
            // wrapper and the callback.
            mergeShoppingCartDataWhenLogin(opt);
        } else if (mMergeDataStatus == MERGE_DATA_STATUS_MERGING) { // 正在合并
            // WAIT_REFRESH records that work arrived mid-merge. The merge stream's end handler
            // sets the status back to NO_NEED unless the merge failed.
            mMergeDataStatus = MERGE_DATA_STATUS_WAIT_REFRESH;
            mPendingCartOptList.add(opt);
        } else if (mMergeDataStatus == MERGE_DATA_STATUS_WAIT_REFRESH) {
            mPendingCartOptList.add(opt);
        } else {
            fetchData(opt);
        }
    }

    /**
     * 返回true，服务器端需要同步
     */
    private boolean needSync(CartOpt cartOpt) {
        if (PatchProxy.isSupport(new Object[]{cartOpt}, this, changeQuickRedirect, false, "4d42305d516a133c613ba5478c0d3452", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cartOpt}, this, changeQuickRedirect, false, "4d42305d516a133c613ba5478c0d3452");
        }
        // Only opts of other types take part in the isLoading gate. For example, a REFRESH issued
        // while a syncing request is in flight still goes out at once, while a second opt of
        // another type is parked.
        return !CartOpt.equalOpt(cartOpt, "REFRESH") //用户主动刷新
                && !CartOpt.equalOpt(cartOpt, "SET") //用户设置数量
                && !CartOpt.equalOpt(cartOpt, "INCREASE") //用户添加商品
                && !CartOpt.equalOpt(cartOpt, "REDEMPTION"); //用户领取营销活动赠品
    }

    /**
     * 直接请求购物车数据, 不检查登录合并状态
     *
     * @param opt 订单
     */
    private void fetchData(final CartOpt opt) {
        if (PatchProxy.isSupport(new Object[]{opt}, this, changeQuickRedirect, false, "5f20ea4fb9aedcfe557d87dd5be27482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{opt}, this, changeQuickRedirect, false, "5f20ea4fb9aedcfe557d87dd5be27482");
            return;
        }
        // Without a valid store nothing is sent. RN gets a failure with code 0 and an empty
        // message, the opt's callback gets onCartError, and parked opts stay as they are.
        if (!PoiManager.getInstance().isPoiValid()) {
            Logger2.info("shopping_cart", "fetchData  : 没有poi信息");
            notifyRNCartChange(CartResponse.of(opt), false, 0, "");
            final CartCallback callback = opt != null ? opt.getCallback() : null;
            onCallbackError(callback);
            return;
        }
        Logger2.info("shopping_cart", "fetchData  : " + opt);
        if (needSync(opt)) { //需要同步至服务器，与服务器数据进行同步
            // A syncing opt that arrives while another is loading is parked instead of sent. Its
            // callback is answered when the in-flight request finishes.
            if (isLoading) {
                Logger2.info("shopping_cart", "正在加载数据 不处理");
                mPendingCartOptList.add(opt);
                return;
            }
            isLoading = true;
        }
        // Each request gets its own subscriber that closes over this opt, so every response is
        // matched to the opt that started it.
        final ShoppingCartRequestParam requestParam = ShoppingCartConverter.toCartOpRequest(opt);
        final ResponseSubscriber<CartServerData, ResponseError> subscriberAdapter = createSubscriberAdapter(opt);
        // observeOn delivers all response handling, and with it the shared lists and flags it
        // touches, on the main thread.
        Networks.getService(IGoodsService.class).getShoppingCartData(requestParam).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriberAdapter);
    }

    /**
     * 创建一个新的订阅者
     *
     * @param opt 操作
     * @return 新的订阅者
     */
    @NonNull
    private ResponseSubscriber<CartServerData, ResponseError> createSubscriberAdapter(final CartOpt opt) {
        if (PatchProxy.isSupport(new Object[]{opt}, this, changeQuickRedirect, false, "6b230e619734c0a3a4c9ee3e95a0b112", 4611686018427387904L)) {
            return (ResponseSubscriber) PatchProxy.accessDispatch(new Object[]{opt}, this, changeQuickRedirect, false, "6b230e619734c0a3a4c9ee3e95a0b112");
        }
        // One CartResponse per request is shared by the start, response and failure handlers, so
        // listeners see the same object at start and at completion.
        final CartResponse response = CartResponse.of(opt);
        return new ResponseSubscriber<CartServerData, ResponseError>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "78bf5b8c7425985937a65480ded0e877", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "78bf5b8c7425985937a65480ded0e877");
                    return;
                }

                Logger2.info("shopping_cart", "请求购物车数据 --Start--");
                onEventStatusStart(response);
            }

            @Override
            public void onResponse(@Nullable CartServerData data) {
                onResponseData(data);
            }

            public void onResponseData(@Nullable CartServerData data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2083d07029dbc6a900a34f98f2fa0ac3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2083d07029dbc6a900a34f98f2fa0ac3");
                    return;
                }

                // The flag is cleared before anything else, so a syncing opt issued from a
                // listener further down is sent rather than parked.
                isLoading = false;

                Logger2.info("shopping_cart", "请求购物车数据 --Response--");
                // Both lists are emptied even when data is null, so a null body leaves them empty.
                giftSkuList.clear();
                normalSkuList.clear();
                if (data != null) {
                    response.setStatus(data.opResult);
                    if (!CollectionUtils.isEmpty(data.normalSkuList)) {
                        normalSkuList.addAll(data.normalSkuList);
                    }
                    if (!CollectionUtils.isEmpty(data.giftSkuList)) {
                        giftSkuList.addAll(data.giftSkuList);
                    }
                } else {
                    // A null body is given status 200 in place of a server opResult.
                    response.setStatus(200);
                }
                // 交给真正的 数据 处理去
                onFetchDataResponse(response, data);
                // Order matters: cache and observers first, then completion to event listeners,
                // then the parked callbacks with this response's outcome.
                onEventStatusCompleted(response);
                notifyPendingCallbackResult(response.isSuccess()); // 消化所有的购物车数据
            }

            @Override
            public void onFailed(@NonNull NetworkResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "99c17db1e933d77dc2f0aaf0e84c9f92", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "99c17db1e933d77dc2f0aaf0e84c9f92");
                    return;
                }
                // Failure also clears the loading flag, so the next syncing opt is sent rather
                // than parked.
                isLoading = false;

                Logger2.info("shopping_cart", "请求购物车数据 --Failed--");
                notifyErrorOperation(response, result);
                onEventStatusCompleted(response);
                // Every parked callback fails together with this request.
                notifyPendingCallbackResult(false);
            }
        };
    }

    /**
     * The manager is itself an EventStatusListener. This method and onEventStatusCompleted fan
     * each event out to each registered listener and skip null entries.
     */
    @Override
    public void onEventStatusStart(final CartResponse cartResponse) {
        if (PatchProxy.isSupport(new Object[]{cartResponse}, this, changeQuickRedirect, false, "20979b56df34d47eba42102586cfeaab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartResponse}, this, changeQuickRedirect, false, "20979b56df34d47eba42102586cfeaab");
            return;
        }
        if (eventStatusListeners == null) {
            return;
        }
        for (EventStatusListener eventStatusListener : eventStatusListeners) {
            if (eventStatusListener == null) {
                continue;
            }
            eventStatusListener.onEventStatusStart(cartResponse);
        }
    }

    @Override
    public void onEventStatusCompleted(final CartResponse cartResponse) {
        if (PatchProxy.isSupport(new Object[]{cartResponse}, this, changeQuickRedirect, false, "546bc30913057b5a4f2c1431b37b4153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartResponse}, this, changeQuickRedirect, false, "546bc30913057b5a4f2c1431b37b4153");
            return;
        }
        if (eventStatusListeners == null) {
            return;
        }
        for (EventStatusListener eventStatusListener : eventStatusListeners) {
            if (eventStatusListener == null) {
                continue;
            }
            eventStatusListener.onEventStatusCompleted(cartResponse);
        }
    }

    /**
     * 购物车数据的返回数据
     *
     * @param cartResponse 摘要
     * @param serverData   数据
     */
    private void onFetchDataResponse(final CartResponse cartResponse, @Nullable CartServerData serverData) {
        if (PatchProxy.isSupport(new Object[]{cartResponse, serverData}, this, changeQuickRedirect, false, "f1850ade2f8ce8f1e12a2ae079ef92be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartResponse, serverData}, this, changeQuickRedirect, false, "f1850ade2f8ce8f1e12a2ae079ef92be");
            return;
        }
        // 只有来自购物车的操作才更新缓存数据
        if (CartResponse.matchesSource(cartResponse, "CART") || CartResponse.matchesFrom(cartResponse, "CART")) {
            // The cache is updated when either the source or the from value is CART. An opt from
            // elsewhere leaves the cache as it is, yet the count and quantities below still
            // change. A null body from a CART opt empties the cache.
            mServerData = serverData;
        }
        // The count and quantities use this response whatever its source. A null body sets the
        // count to 0 and passes null quantities to the registry.
        final int cartGoodsCount = serverData != null ? serverData.allItemCounts : 0;
        final long poiId = PoiManager.getInstance().getPoiId2();
        // The count is stored under the store id returned by getPoiId2 at response time.
        CartCountManager.getInstance().updateCount(2, poiId, cartGoodsCount);
        final List quantityInfoList = serverData != null ? serverData.skuQuantityInfoList : null;
        SkuQuantityRegistry.getInstance().setQuantities(quantityInfoList);
        // Observers are notified after the count and quantity registries are updated, so they read
        // fresh values.
        notifySuccessOperation(cartResponse);
        // The server toast comes last, after all listeners have run.
        showToastMsg(serverData);
    }

    private void showToastMsg(@Nullable CartServerData serverData) {
        if (PatchProxy.isSupport(new Object[]{serverData}, this, changeQuickRedirect, false, "d5c4a1c13fe4332e376672f6e9422224", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serverData}, this, changeQuickRedirect, false, "d5c4a1c13fe4332e376672f6e9422224");
            return;
        }
        if (serverData == null) {
            return; // 没有数据直接返回
        }
        if (!CollectionUtils.isEmpty(serverData.dialogDataList)) {
            return; // 需要弹框样式的不用弹出文字提示
        }

        final List<String> toastMsgList = serverData.toastMsgList;
        if (!CollectionUtils.isEmpty(toastMsgList)) {
            // Only the first message is shown, logged and reported; any later messages are
            // dropped.
            final String message = toastMsgList.get(0);
            ToastUtils2.showToastMessage(message);
            Logger2.info("shopping_cart", "shopping cart snack bar : " + message);
            ShoppingCartReport.reportEvent(message);
        }
    }

    /**
     * 通知出错的操作事件
     *
     * @param apiError 错误信息摘要
     */
    private void notifyErrorOperation(final CartResponse cartResponse, @NonNull NetworkResult<ResponseError> apiError) {
        if (PatchProxy.isSupport(new Object[]{cartResponse, apiError}, this, changeQuickRedirect, false, "c0c329a840545708def928d5fd65cb73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartResponse, apiError}, this, changeQuickRedirect, false, "c0c329a840545708def928d5fd65cb73");
            return;
        }
        // Kept for getApiError; nothing in this class clears it.
        mApiError = apiError;
        final String errorMsg = apiError.getErrorMessage();
        // Only the none and guessYouLike tags get a toast here; other tags get none from this
        // method.
        if (CartResponse.matchesTag(cartResponse, "none") || CartResponse.matchesTag(cartResponse, "guessYouLike")) {
            ToastUtils2.showToastMessage(errorMsg);
        }
        // Unlike the success path, RN receives the server's error code and message here.
        notifyRNCartChange(cartResponse, false, apiError.code, errorMsg);
        for (OperationListener listener : mShoppingCartObservers) {
            listener.onOperationFailed(cartResponse, errorMsg);
        }

        // Observers hear about the failure first, and the opt's own callback is called last.
        final CartCallback callback = cartResponse != null ? cartResponse.getCallback() : null;
        if (callback != null) {
            callback.onCartError();
        }
    }

    @Nullable
    public CartServerData getServerData() {
        return mServerData;
    }

    // Cart page: the store's popular goods shown under the cart
    private com.meituan.retail.c.android.trade.model.StyleSkuList mStyleSkuList;

    @Nullable
    public com.meituan.retail.c.android.trade.model.StyleSkuList getStyleSkuList() {
        return mStyleSkuList;
    }

    public void setStyleSkuList(@Nullable com.meituan.retail.c.android.trade.model.StyleSkuList styleSkuList) {
        mStyleSkuList = styleSkuList;
    }

    @Nullable
    public NetworkResult<ResponseError> getApiError() {
        return mApiError;
    }

    // ==================================登录/登出 逻辑区
    @Override
    public void onLogin(final RetailAccount retailAccount) {
        if (PatchProxy.isSupport(new Object[]{retailAccount}, this, changeQuickRedirect, false, "95eb223a8c15af10a4e83f5500326a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retailAccount}, this, changeQuickRedirect, false, "95eb223a8c15af10a4e83f5500326a9a");
            return;
        }
        // Login always starts a merge, whatever the current merge status; this method does not
        // check that status.
        final CartOpt opt = new CartOpt();
        opt.setSource("CART");
        opt.setType("LOGIN");
        mergeShoppingCartDataWhenLogin(opt);
    }

    /**
     * 登录之后需要合并购物车数据, 以服务端返回的合并结果为准
     */
    private void mergeShoppingCartDataWhenLogin(final CartOpt opt) {
        if (PatchProxy.isSupport(new Object[]{opt}, this, changeQuickRedirect, false, "63762b8ec9ea16b46c5a3c67ff018177", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{opt}, this, changeQuickRedirect, false, "63762b8ec9ea16b46c5a3c67ff018177");
            return;
        }
        Logger2.info("shopping_cart", "合并购物车订单操作");

        // The request is built fresh, so its type and source are fixed as LOGIN and CART whatever
        // the opt carries.
        final ShoppingCartRequestParam requestParam = new ShoppingCartRequestParam();
        requestParam.cartOpType = "LOGIN";
        requestParam.cartOpSource = "CART";
        requestParam.poiId = PoiManager.getInstance().getPoiId2();
        // The shipping type comes from PoiCache for the same store id that is sent as poiId.
        requestParam.shippingType = PoiCache.getDeliveryPoi(PoiManager.getInstance().getPoiId2());
        // The homepage coordinates from ShoppingCartConverter are sent as latitude (first) and
        // longitude (second).
        final Pair<Double, Double> location = ShoppingCartConverter.getHomepageLocation();
        requestParam.homepageLat = location.first;
        requestParam.homepageLng = location.second;
        // 订阅过程中更新合并状态
        Networks.getService(IGoodsService.class).getShoppingCartData(requestParam)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .retry(3L)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // This runs when the merge stream ends. Unless onFailed left the state at NEED,
                    // it resets the state to NO_NEED, then calls refresh(), which therefore goes
                    // straight to fetchData.
                    if (mMergeDataStatus != MERGE_DATA_STATUS_NEED) {
                        mMergeDataStatus = MERGE_DATA_STATUS_NO_NEED;
                        refresh();
                    }
                })
                .subscribe(new ResponseSubscriber<CartServerData, ResponseError>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a3b7f50558137ba40ef8ef1fa04694a8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a3b7f50558137ba40ef8ef1fa04694a8");
                    return;
                }
                // MERGING makes fetchShoppingCartData park new opts until the stream ends. With
                // retry(3L), an error resubscribes the source up to three more times before
                // onFailed sees it.
                mMergeDataStatus = MERGE_DATA_STATUS_MERGING; // 合并进行中
                StorageUtils.saveAsync("login_merge_status", String.valueOf(MERGE_DATA_STATUS_MERGING), 0);
                super.onStart();
                onEventStatusStart(CartResponse.of(opt));
            }

            @Override
            public void onResponse(@Nullable CartServerData data) {
                onResponseData(data);
            }

            public void onResponseData(@Nullable CartServerData data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "840b6a6075caf212b785ebefb834c06d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "840b6a6075caf212b785ebefb834c06d");
                    return;
                }
                // Unlike the fetchData response, the merge response does not refill normalSkuList
                // or giftSkuList.
                mMergeDataStatus = MERGE_DATA_STATUS_NO_NEED; // 响应成功 合并完成
                StorageUtils.saveAsync("login_merge_status", String.valueOf(MERGE_DATA_STATUS_NO_NEED), 0);
                final CartResponse response = CartResponse.of(opt);
                if (data != null) {
                    response.setStatus(data.opResult);
                } else {
                    response.setStatus(200);
                }
                // For the LOGIN opt from onLogin, whose source is CART, this caches the merged
                // data. An opt routed here from the NEED branch is cached only if its own source
                // or from value is CART.
                onFetchDataResponse(response, data);
                onEventStatusCompleted(response);
                // Parked opts all share the merge result.
                notifyPendingCallbackResult(response.isSuccess()); // 消化所有的购物车数据
            }

            @Override
            public void onFailed(@NonNull NetworkResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c3aec866fd63f01eac9d6582fe093d6a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c3aec866fd63f01eac9d6582fe093d6a");
                    return;
                }
                // NEED makes the next opt through fetchShoppingCartData retry the merge, and it
                // also makes the stream's end handler skip its refresh.
                mMergeDataStatus = MERGE_DATA_STATUS_NEED; // 合并失败了 需要重新进行合并数据
                StorageUtils.saveAsync("login_merge_status", String.valueOf(MERGE_DATA_STATUS_NEED), 0);
                // On failure, RN gets the network code and message, event listeners are completed,
                // and the opt's callback and then all parked callbacks fail; observers are not
                // told.
                notifyRNCartChange(CartResponse.of(opt), false, result.code, result.getErrorMessage());
                onEventStatusCompleted(CartResponse.of(opt));
                final CartCallback callback = opt != null ? opt.getCallback() : null;
                onCallbackError(callback);
                notifyPendingCallbackResult(false);
            }
        });
    }
    // ==================================Logout 逻辑区
    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0c3316ed6385fa6fa384837a430dd4bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0c3316ed6385fa6fa384837a430dd4bd");
            return;
        }
        // Logout only drops the cached data; the merge status and the sku lists are left as they
        // are.
        clearData();
    }

    public void clearData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ff837dd37f5d520a554a5e3a7115a364", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ff837dd37f5d520a554a5e3a7115a364");
            return;
        }
        Logger2.info("shopping_cart", "清理购物车缓存数据");
        // Nulling the cache first makes notifySuccessOperation store a count of 0. With a null
        // response, observers get success=false, RN gets success=true, and there is no callback.
        mServerData = null;
        notifySuccessOperation(null);
    }

    // ==================================需要全局更新购物车的数据统一出入口方法
    public void refresh() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9106c003ea4523c161283d98a6a36099", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9106c003ea4523c161283d98a6a36099");
            return;
        }
        // A CART/REFRESH opt needs no sync, so it goes out even while a syncing request is
        // loading, unless a merge is running.
        final CartOpt opt = new CartOpt();
        opt.setSource("CART").setType("REFRESH");
        fetchShoppingCartData(opt);
    }

    @Override
    public void opt(CartOpt opt) {
        if (PatchProxy.isSupport(new Object[]{opt}, this, changeQuickRedirect, false, "07471f45efd63e869008e190e03faaa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{opt}, this, changeQuickRedirect, false, "07471f45efd63e869008e190e03faaa3");
            return;
        }
        // External callers go through the same merge-aware dispatch as the internal paths.
        fetchShoppingCartData(opt);
    }

    /**
     * 刷新购物车数量, POI 变化时会调用
     */
    @Override
    public void refreshCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "28a06a70646b3f3d0290d61b4b881c43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "28a06a70646b3f3d0290d61b4b881c43");
            return;
        }
        Logger2.info("shopping_cart", "刷新购物车数量");
        // Without a valid store, neither the count nor the sku quantities are requested.
        if (!PoiManager.getInstance().isPoiValid()) {
            Logger2.info("shopping_cart", "刷新购物车数量 poi 无效 , 不请求");
            return;
        }
        Networks.getService(IGoodsService.class).getCartCount()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CartTotals, ResponseError>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(@Nullable CartTotals data) {
                        onCartCountData(data);
                    }

                    public void onCartCountData(@Nullable CartTotals cartTotals) {
                        if (PatchProxy.isSupport(new Object[]{cartTotals}, this, changeQuickRedirect, false, "d916d80d21dfd16f482fc1c3ed36787e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{cartTotals}, this, changeQuickRedirect, false, "d916d80d21dfd16f482fc1c3ed36787e");
                            return;
                        }
                        // A null body leaves the stored count unchanged, and failures are ignored.
                        if (cartTotals == null) {
                            return;
                        }
                        long poiId = PoiManager.getInstance().getPoiId2();
                        // The store id is read when the response arrives, so a store switch during
                        // the request files the count under the new store.
                        CartCountManager.getInstance().updateCount(2, poiId, cartTotals.allItemsCounts);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult result) {

                    }
                });
        // Runs alongside the count request; neither request waits for the other.
        fetchShoppingCartSkuQuantities();
    }

    /**
     * 获取购物车skuQuantities数据
     */
    private void fetchShoppingCartSkuQuantities() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "06b45ae7ef0c96ce3c772c732dd6d2c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "06b45ae7ef0c96ce3c772c732dd6d2c8");
            return;
        }
        Networks.getService(IGoodsService.class).getShoppingCartSkuQuantities()
                .retry(3L)
                .subscribe(new ResponseSubscriber<SkuQuantityParam, ResponseError>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(@Nullable SkuQuantityParam data) {
                        onSkuQuantityData(data);
                    }

                    public void onSkuQuantityData(@Nullable SkuQuantityParam skuQuantityParam) {
                        if (PatchProxy.isSupport(new Object[]{skuQuantityParam}, this, changeQuickRedirect, false, "078754b10281911d83d562256a97d58f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{skuQuantityParam}, this, changeQuickRedirect, false, "078754b10281911d83d562256a97d58f");
                            return;
                        }
                        // 保存购物车的skuQuantities数据
                        final List quantityInfoList = skuQuantityParam != null ? skuQuantityParam.skuQuantityInfoList : null;
                        // There is no observeOn in this chain, so this runs on whatever thread
                        // delivers the response. A null body passes null to the registry.
                        SkuQuantityRegistry.getInstance().setQuantities(quantityInfoList);
                    }

                    // Failures after the retries are ignored, and the registry is not updated.
                    @Override
                    public void onFailed(@NonNull NetworkResult result) {

                    }
                });
    }

    // ==================================购物车编辑区域数据
    public List<Long> getNormalSkuList() {
        // Returns the live list itself, which is cleared and refilled in place on each fetchData
        // response.
        return normalSkuList;
    }

    public List<Long> getGiftSkuList() {
        return giftSkuList;
    }

    /**
     * 用 json 设置购物车数据
     *
     * @param json string
     * @return true=成功
     */
    @Override
    public boolean setAll(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "a2f8e42926bdb223b2b18dad8b2aeb31", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "a2f8e42926bdb223b2b18dad8b2aeb31");
        }
        // A null or empty json returns false without touching the cache.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        CartServerData serverData = null;
        try {
            // Any parse error is swallowed and reported as false.
            serverData = JsonUtil.getGson().fromJson(json, CartServerData.class);
        } catch (Throwable ignored) {
        }
        if (serverData != null) {
            // Replaces only the cache; no listener, count, quantity registry or sku list is
            // updated.
            mServerData = serverData;
            return true;
        }
        return false;
    }
}
