/*
 * Plain record holding a byte array, did and lastModified; it declares no methods.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class DealPitchHtml {

    public static ChangeQuickRedirect changeQuickRedirect;
    private byte[] data;

    private Long did;
    private Long lastModified;

}
