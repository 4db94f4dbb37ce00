/*
 * Adapts a view click into a call to BankCardFragment.onAnalyseClick, passing the fragment, item
 * list, page name and analytics parameter builder captured at construction, together with the
 * clicked view.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.util.List;

public final class AnalyseClickListener implements View.OnClickListener {

    private final BankCardFragment fragment;
    /**
     * Raw List, stored as given and handed unchanged to the fragment's static handler on every
     * click.
     */
    private final List items;
    private final String pageName;
    private final AnalyseUtils.MapBuilder analyseParams;

    public AnalyseClickListener(BankCardFragment fragment, List items, String pageName,
                                AnalyseUtils.MapBuilder analyseParams) {
        this.fragment = fragment;
        this.items = items;
        this.pageName = pageName;
        this.analyseParams = analyseParams;
    }

    /**
     * Returns a new listener typed only as View.OnClickListener, the same as calling the
     * constructor directly.
     */
    public static View.OnClickListener create(BankCardFragment bankCardFragment, List items,
                                              String pageName, AnalyseUtils.MapBuilder analyseParams) {
        return new AnalyseClickListener(bankCardFragment, items, pageName, analyseParams);
    }

    @Override
    public void onClick(View v) {
        BankCardFragment.onAnalyseClick(fragment, items, pageName, analyseParams, v);
    }
}
