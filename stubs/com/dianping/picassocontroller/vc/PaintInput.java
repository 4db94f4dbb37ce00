// Stand-in for the Picasso controller's paint input: the size, in dp, a controller's script computed
// for the view it paints. No script runs here, so the caller fills it in.
package com.dianping.picassocontroller.vc;

public class PaintInput {
    public float width;
    public float height;
}
