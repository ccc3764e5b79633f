/*
 * Sends a storage-management CGI command over a QTS HTTP session and returns the response body,
 * turning certain response codes into exceptions. The URL templates are format strings that a
 * caller fills in before passing the result to getCgiResponse.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;

public class QDK_StorageSnapshotsUtils {

    /**
     * Starts at "://", so a scheme must be put in front of it; the two placeholders take host,
     * then port.
     */
    public static final String BASE = "://%s:%s/cgi-bin/";
    public static final String COMMAND_GET_POOL_LIST = BASE + "disk/disk_manage.cgi?store=poolList&func=extra_get&extra_pool_index=1&sid=%s";
    public static final String COMMAND_GET_POOL_LVLIST = BASE + "disk/disk_manage.cgi?store=lvList&func=extra_get&extra_vol_index=1&sid=%s";
    /**
     * Placeholders are host, port, pool ID and session ID in that order; COMMAND_GET_POOL_INFO
     * takes the same four in the same order.
     */
    public static final String COMMAND_GET_POOL_INFO_WITH_QPKG = BASE + "disk/disk_manage.cgi?store=poolInfo&func=extra_get&Pool_Info=1&qpkg_refresh=1&poolID=%s&sid=%s";
    public static final String COMMAND_GET_POOL_INFO = BASE + "disk/disk_manage.cgi?store=poolInfo&func=extra_get&poolID=%s&Pool_Info=1&qpkg_refresh=1&sid=%s";
    public static final String COMMAND_GET_VOLUME_INFO = BASE + "disk/disk_manage.cgi?store=volumeInfo&func=extra_get&Volume_Info=1&qpkg_list=1&volumeID=%s&sid=%s";

    /**
     * Codes 84 and 96 both raise a plain QtsHttpException, 101 and 102 raise their own exception
     * types, and any other code returns the content.
     */
    public static String getCgiResponse(QtsHttpSession session, String command, QtsHttpCancelController controller) throws Exception {
        QtsHttpResponse response = QtsHttpConnection.setRequest(session, command, controller);
        int code = response.getResponseCode();
        if (code == 84) {
            throw new QtsHttpException();
        }
        if (code == 96) {
            throw new QtsHttpException();
        }
        if (code == 101) {
            throw new QtsHttpServerNotExistException();
        }
        if (code == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        return response.getContent();
    }
}
