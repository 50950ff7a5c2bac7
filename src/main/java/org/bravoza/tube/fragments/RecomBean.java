/*
 * A feed entry filled from JSON by Gson through its field names; allowed and blocked have no
 * setters, so only that parse sets them. getUrl appends the id to a fixed watch-page prefix, so a
 * null id yields the text null there.
 */
package org.bravoza.tube.fragments;

/** A feed item: a video, or a category when it has a child path. */
public class RecomBean {
    private String id;
    private String title;
    private String[] allowed;
    private String[] blocked;
    private String childPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getAllowed() {
        return allowed;
    }

    public String[] getBlocked() {
        return blocked;
    }

    public String getChildPath() {
        return childPath;
    }

    public String getUrl() {
        return "https://www.youtube.com/watch?v=" + id;
    }
}
