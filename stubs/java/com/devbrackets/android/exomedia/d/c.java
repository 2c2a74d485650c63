/*
 * Stand-in for ExoMedia's playback listener (obfuscated as com.devbrackets.android.exomedia.d.c).
 */
package com.devbrackets.android.exomedia.d;

public interface c {

    /** An error of the player. */
    void a(Exception exception);

    /** A change of state: 4 is ready. */
    void a(boolean playWhenReady, int playbackState);

    /** The video's size. */
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
