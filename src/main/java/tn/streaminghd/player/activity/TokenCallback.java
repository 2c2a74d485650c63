/*
 * Handles the asynchronous reply to MainActivity's token request. It stores the token on the
 * activity and treats an empty token as an empty server response. When built with startOnSuccess
 * true, it calls startup, so channels load only once a token exists. Any failure becomes
 * SERVER_NOT_REACHABLE.
 */
package tn.streaminghd.player.activity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import tn.streaminghd.player.rest.model.TokenResponse;
import tn.streaminghd.player.util.ErrorType;

class TokenCallback implements Callback<TokenResponse> {

    final MainActivity activity;
    final boolean startOnSuccess;

    TokenCallback(MainActivity activity, boolean startOnSuccess) {
        this.activity = activity;
        this.startOnSuccess=startOnSuccess;
    }

    @Override
    public void success(TokenResponse token, Response response) {
        handleToken(token, response);
    }

    @Override
    public void failure(RetrofitError error) {
        activity.handleError(ErrorType.SERVER_NOT_REACHABLE);
    }

    public void handleToken(TokenResponse token, Response response) {
        activity.token = token.getToken();
        if (activity.token.length()==0) {
            activity.handleError(ErrorType.SERVER_RESPONSE_EMPTY);
        } else if (startOnSuccess) {
            activity.startup();
        }
    }
}
