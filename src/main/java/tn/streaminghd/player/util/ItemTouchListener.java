/*
 * Feeds each touch to a GestureDetector whose single-tap hook returns true, so onTouchEvent
 * reports true only on the lift that ends a tap; it then maps the touch point to an item and calls
 * the listener.
 */
package tn.streaminghd.player.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a grid item into onItemClick with that item's view and position.
 */
public class ItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final ItemClickListener listener;
    private final GestureDetector detector;

    public ItemTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        int position = view.pointToPosition((int) event.getX(), (int) event.getY());
        if (detector.onTouchEvent(event) && position != RecyclerView.INVALID_POSITION) {
            // Child views cover only the visible items, so the index is the position minus the
            // first visible one: position 10 with 8 first visible gives child 2.
            View child = view.getChildAt(position - view.getFirstVisiblePosition());
            listener.onItemClick(child, position);
            // Returning true intercepts the event, so the grid does not also handle this tap.
            return true;
        }
        return false;
    }
}
