/*
 * Pay block held by PayStyle: title, button text, URLs and validity, a list of NewPayData entries,
 * and a RedPaper type nested in Poi. data and redPaper start null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;
import com.sankuai.meituan.model.dao.Poi;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class NewPayInfoStyle implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String iUrl = "";
    public Integer validity = 0;
    public String title = "";
    public String buttontext = "";
    public List<NewPayData> data;
    public String iconUrl = "";
    public Poi.RedPaper redPaper;
}
