/*
 * Looks up an ErrorPolicy by alias or by service name. An alias found in providersByAlias wins;
 * otherwise the service name is checked against providersByService and, on a miss, loaded through
 * ServiceLoader2, with the first result cached. Calls synchronize on the class, so the cache check
 * and its fill do not interleave.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderRegistry {
    public static ChangeQuickRedirect patchRedirect;
    private static Map<String, ErrorPolicy> providersByService = new HashMap();
    private static Map<String, ErrorPolicy> providersByAlias = new HashMap();

    public static synchronized ErrorPolicy getProvider(String alias, String service) {
        if (PatchProxy.isSupport(new Object[]{alias, service}, (Object) null, patchRedirect, true, "", 4611686018427387904L)) {
            return (ErrorPolicy) PatchProxy.accessDispatch(new Object[]{alias, service}, (Object) null, patchRedirect, true, "");
        } else if (!TextUtils.isEmpty(alias) && providersByAlias.containsKey(alias)) {
            return (ErrorPolicy) providersByAlias.get(alias);
        } else if (TextUtils.isEmpty(service)) {
            return null;
        } else if (providersByService.containsKey(service)) {
            return (ErrorPolicy) providersByService.get(service);
        } else {
            ErrorPolicy errorPolicy = null;
            // When ServiceLoader2 is not initialized or returns nothing, null comes back and
            // nothing is cached, so a later call loads again.
            if (ServiceLoader2.isInitialized()) {
                List<ErrorPolicy> errorPolicies = ServiceLoader2.load(ErrorPolicy.class, service);
                if (errorPolicies != null && errorPolicies.size() > 0) {
                    errorPolicy = (ErrorPolicy) errorPolicies.get(0);
                    providersByService.put(service, errorPolicy);
                }
            }

            return errorPolicy;
        }
    }

}
