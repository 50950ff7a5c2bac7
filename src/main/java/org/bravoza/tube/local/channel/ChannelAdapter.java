/*
 * Shows channel titles in rows built by RecomAdapter.createRow, so a tap passes the row's adapter
 * position to the listener, which must map it back to a ChannelData itself.
 */
package org.bravoza.tube.local.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.bravoza.tube.ListItemClickListener;
import org.bravoza.tube.fragments.RecomAdapter;

/** The channel rows: each shows its title, and a tap reports its position. */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ListItemClickListener listener;
    /**
     * The adapter owns this list: the constructor and setData copy the caller's elements in, so
     * later changes to the caller's list do not show until setData runs again.
     */
    private final List<ChannelData> data = new ArrayList<>();

    public ChannelAdapter(Context context, List<ChannelData> data, ListItemClickListener listener) {
        this.data.addAll(data);
        this.listener = listener;
    }

    public void setData(List<ChannelData> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecomAdapter.createRow(parent, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
