package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user;

/** SKELETON */
public class qm_user_app_privilege {

}
