/*
 * Turns one goods item's reporting fields into a flat string-keyed map. Callers get a
 * ParamsBuilder from newBuilder with the sku id and list index, chain setters, then call build().
 * build() hands the builder to the private constructor, which reads every field back through
 * ParamsBuilder's static getters and writes a fixed set of keys, followed by any extras. Several
 * methods first ask PatchProxy.isSupport and, when it answers true, return
 * PatchProxy.accessDispatch's result instead of running their own body.
 */
package com.meituan.retail.c.android.report.standard.goodsitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsItemParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private Map<String, Object> params;

    private GoodsItemParams(@NonNull ParamsBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "278794b1f74c862079442898d0f828dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "278794b1f74c862079442898d0f828dd");
            return;
        }
        // Every fixed key below is written even when its value is unset, so the key set never
        // depends on which setters were called; only extras can add keys.
        this.params = new HashMap<>();
        // -1 marks an unset id and is reported as an empty value
        long originSkuId = ParamsBuilder.getOriginSkuId(builder);
        // Example: newBuilder(123L, 4) without setOriginSkuId leaves originSkuId at -1, so
        // origin_sku_id is "" while sku_id is 123L autoboxed to Long; the value's type therefore
        // differs between a set id and an unset one.
        if (originSkuId == -1) {
            this.params.put("origin_sku_id", "");
        } else {
            this.params.put("origin_sku_id", originSkuId);
        }
        long skuId = ParamsBuilder.getSkuId(builder);
        if (skuId == -1) {
            this.params.put("sku_id", "");
        } else {
            this.params.put("sku_id", skuId);
        }
        // index_id follows the same -1 rule; GoodsItemReport.buildParams passes -1 here, so its
        // maps carry an empty index_id.
        int indexId = ParamsBuilder.getIndexId(builder);
        if (indexId != -1) {
            this.params.put("index_id", indexId);
        } else {
            this.params.put("index_id", "");
        }
        // Each String field goes through FormatUtils.nullToEmpty because the builder leaves any
        // field whose setter was never called as null.
        this.params.put("sale_type", FormatUtils.nullToEmpty(ParamsBuilder.getSaleType(builder)));
        this.params.put("label", FormatUtils.nullToEmpty(ParamsBuilder.getLabel(builder)));
        this.params.put("tips", FormatUtils.nullToEmpty(ParamsBuilder.getTips(builder)));
        this.params.put("tips_id", FormatUtils.nullToEmpty(ParamsBuilder.getTipsId(builder)));
        this.params.put("img_type", FormatUtils.nullToEmpty(ParamsBuilder.getImgType(builder)));
        this.params.put("sale_price", FormatUtils.nullToEmpty(ParamsBuilder.getSalePrice(builder)));
        this.params.put("origin_price", FormatUtils.nullToEmpty(ParamsBuilder.getOriginPrice(builder)));
        this.params.put("refer_addcar_bid", FormatUtils.nullToEmpty(ParamsBuilder.getReferAddcarBid(builder)));
        this.params.put("member_price", FormatUtils.nullToEmpty(ParamsBuilder.getMemberPrice(builder)));
        // Extras are merged after the fixed keys, so an entry whose key matches one of them, such
        // as sku_id, replaces the value computed above; a null or empty map adds nothing.
        Map extras = ParamsBuilder.getExtras(builder);
        if (extras != null && !extras.isEmpty()) {
            this.params.putAll(extras);
        }
    }

    /**
     * Returns the constructor's own map rather than a copy, so a caller that edits the result
     * changes what any other holder of this object sees.
     */
    @NonNull
    public Map<String, Object> getParams() {
        return this.params;
    }

    /**
     * The GoodsItemParams constructor is private, so a builder from here (or from the public
     * ParamsBuilder constructor) followed by build() is the only way to get an instance.
     */
    @NonNull
    public static ParamsBuilder newBuilder(long skuId, int index) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(index)}, null, changeQuickRedirect, true, "5909c6bd11cb8285396ce5f299605654", 4611686018427387904L)) {
            return (ParamsBuilder) PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(index)}, null, changeQuickRedirect, true, "5909c6bd11cb8285396ce5f299605654");
        }
        return new ParamsBuilder(skuId, index);
    }

    /**
     * Mutable, chainable holder: each setter stores one value and returns this. Nothing is
     * defaulted or formatted until build() passes the builder to the GoodsItemParams constructor,
     * and one builder can be built more than once, each call producing a new map from its current
     * fields.
     */
    public static class ParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String[] saleTypeNames = {"onSale", "preSell", "soldOut", "soldOutRemind", "", "findSimilar"};
        /**
         * Indexed by setImgType; index 0 maps to an empty name.
         */
        private static final String[] imgTypeNames = {"", "image", "gif"};
        /**
         * Kept by reference, so changes the caller makes to its map before build() show up in the
         * result.
         */
        private Map<String, Object> extras;
        private int indexId;
        private String label;
        private String memberPrice;
        private String originPrice;
        private long originSkuId;
        private String referAddcarBid;
        private String salePrice;
        private long skuId;
        private String tips;
        private String tipsId;
        private String imgType;
        private String saleType;

        /**
         * These getters return raw field values, including null strings and the -1 id default;
         * turning those into empty values is left to the GoodsItemParams constructor.
         */
        public static long getOriginSkuId(ParamsBuilder paramsBuilder) {
            return paramsBuilder.originSkuId;
        }

        public static long getSkuId(ParamsBuilder paramsBuilder) {
            return paramsBuilder.skuId;
        }

        public static int getIndexId(ParamsBuilder paramsBuilder) {
            return paramsBuilder.indexId;
        }

        public static String getSaleType(ParamsBuilder paramsBuilder) {
            return paramsBuilder.saleType;
        }

        public static String getLabel(ParamsBuilder paramsBuilder) {
            return paramsBuilder.label;
        }

        public static String getTips(ParamsBuilder paramsBuilder) {
            return paramsBuilder.tips;
        }

        public static String getTipsId(ParamsBuilder paramsBuilder) {
            return paramsBuilder.tipsId;
        }

        public static String getImgType(ParamsBuilder paramsBuilder) {
            return paramsBuilder.imgType;
        }

        public static String getSalePrice(ParamsBuilder paramsBuilder) {
            return paramsBuilder.salePrice;
        }

        public static String getOriginPrice(ParamsBuilder paramsBuilder) {
            return paramsBuilder.originPrice;
        }

        public static String getReferAddcarBid(ParamsBuilder paramsBuilder) {
            return paramsBuilder.referAddcarBid;
        }

        public static String getMemberPrice(ParamsBuilder paramsBuilder) {
            return paramsBuilder.memberPrice;
        }

        public static Map getExtras(ParamsBuilder paramsBuilder) {
            return paramsBuilder.extras;
        }

        /**
         * originSkuId starts at -1 so an origin id that is never set is reported as empty; every
         * String field and extras start as null.
         */
        public ParamsBuilder(long skuId, int index) {
            if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(index)}, this, changeQuickRedirect, false, "fb2372e7437639671adab71ed7cc4981", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(index)}, this, changeQuickRedirect, false, "fb2372e7437639671adab71ed7cc4981");
                return;
            }
            this.originSkuId = -1;
            this.skuId = skuId;
            this.indexId = index;
        }

        public ParamsBuilder setSaleType(@Nullable String saleType) {
            this.saleType = saleType;
            return this;
        }

        /**
         * Collects styleText.text from each tag, skipping null tags, tags without styleText and
         * tags whose text is null or empty, then joins what is left with commas. Example: texts
         * "New", "", "Hot" give label "New,Hot"; a list CollectionUtils reports empty, or one
         * where no tag has text, gives "".
         */
        public ParamsBuilder setStyleTags(@Nullable List<StyleTag> tags) {
            if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "0bd8b9cfeac4ae42ad9a153fe93b9558", 4611686018427387904L)) {
                return (ParamsBuilder) PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "0bd8b9cfeac4ae42ad9a153fe93b9558");
            } else if (CollectionUtils.isEmpty((Collection) tags)) {
                this.label = "";
                return this;
            } else {
                List<String> labels = new ArrayList<>();
                for (StyleTag tag : tags) {
                    if (!(tag == null || tag.styleText == null || TextUtils.isEmpty(tag.styleText.text))) {
                        labels.add(tag.styleText.text);
                    }
                }
                if (labels.isEmpty()) {
                    this.label = "";
                } else {
                    this.label = TextUtils.join(",", labels);
                }
                return this;
            }
        }

        public ParamsBuilder setTips(@Nullable String tips) {
            this.tips = tips;
            return this;
        }

        public ParamsBuilder setTipsId(@Nullable String tipsId) {
            this.tipsId = tipsId;
            return this;
        }

        /**
         * Looks the index up in imgTypeNames; any index below 0 or at or past the array's length
         * gives "" instead of throwing. Example: 1 gives "image", 2 gives "gif", and -1 or 3 give
         * "".
         */
        public ParamsBuilder setImgType(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "f056323168db273ee1bd695e5d4a64a6", 4611686018427387904L)) {
                return (ParamsBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "f056323168db273ee1bd695e5d4a64a6");
            } else if (index < 0 || index >= imgTypeNames.length) {
                this.imgType = "";
                return this;
            } else {
                this.imgType = imgTypeNames[index];
                return this;
            }
        }

        public ParamsBuilder setSalePrice(@Nullable String salePrice) {
            this.salePrice = salePrice;
            return this;
        }

        public ParamsBuilder setOriginPrice(@Nullable String originPrice) {
            this.originPrice = originPrice;
            return this;
        }

        /**
         * Replaces the -1 default; passing -1 here has the same effect as never calling this
         * method.
         */
        public ParamsBuilder setOriginSkuId(long originSkuId) {
            if (PatchProxy.isSupport(new Object[]{new Long(originSkuId)}, this, changeQuickRedirect, false, "532c0d15bef028b034e7a2899ba6fd25", 4611686018427387904L)) {
                return (ParamsBuilder) PatchProxy.accessDispatch(new Object[]{new Long(originSkuId)}, this, changeQuickRedirect, false, "532c0d15bef028b034e7a2899ba6fd25");
            }
            this.originSkuId = originSkuId;
            return this;
        }

        public ParamsBuilder setMemberPrice(@Nullable String memberPrice) {
            this.memberPrice = memberPrice;
            return this;
        }

        public ParamsBuilder setExtras(@Nullable Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call runs the GoodsItemParams constructor afresh against the builder's current
         * fields, so calls made between builds change only later results.
         */
        public GoodsItemParams build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a5c07345fcc5b3b0783792ba3ccd3bd", 4611686018427387904L)) {
                return (GoodsItemParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a5c07345fcc5b3b0783792ba3ccd3bd");
            }
            return new GoodsItemParams(this);
        }
    }
}
