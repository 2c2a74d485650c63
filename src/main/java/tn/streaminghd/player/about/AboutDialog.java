/*
 * Shows the about dialog: it loads the about layout, fills one text view with a raw legal file,
 * which it then hides, and fills another with a raw info file rendered as HTML with its links made
 * clickable. Both files are read by readRawText through the context that the constructor stores.
 */
package tn.streaminghd.player.about;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import tn.streaminghd.player.R;

/**
 * Simple "About this application" dialog.
 */
public class AboutDialog extends Dialog {

    /**
     * Static, so every instance shares it and the latest constructor call sets it; readRawText
     * needs it set before onCreate runs.
     */
    private static Context context = null;

    public AboutDialog(Context context) {
        super(context);
        AboutDialog.context = context;
        setTitle(R.string.action_about);
    }

    /**
     * Read a text file from RAW without size limit.
     *
     * @param rawResId raw resource id
     * @return String, or null if reading fails
     */
    private static String readRawText(int rawResId) {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getResources().openRawResource(rawResId)));
        StringBuilder text = new StringBuilder();
        String line;
        try {
            // Lines are appended without line breaks, so any breaks in the shown text must come
            // from markup in the file itself.
            while ((line = reader.readLine()) != null) {
                // Replace the version line of the raw file
                if (line.equals("Version 1.0<br>")) {
                    text.append("Version 1.0.4<br>");
                } else {
                    text.append(line);
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // Nothing is left to release.
            }
        }
        return text.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        TextView legalText = findViewById(R.id.legal_text);
        legalText.setText(readRawText(R.raw.legal));
        legalText.setVisibility(View.GONE);

        TextView infoText = findViewById(R.id.info_text);
        infoText.setText(Html.fromHtml(readRawText(R.raw.info)));
        Linkify.addLinks(infoText, Linkify.ALL);
    }

}
