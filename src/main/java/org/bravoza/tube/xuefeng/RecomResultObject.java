package org.bravoza.tube.xuefeng;

import java.util.ArrayList;
import java.util.List;

import org.bravoza.tube.fragments.RecomResultBean;

/** The history of the feed last shown: its items and its page info. */
public final class RecomResultObject {
    /**
     * Callers get this live list and change it in place; it is never replaced.
     */
    private final List<Object> items = new ArrayList<>();
    private RecomResultBean.PageInfo pageInfo;

    public List<Object> getItems() {
        return items;
    }

    public void setPageInfo(RecomResultBean.PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
