/*
 * Lays out adapter-made views in rows of weighted cells inside a vertical linear layout. A
 * Strategy gives each row's total width in weight units, each item's weight and each row's height,
 * and an Adapter makes the view for each item. setAdapter and setStrategy both call rebuild, which
 * drops every row and builds them again. layoutItems fills rows left to right and starts a new
 * horizontal LinearLayout when a row's weight is used up. Spacing comes from transparent dividers:
 * horizontal spacing between cells inside each row, and vertical spacing between rows.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritor.widget.view.NovaLinearLayout;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;

/**
 * Organizes a number of items into rows of weighted cells.
 * <p/>
 * Before it is used, an {@link Adapter adapter} should be implemented.
 * Its {@link Adapter#getView(ViewGroup, int, int, int, int, int, int)} method creates the view for each item.
 * <p/>
 * A {@link Strategy strategy} tells how the items are arranged in the AutoGridView.
 * The {@link Strategy#getRowSizes(int)} method specifies the rows structure,
 * {@link Strategy#getItemWeight(int, int)} the weight of each item in its row,
 * and {@link Strategy#getRowHeight(int, int)} the height of each row.
 */

public class AutoGridView extends NovaLinearLayout {
    private Adapter adapter;
    private Strategy strategy = new DefaultStrategy();

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    /**
     * Supplies the item count and the view for each item; nothing here watches it for changes, so
     * new data shows only after rebuild().
     */
    public interface Adapter {
        int getCount();

        /**
         * childPosition receives the row index, childWeight the clamped weight the item gets,
         * childLeft the weight already used in that row before it, and rowWidth that row's total
         * weight.
         */
        @NonNull
        View getView(ViewGroup parent,
                     int viewPageCount,
                     int position,
                     int childPosition,
                     int childWeight,
                     int childLeft,
                     int rowWidth);
    }

    /**
     * getRowSizes gives each row's total weight in order, and a null or empty result leaves the
     * view empty; the second argument of getRowHeight receives the row index.
     */
    public interface Strategy {
        int[] getRowSizes(int count);

        int getItemWeight(int viewPageCount, int position);

        int getLayoutWidth(int viewPageCount);

        int getRowHeight(int viewPageCount, int childPosition);
    }

    /**
     * Equal-weight cells that fill the width, with wrapped row heights, for 1 to 6 items.
     */
    public static class DefaultStrategy implements Strategy {
        @Override
        public int[] getRowSizes(int count) {
            // With weight 1 per item, each row size is also its item count: 5 gives a row of 3
            // above a row of 2, while 7 or more gives null, so nothing is laid out.
            switch (count) {
                case 1:
                    return new int[]{1};
                case 2:
                    return new int[]{2};
                case 3:
                    return new int[]{3};
                case 4:
                    return new int[]{2, 2};
                case 5:
                    return new int[]{3, 2};
                case 6:
                    return new int[]{3, 3};
                default:
                    return null;
            }
        }

        @Override
        public int getItemWeight(int viewPageCount, int position) {
            return 1;
        }

        @Override
        public int getLayoutWidth(int viewPageCount) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public int getRowHeight(int viewPageCount, int childPosition) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public AutoGridView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * For creating the view in code: no XML spacing is read, and setStrategy rebuilds at once with
     * whatever adapter is already set.
     */
    public AutoGridView(@NonNull Context context, Strategy strategy) {
        super(context);
        initAttributes(context, null);
        setStrategy(strategy);
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Rows are stacked vertically, and each row is itself a horizontal LinearLayout.
        setOrientation(VERTICAL);

        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, HomeResources.HomeStyleable.AutoGridView);
            horizontalSpacing = t.getDimensionPixelSize(HomeResources.HomeStyleable.AutoGridView_ag_horizontalSpacing, horizontalSpacing);
            // Each spacing reads its own attribute, so XML can give them different values.
            verticalSpacing = t.getDimensionPixelSize(HomeResources.HomeStyleable.AutoGridView_ag_verticalSpacing, verticalSpacing);
            // Only the gap between rows is applied here; gaps between cells are applied to each
            // row as createRow makes it.
            applyColumnDividers();
            t.recycle();
        }

