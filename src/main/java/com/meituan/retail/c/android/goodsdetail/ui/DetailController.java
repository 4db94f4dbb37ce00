package com.meituan.retail.c.android.goodsdetail.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentList;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsDetailInvitationShareBean;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestions;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo;
import com.meituan.retail.c.android.goodsdetail.model.goods.RecommendItem;
import com.meituan.retail.c.android.category.api.CategoryService;
import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.goodsdetail.network.GoodsDetailApiClient;
import com.meituan.retail.c.android.goodsdetail.network.service.GoodsCommentService;
import com.meituan.retail.c.android.goodsdetail.network.service.GoodsQuestionsService;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.SubscribeStatus;
import com.meituan.retail.c.android.network.api.IGoodsDetailService;
import com.meituan.retail.c.android.network.client.NetworkClient;
import com.meituan.retail.c.android.goodsdetail.ui.tabs.GoodsDetailTitleBar;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.c.android.model.goods.GoodsOperationResult;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The goods detail page's data side: loads one goods of a store from the backend, hands it to the
 * title bar, content and footer, keeps the page's quantity, cart and subscription state, and passes
 * the parts' events on to the page.
 */
public class DetailController {
    private static final String TAG = "DetailController";
    /** Comments and questions the detail's modules show. */
    private static final int MODULE_ROWS = 2;

    /** The backend's goods detail, online by store and sku, offline by bar code. */
    public interface DetailService {
        @GET("api/c/poi/{poiId}/sku/{skuId}/detail/v3")
        Observable<ResponseEntity<GoodsDetail, ResponseError>> getGoodsDetail(@Path("poiId") long poiId, @Path("skuId") long skuId,
                                                                             @Query("originalPoiId") long originalPoiId);

        @GET("api/c/poi/sku/offline")
        Observable<ResponseEntity<GoodsDetail, ResponseError>> getGoodsDetailOffline(@Query("poiId") long poiId, @Query("barCode") String barCode);
    }

    /** The goods and quantity the page is on. */
    public static class PresenterState {
        public long skuId;
        public String quantity;
    }

    /** Brings a module of the content under the title bar. */
    public class ModuleLocator {
        public Object locate(String module) {
            int position = positionManager.getPosition(module);
            if (content != null && position >= 0) {
                content.scrollToPosition(position);
            }
            return null;
        }
    }

    private final Activity activity;
    private final TitleBarContract.Listener listener;
    private final long poiId;
    private final long skuId;
    private final ModulePositionManager positionManager = new ModulePositionManager();
    private final ModuleLocator moduleLocator = new ModuleLocator();
    private TitleBarContract.TitleBarView titleBar;
    private GoodsDetailContent content;
    private GoodsDetailFooter footer;
    private SkuSelector skuSelector;
    private GoodsDetail goodsDetail;
    private GoodsDetailInvitationShareBean shareInfo;
    private String requestId;
    private String strategy;
    private String messageId;
    private String quantity;
    private boolean addingToCart;
    private boolean subscribeSupported;
    private boolean subscribed;
    private Subscription subscription;

    public DetailController(Activity activity, TitleBarContract.Listener listener, long poiId, long skuId) {
        this.activity = activity;
        this.listener = listener;
        this.poiId = poiId;
        this.skuId = skuId;
    }

    public void setTitleBar(TitleBarContract.TitleBarView titleBar) {
        this.titleBar = titleBar;
        titleBar.setController(this);
    }

    /** The content's list is set up once, by the first controller of the page (it has no binders yet). */
    public void setContent(GoodsDetailContent content) {
        if (content.skuPresenter == null) {
            content.init(((FragmentActivity) activity).getSupportFragmentManager());
        }
        this.content = content;
        content.setDetailData(this);
    }

    public void setFooter(GoodsDetailFooter footer) {
        this.footer = footer;
        if (goodsDetail != null) {
            footer.bindDetail(goodsDetail);
            // goods that can't be bought now but take reminders: the button sets or cancels one
            if (isSubscriptionMode()) {
                GoodsOperationResult state = new GoodsOperationResult();
                state.status = subscribed ? SubscribeStatus.STATUS_SUBSCRIBED : SubscribeStatus.STATUS_UNSUBSCRIBED;
                // the footer reads the state from its presenter
                footer.setPresenter(this);
                footer.showSubscribeStatus(state);
            }
        }
    }

    public void setSkuSelector(SkuSelector selector) {
        this.skuSelector = selector;
        selector.attach(activity);
        selector.setGoodsDetail(goodsDetail);
    }

