/*
 * Runs the API server from stubs/server/ApiServer.java as a separate java process on port 8080,
 * one at a time through a static handle, and offers helpers that drive Robolectric's main looper.
 * startServer stops any previous process first and returns only once the port accepts connections.
 * waitFor, touch and the screen checks read the activity after idling the looper, where network
 * answers are delivered.
 */
package tn.streaminghd.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import tn.streaminghd.player.rest.model.Channel;
import tn.streaminghd.player.rest.model.ChannelsResponse;

/** The API server stand-in in its own process, and waiting for the app's main looper. */
public final class TestSupport {

    /**
     * Resolved once from the working directory when the class loads; every server path and
     * channels.json read is relative to it.
     */
    private static final Path ROOT = Paths.get("").toAbsolutePath();
    private static Process server;

    private TestSupport() {
    }

    /** Stops the server stand-in after each test; with startFirst, starts it before each test. */
    public static TestRule server(boolean startFirst) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                if (startFirst) {
                    startServer();
                }
            }

            @Override
            protected void after() {
                try {
                    stopServer();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
    }

    /** Starts the server stand-in on port 8080 with stubs/server/channels.json. */
    public static void startServer() throws Exception {
        startServer(ROOT);
    }

    /** Starts the server stand-in with the given channel list in place of channels.json. */
    public static void startServer(String channelsJson) throws Exception {
        // A temporary working directory gets its own stubs/server/channels.json, so the same
        // server source reads this JSON instead of the project's file.
        Path dir = Files.createTempDirectory("api");
        Files.createDirectories(dir.resolve("stubs/server"));
        Files.write(dir.resolve("stubs/server/channels.json"), channelsJson.getBytes("UTF-8"));
        startServer(dir);
    }

    private static void startServer(Path workDir) throws Exception {
        stopServer();
        // Passing a .java file straight to the java launcher runs it in source-file mode; standard
        // output is discarded, while errors go to the test's own stderr.
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                ROOT.resolve("stubs/server/ApiServer.java").toString(), "8080")
                .directory(workDir.toFile()).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Polls every 100 ms for up to 30 seconds; if the process has already exited, startServer
        // fails at once instead of waiting the full time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 8080)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end || !server.isAlive()) {
                    throw new IllegalStateException("API server stand-in did not start", e);
                }
                Thread.sleep(100);
            }
        }
    }

    public static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waiting for the process to exit after destroy frees port 8080 before the next start
            // binds it.
            server.waitFor();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (the API's answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds; each round runs all due main-looper tasks, then sleeps 20 ms
        // so background HTTP threads can finish and post their results.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs any work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the activity shows the screen with this fragment tag. */
    public static boolean shows(Activity activity, String tag) {
        android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment counts as shown only if it is added, not hidden and has a view; an unknown
        // tag gives false.
        return fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null;
    }

    /** The channels of stubs/server/channels.json. */
    public static List<Channel> serverChannels() throws IOException {
        String json = new String(Files.readAllBytes(ROOT.resolve("stubs/server/channels.json")), "UTF-8");
        // Parses the same channels.json the default server serves, so the list keeps the file's
        // order.
        return new Gson().fromJson(json, ChannelsResponse.class).getEmbedded().getChannel();
    }

    /** A finger put down at (x, y) of the view and lifted dx, dy away. */
    public static void touch(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 100 ms after the press, at the moved point; with dx and dy both 0 the
        // app's listeners see a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The labels that the channel grid shows. */
    public static List<String> gridLabels(Activity activity) {
        GridView grid = activity.findViewById(R.id.recyclerViewMain);
        List<String> labels = new ArrayList<>();
        // Only laid-out children are read, and a grid that is not there gives an empty list, so
        // callers can poll this before the list appears.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            labels.add(((TextView) item.findViewById(R.id.channelLabel)).getText().toString());
        }
        return labels;
    }
}
