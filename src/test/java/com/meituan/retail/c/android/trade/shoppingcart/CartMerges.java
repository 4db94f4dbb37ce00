package com.meituan.retail.c.android.trade.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.EventStatusListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cart merges that a sign-in starts on the backend, begun and not yet ended. A test that signs
 * in waits for them: a merge still open when the test ends keeps the cart manager merging, and
 * the cart operations of the tests after it in the same sandbox would be held for it.
 */
public final class CartMerges implements EventStatusListener {
    private final AtomicInteger open = new AtomicInteger();

    /** Counts the merges from now on. */
    public static CartMerges watch() {
        CartMerges merges = new CartMerges();
        ServiceProvider.getCartManager2().addEventStatusListener(merges);
        return merges;
    }

    /** Waits until every merge begun has ended. */
    public void awaitEnd() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && open.get() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, open.get());
    }

    public void stop() {
        ServiceProvider.getCartManager2().removeEventStatusListener(this);
    }

    @Override
    public void onEventStatusStart(CartResponse response) {
        if ("LOGIN".equals(response.getType())) {
            open.incrementAndGet();
        }
    }

    @Override
    public void onEventStatusCompleted(CartResponse response) {
        if ("LOGIN".equals(response.getType())) {
            open.decrementAndGet();
        }
    }
}
