package org.bravoza.tube.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.bravoza.tube.ListItemClickListener;

/** The feed's rows: each shows its item's title, and a tap reports its position. */
public class RecomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ListItemClickListener listener;
    private List<Object> data;

    public RecomAdapter(Context context, List<Object> data, ListItemClickListener listener) {
        // Copied so that later changes to the caller's list don't change the rows without a
        // notify.
        this.data = new ArrayList<>(data);
        this.listener = listener;
    }

    /** Keeps a copy, since the fragment goes on changing its own list; the grid is its layout manager's. */
    public void setData(List<Object> data, int columns) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        // This is the adapter's own copy; changing it needs notifyDataSetChanged.
        return data;
    }

    /** A row of one title whose tap calls the listener with the row's position. */
    public static RecyclerView.ViewHolder createRow(ViewGroup parent, ListItemClickListener listener) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // These are 32 raw pixels, not dp.
        row.setPadding(32, 32, 32, 32);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        // The position is read at tap time, so it follows moves; it is NO_POSITION (-1) if the row
        // was just removed.
        row.setOnClickListener(v -> listener.onItemClickListener(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items that aren't a RecomBean show as blank rows.
        Object item = data.get(position);
        ((TextView) holder.itemView).setText(item instanceof RecomBean ? ((RecomBean) item).getTitle() : null);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
