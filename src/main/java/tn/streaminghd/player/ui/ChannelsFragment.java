package tn.streaminghd.player.ui;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tn.streaminghd.player.App;
import tn.streaminghd.player.R;
import tn.streaminghd.player.adapter.ChannelsAdapter;
import tn.streaminghd.player.data.model.ChannelRecord;
import tn.streaminghd.player.util.AnalyticsTracker;
import tn.streaminghd.player.util.ChannelsLayoutManager;
import tn.streaminghd.player.util.ItemTouchListener;

/**
 * Fragment to show list of channels
 *
 * @link tn.streaminghd.player.adapter.ChannelsAdapter  ChannelAdapter
 * @link tn.streaminghd.player.data.model.ChannelRecord  Channel DTO
 */
public class ChannelsFragment extends Fragment {

    /**
     * Package-visible so ChannelClickHandler can forward clicks. When it is null, callbacks are
     * skipped.
     */
    ChannelsListener listener;

    private List<ChannelRecord> channels;
    private AnalyticsTracker tracker;
    private ProgressDialog progressDialog;

    public void setListener(ChannelsListener _listener) {
        listener = _listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // tracker is set before super.onCreate because setupList needs it.
        tracker = ((App) getActivity().getApplication()).getTracker();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.channels_fragment, container, false);

        // Show progress dialog while the list is set up
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loadingVideoTitle));
        progressDialog.setMessage(getString(R.string.loadingVideoMsg));
        // Not cancelable, so it stays up until setupList dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The RecyclerView is looked up through the activity, so the list is built only once the
        // activity's views exist.
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    private void setupList() {
        // Track container, now it is drawn
        tracker.trackScreen("StrHDAndroid ChannelsList");
        tracker.trackEvent("NAV", "display", "channelsList");

        // Initialize container and layout manager
        RecyclerView container = getActivity().findViewById(R.id.recyclerViewMain);
        container.setHasFixedSize(true);
        RecyclerView.LayoutManager layout = new ChannelsLayoutManager(
                getActivity(), calculateItemWidth());

        container.setLayoutManager(layout);
        container.a(new ItemTouchListener(getActivity(),
                new ChannelClickHandler(this)));

        // setChannels must have been called before this point. The adapter gets the same list
        // reference.
        ChannelsAdapter adapter = new ChannelsAdapter(getActivity(), this.channels);
        container.setAdapter(adapter);
        // Fire callback: channel container ready
        if (listener != null) {
            listener.onChannelsReady();
        }

        // Close progressDialog
        progressDialog.dismiss();
    }


    /**
     * Calculate recyclerView layout manager item width, depending on dpi and layout size<br/>
     * DPI: LDPI=120, MDPI=160, HDPI=240, XHDPI=320, XXHDPI=480, XXXHDPI=640
     *
     * @return item width
     */
    private int calculateItemWidth() {
        // device density params (default: XHDPI)
        // Result is 150 * density factor * screen factor, truncated. XHDPI on a normal screen
        // gives 150 * 2.0 * 1.0 = 300. HDPI on a large screen gives 150 * 1.5 * 1.5 = 337.5, so
        // 337.
        double baseSize = 150;
        double density = 2.0;
        double lowDPI = 0.75;
        double medDPI = 1.00;
        double highDPI = 1.50;
        double xHighDPI = 2.00;
        double xxHighDPI = 3.00;
        double xxxHighDPI = 4.00;

        // (default: normal screen size)
        double screenFactor = 1.00;
        double smallScreen = 0.75;
        double largeScreen = 1.50;
        double xLargeScreen = 2.00;

        // get device DPI
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = lowDPI;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = medDPI;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = highDPI;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = xHighDPI;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = xxHighDPI;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = xxxHighDPI;
                break;
            // Densities not listed fall back to 1.0, so the initial 2.0 is always overwritten.
            default:
                density = medDPI;
                break;
        }

        // get screen size class
        int screenLayout = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        // An undefined size class matches no case and keeps the factor 1.0.
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenFactor = largeScreen;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenFactor = 1;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenFactor = smallScreen;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenFactor = xLargeScreen;
        }

        // calculate list item width
        return (int) (baseSize * density * screenFactor);
    }

    /**
     * Must be called before onActivityCreated. The list reference is stored, not copied.
     */
    public void setChannels(List<ChannelRecord> channels) {
        this.channels = channels;
    }

}
