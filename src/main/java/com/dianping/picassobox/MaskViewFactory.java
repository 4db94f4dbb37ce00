package com.dianping.picassobox;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the views VCMaskModule lays over a Picasso page while it loads or after it failed.
 */
public interface MaskViewFactory {
    @NotNull
    View createLoadingView(Context context);

    @NotNull
    View createErrorView(Context context);
}