        // sample content for the layout editor preview
        if (AppDelegate.isFeatureEnabled() && isInEditMode()) {

            if (horizontalSpacing == 0) {
                horizontalSpacing = 10;
            }
            if (verticalSpacing == 0) {
                verticalSpacing = 10;
            }

            setAdapter(new Adapter() {
                @Override
                public int getCount() {
                    return 5;
                }

                @NonNull
                @Override
                public View getView(ViewGroup parent, int viewPageCount, int position, int childPosition, int childWeight, int childLeft, int rowWidth) {
                    TextView content = new TextView(getContext());
                    content.setText(String.valueOf(position));
                    content.setGravity(Gravity.CENTER);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setStroke(1, Color.parseColor("#CCCCCC"));
                    drawable.setColor(Color.WHITE);
                    content.setBackgroundDrawable(drawable);
                    return content;
                }
            });
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
        rebuild();
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        // Negative values are clamped to 0, and existing rows are only touched when the value
        // actually changes.
        horizontalSpacing = horizontalSpacing < 0 ? 0 : horizontalSpacing;
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            updateRowDividers();
        }
    }

    public int getHorizontalSpacing() {
        return this.horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        // Same clamping; the gap between rows is this view's own divider, so no row needs
        // updating.
        verticalSpacing = verticalSpacing < 0 ? 0 : verticalSpacing;
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            applyColumnDividers();
        }
    }

    public int getVerticalSpacing() {
        return this.verticalSpacing;
    }

    /**
     * Every row is removed first, so rows from an earlier adapter or strategy never mix with the
     * new ones.
     */
    public void rebuild() {
        removeAllViews();
        layoutItems();
    }

    private void layoutItems() {
        if (adapter == null || strategy == null) {
            return;
        }

        int viewPageCount = adapter.getCount();
        if (viewPageCount <= 0) {
            return;
        }

        int[] rowSizes = strategy.getRowSizes(viewPageCount);

        if (rowSizes == null || rowSizes.length == 0) {
            return;
        }

        setWidth(strategy.getLayoutWidth(viewPageCount));

        int rowIndex = 0;
        int rowWidth = rowSizes[rowIndex];
        LinearLayout curRowLayout = createRow(rowWidth, strategy.getRowHeight(viewPageCount, rowIndex));
        int childLeft = 0;
        for (int i = 0; i < viewPageCount; i++) {
            // Clamps a weight to what is left in the row, so an item never spills past the row's
            // end: weight 2 with rowWidth 3 and childLeft 2 gives 1.
            int weight = Math.min(strategy.getItemWeight(viewPageCount, i), rowWidth - childLeft);
            View childView = adapter.getView(curRowLayout, viewPageCount, i, rowIndex, weight, childLeft, rowWidth);
            LinearLayout.LayoutParams params = createItemParams(childView, weight);
            curRowLayout.addView(childView, params);
            childLeft += weight;
            // Trace for 5 items with the default strategy: items 0 to 2 fill row 0 (childLeft
            // reaches 3), items 3 and 4 go into row 1, then rowIndex becomes 2, which equals the
            // row count, and the loop returns.
            if (childLeft >= rowWidth) {
                rowIndex++;
                // items that do not fit into the given rows are dropped
                if (rowIndex >= rowSizes.length) {
                    return;
                }

                rowWidth = rowSizes[rowIndex];
                childLeft = 0;
                curRowLayout = createRow(rowWidth, strategy.getRowHeight(viewPageCount, rowIndex));
            }
        }
    }

    /**
     * Does nothing while the view has no layout params yet, such as before it is added to a
     * parent; when it does run, height is set to WRAP_CONTENT.
     */
    private void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            setLayoutParams(layoutParams);
        }
    }

    @NonNull
    private LinearLayout.LayoutParams createItemParams(@NonNull View childView, int curWeight) {
        ViewGroup.LayoutParams vp = childView.getLayoutParams();
        LinearLayout.LayoutParams params;
        // The child's own params are reused only when they are already this layout's LayoutParams
        // type; otherwise new ones fill the row height. Either way, width 0 plus the weight makes
        // the row share its width by weight.
        if (vp == null || !(vp instanceof LayoutParams)) {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = (LayoutParams) vp;
        }
        params.width = 0;
        params.weight = curWeight;
        return params;
    }

    private LinearLayout createRow(int curRowWidth, int height) {
        LinearLayout curRowLayout = new LinearLayout(getContext());
        applyRowDividers(curRowLayout);
        curRowLayout.setOrientation(HORIZONTAL);
        // weightSum equals the row's total weight, so a row with too few items leaves empty space
        // on its right: one weight-1 item in a row of 3 takes a third.
        if (curRowWidth > 0) {
            curRowLayout.setWeightSum(curRowWidth);
        }
        addView(curRowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return curRowLayout;
    }

    @NonNull
    private static Drawable createDividerDrawable(int width, int height) {
        // A transparent drawable of fixed size works purely as spacing: its width makes gaps
        // between cells, its height gaps between rows.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(width, height);
        drawable.setColor(Color.TRANSPARENT);
        return drawable;
    }

    private void updateRowDividers() {
        // Only horizontal LinearLayout children are treated as rows.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof LinearLayout) {
                LinearLayout childOfRow = (LinearLayout) child;
                if (childOfRow.getOrientation() == LinearLayout.HORIZONTAL) {
                    applyRowDividers(childOfRow);
                }
            }
        }
    }

    private void applyRowDividers(@NonNull LinearLayout rowView) {
        if (horizontalSpacing > 0) {
            rowView.setDividerDrawable(createDividerDrawable(horizontalSpacing, 0));
            // SHOW_DIVIDER_MIDDLE puts gaps only between children, never before the first or after
            // the last.
            rowView.setShowDividers(SHOW_DIVIDER_MIDDLE);
        } else {
            rowView.setDividerDrawable(null);
            rowView.setShowDividers(SHOW_DIVIDER_NONE);
        }
    }

    private void applyColumnDividers() {
        if (verticalSpacing > 0) {
            setDividerDrawable(createDividerDrawable(0, verticalSpacing));
            setShowDividers(SHOW_DIVIDER_MIDDLE);
        } else {
            setDividerDrawable(null);
            setShowDividers(SHOW_DIVIDER_NONE);
        }
    }
}
