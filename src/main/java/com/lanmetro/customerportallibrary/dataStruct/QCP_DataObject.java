package com.lanmetro.customerportallibrary.dataStruct;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Base class of request or result data.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class QCP_DataObject {
	/**
	 * Field visibility ANY lets Jackson bind these upper-case private fields directly, so renaming
	 * a field changes the JSON key.
	 */
	private String VALUE;//the JSON field must be same as the field name of class instance
	private String API_KEY;
	
	
	public String getVALUE() {
		return VALUE;
	}
	public void setVALUE(String vALUE) {
		VALUE = vALUE;
	}
	public String getAPI_KEY() {
		return API_KEY;
	}
	public void setAPI_KEY(String key) {
		API_KEY = key;
	}	
	
	public QCP_DataObject(){}
	/**
	 * The key comes first, then the value.
	 */
	public QCP_DataObject(String key, String value){
		this.API_KEY = key;
		this.VALUE = value;
	}
	
}
