/*
 * Defines the constants of a UDP finder protocol (command ids, tag ids, interface and bonding
 * codes, capability and subtype bits, result codes, size limits) and reads the tag records that
 * follow a 16-byte command header in a received datagram. The static lookups and the nested
 * UdpTagParser walk the same layout: a one-byte tag id, a one-byte size, then that many data
 * bytes. TAG_EXTENSION records put a four-byte little-endian extension id, their own size byte and
 * a payload inside that data. Header fields such as the command id, pad and preamble are read
 * through QtsUdpFinderCmdHeader. The packet helpers hand out either a per-thread reusable
 * DatagramPacket or a fresh one, and copy the received bytes out of a packet.
 */
package com.lanmetro.qdk.qtsudp.protocol;

import com.lanmetro.debugtools.DebugLog;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every member is static, so callers never need an instance; the only mutable state is the
 * per-thread packet held in threadLocalPacket.
 */
public class QtsUdpProtocols
{
        public static final boolean STRING_TRUE = true;
        public static final boolean STRING_FALSE = false;
        /**
         * Platform codes are consecutive small values 0, 1 and 2, so compare them with equality
         * rather than as bit flags.
         */
        public static final int LINUX_NAS = 0;
        public static final int WIN_NAS = 1;
        public static final int NAS_TS_101 = 2;
        /**
         * Capability values are single bits (1 and 4), so one capability word can carry both and
         * each is tested with value & flag != 0; for example a word of 5 has both bits set, while
         * a word of 4 has only the second.
         */
        public static final int NAS_CAPABILITY_HA_ACTIVE = 1;
        public static final int NAS_CAPABILITY_ENABLE_QID_LOGIN = 4;

        /**
         * Plain port numbers; no method in this class opens a socket, so binding, sending and
         * receiving on them belong to the caller.
         */
        public static final int DEVICE_BCCLIENT_PORT = 8097;
        public static final int DEVICE_MULTICAST_PORT = 8099;
        public static final int DEFAULT_HTTP_PORT = 80;
        public static final int DEFAULT_RTSP_PORT = 554;

        /**
         * Each subtype is a single bit, some in the low half of the word and some from 0x10000
         * upward, so several can be combined in one int and each is tested with a bitwise AND; for
         * example 0x00010004 has both the ZFS_HERO and IKVNAS bits set.
         */
        public static final int QTS_SUBTYPE_EDGE_SWITCH  = 0x00000001;
        public static final int QTS_SUBTYPE_EDGE_ROUTER  = 0x00000002;
        public static final int QTS_SUBTYPE_IKVNAS       = 0x00000004;
        public static final int QTS_SUBTYPE_ZFS_HERO     = 0x00010000;
        public static final int QTS_SUBTYPE_QVP          = 0x00020000;
        public static final int QTS_SUBTYPE_VQTS_CLOUD   = 0x00040000;
        public static final int QTS_SUBTYPE_QNE          = 0x00080000;
        public static final int QTS_SUBTYPE_SWITCH  = 0x00100000;



        /**
         * Interface mode codes 0 to 2 are distinct values rather than bits, so a mode field holds
         * exactly one of them.
         */
        public static final int NIC_MODE_STANDALONE = 0; //net_config_Standalone
        public static final int NIC_MODE_LOAD_BALANCE = 1;
        public static final int NIC_MODE_FAIL_OVER = 2;       //net_config_FailOver
        /**
         * Gateway codes group interfaces by family: ethN is N for 0 to 7, bondN is 10+N and wlan0
         * is 20. For example bond2 is 12, and the gaps keep the ranges from colliding.
         */
        public static final int DEFAULT_GATEWAY_ETH00=0; //Ethernet eth0 gateway
        public static final int DEFAULT_GATEWAY_ETH01=1; //Ethernet eth1 gateway
        public static final int DEFAULT_GATEWAY_ETH02=2; //Ethernet eth2 gateway
        public static final int DEFAULT_GATEWAY_ETH03=3; //Ethernet eth3 gateway
        public static final int DEFAULT_GATEWAY_ETH04=4; //Ethernet eth4 gateway
        public static final int DEFAULT_GATEWAY_ETH05=5; //Ethernet eth5 gateway
        public static final int DEFAULT_GATEWAY_ETH06=6; //Ethernet eth6 gateway
        public static final int DEFAULT_GATEWAY_ETH07=7; //Ethernet eth7 gateway
        public static final int DEFAULT_GATEWAY_BOND00=10; //Ethernet bond0 gateway
        public static final int DEFAULT_GATEWAY_BOND01=11; //Ethernet bond1 gateway
        public static final int DEFAULT_GATEWAY_BOND02=12; //Ethernet bond2 gateway
        public static final int DEFAULT_GATEWAY_BOND03=13; //Ethernet bond3 gateway
        public static final int DEFAULT_GATEWAY_WLAN00=20; //Wireless wlan0 gateway



        /**
         * Bonding type codes 20 to 23 and the bonding mode codes 10 to 16 below share numbers with
         * the gateway codes above (20 is also DEFAULT_GATEWAY_WLAN00, 10 to 13 also the bond
         * gateways). A bare value therefore has meaning only together with the tag it was read
         * from.
         */
        public static final int NIC_MODE_BONDING_TYPE_ETH12 = 0x14;       //Ethernet 1 2; 20
        public static final int NIC_MODE_BONDING_TYPE_ETH34 = 0x15;       //Ethernet 3 4; 21
        public static final int NIC_MODE_BONDING_TYPE_ETH12_ETH34 = 0x16; //Ethernet 1 2 3 4; 22
        public static final int NIC_MODE_BONDING_TYPE_ETH1234 = 0x17; //Ethernet 1 2 3 4; 23

