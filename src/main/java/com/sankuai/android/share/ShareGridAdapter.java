/*
 * Fills a grid of share targets: each cell is inflated from one layout, and binding sets the
 * item's icon and name, then attaches a click listener that passes a ShareItem to the registered
 * OnItemClickListener. When extraParams has entries and the context is a ShareActivity, the
 * activity supplies a bubble text for each share key. After the cell is laid out, a bubble whose
 * text width is positive and at most 30dp is stored on the item, shown and centred; otherwise it
 * is hidden. Binding the last position reports the whole list to OnListReadyListener.
 */
package com.sankuai.android.share;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.base.BaseConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareItem;

import java.util.HashMap;
import java.util.List;

public class ShareGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every method here first passes its arguments to PatchProxy with this field; when that check
     * succeeds, the method dispatches through PatchProxy and returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Context context; // 注意内存泄露
    /**
     * Assigned by reference, not copied: onBindViewHolder writes bubble text into these items and
     * hands this same list to onListReady, and getItemCount treats null as empty.
     */
    private List<ShareItem> shareList;
    private OnItemClickListener itemClickListener;
    private OnListReadyListener listReadyListener;
    /**
     * Only tested for being non-null and non-empty; its entries are never read here, but any entry
     * switches binding to the bubble path.
     */
    private HashMap<String, String> extraParams;

    /**
     * 构造方法
     *
     * @param context         上下文
     * @param shareList       分享列表
     * @param extraParams     额外参数，非空时展示气泡文案
     */
    public ShareGridAdapter(Context context, List<ShareItem> shareList, HashMap<String, String> extraParams) {
        if (PatchProxy.isSupport(new Object[]{context, shareList, extraParams}, this, quickRedirect, false, "8c26ac1d7b2d49c98e9333df17c7b5f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, shareList, extraParams}, this, quickRedirect, false, "8c26ac1d7b2d49c98e9333df17c7b5f0");
            return;
        }
        // No argument is checked: a null list makes getItemCount return 0, and a context that is
        // not a ShareActivity stops the bubble path early in onBindViewHolder.
        this.context = context;
        this.shareList = shareList;
        this.extraParams = extraParams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "d8bb24c3b6ab48755bdbc004bf71bad6", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, "d8bb24c3b6ab48755bdbc004bf71bad6");
        }
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself; viewType is ignored, so every cell uses the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.share_griditem_base_share, parent, false);
        ShareViewHolder viewHolder = new ShareViewHolder(view);
        return viewHolder;
    }

    /**
     * 绑定分享项；有额外参数时在布局完成后处理气泡和点击事件
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "413bb387d59a09c0a9ae7fa2e9cf43b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, "413bb387d59a09c0a9ae7fa2e9cf43b7");
            return;
        }
        if (holder instanceof ShareViewHolder) {
            ShareViewHolder viewHolder = (ShareViewHolder) holder;
            // getShareItem returns null for an out-of-range position, and the cell is then left
            // with whatever it showed before.
            final ShareItem item = getShareItem(position);
            if (item != null) {
                // A drawable on the item takes precedence; the resource id is used only when no
                // drawable is set.
                if (item.getIconDrawable() != null) {
                    viewHolder.imageView.setImageDrawable(item.getIconDrawable());
                } else {
                    viewHolder.imageView.setImageResource(item.getIconResId());
                }
                viewHolder.nameView.setText(item.getName());
                // On this path the click listener and the list-ready call are set up only inside
                // the layout callback below, so a cell gets neither until it has been laid out.
                if (extraParams != null && extraParams.size() > 0) {
                    // With any other context the method returns here, after icon and name are set
                    // but before bubble text or a click listener.
                    if (!(context instanceof ShareActivity)) {
                        return;
                    }
                    ShareActivity activity = (ShareActivity) context;
                    // The text is set before layout so that the width measured in the callback is
                    // the width of this text.
                    final String title = activity.getBubbleText(item.getShareKey());
                    viewHolder.bubbleView.setText(title);
                    // Both branches of the callback remove the listener on its first call, so it
                    // runs once per bind.
                    viewHolder.bubbleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onGlobalLayout() {
                            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4bb9a9961de0dde6821d0376410594c7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4bb9a9961de0dde6821d0376410594c7");
                                return;
                            }
                            // Width of the laid-out text, not of the view; for example, if
                            // dpToPx(30) gives 60 px, a 50 px text passes, while a 70 px or
                            // zero-width text fails.
                            int width = viewHolder.bubbleView.getLayout().getWidth();
                            // 气泡宽度不超过 30dp 时才展示
                            if (width > 0 && width <= BaseConstants.dpToPx(30)) {
                                // Writes into the shared list, so onListReady and the click
                                // listener below see the accepted bubble text; an item whose text
                                // does not fit gets no call here.
                                shareList.get(position).setBubbleText(title);
                            }

                            // Reads the item from shareList at the bound position when clicked,
                            // unlike the non-bubble path, which passes the item captured at bind
                            // time.
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "40e3dadcf4ca0901945a8ed6d87e477c", 4611686018427387906L)) {
                                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "40e3dadcf4ca0901945a8ed6d87e477c");
                                        return;
                                    }
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(shareList.get(position));
                                    }
                                }
                            });

                            // Runs from the last cell's layout callback, after that cell's bubble
                            // text has been decided, and again each time the last position is
                            // rebound.
                            if (position == shareList.size() - 1 && listReadyListener != null) {
                                listReadyListener.onListReady(shareList);
                            }

                            // 以 15dp 处为中心对齐气泡
                            if (width > 0 && width <= BaseConstants.dpToPx(30)) {
                                viewHolder.bubbleView.setVisibility(View.VISIBLE);
                                // The view's full width, not the text width tested above; half of
                                // it is what the centring subtracts.
                                int viewWidth = viewHolder.bubbleView.getWidth();
                                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) viewHolder.bubbleView.getLayoutParams();
                                // Shifts the bubble from its layout margin so its centre sits at
                                // 15dp. For example, at density 2 with a 40 px wide bubble, 30 - 20
                                // adds 10 px to the layout margin, however often the cell is bound.
                                constraintParams.leftMargin = viewHolder.bubbleBaseLeftMargin + BaseConstants.dpToPx(15) - viewWidth / 2;
                                viewHolder.bubbleView.setLayoutParams(constraintParams);
                                viewHolder.bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                // INVISIBLE rather than GONE, so the hidden bubble keeps its space
                                // and the cell's layout does not shift.
                                viewHolder.bubbleView.setVisibility(View.INVISIBLE);
                                viewHolder.bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                        }
                    });
                } else {
                    // Non-bubble path: the click listener and the list-ready call are set up at
                    // once, without waiting for layout.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "9dcdf94d1fb3dd5d232fb4b9f669543a", 4611686018427387906L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "9dcdf94d1fb3dd5d232fb4b9f669543a");
                                return;
                            }
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(item);
                            }
                        }
                    });
                    if (position == shareList.size() - 1 && listReadyListener != null) {
                        listReadyListener.onListReady(shareList);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "503f6ac291629086bdd91284277d3643", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "503f6ac291629086bdd91284277d3643");
        }
        // A null list counts as empty, which makes getShareItem reject every index.
        return shareList != null ? shareList.size() : 0;
    }

    public void setListReadyListener(OnListReadyListener listener) {
        this.listReadyListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private ShareItem getShareItem(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, quickRedirect, false, "8f799e5aeccb86748f015652456fff0d", 4611686018427387904L)) {
            return (ShareItem) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, quickRedirect, false, "8f799e5aeccb86748f015652456fff0d");
        }
        // Checking against getItemCount means a null list or an out-of-range position yields null
        // rather than an exception.
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        return shareList.get(index);
    }

    /**
     * Looks up its three views once, when created; as a non-static inner class, each holder keeps
     * a reference to its adapter.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView bubbleView;
        private final int bubbleBaseLeftMargin;


        public ShareViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.share_image);
            nameView = (TextView) itemView.findViewById(R.id.share_name);
            bubbleView = (TextView) itemView.findViewById(R.id.share_shareBubbleTextView);
            // Captured from the inflated layout before any bind changes leftMargin; the centring
            // step adds its offset to this value, not to the current margin.
            bubbleBaseLeftMargin = ((ConstraintLayout.LayoutParams) bubbleView.getLayoutParams()).leftMargin;

        }
    }

    /**
     * Set through setItemClickListener; while it is null, clicks do nothing.
     */
    public interface OnItemClickListener {
        public void onItemClick(ShareItem item);
    }

    /**
     * Receives the adapter's own list, not a copy, once the last position is bound, or laid out on
     * the bubble path.
     */
    public interface OnListReadyListener {
        public void onListReady(List<ShareItem> shareList);
    }
}
