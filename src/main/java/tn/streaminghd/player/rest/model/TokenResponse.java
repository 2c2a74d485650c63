/*
 * Holds the token string parsed from the server's /token answer.
 */
package tn.streaminghd.player.rest.model;

public class TokenResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
