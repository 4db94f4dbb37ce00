package com.dianping.shield.dynamic.env;

import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.node.processor.NodeProcessor;

import java.util.ArrayList;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 动态环境
 */
public interface DynamicEnvironment {
    /**
     * 开启环境
     */
    void start();
    /**
     * 设置环境回调
     */
    void setCallback(EnvCallback callback);
    /**
     * 处理动态组件提交事件
     */
    void handleEvent(@NotNull DynamicCell dynamicCell, @NotNull JSONObject eventInfo);
    /**
     * 设置环境值keys
     */
    void setKeys(@NotNull Set<String> keys);
    /**
     * 停止环境
     */
    void stop();
    /**
     * 暂停环境
     */
    void pause();
    /**
     * 恢复环境
     */
    void resume();
    /**
     * 环境页面展示时调用
     */
    void onShow();
    /**
     * 环境页面隐藏时调用
     */
    void onHide();
    /**
     * 重置环境
     */
    void reset();
    /**
     * 返回环境的nodeProcessors
     */
    @Nullable ArrayList<NodeProcessor> getNodeProcessors();
}
