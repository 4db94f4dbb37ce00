package com.meituan.retail.c.android.trade.widget;

import com.meituan.retail.customer.android.trade.util.DecorationConfigs;

/** Insets the online order preview's rows as cards, by the config's side margin. */
public class PreviewItemDecoration extends CardItemDecoration {
    public PreviewItemDecoration(DecorationConfigs.Config config) {
        super(config);
    }
}
