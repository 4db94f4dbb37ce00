/*
 * Runnable that asks a host's feature to reload, if it has one.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.gcmrnmodule.hostwrapper.Host

class ReloadFeatureRunnable(private val host: Host) :Runnable{
    override fun run() {
        host?.feature?.reloadFeature()
    }
}
