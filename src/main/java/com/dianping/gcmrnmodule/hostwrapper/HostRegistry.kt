/*
 * Keeps a process-wide concurrent map from host id to Host, so hosts can be added, looked up and
 * removed from any thread. Each method first asks PatchProxy whether a patch handles it; if one
 * does, the call goes to the patch and the map is left untouched.
 */
package com.dianping.gcmrnmodule.hostwrapper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the registered hosts, keyed by their host id.
 */
object HostRegistry {
    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val hosts = ConcurrentHashMap<String, Host>()

    fun register(hostId: String, host: Host) {
        if (PatchProxy.isSupport(arrayOf(hostId, host),
                        this, changeQuickRedirect,
                        false, "206f5c4af1635ebf733dc172db1afb14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(hostId, host), this, changeQuickRedirect,
                    false, "206f5c4af1635ebf733dc172db1afb14")
        } else {
            // Registering an id that is already present replaces the earlier host.
            hosts[hostId] = host
        }
    }

    fun unregister(host: Host) {
        if (PatchProxy.isSupport(arrayOf(host),
                        this, changeQuickRedirect,
                        false, "98336ee4f3a65335fee9169ff1f31554", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(host), this, changeQuickRedirect, false,
                    "98336ee4f3a65335fee9169ff1f31554")
        } else {
            // Removal goes by the host's own hostId, so it drops whatever is stored under that id,
            // even another instance registered later.
            hosts.remove(host.hostId)
        }
    }

    fun getHost(hostId: String): Host? {
        return if (PatchProxy.isSupport(arrayOf(hostId),
                        this, changeQuickRedirect,
                        false, "1e5113c6c62800a652ffcc1aa44e705e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(hostId), this, changeQuickRedirect, false,
                    "1e5113c6c62800a652ffcc1aa44e705e") as Host?
        } else {
            // Yields null when nothing is registered under the id.
            hosts[hostId]
        }
    }

}
