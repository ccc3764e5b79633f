/*
 * Gathers the QuMagie HTTP API paths as format strings and picks the API base path from the
 * server's version. Each base begins at "://" and carries host and port placeholders. Callers
 * therefore prepend the scheme, then fill in the host, the port and the command's own placeholders
 * in order, as with String.format. getQuMagieUrl joins the base chosen by getQuMagieBaseUrl with
 * one command suffix. The two literals inside getQuMagieBaseUrl equal QUMAGIE_BASE_2_0 and
 * QUMAGIE_BASE.
 */
package com.zendavel.qdk.qtshttpapi.qumagiestation;

import android.text.TextUtils;

import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;

public interface HTTPRequestConfig {

    String QUMAGIE_BASE = "://%s:%s/apps/qumagie/api/";

    String QUMAGIE_BASE_2_0 = "://%s:%s/qumagie/api/";

    String COMMAND_GET_DOMAIN_IP_LIST_FW4 = "utility.php?a=getAccessList&sid=%s&from=gphone";

    String QUMAGIE_COMMAND_FW4_DOWNLOAD_FILE = "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_DOWNLOAD_VIDEO = "video.php?a=download&sid=%s&f=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_GET_DEFAULT_THUMBNAIL_VIDEO = "thumb.php?m=display&t=video&f=%s&sid=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_GET_LARGE_THUMBNAIL_VIDEO = "thumb.php?s=1&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_GET_SMALL_THUMBNAIL_VIDEO = "thumb.php?s=2&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_GET_DEFAULT_THUMBNAIL_FILE = "thumb.php?m=display&f=%s&sid=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_GET_LARGE_THUMBNAIL_FILE = "thumb.php?m=display&f=%s&sid=%s&s=1&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_GET_SMALL_THUMBNAIL_FILE = "thumb.php?m=display&f=%s&sid=%s&s=2&from=gphone&h=%s";

    /**
     * json takes %d, so it needs an integer argument; under String.format a String there throws
     * IllegalFormatConversionException.
     */
    String QUMAGIE_COMMAND_FW4_VERIFY_SID = "utility.php?a=lastUpdate&sid=%s&json=%d";

    String QUMAGIE_COMMAND_FW4_UPLOAD_FILE = "upload.php?sid=%s&h=%s";

    String QUMAGIE_COMMAND_FW4_UPLOAD_FILE_ALBUM = "upload.php?album=%s&sid=%s&from=gphone&h=%s";

    String QUMAGIE_COMMAND_FW4_AUTO_UPLOAD_FILE = "upload.php?sid=%s&h=%s&t=auto-upload";

    String QUMAGIE_COMMAND_AUTHENTUACTION_LOGIN = "user.php?a=login&u=%s&p=%s";

    String QUMAGIE_COMMAND_AUTHENTICATION_LOGIN_QTOKEN = "user.php?a=login&u=%s&qtoken=%s&remme=1";

    String QUMAGIE_COMMAND_GET_SID_BY_QTS_SID = "user.php?a=login&ssid=%s";

    String QUMAGIE_COMMAND_AUTHENTICATION_INFO = "/user.php?sid=%s";

    /**
     * The leading %s is a prefix placed straight before the type letter a. In this album form s
     * and t are %d and need integers, while the photo and video forms below take %s for them.
     */
    String QUMAGIE_COMMAND_IMAGE_LOADER_ALBUM_FILEID = "%sa&f=%s&s=%d&t=%d&n=%s&mt=%s";

    String QUMAGIE_COMMAND_IMAGE_LOADER_PHOTO_FILEID = "%sp&f=%s&s=%s&t=%s&n=%s&mt=%s";

    String QUMAGIE_COMMAND_IMAGE_LOADER_VIDEO_FILEID = "%sv&f=%s&s=%s&t=%s&n=%s&mt=%s";

    String QUMAGIE_COMMAND_DISPLAY_ORIGIN_PHOTO = "photo.php?a=download&f=%s&sid=%s";

