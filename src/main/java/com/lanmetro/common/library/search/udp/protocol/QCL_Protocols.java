/*
 * Decodes the reply packets of a UDP device-finder protocol and holds the numeric constants it
 * uses: error codes, tag ids, NIC modes and command ids. A packet is a 16-byte command header
 * followed by a chain of tags. Callers pass the raw packet bytes to the static readers. The header
 * helpers read fields through QCL_FinderCmdHeader. getTagData walks the tag chain and copies one
 * tag's bytes out, looking inside TAG_EXTENSION tags for extended ids. The int, MAC-address and
 * version readers are all built on that one walk, so they share its length limits and its result
 * of 0 for "not found".
 */
package com.lanmetro.common.library.search.udp.protocol;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Used only through static members; no instance state is kept, so the readers can be called from
 * any thread on separate buffers.
 */
public class QCL_Protocols {

    /**
     * Plain boolean aliases; nothing in this class reads them.
     */
    public static final boolean STRING_TRUE    = true;
    public static final boolean STRING_FALSE   = false;

    /**
     * SUCCESS is zero and every failure code is negative, so a caller can test a result with "<
     * 0".
     */
    public static final int ERROR_FAILURE       = -1;
    public static final int ERROR_AUTHENTICATION = -2;
    public static final int ERROR_UNSUPPORTED   = -3;
    public static final int ERROR_BAD_PARAMETERS= -4;
    public static final int SUCCESS             = 0;

    /**
     * Size of the scratch buffer that the MAC-address readers allocate for each lookup. A tag
     * longer than this is cut to 1024 bytes by getTagData's outBuffLen limit.
     */
    public static final int MAX_PACKET_BUFFER_SIZE  = 1024;
    public static final int MAX_PACKET_SIZE         = 23412;
    /**
     * Evaluates to 23412 - 8 - 4 = 23400 bytes.
     */
    public static final int MAX_TAG_DATA_SIZE       = MAX_PACKET_SIZE - 8 - 4;

    /**
     * Upper bounds for user name, admin name and password lengths; this class only declares them.
     */
    public static final int MAX_USER_NAME_LENGTH    = 32;
    public static final int MAX_ADMIN_NAME_LENGTH   = 32;
    public static final int MAX_PASSWORD_LENGTH     = 16;

    /**
     * Tag id zero is named TAG_NULL; getTagData itself gives it no special treatment.
     */
    public static final int TAG_NULL                = 0;

    /**
     * Pad value and UDP port number kept as the protocol defines them.
     */
    public static final int PAD_IGNORE_SEQ_NUM      = 1061;
    public static final int DEVICE_BCCLIENT_PORT    = 8097;

    public static final int DEFAULT_HTTP_PORT       = 80;
    public static final int DEFAULT_RTSP_PORT       = 554;

    /**
     * Values for the header's pad field; getVersionNumber compares pad with WIN_NAS to choose the
     * version format.
     */
    public static final int LINUX_NAS               = 0;
    public static final int WIN_NAS                 = 1;
    public static final int NAS_TS_101              = 2;
    
    /**
     * Ethernet interfaces use 0 to 7, bonds start at 10 and wireless at 20, leaving gaps so each
     * family has its own range.
     */
    public static final int DEFAULT_GATEWAY_ETH00     = 0;
    public static final int DEFAULT_GATEWAY_ETH01     = 1;
    public static final int DEFAULT_GATEWAY_ETH02     = 2;
    public static final int DEFAULT_GATEWAY_ETH03     = 3;
    public static final int DEFAULT_GATEWAY_ETH04     = 4;
    public static final int DEFAULT_GATEWAY_ETH05     = 5;
    public static final int DEFAULT_GATEWAY_ETH06     = 6;
    public static final int DEFAULT_GATEWAY_ETH07     = 7;
    public static final int DEFAULT_GATEWAY_BOND00    = 10;
    public static final int DEFAULT_GATEWAY_BOND01    = 11;
    public static final int DEFAULT_GATEWAY_BOND02    = 12;    
    public static final int DEFAULT_GATEWAY_BOND03    = 13;
    public static final int DEFAULT_GATEWAY_WLAN00    = 20;

