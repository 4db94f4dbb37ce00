/*
 * Shows a full-cover loading mask or error mask beside a Picasso host view, as two bridge methods
 * callable from scripts. Each call moves onto the UI thread through PicassoVCHost and finds the
 * host view's parent. It removes any view tagged TAG_MASK there, adds the new mask, then brings
 * the Picasso view to the front. Mask views come from one static factory shared by every instance,
 * which setMaskViewFactory can replace. loadingView and errorView tag each mask so the next call
 * can find and replace it.
 */
package com.dianping.picassobox;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.picasso.PicassoUtils;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.dianping.picassocontroller.widget.PicassoView2;

import org.jetbrains.annotations.NotNull;

@PCSBModule
@Keep
public class VCMaskModule {

    /**
     * Tag lookups compare by equals, so this string is what links a mask added by one call to its
     * removal by a later call.
     */
    public static final String TAG_MASK = "PicassoBoxMask";

    /**
     * Static, so a factory set through setMaskViewFactory applies to every later mask from any
     * instance.
     */
    private static MaskViewFactory maskViewFactory;

    static {
        maskViewFactory = new MaskViewFactory() {
            @NotNull
            @Override
            public View createLoadingView(Context context) {
                // Inflating with a null root drops the XML root's layout params, so the parent's
                // default params apply when it is added.
                return LayoutInflater.from(context).inflate(R.layout.loading_item_fullscreen, null);
            }

            @NotNull
            @Override
            public View createErrorView(Context context) {
                LinearLayout errorView = new LinearLayout(context);
                // Fully opaque background, so the error mask hides whatever lies under it.
                errorView.setBackgroundColor(0xfff0f0f0);
                errorView.setOrientation(LinearLayout.VERTICAL);
                errorView.setGravity(Gravity.CENTER);
                ImageView errorImageView = new ImageView(context);
                errorImageView.setImageResource(R.drawable.picassobox_loading_big);
                // 40dp bottom padding, converted to pixels, spaces the image from the tip text
                // below it.
                errorImageView.setPadding(0, 0, 0, PicassoUtils.dip2px(context, 40));

                errorView.addView(errorImageView);

                TextView tipsView = new TextView(context);
                tipsView.setText("网络出错啦，请点击按钮重新加载");
                tipsView.setTextColor(0xff878787);
                // Dip units ignore the user's font scale, unlike sp.
                tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                errorView.addView(tipsView,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                return errorView;
            }
        };
    }

    public VCMaskModule() {
    }


    @PCSBMethod(name = "showLoading")
    @Keep
    public void showLoading(final PicassoViewController viewController, final LoadingArgument argument) {
        // Controllers that are not a PicassoVCHost are ignored, so the call has no effect for
        // them.
        if (viewController instanceof PicassoVCHost) {
            ((PicassoVCHost) viewController).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The mask goes into the host view's parent, so a detached host view, or one
                    // whose parent is not a ViewGroup, leaves the screen unchanged.
                    if (!(((PicassoVCHost) viewController).getHostView() != null && ((PicassoVCHost) viewController).getHostView().getParent() instanceof ViewGroup)) {
                        return;
                    }
                    //先删除
                    ViewGroup parent = (ViewGroup) ((PicassoVCHost) viewController).getHostView().getParent();
                    // Removing first keeps at most one mask from these calls, and with show false
                    // the call only hides the current mask.
                    View oldView = parent.findViewWithTag(TAG_MASK);
                    if (oldView != null) {
                        parent.removeView(oldView);
                    }
                    //show的情况
                    if (argument.show) {
                        // addView without params appends the mask last, drawing it above earlier
                        // children.
                        parent.addView(loadingView(viewController.getContext()));
                    }
                    // bringToFront reorders the Picasso view within its own parent, so if that
                    // parent also holds the mask, the Picasso view is drawn above it.
                    PicassoView2 picassoView2 = ((PicassoVCHost)viewController).getPicassoView();
                    if(picassoView2 instanceof View){
                        ((View)picassoView2).bringToFront();
                    }
                }
            });
        }
    }

    @PCSBMethod(name = "showError")
    @Keep
    public void showError(final PicassoViewController viewController, final LoadingArgument argument, final ErrorCallback callback) {
        if (viewController instanceof PicassoVCHost) {
            ((PicassoVCHost) viewController).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!(((PicassoVCHost) viewController).getHostView() != null && ((PicassoVCHost) viewController).getHostView().getParent() instanceof ViewGroup)) {
                        return;
                    }
                    final ViewGroup parent = (ViewGroup) ((PicassoVCHost) viewController).getHostView().getParent();
                    View oldView = parent.findViewWithTag(TAG_MASK);
                    if (oldView != null) {
                        parent.removeView(oldView);
                    }
                    // The whole error mask is the click target, and a tap removes it before
                    // handing control back to the script.
                    parent.addView(errorView(viewController.getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The mask is looked up again at click time rather than captured, so
                            // the one current then is removed.
                            View oldErrorView = parent.findViewWithTag(TAG_MASK);
                            if (oldErrorView != null) {
                                parent.removeView(oldErrorView);
                            }
                            //网络出错之后重新加载
                            callback.call(null);
                        }
                    }));
                    PicassoView2 picassoView2 = ((PicassoVCHost)viewController).getPicassoView();
                    if(picassoView2 instanceof View){
                        ((View)picassoView2).bringToFront();
                    }
                }
            });
        }
    }

    @PCSModel
    @Keep
    public static class LoadingArgument {
        /**
         * True adds a loading mask after clearing the old one; false only clears.
         */
        public boolean show;
    }

    public static View loadingView(Context context) {
        View loadingView = maskViewFactory.createLoadingView(context);
        // Tagging here, not in the factory, lets a custom factory skip tagging while the show
        // methods can still find its views.
        loadingView.setTag(TAG_MASK);

        return loadingView;
    }

    public static View errorView(Context context, View.OnClickListener clickListener) {
        View errorView = maskViewFactory.createErrorView(context);
        // The listener is set on the mask's root view, so the factory's own children do not need
        // to handle clicks.
        errorView.setOnClickListener(clickListener);
        errorView.setTag(TAG_MASK);

        return errorView;
    }

    /**
     * Each returned view is used at once for setTag, so the factory must never return null.
     */
    public static void setMaskViewFactory(@NotNull MaskViewFactory mMaskViewFactory) {
        maskViewFactory = mMaskViewFactory;
    }
}
