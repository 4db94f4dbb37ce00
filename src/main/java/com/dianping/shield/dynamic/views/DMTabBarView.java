/*
 * Tab bar that shows only a chosen subset of tabs and maps between visible positions and tab
 * indexes. setTabs parses numeric strings into tabIndexes and hides or shows items through
 * setTabItemsVisibility. setSelected and indexOfTab then translate positions to tab indexes and
 * back using that list, so setTabs must run first for either to have any effect.
 * setOnTabClickedListener adapts a tab-click callback onto the parent's item listener.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.picassomodule.widget.tab.OnTabItemListener;
import com.dianping.shield.components.TabComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DMTabBarView extends DMTabView implements TabComponent {
    public static ChangeQuickRedirect changeQuickRedirect2;

    /**
     * Tab indexes in visible order; null until setTabs runs, then a list that is never null but
     * may be empty.
     */
    private List<Integer> tabIndexes;

    private OnTabClickListener onTabClickedListener;


    public DMTabBarView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect2, false, "5f6234a2daf870be506f3c57dc7e3d51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect2, false, "5f6234a2daf870be506f3c57dc7e3d51");
            return;
        }
    }

    public DMTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect2, false, "37027c09f9281e920344ad83ca68231e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect2, false, "37027c09f9281e920344ad83ca68231e");
            return;
        }
    }

    @Override
    public void setTabs(String[] tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect2, false, "6d63c0bce8331885c8e4793de7d8ec34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect2, false, "6d63c0bce8331885c8e4793de7d8ec34");
            return;
        }
        // Null or empty input gives an empty list; a non-numeric string makes parseInt throw
        // NumberFormatException before tabIndexes is assigned, so the previous list stays.
        // Example: {"2","0"} gives [2, 0].
        List<Integer> indexes = new ArrayList<>();
        if (tabs != null && tabs.length != 0) {
            for (String tabStr : tabs) {
                indexes.add(Integer.parseInt(tabStr));
            }
        }
        tabIndexes = indexes;
        setTabItemsVisibility(tabIndexes);
    }

    @Override
    public void setSelected(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect2, false, "9dacacf8e4858bf315c10021ce130aca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect2, false, "9dacacf8e4858bf315c10021ce130aca");
            return;
        }
        // Translates a visible position to its tab index: with [2, 0], setSelected(0) selects tab
        // 2. Before setTabs this does nothing, and a position outside the list makes get throw
        // IndexOutOfBoundsException.
        if (tabIndexes != null) {
            tabView.setSelectedIndex(tabIndexes.get(index));
        }
    }

    public int indexOfTab(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect2, false, "4274a948f7e46325c4325fdd42bc7f25", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect2, false, "4274a948f7e46325c4325fdd42bc7f25");
        }
        // Reverse lookup: with [2, 0], indexOfTab(0) returns 1 and indexOfTab(5) returns -1, as
        // does any call before setTabs.
        if (tabIndexes == null) {
            return -1;
        }
        return tabIndexes.indexOf(tabIndex);
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect2, false, "1da5c6819671eccb7272b1a055c0b984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect2, false, "1da5c6819671eccb7272b1a055c0b984");
            return;
        }
        super.setVisibility(visibility);
    }

    public void setOnTabClickedListener(final OnTabClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect2, false, "efcfb3184669a1bb364e2724a9f232aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect2, false, "efcfb3184669a1bb364e2724a9f232aa");
            return;
        }
        // The listener is stored, and a wrapper is registered that forwards onItemBound's position
        // and view to onTabClicked.
        onTabClickedListener = listener;
        setOnTabClickListener(new OnTabItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemBound(int i, View view) {
                if (PatchProxy.isSupport(new Object[]{i, view}, this, changeQuickRedirect, false, "4bef3855a7b77815d25816505f92ba88", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{i, view}, this, changeQuickRedirect, false, "4bef3855a7b77815d25816505f92ba88");
                    return;
                }
                // The captured parameter is checked here, so passing null installs a wrapper that
                // does nothing.
                if (listener != null) {
                    listener.onTabClicked(i, view);
                }
            }
        });
    }
}
