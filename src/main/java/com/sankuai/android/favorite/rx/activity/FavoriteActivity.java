/*
 * Shows favorite lists as swipeable pages under a tab strip and keeps a toolbar edit action in
 * step with the page on screen. Pages report their item counts and edit state through the
 * FavoriteListener callbacks. The activity acts only on reports from the current page: it shows
 * the edit item when that page has items, and in edit mode it relabels the item and locks swiping
 * and tabs. Back presses go first to the current page if it implements FavoriteBackHandler. Views
 * are built in onCreate and rebuilt after login, and sign-in starts when no user is logged in.
 */
package com.sankuai.android.favorite.rx.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.FavoriteBackHandler;
import com.sankuai.android.favorite.FavoriteResources.IdRes2;
import com.sankuai.android.favorite.FavoriteResources.ColorRes2;
import com.sankuai.android.favorite.FavoriteResources.DimenRes;
import com.sankuai.android.favorite.FavoriteResources.LayoutRes2;
import com.sankuai.android.favorite.FavoriteResources.MenuRes;
import com.sankuai.android.favorite.FavoriteResources.StringRes2;
import com.sankuai.android.favorite.rx.adapter.FavoritePagerAdapter;
import com.sankuai.android.favorite.rx.config.FavoriteConfig;
import com.sankuai.android.favorite.rx.config.FavoriteServices;
import com.sankuai.android.favorite.rx.fragment.FavoriteListFragment;
import com.sankuai.android.favorite.rx.listener.FavoriteItemListener;
import com.sankuai.android.favorite.rx.listener.FavoriteListener;
import com.sankuai.android.favorite.view.FavoriteViewPager;
import com.sankuai.android.favorite.view.SlidingTabLayout;

public class FavoriteActivity extends FavoriteBaseAuthenticatedActivity implements FavoriteListener {
    /**
     * Patch hook read by the PatchProxy checks below; when a patch takes a call, that method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SlidingTabLayout tabLayout;
    private FavoriteViewPager viewPager;
    private FavoritePagerAdapter pagerAdapter;
    /**
     * Stays null until onCreateOptionsMenu runs. setEditVisible checks for that, while setEditMode
     * expects it to be set already.
     */
    private MenuItem editMenuItem;
    private ViewPager.OnPageChangeListener pageChangeListener;
    public FavoriteConfig config;
    /**
     * Created in the constructor so it already exists when the menu is inflated and its action
     * view is wired up.
     */
    private View.OnClickListener editClickListener;

