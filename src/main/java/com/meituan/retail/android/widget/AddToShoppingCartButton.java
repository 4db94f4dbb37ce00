/*
 * Builds an add-to-cart control by inflating a layout with an add button and a quantity badge into
 * this ConstraintLayout. The three-argument constructor reads the size mode from XML, turns it
 * into a pixel size, inflates the layout, then finds both child views and makes the button a
 * square of that size, so the size must be known before the views are bound. After that,
 * setSkuQuantity shows or hides the badge, and setEnabled can only hide it.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.retail.c.android.controls.ControlsResources.ControlsDimens;
import com.meituan.retail.c.android.controls.ControlsResources.ControlsIds;
import com.meituan.retail.c.android.controls.ControlsResources.ControlsLayouts;
import com.meituan.retail.c.android.controls.ControlsResources.ControlsStyleable;

/**
 * 加入购物车按钮组件，包含增加按钮和数量徽标
 * <p/>
 * <p/>
 * 组件View（R.layout.maicai_controls_view_add_to_shopping_cart_button）会被inflate到AddToShoppingCartButton自身中
 */

public class AddToShoppingCartButton extends android.support.constraint.ConstraintLayout {
    /**
     * Size selector read from the buttonSizeMode attribute: 1 is big, 2 is small, and 0 or any
     * other value is normal.
     */
    private int sizeMode;
    //按钮尺寸
    private int itemSize;
    private TextView quantityView;
    private ImageButton addButton;

    public AddToShoppingCartButton(final Context context) {
        this(context, null);
    }

    public AddToShoppingCartButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AddToShoppingCartButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at normal so a view created without attributes still gets a valid size.
        sizeMode = 0;
        init(context, attrs);
    }

    /**
     * Order matters: readAttributes fills sizeMode, applySizeMode turns it into itemSize, and
     * bindViews can only find the children after inflate, then puts itemSize on the button.
     */
    private void init(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        readAttributes(context, attrs);
        applySizeMode(context);

        inflate(context, ControlsLayouts.maicai_controls_view_add_to_shopping_cart_button, this);

        bindViews();
    }

    private void applySizeMode(Context context) {

        Resources resources = context.getResources();
        // For example, a sizeMode of 5 falls to default and gets the normal dimension, the same as
        // 0.
        switch (sizeMode) {
            case 0:
                itemSize = resources.getDimensionPixelOffset(ControlsDimens.maicai_controls_add_to_shopping_cart_button_normal_size);
                break;
            case 1:
                itemSize = resources.getDimensionPixelOffset(ControlsDimens.maicai_controls_add_to_shopping_cart_button_big_size);
                break;
            case 2:
                itemSize = resources.getDimensionPixelOffset(ControlsDimens.maicai_controls_add_to_shopping_cart_button_small_size);
                break;
            default:
                itemSize = resources.getDimensionPixelOffset(ControlsDimens.maicai_controls_add_to_shopping_cart_button_normal_size);
                break;

        }
    }

    private void readAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, ControlsStyleable.maicai_controls_AddToShoppingCartButton);

            sizeMode = a.getInt(ControlsStyleable.maicai_controls_AddToShoppingCartButton_maicai_controls_buttonSizeMode, 0);
            a.recycle();
        }
    }

    private void bindViews() {
        addButton = findViewById(ControlsIds.ib_add_to_shopping_cart);
        setButtonSize(itemSize);

        quantityView = findViewById(ControlsIds.tv_sku_quantity);
        quantityView.getPaint().setFakeBoldText(true);
    }

    //设置按钮尺寸大小，为正方形实现
    private void setButtonSize(int itemSize) {
        // The params from inflation are edited in place; this runs during construction, before any
        // measure pass, so the new width and height are used on first layout.
        ViewGroup.LayoutParams layoutParams = addButton.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        } else {
            layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
            addButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * {@inheritDoc}
     * 设置组件可用性，不可用的情况下将会将购物车数量徽标隐藏
     *
     * @param enabled enabled status
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Enabling again does not bring the badge back; only setSkuQuantity with a non-empty value
        // makes it visible.
        super.setEnabled(enabled);
        addButton.setEnabled(enabled);
        if (!enabled) {
            quantityView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置购物车中某个SKU的数量
     * <p>
     * 如果购物车某个SKU的数量为0，那么可以传入empty来表示不展示数量徽标
     *
     * @param quantity 商品数量
     */
    public void setSkuQuantity(@Nullable String quantity) {
        // Null or "" hides the badge with INVISIBLE, so it still takes up its space in the layout;
        // "3" sets the text to 3 and shows it.
        if (TextUtils.isEmpty(quantity)) {
            quantityView.setVisibility(View.INVISIBLE);
        } else {
            quantityView.setText(quantity);
            quantityView.setVisibility(View.VISIBLE);
        }
    }

}
