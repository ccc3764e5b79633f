/*
 * Holds the values parsed from a login response. Each field is a list, and each setter appends one
 * entry instead of replacing the value, so repeated elements build up in the order they are set.
 * Getters return the live lists, so callers see later additions. The separate dataCount counter is
 * moved only by increaseDataCount and ResetDataCount and is never compared with the list sizes
 * here.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGettersSettersLogin {

	/**
	 * Entry i of one list matches entry i of another only if every field was set exactly once for
	 * each record before it.
	 */
	private ArrayList<String> status;
	private ArrayList<String> isAdmin;
	private ArrayList<String> userId;
	private ArrayList<String> sid;
	private ArrayList<String> upnp;
	private ArrayList<String> localPlayback;
	private ArrayList<String> internetRadio;
	private ArrayList<String> id3TagEditor;
	private ArrayList<String> playlistManager;
	private ArrayList<String> usedSystemAccount;
	private ArrayList<String> msVersion;
	private ArrayList<String> builtinFirmwareVersion;
	private ArrayList<String> appVersion;
	private ArrayList<String> auth;
	/**
	 * Kept by the caller through increaseDataCount and ResetDataCount; it is not derived from any
	 * list size.
	 */
	private int dataCount = 0;


	/**
	 * Every list starts empty and non-null, so the getters never return null.
	 */
	public XMLGettersSettersLogin() {
		this.status = new ArrayList<>();
		this.isAdmin = new ArrayList<>();
		this.userId = new ArrayList<>();
		this.sid = new ArrayList<>();
		this.upnp = new ArrayList<>();
		this.localPlayback = new ArrayList<>();
		this.internetRadio = new ArrayList<>();
		this.id3TagEditor = new ArrayList<>();
		this.playlistManager = new ArrayList<>();
		this.usedSystemAccount = new ArrayList<>();
		this.msVersion = new ArrayList<>();
		this.builtinFirmwareVersion = new ArrayList<>();
		this.appVersion = new ArrayList<>();
		this.auth = new ArrayList<>();
	}
	/**
	 * Returns the internal list itself, so any change the caller makes to it changes this object.
	 */
	public ArrayList<String> getStatus() {
		return status;
	}

	/**
	 * Appends rather than overwrites: setStatus("1") followed by setStatus("0") leaves getStatus()
	 * as ["1", "0"].
	 */
	public void setStatus(String status) {
		this.status.add(status);
	}

	public int getDataCount() {
		return dataCount;
	}

	public void increaseDataCount() {
		this.dataCount++;
	}

	/**
	 * Resets only the counter; the lists keep all their entries.
	 */
	public void ResetDataCount() {
		this.dataCount=0;
	}
	public ArrayList<String> getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin.add(isAdmin);
	}

	public ArrayList<String> getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId.add(userId);
	}

    public ArrayList<String> getSID() {
		return sid;
	}

	public void setSID(String SID) {
		this.sid.add(SID);
	}

	public ArrayList<String> getUPNP() {
		return upnp;
	}

	public void setUPNP(String UPNP) {
		this.upnp.add(UPNP);
	}

	public ArrayList<String> getLocalPlayback() {
		return localPlayback;
	}

	public void setLocalPlayback(String localPlayback) {
		this.localPlayback.add(localPlayback);
	}

	public ArrayList<String> getInternetRadio() {
		return internetRadio;
	}

	public void setInternetRadio(String IR) {
		this.internetRadio.add(IR);
	}

	public ArrayList<String> getID3TagEditor() {
		return id3TagEditor;
	}

	public void setID3TagEditor(String ID3) {
		this.id3TagEditor.add(ID3);
	}

	public ArrayList<String> getPlaylistManager() {
		return playlistManager;
	}

	public void setPlaylistManager(String playlistManager) {
		this.playlistManager.add(playlistManager);
	}

	public ArrayList<String> getUsedSystemAccount() {
		return usedSystemAccount;
	}

	public void setUsedSystemAccount(String usedSystemAccount) {
		this.usedSystemAccount.add(usedSystemAccount);
	}

	public ArrayList<String> getMSVersion() {
		return msVersion;
	}

	public void setMSVersion(String version) {
		this.msVersion.add(version);
	}

	public ArrayList<String> getBuiltinFirmwareVersion() {
		return builtinFirmwareVersion;
	}

	public void setBuiltinFirmwareVersion(String builtinFw) {
		this.builtinFirmwareVersion.add(builtinFw);
	}

	public ArrayList<String> getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion.add(appVersion);
	}

	public ArrayList<String> getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth.add(auth);
	}


}
