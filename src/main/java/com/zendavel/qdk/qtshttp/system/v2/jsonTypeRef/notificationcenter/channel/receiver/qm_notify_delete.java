/*
 * Binds a JSON body with a single id array. Its numbers are read into boxed Long values, so the
 * list holds null wherever the array contains null.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;

@JsonAutoDetect(fieldVisibility = ANY, getterVisibility = NONE, setterVisibility = NONE)
public class qm_notify_delete {
    public List<Long> id;
}
