/*
 * Drives the bottom bar of a goods detail screen. Once inflated, it looks up its child views and
 * routes clicks on the add-to-cart and buy-now buttons to a DetailController set through
 * setPresenter; clicks do nothing until that is set. bindDetail and handleEvent repaint the bar
 * from goods data, subscription results, API errors and similar-goods tips. The add path does one
 * of three things: it toggles a subscription, plays only the cart animation, or calls CartService
 * and then the animation. Animation start points come from the add-to-cart button's window
 * position, and postCartUpdate broadcasts the presenter's current sku and quantity on the shared
 * EventBus. Most methods first ask the patch proxy whether a replacement is installed and, if so,
 * hand the call to it instead of running their own body.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.statistics.GoodsDetailTracker;
import com.meituan.retail.c.android.goodsdetail.model.goods.SimilarTip;
import com.meituan.retail.c.android.goodsdetail.utils.Styles;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsOperationResult;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.client.android.utils.ClickHandler;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements the title bar view contract, so the presenter reaches this bar through setPresenter,
 * bindDetail and handleEvent.
 */
public class GoodsDetailFooter extends RelativeLayout implements View.OnClickListener, TitleBarContract.TitleBarView {
    public static final String TAG = "GoodsDetailFooter";
    /**
     * Patch hook consulted by the guarded methods; while it yields no redirect, each of them runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView promotionTipsView;
    private Button addToCartButton;
    private LinearLayout footerLayout;
    private TextView buyNowButton;
    /**
     * Optional; when set and canAddToCart returns true, addToCart plays an extra cart animation
     * before attempting the cart call.
     */
    private AddToCartListener addToCartClickListener;
    private ConstraintLayout similarLayout;
    private TextView similarText;
    /**
     * Null until setPresenter; onClick and onSimilarClick drop work while it is null, but
     * postCartUpdate, addItemToCart, handleEvent and handleSubscription call it directly, so it
     * must be set before they run.
     */
    private DetailController presenter;

    /**
     * Lets the host gate only the extra animation step in addToCart; it has no say over whether
     * the cart call itself happens.
     */
    public interface AddToCartListener {
        boolean canAddToCart();
    }

