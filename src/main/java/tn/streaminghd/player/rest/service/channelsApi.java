/*
 * Declares the two GET calls that Retrofit turns into HTTP requests; each returns at once and
 * hands its parsed answer or error to the callback.
 */
package tn.streaminghd.player.rest.service;

import retrofit.Callback;
import retrofit.http.GET;

import tn.streaminghd.player.rest.model.ChannelsResponse;
import tn.streaminghd.player.rest.model.TokenResponse;

public interface channelsApi {

    @GET("/token")
    void getToken(Callback<TokenResponse> callback);

    @GET("/channels")
    void getChannels(Callback<ChannelsResponse> callback);
}
