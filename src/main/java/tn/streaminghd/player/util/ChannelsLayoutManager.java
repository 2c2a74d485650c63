/*
 * Works out the column count as total width divided by item width, rounded down: 1080 over 300
 * gives 3, and 200 over 300 gives 0, which is raised to 1. itemWidth must be positive.
 */
package tn.streaminghd.player.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A grid with as many columns of the given item width as fit, at least one.
 */
public class ChannelsLayoutManager extends RecyclerView.LayoutManager {

    private final int itemWidth;

    public ChannelsLayoutManager(Context context, int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getSpanCount(int totalWidth) {
        return Math.max(1, totalWidth / itemWidth);
    }
}
