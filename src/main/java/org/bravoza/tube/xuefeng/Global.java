/*
 * One eagerly built, mutable instance shared by the whole process, whose public fields any code
 * may reassign.
 */
package org.bravoza.tube.xuefeng;

import java.util.Locale;

/** The app's shared state: the feed servers, the menu shown and the feed history. */
public final class Global {
    private static final Global INSTANCE = new Global();

    public String mainServer = "http://localhost:8080/";
    public String bakServer = "http://localhost:8081/";
    public String thirdServer = "http://localhost:8082/";
    /**
     * Copied at construction: reassigning mainServer later does not change curServer, which is why
     * tests set both.
     */
    public String curServer = mainServer;
    public String curDrawMenu = "home/";
    public String countryCode = Locale.getDefault().getCountry();
    public ConfigEntity configEntity = new ConfigEntity();
    public RecomResultObject recomResultObject = new RecomResultObject();

    private Global() {
    }

    public static Global getInstance() {
        return INSTANCE;
    }
}
