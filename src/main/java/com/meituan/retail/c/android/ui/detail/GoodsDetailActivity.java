/*
 * Shows one product's detail page for the store and SKU ids in the launch intent, and runs either
 * an online shopping-cart flow or an offline barcode cart flow. onCreate reads the extras, builds
 * GoodsDetailPresenter and SelectionPresenter with those ids, and starts loading. The presenter
 * then drives the page back through handleAction, whose numeric request types scroll, switch title
 * tabs, share, add to cart and swap in the online or offline footer. Cart results come back
 * through ShoppingCartListener (online) or BlgCartView (offline) and update that footer. A static
 * queue keeps at most three live detail pages and finishes the oldest; most methods first let
 * PatchProxy dispatch the call and skip their body when it reports support.
 */
package com.meituan.retail.c.android.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.c.android.model.blg.BlgCartReqSku;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.ui.base.CommonActivity;
import com.meituan.retail.c.android.ui.blg.cart.BlgCartActivity;
import com.meituan.retail.c.android.ui.blg.cart.BlgCartManager;
import com.meituan.retail.c.android.ui.blg.cart.BlgCartView;
import com.meituan.retail.c.android.ui.detail.banner.manager.BannerManager;
import com.meituan.retail.c.android.ui.detail.floating.GoodsDetailServiceDescFloatingLayer;
import com.meituan.retail.c.android.ui.detail.floating.selection.SelectionInfo;
import com.meituan.retail.c.android.ui.detail.floating.selection.SelectionPresenter;
import com.meituan.retail.c.android.ui.detail.tabs.GoodsDetailTitleBar;
import com.meituan.retail.c.android.ui.shareDialog.ShareDialog;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ResInjector.From;
import com.meituan.retail.android.utils.ServerUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 商品详情页面
 */
public class GoodsDetailActivity extends CommonActivity implements BlgCartView, ShoppingCartContract.ActionHandler, ShoppingCartListener {

    /**
     * Handed to the PatchProxy checks in this class's methods; each anonymous listener below
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = GoodsDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys shared by the start methods and readIntent. EXTRA_REQUEST_ID and
     * EXTRA_STRATEGY are read in readIntent, but neither start method here writes them.
     */
    private static final String EXTRA_SKU_ID = "extra_sku_id";
    private static final String EXTRA_POI_ID = "extra_poi_id";
    private static final String EXTRA_ANCHOR_POSITION = "extra_anchor_position";
    private static final String EXTRA_REQUEST_ID = "extra_request_id";
    private static final String EXTRA_STRATEGY = "extra_strategy";
    private static final String EXTRA_OFFLINE = "extra_offline";
    private static final String EXTRA_MESSAGE_ID = "extra_message_id";

