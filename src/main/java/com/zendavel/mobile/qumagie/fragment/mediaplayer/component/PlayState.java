package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values NONE..PAUSED run -1..5 in chained order; ERROR_OCCUR is set apart at 1024.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayState
{
    int NONE = -1;

    int PREPARED = NONE + 1;

    int PREPARING = PREPARED + 1;

    // for status forward when loading data from cloud
    int LOADING = PREPARING + 1;

    int PLAYING = LOADING + 1;

    // status provides from ImageChild / VideoChild
    int BUFFERING = PLAYING + 1;

    int PAUSED = BUFFERING + 1;


    int ERROR_OCCUR = 1024;
}
