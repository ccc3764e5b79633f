/*
 * Static helpers for a wake-up service reached through a QtsHttpSession: they send requests with a
 * fixed timeout and bearer authorization, turn selected response codes into exceptions, and
 * convert JSON arrays into device, group and log entry lists. The GET and POST wrappers all route
 * through quwakeupSetRequest, which builds its headers with generateRequestProperty. The three
 * parsers wrap their whole loop in a catch that logs the error and returns the entries built
 * before it. Apart from constants, the class holds no shared state.
 */
package com.zendavel.qdk.qtshttp.quwakeup;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuWakeUpCommonFunction {
	public static final String TAG = "[QuWakeUpCommonFunction]--";	
    public static final String COMMAND_GET_LOGS_BASE = "quwakeup/api/v1/logs/";
    public static final String COMMAND_DELETE_LOGS_BASE = "qmanager/api/v1/app_control_log?cmd=delete";
	public final static String TYPE_QUWAKEUP = "QWU";
	/**
	 * Numeric log type codes; quwakeupLogsParser copies whatever int it receives onto each entry
	 * and does not check it against these values.
	 */
	public final static int LOGS_TYPE_SYSTEM=101;
	public final static int LOGS_TYPE_ACCESS=102;
	public final static int LOGS_TYPE_UNKNOWN_DEVICES = 103;
	public static final String COMMAND_LOGS_UNKNOWN_DEVICES = "scan";
	public static final String COMMAND_LOGS_ACCESS = "access";
	public static final String COMMAND_LOGS_SYSTEM = "system";


	/**
	 * 1000 * 120 = 120000 ms, which is two minutes.
	 */
	public static final int TIMEOUT_QUWAKEUP = 1000 * 120;
	
	/**
	 * A GET sends no body, so both body slots are null.
	 */
	public static QtsHttpResponse quwakeupSetRequestGet(QtsHttpSession newSession, String cgi_command, QtsHttpCancelController cancelController) throws Exception{
		return quwakeupSetRequest(newSession, cgi_command, "GET", null, null, cancelController);
	}
	/**
	 * The array body goes in the array slot and the object slot is left null. The overload below
	 * does the reverse.
	 */
	public static QtsHttpResponse quwakeupSetRequestPost(QtsHttpSession newSession, String cgi_command,JSONArray msg, QtsHttpCancelController cancelController) throws Exception{
		return quwakeupSetRequest(newSession, cgi_command, "POST", msg, null, cancelController);
	}
	public static QtsHttpResponse quwakeupSetRequestPost(QtsHttpSession newSession, String cgi_command,JSONObject msg, QtsHttpCancelController cancelController) throws Exception{
		return quwakeupSetRequest(newSession, cgi_command, "POST", null, msg, cancelController);
	}
	/**
	 * This sets the timeout on the caller's session itself, so later use of that session keeps the
	 * two-minute value. Headers are always built with the POST flag set, so a GET also carries the
	 * JSON Content-Type header.
	 */
	public static QtsHttpResponse quwakeupSetRequest(QtsHttpSession newSession, String cgi_command, String connectType, JSONArray msg_array, JSONObject msg_obj, QtsHttpCancelController cancelController) throws Exception{
		newSession.setTimeOutMilliseconds(QuWakeUpCommonFunction.TIMEOUT_QUWAKEUP);
		QtsHttpResponse response = QtsHttpConnection.setRequest(newSession, cgi_command, connectType, false, "", msg_array, msg_obj, generateRequestProperty(newSession, true), cancelController);
		int responseCode = response.getResponseCode();
		// Codes 84 and 96 raise a generic QtsHttpException, 101 raises a server-not-exist
		// exception and 102 raises an SSL certificate exception. Any other code returns the
		// response unchanged for the caller to inspect.
		switch(responseCode){
			case 84:
			case 96:
				throw new QtsHttpException();			
			case 101:
				throw new QtsHttpServerNotExistException();			
			case 102:
				throw new QtsHttpSSLCertificateException();			
		}

		return response;

	}

	/**
	 * Each element's known keys are copied only when present. The network string is attached only
	 * when it is non-empty. If the array is null, or an element is not an object, the outer catch
	 * stops the loop and returns the devices converted so far.
	 */
	public static ArrayList<QuwakeupDeviceEntry> jsonArrayToDeviceEntryList(JSONArray devices, String network){
		ArrayList<QuwakeupDeviceEntry> deviceEntryList = new ArrayList<>();
		try{
			for(int i = 0; i < devices.length(); i++){
				QuwakeupDeviceEntry deviceEntry = new QuwakeupDeviceEntry();
				JSONObject jsonObject = devices.getJSONObject(i);
				if(jsonObject.has("misstime")){
					deviceEntry.setMisstime(jsonObject.getString("misstime"));
				}
				if(jsonObject.has("monitor")){
					deviceEntry.setMonitor(jsonObject.getString("monitor"));
				}
				if(jsonObject.has("wol_mac")){
					deviceEntry.setWol_mac(jsonObject.getString("wol_mac"));
				}
				if(jsonObject.has("devtype")){
					deviceEntry.setDevtype(jsonObject.getString("devtype"));
				}
				if(jsonObject.has("online")){
					deviceEntry.setOnline(jsonObject.getString("online"));
				}
				if(network != null && network.length() > 0){
					deviceEntry.setNetwork(network);
				}
				if(jsonObject.has("id")){
					deviceEntry.setId(jsonObject.getString("id"));
				}
				if(jsonObject.has("group")){
					// The raw group value is always stored. A group entry is added only when the
					// value is an object that has both id and name. A failure inside this try is
					// logged, and the device is still processed.
					deviceEntry.setGroup(jsonObject.getString("group"));
					try{
						if(jsonObject.getString("group").length() > 0){
							if(jsonObject.getJSONObject("group").has("id")
									&& jsonObject.getJSONObject("group").has("name")){
								JSONObject jsonGroup = jsonObject.getJSONObject("group");
								QuwakeupGroupEntry quwakeupGroupEntry = new QuwakeupGroupEntry();
								quwakeupGroupEntry.setId(jsonGroup.getString("id"));
								quwakeupGroupEntry.setName(jsonGroup.getString("name"));
								deviceEntry.setGroupEntry(quwakeupGroupEntry);
							}
						}
					}catch(Exception e){
						DebugLog.log(TAG + e);
					}
				}
				if(jsonObject.has("name")){
					deviceEntry.setName(jsonObject.getString("name"));
				}
				if(jsonObject.has("model")){
					deviceEntry.setModel(jsonObject.getString("model"));
				}
				if(jsonObject.has("ip")){
					deviceEntry.setIp(jsonObject.getString("ip"));
				}
				if(jsonObject.has("mac")){
					deviceEntry.setMac(jsonObject.getString("mac"));
				}
				// Like group, the raw schedule is stored first. Then date, type and time are
				// copied as strings, and the days and dates arrays become Integer lists; for
				// example, "days":[1,3,5] gives [1, 3, 5]. If this fails partway, the fields set
				// before the failure are kept.
				if(jsonObject.has("schedule")){
					deviceEntry.setSchedule(jsonObject.getString("schedule"));
					try {
						if (jsonObject.getString("schedule").length() > 0) {
							if (jsonObject.getJSONObject("schedule").has("date")) {
								deviceEntry.setDate(jsonObject.getJSONObject("schedule").getString("date"));
							}
							if (jsonObject.getJSONObject("schedule").has("type")) {
								deviceEntry.setType(jsonObject.getJSONObject("schedule").getString("type"));
							}
							if (jsonObject.getJSONObject("schedule").has("days")) {
								ArrayList<Integer> daysList = new ArrayList<Integer>();
								JSONArray daysArray = jsonObject.getJSONObject("schedule").getJSONArray("days");
								for (int j = 0; j < daysArray.length(); j++) {
									daysList.add(Integer.valueOf(daysArray.getInt(j)));
								}
								deviceEntry.setDays(daysList);
							}
							if (jsonObject.getJSONObject("schedule").has("dates")) {
								ArrayList<Integer> datesList = new ArrayList<Integer>();
								JSONArray datesArray = jsonObject.getJSONObject("schedule").getJSONArray("dates");
								for (int k = 0; k < datesArray.length(); k++) {
									datesList.add(Integer.valueOf(datesArray.getInt(k)));
								}
								deviceEntry.setDates(datesList);
							}
							if (jsonObject.getJSONObject("schedule").has("time")) {
								deviceEntry.setTime(jsonObject.getJSONObject("schedule").getString("time"));
							}
						}
					}catch(Exception e){
						DebugLog.log(TAG + e);
					}
				}
				// A value that getBoolean rejects is logged, and notified is left unset; the
				// device itself is still kept.
				if(jsonObject.has("notified")){
					try{
						deviceEntry.setNotified(jsonObject.getBoolean("notified"));
					}catch(Exception e){
						DebugLog.log(TAG + e);
					}
				}
				// Only entries with a non-empty id are returned. For example, an element that has
				// a name but no id is built and then dropped.
				if(deviceEntry.getId() != null && deviceEntry.getId().length() > 0){
					deviceEntryList.add(deviceEntry);
				}
			}
		}catch(Exception e){
			DebugLog.log(TAG + e);
		}

		return deviceEntryList;
	}

	/**
	 * Unlike devices, every group element is added even if it has no id or name. A null array or a
	 * non-object element ends the loop through the catch.
	 */
	public static ArrayList<QuwakeupGroupEntry> jsonArrayToGroupEntryList(JSONArray groups, String network){
		ArrayList<QuwakeupGroupEntry> groupEntryList = new ArrayList<>();
		try{
			for(int i = 0; i < groups.length(); i++){
				QuwakeupGroupEntry groupEntry = new QuwakeupGroupEntry();
				JSONObject jsonObject = groups.getJSONObject(i);
				if(jsonObject.has("id")){
					groupEntry.setId(jsonObject.getString("id"));
				}
				if(jsonObject.has("name")){
					groupEntry.setName(jsonObject.getString("name"));
				}
				if(network != null && network.length() > 0){
					groupEntry.setNetwork(network);
				}
				groupEntryList.add(groupEntry);
			}
		}catch(Exception e){
			DebugLog.log(TAG + e);
		}

		return groupEntryList;
	}
	
	/**
	 * Returns true when the model name contains "QWU". A null server or a null model name gives
	 * false.
	 */
	public static boolean isQuWakeUpDevice(QCL_Server target){
		if(target != null && target.getModelName() != null){
			return target.getModelName().contains(TYPE_QUWAKEUP);
		}
		return false;
	}

	public static HashMap<String, String> generateRequestProperty(QtsHttpSession newSession) {
		return generateRequestProperty(newSession, false);
	}

	/**
	 * The Authorization header is always built from the session ID, and Content-Type is added only
	 * when mIsPost is true. The one-argument overload passes false. A null session throws inside
	 * the try, so an empty map is returned.
	 */
	public static HashMap<String, String> generateRequestProperty(QtsHttpSession newSession, boolean mIsPost) {
		HashMap<String, String> requestProperty = new HashMap<String, String>();
		try {
			requestProperty.put("Authorization", "Bearer " + newSession.getSID());
			if(mIsPost){
				requestProperty.put("Content-Type", "application/json;charset=utf-8");
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
		}
		return requestProperty;
	}
	
	/**
	 * A null array gives an empty list. Each element becomes one entry stamped with the given
	 * logType, so passing LOGS_TYPE_ACCESS marks every entry 102.
	 */
	public static ArrayList<QuwakeupLogs> quwakeupLogsParser(int logType, JSONArray logs) {
		ArrayList<QuwakeupLogs> logsList = new ArrayList<QuwakeupLogs>();
		try{
			if(logs != null){
				for(int i = 0; i < logs.length(); i++){
					JSONObject jsonObject = logs.getJSONObject(i);
					QuwakeupLogs log = new QuwakeupLogs();
					if(jsonObject.has("datetime"))
						log.setDatetime(jsonObject.getString("datetime"));
					if(jsonObject.has("id"))
						log.setId(jsonObject.getString("id"));
					if(jsonObject.has("log"))
						log.setLog(jsonObject.getString("log"));
					if(jsonObject.has("status"))
						log.setStatus(jsonObject.getString("status"));
					if (jsonObject.has("os"))
						log.setOs(jsonObject.getString("os"));
					if(jsonObject.has("connection_type"))
						log.setConnection_type(jsonObject.getString("connection_type"));
					if(jsonObject.has("model"))
						log.setModel(jsonObject.getString("model"));
					
					if(jsonObject.has("ip")){
						try{
							if(jsonObject.get("ip") instanceof JSONArray){
								JSONArray ipArray = jsonObject.getJSONArray("ip");
								if(ipArray != null && ipArray.length() > 0){
									ArrayList<String> ipList = new ArrayList<String>();
									for(int j = 0; j < ipArray.length(); j++){
										ipList.add(ipArray.getString(j));
									}
									log.setIpList(ipList);
								}
							}else if(jsonObject.get("ip") instanceof String){
								ArrayList<String> ipList = new ArrayList<String>();
								ipList.add(jsonObject.getString("ip"));
								log.setIpList(ipList);
							}
						}catch(Exception e){
							DebugLog.log(TAG + e);
						}
					}
					// Unlike ip, mac is read only when it is an array; a plain string value is
					// ignored.
					if (jsonObject.has("mac")) {
						try {
							if (jsonObject.get("mac") instanceof JSONArray) {
								JSONArray macArray = jsonObject.getJSONArray("mac");
								if (macArray != null && macArray.length() > 0) {
									ArrayList<String> macList = new ArrayList<String>();
									for (int j = 0; j < macArray.length(); j++) {
										macList.add(macArray.getString(j));
									}
									log.setMacList(macList);
								}
							}
						} catch (Exception e) {
							DebugLog.log(TAG + e);
						}
					}
					
					log.setLogType(logType);
					
					logsList.add(log);
				}
			}
		}catch(Exception e){
			DebugLog.log(TAG + e);
		}
		
		return logsList;
	}
}
