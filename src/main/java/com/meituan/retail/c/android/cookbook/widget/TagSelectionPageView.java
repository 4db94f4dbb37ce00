package com.meituan.retail.c.android.cookbook.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A page of tags to pick from: a subclass gives its layout, the key its picks are kept under and
 * the listener told of picks.
 */
public abstract class TagSelectionPageView<T> extends FrameLayout {

    public interface TagViewEventListener<T> {
        void onTagsSelected(View view, @NonNull List<T> tags);

        void onTagSelected(View view, @NonNull T tag);
    }

    public interface TagItemClickListener<T> {
    }

    public TagSelectionPageView(@NonNull Context context) {
        this(context, null);
    }

    public TagSelectionPageView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TagSelectionPageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    @TargetApi(21)
    public TagSelectionPageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    public abstract String getSaveHistoryKey();

    public abstract TagViewEventListener<T> getTagViewEventListener();
}
