package com.meituan.retail.c.android.spi.trade.shoppingcart;

/**
 * An add to the cart made by a page's own button (the cart's gift bar): the cart manager's request
 * of the goods, its source, operation and promotion.
 */
public final class AddGoodsRequest {
    private final CartRequest request;

    private AddGoodsRequest(CartRequest request) {
        this.request = request;
    }

    /** The cart manager's request. */
    public CartRequest getRequest() {
        return request;
    }

    /** Builds the request. */
    public static class Builder {
        private final CartRequest.CartRequestBuilder builder = new CartRequest.CartRequestBuilder();

        public Builder setSource(String source) {
            builder.setSource(source);
            return this;
        }

        public Builder setOperation(String operation) {
            builder.setType(operation);
            return this;
        }

        public Builder setPromotionId(Long promotionId) {
            builder.setCartId(promotionId);
            return this;
        }

        public Builder addSku(long skuId, String attribute, int promotionType) {
            builder.addSku(skuId, attribute, promotionType);
            return this;
        }

        public AddGoodsRequest build() {
            return new AddGoodsRequest(builder.build());
        }
    }
}
