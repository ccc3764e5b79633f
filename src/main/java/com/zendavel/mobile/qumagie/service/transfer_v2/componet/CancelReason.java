/*
 * Source-retained int constants that give the reason a transfer was cancelled; the annotation
 * marks int parameters, such as the one cancel takes, that should hold one of these values.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CancelReason {
    int NONE = -1;
    int NOT_SPECIFIC = 0;
    int USER_CANCEL = 1;
    int NETWORK_CHANGE = 2;
    int NETWORK_POLICY_CHANGE = 3;
    int TASK_DELETED = 4;
    int TASK_DELETED_ON_UPLOAD_RULE = 5;
    int SERVICE_DESTROYED = 6;
    int LOGIN_STATE_CHANGE = 7;
}
