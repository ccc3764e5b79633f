/*
 * Source-only int constants naming five kinds of list update. Callers pass them as plain ints
 * because the annotation is dropped at compile time.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ListState
{
    int EmptyList = 0;
    int NewList = 1;
    int UpdateList = 2;
    int UpdateListForceLayoutRefresh = 3;
    int UpdateListForStackCover = 4;
}
