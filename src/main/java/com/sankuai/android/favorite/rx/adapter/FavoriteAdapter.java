/*
 * Adapter for the favorites list, showing four kinds of favorite in one shared row layout. getView
 * takes the item and its selection state from the base list adapter and hands them to
 * bindItemView, which inflates the layout and caches its child views in a ViewHolder tag on first
 * use, then picks a bind method from the item's name: deal, poi, article or album. Each bind
 * method shows the widgets its kind needs and hides the rest, because a recycled row may last have
 * held another kind. After binding, the edit mode flag decides whether the check box shows and
 * whether the row is painted as selected; setEditMode stores that flag and redraws the list.
 */
package com.sankuai.android.favorite.rx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.R;
import com.sankuai.android.favorite.rx.model.FavoriteCollection;
import com.sankuai.android.favorite.rx.model.FavoritePoi;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;
import com.sankuai.android.favorite.rx.model.FavoriteSummary;
import com.sankuai.android.favorite.rx.model.DealInfo;
import com.sankuai.android.favorite.rx.util.DensityUtils;
import com.sankuai.android.favorite.rx.util.ImageUtils;
import com.sankuai.android.favorite.rx.widget.BitmapStripDrawer;
import com.sankuai.android.spawn.utils.ListUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends SelectableListAdapter<FavoriteResponse> {

    public static ChangeQuickRedirect patchRedirect24;

    /**
     * Read by getView on every bind; changed only through setEditMode so that the list is redrawn
     * with it.
     */
    private boolean editMode;

    public boolean getEditMode() {
        return this.editMode;
    }

    public void setEditMode(boolean editMode) {
        // A registered redirect takes the call and the body is skipped; the boolean is passed to
        // it as a Byte of 1 or 0.
        if (PatchProxy
                .isSupport(new Object[]{Byte.valueOf(editMode ? (byte) 1 : (byte) 0)}, this, patchRedirect24, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(editMode ? (byte) 1 : (byte) 0)}, this, patchRedirect24, false, "");
            return;
        }
        this.editMode = editMode;
        // notifyDataSetChanged makes the list run getView again for its visible rows, which is
        // where the check boxes actually appear or vanish.
        notifyDataSetChanged();
    }


    public FavoriteAdapter(Context context) {
        super(context);
        // super(context) has to come before the redirect check because Java requires the
        // superclass constructor to run first; nothing follows the check.
        if (PatchProxy
                .isSupport(new Object[]{context}, this, patchRedirect24, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect24, false, "");
            return;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy
                .isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect24, false,
                        "", 4611686018427387904L)) {
            return (View) PatchProxy
                    .accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect24,
                            false, "");
        }
        // containsItem supplies the row's selection state from the base adapter, and context and
        // picasso are that base adapter's fields.
        FavoriteResponse item = getItem(position);
        return bindItemView(convertView, parent, item, containsItem(item), this.editMode, this.context,
                this.picasso);
    }

    /**
     * Static and given all its state as arguments, it reads no adapter field, so any list of
     * FavoriteResponse items can build the same row through it.
     */
    public static View bindItemView(View convertView, ViewGroup parent, @NonNull FavoriteResponse item,
            boolean isSelected, boolean editMode, @NonNull Context context, @NonNull Picasso picasso) {
        // Static methods pass null as the target and true as the static flag to the redirect
        // check.
        if (PatchProxy
                .isSupport(
                        new Object[]{convertView, parent, item, Byte.valueOf(isSelected ? (byte) 1 : (byte) 0), Byte.valueOf(editMode ? (byte) 1 : (byte) 0), context,
                                picasso},
                        null, patchRedirect24, true, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{convertView, parent, item, Byte.valueOf(isSelected ? (byte) 1 : (byte) 0), Byte.valueOf(editMode ? (byte) 1 : (byte) 0), context,
                            picasso},
                    null, patchRedirect24, true, "");
        }
        View view;
        // Only a freshly inflated view gets a ViewHolder; a recycled convertView already carries
        // one in its tag, and every bind method reads it back from there.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.favorite_list_layout, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.listItem = (FrameLayout) view.findViewById(R.id.list_item);
            viewHolder.frontContainer = (LinearLayout) view.findViewById(R.id.front_container);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.freeTag = (ImageView) view.findViewById(R.id.free_tag);
            viewHolder.imageAlbum = (ImageView) view.findViewById(R.id.image_album);
            viewHolder.imageAlbumBackground = (ImageView) view.findViewById(R.id.image_album_background);
            viewHolder.timeOut = (TextView) view.findViewById(R.id.time_out);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.distance = (TextView) view.findViewById(R.id.distance);
            viewHolder.subTitle = (TextView) view.findViewById(R.id.sub_title);
            viewHolder.poiNumber = (TextView) view.findViewById(R.id.poi_number);
            viewHolder.albumSubTitle = (TextView) view.findViewById(R.id.album_sub_title);
            viewHolder.scoreContainer = (LinearLayout) view.findViewById(R.id.score_container);
            viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            viewHolder.avgPrice = (TextView) view.findViewById(R.id.avg_price);
            viewHolder.dealPriceContainer = (LinearLayout) view.findViewById(R.id.deal_price_container);
            viewHolder.dealPrice = (TextView) view.findViewById(R.id.deal_price);
            viewHolder.dealOriginalPrice = (TextView) view.findViewById(R.id.deal_original_price);
            viewHolder.dealDiscount = (TextView) view.findViewById(R.id.deal_discount);
            viewHolder.poiAddrContainer = (LinearLayout) view.findViewById(R.id.poi_addr_container);
            viewHolder.addrCate = (TextView) view.findViewById(R.id.addr_cate);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }
        // If name matches none of the four kinds, or the matching payload is null, no bind method
        // runs and the row keeps what a recycled view last showed, or the bare layout if it was
        // just inflated.
        String typeName = item.name;
        if (TextUtils.equals(typeName, "deal") && item.detail != null) {
            bindDealItem(view, item.detail, context, picasso);
        } else if (TextUtils.equals(typeName, "poi") && item.info != null) {
            bindPoiItem(view, item.info, context, picasso);
        } else if (TextUtils.equals(typeName, "article") && item.summary != null) {
            bindArticleItem(view, item.summary, context, picasso);
        } else if (TextUtils.equals(typeName, "album") && item.item != null) {
            bindAlbumItem(view, item.item, context, picasso);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // In edit mode a selected row gets a solid color background and an unselected one the
        // default item background, so a row that was selected before recycling is reset.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (isSelected) {
                holder.checkBox.setChecked(true);
                holder.listItem.setBackgroundResource(R.color.favorite_selector_black);
            } else {
                holder.checkBox.setChecked(false);
                holder.listItem.setBackgroundResource(R.drawable.favorite_listitem_background_new);
            }
        } else {
            // Outside edit mode the check box is hidden but its checked state is left as it was;
            // it is set again once edit mode returns.
            holder.listItem.setBackgroundResource(R.drawable.favorite_listitem_background_new);
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fills a row for a deal: thumbnail, free tag, status line, one-line title, distance, subtitle
     * and price block, while hiding the score, album and address parts.
     */
    private static void bindDealItem(View view, DealInfo deal, @NonNull Context context, @NonNull Picasso picasso) {
        if (PatchProxy
                .isSupport(new Object[]{view, deal, context, picasso}, null, patchRedirect24, true, "",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, deal, context, picasso}, null, patchRedirect24, true, "");
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.image.setVisibility(View.VISIBLE);
        holder.imageAlbum.setVisibility(View.GONE);
        holder.imageAlbumBackground.setVisibility(View.GONE);
        ImageUtils.loadImage(context, picasso, ImageUtils.getThumbnailUrl(deal.imgUrl),
                R.drawable.favorite_bg_loading_poi_list, holder.image);
        // The free tag shows only when freeFlag is exactly 1; any other value hides it.
        if (deal.freeFlag == 1) {
            holder.freeTag.setVisibility(View.VISIBLE);
        } else {
            holder.freeTag.setVisibility(View.GONE);
        }
        // buildStatusText returns null when there is no status, and TextUtils.isEmpty treats null
        // as empty, so the status line is hidden in that case.
        String status = buildStatusText(deal, context);
        if (TextUtils.isEmpty(status)) {
            holder.timeOut.setVisibility(View.GONE);
        } else {
            holder.timeOut.setText(status);
            holder.timeOut.setVisibility(View.VISIBLE);
        }
        // Deals and places use one title line and articles and albums two; each bind method sets
        // it because the row may be reused for another kind.
        holder.title.setMaxLines(1);
        holder.title.setText(deal.title);
        // Clears compound drawables left on the title by a row bound earlier, such as place icons.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (TextUtils.isEmpty(deal.distance)) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setText(deal.distance);
            holder.distance.setVisibility(View.VISIBLE);
        }
        holder.subTitle.setVisibility(View.VISIBLE);
        holder.scoreContainer.setVisibility(View.GONE);
        holder.subTitle.setText(deal.subTitle);
        holder.poiNumber.setVisibility(View.GONE);
        holder.albumSubTitle.setVisibility(View.GONE);
        holder.dealPriceContainer.setVisibility(View.VISIBLE);
        holder.poiAddrContainer.setVisibility(View.GONE);
        // The price is passed as a Double, so the favorite_price format string must take one
        // floating-point argument or String.format throws.
        holder.dealPrice.setText(String.format(context.getString(R.string.favorite_price), new Object[]{
                Double.valueOf(deal.price)
        }));
        // A discount text wins over the original price: with a discount only the discount shows;
        // without one, the original price shows only when above 0. Example: empty discount and
        // originalPrice 0 hide both, leaving the price alone.
        if (!TextUtils.isEmpty(deal.discount)) {
            holder.dealDiscount.setVisibility(View.VISIBLE);
            holder.dealDiscount.setText(deal.discount);
            holder.dealOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.dealDiscount.setVisibility(View.GONE);
            if (deal.originalPrice > 0) {
                holder.dealOriginalPrice.setVisibility(View.VISIBLE);
                holder.dealOriginalPrice.setText(String
                        .format(context.getString(R.string.favorite_original_with_rmb), new Object[]{
                                Integer.valueOf(deal.originalPrice)
                        }));
            } else {
                holder.dealOriginalPrice.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills a row for a place: thumbnail, one-line title with status icons, distance, rating,
     * average price and an area-and-address line, while hiding the deal and album parts.
     */
    private static void bindPoiItem(View view, FavoritePoi poi, @NonNull Context context, @NonNull Picasso picasso) {
        if (PatchProxy
                .isSupport(new Object[]{view, poi, context, picasso}, null, patchRedirect24, true, "",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, poi, context, picasso}, null, patchRedirect24, true, "");
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.image.setVisibility(View.VISIBLE);
        holder.imageAlbum.setVisibility(View.GONE);
        holder.imageAlbumBackground.setVisibility(View.GONE);
        ImageUtils.loadImage(context, picasso, ImageUtils.getThumbnailUrl(poi.imageUrl),
                R.drawable.favorite_bg_loading_poi_list, holder.image);
        holder.title.setMaxLines(1);
        holder.title.setText(poi.poiName);
        // Local icons are decoded afresh on every bind; booking is added when bookingFlag is 1 or
        // bookingInfo has status 1, seat when hasSeat is set, in that order.
        List<Bitmap> iconBitmaps = new ArrayList<>();
        if (poi.bookingFlag == 1 || (poi.bookingInfo != null && poi.bookingInfo.status == 1)) {
            iconBitmaps.add(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite_ic_booking));
        }
        if (poi.hasSeat) {
            iconBitmaps
                    .add(BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite_ic_seat));
        }

        holder.freeTag.setVisibility(View.GONE);
        holder.timeOut.setVisibility(View.GONE);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //清除drawable
        // A strip drawer is made only when there are remote tag icon URLs or local icons; it gets
        // the title view, the URL list (null when tagIcons is null) and the local bitmaps, and a
        // new one is started on each bind.
        if ((poi.tagIcons != null && !ListUtils.isNullOrEmpty(poi.tagIcons.urls)) || !ListUtils.isNullOrEmpty(iconBitmaps)) {
            // 20 dp converted to pixels with dp2px, passed to the drawer twice.
            int margin = DensityUtils.dp2px(context, 20.0f);
            BitmapStripDrawer bitmapStripDrawer = new BitmapStripDrawer(context, holder.title, null, picasso,
                    poi.tagIcons != null ? poi.tagIcons.urls : null, 0, margin, margin, iconBitmaps);
            bitmapStripDrawer.startLoading();
        }
        if (TextUtils.isEmpty(poi.distance)) {
            holder.distance.setVisibility(View.GONE);
        } else {
            holder.distance.setText(poi.distance);
            holder.distance.setVisibility(View.VISIBLE);
        }
        holder.scoreContainer.setVisibility(View.VISIBLE);
        holder.subTitle.setVisibility(View.GONE);
        holder.poiNumber.setVisibility(View.GONE);
        holder.albumSubTitle.setVisibility(View.GONE);
        // avgScore is narrowed to float for the rating bar.
        holder.ratingBar.setRating((float) poi.avgScore);
        // An average price of zero or below hides the label.
        if (poi.avgPrice <= 0.0d) {
            holder.avgPrice.setVisibility(View.GONE);
        } else {
            holder.avgPrice.setVisibility(View.VISIBLE);
            holder.avgPrice.setText(
                    String.format(context.getString(R.string.favorite_avg_price), new Object[]{
                            Double.valueOf(poi.avgPrice)
                    }));
        }
        holder.dealPriceContainer.setVisibility(View.GONE);
        holder.poiAddrContainer.setVisibility(View.VISIBLE);
        // Area and address start empty so a null from the model never reaches the text, and the
        // area is joined to the address with two spaces. Example: area Downtown and address 5 Main
        // St give Downtown  5 Main St; with no area only the address shows, and with neither the
        // line is empty.
        String area = "";
        String addr = "";
        if (!TextUtils.isEmpty(poi.areaName)) {
            area = poi.areaName;
        }
        if (!TextUtils.isEmpty(poi.address)) {
            addr = poi.address;
        }
        if (!TextUtils.isEmpty(area)) {
            holder.addrCate.setText(area + "  " + addr);
        } else {
            holder.addrCate.setText(addr);
        }
    }

    /**
     * Fills a row for an article: thumbnail, title of up to two lines and subtitle, while hiding
     * every deal, place and album part.
     */
    private static void bindArticleItem(View view, FavoriteSummary article, @NonNull Context context,
            @NonNull Picasso picasso) {
        if (PatchProxy
                .isSupport(new Object[]{view, article, context, picasso}, null, patchRedirect24, true, "",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, article, context, picasso}, null, patchRedirect24, true, "");
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.image.setVisibility(View.VISIBLE);
        holder.imageAlbum.setVisibility(View.GONE);
        holder.imageAlbumBackground.setVisibility(View.GONE);
        ImageUtils.loadImage(context, picasso, ImageUtils.getThumbnailUrl(article.imageUrl),
                R.drawable.favorite_bg_loading_poi_list, holder.image);
        holder.title.setMaxLines(2);
        holder.title.setText(article.title);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.subTitle.setVisibility(View.VISIBLE);
        holder.subTitle.setText(article.subtitle);
        holder.poiNumber.setVisibility(View.GONE);
        holder.albumSubTitle.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);
        holder.scoreContainer.setVisibility(View.GONE);
        holder.freeTag.setVisibility(View.GONE);
        holder.timeOut.setVisibility(View.GONE);
        holder.dealPriceContainer.setVisibility(View.GONE);
        holder.poiAddrContainer.setVisibility(View.GONE);

    }

    /**
     * Album rows swap the plain thumbnail for the album image with its background image, use an
     * album loading placeholder, and show description and place count where other kinds show a
     * subtitle.
     */
    private static void bindAlbumItem(View view, FavoriteCollection album, @NonNull Context context,
            @NonNull Picasso picasso) {
        if (PatchProxy
                .isSupport(new Object[]{view, album, context, picasso}, null, patchRedirect24, true, "",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, album, context, picasso}, null, patchRedirect24, true, "");
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.image.setVisibility(View.GONE);
        holder.imageAlbum.setVisibility(View.VISIBLE);
        holder.imageAlbumBackground.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(context, picasso, ImageUtils.getThumbnailUrl(album.coverUrl),
                R.drawable.favorite_bg_loading_album_list, holder.imageAlbum);
        holder.title.setMaxLines(2);
        holder.title.setText(album.collectionName);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.albumSubTitle.setVisibility(View.VISIBLE);
        holder.albumSubTitle.setText(album.collectionDesc);
        holder.poiNumber.setVisibility(View.VISIBLE);
        holder.poiNumber.setText(album.poiNumber);
        holder.subTitle.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);
        holder.scoreContainer.setVisibility(View.GONE);
        holder.freeTag.setVisibility(View.GONE);
        holder.timeOut.setVisibility(View.GONE);
        holder.dealPriceContainer.setVisibility(View.GONE);
        holder.poiAddrContainer.setVisibility(View.GONE);

    }

    /**
     * Picks the deal's status line from endTime, read as seconds since the epoch because it is
     * compared with currentTimeMillis divided by 1000. Ended comes first, then sold out, then
     * about to end; null means no status.
     */
    private static String buildStatusText(DealInfo dealInfo, Context context) {
        if (PatchProxy
                .isSupport(new Object[]{dealInfo, context}, null, patchRedirect24, true, "", 4611686018427387904L)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[]{dealInfo, context}, null, patchRedirect24, true, "");
        }
        boolean isOverdue = false;
        boolean isAboutToEnd = false;
        boolean isOutStock = false;
        // Remaining time of 0 seconds or less counts as ended.
        if (dealInfo.endTime - System.currentTimeMillis() / 1000L <= 0L) {
            isOverdue = true;
        }

        // 三天内结束
        if (!isOverdue && dealInfo.endTime - System.currentTimeMillis() / 1000L < 259200L) {
            // Example: endTime 100000 seconds after now leaves 100000, under 259200, so the deal
            // is about to end; 300000 left gives no such flag.
            isAboutToEnd = true;
        }
        if (dealInfo.soldOut == 1) {
            isOutStock = true;
        }
        // An ended deal reports ended even if it is also sold out, and a sold-out deal hides the
        // about-to-end notice.
        if (isOverdue) {
            return context.getString(R.string.favorite_msg_collects_end);
        } else if (isOutStock) {
            return context.getString(R.string.favorite_sold_out);
        } else if (isAboutToEnd) {
            return context.getString(R.string.favorite_msg_collects_about_to_end);
        } else {
            return null;
        }
    }

    /**
     * Child views of one row, looked up once when the row is inflated and reused by every later
     * bind of that view.
     */
    public static class ViewHolder {

        public FrameLayout listItem;

        public LinearLayout frontContainer;

        public CheckBox checkBox; // 对钩框框

        public ImageView image;

        public ImageView freeTag;

        public ImageView imageAlbum;

        public ImageView imageAlbumBackground;

        public TextView timeOut;

        public TextView title;

        public TextView distance;

        public TextView subTitle;

        public TextView poiNumber;

        public TextView albumSubTitle;

        public LinearLayout scoreContainer;

        public RatingBar ratingBar;

        public TextView avgPrice;

        public LinearLayout dealPriceContainer;

        public TextView dealPrice;

        public TextView dealOriginalPrice;

        public TextView dealDiscount;

        public LinearLayout poiAddrContainer;

        public TextView addrCate;
    }
}
