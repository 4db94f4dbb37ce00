/*
 * Provides the pull-to-refresh indicator view. It inflates a header layout into itself, pins the
 * inner content to one edge depending on the pull mode, and shows either a text label or an image.
 * Image drawables, progress and animation calls go to a LoadingImageController. That controller
 * exists only when the six-argument constructor is used, so with the two-argument constructor
 * those calls do nothing. Most public methods first offer the call to a Robust patch redirect and
 * run their own body only when no patch claims it. Size setters act on this view's own layout
 * params, while background and content size use the inner container.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;

public class LoadingLayout extends FrameLayout implements PullIndicator {

    /**
     * Robust hot-patch hook shared by all instances; while it is null, every guarded method runs
     * its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Inner container from the inflated layout; background changes and getContentSize act on it
     * rather than on this frame.
     */
    private RelativeLayout innerLayout;
    private final TextView textView;
    /**
     * Pull direction fixed at construction; it decides which edge the inner container is aligned
     * to.
     */
    protected final PullToRefreshBase.Mode mode;
    private final ImageView imageView;

    /**
     * Drives the loading image; only the six-argument constructor assigns it, so it stays null
     * after LoadingLayout(context, mode), and every method that uses it checks for null first.
     */
    private LoadingImageController delegate;

    /**
     * Chooses whether the six-argument constructor shows the text view or the image view.
     */
    public enum ShowType {
        IMAGE(0),
        TEXT(1);

        public static ChangeQuickRedirect patchRedirect;
        private int type;

        ShowType(int type) {
            this.type = type;
        }
    }

    /**
     * Builds the view from getDefaultVerticalLayout(). Because that method is called here, a
     * subclass override runs before the subclass's own fields are initialized.
     */
    public LoadingLayout(Context context, final PullToRefreshBase.Mode mode) {
        super(context);
        this.mode = mode;

        LayoutInflater.from(context).inflate(getDefaultVerticalLayout(), this);
        innerLayout = (RelativeLayout) findViewById(R.id.fl_inner);
        textView = (TextView) findViewById(R.id.tv_text);
        imageView = (ImageView) findViewById(R.id.pull_to_refresh_image);


        // The cast to FrameLayout.LayoutParams holds only if fl_inner is a direct child of this
        // frame in the inflated XML.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout
                .getLayoutParams();

        // PULL_FROM_END aligns the inner content to the top of this frame; every other mode aligns
        // it to the bottom.
        switch (mode) {
            case PULL_FROM_END:
                lp.gravity = Gravity.TOP;
                break;
            default:
                lp.gravity = Gravity.BOTTOM;
                break;
        }
    }

    /**
     * The two-argument constructor runs first, so all three views already exist before the type
     * switch and controller creation below.
     */
    public LoadingLayout(Context context, final PullToRefreshBase.Mode mode, final ShowType type, final Drawable loading,
                         final Drawable pull_end, final int height) {
        this(context, mode);

        // Exactly one of the text and image views ends up visible; a null type throws a
        // NullPointerException at this switch.
        switch (type) {
            case TEXT:
                textView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                break;
            case IMAGE:
                textView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                break;
        }
        // The controller receives the image view plus both drawables and the height, so all later
        // image work goes through it.
        delegate = new LoadingImageController(imageView, loading, pull_end, height);

    }

    public void setBackground(Drawable background) {
        // If a Robust patch is installed and claims this call, the patch runs instead of the body
        // below; the same guard opens most public methods here.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{background}, this, patchRedirect, false, 2869)) {
            PatchProxy.accessDispatchVoid(new Object[]{background}, this, patchRedirect, false, 2869);
        } else {
            // The background goes on the inner container, not on this frame; the null check skips
            // it if innerLayout has not been assigned yet.
            if (innerLayout != null) {
                innerLayout.setBackgroundDrawable(background);
            }
        }
    }

    public void setBackgroundColor(int color) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, 2870)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(color)}, this, patchRedirect, false, 2870);
        } else {
            if (innerLayout != null) {
                innerLayout.setBackgroundColor(color);
            }
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    public void setLoadingDrawable(Drawable imageDrawable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{imageDrawable}, this, patchRedirect, false, 2875)) {
            PatchProxy.accessDispatchVoid(new Object[]{imageDrawable}, this, patchRedirect, false, 2875);
        } else {
            // This is a no-op when the view was built with the two-argument constructor, since
            // delegate is then null.
            if (delegate != null) {
                delegate.setLoadingDrawable(imageDrawable);
            }
        }
    }

    public void setLoadingLayoutBackground(Drawable imageDrawable) {
    }

    public void setPullTextColor(int color) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, 2871)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(color)}, this, patchRedirect, false, 2871);
        } else {
            // Text color and label are applied to the text view even when the IMAGE type has
            // hidden it, so they take effect if it is shown later.
            textView.setTextColor(color);
        }
    }

    public void setPullLabel(CharSequence pullLabel) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pullLabel}, this, patchRedirect, false, 2876)) {
            PatchProxy.accessDispatchVoid(new Object[]{pullLabel}, this, patchRedirect, false, 2876);
        } else {
            textView.setText(pullLabel);
        }
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
    }

    public void setTextTypeface(Typeface tf) {
    }

    public void setLoadingVisible(boolean visible) {

    }

    /**
     * Layout inflated by the constructor; it must contain views with the ids fl_inner, tv_text and
     * pull_to_refresh_image, and without fl_inner the constructor throws on getLayoutParams.
     */
    protected int getDefaultVerticalLayout() {
        return R.layout.titans_pull_to_refresh_header;
    }

    /**
     * Needs existing layout params, so call it only after this view has been added to a parent;
     * otherwise getLayoutParams() is null and this throws.
     */
    public final void setHeight(int height) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{height}, this, patchRedirect, false, 2872)) {
            PatchProxy.accessDispatchVoid(new Object[]{height}, this, patchRedirect, false, 2872);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            requestLayout();
        }
    }

    /**
     * Same rule as setHeight: layout params must already exist.
     */
    public final void setWidth(int width) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{width}, this, patchRedirect, false, 2873)) {
            PatchProxy.accessDispatchVoid(new Object[]{width}, this, patchRedirect, false, 2873);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = width;
            requestLayout();
        }
    }

    /**
     * Reports the inner container's laid-out height rather than this frame's; it is 0 until the
     * first layout pass has run.
     */
    public final int getContentSize() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2874)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2874)).intValue();
        } else {
            return innerLayout.getHeight();
        }
    }

    public void onReset() {
    }

    /**
     * Animation is handled entirely by the controller; without one, both startAnimation and
     * stopAnimation do nothing.
     */
    public void startAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2877)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2877);
        } else {
            if (delegate != null) {
                delegate.startAnimation();
            }
        }
    }

    public void onRelease() {
    }

    public void stopAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2878)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2878);
        } else {
            if (delegate != null) {
                delegate.stopAnimation();
            }
        }
    }

    /**
     * Progress is passed through unchanged, so its range is whatever
     * LoadingImageController.setProgress expects.
     */
    public void setPullProgress(float progress) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(progress)}, this, patchRedirect, false, 2879)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(progress)}, this, patchRedirect, false, 2879);
        } else {
            if (delegate != null) {
                delegate.setProgress(progress);
            }
        }
    }

    public void setPullEndDrawable(Drawable pullEndDrawable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pullEndDrawable}, this, patchRedirect, false, 2880)) {
            PatchProxy.accessDispatchVoid(new Object[]{pullEndDrawable}, this, patchRedirect, false, 2880);
        } else {
            if (delegate != null) {
                delegate.setPullEndDrawable(pullEndDrawable);
            }
        }
    }

}
