/*
 * Builds a row of text tabs from a title list and tracks which tab is selected. The constructors
 * copy margins and paddings, then applyConfig fills in colour, size, style and item dimensions,
 * replacing zero or unusable values with defaults and splitting the screen width when no width is
 * given. Each getTabView call appends a container and its TextView to parallel lists, so calls
 * must run once per position in order 0, 1, 2 for a list index to match the position in the tag. A
 * click or a selectTab call marks one container selected and restyles every tab. setTabTextSize
 * and adjustTabWidths change only tabs already created.
 */
package com.dianping.picassomodule.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.picassomodule.utils.ColorUtils;
import com.dianping.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TabTitleAdapter extends BaseListAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private int itemMargin;
    private int paddingStart;
    private int paddingEnd;

    /**
     * Pixel width given to every new tab's layout params; it does not change after applyConfig has
     * run.
     */
    private int itemWidth;
    private int itemHeight;

    private int textSizeNormal;
    private int textSizeSelected;
    private int textStyleNormal;
    private int textStyleSelected;
    private String textColorNormal;
    private String textColorSelected;

    /**
     * True when itemWidth was derived from the screen width; only then does adjustTabWidths resize
     * tabs.
     */
    private boolean autoWidth;

    /**
     * Parallel lists filled by getTabView: entry i in each list belongs to the same tab, and
     * selectTab works by those indexes.
     */
    private List<ViewGroup> tabContainers;
    private List<TextView> tabTexts;

    public TabTitleAdapter(Context context, TabConfig config) {
        // config must not be null, because its titles are read here before applyConfig runs.
        super(config.getTitles());
        Object[] args = {context, config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        autoWidth = true;
        tabContainers = new ArrayList<>();
        tabTexts = new ArrayList<>();

        this.context = context;
        // These are set before applyConfig because its automatic width calculation subtracts them
        // from the screen width.
        this.itemMargin = config.getItemMargin();
        this.paddingEnd = config.getPaddingEnd();
        this.paddingStart = config.getPaddingStart();

        applyConfig(config);
    }

    /**
     * With no config, every setting takes its default from an empty TabConfig; only the margin and
     * paddings come from the arguments.
     */
    @Deprecated
    // 兼容老版本遗留接口
    public TabTitleAdapter(Context context, List<String> titles, int itemMargin, int paddingStart, int paddingEnd) {
        super(titles);
        Object[] args = {context, titles, Integer.valueOf(itemMargin), Integer.valueOf(paddingStart), Integer.valueOf(paddingEnd)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        autoWidth = true;
        tabContainers = new ArrayList<>();
        tabTexts = new ArrayList<>();

        this.context = context;
        this.itemMargin = itemMargin;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;

        applyConfig(new TabConfig());
    }

    private void applyConfig(TabConfig config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        if (config == null) {
            return;
        }

        // A colour is kept only if it is non-null and starts with '#'; anything else, such as
        // "red", is replaced by the fallback string.
        if (config.getTextColorNormal() != null && config.getTextColorNormal().startsWith("#")) {
            textColorNormal = config.getTextColorNormal();
        } else {
            textColorNormal = "";
        }

        if (config.getTextColorSelected() != null && config.getTextColorSelected().startsWith("#")) {
            textColorSelected = config.getTextColorSelected();
        } else {
            textColorSelected = getDefaultTextColor();
        }

        // With 0, the normal size becomes 14 sp. A selected size of 0 reuses the normal size, so a
        // default tab keeps its size when selected.
        textSizeNormal = config.getTextSizeNormal() == 0 ? 14 : config.getTextSizeNormal();
        textSizeSelected = config.getTextSizeSelected() == 0 ? textSizeNormal : config.getTextSizeSelected();
        textStyleNormal = config.getTextStyleNormal() == 0 ? Typeface.NORMAL : config.getTextStyleNormal();
        textStyleSelected = config.getTextStyleSelected() == 0 ? Typeface.NORMAL : config.getTextStyleSelected();

        // A height of 0 becomes 45, used directly as pixels in each tab's layout params.
        itemHeight = config.getItemHeight() == 0 ? 45 : config.getItemHeight();
        itemWidth = config.getItemWidth();

        if (itemWidth == 0) {
            autoWidth = true;
            // Uses integer division: a 1080-pixel screen, 4 tabs, margin 20 and paddings of 30 and
            // 30 give (1080 - 60 - 30 - 30) / 4 = 240. With no titles, getCount() is 0 and the
            // division throws ArithmeticException.
            itemWidth = (ScreenUtils.getScreenWidth(context) - (getCount() - 1) * itemMargin - paddingStart - paddingEnd) / getCount();
        } else {
            autoWidth = false;
        }
    }

    @Override
    public View getTabView(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // Each call builds a new view and appends it, so calling twice for one position adds a
        // second entry to both lists.
        LinearLayout tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams coreLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        coreLayoutParams.rightMargin = itemMargin;

        tabContainer.setLayoutParams(coreLayoutParams);
        TextView textView = new TextView(context);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setText(items.get(position));
        // New tabs start with the unselected style; a tab is marked selected only through
        // selectTab.
        updateTabStyle(textView, false);

        tabContainer.addView(textView);
        tabTexts.add(textView);
        tabContainers.add(tabContainer);
        tabContainer.setTag(position);

        tabContainer.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                Object[] args = {v};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "");
                    return;
                }
                // Selects by the tag, which matches an index into tabContainers only when tabs
                // were created in position order.
                selectTab((Integer)v.getTag());
            }
        });

        return tabContainer;
    }

    private void updateTabStyle(TextView textView, boolean selected) {
        Object[] args = {textView, Byte.valueOf(selected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // The colour list is the same in both states. The colour shown follows the selected state
        // that selectTab sets on the parent container, which ViewGroup passes down to this child.
        textView.setTextColor(createTextColor(textColorNormal, textColorSelected));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSizeSelected : textSizeNormal);

        textView.setTypeface(Typeface.DEFAULT, selected ? textStyleSelected : textStyleNormal);
    }

    public void selectTab(int index) {
        Object[] args = {Integer.valueOf(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // The index is checked against tabs already created, not getCount(), so before any
        // getTabView call every index throws.
        if (index < 0 || index >= tabContainers.size()) {
            throw new IllegalArgumentException("index out of range");
        }

        // With a valid index, exactly one tab ends up selected and every other tab is reset to the
        // normal style.
        for (int i = 0; i < tabContainers.size(); ++i) {
            if (i == index) {
                tabContainers.get(i).setSelected(true);
                updateTabStyle(tabTexts.get(i), true);
            } else {
                tabContainers.get(i).setSelected(false);
                updateTabStyle(tabTexts.get(i), false);
            }
        }
    }

    public void setTabTextSize(int size) {
        Object[] args = {Integer.valueOf(size)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // 0 falls back to 14, the same default that applyConfig uses.
        if (size == 0) {
            size = 14;
        }

        // The int is taken in sp, TextView's default unit. Only existing tabs change, and
        // textSizeNormal and textSizeSelected stay as they were, so the next selectTab restores
        // the configured sizes.
        for(ViewGroup tabContainer : tabContainers) {
            ((TextView)tabContainer.getChildAt(0)).setTextSize(size);
        }
    }

    public void adjustTabWidths(List<Integer> hasAttrsIndex) {
        Object[] args = {hasAttrsIndex};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // Runs only for automatic widths and a non-empty index list; tabs with a fixed width are
        // never touched.
        if (autoWidth && hasAttrsIndex.size() > 0) {
            // Spreads the screen over only the listed tabs: a 1080-pixel screen, two indexes,
            // margin 20 and paddings of 30 and 30 give (1080 - 20 - 60) / 2 = 500. This local
            // variable shadows the field, so tabs created later still use the original width.
            int itemWidth = (ScreenUtils.getScreenWidth(context) - (hasAttrsIndex.size() - 1) * itemMargin - paddingStart - paddingEnd) / hasAttrsIndex.size();
            for (int index : hasAttrsIndex) {
                // Every index must lie within the created tabs, or List.get throws.
                ViewGroup tabContainer = tabContainers.get(index);
                ViewGroup.LayoutParams layoutParams = tabContainer.getLayoutParams();
                // Skips setLayoutParams when the width already matches, so no needless layout pass
                // is requested.
                if (layoutParams.width != itemWidth) {
                    layoutParams.width = itemWidth;
                    tabContainer.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private static ColorStateList createTextColor(String colorNormal, String colorSelected) {
        Object[] args = {colorNormal, colorSelected};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            return (ColorStateList) PatchProxy.accessDispatch(args, null, redirect, true, "");
        }
        // State sets are checked in order and the first match wins. Selected and then pressed both
        // use the selected colour, and the empty set catches every other state with the normal
        // colour.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected},{android.R.attr.state_pressed},{}},
                new int[]{ColorUtils.parseColor(colorSelected), ColorUtils.parseColor(colorSelected),
                        ColorUtils.parseColor(colorNormal)});
    }

    /**
     * Fallback used for the selected colour when the config gives none starting with '#'.
     */
    private String getDefaultTextColor() {
        return "";
    }

}
