/*
 * Describes one candidate endpoint for reaching a server: address and port with the kind of port,
 * a probed ping time, the connection route type, and login, cloud-link, firmware, cuid-check,
 * redirect and host name details. An item can be created empty, from positional arguments, as a
 * copy of another item, or from a Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order and with the same types, because Parcel reads are positional.
 * setAddress and the positional constructors pass the address through an IPv6 check that may
 * rewrite it, while the copy and Parcel constructors store it as they receive it.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

public class QCL_IPInfoItem implements Parcelable{

	/**
	 * convertTutkAddr replaces either of the two placeholder names below with this loopback
	 * address.
	 */
	public static final String TUTKaddr = "127.0.0.1";
	public static final String FirstTUTK = "my_qnap_cloud_link";
	public static final String SecondTUTK = "my_qnap_cloud_link_retry";

	/**
	 * These are the route codes held in mConnectIPType. No constant here uses 6, and the field
	 * defaults to 0, which is UNKNOWN.
	 */
	public static final int LANIP = 1;
	public static final int WANIP = 2;
	public static final int myQNAPcloud = 3;
	public static final int CloudLink = 4;
	public static final int CloudLinkRetry = 5;
	public static final int DDNS = 7;
	public static final int RedirectIP = 8;

	/**
	 * These are the codes held in mPorttype, which defaults to 1, InternalPort.
	 */
	public static final int  InternalPort = 1;
	public static final int  ExternalPort = 2;
	public static final int  MappedPort = 3;

	public static final int UNKNOWN = 0;

	private String mAddress = "";
	private String mPort = "";
	/**
	 * The field starts at -1, and QCL_LoginUtil.getConnetItem also passes -1 when it builds an
	 * item.
	 */
	private int mPingTime = -1;
	private int mPorttype = 1; //1:InternalPort, 2:ExternalPort, 3:MappedPort
	private int mConnectIPType = 0;
	private boolean mOneTry = false;
	private boolean mUseUserInputPort = false;
	private String mFirmware = "";
	private int urlStatus = 66;
	private int checkCuidStatus = CUID_NO_CHECK;
	private String cuid = "";
	private String redirectIpAddress = "";
	private String redirectPort = "";
	private boolean mIsQNELogin = false;
	private int myQNAPcloudLinkVersion = 1;
	private int myQNAPcloudLinkConnectType = -99;
	private boolean isLoginDirect = false;
	private boolean supportNewLogin = false;
	private String hostName = "";
	private String mHAasRole = "";

	//Notice: Start with 1. Because 0 is for "not check cuid".
	public static final int CUID_CHECK_IS_THE_SAME = 1;
	public static final int CUID_CHECK_ONE_IS_EMPTY = 2;
	public static final int CUID_IS_NOT_THE_SAME = 3;

	//0 is for "not check cuid"
	public static final int CUID_NO_CHECK = 0;

	public boolean getOneTry(){
		return mOneTry;
	}
	
	public void setOneTry(boolean isOneTry){
		mOneTry = isOneTry;
	}
	
	public String getAddress(){
		return mAddress;
	}
	
	/**
	 * When QCL_QNAPCommonResource.isIPV6 accepts the address, the result of appendIPV6 is stored
	 * instead of the input, so getAddress may return a different string from the one passed in.
	 */
	public void setAddress(String address){
		if(QCL_QNAPCommonResource.isIPV6(address)) {
			mAddress = QCL_QNAPCommonResource.appendIPV6(address);
		} else {
			mAddress = address;
		}
	}
	
	public String getPort(){
		return mPort;
	}
	
	public void setPort(String port){
		mPort = port;
	}
	
	public int getPingTime(){
		return mPingTime;
	}
	
	public void setPingTime(int PingTime){
		mPingTime = PingTime;
	}
	
	public int getPorttype(){
		return mPorttype;
	}
	
	public void setPorttype(int Porttype){
		mPorttype = Porttype;
	}
	
	public int getConnectIPType(){
		return mConnectIPType;
	}

	public void setConnectIPType(int ConnectIPType){
		mConnectIPType = ConnectIPType;
	}

	public boolean isUseUserInputPort() {
		return mUseUserInputPort;
	}

	public void setUseUserInputPort(boolean useUserInputPort) {
		mUseUserInputPort = useUserInputPort;
	}

	public int getUrlStatus(){
		return urlStatus;
	}

	public void setUrlStatus(int urlStatus){
		this.urlStatus = urlStatus;
	}

	public String getFirmware(){
		return mFirmware;
	}

	public void setFirmware(String firmware){
		mFirmware = firmware;
	}	

	public String getCuid(){
		return cuid;
	}

	public void setCuid(String cuid){
		this.cuid = cuid;
	}

	public int getCheckCuidStatus(){
		return checkCuidStatus;
	}

	/** Set cuid status.
	 *
	 * @param checkCuidStatus
	 */
	public void setCheckCuidStatus(int checkCuidStatus){
		this.checkCuidStatus = checkCuidStatus;
	}

	public String getRedirectIpAddress(){
		return redirectIpAddress;
	}

	public void setRedirectIpAddress(String redirectIpAddress){
		this.redirectIpAddress = redirectIpAddress;
	}

	public String getRedirectPort(){
		return redirectPort;
	}

	public void setRedirectPort(String redirectPort){
		this.redirectPort = redirectPort;
	}

	public boolean isQNELogin() {
		return mIsQNELogin;
	}

	public void setQNELogin(boolean isQNELogin) {
		mIsQNELogin = isQNELogin;
	}

	public int getMyQNAPcloudLinkVersion(){
		return myQNAPcloudLinkVersion;
	}

	public void setMyQNAPcloudLinkVersion(int myQNAPcloudLinkVersion){
		this.myQNAPcloudLinkVersion = myQNAPcloudLinkVersion;
	}

	public int getMyQNAPcloudLinkConnectType(){
		return myQNAPcloudLinkConnectType;
	}

	public void setMyQNAPcloudLinkConnectType(int myQNAPcloudLinkConnectType){
		this.myQNAPcloudLinkConnectType = myQNAPcloudLinkConnectType;
	}

	/**
	 * Returns true only for CloudLink (4) or CloudLinkRetry (5). Every other route, including
	 * myQNAPcloud (3), returns false.
	 */
	public boolean isConnectByCloudLink() {
		return (mConnectIPType == CloudLink || mConnectIPType == CloudLinkRetry);
	}

	public boolean isLoginDirect() {
		return isLoginDirect;
	}

	public void setLoginDirect(boolean loginDirect) {
		isLoginDirect = loginDirect;
	}

	public boolean isSupportNewLogin() {
		return supportNewLogin;
	}

	public void setSupportNewLogin(boolean supportNewLogin) {
		this.supportNewLogin = supportNewLogin;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public QCL_IPInfoItem(){
		
	}

	/**
	 * A null source leaves every field at its default. Otherwise the source's address, port and
	 * firmware must be non-null, because new String throws NullPointerException on null. The other
	 * strings are shared references, and the address is copied as already stored, without a new
	 * IPv6 check.
	 */
	public QCL_IPInfoItem(QCL_IPInfoItem ipInfoItem) {
		if(ipInfoItem != null) {
			mAddress = new String(ipInfoItem.getAddress());
			mPort = new String(ipInfoItem.getPort());
			mPingTime = ipInfoItem.getPingTime();
			mPorttype = ipInfoItem.getPorttype();
			mConnectIPType = ipInfoItem.getConnectIPType();
			mOneTry = ipInfoItem.getOneTry();
			mUseUserInputPort = ipInfoItem.isUseUserInputPort();
			mFirmware = new String(ipInfoItem.getFirmware());
			urlStatus = ipInfoItem.getUrlStatus();
			checkCuidStatus = ipInfoItem.getCheckCuidStatus();
			cuid = ipInfoItem.getCuid();
			redirectIpAddress = ipInfoItem.getRedirectIpAddress();
			redirectPort = ipInfoItem.getRedirectPort();
			mIsQNELogin = ipInfoItem.isQNELogin();
			myQNAPcloudLinkVersion = ipInfoItem.getMyQNAPcloudLinkVersion();
			myQNAPcloudLinkConnectType = ipInfoItem.getMyQNAPcloudLinkConnectType();
			isLoginDirect = ipInfoItem.isLoginDirect();
			supportNewLogin = ipInfoItem.isSupportNewLogin();
			hostName = ipInfoItem.getHostName();
			mHAasRole = ipInfoItem.getHAasRole();
		}
	}

	/**
	 * Only the address goes through setAddress for the IPv6 rewrite. Fields not passed in, such as
	 * firmware, cuid and urlStatus, keep their defaults.
	 */
	public QCL_IPInfoItem(String address, String port, int pingtime, int connectIPtype, int porttype, boolean onetry, boolean useUserInputPort, boolean isLoginDirect){
		setAddress(address);
		mPort = port;
		mPingTime = pingtime;
		mPorttype = porttype;
		mConnectIPType = connectIPtype;
		mOneTry = onetry;
		mUseUserInputPort = useUserInputPort;
		this.isLoginDirect = isLoginDirect;
	}

	/**
	 * Delegates to the full constructor with isLoginDirect set to false.
	 */
	public QCL_IPInfoItem(String address, String port, int pingtime, int connectIPtype, int porttype, boolean onetry, boolean useUserInputPort){
		this(address, port, pingtime, connectIPtype, porttype, onetry, useUserInputPort, false);
	}	

	/**
	 * Reads the 20 values in exactly the order writeToParcel writes them. Each boolean travels as
	 * an int, where 1 gives true and any other value gives false. A reordered or missing read
	 * shifts every later field onto the wrong value.
	 */
	public QCL_IPInfoItem(Parcel in) {
		mAddress = in.readString();
		mPort = in.readString();
		mPingTime = in.readInt();
		mPorttype = in.readInt();
		mConnectIPType = in.readInt();
		mOneTry = (in.readInt() == 1)? true: false;
		mUseUserInputPort = (in.readInt() == 1)? true: false;
		mFirmware = in.readString();
		urlStatus = in.readInt();
		checkCuidStatus = in.readInt();
		cuid = in.readString();
		redirectIpAddress = in.readString();
		redirectPort = in.readString();
		mIsQNELogin = (in.readInt() == 1)? true: false;
		myQNAPcloudLinkVersion = in.readInt();
		myQNAPcloudLinkConnectType = in.readInt();
		isLoginDirect = (in.readInt() == 1)? true: false;
		supportNewLogin = (in.readInt() == 1)? true: false;
		hostName = in.readString();
		mHAasRole = in.readString();
	}

	/**
	 * Android uses this to rebuild items and arrays from a Parcel, and it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<QCL_IPInfoItem> CREATOR = new Parcelable.Creator<QCL_IPInfoItem>() {
			@Override
			public QCL_IPInfoItem createFromParcel(Parcel in) {
				return new QCL_IPInfoItem(in);
			}

			@Override
			public QCL_IPInfoItem[] newArray(int size) {
				return new QCL_IPInfoItem[size];
			}
		};

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as 1 or 0 to match the reader. A new field must be added at the
		// same position here and in the Parcel constructor.
		dest.writeString(mAddress);
		dest.writeString(mPort);
		dest.writeInt(mPingTime);
		dest.writeInt(mPorttype);
		dest.writeInt(mConnectIPType);
		dest.writeInt((mOneTry)? 1 : 0);
		dest.writeInt((mUseUserInputPort)? 1 : 0);
		dest.writeString(mFirmware);
		dest.writeInt(urlStatus);
		dest.writeInt(checkCuidStatus);
		dest.writeString(cuid);
		dest.writeString(redirectIpAddress);
		dest.writeString(redirectPort);
		dest.writeInt((mIsQNELogin)? 1 : 0);
		dest.writeInt(myQNAPcloudLinkVersion);
		dest.writeInt(myQNAPcloudLinkConnectType);
		dest.writeInt((isLoginDirect)? 1 : 0);
		dest.writeInt((supportNewLogin)? 1 : 0);
		dest.writeString(hostName);
		dest.writeString(mHAasRole);
	}

	/**
	 * Only an exact match with one of the two placeholder names is replaced by TUTKaddr, and any
	 * other string comes back unchanged. A null argument throws NullPointerException from equals.
	 */
	public static String convertTutkAddr(String connectAddr){
		if(connectAddr.equals(QCL_IPInfoItem.FirstTUTK) || connectAddr.equals(QCL_IPInfoItem.SecondTUTK)){
			connectAddr = QCL_IPInfoItem.TUTKaddr;
		}
		return connectAddr;
	}

	public void setHAasRole(String haasRole) {
		mHAasRole = haasRole;
	}

	public String getHAasRole() {
		return mHAasRole;
	}
	
}
