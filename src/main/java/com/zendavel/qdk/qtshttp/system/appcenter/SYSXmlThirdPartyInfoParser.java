/*
 * Builds a list of ThirdPartyInfo records from XML element events. A data start opens a new
 * record, the store, displayName, url, user and password end tags fill it while inData is true,
 * and the data end tag appends it to the list and clears the flag. The list is created on the
 * first start event with a non-null name and value, so the getter returns null until then.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlThirdPartyInfoParser implements QCL_BaseSaxXMLParser {

	boolean inData=false;
	private ArrayList<ThirdPartyInfo> thirdPartyInfoArrayList;
	private ThirdPartyInfo thirdPartyInfo;
	public SYSXmlThirdPartyInfoParser() {}
	@Override
	public void parserStartElement(String uri, String localName,
			String qName, String elementValue) {
		if(elementValue==null||localName == null ){
			return;
		}
		if(localName.equalsIgnoreCase("data")) {
			inData=true;
			thirdPartyInfo=new ThirdPartyInfo();
		}
		if(thirdPartyInfoArrayList==null){
			thirdPartyInfoArrayList=new ArrayList<ThirdPartyInfo>();
		}
	}
	
	@Override
	public void parserEndElement(String uri, String localName, String qName,
			String elementValue) {
		if(elementValue==null||localName == null){
			return;
		}
		// Matching ignores case, and field tags outside a data element are dropped.
		if(localName.equalsIgnoreCase("store")) {
			if(inData){
				thirdPartyInfo.setStore(elementValue);
			}
		}else if(localName.equalsIgnoreCase("displayName")) {
			if(inData){
				thirdPartyInfo.setDisplayName(elementValue);
			}
		}else if(localName.equalsIgnoreCase("url")) {
			if(inData){
				thirdPartyInfo.setUrl(elementValue);
			}
		}else if(localName.equalsIgnoreCase("user")) {
			if(inData){
				thirdPartyInfo.setUser(elementValue);
			}
		}else if(localName.equalsIgnoreCase("password")) {
			if(inData){
				thirdPartyInfo.setPassword(elementValue);
			}
		}else if(localName.equalsIgnoreCase("data")) {
			if(inData){
				thirdPartyInfoArrayList.add(thirdPartyInfo);
				inData=false;
			}
		}
		
	}
	public ArrayList<ThirdPartyInfo> getThirdPartyInfoArrayList() {
		return thirdPartyInfoArrayList;
	}
	public void setThirdPartyInfoArrayList(
			ArrayList<ThirdPartyInfo> thirdPartyInfoArrayList) {
		this.thirdPartyInfoArrayList = thirdPartyInfoArrayList;
	}
	
}
