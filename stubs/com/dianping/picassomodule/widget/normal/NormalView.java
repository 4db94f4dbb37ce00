// Stand-in for the Picasso module's normal cell view (com.dianping.picassomodule.widget.normal): the
// frame a normal row's script-painted content goes in. No script runs here; it is a plain frame.
package com.dianping.picassomodule.widget.normal;

import android.content.Context;
import android.widget.FrameLayout;

public class NormalView extends FrameLayout {
    public NormalView(Context context) {
        super(context);
    }
}
