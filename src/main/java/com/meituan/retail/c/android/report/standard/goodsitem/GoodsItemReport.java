/*
 * Maps a GoodsItem onto GoodsItemParams and either returns the resulting map or sends it through
 * Reporter2.reportDefault under a caller-given cid. The public overloads form chains that fill
 * missing arguments with -1 (buildParams to buildParamsWithIndex to buildParamsWithSkuId, and
 * report to reportWithSkuId), and all of them end in createParams, where the item's fields are
 * read. A -1 index or origin id is reported by GoodsItemParams as an empty string, and each method
 * first offers its call to PatchProxy.
 */
package com.meituan.retail.c.android.report.standard.goodsitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.RecReasonVO;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class GoodsItemReport {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static Map<String, Object> buildParams(@NonNull GoodsItem goodsItem, @Nullable Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, extras}, null, changeQuickRedirect, true, "d6c25396ca2098f328c13658f4b9d8f3", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{goodsItem, extras}, null, changeQuickRedirect, true, "d6c25396ca2098f328c13658f4b9d8f3");
        }
        // Index -1 ends up as an empty index_id in the returned map.
        return buildParamsWithIndex(goodsItem, -1, extras);
    }

    @NonNull
    public static Map<String, Object> buildParamsWithIndex(@NonNull GoodsItem goodsItem, int index, @Nullable Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, new Integer(index), extras}, null, changeQuickRedirect, true, "549b0eb9a43a52a8073edcabfd581333", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(index), extras}, null, changeQuickRedirect, true, "549b0eb9a43a52a8073edcabfd581333");
        }
        // Origin id -1 leaves the builder's default in place, so origin_sku_id comes out as "".
        return buildParamsWithSkuId(goodsItem, index, -1, extras);
    }

    @NonNull
    public static Map<String, Object> buildParamsWithSkuId(@NonNull GoodsItem goodsItem, int index, long originSkuId, @Nullable Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{goodsItem, new Integer(index), new Long(originSkuId), extras}, null, changeQuickRedirect, true, "638ada83908c30e4856a96503887121b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(index), new Long(originSkuId), extras}, null, changeQuickRedirect, true, "638ada83908c30e4856a96503887121b");
        }
        return createParams(goodsItem, index, originSkuId, extras);
    }

    /**
     * Like reportWithSkuId without an origin id; indexId is passed through unchanged, so a caller
     * wanting an empty index_id passes -1.
     */
    public static void report(@NonNull String cid, @NonNull GoodsItem goodsItem, int indexId, @Nullable Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{cid, goodsItem, new Integer(indexId), extras}, null, changeQuickRedirect, true, "5fce49027211bdb4bef49cad864229e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cid, goodsItem, new Integer(indexId), extras}, null, changeQuickRedirect, true, "5fce49027211bdb4bef49cad864229e6");
        } else {
            reportWithSkuId(cid, goodsItem, indexId, -1, extras);
        }
    }

    public static void reportWithSkuId(@NonNull String cid, @NonNull GoodsItem goodsItem, int indexId, long originSkuId, @Nullable Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{cid, goodsItem, new Integer(indexId), new Long(originSkuId), extras}, null, changeQuickRedirect, true, "c67c62c958d06cf349e8ac6dd829cd2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cid, goodsItem, new Integer(indexId), new Long(originSkuId), extras}, null, changeQuickRedirect, true, "c67c62c958d06cf349e8ac6dd829cd2c");
        } else {
            // A fresh map is built on every call and handed straight to Reporter2, with any extras
            // already merged over the fixed keys.
            Reporter2.reportDefault(cid, createParams(goodsItem, indexId, originSkuId, extras));
        }
    }

    @NonNull
    private static Map<String, Object> createParams(@NonNull GoodsItem goodsItem, int indexId, long originSkuId, @Nullable Map<String, Object> extras) {
        String price;
        String messageId;
        if (PatchProxy.isSupport(new Object[]{goodsItem, new Integer(indexId), new Long(originSkuId), extras}, null, changeQuickRedirect, true, "8113be6eb8c76da07746439f825556df", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(indexId), new Long(originSkuId), extras}, null, changeQuickRedirect, true, "8113be6eb8c76da07746439f825556df");
        }
        // sku_id comes from the item itself, while the index and origin id come from the caller.
        GoodsItemParams.ParamsBuilder builder = GoodsItemParams.newBuilder(goodsItem.skuId, indexId);
        // image type index: 0 none, 1 image, 2 gif
        int imgIndex = 0;
        // The gif URL is checked first, so an item with both a gif and a picture URL reports index
        // 2 ("gif").
        if (!TextUtils.isEmpty(goodsItem.gifPicUrl)) {
            imgIndex = 2;
        } else if (!TextUtils.isEmpty(goodsItem.picUrl)) {
            imgIndex = 1;
        }
        // Each price string stays "" when its price object is null; a non-null object whose text
        // is null passes null on to the builder.
        String units = "";
        if (goodsItem.sellPrice != null) {
            units = goodsItem.sellPrice.text;
        }
        String showPrice = "";
        if (goodsItem.dashPrice != null) {
            showPrice = goodsItem.dashPrice.text;
        }
        String messageContent = "";
        String messageId2 = "";
        // tips and tips_id both come from recReason: with no recReason both stay ""; with a
        // recReason but no recReasonText, tips is "" while tips_id still takes recReasonId.
        if (goodsItem.recReason != null) {
            if (goodsItem.recReason.recReasonText != null) {
                price = goodsItem.recReason.recReasonText.text;
            } else {
                price = messageContent;
            }
            messageId = goodsItem.recReason.recReasonId;
        } else {
            String str = messageContent;
            messageId = messageId2;
            price = str;
        }
        String memberPrice = "";
        if (goodsItem.memberPrice != null) {
            memberPrice = goodsItem.memberPrice.text;
        }
        // The chain only stores values; the null and -1 handling happens when build() runs the
        // GoodsItemParams constructor, and getParams returns that object's own map.
        return builder.setSaleType(goodsItem.getGoodsItemSellType()).setStyleTags(goodsItem.v2Tags).setImgType(imgIndex).setSalePrice(units).setOriginPrice(showPrice).setTips(price).setTipsId(messageId).setOriginSkuId(originSkuId).setMemberPrice(memberPrice).setExtras(extras).build().getParams();
    }
}
