/*
 * Plain record of private fields plus a static ChangeQuickRedirect hook; it declares no methods.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class DealAlbum {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String desc;
    private Long did;

    private Long id;
    private String pic;
    private String thumb;
}
