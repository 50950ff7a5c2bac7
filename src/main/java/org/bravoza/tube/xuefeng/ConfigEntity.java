/*
 * Holds ad-unit identifiers and an ads switch. The three ids are write-only in this class, the
 * native id has a fixed default, and disableAds has no setter here, so a new instance reports
 * false.
 */
package org.bravoza.tube.xuefeng;

/** Ad settings. */
public final class ConfigEntity {
    private String admob_APP_ID;
    private String admob_Banner_List;
    private String admobInterID;
    private String nativeID = "ca-app-pub-0000000000000000/0000000003";
    private boolean disableAds;

    public void setAdmob_APP_ID(String admob_APP_ID) {
        this.admob_APP_ID = admob_APP_ID;
    }

    public void setAdmob_Banner_List(String admob_Banner_List) {
        this.admob_Banner_List = admob_Banner_List;
    }

    public void setAdmobInterID(String admobInterID) {
        this.admobInterID = admobInterID;
    }

    public String getNativeID() {
        return nativeID;
    }

    public boolean isDisableAds() {
        return disableAds;
    }
}
