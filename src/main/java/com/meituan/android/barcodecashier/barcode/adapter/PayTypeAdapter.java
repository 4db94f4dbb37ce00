/*
 * Backs a list of payment options, one row per OpenInfo, in one of two looks chosen by mode. Mode
 * 0 uses the default row with a name image and a gradient button, and mode 1 uses the colour row
 * with an arrow and a bordered button. Any other mode inflates the default row but gets neither
 * image nor arrow, and gets the bordered button. getView inflates or reuses a row and caches its
 * child views in a ViewHolder tag; bindView then fills the row, and setButtonStyle picks the
 * button background from the same mode. PatchProxy is consulted before each patched method's own
 * body runs.
 */
package com.meituan.android.barcodecashier.barcode.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.OpenInfo;
import com.meituan.android.barcodecashier.utils.BarCodeUtils;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held by reference, so the row count and row contents follow the caller's list as it is at
     * each call.
     */
    private ArrayList<OpenInfo> openInfos;
    private Context context;
    private int mode = 0; //0 default item layout, 1 colour item layout

    /**
     * Affects only rows inflated after the call; a recycled row keeps the layout and holder it was
     * built with. Set the mode before the list first requests views.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public PayTypeAdapter(Context context, ArrayList<OpenInfo> openInfos) {
        if (PatchProxy.isSupport(new Object[]{context, openInfos}, this, patchRedirect, false, "1f8e91e9b3bdc2354bb818098157910f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, openInfos}, this, patchRedirect, false, "1f8e91e9b3bdc2354bb818098157910f");
        } else {
            this.context = context;
            this.openInfos = openInfos;
        }
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dbc39c762456547c10e497f48e3f877e", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dbc39c762456547c10e497f48e3f877e")).intValue() : this.openInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the same object as getOpenInfo, typed as Object for the AdapterView contract.
        return getOpenInfo(i);
    }

    public OpenInfo getOpenInfo(int i) {
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "265cd9d6a7ea4bd6ffb0a0fe80883ab7", 4611686018427387904L) ? (OpenInfo) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "265cd9d6a7ea4bd6ffb0a0fe80883ab7") : this.openInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they do not stay with an item when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, patchRedirect, false, "9992e4f8fca5bfdb89b927bbad350b88", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, patchRedirect, false, "9992e4f8fca5bfdb89b927bbad350b88");
        }
        // Inflation and holder setup run only for a new row, so each findViewById happens once
        // here and is reused through the tag afterwards.
        if (view == null) {
            if (this.mode == 0) {
                view = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutRes.barcode__layout_paytype_item, viewGroup, false);
            } else if (this.mode == 1) {
                view = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutRes.barcode__layout_paytype_colour_item, viewGroup, false);
            } else {
                view = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutRes.barcode__layout_paytype_item, viewGroup, false);
            }
            ViewHolder newHolder = new ViewHolder();
            newHolder.icon = (ImageView) view.findViewById(ResourceIds.IdRes.iv_paytype_icon);
            newHolder.info = (TextView) view.findViewById(ResourceIds.IdRes.tv_info);
            newHolder.button = (TextView) view.findViewById(ResourceIds.IdRes.tv_button);
            // Only the view the chosen layout has is looked up, so nameIcon stays null in mode 1
            // and arrowIcon stays null in mode 0. bindView checks the mode before touching either.
            if (this.mode == 0) {
                newHolder.nameIcon = (ImageView) view.findViewById(ResourceIds.IdRes.iv_paytype_name);
            } else if (this.mode == 1) {
                newHolder.arrowIcon = (ImageView) view.findViewById(ResourceIds.IdRes.iv_arrow_icon);
            }
            view.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every call rebinds all visible state, since a reused row still shows the previous item's
        // values.
        bindView(this.openInfos.get(i), viewHolder);
        return view;
    }

    private void bindView(OpenInfo openInfo, ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{openInfo, viewHolder}, this, patchRedirect, false, "9b5591a8ce60a497ec4a965693a1adbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{openInfo, viewHolder}, this, patchRedirect, false, "9b5591a8ce60a497ec4a965693a1adbd");
            return;
        }
        MTPayProvider provider = PayConfig.getProvider();
        provider.v().load(openInfo.getIcon()).into(viewHolder.icon);
        viewHolder.info.setText(openInfo.getInfo());
        // Both branches set visibility explicitly because a reused row may carry the other
        // branch's state. In mode 1 the arrow stands in for a missing button, so exactly one of
        // the two is shown.
        if (TextUtils.isEmpty(openInfo.getButton())) {
            viewHolder.button.setVisibility(View.GONE);
            if (this.mode == 1) {
                viewHolder.arrowIcon.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setText(openInfo.getButton());
            setButtonStyle(viewHolder.button);
            if (this.mode == 1) {
                viewHolder.arrowIcon.setVisibility(View.GONE);
            }
        }
        // The name image belongs only to mode 0 rows; an empty icon name hides it instead of
        // loading anything.
        if (this.mode == 0) {
            if (TextUtils.isEmpty(openInfo.getIconName())) {
                viewHolder.nameIcon.setVisibility(View.GONE);
            } else {
                viewHolder.nameIcon.setVisibility(View.VISIBLE);
                provider.v().load(openInfo.getIconName()).into(viewHolder.nameIcon);
            }
        }
    }

    private void setButtonStyle(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false, "8c096f55b1608d7bb74c771b65e705b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false, "8c096f55b1608d7bb74c771b65e705b9");
        } else if (this.mode == 0) {
            applyGradientBackground(textView);
        } else {
            applyColourBackground(textView);
        }
    }

    private void applyGradientBackground(TextView textView) {
        GradientDrawable gradientDrawable;
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false, "ac0ef0f7d355b91f416ee77009496282", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false, "ac0ef0f7d355b91f416ee77009496282");
            return;
        }
        int resourceColor = PayUtils.getResourceId(MTPayProvider.ResourceId.BARCODE_BG_GRADIENT_START);
        // The corner radius is half the button height, which gives fully rounded ends: a 60 px
        // button gets a 30 px radius.
        float dimenPixels = getDimenPixels(ResourceIds.DimenRes.barcode__paytype_item_button_height) / 2.0f;
        // An id of 0 or less means no gradient colour was set, so the default colour is used.
        if (resourceColor > 0) {
            // A colour id that does not resolve throws NotFoundException. It is reported under the
            // given tag and the background is set to null, so the button shows no background
            // rather than the row failing.
            try {
                int color = ContextCompat.getColor(this.context, resourceColor);
                gradientDrawable = BarCodeUtils.createRoundDrawable(dimenPixels, color);
            } catch (Resources.NotFoundException e) {
                AnalyseUtils.reportException(e, "BarCodeActivity_setCustomUI", null);
                gradientDrawable = null;
            }
        } else {
            gradientDrawable = BarCodeUtils.createRoundDrawable(dimenPixels, this.context.getResources().getColor(ResourceIds.BarcodeColor.barcode__conch_bg));
        }
        textView.setBackgroundDrawable(gradientDrawable);
    }

    private void applyColourBackground(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false, "9289b753a03dd74d6a2e1c76ec45951e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false, "9289b753a03dd74d6a2e1c76ec45951e");
        } else {
            // Transparent fill with a white outline whose width is the grey line height. It uses
            // the same half-height radius rule as the default style, but measured from the colour
            // row's button height.
            textView.setBackgroundDrawable(BarCodeUtils.createBorderedDrawable(getDimenPixels(ResourceIds.DimenRes.barcode__paytype_colour_item_button_height) / 2.0f, this.context.getResources().getColor(ResourceIds.BarcodeColor.transparent), getDimenPixels(ResourceIds.DimenRes.barcode__grey_line_height), this.context.getResources().getColor(ResourceIds.BarcodeColor.white)));
        }
    }

    private int getDimenPixels(int i) {
        // Converts a dimension resource to whole pixels for the current display. Callers halve the
        // result as a float, so odd heights keep their half pixel: 45 px gives 22.5.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "b7a2019e7b9a60177994c4e72a9c0445", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "b7a2019e7b9a60177994c4e72a9c0445")).intValue() : this.context.getResources().getDimensionPixelSize(i);
    }

    /**
     * Filled once per row in getView. icon, info and button are always set, nameIcon only for mode
     * 0 rows and arrowIcon only for mode 1 rows; the others stay null.
     */
    public static class ViewHolder {
        public ImageView arrowIcon;
        public TextView button;
        public ImageView icon;
        public TextView info;
        public ImageView nameIcon;
    }
}
