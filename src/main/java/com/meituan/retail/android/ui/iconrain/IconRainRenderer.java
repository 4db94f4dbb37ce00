/*
 * Drives a rain of falling icon particles across the screen. configure takes the icon model and a
 * bitmap map keyed by icon URL, scales each non-null bitmap to a fixed square, and expands the
 * icons into a shuffled list weighted by frequency. It then spawns the first batch. The caller
 * passes cycles 0 to 4 to spawnParticles to release that list in five batches, and calls
 * drawParticles every frame with the elapsed time. Finished particles are dropped, so hasParticles
 * turns false once every spawned particle has ended.
 */
package com.meituan.retail.android.ui.iconrain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.iconrain.IconRain;
import com.meituan.retail.common.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class IconRainRenderer {
    /**
     * 粒子图标的loop总时长
     */
    private int lifeTime;
    /**
     * 粒子批量出现的批大小
     */
    private int batchSize;
    /**
     * Screen size in pixels, read once at construction and given to every particle as its bounds.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Index in weightedIcons of the next entry to spawn; it grows by batchSize per cycle and
     * returns to 0 after the last batch.
     */
    private int cursor;
    private List<FallingObject> particles;
    private List<IconRain.Icon> icons;
    private List<IconRain.Icon> weightedIcons;

    private Map<String, Bitmap> bitmapCache;
    /**
     * Rebuilt on every configure under the same keys as bitmapCache; an icon URL with no entry
     * here hands a null bitmap to the particle builder.
     */
    private WeakHashMap<String, Bitmap> scaledBitmapCache;

    public IconRainRenderer(Context context) {
        particles = new ArrayList<>();
        weightedIcons = new ArrayList<>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        scaledBitmapCache = new WeakHashMap<>();
    }

    public boolean hasParticles() {
        return particles.size() > 0;
    }

    public void drawParticles(@NonNull Canvas c, float timeDelta) {
        Iterator<FallingObject> iter = particles.iterator();
        while (iter.hasNext()) {
            // A particle whose drawFrame returns true is removed; removing through the iterator
            // avoids a ConcurrentModificationException while looping.
            if (iter.next().drawFrame(c, timeDelta)) {
                iter.remove();
            }
        }
    }

    public void configure(@NonNull IconRain icons, @NonNull Map<String, Bitmap> cache) {
        lifeTime = icons.iconLifeTime * 1000;
        this.icons = icons.icons;
        bitmapCache = cache;
        // Scaled bitmaps and the weighted list must both exist before the first spawn reads them.
        scaleBitmaps();
        buildWeightedIcons();
        spawnParticles(0);
    }

    private void scaleBitmaps() {
        scaledBitmapCache.clear();
        for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
            Bitmap origin = entry.getValue();
            if (origin == null) continue;
            Bitmap bitmap = scaleBitmap(origin);
            String key = entry.getKey();
            scaledBitmapCache.put(key, bitmap);
        }
    }

    /**
     * For 12 weighted entries batchSize is 2: cycles 0 to 3 add 2 particles each (indices 0 to 7),
     * and cycle 4 adds the remaining 4 (indices 8 to 11), then resets the cursor and reshuffles
     * for the next round.
     */
    public void spawnParticles(int cycle) {
        if (cursor < weightedIcons.size()) {
            int end;
            if (isLastBatch(cycle)) {
                end = weightedIcons.size();
            } else {
                end = cursor + batchSize;
            }
            for (int i = cursor; i < end; i++) {
                IconRain.Icon icon = weightedIcons.get(i % weightedIcons.size());
                final Bitmap bitmap = scaledBitmapCache.get(icon.iconUrl);
                FallingObject particle = new FallingObject.Builder(bitmap)
                        .setTime(lifeTime)
                        .setParentSize(screenWidth, screenHeight)
                        .build();
                particles.add(particle);
            }
        }
        if (isLastBatch(cycle)) {
            cursor = 0;
            buildWeightedIcons();
        } else {
            cursor += batchSize;
        }
    }

    private boolean isLastBatch(int cycle) {
        return cycle == 4;
    }

    private void buildWeightedIcons() {
        weightedIcons.clear();
        for (IconRain.Icon icon : icons) {
            if (icon.frequency <= 0) continue;
            for (int i = 0; i < icon.frequency; i++) {
                weightedIcons.add(icon);
            }
        }
        // An icon with frequency 3 appears three times, so frequencies 3, 0 and 2 give 5 entries
        // and a batchSize of 1. Fewer than 5 entries are also forced to 1, so each cycle spawns
        // something while entries remain.
        int size = weightedIcons.size();
        batchSize = size / 5;
        if (batchSize <= 0) {
            batchSize = 1;
        }
        //shuffle
        Collections.shuffle(weightedIcons);
    }

    public void clear() {
        if (particles != null) {
            particles.clear();
        }
        if (icons != null) {
            icons.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        if (weightedIcons != null) {
            weightedIcons.clear();
        }
    }

    private static Bitmap scaleBitmap(@NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Context context = AppDelegate.getAppContext();
        int dstWidth = ScreenUtils.dpToPx(context, 60.0F);//图标的大小是60dp
        int dstHeight = ScreenUtils.dpToPx(context, 60.0F);

        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 120x60 source at 3x
        // density (60dp = 180px) gets sx 1.5 and sy 3.
        float sx = ((float) dstWidth / width);
        float sy = ((float) dstHeight / height);
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
