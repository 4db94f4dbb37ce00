/*
 * Hosts the recipe selection page. onCreate inflates the layout and reads three values from the
 * launching Intent: the store id, the preselected tag id and the attract flag. It hands them to a
 * CookRecipeListFragment placed in the view container. The title bar works through the
 * TitleBarView methods, which style the title TextView and show or hide the divider view, both
 * captured at the end of onCreate. Every method except hasTitleBar first asks PatchProxy whether a
 * patch is registered and, if so, hands the call to accessDispatch instead of running its own
 * body.
 */
package com.meituan.retail.c.android.cookbook.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.cookbook.res.CookbookId;
import com.meituan.retail.c.android.cookbook.res.CookbookLayout;
import com.meituan.retail.c.android.cookbook.utils.IntentUtils;
import com.meituan.retail.c.android.cookbook.utils.Styles;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;

public class SelectCookRecipeActivity extends BaseActivity implements TitleBarView {
    /**
     * Patch hook passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra keys read in onCreate; both values are read as ints and widened to long.
     */
    private static final String POI_ID_KEY = "poi_id";
    private static final String TAG_ID_KEY = "tag_id";

    public static final String PATH_ALL_LIST = "/cookbook/all_list";
    public static final String PATH_WHAT_TO_EAT = "/cookbook/what_to_eat";
    /**
     * Extra read in onCreate. Only the value 1, the same as NEED_ATTRACT_YES, turns the attract
     * flag on; any other value, or the -1 fallback used when the extra is missing, leaves it off.
     */
    public static final String EXTRA_NEED_ATTRACT = "need_attract";
    public static final int NEED_ATTRACT_YES = 1;

    private TextView titleName;
    private View titleBarDivider;

    public SelectCookRecipeActivity() {
        // The constructor has no body of its own, so no return is needed after the dispatch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f0f948a3d13b349a00abe4058b47253", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f0f948a3d13b349a00abe4058b47253", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds the page. The fragment is looked up by its class-name tag before one is created,
     * because after recreation the FragmentManager restores the earlier fragment, and adding
     * another would stack a second list in the container.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7a2f46a31755b95de9b808937ec0d11b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7a2f46a31755b95de9b808937ec0d11b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(CookbookLayout.cookbook_activity_recipe);

        Intent intent = getIntent();
        long poiId;
        // An explicit store id in the Intent wins; otherwise the id currently held by PoiManager
        // is used.
        if (intent.hasExtra(POI_ID_KEY)) {
            poiId = IntentUtils.getIntExtra(intent, POI_ID_KEY, -1);
        } else {
            poiId = PoiManager.getInstance().getPoiId();
        }
        // -1 is the fallback passed for when no tag id is given.
        long selectedCookTagId = IntentUtils.getIntExtra(intent, TAG_ID_KEY, -1);

        int shouldAttract = IntentUtils.getIntExtra(intent, EXTRA_NEED_ATTRACT, -1);
        // Example: an extra of 1 gives true; 0, 2 or the -1 fallback give false.
        boolean needAttract = shouldAttract == 1 ? true : false;

        String fragmentTag = CookRecipeListFragment.class.getName();
        CookRecipeListFragment fragment = (CookRecipeListFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = CookRecipeListFragment.newInstance(poiId, selectedCookTagId, needAttract);
            // commitAllowingStateLoss lets the add go ahead even if the activity state has already
            // been saved, at the cost that the transaction may be lost on a later restore.
            getSupportFragmentManager().beginTransaction().add(CookbookId.view_container, fragment, fragmentTag).commitAllowingStateLoss();
        }

        findViewById(CookbookId.btn_back).setOnClickListener(view -> onBackClick(view));
        // The title views are looked up after setContentView has inflated the layout;
        // setTitleStyle and the visibility methods below read these two fields.
        titleName = (TextView) findViewById(CookbookId.tv_title_name);
        titleBarDivider = findViewById(CookbookId.view_title_bar_divider);
    }

    /**
     * Back button handler: tracks the click, then closes this activity with finish().
     */
    private void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ee632dbce9e272084e5b153713c6fab6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ee632dbce9e272084e5b153713c6fab6", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // report the back button click
        Analytics.track("b_ceoce5bu");
        finish();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Adds this page's title bar id to the caller's set, then lets the base class add its ids and
     * return the same set.
     */
    @Override
    public Set<Integer> addTitleBarIds(Set<Integer> ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "94b685e0ac77a3d003730803a87b48fa", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "94b685e0ac77a3d003730803a87b48fa", new Class[]{Set.class}, Set.class);
        }
        ids.add(CookbookId.title_bar_select_cook_recipe);
        return super.addTitleBarIds(ids);
    }

    /**
     * Sets the title text and its style from styleModule through Styles.applyStyledText, so a null
     * or empty title clears the title text.
     */
    @Override
    public void setTitleStyle(StyleText title, Map<String, Style> styleModule) {
        if (PatchProxy.isSupport(new Object[]{title, styleModule}, this, changeQuickRedirect, false, "92a8177604533736d16009d68b60dd29", 4611686018427387904L, new Class[]{StyleText.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, styleModule}, this, changeQuickRedirect, false, "92a8177604533736d16009d68b60dd29", new Class[]{StyleText.class, Map.class}, Void.TYPE);
            return;
        }

        Styles.applyStyledText(titleName, title, styleModule);
    }

    /**
     * Visibility here belongs to the divider under the title bar, not to the title text;
     * getTitleBarVisibility reads the same view, so the two stay consistent.
     */
    @Override
    public void setTitleBarVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "d245e812184b35ca1c9213da5ab509c1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "d245e812184b35ca1c9213da5ab509c1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        titleBarDivider.setVisibility(visibility);
    }

    @Override
    public int getTitleBarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb97ac64a6ee9e1039373887ca736ed2", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb97ac64a6ee9e1039373887ca736ed2", new Class[0], Integer.TYPE)).intValue();
        }
        return titleBarDivider.getVisibility();
    }
}
