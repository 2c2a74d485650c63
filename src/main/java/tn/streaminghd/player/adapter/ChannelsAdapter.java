/*
 * Feeds a RecyclerView one inflated channel_item per ChannelRecord, setting the label text and
 * loading the image with Picasso. The list is held by reference, not copied, so changes to it show
 * only after the caller notifies the adapter; item count and binding both read it by position.
 */
package tn.streaminghd.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tn.streaminghd.player.R;
import tn.streaminghd.player.data.model.ChannelRecord;

/**
 * One grid item per channel: its image and its label.
 */
public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelHolder> {

    private final Context context;
    private final List<ChannelRecord> channels;

    public ChannelsAdapter(Context context, List<ChannelRecord> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        return new ChannelHolder(item);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        // Position comes from the RecyclerView and must be below channels.size(); a recycled view
        // gets this row's label and a new image request.
        ChannelRecord channel = channels.get(position);
        holder.label.setText(channel.getLabel());
        Picasso.with(context).load(channel.getImg()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Finds the two child views once at creation, so binding does not search the item layout
     * again.
     */
    static class ChannelHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView label;

        ChannelHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.channelImage);
            label = itemView.findViewById(R.id.channelLabel);
        }
    }
}
