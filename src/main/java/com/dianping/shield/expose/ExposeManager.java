package com.dianping.shield.expose;

import com.dianping.shield.node.cellnode.CellNodeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the appearance events of rows and sections of a page and hands each, in order, to the
 * listener that counts exposures.
 */
public class ExposeManager {
    public interface Listener {
        void onExpose(CellNodeCallback<?> event);
    }

    private final List<CellNodeCallback<?>> dispatched = new ArrayList<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public <T> void dispatch(CellNodeCallback<T> event) {
        dispatched.add(event);
        if (listener != null) {
            listener.onExpose(event);
        }
    }

    public List<CellNodeCallback<?>> dispatched() {
        return dispatched;
    }
}
