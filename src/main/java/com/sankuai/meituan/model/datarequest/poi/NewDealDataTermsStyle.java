/*
 * A titled list of content strings, kept as a list in NewDealDataStyle; neither field has an
 * initializer, so both start null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class NewDealDataTermsStyle implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public List<String> content;
}
