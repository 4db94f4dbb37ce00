/*
 * Shows one popover over the host Activity. A child Picasso view controller is rendered into a
 * PicassoView, which is wrapped in a FrameLayout tagged as the popover container and attached to
 * the window's decor view next to an anchor view found by tag. The show, hide and isPopoverShow
 * bridge methods all find that container by its tag under the decor view, so the tag is the shared
 * state that says whether a popover is up. mVcId keeps the child controller id from the last show
 * so hide can destroy it. View changes are posted through PicassoVCHost.runOnUIThread, and the
 * container is attached only after the child has rendered, because its size is needed to compute
 * the margins.
 */
package com.dianping.picassocommonmodules;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.dianping.picasso.PicassoView;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@PCSBModule(
        name = "popover"
)
@Keep
public class PopoverModule {
    /**
     * Tag set on the popover container and used to find it again; the code passes the same string
     * as a literal rather than through this constant.
     */
    private static final String TAG_POPOVER_CONTAINER = "tag_popover_container";
    /**
     * Passed to every PatchProxy check in this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Child controller id recorded by the last show call and read by hide. The value -1 means no
     * child id has been recorded yet.
     */
    private int mVcId;
    /**
     * Placement codes for PopoverArgument.position. createLayoutParams switches on the same
     * numbers 1 to 14 as literals, so changing a value here does not change the layout.
     */
    private static final int TYPE_TOPLEFT = 1;
    private static final int TYPE_TOPCENTER = 2;
    private static final int TYPE_TOPRIGHT = 3;
    private static final int TYPE_BOTTOMLEFT = 4;
    private static final int TYPE_BOTTOMCENTER = 5;
    private static final int TYPE_BOTTOMRIGHT = 6;
    private static final int TYPE_LEFTTOP = 7;
    private static final int TYPE_LEFTCENTER = 8;
    private static final int TYPE_LEFTBOTTOM = 9;
    private static final int TYPE_RIGHTTOP = 10;
    private static final int TYPE_RIGHTCENTER = 11;
    private static final int TYPE_RIGHTBOTTOM = 12;
    private static final int TYPE_TOPFULLSCREEN = 13;
    private static final int TYPE_BOTTOMFULLSCREEN = 14;

