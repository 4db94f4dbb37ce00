/*
 * Lists a user's coupons in a RecyclerView. The adapter keeps a Context and a list of
 * UserCouponItem, inflates one single-column coupon layout per row and writes title, valid time,
 * discount and usage limit into it. createLayoutManager builds a two-column grid whose span lookup
 * reads getItemViewType. That method returns 1 for every position, so each row spans both columns.
 * updateCoupons swaps the list and rebinds everything, and a null list shows no rows.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.client.android.trade.TradeResources;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PromotionCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Caches the five child views of one coupon row so binding does not search the hierarchy again;
   * any id missing from the inflated layout leaves its field null.
   */
  public static class CouponViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView reducePriceView;
    public TextView useLimitView;

    public CouponViewHolder(View itemView) {
      super(itemView);
      contentView = itemView.findViewById(TradeResources.Id.content_view);
      titleView = (TextView) itemView.findViewById(TradeResources.Id.tv_coupon_title);
      subTitleView = (TextView) itemView.findViewById(TradeResources.Id.tv_sub_title);
      reducePriceView = (TextView) itemView.findViewById(TradeResources.Id.tv_reduce_price);
      useLimitView = (TextView) itemView.findViewById(TradeResources.Id.tv_use_limit);
    }
  }

  private Context context;
  /**
   * May be null; getItemCount and onBindViewHolder both check for that.
   */
  private List<UserCouponItem> coupons;

  public PromotionCouponAdapter(Context context, List<UserCouponItem> coupons) {
    Object[] objArr = {context, coupons};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d1eeea5c85d06244a76b7e19f31b9632", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d1eeea5c85d06244a76b7e19f31b9632");
      return;
    }
    this.context = context;
    this.coupons = coupons;
  }

  /**
   * The new list reference replaces the old one, and notifyDataSetChanged makes every visible row
   * rebind from it.
   */
  public void updateCoupons(List<UserCouponItem> coupons) {
    Object[] objArr = {coupons};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "789f92954e59b594e4cf5f1f9f780e8b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "789f92954e59b594e4cf5f1f9f780e8b");
      return;
    }
    this.coupons = coupons;
    notifyDataSetChanged();
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dfc51bdd86b25e5ad2f62c9963c1d406", 4611686018427387904L)) {
      return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dfc51bdd86b25e5ad2f62c9963c1d406");
    }
    // Two spans per row: a span size of 2 fills the row, and 1 fills half of it.
    GridLayoutManager manager = new GridLayoutManager(context, 2);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public int getSpanSize(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "369bfb0077b179b94b4d5c4c0c9f120a", 4611686018427387904L)) {
          return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "369bfb0077b179b94b4d5c4c0c9f120a")).intValue();
        }
        // getItemViewType returns 1 for every position, so this always yields 2 and the grid shows
        // one coupon per row; type 2 would put two side by side.
        switch (getItemViewType(position)) {
          case 1:
            return 2;
          case 2:
            return 1;
          default:
            return 2;
        }
      }
    });
    return manager;
  }

  @Override
  public int getItemCount() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "594defb4bef0fe9816e0a66b0643227e", 4611686018427387904L)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "594defb4bef0fe9816e0a66b0643227e")).intValue();
    }
    // A null list counts as zero rows rather than throwing.
    List<UserCouponItem> list = this.coupons;
    if (list != null) {
      return list.size();
    }
    return 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Object[] objArr = {parent, new Integer(viewType)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d85004e29f8143ad45dbf851625b0285", 4611686018427387904L)) {
      return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d85004e29f8143ad45dbf851625b0285");
    }
    // viewType is not consulted, so every row uses the same layout; parent supplies layout params,
    // and attachToRoot is false because RecyclerView adds the view itself.
    View view = LayoutInflater.from(context).inflate(TradeResources.Layout2.maicai_trade_item_user_single_column_coupon, parent, false);
    return new CouponViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object[] objArr = {holder, new Integer(position)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b58d0f68f36d4365d0cdd64dc0e2f070", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b58d0f68f36d4365d0cdd64dc0e2f070");
    } else if (!CollectionUtils.isEmpty(this.coupons) && position < this.coupons.size()) {
      bindCouponItem((CouponViewHolder) holder, position);
    }
  }

  private void bindCouponItem(CouponViewHolder holder, int position) {
    Object[] objArr = {holder, new Integer(position)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0203defc8838c2e3c68c03600d2ab777", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0203defc8838c2e3c68c03600d2ab777");
      return;
    }
    UserCouponItem item = this.coupons.get(position);
    String title = item.title;
    holder.titleView.setText(title);
    String validTime = item.validTime;
    holder.subTitleView.setText(validTime);
    // Each branch sets both text size and text, so a recycled row never keeps the size from a
    // different discount type.
    if (item.reducePriceType == 0) {
      holder.reducePriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
      // Type 0: the formatted price is shown at 30sp with its first character shrunk to 14sp; flag
      // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
      String reducePrice = FormatUtils.formatPrice(item.reducePrice);
      SpannableString spanText = new SpannableString(reducePrice);
      spanText.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(context, 14.0f)), 0, 1, 33);
      holder.reducePriceView.setText(spanText);
    } else if (item.reducePriceType == 1) {
      holder.reducePriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
      SpannableString spanText2 = new SpannableString(item.reducePrice);
      // Type 1: the raw string is shown at 30sp with only its last character at 14sp; for a
      // 4-character value the span covers index 3 to 4. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
      spanText2.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(context, 14.0f)), item.reducePrice.length() - 1, item.reducePrice.length(), 34);
      holder.reducePriceView.setText(spanText2);
    } else {
      // Any other type shows the raw string at 18sp with no span, after passing it through
      // FormatUtils.nullToEmpty.
      holder.reducePriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
      holder.reducePriceView.setText(FormatUtils.nullToEmpty(item.reducePrice));
    }
    // A blank limit still sets empty text, so a recycled row does not show the previous coupon's
    // limit.
    if (FormatUtils.isBlank(item.priceLimit)) {
      holder.useLimitView.setText("");
    } else {
      holder.useLimitView.setText(item.priceLimit);
    }
  }

  /**
   * Returns the constant 1 for every position, and the span lookup in createLayoutManager depends
   * on this value.
   */
  @Override
  public int getItemViewType(int position) {
    return 1;
  }
}
