/*
 * A reusable list row that inflates conch_user_center_item into itself and keeps references to its
 * title, tips, icon, red dot, arrow and divider views. The XML constructor reads the
 * user_center_item_view attributes and applies them through the same public setters that code can
 * call later. Both constructors must call getLinearLayout before any setter, because the setters
 * use the fields it assigns.
 */
package com.sankuai.facepay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.utils.DensityUtils;
import com.sankuai.facepay.R;

/**
 * tips - 文字
 * 箭头是否显示 - boolean
 */

public class UCUniversalItemView extends LinearLayout {

    /**
     * Assigned only in getLinearLayout; all are null before the constructor's addView call.
     */
    private View topDividerView;
    private View bottomDividerView;
    private TextView titleView;
    private TextView tipsView;
    private ImageView iconView;
    private ImageView redDotView;
    private ImageView arrowView;

    /**
     * No attributes are applied here, so visibility and text stay as the inflated layout defines
     * them until the setters are called.
     */
    public UCUniversalItemView(Context context) {
        super(context);

        addView(getLinearLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public UCUniversalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /**
         * 添加Item的布局
         */
        addView(getLinearLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Defaults when an attribute is absent: a missing icon gives -1, the three booleans give
        // true so icon, red dot and arrow show, and the divider mode gives 0, meaning no dividers.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.user_center_item_view);

        int iconImageId = obtainStyledAttributes.getResourceId(R.styleable.user_center_item_view_iconImage, -1);
        boolean isShowIcon = obtainStyledAttributes.getBoolean(R.styleable.user_center_item_view_isShowIcon, true);
        String titleText = obtainStyledAttributes.getString(R.styleable.user_center_item_view_titleText);
        String tipsText = obtainStyledAttributes.getString(R.styleable.user_center_item_view_tipsText);
        int conchDividerMode = obtainStyledAttributes.getInt(R.styleable.user_center_item_view_conchDividerMode, 0);
        boolean isShowRedDot = obtainStyledAttributes.getBoolean(R.styleable.user_center_item_view_redDot, true);
        boolean isShowArrow = obtainStyledAttributes.getBoolean(R.styleable.user_center_item_view_isShowArrow, true);

        // Every value is already copied into a local, so recycling before the setters run is fine.
        obtainStyledAttributes.recycle();

        /**
         * 属性赋值
         */

        setDividerMode(conchDividerMode);

        setTitleText(titleText);

        setTipsText(tipsText);

        setIconImage(iconImageId, isShowIcon);

        setRetDotShow(isShowRedDot);

        setArrowShow(isShowArrow);

    }

    private LinearLayout getLinearLayout() {
        // Inflated without a parent, so its layout params come from the constructor's addView
        // call: match parent for the width and wrap content for the height.
        LinearLayout linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.conch_user_center_item, null);
        topDividerView = linearLayout.findViewById(R.id.user_center_item_top_divider);
        bottomDividerView = linearLayout.findViewById(R.id.user_center_item_bottom_divider);
        titleView = (TextView) linearLayout.findViewById(R.id.user_center_item_title);
        tipsView = (TextView) linearLayout.findViewById(R.id.user_center_item_tips);
        iconView = (ImageView) linearLayout.findViewById(R.id.user_center_item_icon);
        redDotView = (ImageView) linearLayout.findViewById(R.id.user_center_item_red_dot);
        arrowView = (ImageView) linearLayout.findViewById(R.id.user_center_item_arrow);

        return linearLayout;
    }

    /**
     * 设置标题
     * @param titleText
     */
    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    /**
     * 设置右边Tips文字
     * @param tipsText
     */
    public void setTipsText(String tipsText) {
        // Both null and "" hide the tips with GONE, so the text takes no space instead of leaving
        // a blank gap.
        if (TextUtils.isEmpty(tipsText)) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(tipsText);
        }
    }

    /**
     * 设置Icon
     *
     * @param iconImageId
     */
    public void setIconImage(int iconImageId, boolean showIcon) {
        // Works one way only: passing true does not undo an earlier GONE. The -1 sentinel leaves
        // the current drawable as it is.
        if (!showIcon) {
            iconView.setVisibility(GONE);
        }
        if (iconImageId != -1) {
            iconView.setImageResource(iconImageId);
        }
    }

    /**
     * 显示红点
     * @param isShowRedDot
     */
    public void setRetDotShow(boolean isShowRedDot) {
        // Unlike the icon and arrow setters, this one can switch the view back to VISIBLE.
        if (isShowRedDot) {
            redDotView.setVisibility(VISIBLE);
        } else {
            redDotView.setVisibility(GONE);
        }
    }

    /**
     * 显示箭头
     * @param isShowArrow
     */
    public void setArrowShow(boolean isShowArrow) {
        // Also one way. It sets an 8dp right padding (converted to pixels) on the tips view and
        // resets the other sides to 0, replacing any padding the layout gave it.
        if (!isShowArrow) {
            arrowView.setVisibility(GONE);
            tipsView.setPadding(0, 0, DensityUtils.dip2px(getContext(), 8.0F), 0);
        }
    }

    /**
     * Returns the live view; text set through it skips the visibility handling in setTipsText.
     */
    public TextView getTipsTextView() {
        return tipsView;
    }

    public ImageView getRedDotView() {
        return redDotView;
    }

    /**
     * 设置分割线
     *
     * @param conchDividerMode NONE = 0, TOP = 1, BOTTOM = 2, TOP_BOTTOM = 3
     */
    public void setDividerMode(int conchDividerMode) {
        // Modes follow the mapping documented above; for example, 3 shows both lines. Any unlisted
        // value, such as 4 or -1, falls to the default branch and hides both, the same as 0.
        switch (conchDividerMode) {
            case 0:
                topDividerView.setVisibility(GONE);
                bottomDividerView.setVisibility(GONE);
                break;

            case 1:
                topDividerView.setVisibility(VISIBLE);
                bottomDividerView.setVisibility(GONE);
                break;

            case 2:
                topDividerView.setVisibility(GONE);
                bottomDividerView.setVisibility(VISIBLE);
                break;

            case 3:
                topDividerView.setVisibility(VISIBLE);
                bottomDividerView.setVisibility(VISIBLE);
                break;

            default:
                topDividerView.setVisibility(GONE);
                bottomDividerView.setVisibility(GONE);
                break;
        }
    }

}
