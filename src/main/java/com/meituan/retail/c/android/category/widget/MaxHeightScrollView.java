/*
 * Caps a ScrollView's height at maxHeight pixels. onMeasure discards the parent's height spec and
 * passes an AT_MOST spec of maxHeight instead, so short content gives a shorter view and tall
 * content scrolls within the cap. The cap is 200 px unless the XML attribute maxScrollViewHeight
 * overrides it. Constructors that take an AttributeSet read that attribute through readAttributes,
 * but not in edit mode. Each constructor calls super first, then returns early if PatchProxy
 * reports a patch.
 */
package com.meituan.retail.c.android.category.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.retail.c.android.category.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxHeightScrollView extends ScrollView {
    public static ChangeQuickRedirect redirect;
    private int defaultMaxHeight;
    /**
     * Used directly as the pixel size of the measure spec; stays 200 unless readAttributes assigns
     * another value.
     */
    private int maxHeight = 200;

    /**
     * Reads no attributes, so a view created in code keeps the 200 px cap.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "08b6715dfe18abe748c66f0bff904ef8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "08b6715dfe18abe748c66f0bff904ef8", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.defaultMaxHeight = 200;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "188335fd1b8e80404d8d7f3ee8fa65de", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "188335fd1b8e80404d8d7f3ee8fa65de", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.defaultMaxHeight = 200;
        // The layout editor skips attribute reading, so previews always use the 200 px cap.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, redirect, false, "f215a076dfc79ba42a7bcc89188409f0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, redirect, false, "f215a076dfc79ba42a7bcc89188409f0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.defaultMaxHeight = 200;
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    @TargetApi(21)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "a74ea542f0a90959e06d45eada931313", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "a74ea542f0a90959e06d45eada931313", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.defaultMaxHeight = 200;
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    /**
     * A null attrs leaves maxHeight unchanged. getDimensionPixelSize converts the XML dimension to
     * whole pixels, so 150dp at density 2 gives 300. A missing attribute falls back to 200 px.
     * recycle returns the TypedArray to the framework pool and must follow the read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "3f2bd2281a35a69b55261cafdc506b54", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "3f2bd2281a35a69b55261cafdc506b54", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.category_MaxHeightScrollView);
            this.maxHeight = typedArray.getDimensionPixelSize(R.styleable.category_MaxHeightScrollView_maxScrollViewHeight, 200);
            typedArray.recycle();
        }
    }

    /**
     * Even an EXACTLY spec from the parent cannot make the view taller than maxHeight. With
     * maxHeight 200, content 350 px tall measures to 200 and scrolls, while content 120 px tall
     * measures to 120.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, "b7035b1ac27667352f940fca182dd6d3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, "b7035b1ac27667352f940fca182dd6d3", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST: the height is capped at maxHeight
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST));
        }
    }
}
