/*
 * Binds one goods cell of the horizontal promotion row: it inflates the goods item layout into a
 * GoodsListItemSpanCount3Layout.GoodsItemViewHolder sized from widths computed once in the
 * constructor, fills it from a PromotionItem and registers exposure labels. The untyped
 * ItemViewBinder callbacks cast their arguments and forward to typed methods, so a holder or item
 * of another type fails with a ClassCastException. Window attach and detach run the base class
 * handling first, then notify the holder. Each method first asks PatchProxy whether to hand the
 * call to accessDispatch; if it does, the method's own body is skipped.
 */
package com.meituan.retail.android.ui.home.promotion;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.android.report.RecReasonReporter;
import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount3Layout;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class GoodsItemBinder extends me.drakeet.multitype.ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel sizes derived in the constructor from the screen width at that moment and never
     * recomputed, so every holder this binder creates gets the same widths.
     */
    private int screenWidth;
    private int horizontalPadding;
    private int itemSpacing;
    private int itemWidth;
    private int itemContentWidth;

    public GoodsItemBinder() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fcde6aaa05811c7d05352b69f7840a78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fcde6aaa05811c7d05352b69f7840a78");
            return;
        }
        screenWidth = ScreenUtils.getScreenWidth(AppDelegate.getAppContext());
        horizontalPadding = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 7.5f);
        itemSpacing = ScreenUtils.dpToPx(AppDelegate.getAppContext(), 16f);
        // The usable width is shared by about 3.4 items, so the next one peeks in
        itemWidth = (int) ((screenWidth - horizontalPadding) / 3.4);
        // Content width subtracts the spacing before truncating. With a 1080 px screen, 22 px
        // padding and 48 px spacing, 1058 / 3.4 is about 311.18, which gives itemWidth 311 and
        // itemContentWidth 263.
        itemContentWidth = (int) ((screenWidth - horizontalPadding) / 3.4 - itemSpacing);
    }

    // Forwards the untyped binder callbacks to the typed methods below.
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        attach((GoodsListItemSpanCount3Layout.GoodsItemViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((GoodsListItemSpanCount3Layout.GoodsItemViewHolder) holder, (PromotionItem) item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        detach((GoodsListItemSpanCount3Layout.GoodsItemViewHolder) holder);
    }

    @NonNull
    public GoodsListItemSpanCount3Layout.GoodsItemViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Object[] args = {inflater, parent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "82fceec22ddac8797c124363c1034acc", 4611686018427387904L)) {
            return (GoodsListItemSpanCount3Layout.GoodsItemViewHolder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "82fceec22ddac8797c124363c1034acc");
        }
        // The inflater argument is not used; the layout is inflated from the parent's context.
        // attachToRoot is false because RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(HomeResources.LayoutRes2.view_storey_goods_item, parent, false);
        // The holder receives the fixed source tag and both widths, with the content width before
        // the item width.
        return new GoodsListItemSpanCount3Layout.GoodsItemViewHolder(inflate, "from_home_dis", itemContentWidth, itemWidth);
    }

    public void bind(@NonNull GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder, @NonNull final PromotionItem item) {
        Object[] args = {holder, item};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5033cd73d501bf507a7235b70e3a4c6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5033cd73d501bf507a7235b70e3a4c6a");
            return;
        }
        // The holder is filled before the labels are built. The labels then read the same item
        // plus the holder's current adapter position.
        holder.bindPromotionItem(item);
        Map<String, Object> labInfo = new HashMap<>();
        labInfo.put("sceneId", item.getSceneId());
        labInfo.put("is_home", 1);
        labInfo.put("sku_id", item.getGoodsItem().skuId);
        // sku_index is the holder's adapter position, which can differ from item.getPosition().
        // For a sku list [A, null, B], B has position 2, but because the null is skipped when the
        // items are built, its adapter position is 1.
        labInfo.put("sku_index", holder.getAdapterPosition());
        // cid and bid are looked up from string resources through the item view's context on every
        // bind.
        labInfo.put("cid", holder.itemView.getContext().getResources().getString(HomeResources.HomeStrings.cid_main_home_tab));
        labInfo.put("bid", holder.itemView.getContext().getResources().getString(HomeResources.HomeStrings.bid_view_promotion));
        RecReasonReporter.reportRecReason(labInfo, item.getGoodsItem());
        // The same label map goes first to RecReasonReporter and then to exposure tracking, which
        // registers this item view keyed by the sku id.
        GAExposeTracker.getInstance().addExposeViewWithLab(holder.itemView, labInfo, item.getGoodsItem().skuId);
    }

    public void detach(@NonNull GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder) {
        Object[] args = {holder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "342d5ec2afaaf6144dfb0207af6873be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "342d5ec2afaaf6144dfb0207af6873be");
            return;
        }
        // Runs on the base class's attached callback; this holder then gets onAttach. attach
        // below runs on the detached callback and mirrors this pairing.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void attach(@NonNull GoodsListItemSpanCount3Layout.GoodsItemViewHolder holder) {
        Object[] args = {holder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6b4b0672bae8b0f9527e92fc4ed4dcc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6b4b0672bae8b0f9527e92fc4ed4dcc7");
            return;
        }
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }
}
