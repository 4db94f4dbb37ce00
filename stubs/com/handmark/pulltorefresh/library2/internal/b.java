// Stands in for the pull-to-refresh library fork's default (rotating image) loading header.
package com.handmark.pulltorefresh.library2.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library2.PullToRefreshBase;

public class b extends LoadingLayout {

    public b(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public int getDefaultDrawableResId() {
        return 0;
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void a(float scale) {
    }
}
