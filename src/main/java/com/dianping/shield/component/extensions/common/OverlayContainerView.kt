/*
 * Stacks three children in a FrameLayout: a background container, the content view and a mask
 * container. They are added in that order, so the mask draws on top and the background underneath.
 * On each measure pass, the content's measured height plus its positive vertical margins is copied
 * into the background and mask layout heights. The view is then measured again so both layers
 * match the content's height.
 */
package com.dianping.shield.component.extensions.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OverlayContainerView : FrameLayout {
    private lateinit var containerView: View
    private lateinit var backgroundContainer: FrameLayout
    private lateinit var maskContainer: FrameLayout

    /**
     * All three views are added as children here, so none of them may already have a parent, or
     * addView throws.
     */
    constructor(context: Context?, containerView: View, backgroundViewContainer: FrameLayout,
                maskViewContainer: FrameLayout) : super(context) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, containerView, backgroundViewContainer, maskViewContainer), this, changeQuickRedirect, false, "37c0e77f5fd39ac94b36cbca7bcc092c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, containerView, backgroundViewContainer, maskViewContainer), this, changeQuickRedirect, false, "37c0e77f5fd39ac94b36cbca7bcc092c")
            return
        }
        this.containerView = containerView
        backgroundContainer = backgroundViewContainer
        maskContainer = maskViewContainer
        addView(backgroundContainer)
        addView(containerView)
        addView(maskContainer)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.isSupport(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, "e6e7be87cd2ca6378dfdf97b78b18d47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, "e6e7be87cd2ca6378dfdf97b78b18d47")
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: content measured at 200px with topMargin 10 and bottomMargin -5 gives 210,
        // since a negative margin counts as 0.
        var realHeight = containerView.measuredHeight
        // Margins count only when the content's params are MarginLayoutParams; otherwise the
        // measured height is used alone.
        containerView.getLayoutParams().let { layoutParams ->
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                realHeight += (if (it.topMargin > 0) it.topMargin else 0) + (if (it.bottomMargin > 0) it.bottomMargin else 0)
            }
        }
        // This only changes the layout params, so measure again to apply the new height in this
        // pass.
        backgroundContainer.layoutParams.height = realHeight
        // addView gave both containers default layout params if they had none, so this assignment
        // has params to write into.
        maskContainer.layoutParams.height = realHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun getContainerView(): View {
        return containerView
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
