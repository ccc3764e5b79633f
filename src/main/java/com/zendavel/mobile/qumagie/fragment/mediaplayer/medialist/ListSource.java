/*
 * Integer codes for where a media play list comes from, held in an annotation kept only in source.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ListSource {
    int NONE = -1;
    int NAS_PAGE = 0;
    int DEVICES_LOCAL_FILE = 1;
    int MULTI_ZONE = 2;
    int FROM_OTHER_APP = 1024;
    int FROM_CHROMECAST_NOTIFICATION = 1025;
}
