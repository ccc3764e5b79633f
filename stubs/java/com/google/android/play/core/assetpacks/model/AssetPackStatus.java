// Stand-in for Play Asset Delivery's AssetPackStatus (com.google.android.play:asset-delivery, not
// served by any registry): the values the served Play Core 1.9.0 gives, and the confirmation state
// that later asset-delivery releases add.
package com.google.android.play.core.assetpacks.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AssetPackStatus {
    int UNKNOWN = 0;
    int PENDING = 1;
    int DOWNLOADING = 2;
    int TRANSFERRING = 3;
    int COMPLETED = 4;
    int FAILED = 5;
    int CANCELED = 6;
    int WAITING_FOR_WIFI = 7;
    int NOT_INSTALLED = 8;
    int REQUIRES_USER_CONFIRMATION = 9;
}
