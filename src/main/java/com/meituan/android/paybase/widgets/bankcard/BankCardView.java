/*
 * A FrameLayout that inflates a bank-card layout into itself and offers setters that fill its
 * child views. The setters fill text fields, load icons and a watermark through the shared image
 * loader, and build a rounded gradient background from a color string. Each setter looks up its
 * child by id when called, so it relies on the layout already being inflated, which every
 * constructor does. The watermark load goes through a callback that holds the image view weakly
 * and crops the bitmap before showing it. A boolean mirrors the visibility of the unbound-card row
 * so callers can query it.
 */
package com.meituan.android.paybase.widgets.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.imageloader.ImageCallback;

import java.lang.ref.WeakReference;

public class BankCardView extends FrameLayout {

    /**
     * Holds the last value given to setBindViewVisible; it starts false, though the row's actual
     * initial visibility comes from the layout.
     */
    private boolean bindVisible;

    public BankCardView(@NonNull Context context) {
        super(context);
        bindVisible = false;
        inflateView();
    }

    public BankCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindVisible = false;
        inflateView();
    }

    public BankCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindVisible = false;
        inflateView();
    }

    private void inflateView() {
        inflate(getContext(), R.layout.paybase__bankcard_info, this);
    }

    /**
     * A null or empty URL clears the image, so a recycled view does not keep the previous card's
     * icon.
     */
    public void setIcon(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            PayBaseConfig.getInstance().getImageLoader().load(icon).into((ImageView) findViewById(R.id.bank_icon));
        } else {
            ((ImageView) findViewById(R.id.bank_icon)).setImageDrawable(null);

        }
    }

    public void setWaterMark(String watermark) {
        if (!TextUtils.isEmpty(watermark)) {
            // The callback keeps only a weak reference to the view, so a pending load does not
            // keep a detached view alive; if the view is gone when loading finishes, the bitmap is
            // dropped.
            ClippedBitmapTarget target = new ClippedBitmapTarget((ImageView) findViewById(R.id.bank_watermark));
            PayBaseConfig.getInstance().getImageLoader().load(watermark).into(target);
        } else {
            ((ImageView) findViewById(R.id.bank_watermark)).setImageDrawable(null);
        }
    }

    private static final class ClippedBitmapTarget implements ImageCallback {
        private WeakReference<ImageView> imageViewRef;

        public ClippedBitmapTarget(ImageView imageView) {
            imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public void onLoadSuccess(Bitmap bitmap) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                //水印裁掉指定的宽高比
                imageView.setImageBitmap(clipBitmap(bitmap, 0.8f, 0.67f));
            }
        }

        /**
         * A failed load leaves whatever image the view already shows.
         */
        @Override
        public void onLoadFailed() {

        }

        /**
         * Keeps the top-left region: widthRate of the width and heightRate of the height,
         * truncated to int. For example, 200x150 with 0.8 and 0.67 gives 160x100, since
         * 150*0.67=100.5 truncates to 100. A rate above 1 returns the input unchanged.
         */
        public Bitmap clipBitmap(Bitmap bitmap, float widthRate, float heightRate) {
            if (bitmap == null) {
                return null;
            }
            if ((widthRate > 1) || (heightRate > 1)) {
                return bitmap;
            }
            // A crop that truncates to zero, such as a width of 1 times 0.8, makes createBitmap
            // throw; the catch below reports it and the uncropped bitmap is returned.
            try {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        (int) (bitmap.getWidth() * widthRate), (int) (bitmap.getHeight() * heightRate));
                return newBitmap;
            } catch (Exception e) {
                AnalyseUtils.report("b_an74lgy8", new AnalyseUtils.ParamsBuilder().add("scene", "ImageTarget_clip").add("message", e.getMessage()).build());
            }
            return bitmap;
        }
    }

    public void setName(String name) {
        ((TextView) findViewById(R.id.name)).setText(name);
    }

    public void setType(String type) {
        ((TextView) findViewById(R.id.type)).setText(type);
    }

    public void setCardTail(String lastId) {
        // The brand check ignores case and only switches which format string the card tail is
        // inserted into.
        if ("oppo".equalsIgnoreCase(Build.BRAND)) {
            ((TextView) findViewById(R.id.card_tail)).setText(String.format(getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix_oppo), lastId));
        } else {
            ((TextView) findViewById(R.id.card_tail)).setText(String.format(getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix), lastId));
        }
    }

    /**
     * The color string and the two default gradient colors from resources are turned into the
     * gradient's colors, which are drawn from top-left to bottom-right with the configured corner
     * radius.
     */
    public void setBackground(String color) {
        int[] gradientColor = BankCardColors.gradientColors(color,
                getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_start),
                getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_end));
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColor);
        drawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_item_radius));
        setViewBackground(findViewById(R.id.bankcard_background), drawable);
    }

    private void setViewBackground(View view, Drawable drawable) {
        if (view != null && drawable != null) {
            // View.setBackground exists from API 16 on; older releases need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * A non-empty icon also makes the tag visible, but an empty one only clears the image without
     * hiding it; hideTag hides it.
     */
    public void setTagIcon(String icon) {
        ImageView imageView = (ImageView) findViewById(R.id.bankcard_tag);
        if (!TextUtils.isEmpty(icon)) {
            PayBaseConfig.getInstance().getImageLoader().load(icon).into(imageView);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public boolean isBindViewVisible() {
        return bindVisible;
    }

    /**
     * The flag is updated even when the layout has no such row, so isBindViewVisible reflects the
     * request rather than the view.
     */
    public void setBindViewVisible(boolean visible) {
        bindVisible = visible;
        View bindView = findViewById(R.id.bank_nobind);
        if (bindView != null) {
            if (bindVisible) {
                bindView.setVisibility(VISIBLE);
            } else {
                bindView.setVisibility(GONE);
            }
        }
    }

    /**
     * Null or empty content leaves the existing text unchanged, unlike setName and setType.
     */
    public void setBindViewRightContent(String content) {
        TextView contentView = (TextView) findViewById(R.id.bank_nobind_right_tv);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setBindViewLeftContent(String content){
        TextView contentView = (TextView) findViewById(R.id.bank_nobind_left_tv);
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    public void hideTag() {
        ((ImageView) findViewById(R.id.bankcard_tag)).setVisibility(GONE);
    }
}