        //bonding mode: bonding_mode_t
        public static final int NIC_MODE_BONDING_ROUNDROBIN = 0x0a;                             // 10
        public static final int NIC_MODE_BONDING_ACTIVEBACKUP = 0x0b;                           // 11
        public static final int NIC_MODE_BONDING_XOR = 0x0c;                                    // 12
        public static final int NIC_MODE_BONDING_BROADCAST = 0x0d;                              // 13
        public static final int NIC_MODE_BONDING_8023AD = 0x0e;                                 // 14
        public static final int NIC_MODE_BONDING_TLB = 0x0f;                                    // 15
        public static final int NIC_MODE_BONDING_ALB = 0x10;                                    // 16


        /**
         * Size of the scratch buffer the MAC helpers copy one tag into. Both plain and extension
         * sizes are single bytes (at most 255), so 1024 always holds a whole record and getTagData
         * never clips there.
         */
        public static final int MAX_PACKET_BUFFER_SIZE = 1024;
        /**
         * Buffer size of every DatagramPacket this class creates; a datagram larger than this is
         * cut to this size by the socket when received.
         */
        public static final int MAX_PACKET_SIZE = 23412;
        public static final int MAX_TAG_DATA_SIZE = 23400;



        /**
         * Success is 0 and every error code is negative, so a caller can treat any result below 0
         * as a failure.
         */
        public final static int SUCCESS = 0;
        public final static int ERROR_FAILURE = -1;
        public final static int ERROR_AUTHENTICATION = -2;
        public final static int ERROR_UNSUPPORTED = -3;
        public final static int ERROR_BAD_PARAMETERS = -4;

        public static final int MAX_USER_NAME_LENGTH = 32;
        public static final int MAX_PASSWORD_LENGTH = 16;
        public static final int MAX_ADMIN_NAME_LENGTH = 32;

        public static final int PAD_IGNORE_SEQ_NUM = 1061;

        //commands
        public static final int FINDER_CMD_ACQUIRE_SERVER = 1;
        /**
         * These ids are the values to compare against the short that getCmdHeaderCommandId
         * returns. The numbering has gaps, such as 6 to 15, 26, 28 and 29, and ids 32 to 36 are
         * declared out of order, so don't infer an id from its neighbours.
         */
        public static final int FINDER_CMD_ACQUIRE_CONFIG = 2;
        public static final int FINDER_CMD_AUTHENTICATE = 3;
        public static final int FINDER_CMD_MODIFY_CONFIG = 4;
        public static final int FINDER_CMD_ACQUIRE_DETAILS = 5;
        public static final int FINDER_CMD_IMPORT_USERS = 16;
        public static final int FINDER_CMD_START_WIZARD_CONFIGURING = 17;
        public static final int FINDER_CMD_GET_INIT_DISK_PROGRESS = 18;
        public static final int FINDER_CMD_SET_SERVER_NAME = 19;
        public static final int FINDER_CMD_SET_USER_PASSWORD = 20;
        public static final int FINDER_CMD_SET_TIMEZONE = 21;
        public static final int FINDER_CMD_SET_CODE_PAGE = 22;
        public static final int FINDER_CMD_SET_NETWORK = 23;
        public static final int FINDER_CMD_INIT_DISK = 24;
        public static final int FINDER_CMD_REBOOT = 25;
        public static final int FINDER_CMD_UPDATE_FIRMWARE = 27;
        public static final int FINDER_CMD_UPDATE_FIRMWARE_PROGRESS = 34;

        public static final int FINDER_CMD_BIND_IP = 33;
        public static final int FINDER_CMD_PING_TEST = 32;

        // IPCAM tag
        public static final int FINDER_CMD_SET_IPCAM_CONFIG = 30;
        public static final int FINDER_CMD_TEST_IPCAM = 31;
        public static final int FINDER_CMD_CLIENT_IP = 35;
        public static final int FINDER_CMD_GET_IPCAM_CONFIG = 36;
        public static final int FINDER_CMD_GET_USER_LIST = 37;
        public static final int FINDER_CMD_CREATE_USER = 38;
        public static final int FINDER_CMD_REMOVE_USER = 39;
        public static final int FINDER_CMD_GET_IPCAM_MODEL_INFO = 40;
        public static final int FINDER_CMD_UPLOADFILE = 41;

        // QVPL tag
        public static final int FINDER_CMD_GET_ISCSI_TARGET_INFO = 42;

        //tag values
        //Tag values for TAG_CHECKSUM, TAG_MAGIC_WORD, TAG_OPERATION_RESULT, and TAG_COUNT' are reserved.
        public static final int TAG_NULL = 0;
        /**
         * Plain tag ids are stored in one byte and read with & 0xff, so only 0 to 255 can appear
         * as a plain tag. Ids above 255 can only be matched through a TAG_EXTENSION record.
         */
        public static final int TAG_SERVER_NAME = 1;
        public static final int TAG_VERSION = 2;
        public static final int TAG_DATE = 3;
        public static final int TAG_TIME = 4;
        public static final int TAG_ETH00_IP_ADDRESS = 5;
        public static final int TAG_ETH00_GATEWAY = 6;
        public static final int TAG_ETH00_SUBNET_MASK = 7;
        public static final int TAG_ETH00_DHCP = 8;
        public static final int TAG_WORKGROUP = 9;
        public static final int TAG_PASSWORD = 10;
        public static final int TAG_ADMIN_NAME = 11;
        public static final int TAG_ETH00_MAC_ADDRESS = 12;
        public static final int TAG_DISK_NUMBER = 13;
        public static final int TAG_NEW_PROTOCOL = 17;
        public static final int TAG_PPPOE_USER = 18;
        public static final int TAG_PPPOE_PASSWORD = 19;
        public static final int TAG_PPTP_IP = 20;
        public static final int TAG_PPTP_USER = 21;
        public static final int TAG_PPTP_PASSWORD = 22;
        public static final int TAG_ETH01_IP_ADDRESS = 23;
        public static final int TAG_ETH01_GATEWAY = 24;
        public static final int TAG_ETH01_SUBNET_MASK = 25;
        public static final int TAG_ETH01_DHCP = 26;
        public static final int TAG_ETH01_MAC_ADDRESS = 27;
        public static final int TAG_ETH01_DHCP_SERVER = 28;
        public static final int TAG_ETH01_DHCP_START = 29;
        public static final int TAR_ETH01_DHCP_END = 30;
        public static final int TAG_DVR_MODEL_NAME = 31;
        public static final int TAG_IS_CONFIGURED = 32;
        public static final int TAG_TIME_ZONE = 33;    //time zone
        public static final int TAG_INIT_DISK_TYPE = 34;

