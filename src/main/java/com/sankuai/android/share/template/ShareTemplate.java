/*
 * Base for share card templates that turn a bean and a downloaded image into one bitmap. The
 * constructor stores context and then calls the subclass's initViews. A subclass's loadImage
 * starts a Picasso load into an ImageLoadTarget, which calls render on success or callback.onError
 * on failure. It does either only while context is an Activity that is not finishing.
 * DealTemplate's render delivers its bitmap through TemplateCallback, using captureView to turn a
 * view into that bitmap.
 */
package com.sankuai.android.share.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class ShareTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;

    public ShareTemplate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b01123a57b4d4ea9c234442d63783098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b01123a57b4d4ea9c234442d63783098");
            return;
        }
        // context is set before initViews so the subclass can inflate with it; the subclass's own
        // field initializers have not run yet at this point.
        this.context = context;
        initViews();
    }

    public abstract void initViews();

    public abstract void render(MiniProgramBaseBean bean, Bitmap bitmap, TemplateCallback callback);

    public abstract void loadImage(MiniProgramBaseBean bean, TemplateCallback callback);

    /**
     * Draws an offscreen view at the size it asks for under unspecified measure specs.
     */
    public Bitmap captureView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bb4c41b56962e63b8751b2b57bc9ae2b", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bb4c41b56962e63b8751b2b57bc9ae2b");
        }
        view.setDrawingCacheEnabled(true);
        // 强制测量View尺寸,避免View未measure时,getWidth()返回为0
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 方便View直接影像获取
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // ARGB_4444 takes 2 bytes per pixel, so a 600 by 400 view needs 480,000 bytes; a measured
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }

    /**
     * An inner class, so it reads the outer context and calls the outer render; it keeps the bean
     * and callback of one load.
     */
    public class ImageLoadTarget implements Target {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MiniProgramBaseBean bean;
        private TemplateCallback callback;

        public ImageLoadTarget(MiniProgramBaseBean bean, TemplateCallback callback) {
            if (PatchProxy.isSupport(new Object[]{ShareTemplate.this, bean, callback}, this, changeQuickRedirect, false, "3f16bceb955d9bc97952041b6348b35f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ShareTemplate.this, bean, callback}, this, changeQuickRedirect, false, "3f16bceb955d9bc97952041b6348b35f");
                return;
            }
            this.bean = bean;
            this.callback = callback;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "98654dd1affdee7dfd0979d89c8e2094", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "98654dd1affdee7dfd0979d89c8e2094");
                return;
            }
            // With a non-Activity context, or an Activity that is finishing, the image is dropped
            // and the callback never hears back.
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                render(bean, bitmap, callback);
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "1eb74194d64c41dc95eb31a3aaef70bf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "1eb74194d64c41dc95eb31a3aaef70bf");
                return;
            }
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                // callback must not be null on this path, as onError is called without the null
                // check that render uses.
                callback.onError();
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * onSuccess gets either the captured card or, when data is short, the raw image; onError
     * follows only a failed image load.
     */
    public interface TemplateCallback {
        void onSuccess(Bitmap bitmap);

        void onError();
    }
}
