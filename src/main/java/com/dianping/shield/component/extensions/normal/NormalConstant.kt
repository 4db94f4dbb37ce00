package com.dianping.shield.component.extensions.normal

/**
 * The kinds a normal row's settings use.
 */
object NormalConstant {
    /** Look of a context action: normal, or destructive (shown as a warning). */
    enum class ContextActionStyle { Normal, Destructive }
}