        public static final int TAG_CODE_PAGE = 35;
        public static final int TAG_DISK_VOLUME_STATUS = 37;
        public static final int TAG_HDD1_MODEL_NAME = 38;
        public static final int TAG_HDD1_CAPACITY_INFO = 39;
        public static final int TAG_MODEL_NAME = 40;                //device name can change by user, NAS model name can not be changed (system underlying support)
        public static final int TAG_NAS_INTERNAL_MODEL_NAME = 41;   //the name maybe customized for ODM
        public static final int TAG_USE_NTP_SERVER = 42;
        public static final int TAG_DNS1 = 43;
        public static final int TAG_DNS2 = 44;
        public static final int TAG_BUILD_NUMBER = 45;
        public static final int TAG_HDD2_MODEL_NAME = 46;
        public static final int TAG_HDD2_CAPACITY_INFO = 47;
        public static final int TAG_NTP_SERVER = 49;                //NTP server name
        public static final int TAG_SHUTDOWN = 50;
        public static final int TAG_OLD_ADMIN_NAME = 51;
        public static final int TAG_OLD_PASSWORD = 52;
        public static final int TAG_PORT_NUMBER = 53;
        public static final int TAG_USER_NAME = 54;
        public static final int TAG_USER_PASSWORD = 55;
        public static final int TAG_IS_ADMINISTRATOR = 56;
        public static final int TAG_SHARE_NAME = 57;
        public static final int TAG_HDD3_MODEL_NAME = 58;
        public static final int TAG_HDD3_CAPACITY_INFO = 59;
        public static final int TAG_HDD4_MODEL_NAME = 60;
        public static final int TAG_HDD4_CAPACITY_INFO = 61;
        public static final int TAG_HDD5_MODEL_NAME = 62;
        public static final int TAG_HDD5_CAPACITY_INFO = 63;
        public static final int TAG_HDD6_MODEL_NAME = 64;
        public static final int TAG_HDD6_CAPACITY_INFO = 65;
        public static final int TAG_HDD7_MODEL_NAME = 66;
        public static final int TAG_HDD7_CAPACITY_INFO = 67;
        public static final int TAG_HDD8_MODEL_NAME = 68;
        public static final int TAG_HDD8_CAPACITY_INFO = 69;
        public static final int TAG_NETWORK_INTERFACE_NUMBER = 70;
        public static final int TAG_NETWORK_CONFIG_MODE = 71;
        public static final int TAG_FTPPORT_NUMBER = 72;
        public static final int TAG_NAS_DISPLAY_MODEL_NAME = 73;    //model name (from BC_TAG_NAS_DISPLAY_MODEL_NAME)
        public static final int TAG_NETWORK_BONDING_TYPE = 74;

        public static final int TAG_NETWORK_DEFAULT_GATEWAY = 75;                 //[33-47] DEFAULT_GATEWAY_$type

        public static final int TAG_SERIAL_NUMBER  = 76;
        public static final int TAG_WLAN_INTERFACE_NUMBER = 77; /* dhcp client on wireless interface */

        public static final int TAG_CAMERA_MODEL_ID = 78;
        public static final int TAG_CAMERA_NUMBER = 79;
        public static final int TAG_CAMERA1_SETTINGS = 80;
        public static final int TAG_CAMERA2_SETTINGS = 81;
        public static final int TAG_CAMERA3_SETTINGS = 82;
        public static final int TAG_CAMERA4_SETTINGS = 83;
        public static final int TAG_CAMERA5_SETTINGS = 84;
        public static final int TAG_CAMERA6_SETTINGS = 85;
        public static final int TAG_CAMERA7_SETTINGS = 86;
        public static final int TAG_CAMERA8_SETTINGS = 87;

        //wlan interface
        public static final int TAG_WLAN00_IP_ADDRESS = 156;                      //wireless wlan0
        /**
         * Per-interface tags use fixed blocks: in each block eth2 sits at the base, eth3 at base+1
         * and wlan0 at base+6. The bases are 150 for IP, 160 for gateway, 170 for mask, 180 for
         * DHCP and 190 for MAC. Speed uses a different scheme, with wlan0 at 210 and ethN at
         * 220+N.
         */
        public static final int TAG_ETH02_IP_ADDRESS = 150;                       //reserved
        public static final int TAG_ETH03_IP_ADDRESS = 151;                       //reserved
        public static final int TAG_WLAN00_GATEWAY = 166;                         //wireless wlan0
        public static final int TAG_ETH02_GATEWAY = 160;                          //reserved
        public static final int TAG_ETH03_GATEWAY = 161;                          //reserved
        public static final int TAG_WLAN00_SUBNET_MASK = 176;                     //wireless wlan0
        public static final int TAG_ETH02_SUBNET_MASK = 170;                      //reserved
        public static final int TAG_ETH03_SUBNET_MASK = 171;                      //reserved

