/*
 * RecyclerView adapter that lists addresses as one text row each and reports a tapped row's
 * address to a listener. setAddresses replaces the whole list and forces a full rebind; until a
 * list is set the item count is zero. Each view holder is its own row's click handler and looks
 * its address up by layout position, so the list read at click time is whatever was last set.
 */
package com.tuya.smart.map.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

import unnamed.R;

public class AddressAdapter extends RecyclerView.Adapter {
    private AddressItemClickListener itemClickListener;
    /**
     * Null until setAddresses is called; getItemCount treats null as empty, so nothing is bound
     * before then.
     */
    private List<TuyaLatLonAddress> addresses;

    public AddressAdapter(AddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindAddress((AddressViewHolder) viewHolder, position);
    }

    public AddressViewHolder inflateViewHolder(ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_map, parent, false);
        return new AddressViewHolder(itemView);
    }

    public void bindAddress(AddressViewHolder addressViewHolder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the list is non-null here.
        TuyaLatLonAddress address = this.addresses.get(position);
        addressViewHolder.addressText.setText(address.getAddress());
    }

    @Override
    public int getItemCount() {
        return addresses != null ? this.addresses.size() : 0;
    }

    public void setAddresses(List<TuyaLatLonAddress> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    public interface AddressItemClickListener {
        void onAddressClicked(TuyaLatLonAddress address);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView addressText;

        AddressViewHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.tv_addreess);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int position = getLayoutPosition();
            // Layout position is -1 (RecyclerView.NO_POSITION) while the row is detached or being
            // laid out, so such clicks are dropped.
            if (null != itemClickListener && position >= 0) {
                itemClickListener.onAddressClicked(addresses.get(position));
            }

        }
    }
}
