package com.meituan.retail.c.android.goodsdetail.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.utils.Styles;
import com.meituan.retail.c.android.model.goods.GoodsDetail;

/**
 * The goods' head: its title, subtitle, price with unit, the struck-out price and the spec line
 * (the spec choice's own text once the user has chosen).
 */
public class SpecViewBinder extends ModuleViewBinder<SpecViewBinder.SpecItem> {

    /** The head's goods, set when the detail is loaded. */
    public static class SpecItem {
        public GoodsDetail goodsDetail;
    }

    private String entrance;

    public void setupEntrance(String entranceType) {
        this.entrance = entranceType;
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(0 <= getPosition() ? getPosition() : 0);
        }
    }

    private int getPosition() {
        return detailData == null ? -1 : detailData.getModulePositionManager().getPosition(ModulePositionManager.MODULE_SWITCH_SKU_DETAIL);
    }

    @Override
    protected void bind(@NonNull Holder holder, @NonNull SpecItem item) {
        GoodsDetail detail = item.goodsDetail;
        if (detail == null) {
            return;
        }
        holder.addLine(Styles.getText(detail.skuTitle));
        holder.addLine(Styles.getText(detail.skuSubTitle));
        holder.addLine(Styles.getText(detail.sellPrice) + Styles.getText(detail.sellUnit));
        holder.addLine(Styles.getText(detail.dashPrice));
        String spec = !TextUtils.isEmpty(entrance) ? entrance : detail.getSpecAreaText();
        if (!TextUtils.isEmpty(spec)) {
            holder.addLine(holder.column.getContext().getString(R.string.goods_detail_spec_selected, spec));
        }
    }

    public void release() {
        entrance = null;
    }
}
