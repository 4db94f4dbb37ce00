package com.meituan.retail.c.android.category.router;

import android.content.Context;
import android.content.Intent;

import com.meituan.retail.c.android.category.components.addon.FreeGiftActivity;
import com.meituan.retail.c.android.category.model.PromotionAddonItem;
import com.meituan.retail.client.android.utils.RouterUtils;

/** Opens the pages of an add-on promotion. */
public class AddOnRouter {

    /** The promotion's gifts (FreeGiftActivity reads them under FREE_GIFT_DATA). */
    public static void openAddOn(Context context, PromotionAddonItem item) {
        Intent intent = new Intent(context, FreeGiftActivity.class);
        intent.putExtra("FREE_GIFT_DATA", item);
        RouterUtils.startActivity(context, intent);
    }
}
