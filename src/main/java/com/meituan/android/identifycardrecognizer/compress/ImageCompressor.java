/*
 * Shrinks an image file into a JPEG at outputPath that aims to stay within maxSize, reporting
 * through an optional CompressCallback. compress hands the input path back unchanged when the file
 * is already small and reuses an existing output file. Otherwise it decodes a bitmap downsampled
 * by computeInSampleSize and re-encodes it at falling quality. Compression failures are logged
 * through AnalyseUtils and passed to onError.
 */
package com.meituan.android.identifycardrecognizer.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private String inputPath;
    private String outputPath;
    private long maxSize;

    public ImageCompressor(String inputPath, String outputPath, long maxSize) {
        // A limit below 10 KB is raised to 10 KB, so a zero or negative maxSize still gives a
        // positive target.
        if (maxSize < 10 * 1024) {
            this.maxSize = 10 * 1024;
        } else {
            this.maxSize = maxSize;
        }
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    // Picks a sample size from the longer side and the short/long aspect ratio.
    private int computeInSampleSize(BitmapFactory.Options options) {
        int w = options.outWidth;
        int h = options.outHeight;
        int width = w;
        int height = h;
        // Odd dimensions are rounded up to even ones before the ratio is taken.
        if ((w & 1) == 1) {
            width = w + 1;
        }
        if ((h & 1) == 1) {
            height = h + 1;
        }
        // After the swap, width is the short side and height the long side, so scale is at most 1.
        if (width > height) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        double scale = ((double) width) / height;
        int size = 1;
        // Example: a 4000x3000 photo gives scale 0.75 and height 4000, which falls in this band
        // and yields size 2.
        if (scale <= 1 && scale > 0.5625) {
            if (height >= 1664) {
                if (height < 4990) {
                    size = 2;
                } else if (height < 10240) {
                    size = 4;
                } else {
                    int div = height / 1280;
                    size = div == 0 ? 1 : div;
                }
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Example: 1920x1080 gives scale exactly 0.5625, so this band applies and 1920 / 1280
            // yields size 1.
            int div = height / 1280;
            size = div == 0 ? 1 : div;
        } else {
            // Example: 1000x3000 gives scale about 0.333 and a long-side bound of about 3840, so
            // the ceiling gives size 1.
            size = (int) Math.ceil(height / (1280.0 / scale));
        }
        Log.d("aaa", "computeSize:" + size);
        return size;
    }

    public void compress(CompressCallback callback) {
        if (callback != null) {
            callback.onStart(inputPath);
        }
        File f = new File(inputPath);
        FileInputStream ins = null;
        try {
            ins = new FileInputStream(f);
            // The stream's available() count is used as the file size; an input below maxSize is
            // reported as its own output and nothing is written.
            if (ins.available() < maxSize) {
                if (callback != null) {
                    callback.onSuccess(inputPath, inputPath);
                }
                return;
            }
        } catch (Exception e) {
            // A failure in this size check is only logged, and compression is still attempted
            // below.
            AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
                }
            }
        }
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            f = new File(outputPath);
            // When a file already exists at outputPath, it is not re-encoded, and success is still
            // reported with outputPath.
            if (!f.isFile() || !f.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This decode only fills outWidth and outHeight, from which the sample size is
                // computed before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(inputPath, options);
                options.inSampleSize = computeInSampleSize(options);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(inputPath, options);
				int quality = 90;
				baos = new ByteArrayOutputStream();
                // Quality steps through 90, 80, 70, 60 and 50; the loop stops at the first result
                // within maxSize or after the quality-50 attempt, so the written JPEG can exceed
                // maxSize.
                while (true) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    Log.d("aaa", quality + "压缩等级(KB):" + baos.toByteArray().length / 1024);
                    if (baos.toByteArray().length <= maxSize || quality <= 50) {
                        break;
                    }
					quality -= 10;
                }
				bitmap.recycle();
                fos = new FileOutputStream(outputPath);
                fos.write(baos.toByteArray());
                fos.flush();
            }
            if (callback != null) {
                callback.onSuccess(inputPath, outputPath);
            }
        } catch (Exception e) {
            AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
            // Errors from decoding, encoding or writing reach onError, and onSuccess is not called
            // for them.
            if (callback != null) {
                callback.onError(inputPath, e);
            }
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
                }
            }
        }
    }
}