    /**
     * Builds the launch intent for a plain detail page with no anchor, so readIntent later sees
     * anchorPosition 0 and onWindowFocusChanged does not scroll.
     */
    public static void start(android.content.Context context, long poiId, long skuId, String offlineBarCode, String messageId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), new Long(skuId), offlineBarCode, messageId}, null, changeQuickRedirect, true, "d62398aba13d0011ba6066dc806a10a5", 4611686018427387904L, new Class[]{Context.class, long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), new Long(skuId), offlineBarCode, messageId}, null, changeQuickRedirect, true, "d62398aba13d0011ba6066dc806a10a5", new Class[]{Context.class, long.class, long.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_POI_ID, poiId);
        intent.putExtra(EXTRA_SKU_ID, skuId);
        // Empty strings are left out, so the extra reads back as null; loadData picks the offline
        // flow only for a non-null barcode, so an empty barcode opens the online page.
        if (!StringUtils.isEmpty(offlineBarCode)) {
            intent.putExtra(EXTRA_OFFLINE, offlineBarCode);
        }
        if (!StringUtils.isEmpty(messageId)) {
            intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        }
        // A non-Activity context, such as an application context, has no task to start into, so
        // the new page must be given its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the anchor that onWindowFocusChanged uses once: 1 scrolls to the detail
     * module, 2 to the recommend module, and any other value does nothing.
     */
    public static void startWithAnchor(android.content.Context context, long poiId, long skuId, int anchor, String offlineBarCode, String messageId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), new Long(skuId), new Integer(anchor), offlineBarCode, messageId}, null, changeQuickRedirect, true, "68c0804e83e713c375fc32eec1ed8a0f", 4611686018427387904L, new Class[]{Context.class, long.class, long.class, int.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), new Long(skuId), new Integer(anchor), offlineBarCode, messageId}, null, changeQuickRedirect, true, "68c0804e83e713c375fc32eec1ed8a0f", new Class[]{Context.class, long.class, long.class, int.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_POI_ID, poiId);
        intent.putExtra(EXTRA_SKU_ID, skuId);
        intent.putExtra(EXTRA_ANCHOR_POSITION, anchor);
        if (!StringUtils.isEmpty(offlineBarCode)) {
            intent.putExtra(EXTRA_OFFLINE, offlineBarCode);
        }
        if (!StringUtils.isEmpty(messageId)) {
            intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the title layout, image container and title bar container ids to the caller's set, then
     * passes the set on to the base class and returns its result.
     */
    @Override
    public Set<Integer> collectKeepViewIds(Set<Integer> keepViewIds) {
        if (PatchProxy.isSupport(new Object[]{keepViewIds}, this, changeQuickRedirect, false, "f61fa1557afa6940df159cf29ae5a59d", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{keepViewIds}, this, changeQuickRedirect, false, "f61fa1557afa6940df159cf29ae5a59d", new Class[]{Set.class}, Set.class);
        }
        keepViewIds.add(R.id.rl_goods_detail_title_layout);
        keepViewIds.add(R.id.iv_container);
        keepViewIds.add(R.id.rl_titlebar_container);
        return super.collectKeepViewIds(keepViewIds);
    }

    /**
     * Both ids default to 0 when the extra is missing, and readIntent finishes the page when
     * either is not positive.
     */
    private long skuId;
    private long poiId;
    /**
     * Cleared to -1 after the first scroll so later focus changes leave the position alone.
     */
    private int anchorPosition;
    private String offlineBarCode = null;
    private String messageId = null;
    /**
     * Set by handleAction types 16 (true) and 17 (false); it chooses the cart page in type 5 and
     * gates the count refresh in onResume.
     */
    private boolean offline = false;
    private boolean addToCartPending = false; // 加购请求已发出，等待购物车数据返回后再刷新

    /**
     * Copied onto the presenter in onCreate only when non-empty.
     */
    public String requestId = null;
    public String strategy = null;

    private GoodsDetailPresenter presenter;
    private SelectionPresenter selectionPresenter;

    /**
     * Latest offline cart from onCartLoaded; onResume redraws the footer count from it.
     */
    private BlgCartData cartData = null;
    /**
     * Quantity of this SKU in the offline cart, computed by countCartItems. Type 15 adds one unit
     * only when this is 0.
     */
    private int cartCount = 0;

    /**
     * Stored by handleAction type 6 and called by onActionSelected; until then, selected actions
     * are dropped.
     */
    private ShoppingCartContract.Callback actionCallback;

    //view
    @From(R.id.rl_goods_detail_title_layout)
    private GoodsDetailTitleBar titleBar;
    @From(R.id.rl_goods_detail_content_layout)
    private GoodsDetailContent contentView;
    /**
     * Not injected like its neighbours: it stays null until handleAction type 16 or 17 inflates a
     * footer and assigns it.
     */
    private GoodsDetailFooter footer;
    @From(R.id.ll_service_desc_layout)
    private GoodsDetailServiceDescFloatingLayer serviceDescLayer;

    /**
     * This page's entry in activityQueue, kept so the same reference can be removed again on a new
     * intent or in onDestroy.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Static and shared by every detail page in the process. Weak references let finished pages be
     * collected, and trackActivity trims it to three live entries.
     */
    public static Queue<WeakReference<Activity>> activityQueue = new LinkedList<>();
    /**
     * Obtained fresh on each readIntent call and used to resume and pause this page's banners with
     * the page's lifecycle.
     */
    private String bannerId;
    /**
     * Reused across getParams calls; each call overwrites the same two keys.
     */
    private HashMap<String, Object> paramMap = new HashMap<>();

    /**
     * Order matters: readIntent must set poiId and skuId before initPresenter builds both
     * presenters with them, and the request id and strategy reach the presenter before loadData
     * starts the first request.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "755826adb0c56b6196fa2f66927b1d4a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "755826adb0c56b6196fa2f66927b1d4a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_new);
        readIntent();
        // 页面逻辑入口
        initPresenter();
        if (!StringUtils.isEmpty(requestId)) {
            presenter.setRequestId(requestId);
        }
        if (!StringUtils.isEmpty(strategy)) {
            presenter.setStrategy(strategy);
        }
        loadData();
        if (!TextUtils.isEmpty(messageId)) {
            presenter.setMessageId(messageId);
        }
        // Called when the user picks a spec. The spec entrance text always updates, but the SKU or
        // picture changes only once the selection is complete and a picture url is present.
        selectionPresenter.setListener(new SelectionPresenter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelect(String picUrl, String skuId, String specDesc) {
                if (PatchProxy.isSupport(new Object[]{picUrl, skuId, specDesc}, this, changeQuickRedirect, false, "3d6f5a300160e6b34ba48808b0f3ad73", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{picUrl, skuId, specDesc}, this, changeQuickRedirect, false, "3d6f5a300160e6b34ba48808b0f3ad73", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                    return;
                }
                contentView.setupSpecEntrance(specDesc);
                if (selectionPresenter.isSelectionComplete() && !TextUtils.isEmpty(picUrl)) {
                    try {
                        // A different SKU id makes the presenter switch the whole page to it. For
                        // the same SKU, only a changed picture is pushed to the header, and only
                        // if the presenter already had one.
                        long skuIdNew = Long.parseLong(skuId);
                        if (skuIdNew != presenter.getSkuId()) {
                            presenter.switchSku(skuIdNew, picUrl);
                        } else if (!TextUtils.isEmpty(presenter.getPicUrl()) && !picUrl.equals(presenter.getPicUrl())) {
                            presenter.setPicUrl(picUrl);
                            presenter.getHeader().updatePicture(picUrl);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Rebuilds the add button for the chosen spec; info, its mSkuLiteVO and that object's
        // buttonInfo must all be non-null, or nothing changes.
        selectionPresenter.setSpecChangeListener(new SelectionPresenter.SpecChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSpecChange(SelectionInfo info) {
                if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "f2efde73c12da8b29f97c429ef0ee5ff", 4611686018427387904L, new Class[]{SelectionInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "f2efde73c12da8b29f97c429ef0ee5ff", new Class[]{SelectionInfo.class}, Void.TYPE);
                } else if (info != null && info.mSkuLiteVO != null && info.mSkuLiteVO.buttonInfo != null) {
                    Logger.debug(TAG, "goods detail OnSpecChange:" + info.mSkuLiteVO.needSubscribe);
                    presenter.setSubscribeMode(info.mSkuLiteVO.needSubscribe);
                    // In subscribe mode the button is always enabled and shows the unsubscribe
                    // text when already subscribed, else the subscribe text; otherwise the
                    // server's enabled flag and text are used as given.
                    if (info.mSkuLiteVO.needSubscribe) {
                        presenter.setSubscribed(info.mSkuLiteVO.subscribed);
                        String text = info.mSkuLiteVO.subscribed ? getResources().getString(R.string.goods_detail_shopcart_nosubscription) : getResources().getString(R.string.goods_detail_shopcart_subscription);
                        footer.updateAddButton(true, text);
                    } else {
                        footer.updateAddButton(info.mSkuLiteVO.buttonInfo.enabled, info.mSkuLiteVO.buttonInfo.text);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e03874229b60807ab01a10f5275f4d17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e03874229b60807ab01a10f5275f4d17", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // After returning from the offline cart page, the count is redrawn from the last loaded
        // cart. footer is null until a footer type arrives, hence the check.
        if (footer != null && offline && cartData != null) {
            footer.updateCartCount(false, cartData.itemCount);
        }
        BannerManager.getInstance().resume(bannerId);
    }

    @Override
    public int getContentLayoutType() {
        return 2;
    }

    @Override
    public int getTitleBarLayoutId() {
        return R.layout.activity_goods_detail_titlebar;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.activity_goods_detail_footer;
    }

    @Override
    public int getServiceDescLayoutId() {
        return R.layout.goods_detail_service_desc_new;
    }

    /**
     * Loads all extras into fields, then registers this page in activityQueue; it runs both from
     * onCreate and from onNewIntent.
     */
    private void readIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e0b1751633907d35d577fec215a4a03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e0b1751633907d35d577fec215a4a03", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        skuId = intent.getLongExtra(EXTRA_SKU_ID, 0);
        poiId = intent.getLongExtra(EXTRA_POI_ID, 0);
        anchorPosition = intent.getIntExtra(EXTRA_ANCHOR_POSITION, 0);
        offlineBarCode = intent.getStringExtra(EXTRA_OFFLINE);
        messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        strategy = intent.getStringExtra(EXTRA_STRATEGY);
        // A new banner id is made on every call, so after onNewIntent the pause and resume calls
        // target the new id.
        bannerId = BannerManager.getInstance().createBannerId();
        // 入参检查
        if (skuId <= 0 || poiId <= 0) {
            finish();
        }
        trackActivity();
    }

    /**
     * Keeps at most three live detail pages across the app. For example, with A, B and C open,
     * opening D queues it, the size reaches 4, and A is polled from the head and finished.
     */
    private void trackActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0cebb35300891369492fe94c7af7ebe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0cebb35300891369492fe94c7af7ebe", new Class[0], Void.TYPE);
            return;
        }
        // A page read again (onNewIntent) drops its earlier entry, so it is queued once.
        activityQueue.remove(activityRef);
        // Offered at the tail, so the head is always the oldest page still queued.
        activityRef = new WeakReference<Activity>(this);
        activityQueue.offer(activityRef);
        // Drops cleared references and finishing pages before counting, so only live pages count
        // toward the limit.
        for (Iterator<WeakReference<Activity>> iterator = activityQueue.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> activityRef = iterator.next();
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                iterator.remove();
            }
        }
        // Only one page is removed per call, which is enough because each call adds at most one
        // entry.
        if (activityQueue.size() > 3) {
            WeakReference<Activity> activityRef = activityQueue.poll();
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "2863dfbcfb136e8360affec2a431b40b", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "2863dfbcfb136e8360affec2a431b40b", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // A reused page keeps the new intent, reads its extras and reloads. The presenters keep
        // the ids they were built with.
        setIntent(intent);
        // readIntent also re-queues this page and makes a new banner id, then loadData reloads
        // with the new barcode choice.
        readIntent();
        loadData();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de1305ab1e53bb40b4e28f4771899c3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de1305ab1e53bb40b4e28f4771899c3b", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Pairs with the resume call in onResume using the same bannerId.
        BannerManager.getInstance().pause(bannerId);
    }

    /**
     * Wires the presenter to the title bar and content before start(), then creates the selection
     * presenter and binds it, so the presenter can reach it.
     */
    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67c38f2799fd3b21ff7000dac54069b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67c38f2799fd3b21ff7000dac54069b2", new Class[0], Void.TYPE);
            return;
        }
        contentView.setup(getPageContext());
        presenter = new GoodsDetailPresenter(this, this, poiId, skuId);
        presenter.bindTitleBar(titleBar);
        presenter.bindContent(contentView);
        presenter.start();
        // The title bar starts transparent; handleAction type 13 sets its alpha later.
        titleBar.setAlpha(0);
        selectionPresenter = new SelectionPresenter(rootView, this, skuId);
        presenter.bindSelection(selectionPresenter);
    }

    /**
     * Single entry for requests from the presenter and views; detailReq.type selects the action
     * and unknown types are ignored.
     */
    @Override
    public void handleAction(ShoppingCartContract.DetailRequest detailReq) {
        if (PatchProxy.isSupport(new Object[]{detailReq}, this, changeQuickRedirect, false, "e610a77daef3fbe6d6c370c1fd441103", 4611686018427387904L, new Class[]{ShoppingCartContract.DetailRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailReq}, this, changeQuickRedirect, false, "e610a77daef3fbe6d6c370c1fd441103", new Class[]{ShoppingCartContract.DetailRequest.class}, Void.TYPE);
            return;
        }
        switch (detailReq.type) {
            case 1: {
                onBackPressed();
                break;
            }
            case 2: {
                // Types 2 to 4 scroll the content to the header, detail or recommend module,
                // looking up each module's position by its key.
                contentView.scrollToPosition(ModulePositionManager.getModulePosition("module_header"));
                break;
            }
            case 3: {
                contentView.scrollToPosition(ModulePositionManager.getModulePosition("module_detail"));
                break;
            }
            case 4: {
                contentView.scrollToPosition(ModulePositionManager.getModulePosition("module_recommend"));
                break;
            }
            case 5: {
                // Type 5 opens the offline cart in offline mode; online, it needs a selected
                // store, else it only shows a hint.
                if (offline) {
                    BlgCartActivity.start(this, poiId);
                } else if (!AppSession.getInstance().hasPoi()) {
                    ToastUtils3.show(R.string.category_tab_no_poi_hint);
                } else {
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                }
                break;
            }
            case 6: {
                // Type 6 only stores the callback that onActionSelected will use later.
                actionCallback = detailReq.callback;
                break;
            }
            case 7: {
                // Types 7 to 9 select the title tab by its label text.
                titleBar.selectTab("商品");
                break;
            }
            case 8: {
                titleBar.selectTab("详情");
                break;
            }
            case 9: {
                titleBar.selectTab("推荐");
                break;
            }
            case 10:
                // Type 10: a missing or non-numeric value leaves priceId at -1 before it is passed
                // to the footer. footer must already be set by type 16 or 17.
                long priceId = -1;
                try {
                    priceId = Long.parseLong(detailReq.value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                footer.addToCartByStrategy(priceId, "-1", false);
                break;
            case 11: {
                // Type 11 loads the service description layer for the presenter's current ids,
                // which may differ from the launch ids after switchSku.
                serviceDescLayer.loadUrl(presenter.getPoiId(), presenter.getSkuId());
                GoodsDetailStatistics.reportServiceDesc(presenter.getSkuId());
                break;
            }
            case 12: {
                GoodsDetailStatistics.reportShareClick(presenter.getSkuId());
                GoodsDetailStatistics.reportShareExposure(presenter.getSkuId());
                // Type 12 records the share click and exposure before opening the share screen.
                share(detailReq.shareBean);
                break;
            }
            case 13: {
                // Type 13: the value is a float alpha; any parse failure is printed and the alpha
                // is left unchanged.
                if (!TextUtils.isEmpty(detailReq.value)) {
                    try {
                        titleBar.setAlpha(Float.parseFloat(detailReq.value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 14: {
                if (!TextUtils.isEmpty(detailReq.value)) {
                    titleBar.setRecommendVisible(detailReq.value);
                }
                break;
            }
            case 15: {
                // Type 15: if this SKU is not yet in the offline cart, one unit is added and the
                // refresh waits for onCartLoaded; otherwise the offline data is refreshed at once.
                if (cartCount == 0) {
                    BlgCartReqSku blgCartReqSku = new BlgCartReqSku();
                    blgCartReqSku.skuId = presenter.getSkuId();
                    blgCartReqSku.barCode = offlineBarCode;
                    blgCartReqSku.count = 1;
                    blgCartReqSku.index = 0;
                    BlgCartManager.getInstance().addItem(poiId, blgCartReqSku);
                    addToCartPending = true;
                } else {
                    presenter.refreshOffline(offlineBarCode);
                }
                break;
            }
            case 16: {
                //离线
                Logger.debug(TAG, "goods detail: offline");
                // Type 16 swaps in the offline footer. It is assigned before registering with
                // BlgCartManager, because onCartLoaded writes to the footer.
                View oldFooterView = layoutInflater.inflate(R.layout.activity_goods_detail_footer_offline, null);
                oldFooterView.setVisibility(View.VISIBLE);
                updateFooter(oldFooterView);
                offline = true;
                footer = (GoodsDetailFooter) oldFooterView;
                presenter.bindFooter(footer);
                footer.setPresenter(presenter);
                footer.updateAddButton(true, getString(R.string.blg_add_to_cart));
                BlgCartManager.getInstance().register(this);
                // Loads the offline cart so onCartLoaded can fill cartData, cartCount and the
                // footer count.
                BlgCartManager.getInstance().loadCart(poiId, "CART");
                footer.setOnAddToCartClickListener(new GoodsDetailFooter.OnAddToCartClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAddToCartClick() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "913cae1f5452cace1acca85b833311ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "913cae1f5452cace1acca85b833311ce", new Class[0], Void.TYPE);
                            return;
                        }
                        // Adds one unit for the presenter's current SKU. Unlike type 15,
                        // addToCartPending stays false, so onCartLoaded redraws the count instead
                        // of refreshing.
                        BlgCartReqSku blgCartReqSku = new BlgCartReqSku();
                        blgCartReqSku.skuId = presenter.getSkuId();
                        blgCartReqSku.barCode = offlineBarCode;
                        blgCartReqSku.count = 1;
                        blgCartReqSku.index = 0;
                        BlgCartManager.getInstance().addItem(presenter.getPoiId(), blgCartReqSku);
                        Logger.debug(TAG, "add to cart: offline");
                    }
                });
                break;
            }
            case 17: {
                //在线
                Logger.debug(TAG, "goods detail: online");
                // Type 17 swaps in the online footer, seeds its count from the shared cart
                // manager, and registers for cart changes, which arrive in onOperationSuccess and
                // onOperationFailed.
                View oldFooterView = layoutInflater.inflate(R.layout.activity_goods_detail_footer, null);
                oldFooterView.setVisibility(View.VISIBLE);
                updateFooter(oldFooterView);
                offline = false;
                footer = (GoodsDetailFooter) oldFooterView;
                int num = ShoppingCartManager.getInstance().getCartCount();
                footer.setGoodsCount(num);
                ShoppingCartManager.getInstance().addListener(this);
                presenter.bindFooter(footer);
                footer.setPresenter(presenter);
                footer.setOnAddToCartClickListener(new GoodsDetailFooter.OnAddToCartClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAddToCartClick() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c97ea93cce9006e407255ca509064a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c97ea93cce9006e407255ca509064a2", new Class[0], Void.TYPE);
                            return;
                        }
                        // With a complete selection, only an open selection panel is closed and
                        // reported. With an incomplete one, the first tap opens the panel, and a
                        // tap while it is open shows a toast and reports.
                        if (selectionPresenter.isSelectionComplete()) {
                            if (selectionPresenter.isShowing()) {
                                selectionPresenter.dismiss();
                                GoodsDetailStatistics.reportSelectionClick(selectionPresenter.getSelectedSpec());
                            }
                        } else if (!selectionPresenter.isShowing()) {
                            selectionPresenter.show();
                        } else {
                            Toast.makeText(GoodsDetailActivity.this, footer.getResources().getString(R.string.selection_toast), Toast.LENGTH_SHORT).show();
                            GoodsDetailStatistics.reportSelectionClick(selectionPresenter.getSelectedSpec());
                        }
                    }
                });
                // Footer exposure is reported only when the presenter asks for it.
                if (presenter.needReportFooter()) {
                    GoodsDetailStatistics.reportFooterExposure();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reopens the spec selection panel; selectionPresenter must exist, so this is only valid after
     * onCreate.
     */
    public void refreshSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4ea97d88337ef64d65d48d7df7e3ef5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4ea97d88337ef64d65d48d7df7e3ef5", new Class[0], Void.TYPE);
        } else {
            selectionPresenter.show();
        }
    }

    /**
     * Releases the service layer, leaves the shared queue, unregisters from both cart managers,
     * and stops the presenter before trimming the shared server cache.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e7bf33075b08dcb47b0ef1906426e19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e7bf33075b08dcb47b0ef1906426e19", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        serviceDescLayer.release();
        try {
            // The entry may already be gone if a newer page polled it off the head in
            // trackActivity.
            if (activityQueue.contains(activityRef)) {
                activityQueue.remove(activityRef);
                Log.i(TAG, "activityQueue  remove");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        ShoppingCartManager.getInstance().removeListener(this);
        BlgCartManager.getInstance().unregister(this);
        presenter.cancelRequests();
        presenter.detach();
        // Removes every entry of the static serverMap except the service_desc, goods_detail and
        // recommend keys, which survive this page.
        Iterator<Map.Entry<String, Integer>> iterator = ServerUtils.Cache.serverMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (!"service_desc".equals(entry.getKey())
                    && !"goods_detail".equals(entry.getKey())
                    && !"recommend".equals(entry.getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * Builds the share screen intent with the share data and the current SKU id.
     */
    private void share(ShareBaseBean shareBaseBean) {
        if (PatchProxy.isSupport(new Object[]{shareBaseBean}, this, changeQuickRedirect, false, "0412948c36d169997eecd2f9a0d6cfbc", 4611686018427387904L, new Class[]{ShareBaseBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareBaseBean}, this, changeQuickRedirect, false, "0412948c36d169997eecd2f9a0d6cfbc", new Class[]{ShareBaseBean.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, ShareDialog.class);
        intent.putExtra("extra_share_data", shareBaseBean);
        intent.putExtra("extra_show_channel", 384);
        intent.putExtra("sku_id", presenter.getSkuId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        com.sankuai.android.share.f.a(this, intent);
    }

    /**
     * Each back press closes the topmost layer only: first the selection panel, then the service
     * layer, then anything the presenter handles, and only then the page itself.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "981e8cc8682e3862e3c7ae61724e93b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "981e8cc8682e3862e3c7ae61724e93b3", new Class[0], Void.TYPE);
        } else if (selectionPresenter.isShowing()) {
            selectionPresenter.dismiss();
        } else if (serviceDescLayer.getVisibility() == View.VISIBLE) {
            serviceDescLayer.setVisibility(View.GONE);
        } else if (!presenter.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3d9af52eb15ea0a38114ae1d5f875e05", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3d9af52eb15ea0a38114ae1d5f875e05", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs on focus gain rather than in onCreate, so the content exists and the module
        // positions can be looked up.
        if (hasFocus && anchorPosition != 0) {
            switch (anchorPosition) {
                case 1:
                    contentView.scrollToPosition(ModulePositionManager.getModulePosition("module_detail"));
                    // Setting -1 makes the scroll happen once; -1 falls to the default case on
                    // later focus gains.
                    anchorPosition = -1;
                    break;
                case 2:
                    contentView.scrollToPosition(ModulePositionManager.getModulePosition("module_recommend"));
                    anchorPosition = -1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the error state and calls the base class reload; onRetry instead calls loadData
     * directly.
     */
    @Override
    public void onRetryLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5824b3b1b045ce63591ddfd530259480", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5824b3b1b045ce63591ddfd530259480", new Class[0], Void.TYPE);
        } else {
            hideError();
            reload();
        }
    }

    @Override
    public int getGoBackViewId() {
        return R.id.iv_titlebar_go_back;
    }

    /**
     * The load callbacks map the presenter's load state onto the base class's loading, content and
     * error views.
     */
    @Override
    public void onLoadStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18e7c710fdeaab3187d28ad6df953315", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18e7c710fdeaab3187d28ad6df953315", new Class[0], Void.TYPE);
        } else {
            showLoading();
        }
    }

    @Override
    public void onLoadFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acd070fad5f0883889ef21041d3ded95", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acd070fad5f0883889ef21041d3ded95", new Class[0], Void.TYPE);
        } else {
            showContent();
        }
    }

    /**
     * Forwards the selected value to the callback stored by type 6, if any.
     */
    @Override
    public void onActionSelected(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "ecb03d8853921283e2d6586089fa5bc5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "ecb03d8853921283e2d6586089fa5bc5", new Class[]{String.class}, Void.TYPE);
        } else if (actionCallback != null) {
            actionCallback.onResult(value);
        }
    }

    @Override
    public void onLoadError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ee778ff3150eeab420245bf7bf6db20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ee778ff3150eeab420245bf7bf6db20", new Class[0], Void.TYPE);
        } else {
            showError();
        }
    }

    @Override
    public void onRetry(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f53fbf4f5bdb349af04d987245ad826d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f53fbf4f5bdb349af04d987245ad826d", new Class[]{View.class}, Void.TYPE);
        } else {
            loadData();
        }
    }

    /**
     * The title bar back button finishes the page directly, skipping the layered checks in
     * onBackPressed.
     */
    @Override
    public void onGoBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0180f92e661944bacfbb7a9994b63fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0180f92e661944bacfbb7a9994b63fd", new Class[0], Void.TYPE);
            return;
        }
        Logger.debug(TAG, "onGoback");
        finish();
    }

    /**
     * Online cart change. The number is shown only for an increase that came from the item detail
     * page with b true; for example, an increase from another page only redraws the count i.
     */
    @Override
    public void onOperationSuccess(CartOperationResult cartOperationResult, boolean b, int i) {
        if (PatchProxy.isSupport(new Object[]{cartOperationResult, new Byte(b ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, "f0bcb22ca1d78a324f4d62088461f915", 4611686018427387904L, new Class[]{CartOperationResult.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartOperationResult, new Byte(b ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, "f0bcb22ca1d78a324f4d62088461f915", new Class[]{CartOperationResult.class, boolean.class, int.class}, Void.TYPE);
            return;
        }

        boolean isFrom = CartOperationResult.equalFrom(cartOperationResult, "ITEMDETAIL");
        boolean isIncrease = CartOperationResult.equalOpt(cartOperationResult, "INCREASE");
        boolean showNum = isFrom && isIncrease && b;
        footer.updateCartCount(showNum, i);
        Logger.debug(TAG, "onOperationSuccess:" + i);
    }

    @Override
    public void onOperationFailed(CartOperationResult cartOperationResult, String error) {
        if (PatchProxy.isSupport(new Object[]{cartOperationResult, error}, this, changeQuickRedirect, false, "ca50507a1ce68c606dc11bdcd1e61946", 4611686018427387904L, new Class[]{CartOperationResult.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartOperationResult, error}, this, changeQuickRedirect, false, "ca50507a1ce68c606dc11bdcd1e61946", new Class[]{CartOperationResult.class, String.class}, Void.TYPE);
            return;
        }

        // Shows the error text as a toast.
        ToastUtils3.show(error);
        Logger.debug(TAG, "onOperationFailed:");
    }

    /**
     * Offline cart result. It stores the cart and this SKU's quantity; a pending type 15 add is
     * finished by refreshing the page instead of redrawing the count.
     */
    @Override
    public void onCartLoaded(BlgCartData cartData, boolean updateCartIdFlag) {
        if (PatchProxy.isSupport(new Object[]{cartData, new Byte(updateCartIdFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "881d320bcb9cd786049c78ba1854ded2", 4611686018427387904L, new Class[]{BlgCartData.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartData, new Byte(updateCartIdFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "881d320bcb9cd786049c78ba1854ded2", new Class[]{BlgCartData.class, boolean.class}, Void.TYPE);
            return;
        }

        this.cartData = cartData;
        cartCount = countCartItems(cartData);
        if (addToCartPending) {
            // Cleared first so the next cart result goes back to redrawing the footer count.
            addToCartPending = false;
            presenter.refreshOffline(offlineBarCode);
        } else {
            footer.updateCartCount(updateCartIdFlag, cartData.itemCount);
        }
        // When the flag is true, the add button is disabled and shows the added-too text.
        if (updateCartIdFlag) {
            footer.updateAddButton(false, getString(R.string.blg_add_to_cart_too));
        }
        Logger.debug(TAG, "onOpSuccess:" + cartData.itemCount);
    }

    @Override
    public void onCartOperationFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5afcfecab8441d46f3d5213fde412559", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5afcfecab8441d46f3d5213fde412559", new Class[0], Void.TYPE);
            return;
        }
        // Only logged; the footer is left as it was.
        Logger.debug(TAG, "onOpFailed:");
    }

    @NonNull
    @Override
    public String getPageId() {
        //对应的PageId，常量
        return "c_zx3dzen";
    }

    /**
     * Page parameters for the base class. Both keys carry skuId from the intent, not any SKU later
     * switched to.
     */
    @NonNull
    @Override
    public HashMap<String, Object> getParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67038dd9a888351245242d8d9cc280de", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67038dd9a888351245242d8d9cc280de", new Class[0], HashMap.class);
        }
        paramMap.put("sku_id", skuId);
        paramMap.put("spu_id", skuId);
        return paramMap;
    }

    /**
     * A non-null barcode from the intent selects the offline load; otherwise the online load is
     * used.
     */
    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7070de2f7f68528655480dda0322a03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7070de2f7f68528655480dda0322a03", new Class[0], Void.TYPE);
            return;
        }
        if (offlineBarCode != null) {
            presenter.loadOffline(offlineBarCode);
        } else {
            presenter.loadOnline();
        }
    }

    /**
     * Returns this page's SKU quantity from the offline cart, 0 when the cart is null, empty or
     * lacks it. The first match wins.
     */
    private int countCartItems(BlgCartData cartData) {
        if (PatchProxy.isSupport(new Object[]{cartData}, this, changeQuickRedirect, false, "fdb9e505647c87f44e020d282663716b", 4611686018427387904L, new Class[]{BlgCartData.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cartData}, this, changeQuickRedirect, false, "fdb9e505647c87f44e020d282663716b", new Class[]{BlgCartData.class}, Integer.TYPE)).intValue();
        }
        if (cartData == null || cartData.cartItems == null || cartData.cartItems.size() == 0) {
            return 0;
        }
        for (BlgCartItem item : cartData.cartItems) {
            // An item with base items is matched only through them; for example, an item whose
            // base items hold this SKU with count 2 returns 2, even if the item's own skuId is
            // different.
            if (item.baseItems != null && item.baseItems.size() > 0) {
                for (BlgCartItem base : item.baseItems) {
                    if (base.skuId == skuId) {
                        return base.itemCount;
                    }
                }
            } else if (item.skuId == skuId) {
                return item.itemCount;
            }
        }
        return 0;
    }
}
