/*
 * Footer bar of the goods detail page that shows the cart badge, the promotion tip and the
 * add-to-cart and buy buttons, and turns their clicks into calls on a DetailState bound through
 * bindState. After inflation, views are injected from their @From ids and click listeners are
 * attached. bindState must run before clicks or any add, error or count call, because only onClick
 * guards against a null presenter. An add-to-cart press either adds through GoodsSkuHelper and
 * posts an AddToCartEvent, or in subscription mode logs in or sends a subscription request. The
 * addedToCart flag links an add with the next updateCartCount, which then plays one fly animation
 * before showing the new count.
 */
package com.meituan.retail.c.android.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.cart.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.GoodsArrival;
import com.meituan.retail.c.android.model.goods.GoodsData;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.ui.goods.GoodsSkuHelper;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.android.utils.BackClickListener;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.LogUtil;
import com.meituan.retail.android.utils.ResInjector.From;
import com.meituan.retail.android.utils.ResInjector.ViewInjector;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.ToastUtils;

public class GoodsDetailFooter extends RelativeLayout implements View.OnClickListener, GoodsDetailContract.DetailView {
    public static final String TAG = GoodsDetailFooter.class.getSimpleName();
    @From(R.id.iv_shopping_cart_icon)
    private View cartIconView;
    @From(R.id.rl_shopping_cart)
    private RelativeLayout cartLayout;
    @From(R.id.tv_goods_count)
    private TextView goodsCountView;
    @From(R.id.btn_add_to_shopping_cart)
    private Button addToCartButton;
    @From(R.id.tv_goods_detail_promotion_tips)
    private TextView promotionTipsText;
    @From(R.id.tv_goods_buy)
    private TextView buyText;
    private CartAnimationHelper flyAnimator;
    private DetailState presenter;
    /**
     * Set by each add-to-cart press or add, and cleared by updateCartCount once it has started an
     * animation, so one add yields at most one fly animation.
     */
    private boolean addedToCart;
    private OnAddToCartClickListener addToCartListener;

    public interface OnAddToCartClickListener {
        void onAddToCartClick();
    }

    public GoodsDetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        addedToCart = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Injection must come before setupClickListeners, which dereferences the injected views.
        ViewInjector.inject(this);

