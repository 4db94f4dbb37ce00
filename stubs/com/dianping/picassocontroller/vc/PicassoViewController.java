// Stand-in for the Picasso view controller (com.dianping.picassocontroller.vc): the script-side page
// a bridge call comes from. The JS runtime does not run here; a controller is its context alone.
package com.dianping.picassocontroller.vc;

import android.content.Context;

public class PicassoViewController {
    private final Context context;

    public PicassoViewController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
