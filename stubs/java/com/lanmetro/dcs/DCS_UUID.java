// Stand-in for the data collection service (DCS) client library (the vendor's feedback and report
// service, a library that no registry serves): an id of the service, one for its stage and one for
// its production site.
package com.lanmetro.dcs;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class DCS_UUID implements Parcelable {
    private final String stage;
    private final String production;

    protected DCS_UUID(String stage, String production) {
        this.stage = stage;
        this.production = production;
    }

    public String getStage() {
        return stage;
    }

    public String getProduction() {
        return production;
    }

    /** The id for the site DCS_Api talks to. */
    public String getUUID() {
        return getProduction();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStage());
        dest.writeString(getProduction());
    }
}
