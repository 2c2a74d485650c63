/*
 * Stand-in for the support library's share action provider (obfuscated as
 * android.support.v7.widget.eg): its action view is a Share button that opens a chooser for the
 * intent set with a(Intent). The framework's ShareActionProvider can't run under Robolectric.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;
import android.widget.Button;

public class eg extends ActionProvider {

    private final Context context;
    private Intent shareIntent;

    public eg(Context context) {
        super(context);
        this.context = context;
    }

    /** Sets the intent to share. */
    public void a(Intent intent) {
        shareIntent = intent;
    }

    @Override
    public View onCreateActionView() {
        Button button = new Button(context);
        button.setText("Share");
        button.setOnClickListener(view -> {
            if (shareIntent != null) {
                // This stub opens a plain chooser on each click; the support provider shows its
                // own list of apps, ordered by share history.
                context.startActivity(Intent.createChooser(shareIntent, null));
            }
        });
        return button;
    }
}
