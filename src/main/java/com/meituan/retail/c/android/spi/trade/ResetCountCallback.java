/*
 * Supplies one shared Consumer that sets any count callback it is given to 0.
 * CartCountManager.clearCallbacks passes it to KeyedListRegistry.forEach to reset every registered
 * IntConsumer.
 */
package com.meituan.retail.c.android.spi.trade;

import com.meituan.retail.c.android.spi.trade.func.Consumer;
import com.meituan.retail.c.android.spi.trade.func.IntConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetCountCallback implements Consumer<IntConsumer> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class loads; it holds no state, so getInstance can hand this single object
     * to every caller.
     */
    private static final ResetCountCallback INSTANCE = new ResetCountCallback();

    public static Consumer<IntConsumer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final IntConsumer obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "644fce08c28d349ae302c2ab537032dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "644fce08c28d349ae302c2ab537032dd");
            return;
        }
        CartCountManager.resetCount(obj);
    }
}
