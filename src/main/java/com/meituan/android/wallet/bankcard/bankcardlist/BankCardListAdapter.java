/*
 * Renders a mixed list of BankCard, BankCardButton and other objects as three row types.
 * getItemViewType picks the type from each item's class, and a matching layout is inflated only
 * when no recycled view is supplied. Bank card rows cache their child views in a ViewHolder and
 * get a rounded gradient background built from the card's color. Watermark images load into a
 * BitmapTarget tagged on the ImageView, so a late result is applied only if the row was not
 * rebound meanwhile.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paycommon.lib.adapter.PayBaseAdapter;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.utils.BitmapUtils;
import com.meituan.android.paycommon.lib.utils.BusinessInfoBuilder;
import com.meituan.android.paycommon.lib.utils.DeviceUtils;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.android.paycommon.lib.utils.image.ImageTarget;
import com.meituan.android.res.R;
import com.meituan.android.wallet.bankcard.BankCardColorUtils;
import com.meituan.android.wallet.bankcard.bean.BankCardButton;
import com.meituan.android.wallet.bankcard.detail.BankCard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class BankCardListAdapter extends PayBaseAdapter<Object> {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Format string for the card tail line, filled with getTailNo() in getView. The constructor
     * picks one of two prefix resources depending on DeviceUtils.
     */
    private String numberPrefix;
    /**
     * Fallback gradient colors read from resources and passed to
     * BankCardColorUtils.getGradientColors together with each card's own background color.
     */
    private int bgGradientStart;
    private int bgGradientEnd;

    public BankCardListAdapter(Context context) {
        super(context);
        bgGradientStart = context.getResources().getColor(R.color.wallet__bankcard_list_bg_gradient_start);
        bgGradientEnd = context.getResources().getColor(R.color.wallet__bankcard_list_bg_gradient_end);
        if (DeviceUtils.isOppo()) {
            numberPrefix = context.getString(R.string.wallet__bankcard_detail_bankcard_number_prefix_oppo);
        } else {
            numberPrefix = context.getString(R.string.wallet__bankcard_detail_bankcard_number_prefix);
        }
    }


    @MTPaySuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 461)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 461);
        }
        int viewType = getItemViewType(position);

        View view = convertView;

        // Layouts are inflated only when the list supplies no recycled view. Because the adapter
        // reports per-item view types, a recycled view comes from a row of the same type.
        if (view == null) {
            if (viewType == TYPE.BANKCARD.ordinal()) {
                view = getInflater().inflate(R.layout.wallet__bankcard_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.bankIcon = (ImageView) view.findViewById(R.id.bank_icon);
                holder.watermark = (ImageView) view.findViewById(R.id.bank_watermark);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.type = (TextView) view.findViewById(R.id.type);
                holder.cardTail = (TextView) view.findViewById(R.id.card_tail);
                holder.background = view.findViewById(R.id.bankcard_background);
                // Only bank card rows carry a ViewHolder tag; button rows look up their children
                // on every bind.
                view.setTag(holder);
            } else if (viewType == TYPE.BUTTON.ordinal()) {
                view = getInflater().inflate(R.layout.wallet__bankcard_list_button, parent, false);
            } else {
                view = getInflater().inflate(R.layout.wallet__bankcard_list_append, parent, false);
            }
        }

        if (viewType == TYPE.BANKCARD.ordinal()) {
            ViewHolder holder = (ViewHolder) view.getTag();
            BankCard bankCard = (BankCard) getItem(position);
            holder.name.setText(bankCard.getBankName());
            holder.type.setText(bankCard.getCardType());
            holder.cardTail.setText(String.format(numberPrefix, bankCard.getTailNo()));
            // A fresh GradientDrawable is built on each bind, running top-left to bottom-right
            // with rounded corners.
            int[] bgGradient = BankCardColorUtils.getGradientColors(bankCard.getBackgroundColor(), bgGradientStart, bgGradientEnd);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, bgGradient);
            drawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.wallet__bankcard_list_item_radius));

            setItemBackground(holder.background, drawable);

            if (!TextUtils.isEmpty(bankCard.getIcon())) {
                ImageLoadUtils.load(bankCard.getIcon(), holder.bankIcon);
            } else {
                holder.bankIcon.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(bankCard.getWatermark())) {
                // A new target per bind replaces the one tagged on the view. A load still running
                // for the card this row showed before then fails the identity check in
                // onBitmapLoaded and is dropped.
                holder.watermark.setImageDrawable(null);
                BitmapTarget target = new BitmapTarget(holder.watermark);
                holder.watermark.setTag(R.id.bank_watermark, target);
                ImageLoadUtils.load(bankCard.getWatermark(), target);
            } else {
                // Removing the tag also stops any pending watermark load from drawing onto this
                // row.
                holder.watermark.setTag(R.id.bank_watermark, null);
                holder.watermark.setImageDrawable(null);
            }
        } else if (viewType == TYPE.BUTTON.ordinal()) {
            BankCardButton button = (BankCardButton) getItem(position);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(button.getTitle());
            TextView description = (TextView) view.findViewById(R.id.description);
            description.setText(button.getSubtitle());
            ImageView backImage = (ImageView) view.findViewById(R.id.back_img);
            if (!TextUtils.isEmpty(button.getBackground())) {
                ImageLoadUtils.load(button.getBackground(), backImage);
            } else {
                backImage.setImageDrawable(null);
            }
            final BusinessInfoBuilder businessInfo = new BusinessInfoBuilder();
            businessInfo.add("申请联名卡");
            // Reported on every bind of a button row, so scrolling the row back into view reports
            // the event again.
            AnalyseUtils.reportEvent("b_5tMXm", "申请联名卡展示", businessInfo.build());
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 462)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 462)).intValue();
        }
        // Example: a BankCard gives 0 and a BankCardButton gives 1. Any other object, including
        // null, gives 2 (APPEND), since instanceof is false for null.
        Object obj = getItem(position);
        if (obj instanceof BankCard) {
            return TYPE.BANKCARD.ordinal();
        } else if (obj instanceof BankCardButton) {
            return TYPE.BUTTON.ordinal();
        } else {
            return TYPE.APPEND.ordinal();
        }
    }

    @Override
    public int getViewTypeCount() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 463)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 463)).intValue();
        }
        // Returns 3, one per TYPE constant. This must cover every ordinal returned by
        // getItemViewType, which holds as long as both use TYPE.
        return TYPE.values().length;
    }

    private void setItemBackground(View view, Drawable drawable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, drawable}, this, patchRedirect, false, 464)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, drawable}, this, patchRedirect, false, 464);
            return;
        }
        // A null view or drawable leaves the background unchanged.
        if (view == null || drawable == null) {
            return;
        }
        // View.setBackground exists from API 16; older versions use the equivalent
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Cached child views of a bank card row, stored as the row's tag so rebinding skips
     * findViewById.
     */
    private static class ViewHolder {
        ImageView bankIcon;
        ImageView watermark;
        TextView name;
        TextView type;
        TextView cardTail;
        View background;
    }

    /**
     * Row kinds whose ordinals serve as the adapter's view type ids. Reordering the constants
     * changes the ids, but getItemViewType and getViewTypeCount stay consistent.
     */
    private enum TYPE {
        BANKCARD,
        BUTTON,
        APPEND;

        public static ChangeQuickRedirect patchRedirect;
    }

    private static final class BitmapTarget extends ImageTarget {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * Held weakly so that a pending image load does not keep a discarded row's ImageView
         * alive.
         */
        private WeakReference<ImageView> imageRef;

        private BitmapTarget(ImageView image) {
            imageRef = new WeakReference<>(image);
        }

        @MTPaySuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bitmap}, this, patchRedirect, false, 467)) {
                PatchProxy.accessDispatchVoid(new Object[]{bitmap}, this, patchRedirect, false, 467);
                return;
            }
            // Applies the bitmap only if the view still exists and still carries this target under
            // bank_watermark. After a rebind the tag points to another target or to null, and the
            // result is discarded.
            if (imageRef.get() != null && imageRef.get().getTag(R.id.bank_watermark) == this) {
                Bitmap resizedBitmap = BitmapUtils.scaleBitmap(bitmap, 0.8f, 0.67f);
                imageRef.get().setImageBitmap(resizedBitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

    }
}