    // Tag section
    // network
    public static final int TAG_ETH00_IP_ADDRESS   = 5;
    /**
     * Tag ids are not grouped by number; each interface's fields are spread across the id space,
     * so look ids up by name, never by offset.
     */
    public static final int TAG_ETH00_GATEWAY      = 6;
    public static final int TAG_ETH00_SUBNET_MASK  = 7;
    public static final int TAG_ETH00_DHCP         = 8;
    public static final int TAG_ETH00_MAC_ADDRESS  = 12;
    public static final int TAG_ETH01_IP_ADDRESS   = 23;
    public static final int TAG_ETH01_GATEWAY      = 24;
    public static final int TAG_ETH01_SUBNET_MASK  = 25;
    public static final int TAG_ETH01_DHCP         = 26;
    public static final int TAG_ETH01_MAC_ADDRESS  = 27;
    public static final int TAG_ETH01_DHCP_SERVER  = 28;
    public static final int TAG_ETH01_DHCP_START   = 29;
    public static final int TAR_ETH01_DHCP_END     = 30;
    /**
     * ETH02 and ETH03 ids interleave in steps of ten: each ETH03 id is the matching ETH02 id plus
     * 1, and each WLAN00 id is the ETH02 id plus 6 (150 -> 151 and 156).
     */
    public static final int TAG_ETH02_IP_ADDRESS   = 150;
    public static final int TAG_ETH02_GATEWAY      = 160;
    public static final int TAG_ETH02_SUBNET_MASK  = 170;
    public static final int TAG_ETH02_DHCP         = 180;
    public static final int TAG_ETH02_MAC_ADDRESS  = 190;
    public static final int TAG_ETH03_IP_ADDRESS   = 151;
    public static final int TAG_ETH03_GATEWAY      = 161;
    public static final int TAG_ETH03_SUBNET_MASK  = 171;
    public static final int TAG_ETH03_DHCP         = 181;
    public static final int TAG_ETH03_MAC_ADDRESS  = 191;
    public static final int TAG_WLAN00_IP_ADDRESS   = 156;
    public static final int TAG_WLAN00_GATEWAY      = 166;
    public static final int TAG_WLAN00_SUBNET_MASK  = 176;
    public static final int TAG_WLAN00_DHCP         = 186;
    public static final int TAG_WLAN00_MAC_ADDRESS  = 196;
    public static final int TAG_DNS1                = 43;   // string
    public static final int TAG_DNS2                = 44;   // string
    public static final int TAG_WORKGROUP           = 9;    // string

    // common
    public static final int TAG_TIME                = 4;    // int
    /**
     * Ids marked int here are meant to be read with getTagDataInt, which decodes up to four
     * little-endian bytes; string and data-buffer ids are read raw with getTagData.
     */
    public static final int TAG_DATE                = 3;    // int
    public static final int TAG_VERSION             = 2;    // data buff
    public static final int TAG_BUILD_NUMBER        = 45;   // int
    public static final int TAG_PROGRAM             = 200;  // data buff
    public static final int TAG_PROTOCOL_VERSION    = 201;
    public static final int TAG_EXTENSION           = 202;
    public static final int TAG_REBOOT              = 16;   // int
    public static final int TAG_SHUTDOWN            = 50;   // int
    public static final int TAG_PASSWORD            = 10;   // string
    public static final int TAG_SERVER_NAME         = 1;    // string
    public static final int TAG_TIME_ZONE           = 33;   // int
    public static final int TAG_CODE_PAGE           = 35;   // int
    public static final int TAG_IS_ADMINISTRATOR    = 56;   // int
    public static final int TAG_USE_NTP_SERVER      = 42;   // int
    public static final int TAG_NTP_SERVER          = 49;   // string
    public static final int TAG_NEW_PROTOCOL        = 17;
    public static final int TAG_MODEL_NAME          = 40;   // string : NAS_MODEL_NAME
    public static final int TAG_NAS_INTERNAL_MODEL_NAME 
        = 41;
    public static final int TAG_NAS_DISPLAY_MODEL_NAME 
        = 73;       // string : NAS_MODEL_DISPLAY_NAME
    public static final int TAG_SHARE_NAME          = 57;   // data buff
    public static final int TAG_ADMIN_NAME          = 11;   // string
    public static final int TAG_OLD_ADMIN_NAME      = 51;
    public static final int TAG_OLD_PASSWORD        = 52;
    public static final int TAG_PORT_NUMBER         = 53;
    public static final int TAG_USER_NAME           = 54;
    public static final int TAG_USER_PASSWORD       = 55;
    public static final int TAG_IS_CONFIGURED       = 32;   // int

