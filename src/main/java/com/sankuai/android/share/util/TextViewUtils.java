package com.sankuai.android.share.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Helpers of the share module.
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** A view intent for a uri of the app's own screens. */
    public static Intent buildIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }
}