        public static final int TAG_WLAN00_MAC_ADDRESS = 196;                     //wireless
        public static final int TAG_ETH02_MAC_ADDRESS = 190;                      //reserved
        public static final int TAG_ETH03_MAC_ADDRESS = 191;                      //reserved

        public static final int TAG_ETH02_DHCP = 180;                             //reserved ETH02
        public static final int TAG_ETH03_DHCP = 181;                             //reserved ETH03
        public static final int TAG_WLAN00_DHCP = 186;                            //wireless wlan0

        public static final int TAG_WLAN00_SPEED = 210;                           //wlan0 connection speed
        public static final int TAG_ETH00_SPEED = 220;                            //eth0 connection speed
        public static final int TAG_ETH01_SPEED = 221;                            //eth1 connection speed
        public static final int TAG_ETH02_SPEED = 222;                            //eth2 connection speed
        public static final int TAG_ETH03_SPEED = 223;                            //eth3 connection speed

        /**
         * Disks 9 to 16 use consecutive pairs starting at 230: model name at 230+2*(k-9), capacity
         * at the next id. For example HDD12 uses 236 and 237.
         */
        public static final int TAG_HDD9_MODEL_NAME = 230;
        public static final int TAG_HDD9_CAPACITY_INFO = 231;
        public static final int TAG_HDD10_MODEL_NAME = 232;
        public static final int TAG_HDD10_CAPACITY_INFO = 233;
        public static final int TAG_HDD11_MODEL_NAME = 234;
        public static final int TAG_HDD11_CAPACITY_INFO = 235;
        public static final int TAG_HDD12_MODEL_NAME = 236;
        public static final int TAG_HDD12_CAPACITY_INFO = 237;
        public static final int TAG_HDD13_MODEL_NAME = 238;
        public static final int TAG_HDD13_CAPACITY_INFO = 239;
        public static final int TAG_HDD14_MODEL_NAME = 240;
        public static final int TAG_HDD14_CAPACITY_INFO = 241;
        public static final int TAG_HDD15_MODEL_NAME = 242;
        public static final int TAG_HDD15_CAPACITY_INFO = 243;
        public static final int TAG_HDD16_MODEL_NAME = 244;
        public static final int TAG_HDD16_CAPACITY_INFO = 245;

        public static final int TAG_CAMERA_MODEL_USE_DUSR = 101;
        public static final int TAG_UPLOADFILE_PATH = 102;      //UploadFile path
        public static final int TAG_UPLOADFILE_TYPE  = 103;       //TYPE for UploadFile (To check if UloadFile should upload with token/image file to a folder)
        public static final int TAG_UPLOADFILE_TYPE_BYPATH = 0;
        public static final int TAG_UPLOADFILE_TYPE_NMPDMOVIE = 1;
        public static final int TAG_UPLOADFILE_TYPE_VS201PLAYBACK = 1;
        /**
         * Every TAG_EXT_ id is 256 or more, beyond the one-byte plain id range. The lookup methods
         * therefore find them only as the four-byte id inside a TAG_EXTENSION record, never as a
         * plain tag.
         */
        public static final int TAG_EXT_IS_CLOUDLINK_ENABLE = 612;
        public static final int TAG_EXT_IS_FTP_ENABLE = 256;
        public static final int TAG_EXT_IS_WEB_ENABLE = 257;
        public static final int TAG_EXT_IS_SECURE_WEB_ENABLE = 258;
        public static final int TAG_EXT_IS_SECURE_ADMIN_ENABLE = 259;
        public static final int TAG_EXT_IS_ISCSI_ENABLE = 260;
        public static final int TAG_EXT_WEBPORT_NUMBER = 261;
        public static final int TAG_EXT_SECURE_WEBPORT_NUMBER = 262;
        public static final int TAG_EXT_SECURE_ADMINPORT_NUMBER = 263;
        public static final int TAG_EXT_ISCSIPORT_NUMBER = 264;
        public static final int TAG_EXT_ENABLE_FORCE_SSL = 621;
        public static final int TAG_EXT_DDNS_HOST_COUNT = 637;
        public static final int TAG_EXT_DDNS_HOST = 554;
        public static final int TAG_EXT_CUID = 629;
        public static final int TAG_EXT_QTS_SUBTYPE = 634;
        public static final int TAG_EXT_MYQNAPCLOUD_DEVICE_NAME = 638;
        public static final int TAG_EXT_NAS_CAPABILITY = 639;
        public static final int TAG_EXT_MYCLOUDNAS_NAME = 552;

        public static final int TAG_REBOOT = 0x10;

        /**
         * The reserved ids fill the top of the one-byte range, 0xFB to 0xFF, so they can never
         * clash with an extension id, which is always matched through 0xCA.
         */
        public static final int TAG_OPERATION_RESULT = 0xFF;
        public static final int TAG_COUNT = 0xFC;

        public static final int TAG_CHECKSUM = 0xFE;                /* checksum */
        public static final int TAG_MAGIC_WORD = 0xFD;              /* magic change */

        public static final int TAG_INDEX = 0xFB;                   /* disk number */
        public static final int TAG_PROTOCOL_VERSION = 0xC9;            /* protocol version */

        //volume tags  use BC tags
        public static final int TAG_EXTENSION = 0xCA;
        public static final int TAG_PROGRAM = 0xC8;

        /**
         * Each thread lazily gets its own packet with a MAX_PACKET_SIZE buffer on its first get.
         * Concurrent receives on different threads therefore never write into the same buffer.
         */
        private static final ThreadLocal<DatagramPacket> threadLocalPacket = new ThreadLocal<DatagramPacket>() {
                @Override
                protected DatagramPacket initialValue()
                {
                        byte[] buffer = new byte[QtsUdpProtocols.MAX_PACKET_SIZE];
                        return new DatagramPacket(buffer, buffer.length);
                }
        };