    public static final int TAG_DVR_MODEL_NAME      = 31;   // string
    public static final int TAG_NETWORK_CONFIG_MODE = 71;   // int
    public static final int TAG_NETWORK_BONDING_TYPE= 74;   // int: NIC_MODE_BONDING_TYPE_ETH12, 
                                                            // NIC_MODE_BONDING_TYPE_ETH12_ETH34, 
                                                            // NIC_MODE_BONDING_TYPE_ETH34, 
                                                            // NIC_MODE_BONDING_TYPE_ETH1234
    public static final int TAG_NETWORK_DEFAULT_GATEWAY    // int 
        = 75;               // 0: Eth00, 1: Eth01, 2: Eth02, 3: Eth03, 10: BOND00, 11: BOND01
                            // 20: WLAN00
    public static final int TAG_NETWORK_INTERFACE_NUMBER = 70;  // int
    public static final int TAG_WLAN_INTERFACE_NUMBER    // int 
        = 77;               // wlan number: 1, 2, etc.
    public static final int TAG_SERIAL_NUMBER       = 76;   // string
    public static final int TAG_DISK_NUMBER         = 13;   // int
    public static final int TAG_HDD1_MODEL_NAME     = 38;   // string
    public static final int TAG_HDD1_CAPACITY_INFO  = 39;   // int
    public static final int TAG_HDD2_MODEL_NAME     = 46;   // string
    public static final int TAG_HDD2_CAPACITY_INFO  = 47;   // int
    public static final int TAG_HDD3_MODEL_NAME     = 58;   // string
    public static final int TAG_HDD3_CAPACITY_INFO  = 59;   // int
    public static final int TAG_HDD4_MODEL_NAME     = 60;   // string
    public static final int TAG_HDD4_CAPACITY_INFO  = 61;   // int
    public static final int TAG_HDD5_MODEL_NAME     = 62;   // string
    public static final int TAG_HDD5_CAPACITY_INFO  = 63;   // int
    public static final int TAG_HDD6_MODEL_NAME     = 64;   // string
    public static final int TAG_HDD6_CAPACITY_INFO  = 65;   // int
    public static final int TAG_HDD7_MODEL_NAME     = 66;   // string
    public static final int TAG_HDD7_CAPACITY_INFO  = 67;   // int
    public static final int TAG_HDD8_MODEL_NAME     = 68;   // string
    public static final int TAG_HDD8_CAPACITY_INFO  = 69;   // int
    /**
     * Disks 1 to 8 use scattered small ids, while disks 9 to 16 use a consecutive block from 230,
     * with model name even and capacity odd.
     */
    public static final int TAG_HDD9_MODEL_NAME     = 230;  // string
    public static final int TAG_HDD9_CAPACITY_INFO  = 231;  // int
    public static final int TAG_HDD10_MODEL_NAME    = 232;  // string
    public static final int TAG_HDD10_CAPACITY_INFO = 233;  // int
    public static final int TAG_HDD11_MODEL_NAME    = 234;  // string
    public static final int TAG_HDD11_CAPACITY_INFO = 235;  // int
    public static final int TAG_HDD12_MODEL_NAME    = 236;  // string
    public static final int TAG_HDD12_CAPACITY_INFO = 237;  // int
    public static final int TAG_HDD13_MODEL_NAME    = 238;  // string
    public static final int TAG_HDD13_CAPACITY_INFO = 239;  // int
    public static final int TAG_HDD14_MODEL_NAME    = 240;  // string
    public static final int TAG_HDD14_CAPACITY_INFO = 241;  // int
    public static final int TAG_HDD15_MODEL_NAME    = 242;  // string
    public static final int TAG_HDD15_CAPACITY_INFO = 243;  // int
    public static final int TAG_HDD16_MODEL_NAME    = 244;  // string
    public static final int TAG_HDD16_CAPACITY_INFO = 245;  // int

