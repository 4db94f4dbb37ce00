package com.meituan.android.pay.utils;

import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and reads the rows of a bank card form.
 */
public final class BankFactorUtils {

    /** Builds the row for one value the bank asks for. */
    public interface ItemCreator {
        BankInfoItem createItem(BankFactor bankFactor);
    }

    private BankFactorUtils() {
    }

    public static List<BankInfoItem> createItems(List<BankFactor> factors, ItemCreator creator) {
        List<BankInfoItem> items = new ArrayList<>();
        if (factors != null) {
            for (BankFactor factor : factors) {
                if (factor != null) {
                    items.add(creator.createItem(factor));
                }
            }
        }
        return items;
    }

    /** The first row left empty, or null when every row is filled. */
    public static BankInfoItem firstEmpty(List<BankInfoItem> items) {
        for (BankInfoItem item : items) {
            if (item.getContent().isEmpty()) {
                return item;
            }
        }
        return null;
    }
}
