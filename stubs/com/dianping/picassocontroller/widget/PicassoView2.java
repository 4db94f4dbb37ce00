// Stand-in for the Picasso controller's view type: the view a controller renders its script into.
package com.dianping.picassocontroller.widget;

public interface PicassoView2 {
}
