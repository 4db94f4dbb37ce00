// Stands in for the maker's web container (KNB) listeners.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives a web page the view it shows while a url loads.
 */
public interface LoadingViewProvider {
    AnimationDrawable getLoadingAnimation();

    ImageView getLoadingImageView();

    View createLoadingView(LayoutInflater inflater);
}
