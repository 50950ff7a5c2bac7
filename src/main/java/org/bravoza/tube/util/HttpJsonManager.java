/*
 * Keeps one Retrofit client with a Gson converter per base URL, created on first request and
 * reused after that.
 */
package org.bravoza.tube.util;

import java.util.HashMap;
import java.util.Map;

import org.bravoza.tube.xuefeng.Global;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A JSON client on one server, one per server. */
public final class HttpJsonManager {
    private static final Map<String, HttpJsonManager> INSTANCES = new HashMap<>();
    private final Retrofit retrofit;

    private HttpJsonManager(String server) {
        // Retrofit rejects a base URL that does not end in a slash, so server values must end with
        // one.
        retrofit = new Retrofit.Builder().baseUrl(server).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** A client on the current server. */
    public static HttpJsonManager getInstance() {
        // Reads Global.curServer on every call, so changing that field moves later callers to
        // another client.
        return getInstance(Global.getInstance().curServer);
    }

    public static synchronized HttpJsonManager getInstance(String server) {
        return INSTANCES.computeIfAbsent(server, HttpJsonManager::new);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
