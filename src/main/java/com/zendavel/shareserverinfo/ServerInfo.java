/*
 * Holds one server profile, with host and user names, numeric flags, port numbers, network
 * addresses and model names. The object can be built from a Parcel, a Builder or another
 * ServerInfo. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * four strings, ten ints, then nine strings. Any new field must go at the same position in both
 * methods. Strings default to "" and ints to 0 in both the class and its Builder, so new
 * ServerInfo() and new Builder().build() are equal field for field.
 */
package com.zendavel.shareserverinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerInfo implements Parcelable{
	private String id = "";
	private String hostName = "";
	private String hostAddress = "";
	private String userName = "";
	/**
	 * rememberPassword, useSSL and useAutoPort are stored as ints rather than booleans. This class
	 * gives no meaning to particular values and simply stores and copies whatever it is given.
	 */
	private int rememberPassword = 0;
	private int useSSL = 0;
	private int useAutoPort = 0;
	private int lanPort = 0;
	private int lanSSLPort = 0;
	private int internetPort = 0;
	private int internetSSLPort = 0;
	private int webPort = 0;
	private int webSSLPort = 0;
	private int portPolicy = 0;
	private String lanIP = "";
	private String myQNAPcloud = "";
	private String ddns = "";
	private String externalIP = "";
	private String mac0 = "";
	private String modelName = "";
	private String displayModelName = "";
	private String groupUID = "";
	private String lastMTime = "";
	
	public ServerInfo() {
	}
	
	/**
	 * Reading out of order would shift every later field, for example putting lanSSLPort's value
	 * into lanPort. A string written as null comes back as null rather than "".
	 */
	public ServerInfo(Parcel in) {
		this.id = in.readString();
		this.hostName = in.readString();
		this.hostAddress = in.readString();
		this.userName = in.readString();
		this.rememberPassword = in.readInt();
		this.useSSL = in.readInt();
		this.useAutoPort = in.readInt();
		this.lanPort = in.readInt();
		this.lanSSLPort = in.readInt();
		this.internetPort = in.readInt();
		this.internetSSLPort = in.readInt();
		this.webPort = in.readInt();
		this.webSSLPort = in.readInt();
		this.portPolicy = in.readInt();
		this.lanIP = in.readString();
		this.myQNAPcloud = in.readString();
		this.ddns = in.readString();
		this.externalIP = in.readString();
		this.mac0 = in.readString();
		this.modelName = in.readString();
		this.displayModelName = in.readString();
		this.groupUID = in.readString();
		this.lastMTime = in.readString();
	}
	
	/**
	 * Only Builder.build calls this constructor. It copies the builder's values at that moment, so
	 * later builder setter calls do not change objects already built.
	 */
	private ServerInfo(Builder builder) {
		this.id = builder.id;
		this.hostName = builder.hostName;
		this.hostAddress = builder.hostAddress;
		this.userName = builder.userName;
		this.rememberPassword = builder.rememberPassword;
		this.useSSL = builder.useSSL;
		this.useAutoPort = builder.useAutoPort;
		this.lanPort = builder.lanPort;
		this.lanSSLPort = builder.lanSSLPort;
		this.internetPort = builder.internetPort;
		this.internetSSLPort = builder.internetSSLPort;
		this.webPort = builder.webPort;
		this.webSSLPort = builder.webSSLPort;
		this.portPolicy = builder.portPolicy;
		this.lanIP = builder.lanIP;
		this.myQNAPcloud = builder.myQNAPcloud;
		this.ddns = builder.ddns;
		this.externalIP = builder.externalIP;
		this.mac0 = builder.mac0;
		this.modelName = builder.modelName;
		this.displayModelName = builder.displayModelName;
		this.groupUID = builder.groupUID;
		this.lastMTime = builder.lastMTime;
	}
	
	/**
	 * A null argument leaves every field at its default ("" or 0). Strings are copied by
	 * reference, which is enough because String is immutable.
	 */
	public ServerInfo(ServerInfo serverInfo) {
		if(serverInfo != null)
		{
			this.id = serverInfo.getId(); 
			this.hostName = serverInfo.getHostName();
			this.hostAddress = serverInfo.getHostAddress();
			this.userName = serverInfo.getUserName();
			this.rememberPassword = serverInfo.getRememberPassword();
			this.useSSL = serverInfo.getUseSSL();
			this.useAutoPort = serverInfo.getUseAutoPort();
			this.lanPort = serverInfo.getLanPort();
			this.lanSSLPort = serverInfo.getLanSSLPort();
			this.internetPort = serverInfo.getInternetPort();
			this.internetSSLPort = serverInfo.getInternetSSLPort();
			this.webPort = serverInfo.getWebPort();
			this.webSSLPort = serverInfo.getWebSSLPort();
			this.portPolicy = serverInfo.getPortPolicy();
			this.lanIP = serverInfo.getLanIP();
			this.myQNAPcloud = serverInfo.getMyQNAPcloud();
			this.ddns = serverInfo.getDDNS();
			this.externalIP = serverInfo.getExternalIP();
			this.mac0 = serverInfo.getMac0();
			this.modelName = serverInfo.getModelName();
			this.displayModelName = serverInfo.getDisplayModelName();
			this.groupUID = serverInfo.getGroupUID();
			this.lastMTime = serverInfo.getLastMTime();
		}
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and ints are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the one the Parcel constructor reads back; the two must change
		// together.
		dest.writeString(this.id);
		dest.writeString(this.hostName);
		dest.writeString(this.hostAddress);
		dest.writeString(this.userName);
		dest.writeInt(this.rememberPassword);
		dest.writeInt(this.useSSL);
		dest.writeInt(this.useAutoPort);
		dest.writeInt(this.lanPort);
		dest.writeInt(this.lanSSLPort);
		dest.writeInt(this.internetPort);
		dest.writeInt(this.internetSSLPort);
		dest.writeInt(this.webPort);
		dest.writeInt(this.webSSLPort);
		dest.writeInt(this.portPolicy);
		dest.writeString(this.lanIP);
		dest.writeString(this.myQNAPcloud);
		dest.writeString(this.ddns);
		dest.writeString(this.externalIP);
		dest.writeString(this.mac0);
		dest.writeString(this.modelName);
		dest.writeString(this.displayModelName);
		dest.writeString(this.groupUID);
		dest.writeString(this.lastMTime);

	}
	
	/**
	 * Android needs this static CREATOR to rebuild the object from a Parcel; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>() {

		@Override
		public ServerInfo createFromParcel(Parcel source) {
			return new ServerInfo(source);
		}

		@Override
		public ServerInfo[] newArray(int size) {
			// The returned array is sized as requested and filled with nulls.
			return new ServerInfo[size];
		}
	};
	
	public String getId() {
		return id;
	}
	/**
	 * Setters store their argument as given, with no null or range check. A null string survives
	 * parceling because writeString and readString both handle null.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostAddress() {
		return hostAddress;
	}
	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getRememberPassword() {
		return rememberPassword;
	}
	public void setRememberPassword(int rememberPassword) {
		this.rememberPassword = rememberPassword;
	}
	public int getUseSSL() {
		return useSSL;
	}
	public void setUseSSL(int useSSL) {
		this.useSSL = useSSL;
	}
	public int getUseAutoPort() {
		return useAutoPort;
	}
	public void setUseAutoPort(int useAutoPort) {
		this.useAutoPort = useAutoPort;
	}
	public int getLanPort() {
		return lanPort;
	}
	public void setLanPort(int lanPort) {
		this.lanPort = lanPort;
	}
	public int getLanSSLPort() {
		return lanSSLPort;
	}
	public void setLanSSLPort(int lanSSLPort) {
		this.lanSSLPort = lanSSLPort;
	}
	public int getInternetPort() {
		return internetPort;
	}
	public void setInternetPort(int internetPort) {
		this.internetPort = internetPort;
	}
	public int getInternetSSLPort() {
		return internetSSLPort;
	}
	public void setInternetSSLPort(int internetSSLPort) {
		this.internetSSLPort = internetSSLPort;
	}
	public int getWebPort() {
		return webPort;
	}
	public void setWebPort(int webPort) {
		this.webPort = webPort;
	}
	public int getWebSSLPort() {
		return webSSLPort;
	}
	public void setWebSSLPort(int webSSLPort) {
		this.webSSLPort = webSSLPort;
	}
	public int getPortPolicy() {
		return portPolicy;
	}
	public void setPortPolicy(int portPolicy) {
		this.portPolicy = portPolicy;
	}
	public String getLanIP() {
		return lanIP;
	}
	public void setLanIP(String lanIP) {
		this.lanIP = lanIP;
	}
	public String getMyQNAPcloud() {
		return myQNAPcloud;
	}
	public void setMyQNAPcloud(String myQNAPcloud) {
		this.myQNAPcloud = myQNAPcloud;
	}
	/**
	 * The accessor names differ in case from the ddns field they read and write.
	 */
	public String getDDNS() {
		return ddns;
	}
	public void setDDNS(String ddns) {
		this.ddns = ddns;
	}
	public String getExternalIP() {
		return externalIP;
	}
	public void setExternalIP(String externalIP) {
		this.externalIP = externalIP;
	}
	public String getMac0() {
		return mac0;
	}
	public void setMac0(String mac0) {
		this.mac0 = mac0;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getDisplayModelName() {
		return displayModelName;
	}
	public void setDisplayModelName(String displayModelName) {
		this.displayModelName = displayModelName;
	}
	public String getGroupUID() {
		return groupUID;
	}
	public void setGroupUID(String groupUID) {
		this.groupUID = groupUID;
	}
	public String getLastMTime() {
		return lastMTime;
	}
	public void setLastMTime(String lastMTime) {
		this.lastMTime = lastMTime;
	}

	/**
	 * Each Builder setter returns the same builder, so calls can be chained. For example, new
	 * Builder().setId("a").setLanPort(8080).build() gives id "a" and lanPort 8080, with every
	 * other field at its default.
	 */
	public static class Builder {
		private String id = "";
		private String hostName = "";
		private String hostAddress = "";
		private String userName = "";
		private int rememberPassword = 0;
		private int useSSL = 0;
		private int useAutoPort = 0;
		private int lanPort = 0;
		private int lanSSLPort = 0;
		private int internetPort = 0;
		private int internetSSLPort = 0;
		private int webPort = 0;
		private int webSSLPort = 0;
		private int portPolicy = 0;
		private String lanIP = "";
		private String myQNAPcloud = "";
		private String ddns = "";
		private String externalIP = "";
		private String mac0 = "";
		private String modelName = "";
		private String displayModelName = "";
		private String groupUID = "";
		private String lastMTime = "";
		
		public Builder() {
		}
		
		public Builder setId(String id) {
			this.id = id;
			return this;
		}
		
		public Builder setHostName(String hostName) {
			this.hostName = hostName;
			return this;
		}
		
		public Builder setHostAddress(String hostAddress) {
			this.hostAddress = hostAddress;
			return this;
		}
		
		public Builder setUserName(String userName) {
			this.userName = userName;
			return this;
		}
		
		public Builder setRememberPassword(int rememberPassword) {
			this.rememberPassword = rememberPassword;
			return this;
		}
		
		public Builder setUseSSL(int useSSL) {
			this.useSSL = useSSL;
			return this;
		}
		
		public Builder setUseAutoPort(int useAutoPort) {
			this.useAutoPort = useAutoPort;
			return this;
		}
		
		public Builder setLanPort(int lanPort) {
			this.lanPort = lanPort;
			return this;
		}
		
		public Builder setLanSSLPort(int lanSSLPort) {
			this.lanSSLPort = lanSSLPort;
			return this;
		}
		
		public Builder setInternetPort(int internetPort) {
			this.internetPort = internetPort;
			return this;
		}
		
		public Builder setInternetSSLPort(int internetSSLPort) {
			this.internetSSLPort = internetSSLPort;
			return this;
		}
		
		public Builder setWebPort(int webPort) {
			this.webPort = webPort;
			return this;
		}
		
		public Builder setWebSSLPort(int webSSLPort) {
			this.webSSLPort = webSSLPort;
			return this;
		}
		
		public Builder setPortPolicy(int portPolicy) {
			this.portPolicy = portPolicy;
			return this;
		}
		
		public Builder setLanIP(String lanIP) {
			this.lanIP = lanIP;
			return this;
		}
		
		public Builder setMyQNAPcloud(String myQNAPcloud) {
			this.myQNAPcloud = myQNAPcloud;
			return this;
		}
		
		public Builder setDDNS(String ddns) {
			this.ddns = ddns;
			return this;
		}
		
		public Builder setExternalIP(String externalIP) {
			this.externalIP = externalIP;
			return this;
		}
		
		public Builder setMac0(String mac0) {
			this.mac0 = mac0;
			return this;
		}
		
		public Builder setModelName(String modelName) {
			this.modelName = modelName;
			return this;
		}
		
		public Builder setDisplayModelName(String displayModelName) {
			this.displayModelName = displayModelName;
			return this;
		}
		
		public Builder setGroupUID(String groupUID) {
			this.groupUID = groupUID;
			return this;
		}
		
		public Builder setLastMTime(String lastMTime) {
			this.lastMTime = lastMTime;
			return this;
		}
		
		/**
		 * build may be called more than once; each call returns a new, independent ServerInfo that
		 * holds the builder's current values.
		 */
		public ServerInfo build() {
			return new ServerInfo(this);
		}
	}
}
