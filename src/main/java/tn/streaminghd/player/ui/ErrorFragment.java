/*
 * Shows one error screen chosen by the ErrorType given through setErrorType. onCreateView inflates
 * the layout, and bindViews picks the title, message and picture for that type. The retry and
 * settings buttons report clicks to the ErrorListener through RetryClickListener and
 * ConfigClickListener, which read the package-visible listener field. The settings button is shown
 * only for GSM_AVAILABLE.
 */
package tn.streaminghd.player.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tn.streaminghd.player.R;
import tn.streaminghd.player.util.ErrorType;

/**
 * Fragment to show application errors
 */
public class ErrorFragment extends Fragment {

    /**
     * Package-visible so the click listener classes can read it at click time; a listener set
     * after the view exists is still used.
     */
    ErrorListener listener;

    /**
     * Must be set before the view is created: bindViews switches on it, and switching on a null
     * enum throws NullPointerException.
     */
    private ErrorType errorType;

    public void setListener(ErrorListener _listener) {
        this.listener = _listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.error_fragment, container, false);
        bindViews(rootView);
        return rootView;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    /**
     * Populate error fragment layout, description text and optional settings button
     * (for GSM available warning)
     *
     * @param view error fragment view
     */
    private void bindViews(View view) {
        // Bind views
        TextView label = view.findViewById(R.id.errorLabel);
        TextView header = view.findViewById(R.id.errorHeader);
        TextView description = view.findViewById(R.id.errorBody);
        ImageView picture = view.findViewById(R.id.errorPic);
        TextView retry = view.findViewById(R.id.errorBtn);
        TextView settings = view.findViewById(R.id.configBtn);

        retry.setOnClickListener(new RetryClickListener(this));
        settings.setOnClickListener(new ConfigClickListener(this));
        // Hidden by default; only the GSM_AVAILABLE case below makes it visible again.
        settings.setVisibility(View.GONE);

        // Set text
        switch (errorType) {

            // An empty server response and an unreachable server share the same texts and picture.
            case SERVER_RESPONSE_EMPTY:
            case SERVER_NOT_REACHABLE:
                header.setText(R.string.serverErrorTitle);
                description.setText(R.string.serverErrorMsg);
                picture.setBackgroundResource(R.drawable.server_off);
                break;
            case NO_NETWORK_CONNECTION:
                header.setText(R.string.networkErrorTitle);
                description.setText(R.string.networkErrorMsg);
                picture.setBackgroundResource(R.drawable.wifi);
                break;
            case GSM_AVAILABLE:
                header.setText(R.string.gsmErrorTitle);
                description.setText(R.string.gsmErrorMsg);
                picture.setBackgroundResource(R.drawable.wifi);
                settings.setVisibility(View.VISIBLE);
                break;
            case CHANNEL_UNAVAILABLE:
                header.setText(R.string.channelErrorTitle);
                description.setText(R.string.channelErrorMsg);
                picture.setBackgroundResource(R.drawable.server_network_off);
                break;
            case UNKNOWN_ERROR:
            // UNKNOWN_ERROR and any type without its own case fall through to the generic texts.
            default:
                header.setText(R.string.unknownErrorTitle);
                description.setText(R.string.unknownErrorMsg);
                picture.setBackgroundResource(R.drawable.android);
        }

        // Also shows the raw type string, whatever case was chosen above.
        label.setText(errorType.toString());
    }
}
