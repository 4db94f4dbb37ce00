/*
 * Describes how a launch is configured: a mode, a code and a callback that receives an Integer
 * result. DefaultLaunchConfig is the plain implementation. Its fields are protected, so a subclass
 * or code in the same package fills them in. Until then the mode is 0, the code is -1 and the
 * callback is null.
 */
package com.meituan.android.yoda.config.launch;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface LaunchConfig {

    /**
     * 获取启动模式
     *
     * @return 启动模式
     */
    int getMode();

    /**
     * 获取结果回调
     *
     * @return 结果回调
     */
    SelectionCallback<Integer> getResult();

    /**
     * 获取码值
     *
     * @return 码值
     */
    int getCode();

    class DefaultLaunchConfig implements LaunchConfig {
        /* patch code start */
        public static ChangeQuickRedirect changeQuickRedirect;

        /* patch code end */
        protected int mode;
        protected SelectionCallback<Integer> result;
        protected int code;

        public DefaultLaunchConfig() {
            /* patch code start */
            Object[] objArr = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Robust patch hook: when an installed redirect supports this constructor, the call is
            // handed to it and the field defaults below are not set.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "71f7503bc4f11a9b2474a3e9acb6233a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "71f7503bc4f11a9b2474a3e9acb6233a");
                return;
            }
            /* patch code end */
            this.mode = 0;
            this.code = -1;
        }

        @Override
        public int getMode() {
            return mode;
        }

        @Override
        public SelectionCallback<Integer> getResult() {
            return result;
        }

        @Override
        public int getCode() {
            return code;
        }
    }
}
