/*
 * Holds one channel as Gson parses it from the server's JSON; fields are filled by field name and
 * read back only through getters. adId is a Long, so it stays null when the JSON lacks it.
 */
package tn.streaminghd.player.rest.model;

public class Channel {

    private String label;
    private String cmd;
    private Long adId;
    private String rtmp;
    private String link;
    private String img;
    private String updatedAt;

    public String getLabel() {
        return label;
    }

    public String getCmd() {
        return cmd;
    }

    public Long getAdId() {
        return adId;
    }

    public String getRtmp() {
        return rtmp;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
