/*
 * Contract for modules that contribute entries to the merged DynamicResources image index.
 */
package com.meituan.retail.common.android.dyres;

import java.util.List;
import java.util.Map;

public interface ResourceIndexProvider {
    /**
     * 提供资源名字到资源item列表的索引 key: 资源名字  value:资源item列表
     */
    public Map<String, List<ResourceItem>> getResourceIndex();
}
