/*
 * Stand-in for ExoMedia's video view, which no registry serves as a jar: the framework's VideoView,
 * with ExoMedia's obfuscated controls. It tells its playback listeners when it starts or pauses.
 */
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.d.c;

import java.util.ArrayList;
import java.util.List;

public class EMVideoView extends VideoView {

    /** The state ExoPlayer calls ready. */
    private static final int STATE_READY = 4;

    private final List<c> listeners = new ArrayList<>();

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a playback listener. */
    public void a(c listener) {
        listeners.add(listener);
    }

    /** Starts playback. */
    public void e() {
        start();
        notifyState(true);
    }

    /** Pauses playback. */
    public void f() {
        pause();
        notifyState(false);
    }

    /** Whether it is playing. */
    public boolean d() {
        return isPlaying();
    }

    /** Stops playback and releases the player. */
    public void c() {
        stopPlayback();
    }

    /**
     * Reports ready at once on each start or pause, and never errors or sizes; ExoMedia reports
     * states as they happen.
     */
    private void notifyState(boolean playWhenReady) {
        for (c listener : listeners) {
            listener.a(playWhenReady, STATE_READY);
        }
    }
}
