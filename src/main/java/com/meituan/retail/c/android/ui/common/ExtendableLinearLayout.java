package com.meituan.retail.c.android.ui.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ResourceTable;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.Logger;

/**
 * Wrapper for LinearLayout.<br>
 * Support limiting the visibility of all child views when the number of child views is larger than a certain number.
 * <br>
 * Adding expandable App Bar to limit visibility of child view and expand/collapse child view when reaching that limit.
 * <br>
 * <p>
 * Basic Logic:
 * </p>
 * 1. When onFinishInflate() is called, we inflate the arrow view to bottomLayout; it is added once the number of
 * children exceeds {@link ExtendableLinearLayout#collapsedCount} (foldable mode)<br>
 * <p>2. When onMeasure() is called, call {@link ExtendableLinearLayout#addBottomViewIfNeeded(int)}
 * <p>3. Child views from index collapsedCount on, except bottomLayout, are hidden while collapsed
 * <p>4. When calling toggle(), we change the arrow icon and change the visibility of child views from index
 * {@link ExtendableLinearLayout#collapsedCount} to the end except bottomLayout
 * </p>
 */
public class ExtendableLinearLayout extends LinearLayout implements View.OnClickListener {
    private static final String logTag = ExtendableLinearLayout.class.getSimpleName();

    private int collapsedCount;

    private float tipTextSize;

    private int tipTextColor;

    private String collapseText;

    private String expandText;

    private boolean expanded;

    private TextView tipView;

    private ImageView arrowView;

    private boolean foldable;

    private int arrowResId;

    private boolean bottomAdded;

    private View bottomLayout;

    private OnStateChangeListener stateChangeListener;

    public ExtendableLinearLayout(Context context) {
        this(context, null);
    }

    public ExtendableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceTable.styleable.ExtendableLinearLayout);
        // Attributes are read by index. The defaults are collapsedCount 2, 12dp text, dark gray
        // color, a down arrow and non-foldable mode.
        collapsedCount = arr.getInt(0, 2);
        collapseText = arr.getString(3);
        expandText = arr.getString(4);
        tipTextSize = arr.getDimension(1,
                DisplayUtils.dp2px(context, 12.0F));
        tipTextColor = arr.getColor(2, Color.parseColor("#333333"));
        arrowResId = arr.getResourceId(5, R.drawable.bg_arrow_down);
        foldable = arr.getBoolean(6, false);
        expanded = false;
        bottomAdded = false;
        arr.recycle();

        // The constructor sets vertical orientation because setOrientation rejects horizontal.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The bar is built here but not added. addBottomViewIfNeeded attaches it once enough
        // children exist.
        initBottomView();
    }

    @Override
    public void setOrientation(int orientation) {
        // Folding hides trailing children by index, which assumes the children are stacked
        // vertically.
        if (orientation == LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // add bottom view if needed
        Logger.log(logTag, "onMeasure childCount: " + childCount);
        addBottomViewIfNeeded(childCount);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    private void initBottomView() {
        bottomLayout = View.inflate(getContext(), R.layout.layout_linear_extendable_bottom, null);
        arrowView = (ImageView) bottomLayout.findViewById(R.id.iv_arrow);
        tipView = (TextView) bottomLayout.findViewById(R.id.tv_tip);
        tipView.getPaint().setTextSize(tipTextSize);
        tipView.setTextColor(tipTextColor);

        arrowView.setImageResource(arrowResId);
        // Clicking the bottom bar toggles expand/collapse
        bottomLayout.setOnClickListener(this);
    }

    private void addBottomViewIfNeeded(int childCount) {
        // Adds the bar only in foldable mode, once children exceed collapsedCount, and only if it
        // is not already last. Because onMeasure runs this on every pass, the last-child check
        // keeps the bar from being added twice.
        if (childCount > collapsedCount && foldable && getChildAt(getChildCount() - 1) != bottomLayout) {
            addView(bottomLayout);
            if (!expanded) {
                hideExtraChildren();
            }
        }
    }

    private void updateChildVisibility(View child) {
        int childCount = getChildCount();
        if (childCount > collapsedCount) {
            // When the count first passes collapsedCount by one, the bar is added before the next
            // measure pass.
            if (childCount - collapsedCount == 1) {
                addBottomViewIfNeeded(childCount);
            }
            if (!expanded) {
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showExtraChildren() {
        // Unlike hiding, this loop runs to the end, so the bar at the last index is also set
        // visible.
        for (int i = collapsedCount; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    private void hideExtraChildren() {
        // The last child is treated as the bar and left visible. With collapsedCount 2 and 5
        // children, indices 2 and 3 are hidden and index 4 stays shown.
        int childCount = foldable || bottomAdded ? getChildCount()-1 : getChildCount();
        for (int i = collapsedCount; i < childCount; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    private void updateToggleText() {
        if (expanded) {
            tipView.setText(collapseText);
            ObjectAnimator.ofFloat(arrowView, "rotation", -180, 0).start();
        } else {
            tipView.setText(expandText);
            ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).start();
        }
    }

    // The following methods are exposed for other classes to use

    public void toggle() {
        if (expanded) {
            hideExtraChildren();
        } else {
            showExtraChildren();
        }

        if (foldable) {
            updateToggleText();
        }
        // The text and arrow are updated before the flag flips, so updateToggleText reads the old
        // state. Going from collapsed to expanded shows expandText and rotates the arrow from 0 to
        // 180.
        expanded = !expanded;
        if (null != stateChangeListener) {
            stateChangeListener.onStateChange(expanded);
        }
    }

    public void addChildView(View child) {
        if (foldable) {
            // In foldable mode a new child goes in front of the bar when the bar is last, so the
            // bar stays at the end.
            if (getChildAt(getChildCount() - 1) != bottomLayout) {
                addView(child);
            } else {
                addView(child, getChildCount() - 1);
            }
            updateChildVisibility(child);
        } else {
            if (!bottomAdded) {
                addView(child);
            } else {
                addView(child, getChildCount() - 1);
                // The supplied bottom view counts as a child here. It is shown only when at least
                // two children sit past collapsedCount, counting the bar itself.
                if (getChildCount() - collapsedCount > 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
            if (getChildCount() > collapsedCount && !expanded) {
                hideExtraChildren();
            }
        }
    }

    public void addBottomView(View bottom) {
        // This is only taken in non-foldable mode, and only once. Further calls do nothing.
        if (!foldable && !bottomAdded) {
            addView(bottom);
            bottomAdded = true;
            bottomLayout = bottom;
            bottomLayout.setOnClickListener(this);
            // A bar added with no more than collapsedCount other children starts hidden. With
            // collapsedCount 2, three children including the bar keep it gone.
            if (getChildCount() <= collapsedCount + 1) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void reset() {
        // The bar is inflated again because removeAllViews also removed the previous one. The
        // expanded flag is kept as it was.
        removeAllViews();
        bottomAdded = false;
        initBottomView();
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean expanded);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // In foldable mode the last child is skipped when it is the bar. Positions are fixed when this is
        // called, so children added afterwards get no listener.
        int childCount = foldable && getChildAt(getChildCount() - 1) == bottomLayout ? getChildCount() - 1 : getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, index);
                }
            });
        }
    }
}
