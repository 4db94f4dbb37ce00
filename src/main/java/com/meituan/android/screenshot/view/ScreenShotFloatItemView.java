/*
 * Vertical list of screenshot action rows built from item models. setItems rebuilds the children,
 * keeping only models whose activity name is empty or matches the current activity reported by
 * ScreenShotManager, and puts a thin inset divider between rows. Each row is a single-line
 * TextView. A click opens the model's URL, calls its listener, or falls back to
 * ScreenShotActivity, passing the image URI along.
 */
package com.meituan.android.screenshot.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.screenshot.ScreenShotActivity;
import com.meituan.android.screenshot.ScreenShotResources;
import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.model.ScreenShotItemModel;
import com.meituan.android.screenshot.utils.ScreenShotUtils;

import java.util.List;

public class ScreenShotFloatItemView extends LinearLayout {

    public ScreenShotFloatItemView(Context context) {
        this(context, null);
    }

    public ScreenShotFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotFloatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItems(final List<ScreenShotItemModel> models, final String imageUri) {
        // A null or empty list returns before removeAllViews, so rows from an earlier call remain.
        if (models == null || models.size() == 0) {
            return;
        }
        removeAllViews();
        int size = models.size();
        for (int i = 0; i < size; i++) {
            final int position = i;
            final ScreenShotItemModel model = models.get(i);
            // Null models are skipped, and a model with an empty showActivityName is shown on
            // every activity.
            if (model != null && (TextUtils.isEmpty(model.showActivityName) || TextUtils.equals(model.showActivityName, ScreenShotManager.getInstance().getCurrentActivityName()))) {
                // A divider goes before each shown model except the one at list index 0.
                if (i != 0) {
                    addView(createDividerView());
                }
                addView(createItemView(model, imageUri, position));
            }
        }
    }

    private TextView createItemView(final ScreenShotItemModel model, final String imageUri, final int position) {
        TextView textView = new TextView(getContext());
        textView.setText(model.itemText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // The text color comes from a selector resource, so it can change with the row's state,
        // such as pressed.
        textView.setTextColor(getResources().getColorStateList(ScreenShotResources.color.screenshot_floatwindow_text_selector));
        textView.setCompoundDrawablesWithIntrinsicBounds(model.imageDrawable, null, null, null);
        textView.setCompoundDrawablePadding(ScreenShotUtils.dpToPx(getContext(), 3f));
        textView.setPadding(ScreenShotUtils.dpToPx(getContext(), 10f), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        // Each row fills the width at a fixed height of 36dp.
        textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenShotUtils.dpToPx(getContext(), 36f)));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click takes the first case that applies: a non-empty jumpUrl, then a listener,
                // then the default activity.
                if (!TextUtils.isEmpty(model.jumpUrl)) {
                    Intent intent = ScreenShotUtils.createViewIntent(Uri.parse(model.jumpUrl));
                    // setPackage keeps the view intent inside this app, and the image URI travels
                    // under the same extra key the fallback branch uses.
                    intent.setPackage(getContext().getPackageName());
                    intent.putExtra("screen_shot_img_uri", imageUri);
                    getContext().startActivity(intent);
                } else if (model.listener != null) {
                    // This cast requires the view's context to be an Activity; any other context
                    // throws ClassCastException here.
                    model.listener.onItemAction((Activity) getContext(), model, imageUri, position);
                } else {
                    Intent intent = new Intent(getContext(), ScreenShotActivity.class);
                    intent.putExtra("screen_shot_img_uri", imageUri);
                    getContext().startActivity(intent);
                }
            }
        });
        return textView;
    }

    private View createDividerView() {
        View view = new View(getContext());
        // The divider is a half-dp line, inset 10dp on each side and drawn from a color resource.
        view.setBackground(getResources().getDrawable(ScreenShotResources.color.screenshot_item_divider_color));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenShotUtils.dpToPx(getContext(), 0.5f));
        layoutParams.leftMargin = layoutParams.rightMargin = ScreenShotUtils.dpToPx(getContext(), 10f);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