    public GoodsDetailFooter(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Here the redirect runs in addition to super, with nothing after it to skip; views are
        // looked up later, in onFinishInflate.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "570d4ed79af6e823ba86465668bc9c04", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "570d4ed79af6e823ba86465668bc9c04", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onFinishInflate() {
        // Child views exist only once inflation finishes, so view lookup waits for this callback
        // rather than the constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22c071d3d65eb3c76de0f3897b655a76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22c071d3d65eb3c76de0f3897b655a76", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78f033559b35a85b59646df3476ce4f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78f033559b35a85b59646df3476ce4f2", new Class[0], Void.TYPE);
        } else {
            // The lookups assume the inflated layout holds these ids; addToCartButton is used
            // unconditionally, while buyNowButton is null-checked here and in setBuyNowButton
            // because a layout may lack it.
            promotionTipsView = (TextView) findViewById(R.id.tv_goods_detail_promotion_tips);
            addToCartButton = (Button) findViewById(R.id.btn_add_to_shopping_cart);
            footerLayout = (LinearLayout) findViewById(R.id.rl_goods_detail_footer);
            buyNowButton = (TextView) findViewById(R.id.btn_buy_goods_now);
            similarLayout = (ConstraintLayout) findViewById(R.id.tv_goods_detail_similar_layout);
            similarText = (TextView) findViewById(R.id.tv_goods_detail_similar_text);
            // Both buttons reach onClick through a ClickHandler wrapping this view.
            addToCartButton.setOnClickListener(new ClickHandler(this));
            if (buyNowButton != null) {
                buyNowButton.setOnClickListener(new ClickHandler(this));
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dc64bcd775c028f2bdd919402210faf0", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dc64bcd775c028f2bdd919402210faf0", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Clicks before setPresenter are logged and dropped, which keeps the presenter calls on
        // the add and buy paths from running without one.
        if (null == presenter) {
            Log.w(TAG, "GoodsDetailPresenter is null");
            return;
        } else {
            // Dispatch is by view id; any other id falls through with no action.
            int id = v.getId();
            if (id == R.id.btn_add_to_shopping_cart) {
                addToCart(v);
            } else if (id == R.id.btn_buy_goods_now) {
                buyNow();
            }
        }
    }

    private void buyNow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c229734d367583e48d4355a129f998c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c229734d367583e48d4355a129f998c", new Class[0], Void.TYPE);
            return;
        }
        // Buy now is not handled here but forwarded to the presenter as a title-bar click event of
        // type 15.
        TitleBarContract.ClickEvent clickEvent = new TitleBarContract.ClickEvent();
        clickEvent.type = 15;
        presenter.handleClick(clickEvent);
    }

    /**
     * The checks run in a fixed order: subscription mode takes the click first, then a Boolean
     * view tag, and only then the real cart add.
     */
    private void addToCart(@NonNull final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "40a4554e0fc902b23e44887d5792b6b8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "40a4554e0fc902b23e44887d5792b6b8", new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (handleSubscription()) {
            return;
        }

        if (handleViewTag(v)) {
            return;
        }

        // With no goods detail loaded nothing happens at all, not even the animation.
        final GoodsDetail goodsDetail = presenter.getGoodsDetail();
        if (goodsDetail != null) {
            // 扩展加车动画接口
            if (addToCartClickListener != null && addToCartClickListener.canAddToCart()) {
                // This listener-gated animation can fire on its own even when the cart call below
                // is skipped.
                sendCartAnimationPosition();
            }
            long goodsId = presenter.getSkuId();
            // Adds only for a known sku (not -1), goods not offline, presenter allowing adds and
            // process false; for example, an offline item gets at most the listener animation
            // above.
            if (goodsId != -1 && !goodsDetail.isOffLine && presenter.isAddToCartAvailable() && !goodsDetail.process) {
                CartService.addToCart(goodsId, presenter.getAddToCartData());
                sendCartAnimationPosition();
            }
        }
    }

    private boolean handleViewTag(@NonNull View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7c68a8f9fa3fd60bbdf5f9e166ff2034", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7c68a8f9fa3fd60bbdf5f9e166ff2034", new Class[]{View.class}, Boolean.TYPE);
        }

        // A Boolean tag marks an add that only needs the animation
        if (v.getTag() instanceof Boolean) {
            // Clearing the tag makes it one-shot, so the next click on the same view goes through
            // the full add path.
            v.setTag(null);
            sendCartAnimationPosition();
            return true;
        }
        return false;
    }

    private void sendCartAnimationPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f8fcece83925d17a7283be49d2b3ba8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f8fcece83925d17a7283be49d2b3ba8", new Class[0], Void.TYPE);
            return;
        }
        // Example: button left edge at window x 100 and width 80 gives x 140, its horizontal
        // center; y stays at the button's top edge.
        int[] location = new int[2];
        addToCartButton.getLocationInWindow(location);
        location[0] += (addToCartButton.getWidth() / 2);
        presenter.startCartAnimation(location[0], location[1]);
    }

    public void postCartUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "986d2453ce2740d014a0eff87536471a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "986d2453ce2740d014a0eff87536471a", new Class[0], Void.TYPE);
            return;
        }
        // Sku and quantity are read from the presenter's current state, so this should follow the
        // presenter recording the add.
        DetailController.PresenterState state = presenter.getState();
        EventBus.getInstance().post(new com.meituan.retail.c.android.model.event.CartUpdateEvent(state.skuId, state.quantity));
    }

    /**
     * Returns true when it consumed the click, which stops addToCart; it returns false only
     * outside subscription mode.
     */
    private boolean handleSubscription() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f9ca153736141ba1b208d55329dd47e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f9ca153736141ba1b208d55329dd47e", new Class[0], Boolean.TYPE);
        }

        if (!presenter.isSubscriptionMode()) {
            return false;
        }

        // 没登录就先登录
        if (!RetailAccountManager.getInstance().isLogin()) {
            // Login is started and the click ends here; nothing is subscribed, so the user has to
            // tap again after logging in.
            RetailAccountManager.getInstance().login();
            return true;
        }

        // Reads the current state: when already subscribed the click is reported as a cancel and
        // sent with type 2, otherwise as a subscribe with type 1.
        boolean willSubscribe = presenter.isSubscribed();
        if (willSubscribe) {
            GoodsDetailTracker.reportCancelSubscribe();
        } else {
            GoodsDetailTracker.reportSubscribe();
        }

        long poiId = presenter.getPoiId();
        long skuId = presenter.getSkuId();

        int type = willSubscribe ? 2 : 1;

        // 执行预约逻辑
        presenter.changeSubscription(poiId, skuId, type);

        return true;
    }

    public void addItemToCart(@NonNull GoodsItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3d166a64e24017c7f51f5f822744b916", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3d166a64e24017c7f51f5f822744b916", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }

        // Items are added only while goods are loaded and not offline; the completion callback
        // does nothing.
        GoodsDetail goodsDetail = presenter.getGoodsDetail();
        if (null != goodsDetail && !goodsDetail.isOffLine) {
            CartService.addGoodsItem(item, new ICartManager.AddCartCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void setPresenter(final DetailController presenter) {
        this.presenter = presenter;
    }

    /**
     * EventBus entry point for operation results, sharing handleEvent with events the presenter
     * delivers.
     */
    public void onEvent(@NonNull GoodsOperationResult event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "9bf0eeae570a7be7e767eebaa1bff4d1", 4611686018427387904L, new Class[]{GoodsOperationResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "9bf0eeae570a7be7e767eebaa1bff4d1", new Class[]{GoodsOperationResult.class}, Void.TYPE);
        } else {
            handleEvent(event);
        }
    }

    @Override
    public void handleEvent(final Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "5cc582ee470deb29c942e72c5af8c503", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "5cc582ee470deb29c942e72c5af8c503", new Class[]{Object.class}, Void.TYPE);
            return;
        }

        // Event types other than these three are ignored.
        if (event instanceof GoodsOperationResult) {
            ToastUtils2.show(((GoodsOperationResult) event).message);

            //#############################处理预约按钮状态#############################
            int buttonTextStringId = presenter.isSubscribed() ? R.string.goods_detail_already_set_goods_subscription : R.string.goods_detail_set_goods_subscription;
            // The button is re-enabled each time, with text chosen from the presenter's
            // subscription flag as it stands when the result arrives.
            setAddToCartButton(true, getContext().getString(buttonTextStringId));
        } else if (event instanceof ApiError) {
            ToastUtils2.show(((ApiError) event).getErrorMessage());
        } else if (event instanceof SimilarTip) {
            bindSimilarTip((SimilarTip) event);
        }
    }

    private void bindSimilarTip(SimilarTip tipBar) {
        if (PatchProxy.isSupport(new Object[]{tipBar}, this, changeQuickRedirect, false, "2eea05b556f13b75fc77fd3b495d5fbd", 4611686018427387904L, new Class[]{SimilarTip.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tipBar}, this, changeQuickRedirect, false, "2eea05b556f13b75fc77fd3b495d5fbd", new Class[]{SimilarTip.class}, Void.TYPE);
        } else {
            // Only styles the text and wires the tap; making the row visible is left to
            // showSimilarLayout.
            Styles.bindStyleText(similarText, tipBar.tipBar, tipBar.styleMap);
            similarLayout.setOnClickListener(view -> onSimilarClick(view));
        }
    }

    private void onSimilarClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "da866b4f5a7240f8d3cc23b753cba65b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "da866b4f5a7240f8d3cc23b753cba65b", new Class[]{View.class}, Void.TYPE);
        } else if (presenter != null) {
            presenter.showSimilarGoods();
        }
    }

    public void showSimilarLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc467e4ca1384078a65848d16703fe52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc467e4ca1384078a65848d16703fe52", new Class[0], Void.TYPE);
        } else {
            // The similar row and the promotion tip take turns: showing this row hides the tip,
            // and bindDetail hides the row when it shows the tip.
            similarLayout.setVisibility(VISIBLE);
            promotionTipsView.setVisibility(GONE);
        }
    }

    public int getBottomBtnHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "087d9c03007373fe59f867b66c708d9f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "087d9c03007373fe59f867b66c708d9f", new Class[0], Integer.TYPE);
        } else {
            // Falls back to this view's measured height when the footer row is missing; either
            // value is 0 before the first layout pass.
            return null != footerLayout ? footerLayout.getHeight() : getMeasuredHeight();
        }
    }

    @Override
    public void bindDetail(final GoodsDetail data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "eda6fa81d55b58df22855f7422689245", 4611686018427387904L, new Class[]{GoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "eda6fa81d55b58df22855f7422689245", new Class[]{GoodsDetail.class}, Void.TYPE);
            return;
        }

        // The promotion tip shows only when tipBar has text and the goods are not both
        // subscription-enabled and subscribed; for example, enabled true and subscribed false
        // shows the tip and hides the similar row.
        boolean subscribeEnable = data.subscriptionEnabled;
        boolean subscribed = data.subscribed;

        if (null != data.tipBar && !StringUtils.isEmpty(data.tipBar.text)) {
            if (subscribeEnable && subscribed) {
                promotionTipsView.setVisibility(GONE);
            } else {
                promotionTipsView.setVisibility(VISIBLE);
                similarLayout.setVisibility(GONE);
                Styles.bindStyleText(promotionTipsView, data.tipBar, data.styleMap);
            }
        } else {
            promotionTipsView.setVisibility(GONE);
        }

        // A null sellButton or buyNowButton leaves that button as it was from the previous bind.
        if (null != data.sellButton) {
            setAddToCartButton(data.sellButton.enable, data.sellButton.text);
            Log.w(TAG, "改变加车按钮样式");
        }

        if (null != data.buyNowButton) {
            // Text is passed as null, so only the enabled state changes and the current label
            // stays.
            setBuyNowButton(data.buyNowButton.enable, null);
        }
    }

    public void setAddToCartButton(boolean enabled, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, "49f335df560bdb58f37eba13b0708230", 4611686018427387904L, new Class[]{boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, "49f335df560bdb58f37eba13b0708230", new Class[]{boolean.class, String.class}, Void.TYPE);
        } else {
            // The enabled flag is always applied, but null or empty text keeps the existing label.
            addToCartButton.setEnabled(enabled);

            if (!TextUtils.isEmpty(text)) {
                addToCartButton.setText(text);
            }
        }
    }

    public void setBuyNowButton(boolean enabled, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, "dc7069b9f3ff85968ea4f6682b0a8de1", 4611686018427387904L, new Class[]{boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false, "dc7069b9f3ff85968ea4f6682b0a8de1", new Class[]{boolean.class, String.class}, Void.TYPE);
        } else if (buyNowButton != null) {
            buyNowButton.setEnabled(enabled);
            if (!TextUtils.isEmpty(text)) {
                buyNowButton.setText(text);
            }
        }
    }

    public void setOnAddToCartClickListener(AddToCartListener listener) {
        addToCartClickListener = listener;
    }

    // What the goods detail page asks of its footer

    public void setCartButton(boolean enabled, String text) {
        // Same behaviour as setAddToCartButton, including keeping the label for empty text.
        setAddToCartButton(enabled, text);
    }

    public void setSecondaryButton(boolean enabled, String text) {
        // Same as setBuyNowButton, so it does nothing when the layout lacks that button.
        setBuyNowButton(enabled, text);
    }

    /** An add went into the cart: the others are told the cart changed. */
    public void showAddSuccess() {
        // Without a presenter nothing is posted, since postCartUpdate reads the presenter's state.
        if (presenter != null) {
            postCartUpdate();
        }
    }

    public void addGoodsItem(GoodsItem item) {
        // The loaded and offline checks of addItemToCart apply unchanged.
        addItemToCart(item);
    }

    public void showSubscribeStatus(GoodsOperationResult result) {
        // Goes through handleEvent, so the result's message is toasted and the subscription button
        // text is reset.
        handleEvent(result);
    }

    /** Back to the goods' own buttons after a panel changed them. */
    public void restoreState() {
        // Re-runs bindDetail on the presenter's current goods, undoing any button text or enabled
        // state set since; it does nothing while either is missing.
        if (presenter != null && presenter.getGoodsDetail() != null) {
            bindDetail(presenter.getGoodsDetail());
        }
    }
}
