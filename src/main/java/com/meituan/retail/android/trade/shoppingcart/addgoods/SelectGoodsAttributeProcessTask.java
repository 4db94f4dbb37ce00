/*
 * Turns a cart request into a cart operation or a spec selection. A request with no goods fails,
 * and one with any sku entries is converted directly. One with a single grouped goods item either
 * gets its attribute added to a cart operation built from the request's cart, or opens a
 * SpecSelectorFragment on the resumed activity. In the selector case the answer comes later, when
 * the fragment's listener calls finishSelection, which reports to the callback, shows any toast
 * and removes the fragment.
 */
package com.meituan.retail.android.trade.shoppingcart.addgoods;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.c.android.model.cart.GoodsAttribute;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartConverter;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGoodsAttributeProcessTask {
    public static ChangeQuickRedirect patchRedirect;

    public void process(CartRequest cartRequest, AddGoodsCallback callback) {
        boolean isHitSpec;
        Object[] objArr = {cartRequest, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // A supporting patch redirect replaces the whole body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14ead2eb9bb692524679b3480a681f24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14ead2eb9bb692524679b3480a681f24");
            return;
        }
        // Null and empty maps both count as 0, so one goods entry with a null sku map gives 1 and
        // 0 and reaches the single-item branch.
        int skuGroupIdSize = (cartRequest.getGoodsMap() == null || cartRequest.getGoodsMap().size() == 0) ? 0 : cartRequest.getGoodsMap().size();
        int skuIdSize = (cartRequest.getSkuMap() == null || cartRequest.getSkuMap().size() == 0) ? 0 : cartRequest.getSkuMap().size();
        if (skuGroupIdSize + skuIdSize == 0) {
            callback.onError(new RuntimeException("have no goods"));
        } else if (skuIdSize > 0 || skuGroupIdSize == 0) {
            callback.onSuccess(ShoppingCartConverter.toCartOpt(cartRequest));
        } else if (skuGroupIdSize == 1) {
            GoodsItem goodsItem = cartRequest.getGoodsMap().keySet().iterator().next();
            CartOpt originOpt = cartRequest.getCart();
            GoodsAttribute attribute = cartRequest.getGoodsMap().get(goodsItem);
            // The spec selector is only shown for choosable goods whose attribute carries no service infos
            isHitSpec = goodsItem.choiceEnable;
            if (!(attribute == null || CollectionUtils.isEmpty(attribute.getServiceInfos()))) {
                isHitSpec = false;
            }
            if (isHitSpec) {
                // A JSONException is only printed, so the selector still opens with whatever
                // fields were set before it.
                JSONObject params = new JSONObject();
                JSONObject trackParam = new JSONObject();
                try {
                    params.put("poiId", PoiManager.getInstance().getPoiId2());
                    params.put("skuId", goodsItem.skuId);
                    trackParam.put("cid", ReportConfig.getInstance().getCid());
                    trackParam.put("bid", cartRequest.getRequestFrom());
                    params.put("trackParam", trackParam);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The fragment is hosted by the resumed activity, which must be a
                // FragmentActivity; otherwise the method only logs it and returns.
                Activity activity = ApplicationStatusHelper.getInstance().getResumedActivity();
                if (activity == null || !(activity instanceof FragmentActivity)) {
                    Logger2.info("SelectGoodsAttributeProcessTask", "hold activity is " + activity);
                    return;
                }
                SpecSelectorFragment fragment = SpecSelectorFragment.newInstance(params.toString());
                // The listener keeps this callback, activity and fragment so that finishSelection
                // can later report to the same caller and remove this same fragment.
                fragment.setCallback(SpecSelectResultListener.create(callback, activity, fragment));
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "fakeFragment").commitAllowingStateLoss();
                return;
            }
            // Without the selector, the attribute is stamped with the goods' sku id and the
            // request's tag before it is added.
            CartOpt opt = CartOpt.build(originOpt);
            if (attribute != null) {
                attribute.setSkuId(goodsItem.skuId);
                attribute.setBusinessID(cartRequest.getTag());
            }
            opt.addGoodsAttribute(attribute);
            callback.onSuccess(opt);
        } else {
            // Two or more grouped goods items throw here instead of reaching the callback.
            throw new RuntimeException("等native切换MRN，暂只支持单商品规格弹窗");
        }
    }

    /**
     * Success calls onSuccess with a null cart operation and failure calls onCancel. A non-empty
     * toast is then shown, and the fragment is removed with a commit that tolerates state loss.
     * The activity must be a FragmentActivity, or the cast throws.
     */
    public static void finishSelection(AddGoodsCallback callback, Activity activity, SpecSelectorFragment fragment, boolean isSuccess, String toastMsg) {
        Object[] objArr = {callback, activity, fragment, new Byte(isSuccess ? (byte) 1 : 0), toastMsg};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b14f393f25ebc5e4be57400be4699120", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b14f393f25ebc5e4be57400be4699120");
            return;
        }
        if (isSuccess) {
            callback.onSuccess((CartOpt) null);
        } else {
            callback.onCancel();
        }
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastUtils2.showActivityToastMessage(activity, toastMsg);
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
