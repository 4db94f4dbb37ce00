package com.meituan.retail.c.android.trade.model.blg;

/** The kind of a scan-and-go cart entry (its cartEntryType): plain goods, a gift, a promotion's group. */
public enum CartEntryType {
    GENERAL, GIFT, FULLGIFT, PROMOTION;

    /** The entry's type by name; an unknown or missing name is plain goods. */
    public static CartEntryType from(String name) {
        for (CartEntryType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return GENERAL;
    }
}
