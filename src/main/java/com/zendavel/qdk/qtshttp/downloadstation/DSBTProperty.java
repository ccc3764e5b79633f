/*
 * Stores BitTorrent and connection settings for Download Station as a serializable bean: general
 * transfer limits, proxy settings, then torrent-specific options. Every setter only assigns its
 * argument, so no range, port or cross-field check happens here, and callers must keep the values
 * consistent themselves. Numeric limits and flags start at zero or false, proxy text fields start
 * as empty strings, and the DHT and port-range fields start with non-zero defaults.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.io.Serializable;

/**
 * <pre>
 * Class Provides access to DSBTProperty parameters
 * <pre>
 */
public class DSBTProperty implements Serializable 
{
	//Fields:
	private int maxConnection = 0;
	private int maxConcurrentDownload = 0;
	private int maxDownloadRate = 0;
	private int maxUploadRate = 0;
	/**
	 * Proxy strings default to "" rather than null, so their getters return a non-null value until
	 * a setter is given null.
	 */
	private String proxyHostname = "";
	private boolean proxyAuth = false;
	private String proxyUserName = "";
	private String proxyPassword = "";
	private int proxyPort = 0;
	private int proxyType = 0;
	/**
	 * The share rate is the only fractional setting, so it is held as a double while every other
	 * limit is an int.
	 */
	private double shareRate = 0;
	private int shareTime = 0;
	//torrent
	private int torrentMaxConnection = 0;
	private int torrentMaxUploadRate = 0;
	private boolean upnpForward = false;
	private boolean dht = false;
	/**
	 * The DHT port starts at 6681 even while the dht flag is false, so reading it never shows zero
	 * unless a caller sets zero.
	 */
	private int dhtPort = 6681;
	private boolean encrypt = false;
	/**
	 * Together with portTo, this forms the range that defaults to 6881 through 6889; nothing
	 * enforces portFrom <= portTo.
	 */
	private int portFrom = 6881;
	private int portTo = 6889;
	
	public int getMaxConnection() {
		return maxConnection;
	}
	public void setMaxConnection(int maxConnection) {
		this.maxConnection = maxConnection;
	}
	public int getMaxConcurrentDownload() {
		return maxConcurrentDownload;
	}
	public void setMaxConcurrentDownload(int maxConcurrentDownload) {
		this.maxConcurrentDownload = maxConcurrentDownload;
	}
	public int getMaxDownloadRate() {
		return maxDownloadRate;
	}
	public void setMaxDownloadRate(int maxDownloadRate) {
		this.maxDownloadRate = maxDownloadRate;
	}
	public int getMaxUploadRate() {
		return maxUploadRate;
	}
	public void setMaxUploadRate(int maxUploadRate) {
		this.maxUploadRate = maxUploadRate;
	}
	public String getProxyHostname() {
		return proxyHostname;
	}
	public void setProxyHostname(String proxyHostname) {
		this.proxyHostname = proxyHostname;
	}
	public boolean isProxyAuth() {
		return proxyAuth;
	}
	public void setProxyAuth(boolean proxyAuth) {
		this.proxyAuth = proxyAuth;
	}
	public String getProxyUserName() {
		return proxyUserName;
	}
	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}
	public String getProxyPassword() {
		return proxyPassword;
	}
	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}
	public int getProxyPort() {
		return proxyPort;
	}
	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}
	public int getProxyType() {
		return proxyType;
	}
	public void setProxyType(int proxyType) {
		this.proxyType = proxyType;
	}
	public double getShareRate() {
		return shareRate;
	}
	public void setShareRate(double shareRate) {
		this.shareRate = shareRate;
	}
	public int getShareTime() {
		return shareTime;
	}
	public void setShareTime(int shareTime) {
		this.shareTime = shareTime;
	}
	public int getTorrentMaxConnection() {
		return torrentMaxConnection;
	}
	public void setTorrentMaxConnection(int torrentMaxConnection) {
		this.torrentMaxConnection = torrentMaxConnection;
	}
	public int getTorrentMaxUploadRate() {
		return torrentMaxUploadRate;
	}
	public void setTorrentMaxUploadRate(int torrentMaxUploadRate) {
		this.torrentMaxUploadRate = torrentMaxUploadRate;
	}
	public boolean isUPnPForward() {
		return upnpForward;
	}
	public void setUPnPForward(boolean upnpForward) {
		this.upnpForward = upnpForward;
	}
	public boolean isDHT() {
		return dht;
	}
	public void setDHT(boolean dht) {
		this.dht = dht;
	}
	public int getDHTPort() {
		return dhtPort;
	}
	public void setDHTPort(int dhtPort) {
		this.dhtPort = dhtPort;
	}
	public boolean isEncrypt() {
		return encrypt;
	}
	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}
	public int getPortFrom() {
		return portFrom;
	}
	/**
	 * Setting portFrom above portTo is accepted as is, for example setPortFrom(7000) while portTo
	 * stays 6889.
	 */
	public void setPortFrom(int portFrom) {
		this.portFrom = portFrom;
	}
	public int getPortTo() {
		return portTo;
	}
	public void setPortTo(int portTo) {
		this.portTo = portTo;
	}
}
