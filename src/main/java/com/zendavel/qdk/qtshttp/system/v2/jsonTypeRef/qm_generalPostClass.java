package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef;

import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.channel.qm_receiver;

import java.util.List;

/**
 * Bodies of requests that post a list under "data".
 */
public class qm_generalPostClass {

    /**
     * The notification receivers to store.
     */
    public static class qm_receiver_post {
        public List<qm_receiver.receiverItem> data;
    }
}