    public static final int TAG_DISK_VOLUME_STATUS  = 37;
    public static final int TAG_INIT_DISK_TYPE      = 34;   // for init disk, int
    public static final int TAG_FTPPORT_NUMBER      = 72;   // for camera's ftp, int
    /**
     * Camera settings ids run consecutively, so camera n (1 to 8) maps to 79 + n.
     */
    public static final int TAG_CAMERA1_SETTINGS    = 80; 
    public static final int TAG_CAMERA2_SETTINGS    = 81; 
    public static final int TAG_CAMERA3_SETTINGS    = 82; 
    public static final int TAG_CAMERA4_SETTINGS    = 83; 
    public static final int TAG_CAMERA5_SETTINGS    = 84; 
    public static final int TAG_CAMERA6_SETTINGS    = 85; 
    public static final int TAG_CAMERA7_SETTINGS    = 86; 
    public static final int TAG_CAMERA8_SETTINGS    = 87; 
    public static final int TAG_CAMERA_MODEL_ID     = 78;   // int : Camera brands
    public static final int TAG_CAMERA_NUMBER       = 79;   // int

    // extended tag
    public static final int TAG_EXT_IS_FTP_ENABLE           = 256;
    /**
     * Ids of 256 and above are reached by getTagData through the TAG_EXTENSION branch, which
     * compares the id with the tag nested inside an extension tag.
     */
    public static final int TAG_EXT_IS_WEB_ENABLE           = 257;
    public static final int TAG_EXT_IS_SECURE_WEB_ENABLE    = 258;
    public static final int TAG_EXT_IS_SECURE_ADMIN_ENABLE  = 259;
    public static final int TAG_EXT_IS_ISCSI_ENABLE         = 260;
    public static final int TAG_EXT_WEBPORT_NUMBER          = 261;
    public static final int TAG_EXT_SECURE_WEBPORT_NUMBER   = 262;
    public static final int TAG_EXT_SECURE_ADMINPORT_NUMBER = 263;
    public static final int TAG_EXT_ISCSIPORT_NUMBER        = 264;
    public static final int TAG_EXT_MYCLOUDNAS_NAME         = 552;

    /**
     * Link speed ids, one per wired interface (220 to 223) plus the wireless one (210).
     */
    public static final int TAG_ETH00_SPEED                 = 220;
    public static final int TAG_ETH01_SPEED                 = 221;
    public static final int TAG_ETH02_SPEED                 = 222;
    public static final int TAG_ETH03_SPEED                 = 223;
    public static final int TAG_WLAN00_SPEED                = 210;

    // for camera models
    public static final int TAG_CHECKSUM            = 0xFE;
    /**
     * These control ids take the top values of the 0 to 255 range, 0xFB to 0xFF.
     */
    public static final int TAG_MAGIC_WORD          = 0xFD; 
    public static final int TAG_COUNT               = 0xFC; 
    public static final int TAG_INDEX               = 0xFB; 
    public static final int TAG_OPERATION_RESULT    = 0xFF; 
    
    /**
     * Upload-file tags; the values below are the choices for TAG_UPLOADFILE_TYPE.
     */
    public static final int TAG_CAMERA_MODEL_USE_DUSR       = 101;
    public static final int TAG_UPLOADFILE_PATH             = 102;  // show current file's path
    public static final int TAG_UPLOADFILE_TYPE             = 103;

    // for uploadfile
    public static final int TAG_UPLOADFILE_TYPE_BYPATH      = 0;    // just path, ex /proc/version
    /**
     * NMPDMOVIE and VS201PLAYBACK share the value 1, so a received type of 1 alone cannot tell
     * them apart.
     */
    public static final int TAG_UPLOADFILE_TYPE_NMPDMOVIE   = 1;    // to get NMPD movie, 
                                                                    //  ex /share/Recording/abcd-1230-1140.mp4
    public static final int TAG_UPLOADFILE_TYPE_VS201PLAYBACK
        = 1;            // path : /share/Recording

