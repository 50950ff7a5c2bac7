package org.bravoza.tube.local.channel;

/** A channel: its title and its feed's menu path. */
public class ChannelData {
    /**
     * The url goes into Global.curDrawMenu, so it needs its trailing slash.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