    public FavoriteActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42b6c0222a14c9b3d500cfa95d5fac2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42b6c0222a14c9b3d500cfa95d5fac2e");
            return;
        }
        editClickListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "59112629992175060f5707b0c2327caf", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "59112629992175060f5707b0c2327caf");
                    return;
                }
                // Forwards the tap to the page on screen, and only if that page implements
                // FavoriteItemListener.
                Fragment fragment = currentFragment(FavoriteActivity.this);
                if (fragment != null && fragment instanceof FavoriteItemListener) {
                    ((FavoriteItemListener) fragment).onEditClick();
                }
            }
        };
    }

    /**
     * Static accessors through which the anonymous listeners reach private members of the given
     * instance.
     */
    public static FavoritePagerAdapter pagerAdapter(FavoriteActivity instance) {
        return instance.pagerAdapter;
    }

    public static void updateEditVisible(FavoriteActivity instance, int size) {
        instance.setEditVisible(size);
    }

    public static Fragment currentFragment(FavoriteActivity instance) {
        return instance.getCurrentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d59bdcb70840915ad02391318d5e7ed5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d59bdcb70840915ad02391318d5e7ed5");
            return;
        }
        // The layout must be set before initViews, because initViews looks up the tab layout and
        // pager with findViewById.
        super.onCreate(savedInstanceState);
        config = FavoriteServices.userService;
        setContentView(LayoutRes2.favorite_activity_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(StringRes2.favorite_cid);
        initViews();
        // Views are built even when no user is logged in; onUserLogin builds them again once
        // sign-in succeeds.
        if (!isLoggedIn()) {
            startSignIn();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "346e198ff375498829dbfb57bfbf755f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "346e198ff375498829dbfb57bfbf755f");
        }
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(MenuRes.favorite_edit_menu, menu);
        // Clicks on a custom action view do not reach onOptionsItemSelected, so the listener is
        // attached to the view itself.
        editMenuItem = menu.findItem(IdRes2.recent_edit);
        editMenuItem.getActionView().setOnClickListener(editClickListener);
        return true;
    }

    @Override
    public void onUserLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfbd28e8f691b83822e9db6c0b4e3540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfbd28e8f691b83822e9db6c0b4e3540");
            return;
        }
        super.onUserLogin();
        // Rebuilds the pager with a fresh adapter, so the pages are created again for the
        // logged-in user.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81ba2c989e7f6223af889413980d8069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81ba2c989e7f6223af889413980d8069");
            return;
        }
        tabLayout = (SlidingTabLayout) findViewById(IdRes2.sliding_tab_layout);
        viewPager = (FavoriteViewPager) findViewById(IdRes2.view_pager);
        // Each call replaces the adapter. After that, getCurrentFragment looks pages up only
        // through this new instance.
        pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(LayoutRes2.favorite_tab_indicator_item, IdRes2.indicator_text);
        tabLayout.setSelectedIndicatorThickness(getResources().getDimensionPixelSize(DimenRes.favorite_list_viewpager_indicator_thickness));
        tabLayout.setSelectedIndicatorColors(getResources().getColor(ColorRes2.favorite_tab_green_color));
        tabLayout.setDividerColors(getResources().getColor(android.R.color.transparent));
        tabLayout.setViewPager(viewPager);
        // Only onPageSelected acts; the scroll callbacks are left empty.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int page) {
            }

            @Override
            public void onPageSelected(int page) {
                if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "7322e68dc0be4db0fe4a606963ac5d9c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "7322e68dc0be4db0fe4a606963ac5d9c");
                    return;
                }
                // The adapter returns a cached page or null. For a null result, or a page that is
                // not a FavoriteListFragment, the edit item is left as it was. For example,
                // selecting a page with 3 items makes it visible, and a page with 0 items hides
                // it.
                Fragment fragment = pagerAdapter(FavoriteActivity.this).getCachedFragment(page);
                if (fragment != null && fragment instanceof FavoriteListFragment) {
                    int size = ((FavoriteListFragment) fragment).getItemCount();
                    updateEditVisible(FavoriteActivity.this, size);
                }
            }
        };
        tabLayout.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f1c181aa831bfb00587dd38a0a20d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f1c181aa831bfb00587dd38a0a20d31");
            return;
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof FavoriteBackHandler) {
            FavoriteBackHandler backHandler = (FavoriteBackHandler) currentFragment;
            // Per FavoriteBackHandler, false means the page handles back itself, so the default
            // handling is skipped.
            if (!backHandler.isBackHandled()) {
                backHandler.handleBack();
                return;
            }
        }

        // Any exception thrown by the default back handling is caught, and the activity is
        // finished instead.
        try {
            super.onBackPressed();
        } catch (Exception ex) {
            finish();
        }
    }

    private Fragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6e38cf7317643821455912790a6f078", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6e38cf7317643821455912790a6f078");
        }
        // Needs initViews to have run. Returns null when the page at the pager's current index is
        // not in the adapter's cache.
        return pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
    }

    private void setEditVisible(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "917d4eb86e0ec491761b77d3990b1cc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, "917d4eb86e0ec491761b77d3990b1cc8");
            return;
        }
        if (editMenuItem != null) {
            // Visible only for a positive count, so 0 hides it and 5 shows it.
            editMenuItem.setVisible(size > 0);
        }
    }

    private void setEditMode(boolean editMode) {
        if (PatchProxy.isSupport(new Object[]{editMode ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c13d5632fa1571bb4e819aa3b1a09179", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{editMode ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c13d5632fa1571bb4e819aa3b1a09179");
            return;
        }
        // The label lives inside the menu item's action view. While editing it shows the done
        // text, and swiping and tab taps are disabled so the page cannot change mid-edit.
        TextView tvEdit = (TextView) editMenuItem.getActionView().findViewById(IdRes2.edit);
        if (editMode) {
            tvEdit.setText(getString(StringRes2.favorite_done));
            viewPager.setSlidingEnabled(false);
            tabLayout.setTabsEnabled(false);
        } else {
            tvEdit.setText(getString(StringRes2.favorite_edition));
            viewPager.setSlidingEnabled(true);
            tabLayout.setTabsEnabled(true);
        }
    }

    @Override
    public void onFragmentCountChanged(Fragment fragment, int size) {
        if (PatchProxy.isSupport(new Object[]{fragment, size}, this, changeQuickRedirect, false, "a7d4b88579b29cb4344e2c25585994aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, size}, this, changeQuickRedirect, false, "a7d4b88579b29cb4344e2c25585994aa");
            return;
        }
        Fragment currentFragment = getCurrentFragment();
        // Reports from other cached pages are ignored. Otherwise an off-screen page with 0 items
        // could hide the edit item while the visible page still has entries.
        if (currentFragment != null && currentFragment == fragment) {
            setEditVisible(size);
        }
    }

    @Override
    public void onFragmentEditChanged(Fragment fragment, boolean editMode) {
        if (PatchProxy.isSupport(new Object[]{fragment, editMode ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "61825a4dd69ff27da5945d4d61e99c8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, editMode ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "61825a4dd69ff27da5945d4d61e99c8f");
            return;
        }
        Fragment currentFragment = getCurrentFragment();
        // Only the page on screen can switch the toolbar and paging into or out of edit mode.
        if (currentFragment != null && currentFragment == fragment) {
            setEditMode(editMode);
        }
    }
}
