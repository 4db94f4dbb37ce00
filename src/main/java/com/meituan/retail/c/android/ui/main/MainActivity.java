package com.meituan.retail.c.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.retail.android.ui.home.HomeFragment;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.base.SupportLifecycleActivity;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;

/**
 * The main screen: the page of one tab above a bar of the tabs. The tab shown is the one the
 * "extra_tab" extra names by its value (home when there is none); a new intent with the extra
 * switches the running screen to that tab. A home page, new or already shown, takes an outside
 * jump's "extra_not_init_poi" mode and "transfer_iretail" args; the args of mode 4, the stores the
 * link names ("extra_switch_data"), go on to the store switch popup. While it runs, outside jumps are
 * intercepted (ExternalJumpIntercept: the app is open).
 */
public class MainActivity extends SupportLifecycleActivity implements View.OnClickListener {

    public static final String EXTRA_TAB = "extra_tab";

    public enum Tab {
        HOME(0, R.id.main_tab_home, "com.meituan.retail.android.ui.home.HomeFragment"),
        CATEGORY(1, R.id.main_tab_category, "com.meituan.retail.android.mrn.fragment.CategoryFragment"),
        SHOPPING_CART(2, R.id.main_tab_shopping_cart, "com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartOnlineFragment"),
        MINE(3, R.id.main_tab_mine, "com.meituan.retail.android.mrn.fragment.MineFragment");

        private final int value;
        private final int viewId;
        private final String fragmentClass;

        Tab(int value, int viewId, String fragmentClass) {
            this.value = value;
            this.viewId = viewId;
            this.fragmentClass = fragmentClass;
        }

        public int getValue() {
            return value;
        }

        public int getId() {
            return value;
        }

        /** The tab of this upper-case name; home for a name no tab has. */
        public static Tab parse(String name) {
            for (Tab tab : values()) {
                if (tab.name().equals(name)) {
                    return tab;
                }
            }
            return HOME;
        }

        public static Tab of(String name) {
            return parse(name);
        }

        public static Tab fromName(String name) {
            return parse(name);
        }

        /** The tab of this value; home for a value no tab has. */
        public static Tab fromValue(int value) {
            for (Tab tab : values()) {
                if (tab.value == value) {
                    return tab;
                }
            }
            return HOME;
        }
    }

    private Tab currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExternalJumpIntercept.getInstance().setIntercepting(true);
        setContentView(R.layout.activity_main);
        for (Tab tab : Tab.values()) {
            findViewById(tab.viewId).setOnClickListener(this);
        }
        showTab(Tab.fromValue(getIntent().getIntExtra(EXTRA_TAB, Tab.HOME.value)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            showTab(Tab.fromValue(intent.getIntExtra(EXTRA_TAB, Tab.HOME.value)));
        }
        Fragment home = getSupportFragmentManager().findFragmentByTag(Tab.HOME.name());
        if (home instanceof HomeFragment && intent.hasExtra("extra_not_init_poi")) {
            handJump((HomeFragment) home);
            if (home.getView() != null) {
                ((HomeFragment) home).initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExternalJumpIntercept.getInstance().setIntercepting(false);
    }

    /** The outside jump's mode and args, for the home page to load with; mode 4's to the store switch popup. */
    private void handJump(HomeFragment home) {
        home.setInitType(getIntent().getIntExtra("extra_not_init_poi", 3));
        home.setTransferArgs(getIntent().getBundleExtra("transfer_iretail"));
        if (getIntent().getIntExtra("extra_not_init_poi", 3) == 4) {
            RetailPopupActivity.start(this, "TYPE_SWITCH_POI", getIntent().getBundleExtra("transfer_iretail"));
        }
    }

    @Override
    public void onClick(View v) {
        for (Tab tab : Tab.values()) {
            if (tab.viewId == v.getId()) {
                showTab(tab);
            }
        }
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    /** Shows the page of the tab (made the first time it is shown) and hides the others; each page hears whether the user sees it, and a switch goes on to the React Native and web pages. */
    public void showTab(Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Tab t : Tab.values()) {
            Fragment fragment = fm.findFragmentByTag(t.name());
            if (t == tab && fragment == null) {
                Fragment page = Fragment.instantiate(this, t.fragmentClass);
                if (page instanceof HomeFragment && getIntent().hasExtra("extra_not_init_poi")) {
                    handJump((HomeFragment) page);
                }
                ft.add(R.id.main_content, page, t.name());
            } else if (t == tab) {
                ft.show(fragment);
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            if (fragment != null) {
                fragment.setUserVisibleHint(t == tab);
            }
            findViewById(t.viewId).setSelected(t == tab);
        }
        ft.commitAllowingStateLoss();
        if (tab != currentTab) {
            MrnEventPublisher.notifyTabSwitched(currentTab == null ? -1 : currentTab.value, tab.value);
        }
        currentTab = tab;
    }
}
