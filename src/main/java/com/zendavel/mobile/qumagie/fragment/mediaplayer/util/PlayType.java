/*
 * Integer kinds of playable item, 0 to 3; SOURCE retention means lint checks annotated ints and
 * nothing remains at runtime.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({PlayType.Photo,PlayType.None,PlayType.Video,PlayType.LivePhoto})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayType {
    int None = 0;
    int Photo = 1;
    int Video = 2;
    int LivePhoto = 3;
}
