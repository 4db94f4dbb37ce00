/*
 * Callback contract that receives the Animator involved in an animation event.
 */
package com.meituan.android.cashier.base.view.revision;

import android.animation.Animator;

public interface AnimatorCallback {

    void onAnimation(Animator anim);

}
