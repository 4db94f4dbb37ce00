package com.sankuai.meituan.imagepicker.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * Loads the picker's image rows from the media store off the main thread.
 */
public class ImageCursorLoader extends CursorLoader {

    public ImageCursorLoader(Context context, Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
