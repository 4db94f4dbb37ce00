// Stand-in for the Picasso view controller (com.dianping.picassocontroller.vc): the script-side page
// a bridge call comes from. The JS runtime does not run here; a controller is its context alone.
package com.dianping.picassocontroller.vc;

import android.content.Context;

public class PicassoViewController implements PicassoHost {
    private final Context context;

    public PicassoViewController(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