        /**
         * Formats the first six preamble bytes of the parsed header as uppercase hex pairs joined
         * by colons. %02X prints a byte's unsigned value, so byte -85 (0xAB) becomes "AB", giving
         * results like "12:34:56:AB:CD:EF".
         */
        public static String getCmdHeaderMacAddress(byte[] command)
        {
                QtsUdpFinderCmdHeader header = new QtsUdpFinderCmdHeader(command);
                StringBuilder  sb = new StringBuilder();
                for (int i=0; i<6; i++) {
                        sb.append(String.format(Locale.US, "%02X", header.preamble[i]));
                        // The colon is skipped after the last pair, so the result is always 17
                        // characters: 12 hex digits and 5 separators.
                        if (i < 5) {
                                sb.append(":");
                        }
                }
                return sb.toString();
        }

        /**
         * Parses a header from the array on every call and returns its cmd field, to be compared
         * with the FINDER_CMD_ ids.
         */
        public static short getCmdHeaderCommandId(byte[] command)
        {
                QtsUdpFinderCmdHeader header = new QtsUdpFinderCmdHeader(command);
                return header.cmd;
        }

        /**
         * Collects every record whose id matches, in packet order, so a tag that repeats yields
         * one entry per occurrence. Each string drops the record's last byte as its terminator and
         * is decoded with the platform default charset. The list comes back empty when nothing
         * matches, and it keeps the entries found so far when a malformed record ends the walk
         * early.
         */
        public static ArrayList<String> getTagDataArray(byte[] data, int dataSize, int targetTagId)
        {
                ArrayList<String> outputList = new ArrayList<>();
                // dataSize, not data.length, bounds the walk, so bytes past the received length in
                // a larger buffer are never read as records.
                int currentIndex = 16;
                while(currentIndex < dataSize)  //16 is the size of command header. In case of the parsing size is over whole size.
                {
                        if(currentIndex+1 >= dataSize) break; // 1 is the size of tag. Avoid the size of data which can not parses tag.
                        // & 0xff maps the signed byte to 0 to 255. Without it, ids and sizes of
                        // 128 or more would be negative; byte 0xCA, for instance, would read as
                        // -54 and never equal TAG_EXTENSION.
                        int currentTagId = data[currentIndex] & 0xff;
                        int currentTagSize = data[currentIndex+1] & 0xff;
                        if(currentIndex+2+currentTagSize > dataSize) break; // 2 is the size of tag + tagsize. Avoid the size of data is not enough to get tagdata.
                        if(currentTagId == targetTagId)
                        {
                                int currentTagDataSize = currentTagSize>0?currentTagSize-1:0; // The last byte is a string null terminated character, so it need to be clip.
                                // For example, a record of size 6 holding "NAS01" plus a zero byte
                                // gives "NAS01", and a record of size 0 or 1 gives an empty
                                // string.
                                outputList.add(new String(data, currentIndex+2, Math.max(0, currentTagDataSize)));
                        }
                        else if(currentTagId == TAG_EXTENSION)
                        {
                                // An extension record's data begins with a four-byte little-endian
                                // extension id at offsets 2 to 5, followed by its own size byte at
                                // offset 6 and its payload from offset 7. This check makes sure
                                // the id bytes exist before they are read.
                                if(currentIndex+6 < dataSize)
                                {
                                        // The extension id is compared with the full int target,
                                        // which is how ids above 255 are matched; bytes 7A 02 00
                                        // 00 give 634.
                                        int extensionTagId = byteArrayToInt(data, currentIndex+2);
                                        if(extensionTagId == targetTagId && currentIndex+7 < dataSize)
                                        {
                                                int extensionTagSize = data[currentIndex+6] & 0xff;
                                                // If the extension payload would run past dataSize,
                                                // this record produces no entry and the walk simply
                                                // continues with the next record.
                                                if(currentIndex+7+extensionTagSize <= dataSize)
                                                {
                                                        int currentTagDataSize = extensionTagSize>0?extensionTagSize-1:0; // The last byte is a string null terminated character, so it need to be clip.
                                                        outputList.add(new String(data, currentIndex+7, Math.max(0, currentTagDataSize)));
                                                }
                                        }
                                }
                        }
                        // Both branches advance by the outer record size, so an extension record
                        // is skipped whole whether or not its id matched. A zero-size record still
                        // advances by 2, so the loop always moves forward and ends.
                        currentIndex += 2;  // 2 is the size of tag + tagsize. After finishing parsing tag info, next is tag data
                        currentIndex += currentTagSize;
                }
                return outputList;
        }

