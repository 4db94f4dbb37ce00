package com.meituan.retail.c.android.ui.shippingaddress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.resources.AppResourceIds;

import java.util.List;

/** The addresses around the map's pin: name and detail per row; a tap reports the row. */
public class NearbyAddressAdapter extends RecyclerView.Adapter<NearbyAddressAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<Address> addresses;
    private OnItemClickListener listener;

    public NearbyAddressAdapter(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(AppResourceIds.layout.item_nearby_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Address address = addresses.get(position);
        holder.name.setText(address.name);
        holder.detail.setText(address.detailName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(AppResourceIds.id.tv_nearby_address_name);
            detail = (TextView) view.findViewById(AppResourceIds.id.tv_nearby_address_detail);
        }
    }
}
