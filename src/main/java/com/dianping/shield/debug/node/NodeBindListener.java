package com.dianping.shield.debug.node;

import android.support.v7.widget.RecyclerView;

/**
 * 节点绑定的消息封装
 */
public interface NodeBindListener {

    /**
     * 当节点绑定时调用
     */
    void onNodeBind(int section, int row, RecyclerView.Adapter adapter);
}
