/*
 * Receives the asynchronous reply to the channel request that MainActivity.loadChannelsFromServer
 * makes, and turns it into stored channels and a shown list or into an error screen. On success it
 * writes every returned channel into the activity's channelStore and reloads activity.channels
 * from that store. It then saves today's day of month under updatePrefs, so that later startups
 * skip the download until the day changes.
 */
package tn.streaminghd.player.activity;

import android.content.SharedPreferences;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import tn.streaminghd.player.rest.model.Channel;
import tn.streaminghd.player.rest.model.ChannelsResponse;
import tn.streaminghd.player.util.ErrorType;

class ChannelsCallback implements Callback<ChannelsResponse> {

    final MainActivity activity;

    ChannelsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ChannelsResponse channels, Response response) {
        handleChannels(channels, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Any Retrofit failure, transport or HTTP, is reported as SERVER_NOT_REACHABLE.
        activity.handleError(ErrorType.SERVER_NOT_REACHABLE);
    }

    public void handleChannels(ChannelsResponse response, Response apiResponse) {
        List<Channel> channels = response.getEmbedded().getChannel();

        int size = channels.size();
        // An empty list counts as an error and leaves updatePrefs unchanged. The store was cleared
        // before the request, so the next startup downloads again.
        if (size == 0) {
            activity.handleError(ErrorType.SERVER_RESPONSE_EMPTY);
        } else {
            for (int i = 0; i < size; i++) {
                Channel channel = channels.get(i);
                activity.channelStore.insert(channel);
            }
            // Reading back from the store gives the fragments the stored record form rather than
            // the response objects.
            activity.channels = activity.channelStore.getAll();
            activity.showChannelList();

            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("updatePrefs", Integer.toString(activity.today));
            editor.apply();
        }
    }
}
