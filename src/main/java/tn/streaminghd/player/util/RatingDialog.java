/*
 * Keeps its counters in the private preferences file ratingDialog, apart from the app's default
 * preferences. Callers set the texts and launch conditions, then call showIfNeeded once per
 * launch; show builds an AlertDialog whose three buttons write either the reminder keys or the
 * done flag that later checks read.
 */
package tn.streaminghd.player.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The prompt to rate the app. It counts launches in its own preferences and shows itself once
 * the launch conditions are met; "later" starts the reminder conditions, "rate" and "cancel" end
 * the prompts.
 */
public class RatingDialog {

    /**
     * One day in milliseconds, held as a long so that remindDays * DAY is computed in long
     * arithmetic and a large day count does not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Context context;
    private final SharedPreferences preferences;
    private String title;
    private String message;
    private String rateText;
    private String laterText;
    private String cancelText;
    private int launches;
    private int days;
    private int remindLaunches;
    /**
     * All four conditions stay 0 until setLaunchConditions runs, and zero thresholds make the
     * first showIfNeeded call show the prompt.
     */
    private int remindDays;

    public RatingDialog(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ratingDialog", Context.MODE_PRIVATE);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public void setLaterText(String laterText) {
        this.laterText = laterText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setLaunchConditions(int launches, int days, int remindLaunches, int remindDays) {
        this.launches = launches;
        this.days = days;
        this.remindLaunches = remindLaunches;
        this.remindDays = remindDays;
    }

    /**
     * Counts this launch and shows the prompt when its conditions are met.
     */
    public void showIfNeeded() {
        long now = System.currentTimeMillis();
        int count = preferences.getInt("launches", 0) + 1;
        long firstLaunch = preferences.getLong("firstLaunch", now);
        // The launch is counted and the first launch time kept even after the prompt has ended, so
        // the counter reflects every call.
        preferences.edit().putInt("launches", count).putLong("firstLaunch", firstLaunch).apply();

        if (preferences.getBoolean("done", false)) {
            return;
        }
        boolean due;
        if (preferences.contains("laterLaunch")) {
            due = count - preferences.getInt("laterLaunch", 0) >= remindLaunches
                    && now - preferences.getLong("laterTime", 0) >= remindDays * DAY;
        } else {
            // With launches 5 and days 3, the fifth call on day 4 shows the prompt, while a fifth
            // call on day 2 waits for a later call after day 3. After later, counting starts from
            // the stored launch: with laterLaunch 7 and remindLaunches 2, launch 9 qualifies.
            due = count >= launches && now - firstLaunch >= days * DAY;
        }
        if (due) {
            show();
        }
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(rateText, (dialog, which) -> {
                    end();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton(laterText, (dialog, which) -> preferences.edit()
                        .putInt("laterLaunch", preferences.getInt("launches", 0))
                        .putLong("laterTime", System.currentTimeMillis())
                        .apply())
                .setNegativeButton(cancelText, (dialog, which) -> end())
                .show();
    }

    private void end() {
        preferences.edit().putBoolean("done", true).apply();
    }
}
