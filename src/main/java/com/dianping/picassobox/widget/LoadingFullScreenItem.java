/*
 * Shows a loading icon that spins only while the view is shown, plus an optional tip line. The
 * animation restarts each time this view, or an ancestor, turns visible, and stops on any other
 * visibility. Both features look up child views by the ids anim_icon and tips, so the inflated
 * content must contain them.
 */
package com.dianping.picassobox.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.picassobox.R;
import com.dianping.util.LogUtils;

public class LoadingFullScreenItem extends LinearLayout {
    private static final String LOG_TAG = "LoadingFullScreenItem";

    public LoadingFullScreenItem(Context context) {
        this(context, null);
    }

    public LoadingFullScreenItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.log(LOG_TAG, "onVisibilityChanged changedView=" + changedView + " visibility=" + visibility);
        if (visibility == VISIBLE) {
            // An ancestor turning visible does not start the spinner while this view is itself
            // hidden or gone.
            if (this != changedView && getVisibility() != VISIBLE) {
                LogUtils.log(LOG_TAG, "onVisibilityChanged not visible itself");
                return;
            }
            // Posting defers the start to a later pass of the UI message queue rather than running
            // it inside the visibility callback.
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(LOG_TAG, "onVisibilityChanged start anim");
                    ImageView mAnimIcon = (ImageView) LoadingFullScreenItem.this.findViewById(R.id.anim_icon);
                    // The old animation is cleared and a new one loaded, so repeated visibility
                    // changes restart the spin rather than stack.
                    mAnimIcon.clearAnimation();
                    mAnimIcon.setImageResource(R.drawable.picassobox_loading);
                    Animation mRotateAnim = AnimationUtils.loadAnimation(LoadingFullScreenItem.this.getContext(), R.anim.picassobox_loading_rorate_anim);
                    mAnimIcon.setAnimation(mRotateAnim);
                    // A linear interpolator keeps the rotation at constant speed, with no easing
                    // at each turn's ends.
                    mRotateAnim.setInterpolator(new LinearInterpolator());
                    mAnimIcon.startAnimation(mRotateAnim);
                }
            });
        } else {
            LogUtils.log(LOG_TAG, "onVisibilityChanged stop anim");
            // Both INVISIBLE and GONE end up here and stop the spin.
            findViewById(R.id.anim_icon).clearAnimation();
        }
    }

    public void setTips(CharSequence tips) {
        // Null or empty tips hide the tip view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) findViewById(R.id.tips)).setText(tips);
            findViewById(R.id.tips).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.tips).setVisibility(GONE);
        }
    }
}
