/*
 * Finds devices on the local network over UDP and keeps a list of them for a UI handler. The
 * constructor reads the udpType bit flags to create up to three control points (broadcast,
 * multicast, QNE broadcast). It also starts a background HandlerThread whose handler decodes
 * received packets. Only in UDP_ASYNC_SEARCH mode is mPacketReceivedEvent given to the control
 * points. It queues each packet on that thread, where the tag fields are read and devices are
 * de-duplicated by MAC into mServerList. A sorted copy of the list is then posted to the UI
 * handler. startSearchNAS starts the control points, and stopSearchNAS stops them and quits the
 * parse looper, which only the constructor creates.
 */
package com.lanmetro.qdk.qtsudp.udpsearch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.lanmetro.qdk.qtsudp.QtsUdpInterface;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNAS;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNASType;
import com.lanmetro.qdk.qtsudp.protocol.QtsUdpProtocols;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class QtsUdpSearchController implements QtsUdpInterface
{
    public final static String TAG = "SearchController - ";

    /**
     * Search method values: only UDP_SEARCH and UDP_ASYNC_SEARCH create control points,
     * UNKNOW_SEARCH makes start, search and stop return false, and UPNP_SEARCH matches no branch
     * in start, so it reports success without starting anything.
     */
    public final static int UNKNOW_SEARCH = 0x00;
    public final static int UPNP_SEARCH = 0x01;
    public final static int UDP_SEARCH = 0x02;
    public final static int UDP_ASYNC_SEARCH = 0x03;
    /**
     * Value put in Message.what for UI list updates; it shares the number 0 with UNKNOW_SEARCH,
     * but the two are never compared with each other.
     */
    public final static int SEARCH_UPDATE_UI_SERVER_LIST = 0x00;

    private final int searchMethod;

    /**
     * Each control point stays null unless its udpType bit is set and the search method is
     * UDP_SEARCH or UDP_ASYNC_SEARCH.
     */
    private QtsUdpControllPoint mBroadcastControlPoint = null;
    private QtsMulticastControllPoint mMulticastControlPoint = null;

    private QtsQneUpdControlPoint mBroadcastControlPointQNE = null;

    private HandlerThread mParsePacketHandlerThread = null;
    private Handler mParsePacketHandler = null;

    private final Handler mUpdateUIServerListHandler;
    /**
     * Devices found so far, one per identified MAC value. Only the parse thread adds to it, and
     * writers and the duplicate scan lock on the list itself.
     */
    private final ArrayList<QtsUdpRemoteNAS> mServerList = new ArrayList<>();

    /**
     * Bit flags that can be combined: 0x03 asks for broadcast plus multicast, and 0x07 asks for
     * all three control points.
     */
    public final static int UDP_TYPE_BROADCAST = 0x01;
    public final static int UDP_TYPE_MULTICAST = 0x02;

    public final static int UDP_TYPE_BROADCAST_QNE = 0x04;


    private int mUdpType;

    /**
     * Any type other than SORTING_TYPE_NONE sorts by server name, so SORTING_TYPE_COUNT, if
     * stored, also sorts by name.
     */
    public final static int SORTING_TYPE_NONE = 0x00;
    public final static int SORTING_TYPE_NAME = 0x01;
    public final static int SORTING_TYPE_COUNT = 0x02;

    private int mSortingType = SORTING_TYPE_NAME;

    /**
     * Flags of SUPPORT_JBOD and SUPPORT_SWITCH checked by isSupportModel. The shorter constructors
     * pass 0, so with them tr/tl models and qgd switch models are always rejected.
     */
    private final int mSupportBit;

    public  final static int SUPPORT_JBOD = 0x0001 ;
    public  final static int SUPPORT_SWITCH = 0x0002 ;


    /**
     * Optional filter asked about each newly built device on the parse thread; null means every
     * supported device is added.
     */
    private QtsUdpSearchControllerInterface mQtsUdpSearchControllerInterface = null;
    public void setQtsUdpSearchControllerInterface(QtsUdpSearchControllerInterface qtsUdpSearchControllerInterface)
    {
        mQtsUdpSearchControllerInterface = qtsUdpSearchControllerInterface;
    }

    public QtsUdpSearchController(Context context, int searchMethod,  Handler updateUIServerListHandler)
    {
        this(context, searchMethod, UDP_TYPE_BROADCAST, updateUIServerListHandler);
    }

    public QtsUdpSearchController(Context context, int searchMethod, int udpType, Handler updateUIServerListHandler)
    {
        this(context,searchMethod,udpType,0,updateUIServerListHandler);
    }

    /**
     * 8097 is the default port handed to the broadcast and QNE control points; the multicast
     * control point takes no port.
     */
    public QtsUdpSearchController(Context context, int searchMethod, int udpType, int supportbit, Handler updateUIServerListHandler)
    {
        this(context, searchMethod, udpType,supportbit, 8097, updateUIServerListHandler);
    }

    public QtsUdpSearchController(Context context, int searchMethod, int udpType, int supportbit, int aport,  Handler updateUIServerListHandler) {
        this.searchMethod = searchMethod;
        this.mUpdateUIServerListHandler = updateUIServerListHandler;

        mUdpType = udpType;

        mSupportBit = supportbit;

        // If udpType has none of the three known bits, broadcast is used. For example 0x08 becomes
        // 0x01, while 0x09 keeps its broadcast bit and is left as is.
        if((mUdpType & UDP_TYPE_BROADCAST) == 0 &&
           (mUdpType & UDP_TYPE_MULTICAST) == 0 &&
           (mUdpType & UDP_TYPE_BROADCAST_QNE) == 0)
            mUdpType = UDP_TYPE_BROADCAST;

        if(mParsePacketHandlerThread == null && mParsePacketHandler== null)
        {
            mParsePacketHandlerThread = new HandlerThread("SearchLocalServerParsePacketHandlerThread");
            mParsePacketHandlerThread.start();

            // The handler runs on the background thread's looper, so packet parsing and list
            // updates never run on the caller's thread.
            mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper()){
                @Override
                public void handleMessage(Message msg)
                {
                    byte[] UDPreceiveBuffer = null;
                    QtsUdpPacketReceivedEventParam event = (QtsUdpPacketReceivedEventParam)msg.obj;
                    QtsUdpRemoteNAS result = null;
                    String StrIPAddress = "";
                    String StrModelName = "";
                    String StrModelInternalName = "";
                    String StrModelDisplayName = "";
                    if(event != null)
                    {

                        UDPreceiveBuffer = event.getByteArrayData();

                        if(UDPreceiveBuffer!= null)
                        {

                            // Only command id 1 is processed; any other command is ignored without
                            // a UI update.
                            int Command = QtsUdpProtocols.getCmdHeaderCommandId(UDPreceiveBuffer);

                            if(Command == 1) {

                                String strIPAddress2 = event.getLocalAddress();
                                StrIPAddress = strIPAddress2.substring(
                                        strIPAddress2.indexOf("/") + 1);

                                boolean isLocalNAS = event.isFromMulticast();

                                QtsUdpProtocols.UdpTagParser parser = new QtsUdpProtocols.UdpTagParser(UDPreceiveBuffer, UDPreceiveBuffer.length);
                                String serverName = parser.getStringTag(1);
                                StrModelName = parser.getStringTag(40);
                                StrModelInternalName = parser.getStringTag(41);

                                // Models that fail isSupportModel are dropped before the rest of
                                // the packet is parsed, and no UI message is sent for them.
                                if(!isSupportModel(StrModelName,StrModelInternalName))
                                    return;

                                StrModelDisplayName = parser.getStringTag(73);
                                String strMyqnapcloud = parser.getStringTag(552);
                                String strDeviceName = parser.getStringTag(638);
                                int nDDNSCount = parser.getIntTag(637);

                                ArrayList<String> arrayList = new ArrayList<>();
                                // The DDNS list is read only when the count tag is positive;
                                // otherwise the device gets an empty list.
                                if (nDDNSCount > 0) {
                                    arrayList = QtsUdpProtocols.getTagDataArray(UDPreceiveBuffer, UDPreceiveBuffer.length, 554);
                                }

                                int isCloudlinkEnable = parser.getIntTag(612);
                                int nForceSSL = parser.getIntTag(621);

                                String strCuid = parser.getStringTag(629);

                                boolean bIsTgb = false;
                                if (StrModelName != null) {
                                    if (StrModelName.toLowerCase().startsWith("tgb") || StrModelName.toLowerCase().startsWith("qgenie"))//for tgb
                                        bIsTgb = true;
                                }

                                String macAddress = QtsUdpProtocols.getCmdHeaderMacAddress(UDPreceiveBuffer);
                                int isConfigured = parser.getIntTag(32);
                                String firmwareVersionTag = QtsUdpProtocols.getVersionNumber(UDPreceiveBuffer, UDPreceiveBuffer.length);
                                int isWebServerEnable = parser.getIntTag(257);
                                int isSecureWebEnable = parser.getIntTag(258);
                                int isSecureAdminEnable = parser.getIntTag(259);
                                int adminPortTag = parser.getIntTag(53);
                                // Ports are normalised to -1 when missing or disabled. A
                                // non-positive value becomes -1, and each of the three gated ports
                                // also becomes -1 when its enable tag is 0. For example, web port
                                // tag 80 with isWebServerEnable 0 is stored as "-1".
                                if (adminPortTag <= 0)
                                    adminPortTag = -1;
                                int adminSecurePortTag = parser.getIntTag(263);
                                if (adminSecurePortTag <= 0 || isSecureAdminEnable == 0)
                                    adminSecurePortTag = -1;
                                int webPortTag = parser.getIntTag(261);
                                if (webPortTag <= 0 || isWebServerEnable == 0)
                                    webPortTag = -1;
                                int webSecurerPortTag = parser.getIntTag(262);
                                if (webSecurerPortTag <= 0 || isSecureWebEnable == 0)
                                    webSecurerPortTag = -1;

                                int nCapability = parser.getIntTag(639);

                                boolean contains = false;
                                // Duplicates are matched on the identified MAC value. A known
                                // device is not rebuilt, so field changes in later packets from
                                // the same MAC do not reach the list.
                                if (!mServerList.isEmpty()) {
                                    synchronized (mServerList) {
                                        Iterator<QtsUdpRemoteNAS> it = mServerList.iterator();
                                        while (it.hasNext()) {
                                            QtsUdpRemoteNAS temp = it.next();
                                            if (temp.getIdentifiedMACValue().equals(macAddress)) {
                                                contains = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (bIsTgb && macAddress.equals("00-00-00-00-00-00")) {
                                    contains = true;
                                }

                                // The displayed MAC text falls back to "" when absent, while the
                                // identified MAC value keeps the raw result used for matching.
                                String macAddressText = macAddress;
                                if (macAddressText == null) {
                                    macAddressText = "";
                                }

                                // The int flags become booleans only when equal to 1, so a tag
                                // value of 2 or 0 both give false.
                                if (!contains) {
                                    result = new QtsUdpRemoteNAS.Builder()
                                            .setServerName(serverName.trim())
                                            .setIpAddress(StrIPAddress)
                                            .setConfigured(isConfigured == 1 ? true : false)
                                            .setSystemPort(Integer.toString(adminPortTag))
                                            .setSecureSystemPort(Integer.toString(adminSecurePortTag))
                                            .setWebServerPort(Integer.toString(webPortTag))
                                            .setSecureWebServerPort(Integer.toString(webSecurerPortTag))
                                            .setMacAddress(macAddressText)
                                            .setIdentifiedMACValue(macAddress)
                                            .setFirmwareVersion(firmwareVersionTag)
                                            .setIsSecureWebEnable(isSecureWebEnable == 1 ? true : false)
                                            .setIsSecureAdminEnable(isSecureAdminEnable == 1 ? true : false)
                                            .setModelName(StrModelName)
                                            .setInternalModelName(StrModelInternalName)
                                            .setDisplayModelName(StrModelDisplayName)
                                            .setMycloudnas(strMyqnapcloud.trim())
                                            .setIsQneServer(isLocalNAS)
                                            .setIsForceSSL((nForceSSL == 1) ? true : false)
                                            .setIsCloudlinkEnable((isCloudlinkEnable == 1) ? true : false)
                                            .setDevideName(strDeviceName)
                                            .setDdnsList(arrayList)
                                            .setNasCapability(nCapability)
                                            .build();
                                    // The CUID is set only when the tag is non-empty, and it is
                                    // trimmed first.
                                    if (!TextUtils.isEmpty(strCuid)) {
                                        result.setNasCuid(strCuid.trim());
                                    }

                                    // A device the callback skips is not stored. Because of that,
                                    // the next packet from the same MAC is built and offered to
                                    // the callback again.
                                    boolean bSkip = false;
                                    if (mQtsUdpSearchControllerInterface != null) {
                                        if (mQtsUdpSearchControllerInterface.SkipThisDevice(result))
                                            bSkip = true;
                                    }
                                    if (!bSkip) {
                                        synchronized (mServerList) {
                                            mServerList.add(result);
                                        }
                                    }
                                }

                                // A UI update follows every command-1 packet from a supported
                                // model, even a duplicate or skipped one. It carries a sorted
                                // copy, so the UI side does not hold mServerList itself.
                                if (mUpdateUIServerListHandler != null) {
                                    Message uiMessage = Message.obtain();
                                    if (uiMessage != null) {
                                        uiMessage.what = SEARCH_UPDATE_UI_SERVER_LIST;
                                        uiMessage.obj = sortingServerList(mServerList);
                                        mUpdateUIServerListHandler.sendMessage(uiMessage);
                                    }
                                }
                            }
                        }//end UDPreceiveBuffer
                    }//end event
                }
            };

        }

        if(searchMethod == UDP_SEARCH || searchMethod == UDP_ASYNC_SEARCH)
        {
            if((mUdpType & UDP_TYPE_BROADCAST) != 0)
                mBroadcastControlPoint = new QtsUdpControllPoint(aport);
            if((mUdpType & UDP_TYPE_MULTICAST) != 0)
                mMulticastControlPoint = new QtsMulticastControllPoint();

            if((mUdpType & UDP_TYPE_BROADCAST_QNE) != 0)
                mBroadcastControlPointQNE = new QtsQneUpdControlPoint(aport);
        }
    }

    @Override
    public boolean startSearchNAS()
    {
        // A SocketException from start is printed and turns into false. search runs only after
        // start succeeded.
        boolean result = false;
        try {
            result = start();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if(result) {
            result = search();
        }

        return result;
    }

    @Override
    public boolean stopSearchNAS()
    {
        // destroy calls stop again, so the control points are stopped twice; the method always
        // reports true.
        stop();
        destroy();
        return true;
    }

    /**
     * Prefix checks on the lower-cased model name decide support. "nmp" is never supported,
     * "tr"/"tl" need SUPPORT_JBOD, and "qgd" with an internal name ending in "switch" needs
     * SUPPORT_SWITCH. For example, "TL-D800S" is rejected with mSupportBit 0 and accepted with
     * 0x0001. Any other name, and a null name (the NullPointerException is caught), counts as
     * supported.
     */
    private boolean isSupportModel(String modelname, String internalName)
    {
        try {
            modelname = modelname.toLowerCase();

            if (modelname.startsWith("nmp")) //Always not support
                return false;

            if (modelname.startsWith("tr") || modelname.startsWith("tl"))
                return (mSupportBit & SUPPORT_JBOD) > 0;

            if (modelname.startsWith("qgd") && internalName.toLowerCase().endsWith("switch"))
                return (mSupportBit & SUPPORT_SWITCH) > 0;
        }catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * UDP_SEARCH starts the control points without a listener, while UDP_ASYNC_SEARCH passes
     * mPacketReceivedEvent so packets reach the parse handler.
     */
    private boolean start() throws SocketException {
        if(searchMethod == UNKNOW_SEARCH)
            return false;
        else if(searchMethod == UDP_SEARCH) {
            if(mBroadcastControlPoint != null && (mUdpType & UDP_TYPE_BROADCAST) != 0)
                mBroadcastControlPoint.start();

            if(mMulticastControlPoint != null && (mUdpType & UDP_TYPE_MULTICAST) != 0)
                mMulticastControlPoint.start();

            if(mBroadcastControlPointQNE != null && (mUdpType & UDP_TYPE_BROADCAST_QNE) != 0)
                mBroadcastControlPointQNE.start();
        }
        else if(searchMethod == UDP_ASYNC_SEARCH) {
            if(mBroadcastControlPoint != null && (mUdpType & UDP_TYPE_BROADCAST) != 0)
                mBroadcastControlPoint.asyncStartEx(mPacketReceivedEvent);

            if(mMulticastControlPoint != null && (mUdpType & UDP_TYPE_MULTICAST) != 0)
                mMulticastControlPoint.asyncStartEx(mPacketReceivedEvent);

            if(mBroadcastControlPointQNE != null && (mUdpType & UDP_TYPE_BROADCAST_QNE) != 0)
                mBroadcastControlPointQNE.asyncStartEx(mPacketReceivedEvent);
        }

        return true;
    }

    private boolean search() {
        if(searchMethod == UNKNOW_SEARCH)
            return false;
        return true;
    }

    /**
     * In async mode the broadcast point is stopped with stop, while the multicast and QNE points
     * use asyncStop. Afterwards, queued what==0 parse messages, which are the ones posted by
     * mPacketReceivedEvent, are removed.
     */
    private boolean stop() {
        if(searchMethod == UNKNOW_SEARCH)
            return false;
        else if(searchMethod == UDP_SEARCH) {
            if (mBroadcastControlPoint != null)
                mBroadcastControlPoint.stop();
            if (mMulticastControlPoint != null)
                mMulticastControlPoint.stop();

            if(mBroadcastControlPointQNE != null)
                mBroadcastControlPointQNE.stop();
        }
        else if(searchMethod == UDP_ASYNC_SEARCH) {
            if (mBroadcastControlPoint != null)
                mBroadcastControlPoint.stop();
            if (mMulticastControlPoint != null)
                mMulticastControlPoint.asyncStop();

            if(mBroadcastControlPointQNE != null)
                mBroadcastControlPointQNE.asyncStop();

            if(mParsePacketHandler != null)
                mParsePacketHandler.removeMessages(0);
        }

        return true;
    }

    /**
     * The thread reference is cleared before its looper quits, so a second destroy skips this
     * block. Messages still queued on the looper are not processed.
     */
    private void destroy()
    {
        stop();

        if(mParsePacketHandler != null && mParsePacketHandlerThread != null)
        {
            mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);
            HandlerThread tempHandlerThread = mParsePacketHandlerThread;
            mParsePacketHandlerThread = null;

            tempHandlerThread.getLooper().quit();
        }
    }

    /**
     * Emptying the list makes every device count as new again in the parse handler.
     */
    private void reset() {
        mServerList.clear();
    }

    private int getSortingType()
    {
        return mSortingType;
    }

    /**
     * Out-of-range values are ignored; for example 5 leaves the current type unchanged.
     */
    private void setSortingType(int type)
    {
        if(0 <= type && type <= SORTING_TYPE_COUNT)
            mSortingType = type;
    }

    /**
     * Works on a shallow clone, so sorting never reorders the shared list. NONE returns the clone
     * in insertion order. Otherwise names compare case-insensitively, and a null or empty first
     * name returns -1, putting such entries ahead of named ones. For example, "beta", "", "Alpha"
     * becomes "", "Alpha", "beta".
     */
    private ArrayList<QtsUdpRemoteNAS> sortingServerList(ArrayList<QtsUdpRemoteNAS> list)
    {
        if(list == null)
            return null;

        ArrayList<QtsUdpRemoteNAS> result = (ArrayList<QtsUdpRemoteNAS>)list.clone();

        if(mSortingType == SORTING_TYPE_NONE)
            return result;

        if(result.size() > 1) {
            result.sort(new Comparator<QtsUdpRemoteNAS>() {
                @Override
                public int compare(QtsUdpRemoteNAS firstNAS, QtsUdpRemoteNAS secondNAS) {
                    String name1 = firstNAS.getServerName();
                    if(name1 != null && name1.length() > 0)
                    {
                        String name2 = secondNAS.getServerName();
                        if(name2 != null && name2.length() > 0) {
                            return name1.compareToIgnoreCase(name2);
                        }
                        else
                            return 1;
                    }
                    else
                        return -1;
                }
            });
        }
        return result;
    }

    /**
     * Listener given to the control points in async mode. It wraps each non-null packet in a
     * what==0 message and queues it on the parse handler, which moves decoding onto the parse
     * thread.
     */
    private final QtsUdpPacketReceivedEvent mPacketReceivedEvent = new QtsUdpPacketReceivedEvent() {
        @Override
        public void fire(QtsUdpPacketReceivedEventParam obj) {
            if( obj == null)
                return;

            Message msg = Message.obtain();
            if(msg != null)
            {
                msg.what = 0;
                msg.obj = obj;

                if(mParsePacketHandler != null)
                    mParsePacketHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Model names starting with "tgb" or "qgenie" (in any case) map to QGENIE, every other model
     * maps to NAS, and a null device maps to UNKNOWN.
     */
    @Override
    public QtsUdpRemoteNASType GetRemoteNASType(QtsUdpRemoteNAS nas)
    {
        if(nas == null)
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_UNKNOWN;

        String model = nas.getModelName().toLowerCase();

        if(model.startsWith("tgb") || model.startsWith("qgenie"))
            return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_QGENIE;

        return QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_NAS;
    }

    /**
     * Callback for filtering devices: returning true from SkipThisDevice keeps that device out of
     * the server list.
     */
    public interface  QtsUdpSearchControllerInterface {
        boolean SkipThisDevice(QtsUdpRemoteNAS info);

    }
}
