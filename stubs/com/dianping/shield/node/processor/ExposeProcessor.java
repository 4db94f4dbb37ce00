// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.processor;

import android.os.Handler;

import com.dianping.shield.entity.ExposeInfo2;
import com.dianping.shield.node.cellnode.AppearanceEvent;
import com.dianping.shield.node.cellnode.CellNodeCallback;
import com.dianping.shield.node.cellnode.CellProcessor;
import com.dianping.shield.node.useritem.ExposeConfig;

/**
 * Counts an item as exposed once it has stayed in view for the config's delay: an appearance
 * posts the expose on the handler, a disappearance before then cancels it. At most repeatCount
 * exposes are reported.
 */
public class ExposeProcessor<T> extends CellProcessor<T> {
    private final ExposeProcessorConfig config;
    private final ExposeConfig exposeConfig;
    private final Handler handler;
    private Runnable pending;
    private int exposeCount;

    public ExposeProcessor(ExposeProcessorConfig config, ExposeConfig exposeConfig, Handler handler) {
        this.config = config;
        this.exposeConfig = exposeConfig;
        this.handler = handler;
    }

    @Override
    public void handleAppear(AppearanceEvent event, final CellNodeCallback<T> callback) {
        if (pending != null || exposeCount >= exposeConfig.repeatCount) return;
        if (config != null && config.fullyVisibleOnly && event != AppearanceEvent.FULLY_APPEAR) return;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                exposeCount++;
                if (exposeConfig.callback != null) {
                    exposeConfig.callback.onExpose(exposeConfig.data, callback.index, null, new ExposeInfo2(exposeCount));
                }
            }
        };
        handler.postDelayed(pending, exposeConfig.exposeDelay);
    }

    @Override
    public void handleDisappear(AppearanceEvent event, CellNodeCallback<T> callback) {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public int getExposeCount() {
        return exposeCount;
    }
}
