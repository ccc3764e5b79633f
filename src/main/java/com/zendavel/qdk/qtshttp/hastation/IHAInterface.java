/*
 * Declares the HA operations a client can run against a NAS. They read HA status, HA info, the
 * cluster layout and the HA package list, shut down or reboot the cluster, and start or poll an HA
 * firmware update. Every method except getCipNipInfo takes a cancel controller, so the caller can
 * abort a request in flight.
 */
package com.zendavel.qdk.qtshttp.hastation;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.HADefaultResponse;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.HAInfo;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.HAQpkg;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.ha_status;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.qm_qts_ha_cluster;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_get_firm_update_status_HA;

import java.util.List;

public interface IHAInterface {

    ha_status getHAStatus(QtsHttpCancelController qtsHttpCancelController);

    HAInfo getHaInfo(QtsHttpCancelController qtsHttpCancelController);

    qm_qts_ha_cluster getClusterInfo(QtsHttpCancelController qtsHttpCancelController);

    /**
     * Works on a cluster object fetched earlier by getClusterInfo; in HAStation it makes no
     * network call and returns -1, 0 or 1.
     */
    int getCipNipInfo(qm_qts_ha_cluster clusterinfo);

    HADefaultResponse shutdownCluster(QtsHttpCancelController qtsHttpCancelController);

    HADefaultResponse rebootCluster(QtsHttpCancelController qtsHttpCancelController);

    List<HAQpkg> getHaQpkgList(QtsHttpCancelController qtsHttpCancelController);

    boolean updateFirmwareWithTypeHA(int checkType, QtsHttpCancelController qtsHttpCancelController);

    qm_get_firm_update_status_HA getFirmUpdateStatusHA(QtsHttpCancelController qtsHttpCancelController);
}
