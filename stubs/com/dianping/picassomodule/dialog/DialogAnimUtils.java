// Stand-in for the Picasso module dialog animations (com.dianping.picassomodule.dialog): the enter
// animation of a popup page for its direction: a slide from the left for direction 2, else a fade.
package com.dianping.picassomodule.dialog;

public class DialogAnimUtils {
    public static int animFor(int direction) {
        return direction == 2 ? android.R.anim.slide_in_left : android.R.anim.fade_in;
    }
}
