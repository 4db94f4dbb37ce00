// Stands in for the maker's older cart package (c.android.ui.shoppingcart): its cart manager, over the
// app's built cart (trade.shoppingcart.ShoppingCartManager), which keeps the backend's cart.
package com.meituan.retail.c.android.ui.shoppingcart;

import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartServerData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cart as the older pages read it: how many goods it holds and what the goods of a promotion in
 * it cost, from the backend's cart that the built cart manager last fetched (its rows, cartItems).
 * A change made elsewhere (a goods list's add) makes the cart fetch itself again, and the listeners
 * hear the count once it has.
 */
public class ShoppingCartManager {
    private static final ShoppingCartManager INSTANCE = new ShoppingCartManager();

    private final List<CartCountListener> listeners = new ArrayList<>();

    private final OperationListener cartListener = new OperationListener() {
        @Override
        public void onOperationSuccess(CartResponse response, boolean isEmpty) {
            if (CartResponse.matchesSource(response, "CART")) {
                notifyCount();
            } else {
                cart().refresh();
            }
        }

        @Override
        public void onOperationFailed(CartResponse response, String errMsg) {
            for (CartCountListener listener : new ArrayList<>(listeners)) {
                listener.showToast(errMsg);
            }
        }
    };

    public static ShoppingCartManager getInstance() {
        return INSTANCE;
    }

    private static com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager cart() {
        return com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager.getInstance();
    }

    /** The listener hears the count as soon as the cart has been fetched, then after each change. */
    public void addCartCountListener(CartCountListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        if (listeners.isEmpty()) {
            cart().addObserver(cartListener);
        }
        listeners.add(listener);
        cart().refresh();
    }

    public void removeCartCountListener(CartCountListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            cart().removeObserver(cartListener);
        }
    }

    /** All the goods pieces of the cart. */
    public int getCartCount() {
        CartServerData data = cart().getServerData();
        return data == null ? 0 : data.allItemCounts;
    }

    /** What the cart's goods of the promotion cost together (cents): each row's price times its quantity. */
    public int getPromotionTotalPrice(long promotionId) {
        CartServerData data = cart().getServerData();
        if (data == null || data.cartItems == null) {
            return 0;
        }
        List<Object> rows = new ArrayList<>();
        for (Object row : data.cartItems) {
            // the cart page's answer holds its rows in groups (baseItems)
            Object items = row instanceof Map ? ((Map<?, ?>) row).get("baseItems") : null;
            if (items instanceof List) {
                rows.addAll((List<?>) items);
            } else {
                rows.add(row);
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Object row : rows) {
            if (!(row instanceof Map)) {
                continue;
            }
            Map<?, ?> item = (Map<?, ?>) row;
            Object promotionIds = item.get("promotionIds");
            if (promotionIds instanceof List && ((List<?>) promotionIds).contains(String.valueOf(promotionId))
                    && item.get("price") instanceof Number && item.get("quantity") != null) {
                total = total.add(new BigDecimal(String.valueOf(item.get("quantity")))
                        .multiply(BigDecimal.valueOf(((Number) item.get("price")).longValue())));
            }
        }
        return total.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    private void notifyCount() {
        int count = getCartCount();
        for (CartCountListener listener : new ArrayList<>(listeners)) {
            listener.onCartCountChanged(count);
        }
    }
}
