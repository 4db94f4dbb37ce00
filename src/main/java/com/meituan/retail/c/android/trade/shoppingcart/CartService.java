package com.meituan.retail.c.android.trade.shoppingcart;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart page's mode and its edit-mode selection. Mode 0 buys: a row's tick is the backend's
 * selection. Mode 1 edits: the ticks are the page's own, the goods to delete, by sku.
 */
public class CartService {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    /** Hears the mode and the selection change. */
    public interface Callback {
        void refreshCartState();

        void onModeChanged();
    }

    private final Callback callback;
    private final Map<Long, CartItem> selected = new LinkedHashMap<>();
    private int mode = MODE_NORMAL;

    public CartService(Callback callback) {
        this.callback = callback;
    }

    public int getMode() {
        return mode;
    }

    /** A new mode starts with nothing selected. */
    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        selected.clear();
        callback.onModeChanged();
        callback.refreshCartState();
    }

    public void selectAll(List<CartItem> items) {
        if (items != null) {
            for (CartItem item : items) {
                selected.put(item.skuId, item);
            }
        }
        callback.refreshCartState();
    }

    public void clearSelection() {
        selected.clear();
        callback.refreshCartState();
    }

    /** Ticks or unticks a row in edit mode. */
    public void toggle(CartItem item) {
        if (selected.remove(item.skuId) == null) {
            selected.put(item.skuId, item);
        }
        callback.refreshCartState();
    }

    public boolean isSelected(CartItem item) {
        return selected.containsKey(item.skuId);
    }

    public boolean isSelectionEmpty() {
        return selected.isEmpty();
    }

    public Set<CartItem> getSelectedItems() {
        return new LinkedHashSet<>(selected.values());
    }
}
