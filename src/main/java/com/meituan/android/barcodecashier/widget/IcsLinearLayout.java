/*
 * A LinearLayout that draws its own divider drawable before, between and after children, and can
 * stretch weighted children to the size of the largest child. The constructor reads the divider,
 * the show flags, the padding and the largest-child switch from XML. measureChildWithMargins
 * writes each divider's thickness into a child margin so the base layout leaves a gap, and onDraw
 * later paints the drawable into those gaps. Measuring and drawing both ask shouldDrawDivider
 * which slots get a divider. onMeasure runs the base measure first and then, when enabled,
 * re-measures weighted children.
 */
package com.meituan.android.barcodecashier.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IcsLinearLayout extends LinearLayout {
    /**
     * Read by PatchProxy; when it supports a call, every guarded method below passes its arguments
     * to PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Attribute ids read in the constructor; the index passed to each TypedArray getter is the
     * position in this array, e.g. 2 is showDividers.
     */
    private static final int[] styleAttrs;

    /**
     * Intrinsic size of the current divider drawable, or 0 when there is none; used both as the
     * margin reserved per divider and as the drawn thickness.
     */
    protected int dividerWidth;
    protected int dividerHeight;

    private Drawable dividerDrawable;
    /**
     * Bit set of LinearLayout.SHOW_DIVIDER_BEGINNING, MIDDLE and END; 0 means no divider is
     * reserved or drawn.
     */
    private int showDividers;
    private int dividerPadding;
    private boolean measureWithLargestChild;

    static {
        styleAttrs = new int[]{
                android.R.attr.divider, // 0
                android.R.attr.measureWithLargestChild, // 1
                android.R.attr.showDividers, // 2
                android.R.attr.dividerPadding // 3
        };
    }

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "e30c7590c549cdb31c02bf8316553f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "e30c7590c549cdb31c02bf8316553f37");
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs);
        // dividerDrawable is still null here, so a missing attribute returns early from
        // setDividerDrawable and leaves both divider sizes at 0.
        setDividerDrawable(a.getDrawable(0));
        // The default of 0 means no dividers unless the layout sets the attribute.
        showDividers = a.getInt(2, 0);
        dividerPadding = a.getDimensionPixelSize(3, 0);
        measureWithLargestChild = a.getBoolean(1, false);
        // All four values are already copied into fields, so the TypedArray is not read after
        // this.
        a.recycle();
    }

    @Override
    public void setShowDividers(int showDividers) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showDividers)}, this, patchRedirect, false, "bdb132eed6e37f61965e9381adf0e81d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showDividers)}, this, patchRedirect, false, "bdb132eed6e37f61965e9381adf0e81d");
            return;
        }
        // A change alters which children get divider margins, so a new layout pass and a redraw
        // are needed; setting the same value does neither.
        if (showDividers != this.showDividers) {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }

    @Override
    public int getShowDividers() {
        return showDividers;
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (PatchProxy.isSupport(new Object[]{divider}, this, patchRedirect, false, "f7f16d4b64ef602624fda7fe2e5b5291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{divider}, this, patchRedirect, false, "f7f16d4b64ef602624fda7fe2e5b5291");
            return;
        }
        if (divider == dividerDrawable) {
            return;
        }
        dividerDrawable = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // Only a non-null divider needs onDraw. The layout request re-reserves margins at the new
        // thickness.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    public void setDividerPadding(int padding) {
        // Read only by the divider drawing methods, so a new value shows on the next draw.
        dividerPadding = padding;
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    @Override
    public int getDividerWidth() {
        return dividerWidth;
    }

    /**
     * Called when the base class measures a child. It writes the divider size into the child's
     * margin before measuring, so the base LinearLayout leaves a gap for the drawing code to fill.
     * Example, vertical with a 2px divider and MIDDLE set: child 1 gets topMargin 2, while child 0
     * keeps its margin unless BEGINNING is set.
     */
    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed)}, this, patchRedirect, false, "94305e2f4c9a48dc27d495230335db9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed)}, this, patchRedirect, false, "94305e2f4c9a48dc27d495230335db9c");
            return;
        }
        final int childIndex = indexOfChild(child);
        // Holds the orientation, not a child count.
        final int count = getOrientation();
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        if (shouldDrawDivider(childIndex)) {
            if (count == LinearLayout.VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }
        int size = this.getChildCount();
        // The END divider becomes an extra bottom or right margin on the last child; index
        // getChildCount() is the slot shouldDrawDivider treats as the end.
        if (childIndex == size - 1 && shouldDrawDivider(size)) {
            if (count == LinearLayout.VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "b1e0ce0d03d21c433a4363b6e018e190", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "b1e0ce0d03d21c433a4363b6e018e190");
            return;
        }
        // Painted in onDraw, which runs before the children are dispatched, so a child that
        // overlaps a gap draws on top of the divider.
        if (dividerDrawable != null) {
            if (getOrientation() == LinearLayout.VERTICAL) {
                drawVerticalDividers(canvas);
            } else {
                drawHorizontalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Draws a horizontal bar for each visible child whose slot has a divider, placed in the
     * top-margin gap reserved while measuring: a child top of 50 with topMargin 2 gives a bar from
     * y 48 to 50.
     */
    public void drawVerticalDividers(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "171d88288f107e8c2e5196991efb3718", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "171d88288f107e8c2e5196991efb3718");
            return;
        }
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }
        // End slot: the bar goes just below the last child, inside its bottom margin. With no
        // children, slot 0 is checked against the BEGINNING flag and getChildAt(-1) returns null,
        // so the bar sits on the bottom padding, e.g. height 100, paddingBottom 8 and
        // dividerHeight 2 give top 90.
        if (shouldDrawDivider(count)) {
            int top;
            final View child = this.getChildAt(count - 1);
            if (child == null) {
                top = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                top = child.getBottom();
            }
            drawHorizontalDivider(canvas, top);
        }
    }

    /**
     * Mirror of drawVerticalDividers for horizontal orientation. Each bar sits in the left-margin
     * gap of its child, and the end bar sits at the last child's right edge or, with no children,
     * just inside the right padding.
     */
    public void drawHorizontalDividers(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "33690f44b838cbeacfb5fe8961de3c97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "33690f44b838cbeacfb5fe8961de3c97");
            return;
        }
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int top = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, top);
                }
            }
        }
        if (shouldDrawDivider(count)) {
            int left;
            final View child = this.getChildAt(count - 1);
            if (child == null) {
                left = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                left = child.getRight();
            }
            drawVerticalDivider(canvas, left);
        }
    }

    /**
     * Spans the content width inset by dividerPadding on both sides: width 300, paddings of 16 and
     * dividerPadding 10 give x from 26 to 274, with a height of dividerHeight below top.
     */
    public void drawHorizontalDivider(Canvas canvas, int top) {
        if (PatchProxy.isSupport(new Object[]{canvas, new Integer(top)}, this, patchRedirect, false, "d99750e296700a88173778efa279e96f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas, new Integer(top)}, this, patchRedirect, false, "d99750e296700a88173778efa279e96f");
            return;
        }
        dividerDrawable.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        dividerDrawable.draw(canvas);
    }

    /**
     * A vertical bar dividerWidth wide starting at left, spanning the content height inset by
     * dividerPadding at top and bottom.
     */
    public void drawVerticalDivider(Canvas canvas, int left) {
        if (PatchProxy.isSupport(new Object[]{canvas, new Integer(left)}, this, patchRedirect, false, "d941116d9b88accf89b7497904b0b327", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas, new Integer(left)}, this, patchRedirect, false, "d941116d9b88accf89b7497904b0b327");
            return;
        }
        dividerDrawable.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        dividerDrawable.draw(canvas);
    }

    /**
     * Decides whether the divider slot before child index is used. Slot 0 is before the first
     * child, slot getChildCount() is after the last, and every other slot follows the MIDDLE flag.
     */
    public boolean shouldDrawDivider(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, "89d0b25deabf1a5ecc60afb14c69b1fd", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, "89d0b25deabf1a5ecc60afb14c69b1fd");
        }
        if (index == 0) {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        }
        if (index == getChildCount()) {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        } else {
            // A middle divider appears only if some earlier child is not GONE, so leading GONE
            // children leave no gap: with children A (GONE), B and C, slot 1 is false and slot 2
            // is true.
            if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                for (int i = index - 1; i >= 0; i--) {
                    if (getChildAt(i).getVisibility() != View.GONE) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isMeasureWithLargestChildEnabled() {
        return measureWithLargestChild;
    }

    @Override
    public void setMeasureWithLargestChildEnabled(boolean enabled) {
        this.measureWithLargestChild = enabled;
    }

    /**
     * Runs the normal measure first, because the largest-child pass reads the children's measured
     * sizes; orientation values other than the two constants change nothing.
     */
    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f9facb939f6beffe45d76726540ec104", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "f9facb939f6beffe45d76726540ec104");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureWithLargestChild) {
            switch (getOrientation()) {
                case LinearLayout.HORIZONTAL:
                    matchLargestChildWidth();
                    break;
                case LinearLayout.VERTICAL:
                    matchLargestChildHeight();
                    break;
            }
        }
    }

    /**
     * Horizontal pass: finds the widest measured child and re-measures each weighted visible child
     * to exactly that width at its current height. It then sets this view's width to the sum of
     * child widths, margins and padding, keeping the measured height. Example with padding 8+8 and
     * no margins: A at 40px with weight 1 and B at 60px with weight 0 give a max of 60, A becomes
     * 60, and the total is 60+60+16=136.
     */
    private void matchLargestChildWidth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e35ade7a0fe85a7aef918fac2db4c91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e35ade7a0fe85a7aef918fac2db4c91");
            return;
        }
        int maxWidth = 0;
        View child;
        LinearLayout.LayoutParams params;
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            maxWidth = Math.max(getChildAt(i).getMeasuredWidth(), maxWidth);
        }
        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            child = this.getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (params.weight > 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    totalWidth += maxWidth;
                } else {
                    totalWidth += child.getMeasuredWidth();
                }
                totalWidth += params.leftMargin + params.rightMargin;
            }
        }
        totalWidth += this.getPaddingLeft() + this.getPaddingRight();
        this.setMeasuredDimension(totalWidth, this.getMeasuredHeight());
    }

    /**
     * Vertical counterpart of matchLargestChildWidth: weighted visible children are re-measured to
     * the tallest child's height, and the layout's height becomes their summed heights plus
     * vertical margins and padding, with the width unchanged.
     */
    private void matchLargestChildHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ffcc8b08c5f1386d7c2d5ce7d305a851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ffcc8b08c5f1386d7c2d5ce7d305a851");
            return;
        }
        int maxHeight = 0;
        View child;
        LinearLayout.LayoutParams params;
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            maxHeight = Math.max(getChildAt(i).getMeasuredHeight(), maxHeight);
        }
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            child = this.getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (params.weight > 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
                    totalHeight += maxHeight;
                } else {
                    totalHeight += child.getMeasuredHeight();
                }
                totalHeight += params.topMargin + params.bottomMargin;
            }
        }
        totalHeight += this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(this.getMeasuredWidth(), totalHeight);
    }
}
