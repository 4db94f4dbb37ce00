/*
 * Shows one home-page notice row in a multitype RecyclerView list and reacts when the row is
 * tapped. onCreateViewHolder inflates the row and builds a NoticeViewHolder, which finds its views
 * and attaches one NoticeClickListener to the whole row. onBindViewHolder takes the NoticeMsg out
 * of each HomeNotice and hands it to setNotice, which stores it on the holder and fills in the
 * icon, text and arrow. A tap goes through NoticeClickListener to the static handleClick, which
 * reads the stored notice when the tap happens, so a recycled holder always acts on the notice it
 * was bound to last.
 */
package com.meituan.retail.c.android.ui.home.notice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.model.home.HomeNotice;
import com.meituan.retail.c.android.model.notice.NoticeMsg;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.common.android.widget.dialog.PromptDialog;

import me.drakeet.multitype.ItemViewBinder;

public class NoticeAdapter extends ItemViewBinder<HomeNotice, NoticeAdapter.NoticeViewHolder> {

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Hides RecyclerView.ViewHolder's public itemView field but holds the same view, and
         * handleClick uses it to find the hosting activity.
         */
        private View itemView;
        private SimpleDraweeView iconView;
        private TextView msgView;
        private ImageView arrowView;
        private View containerView;
        /**
         * The message from the last bind, read by handleClick; it is null before the first bind
         * and after a bind with a null message.
         */
        private NoticeMsg notice;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_home_icon);
            msgView = (TextView) itemView.findViewById(R.id.tv_home_notice);
            arrowView = (ImageView) itemView.findViewById(R.id.img_arrow);
            containerView = itemView.findViewById(R.id.ll_home_notice_container);

            // The listener is attached once per holder rather than on every bind, because
            // handleClick reads the current notice at tap time.
            this.itemView.setOnClickListener(NoticeClickListener.newClickListener(this));
        }

        /**
         * Static so that NoticeClickListener can call it with the holder it captured; the view
         * argument is not used.
         */
        public static void handleClick(NoticeViewHolder holder, View view) {
            // A tap on a row that has never been bound, or that was bound with a null message and
            // hidden, does nothing.
            if (holder.notice == null) {
                return;
            }
            // Any type other than 1 or 2 matches neither branch, so the tap has no effect.
            int type = holder.notice.type;

            // type 2 opens the jump link, type 1 shows the popup message
            if (type == 2) {
                NavigationHelper.openUrl(NavigationHelper.findActivityFromView(holder.itemView), holder.notice.jumpProtocol);
            } else if (type == 1) {
                String popMsg = holder.notice.popMsg;
                // The dialog needs an activity, which is found from the row's view; it has only an
                // acknowledge button and shows popMsg as it is.
                PromptDialog promptDialog = new PromptDialog(NavigationHelper.findActivityFromView(holder.itemView));
                promptDialog.setMessage(popMsg)
                        .setPositiveButton(R.string.home_notice_i_known);
                promptDialog.show();
            }
        }

        public void setNotice(NoticeMsg notice) {
            this.notice = notice;
            // The field above is set first, so a null message also turns off the tap handling
            // through the guard in handleClick.
            if (notice == null) {
                containerView.setVisibility(View.GONE);
                return;
            }
            containerView.setVisibility(View.VISIBLE);

            FrescoImageLoader.loadImage(iconView, notice.icon);
            msgView.setText(notice.msg);

            // The arrow appears only for the two types that handleClick acts on, so rows of any
            // other type look like they cannot be tapped.
            if (notice.type == 2 ||
                    notice.type == 1) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }

            // Runs on every bind of a non-null message, including rebinds after a row is recycled.
            Reporter2.reportWithConfig("");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder noticeViewHolder, @NonNull HomeNotice model) {
        bindNotice(noticeViewHolder, model);
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @NonNull
    public NoticeAdapter.NoticeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NoticeViewHolder(inflater.inflate(R.layout.home_fragment_notice_layout, parent, false));
    }

    /**
     * Takes the NoticeMsg out of the HomeNotice model; whatever getNoticeMsg returns, null
     * included, goes straight to setNotice.
     */
    public void bindNotice(@NonNull NoticeViewHolder holder, @NonNull HomeNotice notice) {
        holder.setNotice(notice.getNoticeMsg());
    }
}
