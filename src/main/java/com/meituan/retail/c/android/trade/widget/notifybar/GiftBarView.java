/*
 * Shows a gift offer bar for the shopping cart and turns the user's choice into cart or server
 * calls. bindGift stores the gift and either hides the bar or fills its picture and text. Each
 * change in visibility runs through the overridden setVisibility, which attaches a slide
 * animation. A tap on the "need" button sends an add-to-cart request for the gift's SKU. A tap on
 * the "no need" button hides the bar and sends an ignore-gift request. Both taps read the gift
 * kept by the last bindGift, so bindGift must run with a non-null gift before either button is
 * tapped.
 */
package com.meituan.retail.c.android.trade.widget.notifybar;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.spi.trade.shoppingcart.AddGoodsRequest;
import com.meituan.retail.c.android.trade.service.OrderRequestService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.shoppingcart.CartGift;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.client.android.utils.SilentSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

public class GiftBarView extends ConstraintLayout implements View.OnClickListener {
    private SimpleDraweeView photoView;
    private TextView descView;
    private TextView needView;
    private TextView noNeedView;
    /**
     * Equals the 500 ms hard-coded in createHideAnimation and createShowAnimation; changing this
     * constant does not change those durations.
     */
    public static final int animationDuration = 500;
    /**
     * Holds the last value passed to bindGift, null included. onClick and dismissPromotion read
     * its skuId, promotionId and promotionType.
     */
    private CartGift gift;
    /**
     * Every method first passes this field to PatchProxy.isSupport. When that returns true, the
     * call goes to PatchProxy.accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    public GiftBarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "f096f46e4ea34acaa02bdd090e6504f1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "f096f46e4ea34acaa02bdd090e6504f1", new Class[]{Context.class}, Void.TYPE);
        } else {
            // init() runs only on the non-dispatched path; the child view fields are set nowhere
            // else.
            init();
        }
    }

    public GiftBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "cc016a525899ce20feab98e3926fdf7f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "cc016a525899ce20feab98e3926fdf7f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public GiftBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "c2688285fc08aa2ed64d48fba7a9b655", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "c2688285fc08aa2ed64d48fba7a9b655", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "84b15690874feb76844cae8de2caffdd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "84b15690874feb76844cae8de2caffdd", new Class[0], Void.TYPE);
            return;
        }
        // Passing this as the root attaches the inflated children directly to the bar, which the
        // findViewById lookups below rely on.
        inflate(getContext(), TradeResources.Layout2.trade_view_gift_bar, this);
        setBackgroundResource(TradeResources.TradeColors.skin_theme_tips_background_color);
        setFocusable(true);
        photoView = (SimpleDraweeView) findViewById(TradeResources.Id.sdv_pic);
        descView = (TextView) findViewById(TradeResources.Id.tv_desc);
        needView = (TextView) findViewById(TradeResources.Id.tv_need);
        noNeedView = (TextView) findViewById(TradeResources.Id.tv_no_need);
        // Both buttons share onClick, which tells them apart by view id.
        needView.setOnClickListener(this);
        noNeedView.setOnClickListener(this);
    }

    public void bindGift(CartGift gift) {
        if (PatchProxy.isSupport(new Object[]{gift}, this, quickRedirect, false, "84ac74f5489e43f35fab35bac364b8f8", 4611686018427387904L, new Class[]{CartGift.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gift}, this, quickRedirect, false, "84ac74f5489e43f35fab35bac364b8f8", new Class[]{CartGift.class}, Void.TYPE);
            return;
        }
        // The gift is stored before the null check, so binding null also drops the previous gift.
        this.gift = gift;
        if (gift == null) {
            // Goes through the overridden setVisibility, so a bar that was showing slides down
            // instead of disappearing at once.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ImageLoader.load(photoView, gift.pic);
        descView.setText(gift.showMsg);
        Map<String, Object> lab = new HashMap<>();
        lab.put("sku_id", gift.skuId);
        // Reports the view event, keyed by sku_id, on every non-null bind, including a second bind
        // of the same gift.
        Analytics.reportView("b_chaoshi_o9xwy8vb_mv", lab);
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "8ddd7a17636a639dd205819a07ccfae6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "8ddd7a17636a639dd205819a07ccfae6", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            // 8 is View.GONE. Any other value, INVISIBLE included, gets the show animation. The
            // animation is attached after super.setVisibility has already changed the state.
            setAnimation(visibility == 8 ? createHideAnimation() : createShowAnimation());
        }
    }

    public TranslateAnimation createHideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4cbe76bfe23a8544c375e23f49203d68", 4611686018427387904L, new Class[0], TranslateAnimation.class)) {
            return (TranslateAnimation) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4cbe76bfe23a8544c375e23f49203d68", new Class[0], TranslateAnimation.class);
        }
        // Type 1 is Animation.RELATIVE_TO_SELF, so Y moves from 0 to 1.0 of the view's own height
        // while X stays at 0. For example, a 120 px bar slides 120 px down over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    public TranslateAnimation createShowAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6b55302d0e9b12ce07f7f0630e01d0eb", 4611686018427387904L, new Class[0], TranslateAnimation.class)) {
            return (TranslateAnimation) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6b55302d0e9b12ce07f7f0630e01d0eb", new Class[0], TranslateAnimation.class);
        }
        // This is the reverse of the hide animation: the bar starts one own-height below its place
        // and slides up to offset 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "bcde7d1ff8fa2e06dcb606575b7bdddd", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "bcde7d1ff8fa2e06dcb606575b7bdddd", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int i = v.getId();
        // The "need" path asks the cart manager to increase the gift SKU under the gift's
        // promotion, passing null as the second argument. The bar itself stays visible.
        if (i == TradeResources.Id.tv_need) {
            AddGoodsRequest req = new AddGoodsRequest.Builder().setSource("CART").setOperation("INCREASE").setPromotionId(Long.valueOf(this.gift.promotionId)).addSku(this.gift.skuId, "", this.gift.promotionType).build();
            ShoppingCartManager.getInstance().addGoods(req, null);
            Map<String, Object> lab = new HashMap<>();
            lab.put("sku_id", this.gift.skuId);
            Analytics.reportClick("b_chaoshi_f6pz4mek_mc", lab);
        } else if (i == TradeResources.Id.tv_no_need) {
            // The bar is hidden first, then the server is told to ignore the gift. setVisibility
            // leaves this.gift unchanged, so dismissPromotion and the report below still read it.
            setVisibility(View.GONE);
            dismissPromotion();
            Map<String, Object> lab2 = new HashMap<>();
            lab2.put("sku_id", this.gift.skuId);
            Analytics.reportClick("b_chaoshi_9j6t2gwp_mc", lab2);
        }
    }

    private void dismissPromotion() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0853c9c5376ddb432c1929526ddf2e66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0853c9c5376ddb432c1929526ddf2e66", new Class[0], Void.TYPE);
            return;
        }
        // The ignoreGift call is subscribed on the io scheduler, and its result goes only to
        // SilentSubscriber. Nothing in this view reacts to it, so the bar stays hidden whatever
        // the request returns.
        ServiceLocator.getInstance().getService(OrderRequestService.class).ignoreGift(this.gift.promotionId, this.gift.skuId).subscribeOn(Schedulers.io()).subscribe(new SilentSubscriber());
    }
}
