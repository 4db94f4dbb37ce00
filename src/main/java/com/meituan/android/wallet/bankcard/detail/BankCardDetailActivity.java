/*
 * Shows the details of one bank card received as JSON in the starting intent, and opens password
 * confirmation when unbind is tapped. onCreate parses the "bankcard" extra, and only when that
 * yields a card does bindBankCardInfo fill the text fields, load the icon, paint a rounded
 * gradient background and request a watermark image. The watermark arrives through
 * WatermarkTarget, which resizes it before display. onClick passes the card id and the caller's
 * "from" extra on to WalletConfirmPswActivity.
 */
package com.meituan.android.wallet.bankcard.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.utils.AmountFormatUtils;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.utils.BitmapUtils;
import com.meituan.android.paycommon.lib.utils.DeviceUtils;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.android.paycommon.lib.utils.image.ImageLoadTarget;
import com.meituan.android.wallet.R;
import com.meituan.android.wallet.password.WalletConfirmPswActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class BankCardDetailActivity extends PayBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in bindBankCardInfo and then handed to WatermarkTarget, which holds it only weakly.
     */
    private ImageView watermarkView;
    /**
     * Fallback gradient colors from resources, read just before the card's own background color is
     * turned into gradient colors.
     */
    private int gradientStartColor;
    private int gradientEndColor;
    private BankCard bankCard;
    /**
     * Set in bindBankCardInfo before applyBackgroundDrawable is called; that method does nothing
     * while this is still null.
     */
    private ViewGroup backgroundView;

    public BankCardDetailActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // When a redirect is installed and PatchProxy accepts the call, the else branch dispatches
        // it and none of the normal creation runs; every method here follows this pattern with its
        // own constant.
        if(changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 438)) {
            super.onCreate(bundle);
            this.setContentView(R.layout.wallet__bankcard_detail);
            this.g().a(R.string.wallet__bankcard_detail_title);
            // With no intent, bankCard stays null, binding is skipped and the layout keeps its
            // defaults.
            if(this.getIntent() != null) {
                this.bankCard = GsonProvider.getInstance().fromJson(this.getIntent().getStringExtra("bankcard"), BankCard.class);
            }

            // Every step in bindBankCardInfo dereferences bankCard, so binding runs only after a
            // card was parsed.
            if(this.bankCard != null) {
                this.bindBankCardInfo();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 438);
        }
    }

    private void bindBankCardInfo() {
        if(changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 439)) {
            this.gradientStartColor = this.getResources().getColor(R.color.wallet__bankcard_list_bg_gradient_start);
            this.gradientEndColor = this.getResources().getColor(R.color.wallet__bankcard_list_bg_gradient_end);
            TextView tvName = (TextView)this.findViewById(R.id.name);
            tvName.setText(this.bankCard.getBankName());
            ((TextView)this.findViewById(R.id.type)).setText(this.bankCard.getCardType());
            // One of two prefix string resources is chosen by a DeviceUtils check, and the tail
            // number is formatted into it.
            String cardTailText = DeviceUtils.isOppo()?this.getString(R.string.wallet__bankcard_detail_bankcard_number_prefix_oppo, this.bankCard.getTailNo()):this.getString(R.string.wallet__bankcard_detail_bankcard_number_prefix, this.bankCard.getTailNo());
            ((TextView)this.findViewById(R.id.card_tail)).setText(cardTailText);
            ((TextView)this.findViewById(R.id.max_amount_per_time)).setText(this.getString(R.string.wallet__text_money, AmountFormatUtils.format(this.bankCard.getMaxAmountPerTime())));
            ((TextView)this.findViewById(R.id.max_amount_per_day)).setText(this.getString(R.string.wallet__text_money, AmountFormatUtils.format(this.bankCard.getMaxAmountPerDay())));
            ImageView ivIcon = (ImageView)this.findViewById(R.id.bank_icon);
            this.backgroundView = (ViewGroup)this.findViewById(R.id.bankcard_background);
            // This activity is the listener, and onClick reacts only to this view's id.
            this.findViewById(R.id.unbind).setOnClickListener(this);
            // A null or empty icon clears the image view instead of loading.
            if(!TextUtils.isEmpty(this.bankCard.getIcon())) {
                ImageLoadUtils.load(this.bankCard.getIcon(), ivIcon);
            } else {
                ivIcon.setImageDrawable(null);
            }

            // Gradient colors come from the card's background color together with the resource
            // fallbacks; the drawable runs from top-left to bottom-right with the list item's
            // corner radius.
            int[] colors = com.meituan.android.wallet.bankcard.BankCardColorUtils.getGradientColors(this.bankCard.getBackgroundColor(), this.gradientStartColor, this.gradientEndColor);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            drawable.setCornerRadius(this.getResources().getDimensionPixelSize(R.dimen.wallet__bankcard_list_item_radius));
            this.applyBackgroundDrawable(drawable);
            this.watermarkView = (ImageView)this.findViewById(R.id.bank_watermark);
            // Without a watermark URL the view is cleared, so no image load is started.
            if(!TextUtils.isEmpty(this.bankCard.getWatermark())) {
                BankCardDetailActivity.WatermarkTarget target = new BankCardDetailActivity.WatermarkTarget(this.watermarkView);
                ImageLoadUtils.load(this.bankCard.getWatermark(), target);
            } else {
                this.watermarkView.setImageDrawable(null);
            }

        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 439);
        }
    }

    @Override
    public void onClick(View v) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 440)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 440);
        } else if(v.getId() == R.id.unbind) {
            // Tapping unbind starts password confirmation rather than unbinding here.
            Intent intent = new Intent(this, WalletConfirmPswActivity.class);
            if(this.getIntent() != null) {
                // The "from" extra is relayed unchanged, and a missing one is forwarded as null.
                intent.putExtra("from", this.getIntent().getStringExtra("from"));
            }

            // If no card was parsed, 0 is sent as the id.
            intent.putExtra("bankcard", this.bankCard != null?this.bankCard.getBankcardId():0);
            this.startActivity(intent);
        }

    }

    private void applyBackgroundDrawable(Drawable drawable) {
        if(changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 441)) {
            if(this.backgroundView != null && drawable != null) {
                // setBackground exists from API 16 on, and older systems fall back to the
                // deprecated setBackgroundDrawable.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.backgroundView.setBackground(drawable);
                } else {
                    this.backgroundView.setBackgroundDrawable(drawable);
                }

            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{drawable}, this, changeQuickRedirect, false, 441);
        }
    }

    /**
     * A load callback for the watermark that keeps the ImageView through a WeakReference, so a
     * pending load does not keep the view reachable after the activity is gone.
     */
    private static final class WatermarkTarget extends ImageLoadTarget {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ImageView> imageViewRef;

        private WatermarkTarget(ImageView imageView) {
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        @MTPaySuppressFBWarnings({"NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE"})
        public void onBitmapLoaded(Bitmap bitmap) {
            if(changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 437)) {
                // If the view has already been collected, the loaded bitmap is dropped.
                if(this.imageViewRef.get() != null) {
                    // The bitmap is resized by BitmapUtils with fixed factors before it is shown.
                    Bitmap scaledBitmap = BitmapUtils.resize(bitmap, 0.8F, 0.67F);
                    this.imageViewRef.get().setImageBitmap(scaledBitmap);
                }

            } else {
                PatchProxy.accessDispatchVoid(new Object[]{bitmap}, this, changeQuickRedirect, false, 437);
            }
        }

        /**
         * No placeholder is set, and a failed load leaves the watermark view unchanged.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }
    }
}
