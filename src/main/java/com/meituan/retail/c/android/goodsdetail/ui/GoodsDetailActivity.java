package com.meituan.retail.c.android.goodsdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dianping.judas.page.PageInfoProvider;
import com.dianping.widget.view.ExposeReporter;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.android.router.Router;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.model.goods.FloatingPanelData;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsDetailInvitationShareBean;
import com.meituan.retail.c.android.goodsdetail.statistics.GoodsDetailTracker;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;
import com.meituan.retail.c.android.goodsdetail.ui.base.CommonActivity;
import com.meituan.retail.c.android.goodsdetail.ui.floating.GoodsDetailServiceDescFloatingLayer;
import com.meituan.retail.c.android.goodsdetail.ui.spec.SpecSelectionPanel;
import com.meituan.retail.c.android.goodsdetail.ui.tabs.GoodsDetailTitleBar;
import com.meituan.retail.c.android.goodsdetail.utils.GoodsDetailUtils;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.cart.CartItemRequest;
import com.meituan.retail.c.android.model.goods.Goods;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsOperationResult;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.spi.trade.TradeManager;
import com.meituan.retail.c.android.spi.trade.listener.DataListener;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.ModuleUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends CommonActivity implements PageInfoProvider, TitleBarContract.Listener, DataListener, CartOperationObserver {

    /**
     * Passed to PatchProxy.isSupport at the head of the guarded methods; when that returns true,
     * the call is handed to PatchProxy.accessDispatch with the same arguments and the method's own
     * body is skipped, so the code after each guard runs only when no dispatch is taken.
     */
    public static ChangeQuickRedirect redirector;
    private static final String TAG = GoodsDetailActivity.class.getSimpleName();
    /**
     * onActivityResult hands non-OK results to handleCartError only for this request code;
     * openOrderPreview routes with request code 1, the same value, so failures coming back from
     * the order preview take that path.
     */
    private static final int REQUEST_CART = 0x01;
    /**
     * Shared by every instance: trackActivityStack adds this page's selfRef and trims finished
     * entries, and onDestroy removes it; weak references keep the queue from holding closed pages
     * in memory. It is created in the static block at the end of the class.
     */
    public static Queue<WeakReference<Activity>> activityStack;

    // 详情
    private GoodsDetailTitleBar titleBar;
    /**
     * Scroll body of the page; its config is set before each presenter is built, and onClick,
     * onWindowFocusChanged and the presenter use it to move to modules.
     */
    private GoodsDetailContent content;
    /**
     * Null until onClick gets event 16 or 17, which inflate and install the offline or online
     * footer and replace this reference, hence the null checks before many of its uses.
     */
    private GoodsDetailFooter footer;
    /**
     * When visible, this layer takes the first back press in onBackPressed; it is released in
     * onDestroy.
     */
    private GoodsDetailServiceDescFloatingLayer serviceDescLayer;
    // 浮层
    private SkuSelector specController;
    /**
     * Built lazily by showFloatingPanel and reused after that; onDestroy sets it back to null, and
     * hasOpenPanel and onBackPressed treat null as closed.
     */
    private SpecSelectionPanel selectionPanel;
    /**
     * Created in onCreate; its onShare callback resumes the banner video that the share branch of
     * onClick paused.
     */
    private ShareHelper shareHelper;
    // 数据层
    private DetailController presenter;
    /**
     * 商品唯一id
     */
    private long skuId;
    /**
     * messageId, requestId and strategy are copied to each new presenter only when non-empty, so
     * null or an empty string leaves the presenter's own values in place.
     */
    private String messageId;
    private String requestId;
    private String strategy;
    /**
     * Key for every BannerVideoManager call from this page; parseIntent and reloadPresenter each
     * request a new one, so calls made after a rebuild address a different key.
     */
    private String pageId;
    /**
     * Tracking value read from the intent and sent with add-to-cart events; reloadPresenter resets
     * it to null.
     */
    private String referPage;
    /**
     * Defaults to 2 when the intent has no flow extra; it picks the TradeManager registration, the
     * cart manager used for offline adds, the offline cart opened from the title bar and the title
     * bar's cart type.
     */
    private int flowId;
    /**
     * poiId，商圈id
     */
    private long poiId;
    /**
     * 二级行为分类id
     */
    private long categoryId;
    /**
     * 门店id。
     */
    private long stallId;
    /**
     * Offline barcode from the intent. loadGoods takes the offline path when it is non-null, while
     * registerObserver and unregisterObserver test it for non-empty, so an empty string loads
     * offline goods but registers with PreviewNavigator.
     */
    private String offlineData;
    /**
     * Set by the footer events in onClick: true after the offline footer is installed and false
     * after the online one; event 5 uses it to choose which cart to open.
     */
    private boolean offline = false;
    /**
     * Raised when an offline add request is sent; onBlgCartChanged changes the footer only while
     * it is true, and clears it only on a reported success.
     */
    private boolean pendingAddToCart = false;
    /**
     * 需要定位到哪个模块，商详、推荐
     */
    private int anchorPosition;

    /**
     * Stays null until event 6 supplies it; onModuleChanged drops module changes until then.
     */
    private TitleBarContract.TabListener tabListener;
    /**
     * One map for the page's whole life; getExtraParams rewrites its two keys and returns this
     * same instance each time.
     */
    private HashMap<String, Object> extraParams;
    /**
     * This page's entry in activityStack; trackActivityStack swaps it for a fresh reference on
     * each parse, and onDestroy removes it.
     */
    private WeakReference<Activity> selfRef;

    /**
     * Resets the intent-backed strings and flags and allocates extraParams, so getExtraParams has
     * a map to fill even before onCreate runs.
     */
    public GoodsDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "1cf5591b3070e457c90d13dae89a6c55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "1cf5591b3070e457c90d13dae89a6c55", new Class[0], Void.TYPE);
            return;
        }

        referPage = null;
        messageId = null;
        offline = false;
        pendingAddToCart = false;
        requestId = null;
        strategy = null;
        extraParams = new HashMap<>();
    }

    /**
     * Adds the title layout id and the title bar container id to the caller's set, then returns
     * whatever the superclass's collectIgnoredIds gives back for that same set.
     */
    @Override
    public Set<Integer> collectIgnoredIds(Set<Integer> ignoredIds) {
        if (PatchProxy.isSupport(new Object[]{ignoredIds}, this, redirector, false, "0a976e80a7890b4f77347c9a45dd352d", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{ignoredIds}, this, redirector, false, "0a976e80a7890b4f77347c9a45dd352d", new Class[]{Set.class}, Set.class);
        }
        ignoredIds.add(R.id.rl_goods_detail_title_layout);
        ignoredIds.add(R.id.rl_titlebar_container);

        return super.collectIgnoredIds(ignoredIds);
    }

    /**
     * Order matters here: parseIntent fills skuId and poiId before initViews builds the presenter
     * with them, and requestId and strategy reach the presenter before loadGoods so the first
     * request can carry them, while messageId is handed over only after loading has started. If
     * parseIntent called finish() for a missing sku or poi id, finish() only schedules closing, so
     * the views, presenter and listeners below are still set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirector, false, "762a7576fa9b4ab8b059da072a886291", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirector, false, "762a7576fa9b4ab8b059da072a886291", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);

        // Portrait is requested here; landscape is handled in onConfigurationChanged as
        // full-screen banner video, and in onKeyDown a back press in landscape asks for portrait
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.goods_detail_activity_goods_detail);
        parseIntent();
        initViews();    // 若要发起请求，必须把DetailContent实例化了
        if (!StringUtils.isEmpty(requestId)) {
            presenter.setRequestId(requestId);
        }
        if (!StringUtils.isEmpty(strategy)) {
            presenter.setStrategy(strategy);
        }
        loadGoods();

        if (!TextUtils.isEmpty(messageId)) {
            presenter.setMessageId(messageId);
        }
        shareHelper = new ShareHelper(this);
        shareHelper.setCallback(new ShareHelper.Callback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShare() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8c366da30906119c526f4f0b14c30a9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8c366da30906119c526f4f0b14c30a9f", new Class[0], Void.TYPE);
                } else {
                    BannerVideoManager.getInstance().resumePlay(pageId);
                }
            }
        });
        // The selector's two callbacks drive cart adds and sku changes; both look the presenter up
        // through getPresenter on every call, so after reloadData they reach the newly built one.
        specController.setListener(new SkuSelector.Listener() {
                              public static ChangeQuickRedirect patchRedirect;

                              // A null goods does nothing. Otherwise the sku, the quantity and the
                              // process service attr id ("" when there is no process service) go
                              // to CartService.prepareAddToCart, and the add is tracked with the
                              // detail's strategy ("" when no detail is loaded). If a footer
                              // exists, its add-to-cart button is tagged true and clicked in code
                              // so the footer's own click handling runs; without a footer only the
                              // preparation and tracking happen.
                              @Override
                              public void onAddToCartRequested(@Nullable Goods goods) {    // 加购
                                  if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "a533a9635de28c5ce76bd5b247776bd1", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
                                      PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "a533a9635de28c5ce76bd5b247776bd1", new Class[]{Goods.class}, Void.TYPE);
                                  } else if (goods != null) {
                                      CartService.prepareAddToCart(goods.skuId, goods.quantity,
                                              goods.processService != null ? String.valueOf(goods.processService.attrId) : "");
                                      GoodsDetail info = getPresenter(GoodsDetailActivity.this).getGoodsDetail();
                                      String normalStrategy = info != null ? StringUtils.nullToEmpty(info.strategy) : "";
                                      GoodsDetailTracker.trackAddToCart(getPresenter(GoodsDetailActivity.this).getSkuId(), getPresenter(GoodsDetailActivity.this).getTrackId(), normalStrategy, referPage); // add to cart
                                      if (getFooter(GoodsDetailActivity.this) != null) {
                                          View view = getFooter(GoodsDetailActivity.this).findViewById(R.id.btn_add_to_shopping_cart);
                                          view.setTag(true);
                                          view.performClick();
                                      }
                                  }
                              }

                              /**
                               * 关闭弹窗的事件
                               */
                              @Override
                              public void onSkuChanged(@Nullable Goods goods) {
                                  if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "8d92e343a4ae810f9be94d06d2fc5d00", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
                                      PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "8d92e343a4ae810f9be94d06d2fc5d00", new Class[]{Goods.class}, Void.TYPE);
                                  } else {
                                      // Video resumes first because the selector has closed. A
                                      // null goods stops here; otherwise the spec entrance text
                                      // and subscribe state follow the chosen goods, and only a
                                      // ready selection with a non-empty quantity goes on to
                                      // compare skus. Example: the page is on sku 100 and the user
                                      // picks sku 200 with quantity "2" while online: the player
                                      // for the old pageId is released, skuId becomes 200,
                                      // reloadData builds a new presenter for 200 with a new
                                      // pageId, and changeSku(200, "2", attrValue) goes to that
                                      // presenter.
                                      BannerVideoManager.getInstance().resumePlay(pageId);
                                      if (goods != null) {
                                          String text = goods.getSpecAreaText();
                                          content.setupSpecEntrance(text);
                                          applySku(GoodsDetailActivity.this, goods);
                                          if (getSpecController(GoodsDetailActivity.this).isSelectionReady()) {
                                              final String quantity = goods.quantity;
                                              if (!TextUtils.isEmpty(quantity)) {
                                                  final long newSkuId = goods.skuId;
                                                  if (newSkuId != getPresenter(GoodsDetailActivity.this).getSkuId()) {
                                                      BannerVideoManager.getInstance().releasePlayer(pageId);
                                                      // Without a network only the retry view is shown;
                                                      // skuId and the presenter stay on the old sku even
                                                      // though its player has already been released.
                                                      if (!NetworkUtils2.isNetworkConnected(GoodsDetailActivity.this)) {
                                                          showRetry();
                                                      } else {
                                                          // setSkuId has to come before reloadData, because
                                                          // reloadPresenter builds the DetailController and
                                                          // resets the selector from the skuId field;
                                                          // changeSku comes after so that it reaches the new
                                                          // presenter.
                                                          setSkuId(GoodsDetailActivity.this, newSkuId);
                                                          reloadData(GoodsDetailActivity.this);
                                                          String attrValue = goods.processService != null ? StringUtils.nullToEmpty(goods.processService.attrValue) : "";
                                                          getPresenter(GoodsDetailActivity.this).changeSku(newSkuId, quantity, attrValue);
                                                      }
                                                  } else {
                                                      // Same sku: the quantity is copied to the presenter
                                                      // and the selector only when the presenter already
                                                      // holds a quantity; an empty current quantity leaves
                                                      // both unchanged.
                                                      if (!TextUtils.isEmpty(getPresenter(GoodsDetailActivity.this).getCurrentQuantity())) {
                                                          getPresenter(GoodsDetailActivity.this).setQuantity(quantity);
                                                          getSpecController(GoodsDetailActivity.this).setQuantity(quantity);
                                                      }
                                                  }
                                              }
                                          }
                                      }
                                  }
                              }
                          }
        );
    }

    /**
     * A subscribeStatus of 0 marks the goods as not supporting subscription and clears both
     * presenter flags; any other value marks support, with subscribed true only for 1. Example:
     * status 2 gives supported true and subscribed false, and, when a footer exists, a
     * GoodsOperationResult with status 2 is passed to showSubscribeStatus.
     */
    private void updateSubscribeStatus(@NonNull Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirector, false, "fa86fbd1620332cb991438a5bdc5acc2", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirector, false, "fa86fbd1620332cb991438a5bdc5acc2", new Class[]{Goods.class}, Void.TYPE);
            return;
        }

        int remindStatus = goods.subscribeStatus;
        if (remindStatus != 0) {        // 支持到货提醒
            presenter.setSubscribeSupported(true);
            presenter.setSubscribed(remindStatus == 1);
            GoodsOperationResult result = new GoodsOperationResult();
            result.status = remindStatus;
            if (footer != null) {
                footer.showSubscribeStatus(result);
            }
        } else {    // 不支持
            presenter.setSubscribeSupported(false);
            presenter.setSubscribed(false);
        }
    }

    /**
     * A non-empty offlineData registers this page with TradeManager under flowId, and otherwise
     * with PreviewNavigator. unregisterObserver makes the same choice, so each register and
     * unregister pair reaches the same registry as long as offlineData does not change between the
     * two calls.
     */
    private void registerObserver() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "14d0cbd716e7ad9750b20da38f6a84a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "14d0cbd716e7ad9750b20da38f6a84a3", new Class[0], Void.TYPE);
            return;
        }

        if (!TextUtils.isEmpty(offlineData)) {
            TradeManager.getInstance().register(flowId, this);
        } else {
            PreviewNavigator.getInstance().addObserver(this);
        }
    }

    private void unregisterObserver() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "6fd34c98c078939ef2f85304e87f16fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "6fd34c98c078939ef2f85304e87f16fe", new Class[0], Void.TYPE);
            return;
        }

        if (!TextUtils.isEmpty(offlineData)) {
            TradeManager.getInstance().unregister(flowId, this);
        } else {
            PreviewNavigator.getInstance().removeObserver(this);
        }
    }

    /**
     * Allows swipe-back on every call; this method has no redirector guard.
     */
    @Override
    public boolean canSwipeBack() {
        return true;
    }

    /**
     * Returns getPageCid's fixed id unless the redirector takes the call.
     */
    @Override
    public String getCurrentPageCid() {
        return PatchProxy.isSupport(new Object[0], this, redirector, false, "fb9afa34a436499e4b35d485de1d1a62", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "fb9afa34a436499e4b35d485de1d1a62", new Class[0], String.class) : getPageCid();
    }

    /**
     * Observers are registered on each resume and removed in onPause, so this page is registered
     * only between those two calls. Video resumes only when no panel covers the page.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "6cb1f114ede8ceec8a7ea3fec530c810", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "6cb1f114ede8ceec8a7ea3fec530c810", new Class[0], Void.TYPE);
            return;
        }

        super.onResume();
        registerObserver();
        if (!hasOpenPanel()) {
            BannerVideoManager.getInstance().resumePlay(pageId);
        }
    }

    /**
     * Treats a null panel as closed, and returns true for the first of the spec selector, the
     * share sheet or the selection panel that is found showing.
     */
    private boolean hasOpenPanel() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "e02d68a86bc5bfa8db0b9e6345eda81a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "e02d68a86bc5bfa8db0b9e6345eda81a", new Class[0], Boolean.TYPE)).booleanValue();
        }

        // 如果加购物车的弹窗、分享弹窗、推荐弹窗有一个打开，则不恢复视频播放
        boolean hasOpenPanel = false;
        if (specController != null && specController.isShowing() == true) {
            hasOpenPanel = true;
        } else if (shareHelper != null && shareHelper.isShowing() == true) {
            hasOpenPanel = true;
        } else if (selectionPanel != null && selectionPanel.isShowing() == true) {
            hasOpenPanel = true;
        }

        return hasOpenPanel;
    }

    @Override
    public int getBaseLayoutType() {
        return 2;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.goods_detail_activity_goods_detail_titlebar;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.goods_detail_activity_goods_detail_footer;
    }

    @Override
    public int getOverlayLayoutId() {
        return R.layout.goods_detail_goods_detail_service_desc_new;
    }

    /**
     * Reads every extra with its default: sku, poi and anchor fall back to 0, category and stall
     * to -1, flow to 2, and the strings to null. A sku or poi id of 0 or below calls finish(), but
     * the method still renews pageId and enters the page into activityStack, where the sweep in
     * trackActivityStack drops it again because it is already finishing.
     */
    private void parseIntent() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "fc046d222dfbd726333d85e8acc9e3ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "fc046d222dfbd726333d85e8acc9e3ed", new Class[0], Void.TYPE);
            return;
        }

        // After onNewIntent this is the new intent, so every field is replaced; an extra the new
        // intent lacks falls back to its default rather than keeping the earlier value.
        final Intent intent = getIntent();
        skuId = intent.getLongExtra("extra_sku_id", 0L);
        poiId = intent.getLongExtra("extra_poi_id", 0L);
        anchorPosition = intent.getIntExtra("extra_anchor_position", 0);
        offlineData = intent.getStringExtra("extra_offline");
        messageId = intent.getStringExtra("extra_message_id");
        requestId = intent.getStringExtra("extra_request_id");
        strategy = intent.getStringExtra("extra_strategy");
        // -1 stands for an absent category or stall: loadGoods tests for values below zero, and
        // the offline add listener tests for values other than -1.
        categoryId = intent.getLongExtra("extra_category_id", -1L);
        stallId = intent.getLongExtra("extra_stall_id", -1L);
        referPage = intent.getStringExtra("extra_refer_page_module");
        flowId = intent.getIntExtra("extra_flow_id", 2);

        pageId = BannerVideoManager.getInstance().createPageId();
        if (skuId <= 0 || poiId <= 0) {
            finish();
        }
        trackActivityStack();
    }

    /**
     * 跟踪堆的情况
     */
    private void trackActivityStack() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "df00274cd8173644426de6a83f701d09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "df00274cd8173644426de6a83f701d09", new Class[0], Void.TYPE);
            return;
        }

        // A page parsed again (onNewIntent) drops its earlier entry, so it is queued once.
        activityStack.remove(selfRef);
        // A new weak reference is queued at the tail, so the head of the queue is always the page
        // that was entered longest ago.
        selfRef = new WeakReference<>(this);
        activityStack.offer(selfRef);

        // 清除已经关闭的Activity
        final Iterator<WeakReference<Activity>> it = activityStack.iterator();
        // Drops entries whose page was collected or is finishing before the size is checked; this
        // includes this page when parseIntent has just called finish().
        while (it.hasNext()) {
            final WeakReference<Activity> wrActivity = it.next();
            if (wrActivity == null || wrActivity.get() == null || wrActivity.get().isFinishing()) {
                it.remove();
            }
        }

        // 如果堆栈个数超过3个，关闭栈中最老的
        if (activityStack.size() > 3) {
            // Only one entry is polled per call. Example: live pages A, B and C are queued and D
            // is opened; the queue then holds four, so A is polled and finished if it is still
            // alive, leaving B, C and D.
            final WeakReference<Activity> wrActivity = activityStack.poll();
            if (wrActivity.get() != null && !wrActivity.get().isFinishing()) {
                wrActivity.get().finish();
            }
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, redirector, false, "2b0b2098e3cbe953a7723f8ddbb9e774", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, redirector, false, "2b0b2098e3cbe953a7723f8ddbb9e774", new Class[]{Intent.class}, Void.TYPE);
            return;
        }

        super.onNewIntent(intent);
        // A new intent replaces the page's intent, so every extra is parsed from it, and the goods
        // load on a presenter built for its ids. The page keeps one entry in activityStack.
        setIntent(intent);
        parseIntent();
        // Because reloadPresenter runs after parseIntent, the rebuilt presenter and the reset
        // selector get the new sku and poi; it also sets referPage back to null, so the value
        // parseIntent just read is discarded. The SkuSelector and the footer are kept.
        reloadPresenter();
        loadGoods();
    }

    /**
     * Mirror of onResume: the observers are removed and the banner video for the current pageId is
     * paused.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "d202261153f426f54e65141b853189aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "d202261153f426f54e65141b853189aa", new Class[0], Void.TYPE);
            return;
        }

        super.onPause();
        unregisterObserver();

        BannerVideoManager.getInstance().pausePlay(pageId);
    }

    /**
     * The orientation is read from the current resources rather than from newConfig. Landscape
     * hides the footer and the title bar and puts the banner video for pageId in full screen;
     * portrait shows them again and leaves full screen; any other orientation changes nothing
     * before the superclass call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, redirector, false, "a005756b94ea0e41854d01266962bfae", 4611686018427387904L, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, redirector, false, "a005756b94ea0e41854d01266962bfae", new Class[]{Configuration.class}, Void.TYPE);
            return;
        }

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils2.debug(TAG, "ORIENTATION_LANDSCAPE=2");
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
            BannerVideoManager.getInstance().enterFullScreen(pageId);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "ORIENTATION_PORTRAIT=1");
            if (footer != null) {
                footer.setVisibility(View.VISIBLE);
            }
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
            BannerVideoManager.getInstance().exitFullScreen(pageId);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back in landscape is consumed and only requests portrait, so the first back press leaves
     * full-screen video; other keys, and back in portrait, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, redirector, false, "34e7aceb5ac6f46fbc6d78a093fa317e", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, redirector, false, "34e7aceb5ac6f46fbc6d78a093fa317e", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after parseIntent, because the presenter and the SkuSelector take skuId and poiId
     * from it. The title bar starts fully transparent until event 13 sets an alpha, and no footer
     * exists yet; event 16 or 17 installs one later.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "ce6e6e66bc8a2c865332e3d6822ac4f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "ce6e6e66bc8a2c865332e3d6822ac4f5", new Class[0], Void.TYPE);
            return;
        }

        titleBar = (GoodsDetailTitleBar) findViewById(R.id.rl_goods_detail_title_layout);
        content = (GoodsDetailContent) findViewById(R.id.rl_goods_detail_content_layout);
        serviceDescLayer = (GoodsDetailServiceDescFloatingLayer) findViewById(R.id.ll_service_desc_layout);
        // The content config is set before the presenter is built, and reloadPresenter repeats
        // this same order.
        content.setConfig(getContentConfig());
        presenter = new DetailController(this, this, poiId, skuId);
        presenter.setTitleBar(titleBar);
        presenter.setContent(content);
        presenter.initialize();
        // 默认值
        titleBar.setAlpha(0f);
        // The selector is created with the intent's sku and handed to the presenter;
        // reloadPresenter later reuses this instance instead of building a new one.
        specController = new SkuSelector(skuId);
        presenter.setSkuSelector(specController);
        titleBar.setShoppingCartType(flowId);
    }

    /**
     * Replaces the presenter with one built for the current skuId and poiId and gives it the same
     * title bar and content. It points the kept SkuSelector at that sku, resets it, and reapplies
     * any non-empty request id, strategy and message id.
     */
    private void reloadPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "c4ca89b14459efc14fc5819480943374", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "c4ca89b14459efc14fc5819480943374", new Class[0], Void.TYPE);
            return;
        }

        content.setConfig(getContentConfig());
        presenter = new DetailController(this, this, poiId, skuId);
        presenter.setTitleBar(titleBar);
        presenter.setContent(content);
        presenter.initialize();
        if (specController != null) {
            specController.setSkuId(skuId);
            specController.reset();
            presenter.setSkuSelector(specController);
        }
        if (!StringUtils.isEmpty(requestId)) {
            presenter.setRequestId(requestId);
        }
        if (!StringUtils.isEmpty(strategy)) {
            presenter.setStrategy(strategy);
        }
        if (!TextUtils.isEmpty(messageId)) {
            presenter.setMessageId(messageId);
        }
        // Later video calls use this fresh key; onSkuChanged releases the player for the previous
        // key before it gets here.
        pageId = BannerVideoManager.getInstance().createPageId();
        referPage = null;
    }

    /**
     * Dispatches title bar and content events by type number, and unknown types fall to default
     * and are ignored. Types 2 to 4 move the content to a module found by name through the
     * presenter's module locator, and types 7 to 9 relabel the tab title.
     */
    @Override
    public void onClick(TitleBarContract.ClickEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirector, false, "3c43ffac125ff4e5f8aeb49bcee13746", 4611686018427387904L, new Class[]{TitleBarContract.ClickEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirector, false, "3c43ffac125ff4e5f8aeb49bcee13746", new Class[]{TitleBarContract.ClickEvent.class}, Void.TYPE);
            return;
        }

        switch (event.type) {
            case 1:
                // onBackPressed runs before the back event is tracked, so the track call still
                // happens even when the page finishes.
                onBackPressed();
                GoodsDetailTracker.trackBack(presenter.getSkuId());      // back key
                break;
            case 2:
                content.updateModule(presenter.getModuleLocator().locate("module_header"));
                break;
            case 3:
                content.updateModule(presenter.getModuleLocator().locate("module_detail"));
                // Leaving the header tells the video manager that the banner is off screen; case 2
                // returns to the header without that call.
                BannerVideoManager.getInstance().onScrollAway(pageId);
                break;
            case 4:
                content.updateModule(presenter.getModuleLocator().locate("module_recommend"));
                ExposeReporter.getInstance().report(this);
                BannerVideoManager.getInstance().onScrollAway(pageId);
                break;
            case 5:
                // Offline mode opens the offline cart for this store and flow; online mode opens
                // the cart only when PoiManager reports a valid poi, and otherwise shows a hint
                // toast.
                if (offline) {
                    PreviewNavigator.openOfflineCart(this, poiId, flowId);
                } else {
                    if (!PoiManager.getInstance().isPoiValid()) {
                        ToastUtils2.show(R.string.goods_detail_no_poi_hint);
                    } else {
                        PreviewNavigator.openCart(this);
                    }
                }
                break;
            case 6:
                tabListener = event.tabListener;
                break;
            case 7:
                titleBar.setTabTitle("商品");
                break;
            case 8:
                titleBar.setTabTitle("详情");
                break;
            case 9:
                titleBar.setTabTitle("推荐");
                break;
            case 10: // 添加到底部栏
                // Only GoodsItem data is added, and the footer must already have been installed by
                // event 16 or 17.
                Object data = event.data;
                if (data instanceof GoodsItem) {
                    footer.addGoodsItem((GoodsItem) data);
                }
                break;
            case 11:
                // The layer loads for the presenter's current poi and sku, so after a sku change
                // it shows the new sku.
                serviceDescLayer.loadUrl(presenter.getPoiId(), presenter.getSkuId());
                GoodsDetailTracker.trackServiceDesc(presenter.getSkuId());      // service desc
                break;
            case 12:   // 分享
                // With text, the data is cast to GoodsDetailInvitationShareBean without a type
                // test, so callers must send that type. Type -1 resets the share entry; any other
                // type shows the share icon with the text and the icon size when an icon is given;
                // the type is tracked in both cases. Text with null data does nothing. Without
                // text, a share bean opens the share sheet, and the banner video pauses until
                // onShare resumes it.
                if (!TextUtils.isEmpty(event.text)) {
                    if (event.data != null) {
                        GoodsDetailInvitationShareBean model = (GoodsDetailInvitationShareBean) event.data;
                        if (model.type == -1) {
                            titleBar.resetShareEntry();
                        } else {
                            if (model.shareIcon != null) {
                                titleBar.showShareIcon(event.text, model.shareIcon.width, model.shareIcon.height);
                            }
                        }
                        GoodsDetailTracker.trackShare(presenter.getSkuId(), model.type);     // share friend
                    }
                } else if (event.data instanceof GoodsDetailInvitationShareBean) {
                    showInvitationShare(event.data);
                    BannerVideoManager.getInstance().pausePlay(pageId);
                }
                break;
            case 13:
                // The text is parsed as a float alpha, so "0.5" gives a half-transparent title
                // bar; text that fails to parse is printed as a stack trace and the alpha stays as
                // it was.
                if (!TextUtils.isEmpty(event.text)) {
                    try {
                        float alpha = Float.parseFloat(event.text);
                        titleBar.setAlpha(alpha);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 14: // 购物车背景色
                if (!TextUtils.isEmpty(event.text)) {
                    titleBar.setCartBackgroundColor(event.text);
                }
                break;
            case 15:
                openOrderPreview();
                break;
            // Replaces the footer with the offline layout, marks the page offline, and links
            // footer and presenter both ways before the button label is set. Each add-to-cart
            // click sends one CartItemRequest for the presenter's current sku, with the barcode,
            // count 1 and index 0, tagged "ITEMDETAIL", to the cart manager for flowId and the
            // presenter's poi. It also raises pendingAddToCart so that onBlgCartChanged updates
            // the button.
            case 16:      // 离线购物车
                LogUtils2.info(TAG, "goods detail: offline");
                View footerView = layoutInflater.inflate(R.layout.goods_detail_activity_goods_detail_footer_offline, null);
                footerView.setVisibility(View.VISIBLE);
                updateFooter(footerView);
                offline = true;
                footer = (GoodsDetailFooter) footerView;
                presenter.setFooter(footer);
                footer.setPresenter(presenter);
                // The offline cart button starts with true and the blg add-to-cart string;
                // onBlgCartChanged and handleCartError later switch it with false.
                footer.setCartButton(true, getString(R.string.goods_detail_blg_add_to_cart));
                footer.setOnAddToCartClickListener(new GoodsDetailFooter.AddToCartListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public boolean canAddToCart() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35b78979d972d45770ac911faa650bfe", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35b78979d972d45770ac911faa650bfe", new Class[0], Boolean.TYPE)).booleanValue();
                        }

                        pendingAddToCart = true;
                        CartItemRequest request = new CartItemRequest();
                        request.setSkuId(presenter.getSkuId());
                        request.setBarCode(offlineData);
                        request.setCount(1);
                        request.setIndex(0L);

                        // Category and stall travel together, and either one being set is enough.
                        // Example: category 7 with stall -1 sends both, with the stall as -1; both
                        // at -1 sends neither.
                        if (categoryId != -1 || stallId != -1) {
                            request.setCategoryId(categoryId);
                            request.setStallId(stallId);
                        }
                        CartManagerProvider.getCartManager(flowId, presenter.getPoiId()).add("ITEMDETAIL", request);
                        LogUtils2.info(TAG, "add to cart: offline:" + categoryId + ":" + stallId);
                        // This listener returns true on every click, while the online listener
                        // returns onAddToCartAction's false.
                        return true;
                    }
                });
                break;
            // Installs the online footer, clears offline mode and links footer and presenter;
            // clicks go to onAddToCartAction, and the footer exposure is tracked only when the
            // presenter's shouldTrackFooter allows it.
            case 17:      // 在线购物车
                footer = (GoodsDetailFooter) layoutInflater.inflate(R.layout.goods_detail_activity_goods_detail_footer, null);
                footer.setVisibility(View.VISIBLE);
                updateFooter(footer);
                offline = false;
                presenter.setFooter(footer);
                footer.setPresenter(presenter);
                footer.setOnAddToCartClickListener(() -> GoodsDetailActivity.this.onAddToCartAction());
                if (presenter.shouldTrackFooter()) {
                    GoodsDetailTracker.trackFooterExpose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加购
     */
    private boolean onAddToCartAction() {
        // Nothing happens while no detail is loaded. A ready selection on goods whose process flag
        // is false only tracks the add; otherwise the spec selector opens, and its
        // onAddToCartRequested later tags and clicks the footer button. Example: info.process true
        // with a ready selection still opens the selector. Every path returns false.
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "1e45edb344520fd9551bcc7b538a0a96", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "1e45edb344520fd9551bcc7b538a0a96", new Class[0], Boolean.TYPE)).booleanValue();
        }

        final GoodsDetail info = presenter.getGoodsDetail();
        if (info != null) {
            if (specController.isSelectionReady() && !info.process) {
                String normalStrategy = StringUtils.nullToEmpty(info.strategy);
                GoodsDetailTracker.trackAddToCart(presenter.getSkuId(), presenter.getTrackId(), normalStrategy, referPage);     // add to cart
            } else {
                specController.show();
            }
        }

        return false;
    }

    /**
     * Forwards every extra of the current intent to the offline sku order preview route with
     * request code 1; onActivityResult sends a non-OK result that carries data for that code to
     * handleCartError.
     */
    private void openOrderPreview() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "390b2adb520a9ebd98f6cce51f084f82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "390b2adb520a9ebd98f6cce51f084f82", new Class[0], Void.TYPE);
            return;
        }

        Bundle bundle = getIntent().getExtras();

        Router.route(RouterRequest.builder()
                .uri(android.net.Uri.parse(com.meituan.retail.c.android.AppContext.buildSchemeUrl("/order/preview/offline/sku")))
                .requestCode(1)
                .extras(bundle)
                .context(this)
                .build());
    }

    /**
     * Opens the spec selector and pauses the banner video for the current pageId.
     */
    public void createBaseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "64141624933d90b3d0bbe64a887c6617", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "64141624933d90b3d0bbe64a887c6617", new Class[0], Void.TYPE);
            return;
        }

        specController.show();
        BannerVideoManager.getInstance().pausePlay(pageId);
    }

    /**
     * Teardown order: the service layer is released, the page leaves activityStack, the
     * presenter's tasks are cancelled while it is still attached and then it is detached, the
     * share helper is released, the route table is pruned, and the content's sku presenter and
     * GoodsDetailUtils are released; selectionPanel is dropped last.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "de06f3b24efc400a3bf2a256d9655d71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "de06f3b24efc400a3bf2a256d9655d71", new Class[0], Void.TYPE);
            return;
        }

        super.onDestroy();
        serviceDescLayer.release();

        try {
            // Any exception while removing the entry is printed, and teardown continues.
            if (activityStack.contains(selfRef)) {
                activityStack.remove(selfRef);
                Log.i(TAG, "activityQueue  remove");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.cancelTasks();
        presenter.detach();
        shareHelper.release();
        // The shared route table reached through ModuleUtils.RouterTable keeps only the
        // "service_desc", "goods_detail" and "recommend" entries; every other entry is removed.
        final Iterator<Map.Entry<String, Integer>> iterator = ModuleUtils.RouterTable.routes.entrySet().iterator();

        while (iterator.hasNext()) {
            final Map.Entry<String, Integer> entry = iterator.next();
            if (!"service_desc".equals(entry.getKey()) && !"goods_detail".equals(entry.getKey()) && !"recommend".equals(entry.getKey())) {
                iterator.remove();
            }
        }

        // The content's sku presenter may be absent, hence the null check.
        if (content.skuPresenter != null) {
            content.skuPresenter.release();
        }
        GoodsDetailUtils.release(this);
        selectionPanel = null;
    }

    private void showInvitationShare(Object info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, redirector, false, "411a88161bc2389cea076cef7dde54b3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, redirector, false, "411a88161bc2389cea076cef7dde54b3", new Class[]{Object.class}, Void.TYPE);
            return;
        }

        // The share sheet opens only when the bean has both share targets, a detail is loaded, and
        // the detail's picture list is non-empty. The price, dash price, pictures, title and
        // subtitle are then copied from the detail into the bean before it goes to the helper; in
        // any other case nothing is shown.
        if (info instanceof GoodsDetailInvitationShareBean) {
            final GoodsDetailInvitationShareBean model = (GoodsDetailInvitationShareBean) info;
            if (model.shareFriend != null && model.shareMoments != null && presenter.getGoodsDetail() != null && !CollectionUtils.isEmpty(presenter.getGoodsDetail().picUrls)) {
                model.sellPrice = presenter.getGoodsDetail().sellPrice;
                model.dashPrice = presenter.getGoodsDetail().dashPrice;
                model.picUrls = presenter.getGoodsDetail().picUrls;
                model.skuTitle = presenter.getGoodsDetail().skuTitle;
                model.skuSubTitle = presenter.getGoodsDetail().skuSubTitle;
                shareHelper.setShareData(model);
                shareHelper.show();
            }
        }
    }

    /**
     * Back closes the topmost layer first: a visible service description layer is hidden;
     * otherwise a showing selection panel is dismissed and the footer restored; otherwise the
     * presenter may consume the press. The page goes back only when handleBackPressed returns
     * false.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "ee8031af543ad3c34601094684b87a41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "ee8031af543ad3c34601094684b87a41", new Class[0], Void.TYPE);
        } else if (serviceDescLayer.getVisibility() == View.VISIBLE) {
            serviceDescLayer.setVisibility(View.GONE);
        } else if (selectionPanel != null && selectionPanel.isShowing()) {
            selectionPanel.dismiss();
            if (footer != null) {
                footer.restoreState();
            }
        } else if (!presenter.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, redirector, false, "e95cf2f1813d3e68745da781d3456594", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, redirector, false, "e95cf2f1813d3e68745da781d3456594", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        // anchorPosition = -1的话，说明onWindowFocusChanged发生了多次
        if (hasFocus && anchorPosition != 0) {
            // Runs once per anchor. Anchor 1 moves the content to the detail module and anchor 2
            // to the recommendations, and both then set -1 so later focus gains do not move it
            // again; 0 and any other value do nothing and are left as they are. Example: an intent
            // with anchor 2 moves to the recommendations on the first focus gain only.
            switch (anchorPosition) {
                case 1:         // 商详
                    content.updateModule(presenter.getModuleLocator().locate("module_detail"));
                    anchorPosition = -1;
                    break;
                case 2:
                    content.updateModule(presenter.getModuleLocator().locate("module_recommend"));
                    anchorPosition = -1;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirector, false, "7ba2fc5cae6f985e672aa78b3772d991", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirector, false, "7ba2fc5cae6f985e672aa78b3772d991", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK ends here; only a non-OK result for REQUEST_CART that carries data goes on to
        // handleCartError.
        if (resultCode == Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CART && data != null) {
            handleCartError(data);
        }

    }

    /**
     * 处理errorNo
     */
    private void handleCartError(@NonNull Intent data) {
        // error_code defaults to 0. Code 1023 with a message toasts it and, when a button text is
        // also given, sets the cart button with false and that text and clears the secondary
        // button. Code 1023 without a message, and any other code, only toast the message. This
        // path uses the footer without a null check, so a footer must have been installed before
        // it runs.
        if (PatchProxy.isSupport(new Object[]{data}, this, redirector, false, "29976663393b702d0daa5831ceb32bdd", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, "29976663393b702d0daa5831ceb32bdd", new Class[]{Intent.class}, Void.TYPE);
            return;
        }

        final int errorNo = data.getIntExtra("error_code", 0);
        final String ret = data.getStringExtra("error_msg"); // 错误msg弹一个toast
        final String buttonText = data.getStringExtra("cart_button_text");  // 购物车按钮，置为灰色
        if (errorNo == 1023 && !TextUtils.isEmpty(ret)) {
            ToastUtils2.show(this, ret);
            if (!TextUtils.isEmpty(buttonText)) {
                footer.setCartButton(false, buttonText);
                footer.setSecondaryButton(false, null);
            }
        } else {
            ToastUtils2.show((Activity) this, (CharSequence) ret);
        }
    }

    @Override
    public void onDataLoaded(ApiError error) {        // 数据加载+根据接口值展示当前view
        if (PatchProxy.isSupport(new Object[]{error}, this, redirector, false, "40ec9e52fdbbaad5e8503a677b2723c8", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, redirector, false, "40ec9e52fdbbaad5e8503a677b2723c8", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }

        loadRequest(error);
        refreshPageState();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.id.iv_titlebar_go_back;
    }

    /**
     * Only hides the status view; onRetry is what restarts the load.
     */
    @Override
    public void onRetryAction() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "caa2279ac684fe8c163dc6cb07b1e92d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "caa2279ac684fe8c163dc6cb07b1e92d", new Class[0], Void.TYPE);
        } else {
            hideStatus();
        }
    }

    @Override
    public void onSelectionRequest() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "0df133b6dce1bb4e8aa34ad7ea8432cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "0df133b6dce1bb4e8aa34ad7ea8432cc", new Class[0], Void.TYPE);
        } else {
            showEmpty();
        }
    }

    /**
     * Module changes that arrive before event 6 has supplied a tab listener are dropped.
     */
    @Override
    public void onModuleChanged(final String module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, redirector, false, "4a9f78310d4edbc1211c9f35f5322715", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, redirector, false, "4a9f78310d4edbc1211c9f35f5322715", new Class[]{String.class}, Void.TYPE);
        } else if (tabListener != null) { // 切换tab显示状态
            tabListener.selectModule(module);
        }
    }

    /**
     * Dismissing a panel returns the page to its content view.
     */
    @Override
    public void onPanelDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "a082ea049cdc63b6effc3e8deb92277d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "a082ea049cdc63b6effc3e8deb92277d", new Class[0], Void.TYPE);
        } else {
            showContent();
        }
    }

    /**
     * Calls loadGoods again, which shows the retry view once more if the network is still down.
     */
    @Override
    public void onRetry(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirector, false, "44cc233c90a25880cbe57f3a9df8c728", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirector, false, "44cc233c90a25880cbe57f3a9df8c728", new Class[]{View.class}, Void.TYPE);
        } else {
            loadGoods();
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "3496c42c5d20948df5e77e31e08eb58b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "3496c42c5d20948df5e77e31e08eb58b", new Class[0], Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * The presenter's adding flag is read and cleared first, so a single cart success consumes it.
     * For an add, a flagged operation shows the success toast, and an unflagged one shows the
     * footer's add-success state when a footer exists; a removal only clears the flag. Example:
     * isAdd true with the flag clear and a footer present calls footer.showAddSuccess.
     */
    @Override
    public void onOperationSuccess(CartEvent event, boolean isAdd, int quantity) {
        if (PatchProxy.isSupport(new Object[]{event, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(quantity)}, this, redirector, false, "0905fab13738ddeb6f9441a4e41a6179", 4611686018427387904L, new Class[]{CartEvent.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(quantity)}, this, redirector, false, "0905fab13738ddeb6f9441a4e41a6179", new Class[]{CartEvent.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        final boolean addCartOp = presenter.isAddingToCart(); // 是否是cart操作，影响加购的toast提示。
        if (addCartOp) {
            presenter.setAddingToCart(false);
        }
        if (isAdd) {
            if (addCartOp) {
                ToastUtils2.show(R.string.goods_detail_add_goods_to_shopping_cart_success);
            } else if (footer != null) {
                footer.showAddSuccess();
            }
        }
    }

    /**
     * A failure only clears the presenter's adding flag, so the next success is not taken for a
     * flagged add.
     */
    @Override
    public void onOperationFailed(CartEvent event, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{event, errorMsg}, this, redirector, false, "03aa0400c92d6620692613a764ee62c9", 4611686018427387904L, new Class[]{CartEvent.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, errorMsg}, this, redirector, false, "03aa0400c92d6620692613a764ee62c9", new Class[]{CartEvent.class, String.class}, Void.TYPE);
        } else if (presenter.isAddingToCart()) {
            presenter.setAddingToCart(false);
        }
    }

    /**
     * Acts on the footer only while pendingAddToCart is true. On success it shows the add-success
     * state, sets the cart button with false and the blg_add_to_cart_too string, and clears the
     * flag; on failure it sets the button with false and the text from the data, clears the
     * secondary button, and keeps the flag. The item count is logged for any non-null data.
     */
    @Override
    public void onBlgCartChanged(BlgCartData blgCartData) {
        if (PatchProxy.isSupport(new Object[]{blgCartData}, this, redirector, false, "462ed36f14213f1328a1a88bb611ac19", 4611686018427387904L, new Class[]{BlgCartData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{blgCartData}, this, redirector, false, "462ed36f14213f1328a1a88bb611ac19", new Class[]{BlgCartData.class}, Void.TYPE);
        } else if (blgCartData != null) {
            if (pendingAddToCart) {
                if (blgCartData.addSuccess) {  // check是否成功，如果是，则置按钮为加购成功的状态
                    footer.showAddSuccess();
                    footer.setCartButton(false, getString(R.string.goods_detail_blg_add_to_cart_too));
                    pendingAddToCart = false;
                } else {
                    footer.setCartButton(false, blgCartData.cartButtonText);
                    footer.setSecondaryButton(false, null);
                }
            }
            LogUtils2.info(TAG, "onOpSuccess:" + blgCartData.itemCount);
        }
    }

    @Override
    public void onOperationFailedNotify() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "5bd7a91e78785dd302a29b131ccc458e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "5bd7a91e78785dd302a29b131ccc458e", new Class[0], Void.TYPE);
        } else {
            LogUtils2.info(TAG, "onOpFailed:");
        }
    }

    /**
     * Fixed page id used for tracking; getCurrentPageCid returns it as well.
     */
    @Override
    @NonNull
    public String getPageCid() {
        return "c_zx3dzen";
    }

    /**
     * Both keys are set to skuId, and the same map instance is returned on every call, so values a
     * caller puts into it stay there for later calls.
     */
    @NonNull
    @Override
    public HashMap<String, Object> getExtraParams() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "51498b778efbb44e0002d655a8828f97", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "51498b778efbb44e0002d655a8828f97", new Class[0], HashMap.class);
        }

        extraParams.put("sku_id", skuId);
        extraParams.put("spu_id", skuId);
        return extraParams;
    }

    /**
     * Without a network only the retry view is shown. A non-null barcode loads offline goods: with
     * stall and category both below zero (the -1 defaults) the plain offline loader is used, and
     * otherwise the stall variant, so stall 5 with category -1 takes the stall variant. Without a
     * barcode the online load runs. The presenter must already exist.
     */
    private void loadGoods() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "80449486f557132e1d9c544d4e15c958", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "80449486f557132e1d9c544d4e15c958", new Class[0], Void.TYPE);
        } else if (!NetworkUtils2.isNetworkConnected(this)) {
            showRetry();
        } else if (offlineData != null) {
            if (stallId < 0 && categoryId < 0) {
                presenter.loadOfflineGoods(offlineData);
            } else {
                presenter.loadOfflineGoodsWithStall(offlineData, stallId, categoryId);
            }
        } else {
            presenter.loadGoods();
        }
    }

    /**
     * Null data is ignored. The panel is built once from the first data, the footer, the root
     * layout and the presenter; later calls only update its sku and pageId before showing it, so
     * their panelData is not passed to it.
     */
    public void showFloatingPanel(FloatingPanelData panelData) {
        if (PatchProxy.isSupport(new Object[]{panelData}, this, redirector, false, "20c7374a1ef4c7f5061cc4d4e108ced7", 4611686018427387904L, new Class[]{FloatingPanelData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{panelData}, this, redirector, false, "20c7374a1ef4c7f5061cc4d4e108ced7", new Class[]{FloatingPanelData.class}, Void.TYPE);
            return;
        }

        if (panelData != null) {
            if (selectionPanel == null) {
                selectionPanel = new SpecSelectionPanel(getHostActivity(), panelData, footer, rootLayout, presenter, skuId, pageId);
            }
            selectionPanel.setSkuId(skuId);
            selectionPanel.setPageId(pageId);
            selectionPanel.show();
        }
    }

    /**
     * Writes only the field; the presenter keeps its sku until reloadData rebuilds it. Returns the
     * value it set.
     */
    public static long setSkuId(GoodsDetailActivity activity, long skuId) {
        activity.skuId = skuId;
        return skuId;
    }

    public static GoodsDetailFooter getFooter(GoodsDetailActivity activity) {
        return activity.footer;
    }

    /**
     * Returns onAddToCartAction's result, which is false on every path.
     */
    public static boolean checkSpecAction(GoodsDetailActivity activity) {
        return activity.onAddToCartAction();
    }

    public static long getStallId(GoodsDetailActivity activity) {
        return activity.stallId;
    }

    /**
     * Reads the field at call time, so after reloadData it returns the rebuilt presenter.
     */
    public static DetailController getPresenter(GoodsDetailActivity activity) {
        return activity.presenter;
    }

    public static String getReferPage(GoodsDetailActivity activity) {
        return activity.referPage;
    }

    /** Opens the goods' detail page of the store (the deep link's opener). */
    public static void start(android.content.Context context, long poiId, long skuId, String offlineBarCode, String messageId) {
        // Anchor 0 means the content does not move on first focus; the barcode and message id pass
        // through unchanged.
        startWithAnchor(context, poiId, skuId, 0, offlineBarCode, messageId);
    }

    /** Opens the goods' detail page scrolled to the anchor's part. */
    public static void startWithAnchor(android.content.Context context, long poiId, long skuId, int anchor, String offlineBarCode, String messageId) {
        // Only poi, sku and anchor are always set; a null barcode or message id leaves its extra
        // out, and parseIntent then reads null. The other extras are absent, so category and stall
        // read as -1 and flow as 2.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_poi_id", poiId);
        intent.putExtra("extra_sku_id", skuId);
        intent.putExtra("extra_anchor_position", anchor);
        if (offlineBarCode != null) {
            intent.putExtra("extra_offline", offlineBarCode);
        }
        if (messageId != null) {
            intent.putExtra("extra_message_id", messageId);
        }
        context.startActivity(intent);
    }

    public static String getPageId(GoodsDetailActivity activity) {
        return activity.pageId;
    }
    public static long getCategoryId(GoodsDetailActivity activity) {
        return activity.categoryId;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Rebuilds the presenter through reloadPresenter, which also brings a new pageId and a null
     * referPage.
     */
    public static void reloadData(GoodsDetailActivity activity) {
        activity.reloadPresenter();
    }

    public static int getFlowId(GoodsDetailActivity activity) {
        return activity.flowId;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setPendingAddToCart(GoodsDetailActivity activity, boolean pendingAddToCart) {
        activity.pendingAddToCart = pendingAddToCart;
        return pendingAddToCart;
    }

    /**
     * Forwards to updateSubscribeStatus, which expects a non-null goods.
     */
    public static void applySku(GoodsDetailActivity activity, Goods goods) {
        activity.updateSubscribeStatus(goods);
    }

    public static String getOfflineData(GoodsDetailActivity activity) {
        return activity.offlineData;
    }

    public static GoodsDetailContent getContent(GoodsDetailActivity activity) {
        return activity.content;
    }

    public static SkuSelector getSpecController(GoodsDetailActivity activity) {
        return activity.specController;
    }

    static {
        // The shared queue is created here unless the redirector takes the dispatch.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "73c9d0dcb8ba19b3561ea650515ce4d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "73c9d0dcb8ba19b3561ea650515ce4d5", new Class[0], Void.TYPE);
        } else {
            activityStack = new LinkedList<>();
        }
    }
}
