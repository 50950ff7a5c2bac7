package org.bravoza.tube.xuefeng;

/** The AES keys of the feed's encrypted ids and titles (16 characters each). */
public final class Common {
    /**
     * Each key is 16 characters, which makes a 16-byte AES-128 key.
     */
    public static final String idkey = "bzTubeFeedIdKey1";
    public static final String titlekey = "bzTubeTitleKey02";

    private Common() {
    }
}
