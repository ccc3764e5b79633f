/*
 * Finds servers on the local network using one of three modes fixed at construction: UPnP,
 * synchronous UDP or asynchronous UDP. In the asynchronous mode the UDP control point fires
 * mPacketReceivedEvent with a packet, and that event queues it to a private HandlerThread. There
 * the handler reads tagged fields, builds a QCL_Server and appends it to the shared mServerList
 * unless its MAC preamble is already there, then posts a sorted copy to the handler given to
 * setUpdateUIHandler. In the other two modes callers poll getServerList, which rebuilds a list
 * from the control point's devices. The expected order is construct, optionally set the UI handler
 * and sorting type, start (plus search for UPnP), then stop or destroy; mServerList is guarded by
 * locking the list object itself.
 */
package com.lanmetro.common.library.search.udpsearch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.search.udp.protocol.QCL_Protocols;
import com.lanmetro.common.library.search.upnpsearch.QCL_UPNPControllPoint;
import com.lanmetro.debugtools.DebugLog;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.UPnP;

/**
 * This class designs a unified controller which controls the different
 * searching method including UPNP and UDP.
 *
 */
public class QCL_SearchController {
	/**
	 * Chooses which control point the constructor creates and which branch start, search, stop and
	 * getServerList take.
	 */
	private int searchMethod = UNKNOW_SEARCH;
	// Search methods.
	public static final int UNKNOW_SEARCH = 0;
	public static final int UPNP_SEARCH = 1;
	public static final int UDP_SEARCH = 2;
	public static final int UDP_ASYNC_SEARCH = 3;
	
	// Sorting type 
	public static final int SORTING_TYPE_NONE = 0;
	public static final int SORTING_TYPE_NAME = 1;
	public static final int SORTING_TYPE_COUNT = 2;

	/**
	 * Only the control point matching searchMethod is created; the other stays null, which is why
	 * every call on them sits behind a searchMethod check.
	 */
	private QCL_UPNPControllPoint upnpControllPoint = null;
	private QCL_UDPControllPoint udpControllPoint = null;
	private DeviceList devicelist;

	/**
	 * Used as the what code both for packets queued to the parse thread and for updates sent to
	 * the UI; stop() removes queued packets by this value (0).
	 */
	public static final int SEARCH_UPDATE_UI_SERVER_LIST = 0;	
	public static final String TAG = "SearchController - ";
	
	private Handler mUpdateUIServerListHandler = null;
	private HandlerThread mParsePacketHandlerThread = null;
	private Handler mParsePacketHandler = null;
	
	/**
	 * Created on the first parsed server packet and null until then; shared by the parse thread,
	 * reset and sortingServerList, which all lock on the list itself.
	 */
	private ArrayList<QCL_Server> mServerList = null;

	private int mSortingType = SORTING_TYPE_NAME;
	
	/**
	 * Passed to asyncStartEx in UDP_ASYNC_SEARCH mode; it runs on whatever thread the control
	 * point calls it from and only wraps the packet in a Message, leaving all parsing to the parse
	 * thread.
	 */
	private QCL_PacketReceivedEvent mPacketReceivedEvent = new QCL_PacketReceivedEvent(){

		@Override
		public void fire(QCL_PacketReceivedEventParam arg) {
			if (arg == null)
				return;
			Message msg = Message.obtain();
			if (msg == null)
				return;
			msg.what = SEARCH_UPDATE_UI_SERVER_LIST;
			msg.obj = arg;
			// If the parse handler does not exist the packet is dropped without notice.
			if (mParsePacketHandler != null){
				DebugLog.log(TAG + "mParsePacketHandler.sendMessage()");			
				mParsePacketHandler.sendMessage(msg);
			}
		}};