    // for NIC mode definition
    public static final int NIC_MODE_BONDING_TYPE_ETH12             = 20;  // cross nic 1 & nic 2 (bond0)
    /**
     * Bonding layouts (20 to 23) are the values carried in TAG_NETWORK_BONDING_TYPE.
     */
    public static final int NIC_MODE_BONDING_TYPE_ETH12_ETH34       = 22;  // cross both 2 nic ==> trunking (bond0 & bond1)
    public static final int NIC_MODE_BONDING_TYPE_ETH34             = 21;  // cross nic 3 & nic 4 (bond1)
    public static final int NIC_MODE_BONDING_TYPE_ETH1234           = 23;  // cross each 4 nic (bond0)
    /**
     * Bonding algorithms use 10 to 16, a range separate from the layouts above and the basic modes
     * below.
     */
    public static final int NIC_MODE_BONDING_ROUNDROBIN             = 10;
    public static final int NIC_MODE_BONDING_ACTIVEBACKUP           = 11;
    public static final int NIC_MODE_BONDING_XOR                    = 12;
    public static final int NIC_MODE_BONDING_BROADCAST              = 13;
    public static final int NIC_MODE_BONDING_8023AD                 = 14;
    public static final int NIC_MODE_BONDING_TLB                    = 15;
    public static final int NIC_MODE_BONDING_ALB                    = 16;
    /**
     * Basic NIC modes use 0 to 2.
     */
    public static final int NIC_MODE_STANDALONE                     = 0;
    public static final int NIC_MODE_LOAD_BALANCE                   = 1;
    public static final int NIC_MODE_FAIL_OVER                      = 2;

    // for FINDER commands
    public static final int FINDER_CMD_ACQUIRE_SERVER               = 1;
    /**
     * Command ids are compared with the header's cmd field as returned by getCmdHeaderCommandId.
     * The values are not declared in numeric order, for example 30 and 31 come last.
     */
    public static final int FINDER_CMD_ACQUIRE_CONFIG               = 2;
    public static final int FINDER_CMD_AUTHENTICATE                 = 3;
    public static final int FINDER_CMD_MODIFY_CONFIG                = 4;
    public static final int FINDER_CMD_ACQUIRE_DETAILS              = 5;
    public static final int FINDER_CMD_IMPORT_USERS                 = 16;
    public static final int FINDER_CMD_START_WIZARD_CONFIGURING     = 17;
    public static final int FINDER_CMD_GET_INIT_DISK_PROGRESS       = 18;
    public static final int FINDER_CMD_SET_SERVER_NAME              = 19;
    public static final int FINDER_CMD_SET_USER_PASSWORD            = 20;
    public static final int FINDER_CMD_SET_TIMEZONE                 = 21;
    public static final int FINDER_CMD_SET_CODE_PAGE                = 22;
    public static final int FINDER_CMD_SET_NETWORK                  = 23;
    public static final int FINDER_CMD_INIT_DISK                    = 24;
    public static final int FINDER_CMD_REBOOT                       = 25;
    public static final int FINDER_CMD_UPDATE_FIRMWARE              = 27;
    public static final int FINDER_CMD_PING_TEST                    = 32;
    public static final int FINDER_CMD_BIND_IP                      = 33;
    public static final int FINDER_CMD_UPDATE_FIRMWARE_PROGRESS     = 34;
    public static final int FINDER_CMD_CLIENT_IP                    = 35;
    public static final int FINDER_CMD_GET_IPCAM_CONFIG             = 36;
    public static final int FINDER_CMD_GET_USER_LIST                = 37;
    public static final int FINDER_CMD_CREATE_USER                  = 38;
    public static final int FINDER_CMD_REMOVE_USER                  = 39;
    public static final int FINDER_CMD_GET_IPCAM_MODEL_INFO         = 40;
    public static final int FINDER_CMD_UPLOADFILE                   = 41;
    public static final int FINDER_CMD_GET_ISCSI_TARGET_INFO        = 42;
    public static final int FINDER_CMD_TEST_IPCAM                   = 31;
    public static final int FINDER_CMD_SET_IPCAM_CONFIG             = 30;

