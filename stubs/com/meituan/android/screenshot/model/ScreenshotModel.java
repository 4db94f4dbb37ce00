// Stands in for the maker's screenshot-share SDK models.
package com.meituan.android.screenshot.model;

import java.io.ByteArrayOutputStream;

/**
 * A captured screenshot ready for upload: file name, encoded bytes and their mime type.
 */
public class ScreenshotModel {

    public String fileName;
    public ByteArrayOutputStream stream;
    public String mimeType;
}
