/*
 * Reaches MRN containers from static code. One method reads the head of the shared React page
 * stack and returns it only when it is an MRNContainer. The other looks a container up by id and
 * asks its permission listener to close. Both swallow any Throwable, so failures surface only as
 * null or no effect.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.log.ReactPageManager;
import com.meituan.android.mrn.container.MRNContainer;

import java.util.LinkedList;

/**
 * 类ReactPageUtils 描述: 页面工具类
 */
public class ReactPageUtils {

    /**
     * 获取任务栈栈顶的MRNContainer
     */
    @Deprecated
    public static MRNContainer getTopPage() {

        try {
            LinkedList<ReactPageManager.ReactPageEntry> reactPageStack = ReactPageManager.sharedInstance().getReactPageStack();
            if (reactPageStack == null || reactPageStack.size() <= 0) {
                return null;
            }
            // The first element is treated as the top page. A non-MRNContainer there gives null
            // rather than searching further down.
            ReactPageManager.ReactPageEntry entry = reactPageStack.peekFirst();
            if (entry != null) {
                Object page = entry.getPage();
                if (page instanceof MRNContainer) {
                    return (MRNContainer) page;
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * 根据容器 id 查找容器，并通知其监听器关闭
     */
    public static void closePage(int containerId) {

        try {
            MRNContainer container = ContainerHelper.getContainer(containerId);
            if (container != null) {
                // A missing container or listener makes the call a silent no-op.
                if (container.getPermissionListener() != null) {
                    container.getPermissionListener().close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
