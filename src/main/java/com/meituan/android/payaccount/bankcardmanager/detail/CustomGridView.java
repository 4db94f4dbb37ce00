/*
 * GridView that measures itself tall enough to show every item instead of scrolling inside a
 * bounded height. The constructors only pass through to GridView, with the two-argument form
 * delegating with defStyle 0. onMeasure keeps the parent's width spec and swaps the height spec
 * for a very large AT_MOST limit.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomGridView(Context context) {
        // Passes a null AttributeSet, so no XML attributes apply to grids built in code.
        super(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "550cb1e596abf0f682222edc9e8498d7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "550cb1e596abf0f682222edc9e8498d7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        // Because this delegates, the three-argument redirect check runs before this one.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "faa6dd0fe149fd4c6e1b2eaa3ce87b37", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "faa6dd0fe149fd4c6e1b2eaa3ce87b37", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bf0d84ea9d0ea6ef7c3eba875b0628a7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bf0d84ea9d0ea6ef7c3eba875b0628a7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "e11f0c7b7ce39815446705e973ba02e5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "e11f0c7b7ce39815446705e973ba02e5", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // 高度不受限，让GridView展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 0x1FFFFFFF, or 536870911, the largest size that fits beside
        // the two mode bits of a MeasureSpec. With AT_MOST, GridView adds up the heights of all
        // rows up to that limit. An UNSPECIFIED height would give it only one row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
