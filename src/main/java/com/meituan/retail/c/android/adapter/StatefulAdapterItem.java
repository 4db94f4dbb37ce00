package com.meituan.retail.c.android.adapter;

/** An item with a state (0: normal); a change of state tells the item's listener. */
public abstract class StatefulAdapterItem implements AdapterItem {
    private int state;
    private int position = -1;
    private OnItemChangedListener listener;

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            if (listener != null) {
                listener.onItemChanged(this, position);
            }
        }
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        this.position = position;
    }
}
