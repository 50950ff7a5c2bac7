/*
 * An immutable url and title pair; LocalPlaylistManager stores each one as a new streams row.
 */
package org.bravoza.tube.database.stream.model;

/** A stream: its url and title. */
public class StreamEntity {
    private final String url;
    private final String title;

    public StreamEntity(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