        /**
         * Copies the first matching record's bytes into tagBuffer, clipped to bufferSize, and
         * returns the number copied; unlike the string lookups it keeps the terminator byte. A
         * missing tag and a matching record of size 0 both return 0. tagBuffer must have room for
         * the copied count, or System.arraycopy throws.
         */
        public static int getTagData(byte[] data, int dataSize, int targetTagId, byte[] tagBuffer, int bufferSize)
        {
                int currentIndex = 16;
                while(currentIndex < dataSize)  //16 is the size of command header. In case of the parsing size is over whole size.
                {
                        if(currentIndex+1 >= dataSize) break; // 1 is the size of tag. Avoid the size of data which can not parses tag.
                        int currentTagId = data[currentIndex] & 0xff;
                        int currentTagSize = data[currentIndex+1] & 0xff;
                        if(currentIndex+2+currentTagSize > dataSize) break; // 2 is the size of tag + tagsize. Avoid the size of data is not enough to get tagdata.
                        if(currentTagId == targetTagId)
                        {
                                // For example, a 20-byte record with bufferSize 8 copies its first
                                // 8 bytes and returns 8, and the remaining 12 bytes are dropped.
                                int clipSize = Math.min(currentTagSize, bufferSize);
                                System.arraycopy(data, currentIndex+2, tagBuffer, 0, clipSize);
                                return clipSize;
                        }
                        else if(currentTagId == TAG_EXTENSION)
                        {
                                if(currentIndex+6 < dataSize)
                                {
                                        int extensionTagId = byteArrayToInt(data, currentIndex+2);
                                        if(extensionTagId == targetTagId && currentIndex+7 < dataSize)
                                        {
                                                int extensionTagSize = data[currentIndex+6] & 0xff;
                                                if(currentIndex+7+extensionTagSize <= dataSize)
                                                {
                                                        int clipSize = Math.min(extensionTagSize, bufferSize);
                                                        System.arraycopy(data, currentIndex+7, tagBuffer, 0, clipSize);
                                                        return clipSize;
                                                }
                                        }
                                }
                        }
                        currentIndex += 2;  // 2 is the size of tag + tagsize. After finishing parsing tag info, next is tag data
                        currentIndex += currentTagSize;
                }
                return 0;
        }
        /**
         * Returns the first four data bytes of the first matching record as a little-endian int,
         * ignoring any bytes beyond four. It returns 0 when the tag is absent or too short, so a
         * stored value of 0 and a missing tag look alike to the caller.
         */
        public static int getTagDataInt(byte[] data, int dataSize, int targetTagId)
        {
                int currentIndex = 16;
                while(currentIndex < dataSize)  //16 is the size of command header. In case of the parsing size is over whole size.
                {
                        if(currentIndex+1 >= dataSize) break; // 1 is the size of tag. Avoid the size of data which can not parses tag.
                        int currentTagId = data[currentIndex] & 0xff;
                        int currentTagSize = data[currentIndex+1] & 0xff;
                        if(currentIndex+2+currentTagSize > dataSize) break; // 2 is the size of tag + tagsize. Avoid the size of data is not enough to get tagdata.
                        if(currentTagId == targetTagId)
                        {
                                // A plain match shorter than four bytes ends the search with 0. A
                                // matching extension that is too short instead falls through, and
                                // the walk goes on to later records.
                                if(currentTagSize < 4) return 0;
                                if(currentIndex+2+4 > dataSize) return 0;
                                return byteArrayToInt(data, currentIndex + 2);
                        }
                        else if(currentTagId == TAG_EXTENSION)
                        {
                                if(currentIndex+6 < dataSize)
                                {
                                        int extensionTagId = byteArrayToInt(data, currentIndex+2);
                                        if(extensionTagId == targetTagId && currentIndex+7 < dataSize)
                                        {
                                                int extensionTagSize = data[currentIndex+6] & 0xff;
                                                if(extensionTagSize >= 4 && currentIndex+7+4 <= dataSize)
                                                {
                                                        return byteArrayToInt(data, currentIndex + 7);
                                                }
                                        }
                                }
                        }
                        currentIndex += 2;  // 2 is the size of tag + tagsize. After finishing parsing tag info, next is tag data
                        currentIndex += currentTagSize;
                }
                return 0;
        }

