// Stands in for the maker's web container (KNB) loading view provider.
package com.sankuai.meituan.android.knb.e;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives the web page its loading view: the view, its image and the image's animation.
 */
public interface l {
    View a(LayoutInflater inflater);

    ImageView a();

    AnimationDrawable b();
}
