package com.meituan.retail.c.android.goodsdetail.ui.spec;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.model.goods.FloatingPanelData;
import com.meituan.retail.c.android.goodsdetail.ui.DetailController;
import com.meituan.retail.c.android.goodsdetail.ui.GoodsDetailFooter;

/**
 * A panel over the bottom of the detail page showing a panel's title and lines; the page's back
 * closes it.
 */
public class SpecSelectionPanel {
    private final Activity activity;
    private final FloatingPanelData data;
    private final GoodsDetailFooter footer;
    private final RelativeLayout root;
    private final DetailController controller;
    private long skuId;
    private String pageId;
    private LinearLayout panel;

    public SpecSelectionPanel(Activity activity, FloatingPanelData data, GoodsDetailFooter footer, RelativeLayout root,
                              DetailController controller, long skuId, String pageId) {
        this.activity = activity;
        this.data = data;
        this.footer = footer;
        this.root = root;
        this.controller = controller;
        this.skuId = skuId;
        this.pageId = pageId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean isShowing() {
        return panel != null;
    }

    public void show() {
        if (panel != null || root == null) {
            return;
        }
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        addLine(data.title);
        if (data.lines != null) {
            for (String line : data.lines) {
                addLine(line);
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(panel, params);
    }

    private void addLine(String text) {
        TextView line = new TextView(activity);
        line.setText(text);
        panel.addView(line);
    }

    public void dismiss() {
        if (panel != null) {
            root.removeView(panel);
            panel = null;
        }
    }
}