	/**
	 * This constructor will create a specific controller according to the type of searchMethod.
	 * @param context
	 * @param searchMethod The searching method that will be used in this controller.
	 */
	public QCL_SearchController(Context context, int searchMethod) {
		this.searchMethod = searchMethod;
		// Both fields are null on a new instance, so every controller starts its own parse thread,
		// even in the UPnP and synchronous UDP modes that never feed it.
		if(mParsePacketHandlerThread == null && mParsePacketHandler == null){
			mParsePacketHandlerThread = new HandlerThread("SearchLocalServerParsePacketHandlerThread");
			mParsePacketHandlerThread.start();		
			// Bound to the thread's looper, so packets are parsed one at a time in the order they
			// were queued.
			mParsePacketHandler = new Handler(mParsePacketHandlerThread.getLooper()){
				@Override
				public void handleMessage(Message msg) {
					QCL_PacketReceivedEventParam arg = (QCL_PacketReceivedEventParam) msg.obj;
					if (arg == null)
						return;
					
					byte[] byteArrayData = arg.getByteArrayData();
					
					if (byteArrayData == null) {
						return;
					}
					
					// only handle server element packets (command id 1)
					if (QCL_Protocols.getCmdHeaderCommandId(byteArrayData) != 1) {
						return;
					}
					
					String localAddress = arg.getLocalAddress();
					// Keeps the text after the first "/", e.g. "name/a.b.c.d" gives "a.b.c.d";
					// with no slash indexOf gives -1, +1 is 0, and the whole string is kept.
					String address = localAddress.substring(localAddress.indexOf("/") + 1, localAddress.length());
					DebugLog.log(TAG + "address: " + address);
					
					// get Server name data
					byte[] serverName = new byte[23412];
					QCL_Protocols.getTagData(byteArrayData, byteArrayData.length, 1, serverName, serverName.length);
					
					String name = new String(serverName, 0, serverName.length);
					DebugLog.log(TAG + "Server name: " + name.trim());
					
					// get Model name data
					byte[] modelName = new byte[1024];
					QCL_Protocols.getTagData(byteArrayData, byteArrayData.length, 40, modelName, modelName.length);
					String mModelName = new String(modelName, 0, modelName.length);
					DebugLog.log(TAG + "Model name: " + mModelName.trim());

					// get internal Model name data
					byte[] internalmodelName = new byte[1024];
					QCL_Protocols.getTagData(byteArrayData, byteArrayData.length, 41, internalmodelName, internalmodelName.length);
					String mInternalModelName = new String(internalmodelName, 0, internalmodelName.length);
					DebugLog.log(TAG + "Internal model name: " + mInternalModelName.trim());

					// get display model name data
					byte[] displaymodelName = new byte[1024];
					QCL_Protocols.getTagData(byteArrayData, byteArrayData.length, 73, displaymodelName, displaymodelName.length);
					String mDisplayModelName = new String(displaymodelName, 0, displaymodelName.length);
					DebugLog.log(TAG + "Display model name: " + mDisplayModelName.trim());

					// get myqnapcloud.me name
					byte[] mycloudName = new byte[1024];
					QCL_Protocols.getTagData(byteArrayData, byteArrayData.length, 552, mycloudName, mycloudName.length);
					
					// Scans for any non-zero byte; if the tag filled nothing, the name is forced
					// to "" so the log line below is skipped and an empty value is stored.
					boolean bContainVaildData = false;
					for(int i=0; i<mycloudName.length; i++){
						if(mycloudName[i] != 0)
							bContainVaildData = true;
					}
						
					String mMyCloudNASName = new String(mycloudName, 0, mycloudName.length);
					if(!bContainVaildData)
						mMyCloudNASName = "";
					if (mMyCloudNASName != null	&& !mMyCloudNASName.isEmpty() && !mMyCloudNASName.equals(""))
						DebugLog.log(TAG + "myQNAPcloud name: " + mMyCloudNASName.trim());
					
					boolean isQGenie = false;
					// Sets isQGenie from a case-insensitive prefix test on the untrimmed model
					// name; trailing zero padding does not affect startsWith.
					if (mModelName.toLowerCase().startsWith("tgb")	|| mModelName.toLowerCase().startsWith("qgenie")) {
						isQGenie = true;
					}
					
					// get MAC 0 address
					String mac0 = QCL_Protocols.getCmdHeaderMacAddress(byteArrayData);
					
					// get configurate status
					int isConfigurated = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 32);
					DebugLog.log(TAG + "Server is configured: " + isConfigurated);
					
					// get FW version
					String versionNumber = QCL_Protocols.getVersionNumber(byteArrayData, byteArrayData.length);
					DebugLog.log(TAG + "Server FW version: " + versionNumber);
					
					//myqnapcloud.nas
					for(int i=0; i<mycloudName.length; i++){
						mycloudName[i] = 0;
					}
					
					// get web enable status
					int isWebEnable = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 257);
					DebugLog.log(TAG + "Server is Web Enable: " + isWebEnable);
					// get secure web enable status
					int isSecureWebEnable = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 258);
					DebugLog.log(TAG + "Server is Secure Web Enable: " + isSecureWebEnable);
					// get secure admin enable status
					int isSecureAdminEnable = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 259);
					DebugLog.log(TAG + "Server is Secure Admin Enable: " + isSecureAdminEnable);
					// get system port 
					int systemPort = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 53);
					
					// A missing or non-positive port becomes -1, so the server stores "-1" rather
					// than "0".
					if (systemPort <= 0) {
						systemPort = -1;
					}
					DebugLog.log(TAG + "Server System port: " + systemPort);										
					
					// get system secure port 
					int systemSecurePort = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 263);
					
					// The secure system port is also dropped to -1 when its enable flag reads 0;
					// the web and secure web ports below follow the same rule with their own
					// flags.
					if (systemSecurePort <= 0 || isSecureAdminEnable == 0) {
						systemSecurePort = -1;
					}
					DebugLog.log(TAG + "Server System secure port: " + systemSecurePort);					
					
					// get web port 
					int webPort = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 261);
					
					if (webPort <= 0 || isWebEnable == 0) {
						webPort = -1;
					}
					DebugLog.log(TAG + "Server web port: " + webPort);										
					
					// get web secure port 
					int webSecurePort = QCL_Protocols.getTagDataInt(byteArrayData, byteArrayData.length, 262);
					
					if (webSecurePort <= 0 || isSecureWebEnable == 0) {
						webSecurePort = -1;
					}
					DebugLog.log(TAG + "Server web secure port: " + webSecurePort);
					
					// Duplicates are found by matching the dash-separated MAC against each stored
					// preamble, which keeps that same format; on the first packet the list is just
					// created and existed stays false.
					boolean existed = false;			
					if(mServerList == null)
						mServerList = new ArrayList<QCL_Server>();
					else if(mServerList.size()>0){
						synchronized (mServerList) {
							for (QCL_Server server : mServerList) {				
								if(server.getPreamble().equals(mac0))
									existed = true;
							}//for	
						}//sync end
					}
					
					boolean isDummyQGenie = false;
					// An all-zero MAC from an isQGenie model marks the packet to be skipped, so no
					// entry is added for it.
					if(isQGenie && mac0.equals("00-00-00-00-00-00")){
						isDummyQGenie = true;
					}
					
					QCL_Protocols.getMacAddressListInBytes(byteArrayData);
					
					// the preamble keeps the original dash-separated MAC address
					String preamble = mac0;
					// Only mac0 is converted to colon form for setMac0; preamble keeps the dashed
					// form used by the duplicate check above.
					if(mac0 != null)
						mac0 = mac0.replaceAll("-", ":");
					else
						mac0 = "";
					
					// A server is added only if its preamble is new, it is not the skipped case,
					// and supportDeviceModelName accepts its model; repeat packets never update an
					// existing entry, so the first packet's data is kept.
					if (!existed && !isDummyQGenie && supportDeviceModelName(mModelName)) {//model is not exist => add into server list.
						synchronized (mServerList) {									
							QCL_Server server = (new QCL_Server.Builder()
													.setName(name.trim())
													.setHost(address.toString())
													.setConfigured(isConfigurated == 1)
													.setSystemPort(Integer.toString(systemPort))
													.setSystemSSLPort(Integer.toString(systemSecurePort))
													.setWebPort(Integer.toString(webPort))
													.setWebSSLPort(Integer.toString(webSecurePort))
													.setMac0(mac0)
													.setPreamble(preamble)
													.setFirmwareVersion(versionNumber)
													.setIsSecureWebEnable((isSecureWebEnable == 1))
													.setIsSecureAdminEnable((isSecureAdminEnable == 1))
													.setModelName(mModelName)
													.setInternalModelName(mInternalModelName)
													.setDisplayModelName(mDisplayModelName)		
													.setIsQGenie(isQGenie)
													.setMycloudnas(mMyCloudNASName.trim()))
													.build();
							
							mServerList.add(server);
						}
					}					
				
					// The UI gets a message after every server packet, even when nothing was
					// added, and it always receives a sorted copy rather than mServerList itself.
					if (mUpdateUIServerListHandler != null) {
						Message newmsg = Message.obtain();
						if (newmsg == null)
							return;
						newmsg.what = SEARCH_UPDATE_UI_SERVER_LIST;
						newmsg.obj = sortingServerList(mServerList);
						mUpdateUIServerListHandler.sendMessage(newmsg);
					}				
				}
			};
		}//if
		
		// Limits UPnP to IPv4 addresses before the control point is created.
		if (searchMethod == UPNP_SEARCH) {
			UPnP.setEnable(UPnP.USE_ONLY_IPV4_ADDR);
			upnpControllPoint = new QCL_UPNPControllPoint(context);
		} else if (searchMethod == UDP_SEARCH || searchMethod == UDP_ASYNC_SEARCH) {
			udpControllPoint = new QCL_UDPControllPoint();
		}
	}
	
	/**
	 * start the searching mechanism.
	 * @return True if the searching mechanism is started successfully, false
	 *         otherwise.
	 * @throws SocketException
	 */
	public boolean start() throws SocketException {
		// In UDP_ASYNC_SEARCH results reach callers only through the UI handler, because start
		// hands the control point the packet event.
		if (searchMethod == UNKNOW_SEARCH) {
			return false;
		} else if (searchMethod == UPNP_SEARCH) {
			upnpControllPoint.start();
		} else if (searchMethod == UDP_SEARCH) {
			udpControllPoint.start();
		}else if (searchMethod == UDP_ASYNC_SEARCH){
			udpControllPoint.asyncStartEx(mPacketReceivedEvent);
		}
		return true;
	}

	/**
	 * Trigger a search (only UPnP search sends a request here).
	 * @return True if a search method is set, false otherwise.
	 */
	public boolean search() {
		// Only UPnP sends a request here; both UDP modes return true without doing anything.
		if (searchMethod == UNKNOW_SEARCH) {
			return false;
		} else if (searchMethod == UPNP_SEARCH) {
			upnpControllPoint.search();
		}
		return true;
	}

	/**
	 * Stop the searching mechanism
	 * @return True if the searching mechanism is stop successfully, false
	 *         otherwise.
	 */
	public boolean stop() {
		if (searchMethod == UNKNOW_SEARCH) {
			return false;
		} else if (searchMethod == UPNP_SEARCH) {
			upnpControllPoint.stop();
		} else if (searchMethod == UDP_SEARCH) {
			udpControllPoint.stop();
		}else if (searchMethod == UDP_ASYNC_SEARCH){
			// After the async stop, packets still waiting in the queue (what 0) are discarded so
			// they raise no further UI updates; a packet already being parsed still finishes.
			udpControllPoint.asyncStop();
			if(mParsePacketHandler != null){
				mParsePacketHandler.removeMessages(0);
			}
		}
		return true;
	}
	
	/**
	 * This function will release resource which is allocated in SearchController.
	 */
	public void destroy(){
		// Stops searching before quitting the parse looper; the thread field is cleared, so a
		// second destroy skips this block.
		stop();
		if(mParsePacketHandler != null && mParsePacketHandlerThread != null){
			mParsePacketHandler.removeCallbacks(mParsePacketHandlerThread);
			HandlerThread target = mParsePacketHandlerThread;
			mParsePacketHandlerThread = null;	 
			target.getLooper().quit();
		}
	}
	
	/**
	 * Explicitly set the handler used to update UI
	 * @param handler
	 */
	public void setUpdateUIHandler(Handler handler){
		// May be set or replaced at any time; the parse thread reads it for each packet, and null
		// turns UI updates off.
		mUpdateUIServerListHandler = handler;
	}

	/**
	 * Get the server list which had been searched.
	 * @return The list of servers
	 */
	public ArrayList<QCL_Server> getServerList() {
		if (searchMethod == UNKNOW_SEARCH) {
			return null;
		} 

		// Rebuilt on every call; in UDP_ASYNC_SEARCH neither branch runs, so the result is an
		// empty list.
		ArrayList<QCL_Server> serverList = new ArrayList<>();

		if (searchMethod == UPNP_SEARCH) {
			devicelist = upnpControllPoint.getDeviceList();
			DebugLog.log(TAG + "Device list size: " + devicelist.size());
			for (int i = 0; i < devicelist.size(); i++) {
				Device itemDevice = (Device) devicelist.get(i);
				String manufacture = itemDevice.getManufacture();
				// Keeps only devices whose manufacturer string contains the literal tested here.
				if (manufacture.indexOf("QNAP") != -1) {
					String itemLocationInfo = itemDevice.getLocation();
					String serverHost=itemLocationInfo.substring(itemLocationInfo.indexOf("http://")+7,itemLocationInfo.indexOf(":",7));
					DebugLog.log(TAG+"server serverHost"+serverHost);
					QCL_Server  itemServerInfo = new QCL_Server(itemDevice.getFriendlyName(), serverHost);
					serverList.add(itemServerInfo);
				}// if manufacture
			}// for loop
		} else if(searchMethod == UDP_SEARCH){
			// No duplicate check or model filter is applied in this mode; each device item becomes
			// one server.
			ArrayList<QCL_ServerDeviceItem> deviceList = udpControllPoint.getDeviceList();		
			int deviceCount = deviceList.size();
			DebugLog.log(TAG + "Device list size: " + deviceCount);
			
			for (int i = 0; i < deviceCount; i++) {
				QCL_ServerDeviceItem deviceItem = deviceList.get(i);
				// no manufacturer filter here
				QCL_Server server = new QCL_Server(deviceItem.getServerName(), deviceItem.getLocalAddress());
				serverList.add(server);				
			}//for						
		}
		return serverList;
	}
	
	/**
	 * This function will reset the internal member which maintain server list.
	 */
	public void reset(){
		// Clears the list in place so the parse thread keeps appending to the same object; copies
		// already sent to the UI are unaffected because they are clones.
		ArrayList<QCL_Server> list = mServerList;
		if(list != null){
			synchronized (list) {
				list.clear();
			}
		}
	}
	
    /**
     * Check if this hardware model is supported (not an "nmp" model)
     * @return True if the model is supported and false otherwise.
     */        
    private boolean supportDeviceModelName(String modelName){
        boolean canConnect = true;
        // Null or empty model names count as supported; only a case-insensitive "nmp" prefix is
        // rejected, e.g. "NMPx" lowercases to "nmpx" and returns false.
        if(modelName != null && !modelName.equals("")){
            if(modelName.toLowerCase().startsWith("nmp")){
                canConnect = false;
            } 
        }
        return canConnect;
    }
    
    public int getSortingType(){
    	return mSortingType;
    }
    
    public void setSortingType(int type){
    	// Values outside 0..2 are ignored and the current type is kept; any accepted value other
    	// than SORTING_TYPE_NONE, including 2, sorts by name.
    	if(type<SORTING_TYPE_NONE || type>SORTING_TYPE_COUNT)
    		return;
    	mSortingType = type;
    }
    
    private ArrayList<QCL_Server> sortingServerList(ArrayList<QCL_Server> list){
    	if(list == null)
    		return null;
    	
    	final ArrayList<QCL_Server> sortList;
    	// Copied under the lock so a concurrent append from the parse thread cannot interleave;
    	// sorting then runs on the copy without holding the lock.
    	synchronized (list) {
    		sortList = (ArrayList<QCL_Server>) list.clone();
    	}
    	if(mSortingType != SORTING_TYPE_NONE){
    		if(sortList != null && sortList.size()>1){
    			// Non-empty names compare case-insensitively, e.g. "beta" against "Alpha" is
    			// positive, so "Alpha" comes first; a null or empty first name returns -1, and a
    			// non-empty first name against an empty one returns 1.
    			Collections.sort(sortList, new Comparator<QCL_Server>(){
    				@Override
    				public int compare(QCL_Server s0, QCL_Server s1) {
    					
    					String name0 = s0.getName();
    					
    					if(name0 != null && name0.length()>0){
    						String name1 = s1.getName();
    						if(name1 != null && name1.length()>0){
    							return name0.compareToIgnoreCase(name1);	
    						}else{
    							return 1;
    						}    						    						    						
    					}else
    						return -1;  						
    				}});
    		}//if
    	}
    	
    	// A new list is returned each time; with SORTING_TYPE_NONE it keeps the order in which
    	// servers were added.
    	return sortList;
    }
}
