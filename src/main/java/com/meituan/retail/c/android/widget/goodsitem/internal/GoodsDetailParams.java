package com.meituan.retail.c.android.widget.goodsitem.internal;

import android.support.annotation.NonNull;

/**
 * What the native goods detail page is opened with: the store and sku, and the optional anchor,
 * stall, category, bar code, message, flow, source and scene of the tap.
 */
public final class GoodsDetailParams {
    private final long poiId;
    private final long skuId;
    private final int anchor;
    private final long stallId;
    private final long categoryId;
    private final String barCode;
    private final String messageId;
    private final int flowId;
    private final String requestId;
    private final String strategy;
    private final String referPageModule;
    private final String sourcePage;
    private final String sourceAction;
    private final String source;
    private final String sceneName;
    private final String sceneParam;

    private GoodsDetailParams(@NonNull Builder builder) {
        poiId = builder.poiId;
        skuId = builder.skuId;
        anchor = builder.anchor;
        stallId = builder.stallId;
        categoryId = builder.categoryId;
        barCode = builder.barCode;
        messageId = builder.messageId;
        flowId = builder.flowId;
        requestId = builder.requestId;
        strategy = builder.strategy;
        referPageModule = builder.referPageModule;
        sourcePage = builder.sourcePage;
        sourceAction = builder.sourceAction;
        source = builder.source;
        sceneName = builder.sceneName;
        sceneParam = builder.sceneParam;
    }

    @NonNull
    public static GoodsDetailParamsBuilder builder(long poiId, long skuId) {
        return new GoodsDetailParamsBuilder(poiId, skuId);
    }

    public long getPoiId() {
        return poiId;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getAnchor() {
        return anchor;
    }

    public long getStallId() {
        return stallId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getFlowId() {
        return flowId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getReferPageModule() {
        return referPageModule;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public String getSourceAction() {
        return sourceAction;
    }

    public String getSource() {
        return source;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneParam() {
        return sceneParam;
    }

    /** Anchor 0, stall and category -1 and flow 2 unless set, as the /detail link's defaults. */
    public static class Builder {
        long poiId;
        long skuId;
        int anchor;
        long stallId = -1;
        long categoryId = -1;
        String barCode;
        String messageId;
        int flowId = 2;
        String requestId;
        String strategy;
        String referPageModule;
        String sourcePage;
        String sourceAction;
        String source;
        String sceneName;
        String sceneParam;

        public Builder(long poiId, long skuId) {
            this.poiId = poiId;
            this.skuId = skuId;
        }

        public Builder anchor(int anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder stallId(long stallId) {
            this.stallId = stallId;
            return this;
        }

        public Builder categoryId(long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder barCode(String barCode) {
            this.barCode = barCode;
            return this;
        }

        public Builder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder flowId(int flowId) {
            this.flowId = flowId;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder strategy(String strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder referPageModule(String referPageModule) {
            this.referPageModule = referPageModule;
            return this;
        }

        public Builder sceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }

        public Builder sceneParam(String sceneParam) {
            this.sceneParam = sceneParam;
            return this;
        }

        public GoodsDetailParams build() {
            return new GoodsDetailParams(this);
        }
    }

    /** The builder of goods rows: it also records the page, action and tracking source of the tap. */
    public static class GoodsDetailParamsBuilder extends Builder {
        public GoodsDetailParamsBuilder(long poiId, long skuId) {
            super(poiId, skuId);
        }

        public GoodsDetailParamsBuilder setSourcePage(String sourcePage) {
            this.sourcePage = sourcePage;
            return this;
        }

        public GoodsDetailParamsBuilder setSourceAction(String sourceAction) {
            this.sourceAction = sourceAction;
            return this;
        }

        public GoodsDetailParamsBuilder setSource(String source) {
            this.source = source;
            return this;
        }
    }
}
