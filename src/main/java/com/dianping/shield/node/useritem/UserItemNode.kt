/*
 * Holds the settings a list item carries: a callback holder, margins, position, offset, a hover
 * flag and show and hide animators. Loading the class registers a default extension provider for
 * it. Equality and hashing defer to CellItem after an exact-class check, unless quickRedirect
 * takes over the call.
 */
package com.dianping.shield.node.useritem

import android.animation.Animator
import android.view.ViewGroup

import com.dianping.shield.extensions.DefaultExtensionProvider
import com.dianping.shield.extensions.ExtensionProvider
import com.dianping.shield.extensions.ExtensionRegistry
import com.dianping.shield.node.itemcallbacks.ItemCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.jvm.JvmField

/**
 * Because equals demands the same runtime class, an instance of a subclass never equals a plain
 * UserItemNode.
 */
open class UserItemNode : CellItem() {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        init {
            // Runs once, when the class is initialised, so the registration happens on first use
            // of UserItemNode.
            ExtensionRegistry.instance.register(UserItemNode::class.java, DefaultExtensionProvider() as ExtensionProvider)
        }
    }

    @JvmField
    var itemCallbacks: ItemCallback? = null
    @JvmField
    var marginParams: ViewGroup.MarginLayoutParams? = null
    @JvmField
    var position: Int = 0
    @JvmField
    var offset: Int = 0
    // 用于悬浮
    @JvmField
    var hovering = false

    // 用于动画
    @JvmField
    var showAnimator : Animator? = null
    @JvmField
    var hideAnimator : Animator? = null

    override fun equals(other: Any?): Boolean {
        // When PatchProxy reports support with the current quickRedirect, the result comes from
        // accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(arrayOf(other), this, quickRedirect, false, "5453aa2424170586ac57a093b7268d90", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(other), this, quickRedirect, false, "5453aa2424170586ac57a093b7268d90") as Boolean
        } else {
            if (this === other) return true
            // An exact class match is required, so a parent and a subclass never compare equal
            // even if their CellItem fields match.
            if (other == null || javaClass != other.javaClass) return false
            return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "d05f65c36a94724d4cc041777d979936", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "d05f65c36a94724d4cc041777d979936") as Int
        } else {
            // This stays consistent with equals, since objects that compare equal share CellItem's
            // hash.
            return super.hashCode()
        }
    }
}
