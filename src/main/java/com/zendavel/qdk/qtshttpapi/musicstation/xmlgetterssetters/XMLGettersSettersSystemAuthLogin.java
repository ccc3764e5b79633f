/*
 * Holds login and port values as lists of strings, one list per kind of value, each starting
 * empty. Every setter appends its value rather than replacing it, so calling a setter several
 * times keeps all the values in order, and each getter returns the live list. The lists grow
 * independently, so the same index in two lists only lines up if their setters were called the
 * same number of times.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import java.util.ArrayList;

public class XMLGettersSettersSystemAuthLogin {
	/**
	 * Each field is created once in the constructor and never replaced, so a list handed out by
	 * its getter keeps seeing later appends.
	 */
	private ArrayList<String> version;
	private ArrayList<String> build;
	private ArrayList<String> webPort;
	private ArrayList<String> webSSLPort;
	private ArrayList<String> systemPort;
	private ArrayList<String> systemSSLPort;
	private ArrayList<String> msv2WebEnabled;
	private ArrayList<String> msv2WebSSLEnabled;
	private ArrayList<String> multiMediaEnabled;
	private ArrayList<String> authPassed;
	private ArrayList<String> authSid;
	private ArrayList<String> isAdmin;
	private ArrayList<String> errorValue;
	private ArrayList<String> musicStationEnable;
	private ArrayList<String> webEnable;

	public XMLGettersSettersSystemAuthLogin(){
		version = new ArrayList<String>();
		build = new ArrayList<String>();
		webPort = new ArrayList<String>();
		webSSLPort = new ArrayList<String>();
		systemPort = new ArrayList<String>();
		systemSSLPort = new ArrayList<String>();
		msv2WebEnabled = new ArrayList<String>();
		msv2WebSSLEnabled = new ArrayList<String>();
		multiMediaEnabled = new ArrayList<String>();
		authPassed = new ArrayList<String>();
		authSid = new ArrayList<String>();
		isAdmin = new ArrayList<String>();
		errorValue = new ArrayList<String>();
		musicStationEnable = new ArrayList<String>();
		webEnable = new ArrayList<String>();
	}

	/**
	 * An empty list means setVersion was never called, so callers reading index 0 must check the
	 * size first.
	 */
	public ArrayList<String> getVersion(){
		return version;
	}

	/**
	 * Appends: after setVersion("a") and setVersion("b"), getVersion returns a list of size 2
	 * holding "a" then "b".
	 */
	public void setVersion(String currentValue){
		this.version.add(currentValue);
	}

	public ArrayList<String> getBuild(){
		return build;
	}

	public void setBuild(String currentValue){
		this.build.add(currentValue);
	}

	public ArrayList<String> getWebPort(){
		return webPort;
	}

	public void setWebPort(String currentValue){
		this.webPort.add(currentValue);
	}

	public ArrayList<String> getWebSSLPort(){
		return webSSLPort;
	}

	public void setWebSSLPort(String currentValue){
		this.webSSLPort.add(currentValue);
	}

	public ArrayList<String> getSystemPort(){
		return systemPort;
	}

	public void setSystemPort(String currentValue){
		this.systemPort.add(currentValue);
	}

	public ArrayList<String> getSystemSSLPort(){
		return systemSSLPort;
	}

	public void setSystemSSLPort(String currentVlaue){
		this.systemSSLPort.add(currentVlaue);
	}

	public ArrayList<String> getMSV2WebEnabled(){
		return msv2WebEnabled;
	}

	public void setMSV2WebEnabled(String currentVlaue){
		this.msv2WebEnabled.add(currentVlaue);
	}

	public ArrayList<String> getMSV2WebSSLEnabled(){
		return msv2WebSSLEnabled;
	}

	public void setMSV2WebSSLEnabled(String currentVlaue){
		this.msv2WebSSLEnabled.add(currentVlaue);
	}

	public ArrayList<String> getMultimediaEnabled(){
		return multiMediaEnabled;
	}

	public void setMultimediaEnabled(String currentVlaue){
		this.multiMediaEnabled.add(currentVlaue);
	}

	public ArrayList<String> getAuthPassed(){
		return authPassed;
	}

	/**
	 * Like the other setters, this adds another entry. Nothing here clears a list, so reusing one
	 * instance mixes values from several responses.
	 */
	public void setAuthPassed(String currentVlaue){
		this.authPassed.add(currentVlaue);
	}

	public ArrayList<String> getAuthSid(){
		return authSid;
	}

	public void setAuthSid(String currentVlaue){
		this.authSid.add(currentVlaue);
	}

	public ArrayList<String> getIsAdmin(){
		return isAdmin;
	}

	public void setIsAdmin(String currentVlaue){
		this.isAdmin.add(currentVlaue);
	}

	public ArrayList<String> getErrorValue(){
		return errorValue;
	}

	public void setErrorValue(String currentValue){
		this.errorValue.add(currentValue);
	}

	public ArrayList<String> getMusicStationEnable(){
		return musicStationEnable;
	}

	public void setMusicStationEnable(String currentValue){
		this.musicStationEnable.add(currentValue);
	}

	public ArrayList<String> getWebEnable(){
		return webEnable;
	}

	public void setWebEnable(String currentValue){
		this.webEnable.add(currentValue);
	}
}
