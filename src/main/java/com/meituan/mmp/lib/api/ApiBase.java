/*
 * Abstract base for API handlers built on CustomApi. Subclasses report the names they handle
 * through getApiNames and may report equivalent names through getApiAliases, which returns null by
 * default. An event counts as synchronous when its name ends with "Sync".
 */
package com.meituan.mmp.lib.api;

import com.meituan.mmp.main.CustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class ApiBase extends CustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isSyncApi(String event) {
        Object[] args = {event};
        ChangeQuickRedirect changeQuickRedirect = ApiBase.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "37dee362265ea7996cba8f5fb8fb4db5", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "37dee362265ea7996cba8f5fb8fb4db5");
        }
        // The suffix check is case-sensitive, so "getStorageSync" is sync while "getStorageSYNC"
        // is not; a null event throws NullPointerException.
        return event.endsWith("Sync");
    }

    /**
     * 获得当前 API 的所有别名。
     * @param name 当前API名
     * @param param 当前调用时的参数
     * @return 和当前API等效的所有名称
     */
    public String[] getApiAliases(String name, JSONObject param) {
        return null;
    }

    /**
     * 获取当前 Api支持的名字。
     * @return 返回此处理器所处理的api name。
     */
    public abstract String[] getApiNames();

}
