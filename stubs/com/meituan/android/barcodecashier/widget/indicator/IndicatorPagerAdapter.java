// Stand-in for the tab-indicator library's IndicatorViewPager (com.meituan.android.barcodecashier.widget.indicator):
// joins a ScrollIndicatorView to a ViewPager: each page of the adapter gets its tab view, a tab tap
// shows its page, and a page change selects its tab.
package com.meituan.android.barcodecashier.widget.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IndicatorPagerAdapter {
    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private PagerAdapterBase adapter;

    public IndicatorPagerAdapter(ScrollIndicatorView indicatorView, final ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectedListener(new ScrollIndicatorView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorPagerAdapter.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(PagerAdapterBase adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.pager());
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        adapter.getPagerAdapter().notifyDataSetChanged();
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(adapter.getTabView(i, null, indicatorView));
        }
        indicatorView.setTabs(tabs);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    /** The pages as tab views and fragments. */
    public abstract static class PagerAdapterBase {
        private final FragmentPagerAdapter pagerAdapter;
        private Fragment currentFragment;

        public PagerAdapterBase(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return PagerAdapterBase.this.getItem(position);
                }

                @Override
                public int getCount() {
                    return PagerAdapterBase.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return PagerAdapterBase.this.getItemPosition(object);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    currentFragment = (Fragment) object;
                }
            };
        }

        public abstract int getCount();

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract Fragment getItem(int position);

        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_UNCHANGED;
        }

        /** The ViewPager's adapter; getCurrentFragment gives the page shown. */
        public PagerAdapterBase getPagerAdapter() {
            return this;
        }

        FragmentPagerAdapter pager() {
            return pagerAdapter;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
