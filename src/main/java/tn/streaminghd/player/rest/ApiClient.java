/*
 * Builds a new Retrofit RestAdapter on every getService call and reads the endpoint from the
 * api_url resource each time. It relies on App.getInstance, so it must run after the application's
 * onCreate.
 */
package tn.streaminghd.player.rest;

import retrofit.RestAdapter;

import tn.streaminghd.player.App;
import tn.streaminghd.player.R;
import tn.streaminghd.player.rest.service.channelsApi;

/**
 * The API client on the server named by the string resource api_url.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static channelsApi getService() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(App.getInstance().getString(R.string.api_url))
                .build();
        return adapter.create(channelsApi.class);
    }
}