        /**
         * Looks up the eth0, eth1, eth2 and eth3 MAC tags in that order and formats the first six
         * bytes of each one present as colon-separated uppercase hex. Absent interfaces are left
         * out, so a list position is not the interface number. Any exception is logged and the
         * entries found so far are returned.
         */
        public static ArrayList<String> getMacAddressList(byte[] command)
        {
                ArrayList<String>  macAddrList = new ArrayList<>();
                try {
                        // One scratch buffer serves all four lookups; each lookup overwrites it
                        // from index 0 with that tag's bytes.
                        byte[] tagBuffer = new byte[QtsUdpProtocols.MAX_PACKET_BUFFER_SIZE];
                        // command.length is passed as the size, so the whole array is walked.
                        // extractPacketData gives an array trimmed to the received datagram, which
                        // keeps stale buffer bytes out of the walk.
                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH00_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (int i=0; i<6; i++) {
                                        sb.append(String.format(Locale.US, "%02X", tagBuffer[i]));
                                        if (i < 5) {
                                                sb.append(":");
                                        }
                                }
                                macAddrList.add(sb.toString());
                        }

                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH01_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (int i=0; i<6; i++) {
                                        sb.append(String.format(Locale.US, "%02X", tagBuffer[i]));
                                        if (i < 5) {
                                                sb.append(":");
                                        }
                                }
                                macAddrList.add(sb.toString());
                        }

                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH02_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (int i=0; i<6; i++) {
                                        sb.append(String.format(Locale.US, "%02X", tagBuffer[i]));
                                        if (i < 5) {
                                                sb.append(":");
                                        }
                                }
                                macAddrList.add(sb.toString());
                        }

                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH03_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (int i=0; i<6; i++) {
                                        sb.append(String.format(Locale.US, "%02X", tagBuffer[i]));
                                        if (i < 5) {
                                                sb.append(":");
                                        }
                                }
                                macAddrList.add(sb.toString());
                        }

                } catch (Exception e) {
                        DebugLog.log(e);
                }
                return macAddrList;
        }

        /**
         * Uses the same lookup order and skipping as getMacAddressList, but each entry is a new
         * six-byte array copied out of the scratch buffer. Entries therefore stay unchanged when
         * the buffer is reused for the next tag.
         */
        public static ArrayList<byte[]> getMacAddressListInBytes(byte[] command)
        {
                ArrayList<byte[]>  macAddrList = new ArrayList<byte[]>();
                try {
                        byte[] tagBuffer = new byte[QtsUdpProtocols.MAX_PACKET_BUFFER_SIZE];
                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH00_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                byte[] macAdd = new byte[]{tagBuffer[0],tagBuffer[1],tagBuffer[2],tagBuffer[3],tagBuffer[4],tagBuffer[5]};
                                macAddrList.add(macAdd);
                        }

                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH01_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                byte[] macAdd = new byte[]{tagBuffer[0],tagBuffer[1],tagBuffer[2],tagBuffer[3],tagBuffer[4],tagBuffer[5]};
                                macAddrList.add(macAdd);
                        }

                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH02_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                byte[] macAdd = new byte[]{tagBuffer[0],tagBuffer[1],tagBuffer[2],tagBuffer[3],tagBuffer[4],tagBuffer[5]};
                                macAddrList.add(macAdd);
                        }

                        if (QtsUdpProtocols.getTagData(command, command.length, QtsUdpProtocols.TAG_ETH03_MAC_ADDRESS, tagBuffer, tagBuffer.length) > 0) {
                                byte[] macAdd = new byte[]{tagBuffer[0],tagBuffer[1],tagBuffer[2],tagBuffer[3],tagBuffer[4],tagBuffer[5]};
                                macAddrList.add(macAdd);
                        }

                } catch (Exception e) {
                        DebugLog.log(e);
                }
                return macAddrList;
        }

        /**
         * Reads four bytes at offset as a little-endian int: byte i is shifted left by 8*i, so 7A
         * 02 00 00 gives 0x027A = 634. The caller must ensure that offset+3 is inside the array.
         */
        private static int byteArrayToInt(byte[] b, int offset)
        {
                int value = 0;
                for (int i = 0; i < 4; i++) {
                        int shift = i * 8;
                        // & 0x000000FF stops a byte such as 0x80 from sign-extending into the
                        // upper bits. The shifted values occupy separate bytes, so adding them
                        // with += gives the same result as OR.
                        value += (b[i + offset] & 0x000000FF) << shift;
                }
                return value;
        }

        /**
         * Decodes only an eight-byte version record; any other length gives "". The high nibble of
         * byte 0 is printed as the first number, its low nibble as the second, and byte 2 as a
         * character, so 0x52 with '1' gives "5.2.1". When isBCProtocol is false the same text gets
         * a "w" prefix.
         */
        private static String DecodeVersionNumber(byte[] data, int len, boolean isBCProtocol)
        {
                if (len == 8) {
                        if (isBCProtocol){
                                return String.format(Locale.US, "%d.%d.%s", data[0] >> 4, data[0] & 0x0F, (char)data[2]);
                        }
                        else {
                                return String.format(Locale.US, "w%d.%d.%s", data[0] >> 4, data[0] & 0x0F, (char)data[2]);
                        }
                }
                return "";
        }

        /**
         * Finds TAG_VERSION in the response and decodes it. The copy buffer is as long as the
         * response, so the record is never clipped and its true size reaches the length-8 check.
         * If the tag is missing, or its length is not 8, the result is "".
         */
        public static String getVersionNumber(byte[] responseData, int responseLen)
        {
                byte[] bytes = new byte[responseLen];

                QtsUdpFinderCmdHeader header = new QtsUdpFinderCmdHeader(responseData);
                int len = getTagData(responseData, responseLen, TAG_VERSION, bytes, bytes.length);
                if (len > 0) {
                        // Only a header pad of exactly 1 selects the "w" form, for example
                        // "w5.2.1"; any other pad value, 0 included, gives the plain "5.2.1".
                        boolean bcVersion = (1 != header.pad);
                        return DecodeVersionNumber(bytes, len, bcVersion);
                }
                return "";
        }

        /**
         * Returns this thread's shared packet rather than a new one: repeated calls on one thread
         * return the same object and buffer, so the next receive overwrites data from an earlier
         * one. Copy what must be kept, for example with extractPacketData, before reusing the
         * packet.
         */
        public static DatagramPacket createUdpPacket(){
                DatagramPacket reusablePacket = threadLocalPacket.get();
                if (reusablePacket != null) {
                        // DatagramSocket.receive shrinks a packet's length to the datagram it
                        // received; resetting the length to the full buffer stops the next receive
                        // from being cut to that smaller size.
                        reusablePacket.setLength(reusablePacket.getData().length);
                }
                return reusablePacket;
        }

        /**
         * Allocates a new MAX_PACKET_SIZE packet on every call, for a packet that must outlive the
         * next createUdpPacket call on this thread or be handed to another thread.
         */
        public static DatagramPacket createFreshUdpPacket()
        {
                byte[] buffer = new byte[QtsUdpProtocols.MAX_PACKET_SIZE];
                return new DatagramPacket(buffer, buffer.length);
        }

        /**
         * Removes this thread's packet so its buffer can be collected; a later createUdpPacket on
         * the same thread builds a new one through initialValue.
         */
        public static void cleanupThreadLocalResources()
        {
                threadLocalPacket.remove();
        }

        /**
         * Returns a copy trimmed to the packet's length; a 300-byte datagram in a 23412-byte
         * buffer, for example, gives 300 bytes. A null packet or a null buffer gives an empty
         * array.
         */
        public static byte[] extractPacketData(DatagramPacket packet) {
                if (packet == null || packet.getData() == null) {
                        return new byte[0];
                }

                byte[] data = packet.getData();
                int actualLength = packet.getLength();

                // When the length is 0 or larger than the buffer, the backing array itself is
                // returned instead of a copy, so writes to the result show up in the packet.
                if (actualLength > 0 && actualLength <= data.length) {
                        byte[] result = new byte[actualLength];
                        System.arraycopy(data, 0, result, 0, actualLength);
                        return result;
                } else {
                        return data;
                }
        }

        // Reads tag values from a received finder packet
        public static class UdpTagParser {
                /**
                 * The constructor stores the array reference without copying it, so each lookup
                 * reads whatever the array holds at call time; bufferLength bounds every walk the
                 * way dataSize does in the static methods.
                 */
                private final byte[] buffer;
                private final int bufferLength;

                public UdpTagParser(byte[] buffer, int bufferLength) {
                        this.buffer = buffer;
                        this.bufferLength = bufferLength;
                }

                /**
                 * Returns the first matching record as a string without its last byte, like one
                 * entry of getTagDataArray. It returns "" when nothing matches, so a present empty
                 * value and a missing tag look the same.
                 */
                public String getStringTag(int tagId) {
                        int currentIndex = 16;
                        while (currentIndex < bufferLength) {
                                if (currentIndex + 1 >= bufferLength) break;
                                int currentTagId = buffer[currentIndex] & 0xff;
                                int currentTagSize = buffer[currentIndex + 1] & 0xff;
                                if (currentIndex + 2 + currentTagSize > bufferLength) break;
                                if (currentTagId == tagId) {
                                        // The last byte is treated as the terminator and dropped;
                                        // a size of 0 or 1 therefore yields an empty string, and
                                        // size 6 yields five characters.
                                        int ignoreLast = currentTagSize > 0 ? currentTagSize - 1 : 0;
                                        return new String(buffer, currentIndex + 2, Math.max(0, ignoreLast));
                                } else if (currentTagId == TAG_EXTENSION) {
                                        if (currentIndex + 6 < bufferLength) {
                                                int extensionTagId = byteArrayToInt(buffer, currentIndex + 2);
                                                if (extensionTagId == tagId && currentIndex + 7 < bufferLength) {
                                                        int extensionTagSize = buffer[currentIndex + 6] & 0xff;
                                                        if (currentIndex + 7 + extensionTagSize <= bufferLength) {
                                                                int ignoreLast = extensionTagSize > 0 ? extensionTagSize - 1 : 0;
                                                                return new String(buffer, currentIndex + 7, Math.max(0, ignoreLast));
                                                        }
                                                }
                                        }
                                }
                                currentIndex += 2 + currentTagSize;
                        }
                        return "";
                }



                /**
                 * Follows getTagDataInt: the first matching record, read as four little-endian
                 * bytes, or 0 when the tag is absent or shorter than four bytes. A plain match
                 * that is too short stops the search, while a too-short extension match lets the
                 * walk continue.
                 */
                public int getIntTag(int tagId) {
                        int currentIndex = 16;
                        while (currentIndex < bufferLength) {
                                if (currentIndex + 1 >= bufferLength) break;
                                int currentTagId = buffer[currentIndex] & 0xff;
                                int currentTagSize = buffer[currentIndex + 1] & 0xff;
                                if (currentIndex + 2 + currentTagSize > bufferLength) break;
                                if (currentTagId == tagId) {
                                        // currentIndex + 6 <= bufferLength leaves room for the id
                                        // byte, the size byte and the four value bytes, so the int
                                        // read cannot run past the buffer.
                                        if (currentTagSize >= 4 && currentIndex + 6 <= bufferLength) {
                                                return byteArrayToInt(buffer, currentIndex + 2);
                                        }
                                        return 0;
                                } else if (currentTagId == TAG_EXTENSION) {
                                        if (currentIndex + 6 < bufferLength) {
                                                int extensionTagId = byteArrayToInt(buffer, currentIndex + 2);
                                                if (extensionTagId == tagId) {
                                                        if (currentIndex + 7 < bufferLength) {
                                                                int extensionTagSize = buffer[currentIndex + 6] & 0xff;
                                                                if (extensionTagSize >= 4 && currentIndex + 7 + 4 <= bufferLength) {
                                                                        return byteArrayToInt(buffer, currentIndex + 7);
                                                                }
                                                        }
                                                }
                                        }
                                }
                                currentIndex += 2 + currentTagSize;
                        }
                        return 0;
                }

                /**
                 * Copies the first matching record's bytes, terminator included, clipped to
                 * maxSize, and returns the count. It returns 0 when the tag is absent or the
                 * record is empty. outputBuffer must hold at least the copied count.
                 */
                public int getTagBytes(int tagId, byte[] outputBuffer, int maxSize) {
                        int currentIndex = 16;
                        while (currentIndex < bufferLength) {
                                if (currentIndex + 1 >= bufferLength) break;
                                int currentTagId = buffer[currentIndex] & 0xff;
                                int currentTagSize = buffer[currentIndex + 1] & 0xff;
                                if (currentIndex + 2 + currentTagSize > bufferLength) break;
                                if (currentTagId == tagId) {
                                        int copySize = Math.min(currentTagSize, maxSize);
                                        System.arraycopy(buffer, currentIndex + 2, outputBuffer, 0, copySize);
                                        return copySize;
                                } else if (currentTagId == TAG_EXTENSION) {
                                        if (currentIndex + 6 < bufferLength) {
                                                int extensionTagId = byteArrayToInt(buffer, currentIndex + 2);
                                                if (extensionTagId == tagId && currentIndex + 7 < bufferLength) {
                                                        int extensionTagSize = buffer[currentIndex + 6] & 0xff;
                                                        if (currentIndex + 7 + extensionTagSize <= bufferLength) {
                                                                int copySize = Math.min(extensionTagSize, maxSize);
                                                                System.arraycopy(buffer, currentIndex + 7, outputBuffer, 0, copySize);
                                                                return copySize;
                                                        }
                                                }
                                        }
                                }
                                // Steps past the id byte, the size byte and the data in one move;
                                // extension records are skipped by their outer size whether or not
                                // their id matched.
                                currentIndex += 2 + currentTagSize;
                        }
                        return 0;
                }
        }
}
