/*
 * Static helpers for screenshots: drawing a view into a new bitmap, downsampling a bitmap and
 * re-encoding it as JPEG, pixelating a bitmap by block averaging, converting dp to pixels, and
 * building ACTION_VIEW intents. compressJpeg relies on calculateInSampleSize, and pixelate calls
 * averageBlock once per block over shared pixel arrays. No method keeps state between calls.
 */
package com.meituan.android.screenshot.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ScreenShotUtils {

    /**
     * 对图片进行压缩 JPEG 图片
     */
    public static ByteArrayOutputStream compressJpeg(Bitmap bitmap, int targetSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null bitmap yields an empty stream.
        if (bitmap != null) {
            // The first encode at quality 75 lets the bounds be read back from the JPEG bytes, and
            // the bounds-only decode allocates no pixels.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bais, null, options);
            options.inJustDecodeBounds = false;
            // Width and height are both checked against targetSize, so the sample size follows
            // whichever side exceeds it more.
            options.inSampleSize = calculateInSampleSize(options, targetSize, targetSize);
            Bitmap finalBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
            // If the second decode fails, the stream keeps the first encoding because it is not
            // reset.
            if (finalBitmap != null) {
                baos.reset();
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            }
        }
        return baos;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the target on both sides keeps sample size 1; otherwise the larger
        // rounded ratio wins, e.g. 1080x2340 against 500 gives round(2.16)=2 and round(4.68)=5, so
        // 5.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }

        return inSampleSize > 0 ? inSampleSize : 1;

    }

    /**
     * 对view进行截图
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap takes the view's current size, so the view must already have nonzero width
        // and height for createBitmap to succeed.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 图片低分辨率处理
     */
    public static Bitmap pixelate(Bitmap source, int blockSize) {
        // Results are written only into this mutable copy, so the source bitmap is left unchanged.
        Bitmap bmp = source.copy(Bitmap.Config.ARGB_8888, true);
        int imageWidth = source.getWidth();
        int imageHeight = source.getHeight();
        int size = imageWidth * imageHeight;
        int pixels[] = new int[size];
        int[] avgPixels = new int[size];
        source.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        // column counts blocks down the height and raw counts blocks across the width, both
        // rounded up so partial edge blocks are covered, e.g. width 100 with blockSize 30 gives 4,
        // the last block 10 pixels wide.
        int column = (int) Math.ceil((float) imageHeight / blockSize);
        int raw = (int) Math.ceil((float) imageWidth / blockSize);
        // These are the last valid x and y indexes, which averageBlock clamps each block to.
        int newWidth = imageWidth - 1;
        int newHeight = imageHeight - 1;

        for (int i = 0; i < column; i++) {
            for (int j = 0; j < raw; j++) {
                int index = j * blockSize;
                int jndex = i * blockSize;
                averageBlock(imageWidth, index, jndex, newWidth, newHeight, blockSize, pixels, avgPixels);
            }
        }

        // The blocks tile the whole image, so every entry of avgPixels is filled before this
        // write.
        bmp.setPixels(avgPixels, 0, newWidth + 1, 0, 0, newWidth + 1, newHeight + 1);
        return bmp;
    }

    /**
     * 将块内像素替换为平均色
     */
    private static void averageBlock(int imageWidth,
                                     int xPosition,
                                     int yPosition,
                                     int newWidth,
                                     int newHeight,
                                     int blockSize,
                                     int[] pixels,
                                     int[] avgPixels) {

        // These are the inclusive right and bottom edges, clamped to the image; at x 90 with
        // blockSize 30 in a 100-wide image, width becomes 99 and the block spans 10 columns.
        int width = Math.min(xPosition + blockSize - 1, newWidth);
        int height = Math.min(yPosition + blockSize - 1, newHeight);
        int redAverage = 0;
        int greenAverage = 0;
        int blueAverage = 0;

        for (int cursorHeight = yPosition; cursorHeight <= height; cursorHeight++) {
            int jndex = cursorHeight * imageWidth;
            for (int cursorWidth = xPosition; cursorWidth <= width; cursorWidth++) {
                int color = pixels[jndex + cursorWidth];
                redAverage = redAverage + Color.red(color);
                greenAverage = greenAverage + Color.green(color);
                blueAverage = blueAverage + Color.blue(color);
            }
        }
        int widthSize = width - xPosition + 1;
        int heightSize = height - yPosition + 1;
        int blockArea = heightSize * widthSize;
        // Integer division truncates each channel mean, and Color.rgb yields an opaque color, so
        // source alpha is dropped.
        int averageColor = Color.rgb(redAverage / blockArea,
                greenAverage / blockArea,
                blueAverage / blockArea);

        for (int cursorHeight = yPosition; cursorHeight <= height; cursorHeight++) {
            int jndex = cursorHeight * imageWidth;
            for (int cursorWidth = xPosition; cursorWidth <= width; cursorWidth++) {
                avgPixels[jndex + cursorWidth] = averageColor;
            }
        }

    }


    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer, e.g. 3dp
        // at density 2.75 is 8.25 and becomes 8.
        return (int) (dp * scale + 0.5f);
    }

    public static Intent createViewIntent(Uri uri) {
        return createViewIntent(uri, null);
    }

    public static Intent createViewIntent(Uri uri, Bundle requestHeaders) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Extras are copied only when a bundle is given; the one-argument overload passes null.
        if (requestHeaders != null) {
            intent.putExtras(requestHeaders);
        }
        return intent;
    }

    public static int dipToPixels(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
