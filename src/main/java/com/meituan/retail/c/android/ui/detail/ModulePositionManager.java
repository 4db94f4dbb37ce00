/*
 * Fixed ordering of the goods detail page modules, looked up by key to get a module's position.
 * The order is set once in the static block and nothing here changes it.
 */
package com.meituan.retail.c.android.ui.detail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;

public class ModulePositionManager {
    public final static String HEADER_MODULE = "module_header";
    public final static String SWITCH_SKU_DETAIL_MODULE = "module_switch_sku_detail";
    public final static String DETAIL_MODULE = "module_detail";
    public final static String RECOMMEND_MODULE = "module_recommend";
    public final static String SERVICE_DESC_MODULE = "module_service_desc";
    private static List<String> moduleOrder;

    static {
        moduleOrder = new LinkedList<>();
        moduleOrder.add(HEADER_MODULE);
        moduleOrder.add(SWITCH_SKU_DETAIL_MODULE);
        moduleOrder.add(DETAIL_MODULE);
        moduleOrder.add(RECOMMEND_MODULE);
        moduleOrder.add(SERVICE_DESC_MODULE);
    }

    public ModulePositionManager() {

    }


    /**
     * Linear search. For example, DETAIL_MODULE gives 2, and any unlisted key, including null,
     * gives -1.
     */
    public static int getModulePosition(String key) {
        return moduleOrder.indexOf(key);
    }

    /**
     * Kept only in source, not in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeValue {
    }
}
