/*
 * Pulls the module items that a JSON module description selects out of a page item group and loads
 * them through the inherited template loader. When loading completes, the same group is handed
 * back through the callback.
 */
package com.dianping.shield.dynamic.fragments

import com.dianping.shield.dynamic.items.ViewItemGroup
import com.dianping.shield.dynamic.protocols.IDynamicModuleViewItem
import com.dianping.shield.dynamic.template.DynamicTemplate
import org.json.JSONObject

class ModuleItemLoader : DynamicTemplate() {

    interface ModuleItemCallback {
        fun onPageItemReady(pageItem: ViewItemGroup?)
    }

    fun fetchModuleItems(pageItem: ViewItemGroup, moduleInfo: JSONObject, callback: ModuleItemCallback) {
        val moduleItems = pageItem.getModuleItems(moduleInfo) as ArrayList<IDynamicModuleViewItem>
        loadModuleItems(moduleItems) {
            // Reports the pageItem that was passed in, so the caller gets back the group it
            // supplied.
            callback.onPageItemReady(pageItem)
        }
    }
}
