/*
 * Fetches one image per url through Picasso, crops each to a square of about densityDpi / 8
 * pixels, and draws the optional icon and the images side by side into one bitmap. That bitmap
 * becomes a TextView's right compound drawable. startLoading creates a BitmapTarget per url. Each
 * target's success or failure callback goes through onBitmapLoaded2 to addBitmap, which collects
 * the bitmap in the shared bitmaps list and counts the callback in loadedCount. When that count
 * equals the url count, composeDrawable builds the strip and clears the list; with no urls,
 * startLoading composes at once from whatever bitmaps the constructor was given.
 */
package com.sankuai.android.favorite.rx.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class BitmapStripDrawer {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private TextView textView;
    private Drawable drawable;
    private Picasso picasso;
    private List<String> urls;
    /**
     * Horizontal gap in pixels between drawn items.
     */
    private int spacing;
    /**
     * Target width and height for each image in the strip; a value of zero or less means the first
     * bitmap's own size is used.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int densityDpi;
    /**
     * Images waiting to be composed; with the longer constructor this is the caller's own list, so
     * the caller sees it filled and then emptied.
     */
    private List<Bitmap> bitmaps;
    /**
     * Callbacks counted by addBitmap, failures included; composition fires when it equals
     * urls.size().
     */
    private int loadedCount;

    /**
     * Leaves spacing and the target sizes at zero and bitmaps an empty list; only the longer
     * constructor sets them.
     */
    public BitmapStripDrawer(Context context, TextView textView, Drawable drawable, Picasso picasso, List<String> urls) {
        Object[] args = new Object[]{context, textView, drawable, picasso, urls};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "499f477613f7c9a8e155725dd1539ff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "499f477613f7c9a8e155725dd1539ff8");
        } else {
            this.loadedCount = 0;
            this.context = context;
            this.textView = textView;
            this.drawable = drawable;
            this.picasso = picasso;
            this.urls = urls;
            this.bitmaps = new ArrayList<>();
            this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public BitmapStripDrawer(Context context, TextView textView, Drawable drawable, Picasso picasso, List<String> urls, int spacing, int bitmapWidth, int bitmapHeight, List<Bitmap> bitmaps) {
        // Runs the short constructor first, so its fresh empty list is then replaced by the
        // caller's bitmaps.
        this(context, textView, drawable, picasso, urls);
        Object[] args = new Object[]{context, textView, drawable, picasso, urls, spacing, bitmapWidth, bitmapHeight, bitmaps};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d5ff1a588b47ae57c5232d78a24e04c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d5ff1a588b47ae57c5232d78a24e04c2");
        } else {
            this.spacing = spacing;
            this.bitmapWidth = bitmapWidth;
            this.bitmapHeight = bitmapHeight;
            this.bitmaps = bitmaps;
        }
    }

    /**
     * Returns null when there is no TextView or no url; otherwise the caller should keep the
     * returned targets referenced, since Picasso holds Target objects only weakly while a load is
     * pending.
     */
    public List<BitmapStripDrawer.BitmapTarget> startLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f33397a11602659bef50fd24f3807039", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(args, this, redirect, false, "f33397a11602659bef50fd24f3807039");
        } else if (this.textView == null) {
            return null;
        } else if (CollectionUtils.isEmpty(this.urls)) {
            // With no urls there is nothing to wait for, so the strip is drawn at once from any
            // bitmaps given to the longer constructor, or from just the icon if there are none.
            this.composeDrawable(this.context.getResources(), this.textView, this.drawable, this.bitmaps);
            return null;
        } else {
            return this.createTargets();
        }
    }

    // Draws the optional icon followed by the bitmaps in one row and sets it as the view's right drawable.
    private void composeDrawable(Resources resources, TextView view, Drawable icon, List<Bitmap> list) {
        Object[] args = new Object[]{resources, view, icon, list};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3e5ac7386e7616c1beb63cc12b257dd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3e5ac7386e7616c1beb63cc12b257dd7");
        } else if (view != null) {
            // With no images, only the icon is shown, or all compound drawables are cleared when
            // there is no icon either.
            if (CollectionUtils.isEmpty(list)) {
                if (icon == null) {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }
            } else {
                int width;
                // Example: with bitmapWidth 0 and a first bitmap 60 pixels wide, width is 60, and
                // every image is later scaled to it.
                if (this.bitmapWidth > 0) {
                    width = this.bitmapWidth;
                } else {
                    width = list.get(0).getWidth();
                }

                int height;
                if (this.bitmapHeight > 0) {
                    height = this.bitmapHeight;
                } else {
                    height = list.get(0).getHeight();
                }

                Canvas canvas;
                Bitmap strip;
                int left;
                if (icon == null) {
                    // Without an icon the trailing gap is dropped: 3 images of width 60 with
                    // spacing 10 give 3 * 70 - 10 = 200 pixels.
                    strip = Bitmap.createBitmap(list.size() * (this.spacing + width) - this.spacing, height, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(strip);
                    left = 0;
                } else {
                    int iconWidth = icon.getIntrinsicWidth();
                    // The width counts the icon width plus each image width and its spacing. For
                    // example, an icon of width 40, 3 images of width 60 and spacing 10 give
                    // 40 + 3 * 70 = 250, and the height is the larger of icon and image height.
                    strip = Bitmap.createBitmap(iconWidth + list.size() * (width + this.spacing), Math.max(icon.getIntrinsicHeight(), height), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(strip);
                    // The icon must be a BitmapDrawable because of this cast; it is drawn unscaled
                    // at the top-left corner.
                    canvas.drawBitmap(((BitmapDrawable)icon).getBitmap(), 0.0F, 0.0F, null);
                    // With icon width 40 and spacing 10, the images land at 50, 120 and 190 and
                    // end exactly at the 250-pixel width.
                    left = this.spacing + icon.getIntrinsicWidth();
                }

                for (Bitmap source : list) {
                    // Each image is rescaled to the common width and height and drawn at the top
                    // edge, so the images form a row of equal cells.
                    Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
                    canvas.drawBitmap(scaled, (float)left, 0.0F, null);
                    left = left + scaled.getWidth() + this.spacing;
                }

                view.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(resources, strip), null);
                // After clearing, a later compose from the same list sees only the bitmaps added
                // afterwards.
                list.clear();
            }

        }
    }

    /**
     * Creates one target per url, duplicates included, and passes each to Picasso; returns null
     * for an empty url list.
     */
    private List<BitmapStripDrawer.BitmapTarget> createTargets() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b00688cc796f3351fb6a2c8fd4776274", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(args, this, redirect, false, "b00688cc796f3351fb6a2c8fd4776274");
        } else if (!CollectionUtils.isEmpty(this.urls)) {
            List<BitmapStripDrawer.BitmapTarget> targets = new ArrayList<>();

            for (String url : this.urls) {
                BitmapStripDrawer.BitmapTarget target = new BitmapStripDrawer.BitmapTarget(this);
                this.picasso.c(url).a(target);
                targets.add(target);
            }

            return targets;
        } else {
            return null;
        }
    }

    // Crops the bitmap to a square, scales it to densityDpi / 8 and composes once every url has finished.
    private void addBitmap(Bitmap bitmap) {
        Object[] args = new Object[]{bitmap};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b7556ae3f259665d9b8947d667c8f28c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b7556ae3f259665d9b8947d667c8f28c");
        } else {
            // A null bitmap, as onBitmapFailed passes, adds nothing but is still counted below, so
            // a failed url does not hold back composition.
            if (bitmap != null) {
                int side;
                if (bitmap.getWidth() > 0) {
                    side = bitmap.getWidth();
                } else if (bitmap.getHeight() > 0) {
                    side = bitmap.getHeight();
                } else {
                    side = 0;
                }

                // The square side is the smaller dimension: for a 200 x 120 bitmap, side is 200
                // and size becomes 120, so the top-left 120 x 120 square is kept.
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                size = side > size ? size : side;
                // A bitmap with a zero dimension returns here before loadedCount is incremented,
                // so it is not counted toward the url total.
                if (size == 0) {
                    return;
                }

                // The integer division runs before the float division: densityDpi 480 gives 480 *
                // 3 / 24 = 60, and with size 120 the scale is 0.5, so the crop becomes 60 x 60.
                float scale = (float)(this.densityDpi * 3 / 24) / size;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, size, size, matrix, true);
                this.bitmaps.add(cropped);
            }

            ++this.loadedCount;
            // Because the test is equality, composition runs once, on the callback that brings the
            // count to the url total.
            if (this.loadedCount == this.urls.size()) {
                this.composeDrawable(this.context.getResources(), this.textView, this.drawable, this.bitmaps);
            }

        }
    }
    /**
     * Forwards a target's callback to the drawer's private addBitmap.
     */
    public static void onBitmapLoaded2(BitmapStripDrawer drawer, Bitmap bitmap) {
        drawer.addBitmap(bitmap);
    }
    /**
     * Picasso callback for one url. It reports each result to its owning drawer and ignores the
     * placeholder notice.
     */
    public static final class BitmapTarget implements Target {
        public static ChangeQuickRedirect patchRedirect;
        private BitmapStripDrawer owner;

        public BitmapTarget(BitmapStripDrawer owner) {
            Object[] args = new Object[]{owner};
            ChangeQuickRedirect redirect = patchRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "947978c266bd729d25a411a1220270ad", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "947978c266bd729d25a411a1220270ad");
            } else {
                this.owner = owner;
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Object[] args = new Object[]{bitmap, from};
            ChangeQuickRedirect redirect = patchRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "85fa2bffba71dbf72ab09de847393ab8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "85fa2bffba71dbf72ab09de847393ab8");
            } else {
                BitmapStripDrawer.onBitmapLoaded2(this.owner, bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Object[] args = new Object[]{errorDrawable};
            ChangeQuickRedirect redirect = patchRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "954bd78ec4865e99b5be227903ace148", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "954bd78ec4865e99b5be227903ace148");
            } else {
                // A failure is reported as a null bitmap, so the drawer still counts this url.
                BitmapStripDrawer.onBitmapLoaded2(this.owner, null);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeholder) {
        }
    }
}
