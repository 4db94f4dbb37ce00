// Stand-in for the Picasso controller's host type (com.dianping.picassocontroller.vc): what a
// Picasso view or module runs in.
package com.dianping.picassocontroller.vc;

import android.content.Context;

public interface PicassoHost {
    Context getContext();
}
