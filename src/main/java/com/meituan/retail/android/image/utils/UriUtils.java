/*
 * Builds Uri objects from drawable resource ids and from strings that may be empty.
 */
package com.meituan.retail.android.image.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class UriUtils {

    /**
     * Gets a URI for a resource.
     *
     * @param resourceId the resource identifier
     * @return the URI to the given resource
     */
    public static Uri toResourceUri(@NonNull Context context, @DrawableRes int resourceId) {
        final Resources resources = context.getResources();

        return new Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resourceId))
            .appendPath(resources.getResourceTypeName(resourceId))
            .appendPath(resources.getResourceEntryName(resourceId))
            .build();
    }

    public static Uri parseUri(String url) {
        // Null or empty input is parsed as the empty string, so a null string never reaches
        // Uri.parse.
        return Uri.parse(TextUtils.isEmpty(url) ? "" : url);
    }

}