    /**
     * Builds an uppercase, hyphen-separated hex string from the first six bytes of the header
     * preamble. For bytes 0x01 0x23 0x45 0x67 0x89 0xAB it returns "01-23-45-67-89-AB".
     */
    public static String getCmdHeaderMacAddress(byte[] buff) {
        QCL_FinderCmdHeader hdr = new QCL_FinderCmdHeader(buff);
        StringBuilder sb = new StringBuilder();
        // %02X prints a negative Java byte as its unsigned value, so 0xAB prints as "AB" and not
        // as a sign-extended int.
        for (int i=0; i<6; i++) {
            sb.append(String.format(Locale.US, "%02X", hdr.preamble[i]));
            // The hyphen goes after every byte except the sixth, so the result is always 17
            // characters.
            if (i < 5) {
                sb.append("-");
            }
        }
        return sb.toString();

    }

    /**
     * Returns the header's cmd field as a signed short; compare it with the FINDER_CMD_ constants.
     */
    public static short getCmdHeaderCommandId(byte[] buff) {
        QCL_FinderCmdHeader hdr = new QCL_FinderCmdHeader(buff);
        return hdr.cmd;
    }

    /**
     * Searches the tag chain that follows the header for tag_id and copies its data into outBuff.
     * It returns the number of bytes copied, or 0 when the tag is absent, has zero length, or the
     * chain ends on a negative length. A return of 0 does not say which of these happened.
     */
    public static int getTagData(byte[] buff, int buffLen, int tag_id, byte[] outBuff, int outBuffLen) {
        int result = 0;
        // Work buffer: each step copies the rest of the packet to its start, so QCL_DataTag always
        // parses from index 0.
        byte[] data_in_hex = new byte[buffLen];
        // Tags start right after the 16-byte command header
        int cmd_dt_size = 16;
        QCL_DataTag data_tag;
        // buffLen, not buff.length, bounds the walk, so a caller can limit parsing to the bytes
        // actually received.
        while(cmd_dt_size < buffLen) {
            // Copies only the bytes from the current offset to buffLen. Anything past that in
            // data_in_hex is left over from earlier steps.
            System.arraycopy(buff, cmd_dt_size, data_in_hex, 0, buffLen - cmd_dt_size);
            data_tag = new QCL_DataTag(data_in_hex);
            // A negative length ends the walk at once, before the offset is advanced.
            int tagLen = data_tag.getLen();
            if (tagLen < 0) {
                break;
            }
            // A direct match takes priority. The copy is capped by outBuffLen, outBuff.length and
            // the parsed data length, so a short outBuff truncates the value and never overflows.
            if (data_tag.getTag() == tag_id) {
                int srcLen = tagLen;
                if (srcLen > outBuffLen) {
                    srcLen = outBuffLen;
                }
                srcLen = Math.min(srcLen, Math.min(outBuff.length, data_tag.tagData.length));
               System.arraycopy(data_tag.tagData, 0, outBuff, 0, srcLen);
               result = srcLen;
                break;
            } else if (data_tag.getTag() == QCL_Protocols.TAG_EXTENSION) {
                QCL_ExtDataTag extTag = new QCL_ExtDataTag(data_tag.getTagData());
                if (extTag.getTag() == tag_id) {
                    int srcLen = extTag.getLen();
                    DebugLog.log("extDataLen: " + srcLen);
                    // A negative nested length stops the whole search with 0, not just this
                    // extension.
                    if (srcLen < 0) {
                        break;
                    }
                    if (srcLen > outBuffLen) {
                        srcLen = outBuffLen;
                    }
                    srcLen = Math.min(srcLen, Math.min(outBuff.length, extTag.tagData.length));
                    System.arraycopy(extTag.tagData, 0, outBuff, 0, srcLen);
                    result = srcLen;
                    break;
                }
            }
            // Example: with a 4-byte first tag at offset 16, the next tag starts at 16 + 4 + 2 =
            // 22. A non-matching extension tag is skipped with the same step.
            cmd_dt_size = cmd_dt_size + (tagLen + 2);    // The two bytes are the length of tag and length of size
        }
        return result;
    }

