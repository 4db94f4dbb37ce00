// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.common;

/**
 * A generated route table: registers its routes into the annotation handler.
 */
public interface IUriAnnotationInit {

    void init(UriAnnotationHandler registry);
}
