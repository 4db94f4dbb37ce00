/*
 * Lists the names of live threads in the process as a JSON array string. It climbs from the
 * current thread's group to the top-level group, then enumerates every thread beneath it,
 * including those in nested groups.
 */
package com.meituan.android.common.holmes.scanner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

/**
 * 线程信息查询
 */
public class ThreadScanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前进程所有的线程名
     *
     * @return 返回所有的线程名
     */
    public static String getThreadNames() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05592f98fd986b5034dce506bc0e744a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "05592f98fd986b5034dce506bc0e744a");
        }
        // Find the root thread group
        ThreadGroup root = null;
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        // Follows parent links until null, so root ends as the last non-null group.
        while (group != null) {
            root = group;
            group = group.getParent();
        }

        if (root == null) {
            return "";
        }

        // Visit each thread group
        Thread[] threads = new Thread[root.activeCount() * 2];
        int num = root.enumerate(threads);
        Thread[] threadsNew = new Thread[num];
        // Only the first num slots were filled, so this copy trims the unused trailing nulls.
        System.arraycopy(threads, 0, threadsNew, 0, num);
        JSONArray jsonArray = new JSONArray();

        // Get the threads
        for (int i = 0; i < threadsNew.length; i++) {
            if (threadsNew[i] != null) {
                jsonArray.put(threadsNew[i].getName());
            }
        }
        return jsonArray.toString();
    }
}
