package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only; these are plain int filters for which tasks a list query returns.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ListType {
    int UNCOMPLETED = 0;
    int COMPLETE = 1;
    int ALL = 2;
}
