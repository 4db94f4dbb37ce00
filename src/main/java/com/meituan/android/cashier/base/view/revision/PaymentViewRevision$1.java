/*
 * Builds a lookup table from each PaymentViewRevision.CombinePayStatus ordinal to a fixed branch
 * number: NORMAL_COMBINE to 1, NORMAL_NO_COMBINE to 2 and ABNORMAL to 3, so a switch over the
 * status can index the table by ordinal.
 */
package com.meituan.android.cashier.base.view.revision;

import com.meituan.robust.ChangeQuickRedirect;

// CombinePayStatus 到 switch 分支序号的映射表
public class PaymentViewRevision$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sized from values().length when the class loads, so any status not assigned below keeps the
     * int default 0.
     */
    public static final int[] $SwitchMap$com$meituan$android$cashier$base$view$revision$PaymentViewRevision$CombinePayStatus = new int[PaymentViewRevision.CombinePayStatus.values().length];

    static {
        // Each assignment has its own try block, so a constant absent at run time throws
        // NoSuchFieldError, is skipped, and leaves the other entries mapped.
        try {
            $SwitchMap$com$meituan$android$cashier$base$view$revision$PaymentViewRevision$CombinePayStatus[PaymentViewRevision.CombinePayStatus.NORMAL_COMBINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$cashier$base$view$revision$PaymentViewRevision$CombinePayStatus[PaymentViewRevision.CombinePayStatus.NORMAL_NO_COMBINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meituan$android$cashier$base$view$revision$PaymentViewRevision$CombinePayStatus[PaymentViewRevision.CombinePayStatus.ABNORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
