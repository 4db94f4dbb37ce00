/*
 * Blurs bitmaps in two ways: a CPU stack blur that works on the pixel array, and a RenderScript
 * intrinsic blur that writes its result back into the given bitmap. The stack blur makes a
 * horizontal pass into three per-channel arrays, then a vertical pass that writes those arrays
 * back into the pixels. Both passes share one precomputed division table, one ring-buffer stack
 * and one edge-index cache. Each method first asks PatchProxy whether to hand the call to
 * changeQuickRedirect, and returns that result when it does.
 */
package com.sankuai.android.share.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;

public class BitmapBlur {
    /**
     * Hook checked by every method in this class: when PatchProxy.isSupport accepts the call, the
     * method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean reuseBitmap) {
        Bitmap source = bitmap;
        Object[] args = {bitmap, new Integer(radius), new Byte(reuseBitmap ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c924a195e16330dc58be3b021b270305", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, true, "c924a195e16330dc58be3b021b270305");
        }
        // With reuseBitmap true the caller's bitmap is blurred in place; otherwise a mutable copy
        // in the same config is blurred and the input is left untouched.
        Bitmap target = !reuseBitmap ? source.copy(bitmap.getConfig(), true) : source;
        // A radius below 1 gives null, and this check runs after any copy has already been made.
        if (radius < 1) {
            return null;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // The window spans radius pixels on each side of the centre, e.g. radius 2 gives 5 taps.
        int diameter = (radius + radius) + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] edgeIndex = new int[Math.max(width, height)];
        // halfSum works out to radius + 1, and the tap weights 1..r+1..1 add up to (r+1)^2, so
        // divisor is the total weight; for radius 2 the weights are 1,2,3,2,1 and the divisor is
        // 9.
        int halfSum = (diameter + 1) >> 1;
        int divisor = halfSum * halfSum;
        // The largest weighted sum is 255 * divisor, so 256 * divisor entries cover every index;
        // for example a flat channel of 100 at radius 2 sums to 900, and divideTable[900] is 100.
        int tableSize = divisor * 256;
        int[] divideTable = new int[tableSize];
        for (int k = 0; k < tableSize; k++) {
            divideTable[k] = k / divisor;
        }
        int[] stackDimensions = {diameter, 3};
        // Ring buffer of diameter entries holding the red, green and blue of each pixel currently
        // in the window.
        int[][] stack = (int[][]) Array.newInstance(int.class, stackDimensions);
        int radiusPlusOne = radius + 1;
        int pixelIndex = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            // Primes the window for a row; offsets left of the row reuse its first pixel, and the
            // max(0) and min(maxX) clamps keep reads inside the row.
            for (int offset = -radius; offset <= radius; offset++) {
                int pixel = pixels[pixelIndex + Math.min(maxX, Math.max(offset, 0))];
                int[] entry = stack[offset + radius];
                entry[0] = (16711680 & pixel) >> 16;
                entry[1] = (65280 & pixel) >> 8;
                entry[2] = pixel & 255;
                int weight = radiusPlusOne - Math.abs(offset);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                // InSum collects the pixels right of the centre, and outSum collects the centre
                // and everything left of it; sliding the window moves values between the two.
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            // The pointer starts at the centre entry, and the entry radius slots behind it (mod
            // diameter) is the oldest pixel, which leaves first.
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // The weighted sum divided through the table gives the blurred channel for this
                // pixel; it is stored in the channel arrays, not in pixels, so the vertical pass
                // reads horizontal results only.
                reds[pixelIndex] = divideTable[redSum];
                greens[pixelIndex] = divideTable[greenSum];
                blues[pixelIndex] = divideTable[blueSum];
                // Removing outSum drops one weight step from every left-side tap, and taking the
                // oldest entry out of outSum makes the window ready to move one pixel right.
                int redDiff = redSum - redOutSum;
                int greenDiff = greenSum - greenOutSum;
                int blueDiff = blueSum - blueOutSum;
                int[] entry = stack[((stackPointer - radius) + diameter) % diameter];
                int redOut = redOutSum - entry[0];
                int greenOut = greenOutSum - entry[1];
                int blueOut = blueOutSum - entry[2];
                // The incoming column x+radius+1 (clamped to the last column) is the same for
                // every row, so it is computed once on row 0 and reused.
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowOffset + edgeIndex[x]];
                // The oldest slot is overwritten with the incoming pixel, which joins inSum;
                // adding inSum to the sum raises every right-side tap by one weight step.
                entry[0] = (16711680 & pixel) >> 16;
                entry[1] = (65280 & pixel) >> 8;
                entry[2] = pixel & 255;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum = redDiff + redInSum;
                greenSum = greenDiff + greenInSum;
                blueSum = blueDiff + blueInSum;
                // After the pointer moves, the new centre entry passes from inSum to outSum, which
                // keeps the split rule true for the next pixel.
                stackPointer = (stackPointer + 1) % diameter;
                int[] nextEntry = stack[stackPointer % diameter];
                redOutSum = redOut + nextEntry[0];
                greenOutSum = greenOut + nextEntry[1];
                blueOutSum = blueOut + nextEntry[2];
                redInSum -= nextEntry[0];
                greenInSum -= nextEntry[1];
                blueInSum -= nextEntry[2];
                pixelIndex++;
            }
            rowOffset += width;
        }
        // The vertical pass repeats the same sliding scheme down each column over the channel
        // arrays, stepping by width through the flat index.
        for (int x = 0; x < width; x++) {
            int offset = -radius;
            int rowStart = offset * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            while (offset <= radius) {
                // Rows above the top give a negative rowStart, which is clamped to row 0, so the
                // top pixel is repeated.
                int index = Math.max(0, rowStart) + x;
                int[] entry = stack[offset + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(offset);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // rowStart stops growing at the last row, so taps below the image repeat the
                // bottom pixel.
                if (offset < maxY) {
                    rowStart += width;
                }
                offset++;
            }
            int stackPointer = radius;
            int columnIndex = x;
            for (int y = 0; y < height; y++) {
                // The -16777216 mask keeps each pixel's own alpha byte, and only red, green and
                // blue are replaced.
                pixels[columnIndex] = (divideTable[redSum] << 16) | ((-16777216) & pixels[columnIndex]) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                int redDiff = redSum - redOutSum;
                int greenDiff = greenSum - greenOutSum;
                int blueDiff = blueSum - blueOutSum;
                int[] entry = stack[((stackPointer - radius) + diameter) % diameter];
                int redOut = redOutSum - entry[0];
                int greenOut = greenOutSum - entry[1];
                int blueOut = blueOutSum - entry[2];
                if (x == 0) {
                    // Holds a row offset (already times width) for the incoming row y+radius+1,
                    // clamped to the last row; it is filled on column 0 and reused for every
                    // column.
                    edgeIndex[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int index = edgeIndex[y] + x;
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int redIn = redInSum + entry[0];
                int greenIn = greenInSum + entry[1];
                int blueIn = blueInSum + entry[2];
                redSum = redDiff + redIn;
                greenSum = greenDiff + greenIn;
                blueSum = blueDiff + blueIn;
                stackPointer = (stackPointer + 1) % diameter;
                int[] nextEntry = stack[stackPointer];
                redOutSum = redOut + nextEntry[0];
                greenOutSum = greenOut + nextEntry[1];
                blueOutSum = blueOut + nextEntry[2];
                redInSum = redIn - nextEntry[0];
                greenInSum = greenIn - nextEntry[1];
                blueInSum = blueIn - nextEntry[2];
                columnIndex += width;
            }
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    /**
     * Needs API 18 or higher; it blurs with ScriptIntrinsicBlur and writes the result into the
     * same bitmap.
     */
    @TargetApi(18)
    public static Bitmap blurBitmapRenderScript(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        Object[] args = {context, bitmap, new Integer(radius)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "eebde0a93fab2161bdc4b1be3d8341cc", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, redirect, true, "eebde0a93fab2161bdc4b1be3d8341cc");
        }
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            // Usage flag 1 is Allocation.USAGE_SCRIPT, and the output allocation copies the
            // input's type, so both match the bitmap's size and format.
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            // The intrinsic works on 4-byte RGBA elements, so the bitmap must hold four 8-bit
            // channels per pixel.
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25 and throws outside that
            // range; the exception reaches the caller after the finally block runs.
            blur.setRadius(radius);
            blur.forEach(output);
            // The bitmap passed in is overwritten, and the same object is returned.
            output.copyTo(bitmap);
        } finally {
            // Release whatever was created, also when a step failed
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }
}
