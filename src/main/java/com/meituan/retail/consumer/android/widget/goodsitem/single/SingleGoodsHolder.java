/*
 * Binds one goods entry in a RecyclerView by wrapping a SingleGoodsItemView and passing everything
 * on to it: the refer page module, a GoodsItemStyle, typed extra data, an item event listener and
 * the GoodsItem itself. The type parameter T fixes the type of extra data exchanged with the view.
 * create builds both the view and the holder from a Context. Clicks run through ClickViewHolder
 * first, which reaches the adapter's item listener with the adapter position, and then go to the
 * view's own onClick.
 */
package com.meituan.retail.consumer.android.widget.goodsitem.single;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.core.android.widget.goodsitem.BaseGoodsItemListener;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleGoodsHolder<T extends SingleGoodsItemView.ExtraData> extends ClickViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed reference to the wrapped view; inside this class it hides ViewHolder's public itemView
     * field. It stays null when the constructor receives a view of another type, while create
     * always passes a SingleGoodsItemView.
     */
    private SingleGoodsItemView<T> itemView;

    public SingleGoodsHolder(View itemView) {
        super(itemView);
        Object[] objArr = {itemView};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6eb12fc842d02333626f91e592de522c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6eb12fc842d02333626f91e592de522c");
            return;
        }
        if (itemView instanceof SingleGoodsItemView) {
            // The cast to SingleGoodsItemView<T> is unchecked, because generics are erased at
            // runtime; a mismatched T shows up as a ClassCastException where the returned extra
            // data is used.
            this.itemView = (SingleGoodsItemView<T>) itemView;
        }
    }

    public static <A extends SingleGoodsItemView.ExtraData> SingleGoodsHolder<A> create(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "67675fea7d005d29334fc50562c84fac", 4611686018427387904L)) {
            return (SingleGoodsHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "67675fea7d005d29334fc50562c84fac");
        }
        // A fresh view is made for every holder, so each holder owns its own view; the context is
        // passed straight to the view constructor.
        SingleGoodsItemView itemView = new SingleGoodsItemView<A>(context);
        return new SingleGoodsHolder<A>(itemView);
    }

    public void setReferPageModule(String referPageModule) {
        Object[] objArr = {referPageModule};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c71bd19b4067314ae77743c46dd4194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c71bd19b4067314ae77743c46dd4194");
            return;
        }
        this.itemView.setReferPageModule(referPageModule);
    }

    public void setSingleGoodsViewStyle(GoodsItemStyle style) {
        Object[] objArr = {style};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19c14bc53c1ecb95df66c8e08488bfb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19c14bc53c1ecb95df66c8e08488bfb3");
            return;
        }
        // A null style is dropped here, so the view keeps whatever style it had; null cannot be
        // used to reset it.
        if (style == null) {
            return;
        }
        this.itemView.setSingleGoodsViewStyle(style);
    }

    public T getExtraData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d809473191f0c77e5e16e9deefd96519", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d809473191f0c77e5e16e9deefd96519");
        }
        // The holder keeps no copy; the value is read from the wrapped view on each call.
        return itemView.getExtraData();
    }

    public void setExtraData(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19643bf8b39ddec1afc369f35f82f501", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19643bf8b39ddec1afc369f35f82f501");
            return;
        }
        this.itemView.setExtraData(t);
    }

    public void setGoodsItemEventListener(@Nullable BaseGoodsItemListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d377d33719648d46f5e0b1902fbbbd1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d377d33719648d46f5e0b1902fbbbd1e");
            return;
        }
        this.itemView.setGoodsItemEventListener(listener);
    }

    public void bind(@NonNull GoodsItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3700d5be76c57508646e1af6d9b8a48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3700d5be76c57508646e1af6d9b8a48");
            return;
        }
        // The item goes to the view without a null check; @NonNull marks that callers must supply
        // one.
        itemView.bindGoodsItem(item);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = SingleGoodsHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d195b013c7375102e83aca4972830651", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d195b013c7375102e83aca4972830651");
            return;
        }
        // super.onClick runs first, so the adapter's item-click listener sees the event with the
        // adapter position before the view's own handler; swapping these lines changes that order.
        super.onClick(v);
        itemView.onClick(v);
    }
}
