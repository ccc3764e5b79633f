/*
 * String kinds of photo stack; SOURCE retention means lint checks annotated String values and the
 * annotation is gone at runtime.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.util;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({StackType.BURST,StackType.TIME_LAPSE,StackType.SIMILAR})
@Retention(RetentionPolicy.SOURCE)
public @interface StackType {
    String BURST = "burst";
    String TIME_LAPSE = "timelapse";
    String SIMILAR = "similiar";
}
