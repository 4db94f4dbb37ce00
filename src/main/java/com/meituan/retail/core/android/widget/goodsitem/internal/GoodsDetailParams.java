/*
 * Carries the arguments for opening a goods detail page. Callers get a Builder from builder(poiId,
 * skuId) and set optional fields, then build() copies every builder field into a new instance, so
 * later changes to the builder do not affect it. Only some of the fields have getters, and those
 * are what GoodsDetailOpener reads.
 */
package com.meituan.retail.core.android.widget.goodsitem.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 商品详情页参数类
 */
public final class GoodsDetailParams {
    private long poiId;
    private long skuId;

    private String requestId;
    private String appTrace;
    private String strategy;
    private int sceneType;
    private String routerFromRoot;
    private long firstCategoryId;
    private long secondCategoryId;
    private long thirdCategoryId;
    private int typeId;
    private int pageSource;
    private String referPageModule;

    private boolean useCache;

    private GoodsDetailParams(@NonNull Builder builder) {
        poiId = builder.poiId;
        skuId = builder.skuId;
        sceneType = builder.sceneType;
        requestId = builder.requestId;
        routerFromRoot = builder.routerFromRoot;
        appTrace = builder.appTrace;
        strategy = builder.strategy;
        firstCategoryId = builder.firstCategoryId;
        secondCategoryId = builder.secondCategoryId;
        referPageModule = builder.referPageModule;
        pageSource = builder.pageSource;
        thirdCategoryId = builder.thirdCategoryId;
        typeId = builder.typeId;
        useCache = builder.useCache;
    }

    @NonNull
    public static Builder builder(long poiId, long skuId) {
        return new Builder(poiId, skuId);
    }

    public long getPoiId() {
        return poiId;
    }

    public long getSkuId() {
        return skuId;
    }

    /**
     * Null unless withAppTrace was called; the same holds for strategy and refer page module.
     */
    @Nullable
    public String getAppTrace() {
        return appTrace;
    }

    @Nullable
    public String getStrategy() {
        return strategy;
    }

    @Nullable
    public String getReferPageModule() {
        return referPageModule;
    }

    /**
     * Returns -1 unless set, since the builder defaults it and only its public field can change
     * it.
     */
    public long getThirdCategoryId() {
        return thirdCategoryId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Fields are public, so callers can set values that have no with-method, such as the category
     * ids, typeId or useCache.
     */
    public static class Builder {
        public long poiId;
        public long skuId;
        public String requestId;
        public String appTrace;
        public String strategy;
        public int sceneType;
        public String routerFromRoot;
        public long firstCategoryId;
        public long secondCategoryId;
        public long thirdCategoryId;
        public int pageSource;
        public int typeId;
        public String referPageModule;
        public boolean useCache;

        /**
         * -1 marks the category and type ids as unset and pageSource defaults to 2; the string
         * fields start null.
         */
        public Builder(long poiId, long skuId) {
            firstCategoryId = -1;
            secondCategoryId = -1;
            thirdCategoryId = -1;
            typeId = -1;
            pageSource = 2;
            this.poiId = poiId;
            this.skuId = skuId;
        }

        public Builder withAppTrace(String appTrace) {
            this.appTrace = appTrace;
            return this;
        }

        public Builder withStrategy(String strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder withReferPageModule(String referPageModule) {
            this.referPageModule = referPageModule;
            return this;
        }

        // The hot-sale goods item passes its source as text; a number sets pageSource,
        // anything else keeps the default
        public Builder pageSource(String pageSource) {
            // A null argument also throws NumberFormatException here, so pageSource keeps its
            // current value in that case too.
            try {
                this.pageSource = Integer.parseInt(pageSource);
            } catch (NumberFormatException e) {
            }
            return this;
        }

        public GoodsDetailParams build() {
            return new GoodsDetailParams(this);
        }
    }
}