    /** The modules in their list order; the tab of a module the page moves to follows it. */
    public void initialize() {
        positionManager.initDefaultModules();
        TitleBarContract.ClickEvent tabs = new TitleBarContract.ClickEvent();
        tabs.type = 6;
        tabs.tabListener = module -> {
            if (titleBar instanceof GoodsDetailTitleBar) {
                if (ModulePositionManager.MODULE_HEADER.equals(module)) {
                    ((GoodsDetailTitleBar) titleBar).selectTab(GoodsDetailTitleBar.TAB_GOODS);
                } else if (ModulePositionManager.MODULE_DETAIL.equals(module)) {
                    ((GoodsDetailTitleBar) titleBar).selectTab(GoodsDetailTitleBar.TAB_DETAIL);
                } else if (ModulePositionManager.MODULE_RECOMMEND.equals(module)) {
                    ((GoodsDetailTitleBar) titleBar).selectTab(GoodsDetailTitleBar.TAB_RECOMMEND);
                }
            }
        };
        listener.onClick(tabs);
    }

    public void loadGoods() {
        load(Networks.create(DetailService.class).getGoodsDetail(poiId, skuId, poiId));
    }

    public void loadOfflineGoods(String barCode) {
        load(Networks.create(DetailService.class).getGoodsDetailOffline(poiId, barCode));
    }

    /** The stall and category go with the cart adds (GoodsDetailActivity), not with the detail. */
    public void loadOfflineGoodsWithStall(String barCode, long stallId, long categoryId) {
        loadOfflineGoods(barCode);
    }