    public PopoverModule() {
        // Every method body in this class is wrapped the same way. When PatchProxy.isSupport
        // returns true, accessDispatch handles the call and the normal body is skipped. Otherwise
        // the body runs, and here it starts with no recorded child id.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e5f9db89c4c65060e8f5fe2d4d6bf82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.mVcId = -1;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e5f9db89c4c65060e8f5fe2d4d6bf82", new Class[0], Void.TYPE);
        }
    }

    @Keep
    @PCSBMethod(
            name = "show"
    )
    public void show(PicassoViewController pvc, PopoverModule.PopoverArgument argument, ErrorCallback errorCallback) {
        if (!PatchProxy.isSupport(new Object[]{pvc, argument, errorCallback}, this, changeQuickRedirect, false, "b9fb6ed184277458639b9fba9f1caf81", 4611686018427387904L, new Class[]{PicassoViewController.class, PopoverModule.PopoverArgument.class, ErrorCallback.class}, Void.TYPE)) {
            // Does nothing if a non-empty popover container is already attached, so only one
            // popover per window can be shown through this check. Any exception while starting is
            // printed and not sent to errorCallback.
            if (!this.isShown(pvc)) {
                try {
                    // Stored before showPopoverView runs, so hide can use this id even when the
                    // popover never finishes attaching, or when showPopoverView returns early for
                    // a negative id.
                    this.mVcId = argument.vcId;
                    this.showPopoverView(pvc, argument);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{pvc, argument, errorCallback}, this, changeQuickRedirect, false, "b9fb6ed184277458639b9fba9f1caf81", new Class[]{PicassoViewController.class, PopoverModule.PopoverArgument.class, ErrorCallback.class}, Void.TYPE);
        }
    }

    @Keep
    @PCSBMethod(
            name = "hide"
    )
    public void hide(PicassoViewController pvc) {
        if (!PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "913e9ac27eb20acb61d74ae23b848088", 4611686018427387904L, new Class[]{PicassoViewController.class}, Void.TYPE)) {
            try {
                // Only acts when a non-empty container is attached. reset then either removes the
                // container directly or destroys the child controller recorded by show.
                if (this.isShown(pvc)) {
                    this.reset(pvc, this.mVcId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "913e9ac27eb20acb61d74ae23b848088", new Class[]{PicassoViewController.class}, Void.TYPE);
        }
    }

    @Keep
    @PCSBMethod(
            name = "isPopoverShow"
    )
    public void isPopoverShow(PicassoViewController pvc, PopoverModule.PopoverArgument argument, ErrorCallback errorCallback) {
        if (!PatchProxy.isSupport(new Object[]{pvc, argument, errorCallback}, this, changeQuickRedirect, false, "66b08661e3880c93f32dee24ac42ab2f", 4611686018427387904L, new Class[]{PicassoViewController.class, PopoverModule.PopoverArgument.class, ErrorCallback.class}, Void.TYPE)) {
            JSONObject result = new JSONObject();

            try {
                // Reports the same check that show and hide use: the tagged container exists under
                // the decor view and has at least one child.
                result.put("isShown", this.isShown(pvc));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is delivered through onResult even if the put failed. In that case the
            // object is sent without the "isShown" key.
            errorCallback.onResult(result);
        } else {
            PatchProxy.accessDispatch(new Object[]{pvc, argument, errorCallback}, this, changeQuickRedirect, false, "66b08661e3880c93f32dee24ac42ab2f", new Class[]{PicassoViewController.class, PopoverModule.PopoverArgument.class, ErrorCallback.class}, Void.TYPE);
        }
    }

    private void showPopoverView(final PicassoViewController pvc, final PopoverModule.PopoverArgument argument) {
        if (!PatchProxy.isSupport(new Object[]{pvc, argument}, this, changeQuickRedirect, false, "bc36b212406f69a6dfafd12ae9a01c36", 4611686018427387904L, new Class[]{PicassoViewController.class, PopoverModule.PopoverArgument.class}, Void.TYPE)) {
            final int vcId = argument.vcId;
            // A negative id means there is no child controller to render, so nothing is removed or
            // built.
            if (vcId < 0) {
                return;
            }

            // Clears any leftover container before building a new one, so that the tag lookup
            // never finds two containers.
            this.resetContainer(pvc);
            // A controller that is not a PicassoVCHost cannot run on the UI thread or render child
            // controllers, so the call silently does nothing.
            if (pvc instanceof PicassoVCHost) {
                ((PicassoVCHost)pvc).runOnUIThread(new Runnable() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2114d6b229128c04e6d9d65895fa337", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            Context context = PopoverModule.this.getContext(pvc);
                            // The Activity is checked again on the UI thread, because it may have
                            // started finishing after the call was posted.
                            if (PopoverModule.this.valid(pvc)) {
                                final PicassoView pv = new PicassoView(context);
                                final FrameLayout container = new FrameLayout(context);
                                container.setTag("tag_popover_container");
                                // Both -2 values are WRAP_CONTENT, so the container sizes itself
                                // to the rendered child view.
                                LayoutParams params = new LayoutParams(-2, -2);
                                container.addView(pv, params);
                                final FrameLayout decorView = PopoverModule.this.findDecorView(pvc);
                                // The container is not attached yet. The child receives onLoad, is
                                // rendered into pv, and the container is added to the decor view
                                // only in onLoadFinished.
                                if (decorView != null) {
                                    ((PicassoVCHost)pvc).callChildVCMethod(vcId, "onLoad", (JSONObject)null);
                                    ((PicassoVCHost)pvc).renderChildVC(pv, vcId, new PicassoVCHost.LoadListener() {
                                        public ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onLoadFinished() {
                                            if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79919b9e6eb9202cb23b7c7b384d1442", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                                ((PicassoVCHost)pvc).runOnUIThread(new Runnable() {
                                                    public ChangeQuickRedirect changeQuickRedirect;

                                                    @Override
                                                    public void run() {
                                                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "716aee7f2e6fc7ffdfaf2bffc8631f96", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                                            // Runs after rendering, so pv's layout params hold
                                                            // the child's size. That size is needed to offset
                                                            // the popover from the anchor.
                                                            LayoutParams params = PopoverModule.this.createLayoutParams((PicassoVCHost)pvc, argument, pv);
                                                            // Attaching the container is what makes isShown
                                                            // report true, so a popover still loading is not yet
                                                            // seen as shown.
                                                            decorView.addView(container, params);
                                                        } else {
                                                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "716aee7f2e6fc7ffdfaf2bffc8631f96", new Class[0], Void.TYPE);
                                                        }
                                                    }
                                                });
                                            } else {
                                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79919b9e6eb9202cb23b7c7b384d1442", new Class[0], Void.TYPE);
                                            }
                                        }
                                    });
                                    ((PicassoVCHost)pvc).setChildVCViewListener(vcId, new PicassoVCHost.ViewListener() {
                                        // Listener for the child's view; when that view is
                                        // destroyed, the container is removed. hide relies on this
                                        // for the case where it destroys the child controller
                                        // instead of removing the container itself.
                                        public ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onViewDestroyed(PicassoView pv) {
                                            if (!PatchProxy.isSupport(new Object[]{pv}, this, changeQuickRedirect, false, "b59301907c54ae7d0fe47af58a401507", 4611686018427387904L, new Class[]{PicassoView.class}, Void.TYPE)) {
                                                PopoverModule.this.resetContainer(pvc);
                                            } else {
                                                PatchProxy.accessDispatch(new Object[]{pv}, this, changeQuickRedirect, false, "b59301907c54ae7d0fe47af58a401507", new Class[]{PicassoView.class}, Void.TYPE);
                                            }
                                        }
                                    });
                                    // A clickable FrameLayout consumes touches that fall inside
                                    // its bounds, so taps on the popover do not reach the views
                                    // beneath it.
                                    container.setClickable(true);
                                }
                            }
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2114d6b229128c04e6d9d65895fa337", new Class[0], Void.TYPE);
                        }
                    }
                });
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{pvc, argument}, this, changeQuickRedirect, false, "bc36b212406f69a6dfafd12ae9a01c36", new Class[]{PicassoViewController.class, PopoverModule.PopoverArgument.class}, Void.TYPE);
        }
    }

    private boolean valid(PicassoViewController pvc) {
        if (!PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "56347cde3765eb03a1f2517868df51b5", 4611686018427387904L, new Class[]{PicassoViewController.class}, Boolean.TYPE)) {
            Activity activity = this.getActivity(pvc);
            // A missing Activity or one that is finishing counts as invalid. This blocks both the
            // decor view lookup and building a new popover.
            return activity != null && !activity.isFinishing();
        } else {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "56347cde3765eb03a1f2517868df51b5", new Class[]{PicassoViewController.class}, Boolean.TYPE);
        }
    }

    private Activity getActivity(PicassoViewController pvc) {
        // Casts the controller's context, so that context must be an Activity; any other Context
        // type fails the cast here.
        return !PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "644e95ced5d42524bcdc0c3af8526263", 4611686018427387904L, new Class[]{PicassoViewController.class}, Activity.class) ? (Activity)this.getContext(pvc) : (Activity)PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "644e95ced5d42524bcdc0c3af8526263", new Class[]{PicassoViewController.class}, Activity.class);
    }

    private Context getContext(PicassoViewController pvc) {
        // A null controller gives a null context, which then makes valid return false.
        return !PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "8c1b941c3d31613f67edfe70adccf09b", 4611686018427387904L, new Class[]{PicassoViewController.class}, Context.class) ? (pvc != null ? pvc.getContext() : null) : (Context)PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "8c1b941c3d31613f67edfe70adccf09b", new Class[]{PicassoViewController.class}, Context.class);
    }

    private LayoutParams createLayoutParams(PicassoVCHost pvc, PopoverModule.PopoverArgument argument, PicassoView pv) {
        LayoutParams params;
        int widthScreen;
        int heightView;
        if (!PatchProxy.isSupport(new Object[]{pvc, argument, pv}, this, changeQuickRedirect, false, "c16b1853f4b103973009bc15e0354ec8", 4611686018427387904L, new Class[]{PicassoVCHost.class, PopoverModule.PopoverArgument.class, PicassoView.class}, LayoutParams.class)) {
            // widthScreen and heightView are the popover's own rendered width and height, taken
            // from pv. They are not the screen's size.
            heightView = pv.getLayoutParams().height;
            widthScreen = pv.getLayoutParams().width;
            params = new LayoutParams(widthScreen, heightView);
            // With no anchor tag, or no view found with that tag in the host view, the popover
            // keeps zero margins and sits at the decor view's top-left corner.
            if (TextUtils.isEmpty(argument.anchorViewTag)) {
                return params;
            }

            View anchorView = pvc.getHostView().findViewWithTag(argument.anchorViewTag);
            if (anchorView == null) {
                return params;
            }

            int[] location = new int[2];
            // Screen coordinates are used directly as margins inside the decor view. The offsets
            // below are relative to the anchor's top-left corner.
            anchorView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int widthAnchor = anchorView.getWidth();
            int heightAnchor = anchorView.getHeight();
            // Place the popover relative to the anchor view according to the requested position
            switch(argument.position) {
                // Example with the anchor at x=100, y=400, size 80x40, and a popover of 200x120.
                // Codes 1 to 3 put the popover above the anchor, so top = 400-120 = 280. The left
                // margin is then 100 for code 1, 100-(200-80)/2 = 40 for code 2, and 100+80-200 =
                // -20 for code 3.
                case 1:
                    params.topMargin = y - heightView;
                    params.leftMargin = x;
                    break;
                case 2:
                    params.topMargin = y - heightView;
                    params.leftMargin = x - (widthScreen - widthAnchor) / 2;
                    break;
                case 3:
                    params.topMargin = y - heightView;
                    params.leftMargin = x + widthAnchor - widthScreen;
                    break;
                // Codes 4 to 6 put the popover below the anchor, so top = y + heightAnchor, which
                // is 440 in the example. The horizontal alignment is the same as for codes 1 to 3.
                case 4:
                    params.topMargin = y + heightAnchor;
                    params.leftMargin = x;
                    break;
                case 5:
                    params.topMargin = y + heightAnchor;
                    params.leftMargin = x - (widthScreen - widthAnchor) / 2;
                    break;
                case 6:
                    params.topMargin = y + heightAnchor;
                    params.leftMargin = x + widthAnchor - widthScreen;
                    break;
                // Codes 7 to 9 put the popover to the anchor's left (left = x - width = -100 in
                // the example). The top margin is then y for code 7, 400-(120-40)/2 = 360 for code
                // 8, and 400+40-120 = 320 for code 9. Integer division truncates odd differences.
                case 7:
                    params.topMargin = y;
                    params.leftMargin = x - widthScreen;
                    break;
                case 8:
                    params.topMargin = y - (heightView - heightAnchor) / 2;
                    params.leftMargin = x - widthScreen;
                    break;
                case 9:
                    params.topMargin = y + heightAnchor - heightView;
                    params.leftMargin = x - widthScreen;
                    break;
                // Codes 10 to 12 put the popover to the anchor's right (left = x + widthAnchor =
                // 180 in the example). The vertical alignment is the same as for codes 7 to 9.
                case 10:
                    params.topMargin = y;
                    params.leftMargin = x + widthAnchor;
                    break;
                case 11:
                    params.topMargin = y - (heightView - heightAnchor) / 2;
                    params.leftMargin = x + widthAnchor;
                    break;
                case 12:
                    params.topMargin = y + heightAnchor - heightView;
                    params.leftMargin = x + widthAnchor;
                    break;
                // Code 13 ignores the anchor and pins the popover to the top-left corner. Code 14
                // keeps it flush left but puts it just below the anchor. Any position outside 1 to
                // 14 matches no case and keeps zero margins.
                case 13:
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    break;
                case 14:
                    params.topMargin = y + heightAnchor;
                    params.leftMargin = 0;
            }
        } else {
            params = (LayoutParams)PatchProxy.accessDispatch(new Object[]{pvc, argument, pv}, this, changeQuickRedirect, false, "c16b1853f4b103973009bc15e0354ec8", new Class[]{PicassoVCHost.class, PopoverModule.PopoverArgument.class, PicassoView.class}, LayoutParams.class);
        }

        return params;
    }

    private void reset(PicassoViewController pvc, int vcId) {
        if (!PatchProxy.isSupport(new Object[]{pvc, new Integer(vcId)}, this, changeQuickRedirect, false, "38269c5e0b0e9c96cfd3fafa3414f11c", 4611686018427387904L, new Class[]{PicassoViewController.class, Integer.TYPE}, Void.TYPE)) {
            // With no child id recorded, the container is removed directly. Otherwise the child
            // controller is destroyed, and the container is removed by the onViewDestroyed
            // listener that showPopoverView registered.
            if (vcId < 0) {
                this.resetContainer(pvc);
            } else {
                ((PicassoVCHost)pvc).destroyChildVC(vcId);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{pvc, new Integer(vcId)}, this, changeQuickRedirect, false, "38269c5e0b0e9c96cfd3fafa3414f11c", new Class[]{PicassoViewController.class, Integer.TYPE}, Void.TYPE);
        }
    }

    private void resetContainer(final PicassoViewController pvc) {
        if (!PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "27487ea57bc19d305e4a21c62b0f224e", 4611686018427387904L, new Class[]{PicassoViewController.class}, Void.TYPE)) {
            // Removal is posted to the UI thread, so the container may still be attached when this
            // method returns.
            if (pvc instanceof PicassoVCHost) {
                ((PicassoVCHost)pvc).runOnUIThread(new Runnable() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4be06cddde8b46e8fa4a3b199e356dcf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            FrameLayout decorView = PopoverModule.this.findDecorView(pvc);
                            if (decorView != null) {
                                // Only the first view carrying the tag is found, which is why
                                // showPopoverView clears the old container before adding a new
                                // one.
                                FrameLayout popoverView = (FrameLayout)decorView.findViewWithTag("tag_popover_container");
                                if (popoverView != null) {
                                    // The child PicassoView is detached from the container before
                                    // the container itself is taken off the decor view.
                                    if (popoverView.getChildCount() != 0) {
                                        popoverView.removeAllViews();
                                    }

                                    decorView.removeView(popoverView);
                                }
                            }

                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4be06cddde8b46e8fa4a3b199e356dcf", new Class[0], Void.TYPE);
                        }
                    }
                });
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "27487ea57bc19d305e4a21c62b0f224e", new Class[]{PicassoViewController.class}, Void.TYPE);
        }
    }

    private FrameLayout findDecorView(PicassoViewController pvc) {
        // Returns null when valid fails. Otherwise it casts the window's decor view to
        // FrameLayout, which is what lets the container be added with FrameLayout margins.
        return !PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "6006c0ac7db41f60fb03f06c24c98c7c", 4611686018427387904L, new Class[]{PicassoViewController.class}, FrameLayout.class) ? (this.valid(pvc) ? (FrameLayout)this.getActivity(pvc).getWindow().getDecorView() : null) : (FrameLayout)PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "6006c0ac7db41f60fb03f06c24c98c7c", new Class[]{PicassoViewController.class}, FrameLayout.class);
    }

    private boolean isShown(PicassoViewController pvc) {
        if (!PatchProxy.isSupport(new Object[]{pvc}, this, changeQuickRedirect, false, "2c2f0ed55cdbbc2be16e0472b315bdd1", 4611686018427387904L, new Class[]{PicassoViewController.class}, Boolean.TYPE)) {
            FrameLayout decorView = this.findDecorView(pvc);
            // A container that is attached but has no children counts as not shown, the same as a
            // missing container or a missing decor view.
            FrameLayout popoverView = decorView != null ? (FrameLayout)decorView.findViewWithTag("tag_popover_container") : null;
            return popoverView != null && popoverView.getChildCount() > 0;
        } else {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{pvc}, this, changeQuickRedirect, false, "2c2f0ed55cdbbc2be16e0472b315bdd1", new Class[]{PicassoViewController.class}, Boolean.TYPE);
        }
    }

    @PCSModel
    @Keep
    public static class PopoverArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Id of the child controller to render. A negative value makes show record the id but
         * build nothing.
         */
        public int vcId;
        /**
         * Placement code from 1 to 14, matching the TYPE_ constants; it is only used when an
         * anchor view is found.
         */
        public int position;
        /**
         * Tag looked up with findViewWithTag in the host view. If it is empty or not found, the
         * popover sits at the top-left corner.
         */
        public String anchorViewTag;

        public PopoverArgument() {
        }
    }
}
