/*
 * Receives a nullable map of serializable argument values keyed by string.
 */
package com.dianping.shield.bridge.feature

import java.io.Serializable
import java.util.HashMap

interface ShieldArgumentsReceiver {
    fun setShieldArguments(arguments: HashMap<String, Serializable>?)
}
