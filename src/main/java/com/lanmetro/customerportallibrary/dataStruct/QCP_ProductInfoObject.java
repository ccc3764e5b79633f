/*
 * Carries one product's catalog details, all as strings, for Jackson to fill from or write to
 * JSON. Field visibility ANY lets Jackson reach the private upper-case fields directly, alongside
 * the get/set pairs.
 */
package com.lanmetro.customerportallibrary.dataStruct;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Model class of product information.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class QCP_ProductInfoObject {
	
	/**
	 * Fields start null and stay null when the JSON lacks the key; nothing here supplies defaults.
	 */
	private String TYPE;
	private String FAMILY;
	private String PARENTPRODUCT;
	private String PRODUCTCATEGORY;
	private String PRODUCTMODELNAME;
	private String PRODUCTTYPE;
	
	private String DISPLAYNAME;
	private String PRODUCTFAMILY;
	private String MODELTYPE;
	private String BAY;
	/**
	 * BAYCOUNT, ACTIVE and PRICE are kept as text rather than numbers or booleans, so callers
	 * convert them and must handle null or malformed values.
	 */
	private String BAYCOUNT;
	private String ACTIVE;	
	private String CURRENCYISOCODE;
	private String PRICE;	
	
	/**
	 * Setters overwrite unconditionally, including with null, and do no validation.
	 */
	public String getFAMILY() {
		return FAMILY;
	}
	public void setFAMILY(String value) {
		this.FAMILY = value;
	}

	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String value) {
		this.TYPE = value;
	}

	public String getPRODUCTTYPE() {
		return PRODUCTTYPE;
	}
	public void setPRODUCTTYPE(String value) {
		this.PRODUCTTYPE = value;
	}
	
	public String getPARENTPRODUCT() {
		return PARENTPRODUCT;
	}
	public void setPARENTPRODUCT(String value) {
		this.PARENTPRODUCT = value;
	}
	
	public String getPRODUCTMODELNAME() {
		return PRODUCTMODELNAME;
	}
	public void setPRODUCTMODELNAME(String value) {
		this.PRODUCTMODELNAME = value;
	}
	
	public String getDISPLAYNAME() {
		return DISPLAYNAME;
	}
	public void setDISPLAYNAME(String value) {
		this.DISPLAYNAME = value;
	}
	
	public String getPRODUCTFAMILY() {
		return PRODUCTFAMILY;
	}
	public void setPRODUCTFAMILY(String value) {
		this.PRODUCTFAMILY = value;
	}
	
	public String getPRODUCTCATEGORY() {
		return PRODUCTCATEGORY;
	}
	public void setPRODUCTCATEGORY(String value) {
		this.PRODUCTCATEGORY = value;
	}
	
	public String getMODELTYPE() {
		return MODELTYPE;
	}
	public void setMODELTYPE(String value) {
		this.MODELTYPE = value;
	}
	
	public String getBAY() {
		return BAY;
	}
	public void setBAY(String value) {
		this.BAY = value;
	}
	
	public String getBAYCOUNT() {
		return BAYCOUNT;
	}
	public void setBAYCOUNT(String value) {
		this.BAYCOUNT = value;
	}
	
	public String getACTIVE() {
		return ACTIVE;
	}
	public void setACTIVE(String value) {
		this.ACTIVE = value;
	}
	
	public String getCURRENCYISOCODE() {
		return CURRENCYISOCODE;
	}
	public void setCURRENCYISOCODE(String value) {
		this.CURRENCYISOCODE = value;
	}
	
    public String getPRICE() {
   	 return PRICE;
    }
    public void setPRICE(String value) {
   	 this.PRICE = value;
    }
}
