// Stands in for the pay SDK's image loader over the Picasso fork (com.meituan.android.payimage):
// requests go to the pay SDK's own image request, which fetches no network image here.
package com.meituan.android.payimage.mtpicasso;

import android.content.Context;

import com.meituan.android.paybase.imageloader.ImageRequest;

public class b implements com.meituan.android.paybase.imageloader.a {

    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    @Override
    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    public Context getContext() {
        return context;
    }
}
