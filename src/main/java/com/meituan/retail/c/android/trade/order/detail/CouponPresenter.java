package com.meituan.retail.c.android.trade.order.detail;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.ShareCouponInfo;
import com.meituan.retail.client.android.utils.OrderEventBus;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/** The coupons a paid order may share: asks the backend for them and shares them where the user picks. */
public class CouponPresenter {
    private final long orderId;
    private final CouponShareCallback callback;
    private final OrderEventBus bus = new OrderEventBus();
    private ShareCouponInfo coupon;

    public CouponPresenter(long orderId, CouponShareCallback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    /** A paid order asks for its share coupon; otherwise the entries stay hidden. */
    public void handlePaySuccess(boolean paid) {
        if (!paid) {
            callback.bindShareCoupon(coupon);
            return;
        }
        RequestExecutor.execute(ServiceLocator.getInstance().getService(OrderApi2.class).getShareCoupon(orderId),
                new RequestExecutor.RequestCallback<ShareCouponInfo>() {
                    @Override
                    public void onSuccess(ShareCouponInfo info) {
                        coupon = info;
                        callback.bindShareCoupon(info);
                    }

                    @Override
                    public void onError(ApiError error) {
                        callback.bindShareCoupon(null);
                    }
                }, bus);
    }

    public void onShareClick() {
        if (coupon != null && coupon.shareable) {
            callback.shareToWeChat(coupon);
        }
    }

    public void shareToWeChat() {
        share(IShareBase.ShareType.WEIXIN_FRIEDN);
    }

    public void shareToMoments() {
        share(IShareBase.ShareType.WEIXIN_CIRCLE);
    }

    private void share(IShareBase.ShareType platform) {
        if (coupon == null) {
            return;
        }
        ShareBaseBean bean = new ShareBaseBean(coupon.title, coupon.title);
        bean.setJumpUrl(coupon.shareUrl);
        bean.setImageUrl(coupon.iconUrl);
        callback.shareToPlatform(platform, bean);
    }

    public void release() {
        bus.unregister();
    }
}
