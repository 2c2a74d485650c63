/*
 * Covers MainActivity's options menu (share, about, settings, rate) and the launch conditions of
 * RatingDialog's prompt. start builds a MainActivity. ratingPrompt finds a showing dialog titled
 * rate_title. click presses an AlertDialog button and drains the main looper. backdate pushes a
 * time stored in the "ratingDialog" preferences back by whole days, so the day-based conditions
 * can be met without waiting. The last test drives one RatingDialog through Later, Cancel and Rate
 * in order, each answer changing whether later calls to showIfNeeded show anything.
 */
package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.eg;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tn.streaminghd.player.R;
import tn.streaminghd.player.util.RatingDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Milliseconds in a day. The long literal makes days * DAY a long product, so 25 days
     * (2,160,000,000 ms) does not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog ratingPrompt(Activity activity) {
        // Scans every shown dialog rather than only the latest, since another dialog, such as the
        // Google Play services notice, can come after the prompt. A dismissed prompt no longer
        // counts because isShowing is checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activity.getString(R.string.rate_title).equals(shadowOf(dialog).getTitle())) {
                return dialog;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, int button) {
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        // Idling the main looper lets the click's effects, such as dismissal or a started
        // activity, finish before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void backdate(Activity activity, String key, int days) {
        SharedPreferences counts = activity.getSharedPreferences("ratingDialog", Activity.MODE_PRIVATE);
        // Subtracts from the stored value. A missing key reads as 0, so callers backdate keys that
        // the dialog has already written, such as firstLaunch after a first start.
        counts.edit().putLong(key, counts.getLong(key, 0) - days * DAY).commit();
    }

    @Test
    public void shareHoldsTheStoreLink() {
        MainActivity activity = start();
        // The PopupMenu only supplies a real Menu for onCreateOptionsMenu, which the test calls by
        // hand.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.containerMain)).getMenu();
        activity.onCreateOptionsMenu(menu);
        // The item's action view is eg's Share button, which opens a chooser around the intent the
        // activity gave it.
        eg share = (eg) menu.findItem(R.id.menu_item_share).getActionProvider();
        share.onCreateActionView().performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=tn.streaminghd.player",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheVersionAndHidesTheLegalText() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Dialog about = ShadowDialog.getLatestDialog();

        TextView info = about.findViewById(R.id.info_text);
        assertTrue(info.getText().toString().contains("Version 1.0.4"));
        assertTrue(info.getUrls().length > 0);
        TextView legal = about.findViewById(R.id.legal_text);
        // The legal text is filled in but hidden, as the next line checks.
        assertEquals(View.GONE, legal.getVisibility());
        assertFalse(legal.getText().toString().isEmpty());
    }

    @Test
    public void settingsAndRateInTheMenu() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(StrHDPreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // No prompt shows after a first launch, so the prompt found after the click comes from the
        // Rate item.
        assertEquals(null, ratingPrompt(activity));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertTrue(ratingPrompt(activity) != null);
    }

    @Test
    public void thePromptWaitsForFiveLaunchesOverADay() {
        // The first start records firstLaunch, and backdating it by a day meets the time
        // condition. Starts 2 to 4 then show nothing, and the fifth start shows the prompt.
        backdate(start(), "firstLaunch", 1);
        for (int launch = 2; launch <= 4; launch++) {
            assertEquals(null, ratingPrompt(start()));
        }
        assertTrue(ratingPrompt(start()) != null);
    }

    @Test
    public void laterWaitsForTheReminderWhileRateAndCancelEndThePrompts() {
        Activity context = Robolectric.buildActivity(StrHDPreferencesActivity.class).setup().get();
        RatingDialog prompt = new RatingDialog(context);
        prompt.setLaunchConditions(5, 1, 10, 2);
        prompt.setTitle(context.getString(R.string.rate_title));
        prompt.setRateText("Rate");
        prompt.setLaterText("Later");
        prompt.setCancelText("Cancel");
        // Five calls on the first day show nothing: the launches alone are not enough until
        // firstLaunch is a day old.
        for (int launch = 1; launch <= 5; launch++) {
            prompt.showIfNeeded();
        }
        assertEquals(null, ratingPrompt(context));
        backdate(context, "firstLaunch", 1);
        prompt.showIfNeeded();
        // Later (neutral) dismisses the prompt. The ten calls after it show nothing until
        // laterTime is pushed back two days.
        click(ratingPrompt(context), DialogInterface.BUTTON_NEUTRAL);

        for (int launch = 1; launch <= 10; launch++) {
            prompt.showIfNeeded();
            assertEquals(null, ratingPrompt(context));
        }
        backdate(context, "laterTime", 2);
        prompt.showIfNeeded();
        // Cancel (negative) stops the prompt: even with laterTime backdated again, the next call
        // shows nothing.
        click(ratingPrompt(context), DialogInterface.BUTTON_NEGATIVE);
        backdate(context, "laterTime", 2);
        prompt.showIfNeeded();
        assertEquals(null, ratingPrompt(context));

        // With the stored state cleared, show() brings the prompt up on its first call.
        context.getSharedPreferences("ratingDialog", Activity.MODE_PRIVATE).edit().clear().commit();
        prompt.show();
        click(ratingPrompt(context), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=tn.streaminghd.player",
                shadowOf(context).getNextStartedActivity().getData().toString());
        backdate(context, "firstLaunch", 1);
        // After Rate, the day condition and five more calls together still bring no prompt.
        for (int launch = 1; launch <= 5; launch++) {
            prompt.showIfNeeded();
        }
        assertEquals(null, ratingPrompt(context));
    }
}
