/*
 * Gson maps the _embedded key onto embedded through the annotation, and the inner channel array by
 * field name. Either getter returns null when its key is absent.
 */
package tn.streaminghd.player.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The channel list as the server sends it: {"_embedded": {"channel": [...]}}.
 */
public class ChannelsResponse {

    @SerializedName("_embedded")
    private Embedded embedded;

    public Embedded getEmbedded() {
        return embedded;
    }

    public static class Embedded {

        private List<Channel> channel;

        public List<Channel> getChannel() {
            return channel;
        }
    }
}
