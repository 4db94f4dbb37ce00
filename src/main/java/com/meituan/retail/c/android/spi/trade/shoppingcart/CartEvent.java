package com.meituan.retail.c.android.spi.trade.shoppingcart;

/**
 * One finished cart operation as a page hears it: what kind it was (an add is an INCREASE) and
 * from where.
 */
public class CartEvent {
    public final CartResponse response;

    public CartEvent(CartResponse response) {
        this.response = response;
    }

    public boolean isAdd() {
        return response != null && "INCREASE".equals(response.getType());
    }

    public String getSource() {
        return response == null ? "" : response.getSource();
    }

    /** How many the operation added: one for an add, none otherwise. */
    public int getQuantity() {
        return isAdd() ? 1 : 0;
    }

    // Cart page
    public String getType() {
        return response == null ? "" : response.getType();
    }

    public static boolean isType(CartEvent event, String type) {
        return event != null && CartResponse.matchesType(event.response, type);
    }

    public static boolean isTag(CartEvent event, String tag) {
        return event != null && CartResponse.matchesTag(event.response, tag);
    }

    public static boolean isSource(CartEvent event, String source) {
        return event != null && CartResponse.matchesSource(event.response, source);
    }
}
