/*
 * Gson target for a menu's feed.json: pageInfo carries paging and version settings, and items
 * carries the entries. Missing JSON keys leave ints at 0 and objects null, so a body holding only
 * a pageInfo with versionCode 1 gives getItems() null and getColumns() 0.
 */
package org.bravoza.tube.fragments;

import java.util.List;

/** A feed: its page info and its items. */
public class RecomResultBean {
    private PageInfo pageInfo;
    private List<RecomBean> items;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<RecomBean> getItems() {
        return items;
    }

    public void setItems(List<RecomBean> items) {
        this.items = items;
    }

    public static class PageInfo {
        private int versionCode;
        private int resultsPerPage;
        private String newMarketUrl;
        private int randomTake;
        private int columns;

        public int getVersionCode() {
            return versionCode;
        }

        public int getResultsPerPage() {
            return resultsPerPage;
        }

        public String getNewMarketUrl() {
            return newMarketUrl;
        }

        public int getRandomTake() {
            return randomTake;
        }

        public int getColumns() {
            return columns;
        }
    }
}
