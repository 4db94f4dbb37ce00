/*
 * Draws an image fetched with Picasso inline in text, showing a placeholder until the image
 * arrives and keeping it vertically centered on the line. ImageSpanTextView calls startLoading and
 * stopLoading as it attaches, detaches or changes text. startLoading starts a request only when
 * none is in flight. Each drawable that arrives goes through setLoadedDrawable, which sizes it to
 * width by height and asks the owner view to refresh its spans, so the new image is laid out.
 */
package com.meituan.retail.c.android.widget.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.j;
import com.squareup.picasso.l;

public class RemoteImageSpan extends DynamicDrawableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String imageUrl;
    private Drawable placeholderDrawable;
    private Drawable loadedDrawable;
    /**
     * Last drawable passed to setCurrentDrawable; used only to skip repeated calls.
     */
    private Drawable currentDrawable;
    private ImageSpanTextView owner;
    private Context context;
    private int width, height;
    /**
     * True from the start of a request until showPlaceholder resets it; startLoading starts no
     * other request in the meantime.
     */
    private boolean loading;
    /**
     * Each request captures this value and compares it when its result arrives, so a result is
     * applied only if the value is unchanged.
     */
    private int requestSerial;
    /**
     * Set by startLoading and cleared by stopLoading.
     */
    private boolean attached;
    /**
     * Its left and right insets are added to the drawable width in getSize.
     */
    private Rect padding;

    @Override
    public Drawable getDrawable() {
        // A loaded image is used in preference to the placeholder.
        return loadedDrawable == null ? placeholderDrawable : loadedDrawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "5316595709e2c609cb00f5a3942eb42f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, "5316595709e2c609cb00f5a3942eb42f")).intValue();
        }
        Drawable drawable = getDrawable();
        // Width is the right edge of the bounds set in updateBounds plus the left and right
        // padding. Example: width 40 with padding 4 and 6 gives 50. fm is not adjusted here.
        return drawable.getBounds().right + padding.left + padding.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "bcff045492926ab66b979ffbbbaacdea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "bcff045492926ab66b979ffbbbaacdea");
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 图片与文字垂直居中
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Saving and restoring the canvas keeps the translation from affecting later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "101687d50ebfc7cbce660cd43f986afa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "101687d50ebfc7cbce660cd43f986afa");
            return;
        }
        attached = true;
        // A second call while a request is in flight only sets the flag.
        if (!loading) {
            loadImage();
        }
    }

    public void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a5a652faef483e354c9949f8aebd1b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a5a652faef483e354c9949f8aebd1b7");
            return;
        }
        // Only the flag changes; a request already in flight still delivers its result.
        attached = false;
    }

    private void showPlaceholder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d406ed23210c6deef8c0cd5345942baa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d406ed23210c6deef8c0cd5345942baa");
            return;
        }
        // loading is cleared first so that the next startLoading can issue a new request.
        loading = false;
        setCurrentDrawable(placeholderDrawable);
    }

    private void setCurrentDrawable(Drawable currentDrawable) {
        if (PatchProxy.isSupport(new Object[]{currentDrawable}, this, changeQuickRedirect, false, "4e550444ada25c70caf480a3f01613f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{currentDrawable}, this, changeQuickRedirect, false, "4e550444ada25c70caf480a3f01613f9");
            return;
        }
        // The identity check skips the work when the same drawable is set twice; otherwise the
        // drawable becomes loadedDrawable through setLoadedDrawable.
        if (this.currentDrawable != currentDrawable) {
            setLoadedDrawable(currentDrawable);
            this.currentDrawable = currentDrawable;
        }
    }

    private void loadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dc612489681535d7085ebc53e4a305f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dc612489681535d7085ebc53e4a305f");
            return;
        }
        // With an empty URL no request is made and loading stays false.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        this.loading = true;
        // The serial is copied into a final local so the callback can compare it with the field
        // when it runs.
        final int serial = requestSerial;
        Picasso.h(context)
                .c(imageUrl)
                .a(new l() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void a(j drawable, Picasso.LoadedFrom from) {
                        if (PatchProxy.isSupport(new Object[]{drawable, from}, this, changeQuickRedirect, false, "ef643cbcb50551861d330eb8d4cd7c3a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{drawable, from}, this, changeQuickRedirect, false, "ef643cbcb50551861d330eb8d4cd7c3a");
                            return;
                        }
                        super.a(drawable, from);
                        // 请求序号未变时才使用加载结果
                        if (serial == requestSerial) {
                            setLoadedDrawable(drawable);
                        }
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, "b9c03dadf43a5ec05dff1e42e9f1ac8c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, "b9c03dadf43a5ec05dff1e42e9f1ac8c");
                            return;
                        }
                        super.a(e, errorDrawable);
                        // This overload receives an Exception; it leaves errorDrawable unused and
                        // falls back to the placeholder, which also clears loading.
                        showPlaceholder();
                    }
                });
    }

    private void setLoadedDrawable(Drawable d) {
        if (PatchProxy.isSupport(new Object[]{d}, this, changeQuickRedirect, false, "0fa2b2cd770bcf436c9097379fe9ede5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{d}, this, changeQuickRedirect, false, "0fa2b2cd770bcf436c9097379fe9ede5");
            return;
        }
        // A null drawable is ignored, so the current drawable and its bounds stay as they were.
        if (d == null) {
            return;
        }
        loadedDrawable = d;
        updateBounds();
        if (owner != null) {
            // The owner sets its text again, so the layout asks getSize for the new bounds.
            owner.refreshSpans();
        }
    }

    private void updateBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c744c0a3acf9d54a92ef2716aa4848f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c744c0a3acf9d54a92ef2716aa4848f");
            return;
        }
        Drawable drawable = getDrawable();
        // Bounds are set to width by height whatever the drawable's own size, so getSize and draw
        // both follow these fields.
        drawable.setBounds(0, 0, width, height);
    }
}
