/*
 * A LinearLayout that acts as a single Checkable by passing check state to its direct children
 * that implement Checkable. onFinishInflate records those children by index once inflation ends.
 * After that, setChecked and toggle apply to each recorded child, and isChecked is true only when
 * all of them are checked. Children added later, or added when the layout is built without
 * inflation, are not picked up, because the array is filled only in onFinishInflate. Descendant
 * focus is blocked, so focus stays with the layout.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * An {@link android.widget.LinearLayout} implementation which allows wrapping
 * {@linkplain android.widget.Checkable} views and handling it's check state
 * through one interface.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * Static hook passed to each PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "CheckableLinearLayout";

    /**
     * Checkable children keyed by their child index at inflation time; only direct children are
     * examined, so a Checkable nested deeper is not included.
     */
    private android.support.v4.util.SparseArrayCompat<View> childViews;

    /**
     * Each constructor runs the matching LinearLayout constructor first, then creates the empty
     * child map unless a patch takes over.
     */
    public CheckableLinearLayout(final Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c3a850a071a7d04fdb2080d04640beeb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c3a850a071a7d04fdb2080d04640beeb", new Class[]{Context.class}, Void.TYPE);
        } else {
            childViews = new android.support.v4.util.SparseArrayCompat<>();
        }
    }

    public CheckableLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "15651aabdbaddd67aa3cdc2c4a33ce9a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "15651aabdbaddd67aa3cdc2c4a33ce9a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            childViews = new android.support.v4.util.SparseArrayCompat<>();
        }
    }

    public CheckableLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "80ac9c2713b82d699dc807b462496be1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "80ac9c2713b82d699dc807b462496be1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            childViews = new android.support.v4.util.SparseArrayCompat<>();
        }
    }

    /**
     * Requires API 21 because the four-argument LinearLayout constructor exists only from
     * Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CheckableLinearLayout(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, patchRedirect, false, "50df2661c660a7e0a16a6603a3be57e5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, patchRedirect, false, "50df2661c660a7e0a16a6603a3be57e5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            childViews = new android.support.v4.util.SparseArrayCompat<>();
        }
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1eef426820d42816f540975c3a899a5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1eef426820d42816f540975c3a899a5c", new Class[0], Void.TYPE);
            return;
        }
        // Children from the inflated XML are already attached when this runs, so getChildCount
        // below sees them all.
        super.onFinishInflate();

        // Blocking descendant focus keeps checkable children such as a CheckBox from taking focus,
        // so focus stays with this layout.
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            final View c = getChildAt(i);
            // Example: children TextView, CheckBox, TextView, Switch give keys 0 and 3; a repeated
            // run would overwrite the same keys rather than add duplicates.
            if (c instanceof Checkable) childViews.put(i, c);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (checked ? 1 : 0))}, this, patchRedirect, false, "f2e90dd96e28b432e7b0e889330fa9b7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (checked ? 1 : 0))}, this, patchRedirect, false, "f2e90dd96e28b432e7b0e889330fa9b7", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // valueAt walks the stored entries in key order; the cast holds because only Checkable
        // views were put into the map.
        final int N = childViews.size();
        for (int i = 0; i < N; i++) {
            final Checkable c = (Checkable) childViews.valueAt(i);
            c.setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "77b4a7fc8a6e9619fcb64b5bd0e00c5b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "77b4a7fc8a6e9619fcb64b5bd0e00c5b", new Class[0], Boolean.TYPE);
        }
        // The loop returns false at the first unchecked child; with no checkable children it never
        // runs and the result is true.
        final int N = childViews.size();
        for (int i = 0; i < N; i++) {
            final Checkable c = (Checkable) childViews.valueAt(i);
            if (!c.isChecked()) return false;
        }
        return true;
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2541483d09ab21528d05a23ea0fce391", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2541483d09ab21528d05a23ea0fce391", new Class[0], Void.TYPE);
            return;
        }
        // Each child flips on its own, so a mixed group stays mixed: checked and unchecked become
        // unchecked and checked, and isChecked is still false.
        final int N = childViews.size();
        for (int i = 0; i < N; i++) {
            final Checkable c = (Checkable) childViews.valueAt(i);
            c.toggle();
        }
    }
}
