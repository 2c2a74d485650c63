/*
 * Builds MainActivity and runs it through its full lifecycle, then pumps the main looper until
 * channel labels appear or the error fragment shows. It prints either the error texts or the
 * labels and draws the whole window into a bitmap. It starts no server itself, so the result
 * depends on whether one is already listening.
 */
package tn.streaminghd.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tn.streaminghd.player.activity.MainActivity;

/**
 * Starts the app under Robolectric as the launcher does, prints what the screen shows and writes
 * a picture of it to target/screen.png. Not part of the test run: the start script runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TestSupport.waitFor throws an AssertionError after 15 seconds if neither screen appears.
        TestSupport.waitFor(() -> !TestSupport.gridLabels(activity).isEmpty() || TestSupport.shows(activity, "error"));

        if (TestSupport.shows(activity, "error")) {
            System.out.println("Error screen: " + ((TextView) activity.findViewById(R.id.errorHeader)).getText()
                    + " (" + ((TextView) activity.findViewById(R.id.errorLabel)).getText() + ")");
        } else {
            System.out.println("Channels: " + String.join(", ", TestSupport.gridLabels(activity)));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the native graphics mode is what gives
        // the drawing real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/screen.png");
    }
}
