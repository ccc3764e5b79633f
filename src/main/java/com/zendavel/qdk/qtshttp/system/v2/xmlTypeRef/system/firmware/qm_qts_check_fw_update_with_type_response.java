package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.firmware;

/** SKELETON */
public class qm_qts_check_fw_update_with_type_response {

}
