/*
 * Shows a payment code full screen. showBarcode fills an image with a barcode bitmap and a text
 * view with the spaced-out number, and raiseBrightness lifts this window's brightness. animateIn
 * turns the content a quarter turn into landscape over 300 ms. Taps on the content pass through a
 * chain of listeners: DismissClickListener dismisses at once until the entry animation ends, then
 * EnterAnimatorListener swaps in ExitClickListener, which runs animateOut and dismisses when that
 * finishes. Every method first asks PatchProxy.isSupport, and when it answers true the call goes
 * to PatchProxy.accessDispatch instead of the method's own body.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BigBarcodeDialog extends Dialog {
    /**
     * Kept only so getScreenSize can read the display metrics of the context the dialog was built
     * with.
     */
    private Context context;
    /**
     * Root of the layout; every animation and every click listener in this dialog targets this one
     * view.
     */
    private LinearLayout contentLayout;
    private ImageView barcodeImage;
    private TextView numberText;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static accessor that lets EnterAnimatorListener replace the content's click handler once the
     * entry animation has ended.
     */
    public static LinearLayout getContentLayout(BigBarcodeDialog dialog) {
        return dialog.contentLayout;
    }

    /**
     * Public way into the private animateOut, reached from ExitClickListener through
     * EnterAnimatorListener.exitOnClick.
     */
    public static void startExitAnimation(BigBarcodeDialog dialog) {
        dialog.animateOut();
    }

    /**
     * Views are built here, so showBarcode and animateIn can be called straight after
     * construction; when the call is dispatched instead, neither the context nor the views are set
     * up.
     */
    public BigBarcodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "f2c92cb06bc167ac7a240760ed9780dd", 4611686018427387904L)) {
            this.context = context;
            initViews();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "f2c92cb06bc167ac7a240760ed9780dd");
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df7856908e940a6943aa3d33cc5f961c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df7856908e940a6943aa3d33cc5f961c");
            return;
        }
        // A window feature must be requested before setContentView adds content, or Android
        // throws, so this call has to stay first.
        requestWindowFeature(1);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.NO_GRAVITY);
        }
        setContentView(ResourceIds.LayoutRes2.barcode__activity_big_size);
        setCancelable(true);
        this.contentLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.ll_main);
        // The first tap handler dismisses without any animation; EnterAnimatorListener replaces it
        // once the entry animation ends.
        this.contentLayout.setOnClickListener(DismissClickListener.create(this));
        this.barcodeImage = (ImageView) findViewById(ResourceIds.IdRes2.iv_1d_barcode);
        this.numberText = (TextView) findViewById(ResourceIds.IdRes2.tv_number_code);
        TextView textView = (TextView) findViewById(ResourceIds.IdRes2.tv_number_code);
        // setLetterSpacing exists only from API 21, so older devices show the number with normal
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(0.28f);
        }
    }

    /**
     * Static bridge used by DismissClickListener; the view argument is passed on only to the
     * dispatch branch.
     */
    public static void dismissOnClick(BigBarcodeDialog bigBarcodeDialog, View view) {
        if (!PatchProxy.isSupport(new Object[]{bigBarcodeDialog, view}, null, changeQuickRedirect, true, "e6a442821e5afffcbde2b3979958546e", 4611686018427387904L)) {
            bigBarcodeDialog.dismiss();
        } else {
            PatchProxy.accessDispatch(new Object[]{bigBarcodeDialog, view}, null, changeQuickRedirect, true, "e6a442821e5afffcbde2b3979958546e");
        }
    }

    /**
     * Passes the same string to the provider for the bitmap and to BarCodeUtils.insertSpaces for
     * the text, so the image and the number always show one code.
     */
    public void showBarcode(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9dd4f7a08c265883b0095132da2a0005", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9dd4f7a08c265883b0095132da2a0005");
            return;
        }
        this.barcodeImage.setImageBitmap(PayConfig.getProvider().createBarcodeBitmap(str, 900, 200));
        this.numberText.setText(BarCodeUtils.insertSpaces(str));
    }

    /**
     * screenBrightness is a 0 to 1 override for this window only; it returns without effect when
     * there is no window.
     */
    public void raiseBrightness() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bbec1082cdf0d5a4e8deeafc7f8962b", 4611686018427387904L)) {
            if (getWindow() == null) {
                return;
            }
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = 0.8f;
            getWindow().setAttributes(attributes);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bbec1082cdf0d5a4e8deeafc7f8962b");
    }

    /**
     * Returns {widthPixels, heightPixels}, read fresh on each call, so it follows the current
     * orientation.
     */
    private int[] getScreenSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3ebc9012da8d4410b2abc1e3de9bbf2", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3ebc9012da8d4410b2abc1e3de9bbf2");
        }
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    public void animateIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e50bfb43713dbb20787a4e00ddece41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e50bfb43713dbb20787a4e00ddece41");
            return;
        }
        // Example: a portrait screen of 1080 by 1920 gives screenWidth 1080 and screenHeight 1920,
        // so the layout becomes 1920 wide and 1080 high.
        int screenWidth = getScreenSize()[0];
        int screenHeight = getScreenSize()[1];
        // Swap the layout's dimensions and rotate it a quarter turn to show it in landscape
        ViewGroup.LayoutParams layoutParams = this.contentLayout.getLayoutParams();
        layoutParams.width = screenHeight;
        layoutParams.height = screenWidth;
        // With those numbers offsetY is 420 and offsetX is -420. The layout's centre at (960, 540)
        // moves to (540, 960), the screen's centre, while the view turns 90 degrees about it.
        int offsetY = (screenHeight - screenWidth) / 2;
        int offsetX = (screenWidth - screenHeight) / 2;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.contentLayout, "alpha", 0.0f, 1.0f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.contentLayout, "rotation", 0.0f, 90.0f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(this.contentLayout, "translationX", 0.0f, offsetX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this.contentLayout, "translationY", 0.0f, offsetY);
        AnimatorSet animatorSet = new AnimatorSet();
        // All four animators run together under the set's shared 300 ms duration, so the rotation,
        // the fade and the move finish at the same moment.
        animatorSet.play(rotationAnimator).with(alphaAnimator).with(translationXAnimator).with(translationYAnimator);
        animatorSet.setDuration(300L);
        animatorSet.start();
        // This listener's end callback installs the exit click handler, so taps dismiss without
        // animation until the entry animation has ended.
        animatorSet.addListener(new EnterAnimatorListener(this));
    }

    /**
     * Plays the entry animation backwards: it turns from 90 to 0 degrees, fades from 1 to 0,
     * slides back by the same offsets and shrinks from 1.5 to 1, then dismisses.
     */
    private void animateOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d824a826794ad67a0f82a40434806593", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d824a826794ad67a0f82a40434806593");
            return;
        }
        // Sizes are read again rather than stored from animateIn, so the offsets match the current
        // display.
        int screenWidth = getScreenSize()[0];
        int screenHeight = getScreenSize()[1];
        ViewGroup.LayoutParams layoutParams = this.contentLayout.getLayoutParams();
        layoutParams.width = screenHeight;
        layoutParams.height = screenWidth;
        int offsetY = (screenHeight - screenWidth) / 2;
        int offsetX = (screenWidth - screenHeight) / 2;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.contentLayout, "alpha", 1.0f, 0.0f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.contentLayout, "rotation", 90.0f, 0.0f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this.contentLayout, "translationY", offsetY, 0.0f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(this.contentLayout, "translationX", offsetX, 0.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.contentLayout, "scaleX", 1.5f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.contentLayout, "scaleY", 1.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotationAnimator).with(alphaAnimator).with(translationXAnimator).with(scaleXAnimator).with(scaleYAnimator).with(translationYAnimator);
        animatorSet.setDuration(300L);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                if (!PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "9c20b3414bb75a4a0b959a3f20f96980", 4611686018427387904L)) {
                    // The click handler is cleared at the start so further taps during the 300 ms
                    // cannot start a second exit animation.
                    BigBarcodeDialog.this.contentLayout.setOnClickListener(null);
                } else {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "9c20b3414bb75a4a0b959a3f20f96980");
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (!PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "446234c37ae175567f9ba510f6414e49", 4611686018427387904L)) {
                    // Dismissing only after the animation ends lets the fade and rotation be seen
                    // before the window goes.
                    BigBarcodeDialog.this.dismiss();
                } else {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "446234c37ae175567f9ba510f6414e49");
                }
            }
        });
    }
}
