// Stands in for the bank discount pages' bank selection helper: whether the user's stored choice
// is "all banks" (nothing chosen yet counts as all).
package com.sankuai.conch.discount.common.utils;

public final class BankSelectionUtil {
    private BankSelectionUtil() {
    }

    public static boolean shouldQueryAllBanks() {
        Object all = PrefStore.get(null, "isAllBankSelected", Boolean.class, true);
        return Boolean.TRUE.equals(all) || PrefStore.get(null, "selectedBankList", String.class, null) == null;
    }
}
