/*
 * Caches NetworkClient instances in a static map so each client name, or each module-and-name
 * pair, is built once per process. On a cache miss, getClient calls getMRNClient. That method
 * gathers interceptors from the global config module, then from the first ServiceLoader2
 * ModuleInfo registered under the module name, then from InterceptorProvider, and creates the
 * client from that list. Synchronizing getClient on the class keeps the check-then-put on the
 * shared map atomic.
 */
package com.meituan.android.mrn.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.config.MRNConfig2;
import com.meituan.android.mrn.module.ModuleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络客户端缓存
 */
public class NetworkClientCache {
  public static ChangeQuickRedirect patchRedirect;
    /**
     * Read and written only inside synchronized getClient; nothing here removes entries.
     */
    private static Map<String, NetworkClient> clientCache = new HashMap<>();

    public static synchronized NetworkClient getClient(Context context, String moduleName, String name) {
        Object[] args = {context, moduleName, name};
        // When a Robust patch handles this method, its dispatched result replaces the body below.
        if (PatchProxy.isSupport(args, null, patchRedirect, true, "be893f5e5f30b93ef2c37e4832b4d840", 4611686018427387904L)) {
            return (NetworkClient) PatchProxy.accessDispatch(args, null, patchRedirect, true, "be893f5e5f30b93ef2c37e4832b4d840");
        }
        NetworkClient client = null;
        // cache key combines module name and client name when a module is given
        String cacheKey = name;
        if (!TextUtils.isEmpty(moduleName)) {
            // For example, module "order" with name "api" gives key "order_api", while an empty
            // module gives just "api".
            cacheKey = String.format("%s_%s", moduleName, name);
        }
        if (clientCache.containsKey(cacheKey)) {
            client = clientCache.get(cacheKey);
        }
        // This branch also runs when a key maps to null, so a null client is rebuilt on the next
        // call.
        if (client == null) {
            client = getMRNClient(context, moduleName, name);
            clientCache.put(cacheKey, client);
        }
        return client;
    }

    private static NetworkClient getMRNClient(Context context, String moduleName, String name) {
        List<Interceptor> interceptorList = new ArrayList<>();
        ModuleInfo moduleInfo = MRNConfig2.getInstance().getModule();
        if (moduleInfo != null && moduleInfo.getInterceptors() != null && moduleInfo.getInterceptors().size() > 0) {
            interceptorList.addAll(moduleInfo.getInterceptors());
        }
        // The service lookup is skipped before ServiceLoader2 is initialized, and only the first
        // loaded ModuleInfo contributes.
        if ((!TextUtils.isEmpty(moduleName)) && ServiceLoader2.isInitialized()) {
            List<ModuleInfo> modules = ServiceLoader2.load(ModuleInfo.class, moduleName);
            if (!CollectionUtils.isEmpty(modules) && modules.get(0) != null && modules.get(0).getInterceptors() != null) {
                interceptorList.addAll(modules.get(0).getInterceptors());
            }
        }
        // Provider interceptors go last, after the config and service-loaded ones.
        ArrayList<Interceptor> providerInterceptors = InterceptorProvider.getInterceptors(moduleName);
        if (!CollectionUtils.isEmpty(providerInterceptors)) {
            interceptorList.addAll(providerInterceptors);
        }
        return NetworkClient.create(context, name, interceptorList);
    }
}