    /**
     * Returns the tag's data as a little-endian int, or 0 when the tag is absent.
     */
    public static int getTagDataInt(byte[] buff, int buffLen, int tag_id) {
        int result = 0;
        // temp_buff is new and zero-filled, so a value shorter than four bytes is zero-extended.
        // The 2-byte data {0x50, 0x00} decodes to 80.
        byte[] temp_buff = new byte[buffLen];
        int buffLength = QCL_Protocols.getTagData(buff, buffLen, tag_id, temp_buff, buffLen);
        if (buffLength > 0) {
            result = byteArrayToInt(temp_buff);
        }
        return result;
    }

    /**
     * Collects the MAC addresses from the four ETH00 to ETH03 MAC tags, in that order, as
     * "XX-XX-XX-XX-XX-XX" strings. Absent tags are skipped, so a list index does not identify an
     * interface. The wireless MAC tag is not read.
     */
    public static ArrayList<String> getMacAddressList(byte[] buff) {
        ArrayList<String> result = new ArrayList<String>();
        try {
            StringBuilder sb;
            final int size = 6;
            // One scratch buffer is reused for all four lookups. Only its first six bytes are
            // formatted each time, whatever length the tag reports.
            byte[] data = new byte[MAX_PACKET_BUFFER_SIZE];
            // The walk is bounded by the whole buff.length here, not by a separate received
            // length.
            int length = getTagData(buff, buff.length, TAG_ETH00_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                sb = new StringBuilder();
                // Same format as getCmdHeaderMacAddress: six uppercase hex pairs joined by
                // hyphens.
                for (int i = 0; i < size; i++){
                    sb.append(String.format(Locale.US, "%02X", data[i]));
                    if (i < size - 1){
                        sb.append("-");
                    }
                }
                result.add(sb.toString());
                DebugLog.log("From tag(TAG_ETH00_MAC_ADDRESS): "+sb.toString());
            }
            // Each later lookup overwrites the shared buffer from index 0, which is fine because
            // the previous string is already built.
            length = getTagData(buff, buff.length, TAG_ETH01_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                sb = new StringBuilder();
                for (int i = 0; i < size; i++){
                    sb.append(String.format(Locale.US, "%02X", data[i]));
                    if (i < size - 1){
                        sb.append("-");
                    }
                }
                result.add(sb.toString());
                DebugLog.log("From tag(TAG_ETH01_MAC_ADDRESS): "+sb.toString());
            }
            length = getTagData(buff, buff.length, TAG_ETH02_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                sb = new StringBuilder();
                for (int i = 0; i < size; i++){
                    sb.append(String.format(Locale.US, "%02X", data[i]));
                    if (i < size - 1){
                        sb.append("-");
                    }
                }
                result.add(sb.toString());
                DebugLog.log("From tag(TAG_ETH02_MAC_ADDRESS): "+sb.toString());
            }
            length = getTagData(buff, buff.length, TAG_ETH03_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                sb = new StringBuilder();
                for (int i = 0; i < size; i++){
                    sb.append(String.format(Locale.US, "%02X", data[i]));
                    if (i < size - 1){
                        sb.append("-");
                    }
                }
                result.add(sb.toString());
                DebugLog.log("From tag(TAG_ETH03_MAC_ADDRESS): "+sb.toString());
            }
        } catch (Exception e) {
            // Any exception during parsing is logged and swallowed, so the caller gets the
            // addresses found so far, possibly an empty list.
            DebugLog.log(e);
        }
        // Never null; an empty list means no MAC tag was found or parsing failed.
        return result;
    }

