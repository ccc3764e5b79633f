package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.pn;

/** SKELETON */
public class qm_push_notification_response {

}
