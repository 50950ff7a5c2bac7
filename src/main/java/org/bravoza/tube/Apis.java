package org.bravoza.tube;

import org.bravoza.tube.fragments.RecomResultBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Apis {
    /**
     * encoded keeps the menu's slashes, so "music/pop/" fetches "music/pop/feed.json".
     */
    @GET("channel.json")
    Call<Object> getChannel();

    /** The menu is a path such as "home/" or "music/pop/". */
    @GET("{menu}feed.json")
    Call<RecomResultBean> getFeed(@Path(value = "menu", encoded = true) String menu);
}
