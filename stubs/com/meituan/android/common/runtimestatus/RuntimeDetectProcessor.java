// Stands in for the guard SDK's native runtime tamper/hook detection, which can't be had: no unsafe bit is ever set (0).
package com.meituan.android.common.runtimestatus;

public class RuntimeDetectProcessor {
    /** Bit set of unsafe runtime findings (1 tampered, 4 hooked, 8 Xposed, 16 memory tamper). */
    public static int getIsUnsafe() {
        return 0;
    }
}