        setupClickListeners();
    }

    private void setupClickListeners() {
        cartIconView.setOnClickListener(new BackClickListener(this));
        cartLayout.setOnClickListener(new BackClickListener(this));
        addToCartButton.setOnClickListener(new BackClickListener(this));
        buyText.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before bindState are logged and dropped.
        if (presenter == null) {
            Log.w(TAG, "GoodsDetailPresenter is null");
            return;
        }

        // The cart icon and the cart layout send the same request with finishMode 5; the buy text
        // sends finishMode 15.
        if (cartIconView == v) {
            GoodsDetailContract.DetailRequest request = new GoodsDetailContract.DetailRequest();
            request.finishMode = 5;
            presenter.sendRequest(request);
        } else if (addToCartButton == v) {
            // The external listener is told of every press, even when no item ends up added.
            if (null != addToCartListener) {
                addToCartListener.onAddToCartClick();
            }
            // 加入购物车
            if (presenter.isSkuSelectable() && presenter.getGoodsId() != -1 && null != presenter.getSelectedSku()
                    && !presenter.getSelectedSku().isOffLine) {

                // Reached only when the SKU is selectable, the goods id is not -1, and the
                // selected SKU exists and is not offline; otherwise only the position below is
                // recorded.
                addToCart(presenter.getGoodsId(), presenter.getSkuCode(), presenter.shouldMergeCart());
            }
            // The button's window position is stored on the presenter and addedToCart is set
            // whether or not an add happened.
            int[] location = new int[2];
            addToCartButton.getLocationInWindow(location);
            presenter.setCartLocation(location[0], location[1]);
            addedToCart = true;
        } else if (cartLayout == v) {
            GoodsDetailContract.DetailRequest request = new GoodsDetailContract.DetailRequest();
            request.finishMode = 5;
            presenter.sendRequest(request);
        } else if (buyText == v) {
            // 立即购买
            GoodsDetailContract.DetailRequest request = new GoodsDetailContract.DetailRequest();
            request.finishMode = 15;
            presenter.sendRequest(request);
        }
    }

    /**
     * 商品加入购物车
     *
     * @param goodsId 商品 ID
     */
    public void addToCart(long goodsId) {
        // "-1" is the skuCode value that makes the three-argument overload call
        // GoodsSkuHelper.addToCart with the goods id alone.
        addToCart(goodsId, "-1", false);
    }

    /**
     * 商品加入购物车
     *
     * @param goodsId   商品 ID
     * @param skuCode   要添加的商品的 sku code
     * @param skuMerged 是否同规格合并
     */
    public void addToCart(long goodsId, String skuCode, boolean skuMerged) {
        // Without online subscription the item is added; the event is posted only when
        // GoodsSkuHelper reports success, but addedToCart and the statistics are set either way.
        // The statistics use presenter.getGoodsId(), not the goodsId argument.
        if (!presenter.isOnlineSubscription()) {
            boolean addSuccess;
            if ("-1".equals(skuCode)) {
                addSuccess = GoodsSkuHelper.addToCart(goodsId);
            } else {
                addSuccess = GoodsSkuHelper.addToCart(goodsId, skuCode, skuMerged);
            }
            if (addSuccess) {
                BusProvider.getInstance().post(new AddToCartEvent(addToCartButton));
            }
            addedToCart = true;
            //非订阅正常加购打点
            DetailStatistics.trackAddToCart(presenter.getGoodsId(), presenter.getPageId(), presenter.getSourceType());
            LogUtil.d(TAG, "add to cart: online subscription false");

        } else if (presenter.isOnlineSubscription()) {
            if (!UserSession.getInstance().isLogin()) {
                // When not logged in, only login is started here, so the user has to press again
                // after logging in.
                UserSession.getInstance().login(RetailApplication.getInstance());
            } else {
                if (presenter.isSubscribed()) {
                    DetailStatistics.trackSubscribed();
                    LogUtil.d(TAG, "add to cart: online substatus true");
                } else {
                    DetailStatistics.trackUnsubscribed();
                    LogUtil.d(TAG, "add to cart: online substatus false");
                }
                // Passes 2 when already subscribed and 1 otherwise, together with the presenter's
                // subscription id and goods id.
                presenter.sendSubscription(presenter.getSubscriptionId(), presenter.getGoodsId(), presenter.isSubscribed() ? 2 : 1);
                LogUtil.d(TAG, "add to cart: online subscription true");
            }
        }
    }

    /**
     * 按选中 sku 的 strategy 加入购物车，sku 为空或已下线时不处理
     *
     * @param goodsId   商品 ID
     * @param skuCode   要添加的商品的 sku code
     * @param skuMerged 是否同规格合并
     */
    public void addToCartByStrategy(long goodsId, String skuCode, boolean skuMerged) {
        // Same add path as addToCart but without the subscription branch; the statistics record
        // the selected SKU's strategy instead of the source type.
        if (null == presenter.getSelectedSku() || presenter.getSelectedSku().isOffLine) {
            return;
        }
        boolean addSuccess;
        if ("-1".equals(skuCode)) {
            addSuccess = GoodsSkuHelper.addToCart(goodsId);
        } else {
            addSuccess = GoodsSkuHelper.addToCart(goodsId, skuCode, skuMerged);
        }
        if (addSuccess) {
            BusProvider.getInstance().post(new AddToCartEvent(addToCartButton));
        }
        addedToCart = true;

        DetailStatistics.trackAddToCart(presenter.getGoodsId(), presenter.getPageId(), presenter.getSelectedSku().strategy);
    }

    @Override
    public void bindState(DetailState presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Object o) {
        // A GoodsArrival error shows its message and enables the button with a label chosen from
        // presenter.isSubscribed(); an ApiError only shows a toast; any other object is ignored.
        if (o instanceof GoodsArrival) {
            ToastUtils.show((CharSequence) ((GoodsArrival) o).message);
            updateAddToCartButton(true, presenter.isSubscribed() ?
                    addToCartButton.getContext().getString(R.string.goods_detail_shopcart_nosubscription) :
                    addToCartButton.getContext().getString(R.string.goods_detail_shopcart_subscription));
        } else if (o instanceof ApiError) {
            ToastUtils.show((CharSequence) ((ApiError) o).getMessage());
        }
    }

    @Override
    public void bindGoods(GoodsData goods) {
        //check促销tips
        if (goods.tipBar == null || StringUtils.isEmpty(goods.tipBar.text)) {
            // The tip is hidden when tipBar is missing or its text is empty; otherwise it is
            // styled from tipBar and the goods' styleMap.
            promotionTipsText.setVisibility(GONE);
        } else {
            promotionTipsText.setVisibility(VISIBLE);
            Styles.applyStyle(promotionTipsText, goods.tipBar, goods.styleMap);
        }
        //check返回的订阅标记
        if (!goods.subscription) {
            //加车样式由接口决定
            if (goods.sellButton == null) {
                // With no sellButton, the button keeps its previous enabled state and label.
                Log.w(TAG, "加车按钮样式为null 联系后端同学！！！");
            } else {
                LogUtil.d(TAG, "renderStyleButton:" + goods.sellButton.text);
                updateAddToCartButton(goods.sellButton.enable, goods.sellButton.text);
            }

        } else {
            // In subscription mode the button is always enabled, and its label comes from
            // goods.subStatus rather than from the presenter.
            updateAddToCartButton(true, goods.subStatus ?
                    addToCartButton.getContext().getString(R.string.goods_detail_shopcart_nosubscription) :
                    addToCartButton.getContext().getString(R.string.goods_detail_shopcart_subscription));
        }
    }

    public void setGoodsCount(int count) {
        // Zero hides the badge as INVISIBLE, which keeps its layout space; any other value, for
        // example 3, is shown as the text "3".
        if (count == 0) {
            goodsCountView.setVisibility(INVISIBLE);
        } else {
            goodsCountView.setText(String.valueOf(count));
            goodsCountView.setVisibility(VISIBLE);
        }
    }

    public void updateAddToCartButton(boolean enable, String text) {
        // enable is applied even when text is empty, and in that case the old label stays.
        addToCartButton.setEnabled(enable);
        //兼容后台不给文案情况
        if (!TextUtils.isEmpty(text)) {
            addToCartButton.setText(text);
        }
    }

    public void updateCartCount(boolean animate, final int count) {
        // While the presenter reports an animation in progress, the call is dropped entirely, so
        // this count is not shown.
        if (presenter.isAnimating()) {
            return;
        }

        // Animates only when asked to and when an add has happened since the last animation;
        // otherwise the count is set at once.
        if (animate && addedToCart) {
            int[] location = new int[2];
            goodsCountView.getLocationInWindow(location);

            // Created lazily once and reused; the end listener is replaced on every call so that
            // it shows this call's count.
            if (flyAnimator == null) {
                flyAnimator = new CartAnimationHelper(presenter.getActivity());
            }

            flyAnimator.setOnAnimationEndListener(new CartAnimationHelper.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    setGoodsCount(count);
                }
            });

            // Flies the badge drawable from the presenter's cart icon position to the count view's
            // window position; the new count appears only when the animation ends.
            flyAnimator.startAnimation(R.drawable.bg_red_flag_shopping_cart_count,
                    presenter.getCartIconPosition().x, presenter.getCartIconPosition().y,
                    location[0], location[1]
            );

            // Cleared so that later refreshes without a new add update the count directly.
            addedToCart = false;
        } else {
            setGoodsCount(count);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null removes it.
     */
    public void setOnAddToCartClickListener(OnAddToCartClickListener addToCartListener) {
        this.addToCartListener = addToCartListener;
    }
}