    /**
     * Same lookup order and skipping rules as getMacAddressList, but each entry is a raw 6-byte
     * array.
     */
    public static ArrayList<byte[]> getMacAddressListInBytes(byte[] buff) {
        ArrayList<byte[]> result = new ArrayList<>();
        try {
            final int size = 6;
            byte[] data = new byte[MAX_PACKET_BUFFER_SIZE];
            int length = getTagData(buff, buff.length, TAG_ETH00_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                // A fresh array per entry is needed because data is reused by the next lookup and
                // would otherwise change entries already added.
                byte[] temp_arr = new byte[size];
                for (int i = 0; i < size; i++) {
                    temp_arr[i] = data[i];
                }
                result.add(temp_arr);
                // Logging an array with toString shows the array object, not its bytes.
                DebugLog.log("From tag(TAG_ETH00_MAC_ADDRESS): "+temp_arr.toString());
            }
            // The second lookup fills the same shared buffer; the first entry is unaffected
            // because it was copied out.
            length = getTagData(buff, buff.length, TAG_ETH01_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                byte[] temp_arr = new byte[size];
                for (int i = 0; i < size; i++) {
                    temp_arr[i] = data[i];
                }
                result.add(temp_arr);
                DebugLog.log("From tag(TAG_ETH01_MAC_ADDRESS): "+temp_arr.toString());
            }
            length = getTagData(buff, buff.length, TAG_ETH02_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                byte[] temp_arr = new byte[size];
                for (int i = 0; i < size; i++) {
                    temp_arr[i] = data[i];
                }
                result.add(temp_arr);
                DebugLog.log("From tag(TAG_ETH02_MAC_ADDRESS): "+temp_arr.toString());
            }
            length = getTagData(buff, buff.length, TAG_ETH03_MAC_ADDRESS, data, MAX_PACKET_BUFFER_SIZE);
            if (length > 0) {
                byte[] temp_arr = new byte[size];
                for (int i = 0; i < size; i++) {
                    temp_arr[i] = data[i];
                }
                result.add(temp_arr);
                DebugLog.log("From tag(TAG_ETH03_MAC_ADDRESS): "+temp_arr.toString());
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return result;
    }
    
    /**
     * Decodes bytes[0..3] little-endian: {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513. Masking with
     * 0xFF stops negative bytes from sign-extending into higher bits.
     */
    private static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (int i=0; i<4; i++) {
            int shift= i * 8; // Little-endian
            // Adding is the same as OR here because each byte is shifted into its own 8-bit slot.
            value += (bytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * Formats a version only when ver_size is exactly 8 and returns "" otherwise. Byte 1 and bytes
     * 3 to 7 are not used.
     */
    private static String DecodeVersionNumber(byte[] version_buf, int ver_size, boolean bLinuxNAS) {

        // Major and minor are the high and low nibbles of the first byte, the third byte is a character

        if (ver_size == 8) {
            // With byte 0 = 0x43 and byte 2 = '2', the Linux form is "4.3.2" and the other form is
            // "w4.3.2".
            if (bLinuxNAS) {
                return String.format(Locale.US, "%d.%d.%s", (version_buf[0] >> 4), (version_buf[0] & 0x0F), (char)version_buf[2]);
            } else {
                return String.format(Locale.US, "w%d.%d.%s", (version_buf[0] >> 4), (version_buf[0] & 0x0F), (char)version_buf[2]);
            }
        }
        return "";
    }

    /**
     * Reads TAG_VERSION from the packet and formats it by the header's pad value. It returns ""
     * when the tag is absent or its length is not 8.
     */
    public static String getVersionNumber(byte[] buff, int buffLen) {
        String result = "";
        byte[] data_in_hex = new byte[buffLen];
        
        // The header is parsed only for its pad field, which chooses the version format below.
        QCL_FinderCmdHeader cmd_hdr = new QCL_FinderCmdHeader(buff);
        int buffLength = QCL_Protocols.getTagData(buff, buffLen, TAG_VERSION, data_in_hex, buffLen);
        if (buffLength > 0) {
            // Any pad other than WIN_NAS, including LINUX_NAS and NAS_TS_101, gets the Linux form
            // without the "w" prefix.
            result = DecodeVersionNumber(data_in_hex, buffLength, cmd_hdr.pad!=QCL_Protocols.WIN_NAS);
        }
        return result;
    }
    
    
}
