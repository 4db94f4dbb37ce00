/*
 * Shows a barcode bitmap enlarged in a cancelable dialog, with animated entry and exit and a
 * brighter screen. The constructor inflates the layout and caches the background and image views,
 * which setBarcodeBitmap, animateIn and animateOut all use afterwards. animateIn fades the
 * background in while scaling the image up by half. Its listener arms a background click handler
 * once that animation ends, and a tap then runs animateOut, which reverses both animations and
 * dismisses the dialog when done. raiseBrightness is independent and only changes the brightness
 * of this dialog's window.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 条形码放大Dialog
 */
public class BarcodeBiggerDialog extends Dialog {

    /**
     * Hot-patch hook read by every PatchProxy.isSupport check in the outer class. When a patch is
     * registered for a method, the call goes to PatchProxy.accessDispatch and the body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root background of the dialog layout. Its alpha is animated, and it receives the tap that
     * closes the dialog.
     */
    private RelativeLayout dialogBg;
    /**
     * Holds the enlarged barcode, which the two animations scale between 1x and 1.5x.
     */
    private ImageView barcodeImage;

    public BarcodeBiggerDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "b83d690dc6dde571fd22545f9f5a002f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "b83d690dc6dde571fd22545f9f5a002f");
            return;
        }
        // Views must be bound here, before any other method runs, because setBarcodeBitmap and
        // both animations use dialogBg and barcodeImage without null checks.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8353d8b91a7047055a64b00c6a442781", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8353d8b91a7047055a64b00c6a442781");
            return;
        }
        setContentView(ResourceIds.LayoutRes2.barcode__dialog_bigger_image);
        dialogBg = findViewById(ResourceIds.IdRes2.dialog_bg);
        barcodeImage = findViewById(ResourceIds.IdRes2.barcode_bigger);
        // Lets the back button close the dialog directly, which skips animateOut and its fade.
        setCancelable(true);
    }

    public void setBarcodeBitmap(Bitmap barcodeBitmap) {
        if (PatchProxy.isSupport(new Object[]{barcodeBitmap}, this, changeQuickRedirect, false, "2b5cd733b4fe7a1d9838b73776f17003", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{barcodeBitmap}, this, changeQuickRedirect, false, "2b5cd733b4fe7a1d9838b73776f17003");
            return;
        }
        barcodeImage.setImageBitmap(barcodeBitmap);
    }

    public void animateIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c52411931d4d7ce1506c04c340bfee0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c52411931d4d7ce1506c04c340bfee0a");
            return;
        }
        // All three animators run together for 200 ms: alpha goes from 0 to 1 while the image
        // grows from 1x to 1.5x. For example, a 400-pixel-wide barcode ends up drawn 600 pixels
        // wide, scaled about the view's pivot, which defaults to its center.
        ObjectAnimator dialogAnimation = ObjectAnimator.ofFloat(dialogBg, "alpha", 0f, 1f);
        ObjectAnimator barcodeAnimationX = ObjectAnimator.ofFloat(barcodeImage, "scaleX", 1f, 1.5f);
        ObjectAnimator barcodeAnimationY = ObjectAnimator.ofFloat(barcodeImage, "scaleY", 1f, 1.5f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(dialogAnimation).with(barcodeAnimationX).with(barcodeAnimationY);
        animatorSet.setDuration(200);
        animatorSet.start();

        // The listener installs tap-to-close only in onAnimationEnd, so the background has no
        // close handler until the entry animation has finished.
        animatorSet.addListener(new AnimatorListener(this));
    }

    /**
     * Static nested listener holding an explicit dialog reference. Through that reference it
     * reaches the dialog's private views and animateOut.
     */
    private static class AnimatorListener implements Animator.AnimatorListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final BarcodeBiggerDialog dialog;

        AnimatorListener(BarcodeBiggerDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "3cabc532a65b165a17ba3cf5f94b69cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "3cabc532a65b165a17ba3cf5f94b69cc");
                return;
            }
            // Removes the background tap handler.
            dialog.dialogBg.setOnClickListener(null);
        }

        // Tapping the background once shown plays the exit animation
        public static void onBackgroundClick(AnimatorListener listener, View view) {
            if (PatchProxy.isSupport(new Object[]{listener, view}, null, changeQuickRedirect, true, "2163c09595181940261d36dc8aba8a7c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener, view}, null, changeQuickRedirect, true, "2163c09595181940261d36dc8aba8a7c");
                return;
            }
            // The clicked view is ignored; only the dialog held by the listener is used.
            listener.dialog.animateOut();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "31fe739690af4fd7b78fb234b5d892a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "31fe739690af4fd7b78fb234b5d892a3");
                return;
            }
            // Each end installs a fresh DismissClickListener bound to this listener, so the next
            // background tap calls animateOut.
            dialog.dialogBg.setOnClickListener(DismissClickListener.create(this));
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Mirrors animateIn over the same 200 ms: alpha goes from 1 to 0 and scale from 1.5x back to
     * 1x. Because the start values are explicit, an image not already at 1.5x jumps to 1.5x first.
     */
    private void animateOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "548aa16c5fd23054cb7bd28916f9dbc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "548aa16c5fd23054cb7bd28916f9dbc3");
            return;
        }
        ObjectAnimator dialogAnimation = ObjectAnimator.ofFloat(dialogBg, "alpha", 1f, 0f);
        ObjectAnimator barcodeAnimationX = ObjectAnimator.ofFloat(barcodeImage, "scaleX", 1.5f, 1f);
        ObjectAnimator barcodeAnimationY = ObjectAnimator.ofFloat(barcodeImage, "scaleY", 1.5f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(dialogAnimation).with(barcodeAnimationX).with(barcodeAnimationY);
        animatorSet.setDuration(200);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "a669fcd62a92eb737ee3bac33e2e729f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "a669fcd62a92eb737ee3bac33e2e729f");
                    return;
                }
                // Clears the background tap handler, the same way the entry listener's
                // onAnimationStart does.
                dialogBg.setOnClickListener(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "c1995f0cb5022cfc6abee58f63f103c4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "c1995f0cb5022cfc6abee58f63f103c4");
                    return;
                }
                // The dialog closes only after the fade-out has completed.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Window brightness is a fraction from 0 to 1 of the maximum, so 0.8 requests 80 percent while
     * this window is in front. It does not change the system brightness setting.
     */
    public void raiseBrightness() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ee63d78303b63bf0d00ae3f07976d7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ee63d78303b63bf0d00ae3f07976d7d");
            return;
        }
        // getWindow can return null, and in that case the brightness is left unchanged.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = 0.8f;
        getWindow().setAttributes(attributes);
    }

    /**
     * Click handler placed on dialogBg after the entry animation ends. It delegates to
     * AnimatorListener.onBackgroundClick, which starts the exit animation.
     */
    private static final class DismissClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final AnimatorListener listener;

        public DismissClickListener(AnimatorListener listener) {
            this.listener = listener;
        }

        /**
         * Factory used by AnimatorListener.onAnimationEnd. Unless a patch handles the call, it
         * returns a new instance each time.
         */
        public static View.OnClickListener create(AnimatorListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "9c87164e827c55087bdcc8fd5456fd72", 4611686018427387904L)) {
                return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "9c87164e827c55087bdcc8fd5456fd72");
            } else {
                return new DismissClickListener(listener);
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cef9f0e07a24b59574d860fed0c2c856", 4611686018427387906L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cef9f0e07a24b59574d860fed0c2c856");
            } else {
                AnimatorListener.onBackgroundClick(listener, v);
            }
        }
    }
}