    private void load(Observable<ResponseEntity<GoodsDetail, ResponseError>> request) {
        cancelTasks();
        subscription = request.subscribe(new ResponseSubscriber<GoodsDetail, ResponseError>() {
            @Override
            public void onResponse(@Nullable GoodsDetail data) {
                if (data == null) {
                    onFailed(new NetworkResult<ResponseError>());
                    return;
                }
                onLoaded(data);
            }

            @Override
            public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                if (!activity.isFinishing()) {
                    listener.onDataLoaded(new ApiError<>(result));
                }
            }
        });
    }

    private void onLoaded(@NonNull GoodsDetail data) {
        if (activity.isFinishing()) {
            return;
        }
        goodsDetail = data;
        subscribeSupported = data.subscriptionEnabled;
        subscribed = data.subscribed;
        if (TextUtils.isEmpty(quantity)) {
            quantity = TextUtils.isEmpty(data.minNum) ? "1" : data.minNum;
        }
        titleBar.updateTitle(data);
        content.setGoodsDetail(data);
        if (data.imageService != null) {
            content.updateModule(data.imageService);
        }
        if (skuSelector != null) {
            skuSelector.setGoodsDetail(data);
        }
        // the footer for offline goods (16) or the store's own (17)
        TitleBarContract.ClickEvent footerEvent = new TitleBarContract.ClickEvent();
        footerEvent.type = data.isOffLine ? 16 : 17;
        listener.onClick(footerEvent);
        listener.onDataLoaded(null);
        if (!data.isOffLine) {
            loadComments();
            loadQuestions();
            loadRecommendations();
        }
    }

    /** The recommend module: the store's goods like this one (its similar goods). */
    private void loadRecommendations() {
        Networks.create(CategoryService.class).getSimilarGoods(poiId, skuId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<RecommendList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable RecommendList data) {
                        if (data == null || data.itemList == null || content == null || activity.isFinishing()) {
                            return;
                        }
                        RecommendItem module = new RecommendItem();
                        module.titles = new ArrayList<>();
                        for (GoodsItem goods : data.itemList) {
                            if (goods.skuTitle != null) {
                                module.titles.add(goods.skuTitle.text);
                            }
                        }
                        content.updateModule(module);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        LogUtils2.debug(TAG, "recommendations of " + skuId + " not loaded");
                    }
                });
    }

    /** The comments module: how many comments the goods has and the newest of them. */
    private void loadComments() {
        GoodsDetailApiClient.getInstance().create(GoodsCommentService.class)
                .getComments(poiId, skuId, 0, MODULE_ROWS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GoodsCommentData, BaseResponse>() {
                    @Override
                    public void onResponse(@Nullable GoodsCommentData data) {
                        if (data == null || content == null || activity.isFinishing()) {
                            return;
                        }
                        GoodsCommentList module = new GoodsCommentList();
                        module.total = data.total;
                        module.comments = new ArrayList<>();
                        for (GoodsComment comment : data.getGoodsCommentList()) {
                            module.comments.add(comment.content);
                        }
                        content.updateModule(module);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<BaseResponse> result) {
                        LogUtils2.debug(TAG, "comments of " + skuId + " not loaded");
                    }
                });
    }

    /** The questions module: the first questions buyers asked, with one answer each. */
    private void loadQuestions() {
        GoodsDetailApiClient.getInstance().create(GoodsQuestionsService.class)
                .getQuestions(poiId, skuId, MODULE_ROWS, 0, 1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GoodsQuestionsInfo, BaseResponse>() {
                    @Override
                    public void onResponse(@Nullable GoodsQuestionsInfo data) {
                        if (data == null || content == null || activity.isFinishing()) {
                            return;
                        }
                        GoodsQuestions module = new GoodsQuestions();
                        module.total = data.total;
                        module.items = data.itemList == null ? new ArrayList<>() : data.itemList;
                        module.questions = new ArrayList<>();
                        for (GoodsQuestionsInfo.Item item : module.items) {
                            module.questions.add(item.question);
                        }
                        content.updateModule(module);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<BaseResponse> result) {
                        LogUtils2.debug(TAG, "questions of " + skuId + " not loaded");
                    }
                });
    }

    public void changeSku(long newSkuId, String quantity, String attrValue) {
        this.quantity = quantity;
        loadGoods();
    }

    public void dispatchClick(TitleBarContract.ClickEvent event) {
        listener.onClick(event);
    }

    public void dispatchEvent(TitleBarContract.ClickEvent event) {
        listener.onClick(event);
    }

    public void handleClick(TitleBarContract.ClickEvent event) {
        listener.onClick(event);
    }

    /** The spec selector, when shown, closes on back instead of the page. */
    public boolean handleBackPressed() {
        if (skuSelector != null && skuSelector.isShowing()) {
            skuSelector.dismiss();
            return true;
        }
        return false;
    }

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public long getSkuId() {
        return skuId;
    }

    public long getPoiId() {
        return poiId;
    }

    public String getTrackId() {
        return requestId;
    }

    public ModulePositionManager getModulePositionManager() {
        return positionManager;
    }

    public ModuleLocator getModuleLocator() {
        return moduleLocator;
    }

    public GoodsDetailInvitationShareBean getShareInfo() {
        return shareInfo;
    }

    public boolean isFinishing() {
        return activity.isFinishing();
    }

    public String getCurrentQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public PresenterState getState() {
        PresenterState state = new PresenterState();
        state.skuId = skuId;
        state.quantity = quantity;
        return state;
    }

    /** What the footer's add puts in the cart: this goods at the page's quantity. */
    public PresenterState getAddToCartData() {
        return getState();
    }

    /** The backend's sell button says whether the goods can be bought now (not sold out). */
    public boolean isAddToCartAvailable() {
        return goodsDetail != null && (goodsDetail.sellButton == null || goodsDetail.sellButton.enable);
    }

    public boolean isAddingToCart() {
        return addingToCart;
    }

    public void setAddingToCart(boolean addingToCart) {
        this.addingToCart = addingToCart;
    }

    /** A goods that can't be bought now but takes arrival reminders: the footer button subscribes. */
    public boolean isSubscriptionMode() {
        return subscribeSupported && goodsDetail != null && !isAddToCartAvailable();
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setSubscribeSupported(boolean subscribeSupported) {
        this.subscribeSupported = subscribeSupported;
    }

    /** type 1 subscribes to the arrival reminder, 2 cancels it (the backend's op); the footer shows the outcome. */
    public void changeSubscription(long poiId, long skuId, int type) {
        // the app's client that tells the backend the signed-in user
        NetworkClient.getInstance().create(IGoodsDetailService.class).getGoodsArrival(poiId, skuId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<SubscribeStatus, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable SubscribeStatus status) {
                        if (status == null) {
                            return;
                        }
                        // only status 1 is subscribed; 3 (too many reminders) leaves it unset
                        subscribed = status.status == SubscribeStatus.STATUS_SUBSCRIBED;
                        GoodsOperationResult result = new GoodsOperationResult();
                        result.status = status.status;
                        result.message = status.message;
                        if (footer != null) {
                            footer.handleEvent(result);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult<ResponseError> result) {
                        if (footer != null) {
                            footer.handleEvent(new ApiError<>(result));
                        }
                    }
                });
    }

    public boolean shouldTrackFooter() {
        return goodsDetail != null;
    }

    public void showSimilarGoods() {
        LogUtils2.debug(TAG, "similar goods of " + skuId);
    }

    public void startCartAnimation(int x, int y) {
        LogUtils2.debug(TAG, "add to cart at " + x + "," + y);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void cancelTasks() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void detach() {
        titleBar = null;
        footer = null;
        skuSelector = null;
    }
}
