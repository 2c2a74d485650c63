/*
 * Records where a finger goes down and, when it lifts, classifies the move as a tap or a swipe,
 * then calls one empty hook that subclasses override.
 */
package tn.streaminghd.player.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener that reports a tap, or a swipe by its main direction.
 */
public class GestureListener implements View.OnTouchListener {

    /**
     * The system's scaled touch slop in pixels; a move shorter than this on both axes counts as a
     * tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public GestureListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // With a slop of 8, dx 3 and dy -5 is a tap and dx -40 with dy 10 is a left swipe;
                // equal lengths such as 20 and 20 fall to the vertical branch, here a downward
                // swipe, since screen y grows downward.
                if (Math.max(Math.abs(dx), Math.abs(dy)) < touchSlop) {
                    onTap();
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        onSwipeLeft();
                    } else {
                        onSwipeRight();
                    }
                } else if (dy < 0) {
                    onSwipeUp();
                } else {
                    onSwipeDown();
                }
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, makes the view keep sending this
        // gesture's later events, so ACTION_UP arrives.
        return true;
    }

    public void onTap() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
