package com.meituan.retail.c.android.ui.shareDialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.sankuai.android.share.bean.a_2;

import java.util.List;

/**
 * The share dialog's channels, an icon over its name each; a tap reports the channel's position.
 */
public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ChannelHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<a_2> channels;
    private OnItemClickListener listener;

    public ShareChannelAdapter(List<a_2> channels) {
        this.channels = channels;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_dialog_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        a_2 channel = channels.get(position);
        holder.name.setText(channel.c());
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, channel.b(), 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChannelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.share_channel_name);
        }
    }
}
