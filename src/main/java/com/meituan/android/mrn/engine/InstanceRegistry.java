/*
 * Keeps a map from instance key to EngineInstance for engines obtained from the EngineRegistry
 * singleton. createInstance asks that singleton for a new instance and stores it under its own
 * key. getInstance and getInstances read the map, and destroyInstance drops the entry before
 * destroying the instance. Create and destroy are synchronized on the registry, and every method
 * first hands its call to a PatchProxy redirect when one is reported.
 */
package com.meituan.android.mrn.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by createInstance and emptied one entry at a time by destroyInstance.
     */
    private Map<String, EngineInstance> instances;

    public InstanceRegistry() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = InstanceRegistry.changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the call goes there and the map
        // below is not built.
        if (PatchProxy.isSupport(args, this, redirect, false, "cd980fd8de2e14205879378b035d3cf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cd980fd8de2e14205879378b035d3cf3");
            return;
        }
        instances = new HashMap<>();
    }

    public synchronized EngineInstance createInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = InstanceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8503d1ce215304eb4a698cf7e43ccdca", 4611686018427387904L)) {
            return (EngineInstance) PatchProxy.accessDispatch(args, this, redirect, false, "8503d1ce215304eb4a698cf7e43ccdca");
        }
        EngineInstance engineInstance = EngineRegistry.getInstance().create();
        // HashMap.put replaces any instance already stored under the same key, so that earlier
        // instance can no longer be reached through this registry.
        instances.put(engineInstance.getInstanceKey(), engineInstance);
        return engineInstance;
    }

    public synchronized void destroyInstance(EngineInstance engineInstance) {
        Object[] args = {engineInstance};
        ChangeQuickRedirect redirect = InstanceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "077fdaa99934df4d1d01df78a1eb6e5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "077fdaa99934df4d1d01df78a1eb6e5a");
            return;
        }
        if (engineInstance == null) {
            return;
        }
        // The entry is removed before destroy runs, so lookups stop returning an instance that is
        // being torn down. A key missing from the map leaves remove with nothing to do, and
        // destroy still runs.
        instances.remove(engineInstance.getInstanceKey());
        engineInstance.destroy();
    }

    public EngineInstance getInstance(String instanceKey) {
        Object[] args = {instanceKey};
        ChangeQuickRedirect redirect = InstanceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eecc3be9f49b46060d10ec2a6ec0bc58", 4611686018427387904L)) {
            return (EngineInstance) PatchProxy.accessDispatch(args, this, redirect, false, "eecc3be9f49b46060d10ec2a6ec0bc58");
        }
        // Returns null for a key that was never created or was already destroyed.
        return instances.get(instanceKey);
    }

    public Collection<EngineInstance> getInstances() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = InstanceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "574375cbcfc16a3c235908b2aebee9cd", 4611686018427387904L)) {
            return (Collection) PatchProxy.accessDispatch(args, this, redirect, false, "574375cbcfc16a3c235908b2aebee9cd");
        }
        // Returns the map's live values view, so later create or destroy calls show up in it.
        return instances.values();
    }
}
