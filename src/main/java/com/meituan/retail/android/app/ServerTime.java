/*
 * Holds one process-wide server time value. getInstance returns the single instance created lazily
 * by the nested Holder class, setTime stores a long, and getTime returns the last stored value,
 * which is 0 until the first set.
 */
package com.meituan.retail.android.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServerTime {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ServerTime getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "192272acebd2b95f7a8b483144ec7e79", 4611686018427387904L)) {
            return Holder.getInstance();
        }
        return (ServerTime) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "192272acebd2b95f7a8b483144ec7e79");
    }

    private ServerTime() {
    }

    /**
     * setTime can be replaced by a patch, but getTime has no patch hook and reads the field
     * directly.
     */
    public void setTime(long time) {
        Object[] objArr = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6270fe92fe6412e1074b2a82060d194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6270fe92fe6412e1074b2a82060d194");
            return;
        }
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }

    private long time;

    /**
     * 用静态内部类持有单例
     */
    private static final class Holder {
        /**
         * Created the first time Holder is touched, which is the first getInstance call, and JVM
         * class initialization ensures this happens only once.
         */
        private static final ServerTime INSTANCE = new ServerTime();

        public static ServerTime getInstance() {
            return INSTANCE;
        }
    }
}
