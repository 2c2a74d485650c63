/*
 * Mutable holder for one row of the channels table, filled through its setters by
 * ChannelDao.readChannel. Label, link and image have getters; PlayerFragment reads the label and
 * the link, and replaces the link's placeholder with the secure token.
 */
package tn.streaminghd.player.data.model;

/**
 * @link tn.streaminghd.player.data.ChannelDao  ChannelDao<br/>
 */
public class ChannelRecord {

    /**
     * Boxed Long, so the id can be null until ChannelDao sets it from the _id column.
     */
    private Long id;
    private String label;
    private String cmd;
    private Long adId;
    private String rtmp;
    private String link;
    private String img;

    /**
     * Holds the channel_insert column value.
     */
    private String updatedAt;

    public ChannelRecord() {
    }

    /**
     * @param id Database channel id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return Channel title
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return secure token url
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @return Channel image url
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