    String QUMAGIE_COMMAND_DISPLAY_THUMBNAIL = "thumb.php?t=%s&s=%s&m=display&f=%s&sid=%s";

    /**
     * The v1 paths sit under the same base as the .php commands, so they are joined to it the same
     * way.
     */
    String QUMAGIE_COMMAND_GET_MEDIA_COUNT = "v1/list/mediaCount?h=%s&s=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_MEDIA_LIST = "list.php?t=%s&h=%s&s=%s&sd=%s&p=%s&c=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_MEDIA_TIMELINE_COUNT = "list.php?t=%s&h=%s&s=%s&sd=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_MEDIA_TIMELINE_COUNT_V1 = "v1/list/timeline?h=%s&sd=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_SEARCH_MEDIA_COUNT = "v1/list/mediaCount?h=%s&omniterm=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_SEARCH_MEDIA_LIST = "list.php?t=%s&h=%s&omniterm=%s&s=%s&sd=%s&p=%s&c=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_ROOT_FOLDER_LIST = "list.php?t=%s&s=%s&sd=%s&p=%s&c=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_FOLDER_FILE_LIST = "list.php?t=%s&dir=%s&s=%s&sd=%s&p=%s&c=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_ALBUM_COUNT = "list.php?t=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_FEATURE_LIST = "v1/features/list?sid=%s";

    String COMMAND_GET_DOMAIN_IP_LIST_ALBUMID_FW4 = "utility.php?a=getAccessList&sid=%s&from=gphone&f=%s";

    String QUMAGIE_COMMAND_GET_ALBUM_MEDIA_TIMELINE_COUNT = "list.php?t=%s&h=%s&a=%s&s=%s&sd=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_ALBUM_MEDIA_TIMELINE_COUNT_V1 = "v1/list/timeline?h=%s&a=%s&sd=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_ALBUM_MEDIA_LIST = "list.php?t=%s&h=%s&a=%s&s=%s&sd=%s&p=%s&c=%s&sid=%s";

    String QUMAGIE_COMMAND_GET_ALBUM_MEDIA_COUNT = "v1/list/mediaCount?h=%s&s=%s&a=%s&sid=%s";

    /**
     * Policy values are kept as the digit strings the requests carry, not as ints.
     */
    String QUMAGIE_POLICY_NORMAL = "0";

    String QUMAGIE_POLICY_PRIVATE = "1";

    String QUMAGIE_POLICY_QSYNC = "2";

    /**
     * Sort direction strings, suited to the sd parameter of the list commands.
     */
    String QUMAGIE_ASC = "ASC";

    String QUMAGIE_DESC = "DESC";

    /**
     * For example, an empty version with QUMAGIE_COMMAND_GET_FEATURE_LIST gives
     * "://%s:%s/qumagie/api/v1/features/list?sid=%s", which needs three arguments in the order
     * host, port, sid.
     */
    static String getQuMagieUrl(String fw_version, String suffix) {
        return HTTPRequestConfig.getQuMagieBaseUrl(fw_version) + suffix;
    }

    /**
     * QuMagie API 前綴依版號決定
     * @param fw_version 伺服器回傳的版號
     */
    static String getQuMagieBaseUrl(String fw_version) {
        // The newer prefix is the default. It is kept for both null and empty versions, since
        // TextUtils.isEmpty is true for both and the version check is then skipped.
        String prefix = "://%s:%s/qumagie/api/";
        //有版號且版號低於 2.0.0 時, 使用舊的 API 前綴 /apps/qumagie/api/
        if (!TextUtils.isEmpty(fw_version)) {
            // Only a false result from validQpkgVersion, given "2.0.0" and this version, switches
            // the prefix to the older path.
            if (!QCL_FirmwareParserUtil.validQpkgVersion("2.0.0", fw_version)) {
                prefix = "://%s:%s/apps/qumagie/api/";
            }
        }
        return prefix;
    }
}
