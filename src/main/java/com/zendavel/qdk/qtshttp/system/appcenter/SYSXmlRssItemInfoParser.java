/*
 * Turns a stream of XML element events from an app catalog feed into a list of RssQpkgItemInfo
 * objects, each with its own list of RssPlatformInfo entries. Start events open a new item or
 * platform object and set the matching flag. End events copy element text into whichever object is
 * open. On the closing platform or item tag, they attach the finished object to its parent and
 * clear the flag. The inItem and inPlatform flags are the only link between the two callbacks, so
 * events must arrive in document order, and one instance holds the results of one parse.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlRssItemInfoParser implements QCL_BaseSaxXMLParser {
	/**
	 * True between an item start and its end. Every field setter below is skipped while it is
	 * false, so text outside any item is dropped.
	 */
	boolean inItem=false;
	/**
	 * Set only inside a platform element. Platform fields need both this flag and inItem.
	 */
	boolean inPlatform=false;
	private RssQpkgItemInfo rssQpkgItemInfo;
	/**
	 * Stays null until the first start event with a non-null name and value arrives, so the getter
	 * returns null for input with no such event.
	 */
	private ArrayList<RssQpkgItemInfo> rssQpkgItemInfoArrayList;
	private ArrayList<RssPlatformInfo> rssPlatformInfoArrayList;
	private RssPlatformInfo rssPlatformInfo;
	
	public SYSXmlRssItemInfoParser() {}
	
	@Override
	public void parserStartElement(String uri, String localName,
			String qName, String elementValue) {
		// A null value or name ends the call early, so such a start event neither opens an object
		// nor creates the result list.
		if(elementValue==null||localName == null ){
			return;
		}
		
		if(localName.equalsIgnoreCase("item")) {
			inItem=true;
			rssQpkgItemInfo = new RssQpkgItemInfo();
			// A fresh platform list per item keeps one item's platforms out of the next item.
			rssPlatformInfoArrayList = new ArrayList<RssPlatformInfo>();
		}
		else if(localName.equalsIgnoreCase("platform")){
			inPlatform=true;
			rssPlatformInfo = new RssPlatformInfo();
		}
		if(rssQpkgItemInfoArrayList==null){
			rssQpkgItemInfoArrayList=new ArrayList<RssQpkgItemInfo>();
		}
	}
	@Override
	public void parserEndElement(String uri, String localName, String qName,
			String elementValue) {
		if(elementValue==null||localName == null){
			return;
		}
		// Tags are matched case-insensitively and only the first matching branch runs. Because
		// only inItem is checked here, a name tag nested inside a platform also overwrites the
		// item's name.
		if(localName.equalsIgnoreCase("name")) {
			if(inItem){
				rssQpkgItemInfo.setName(elementValue);
			}
		}else if(localName.equalsIgnoreCase("internalName")) {
			if(inItem){
				rssQpkgItemInfo.setInternalName(elementValue);
			}
		}else if(localName.equalsIgnoreCase("category")) {
			if(inItem){
				rssQpkgItemInfo.setCategory(elementValue);
			}
		}else if(localName.equalsIgnoreCase("changeLog")) {
			if(inItem){
				// An empty changeLog leaves whatever value the item already had instead of
				// replacing it with an empty string.
				if(elementValue!=null && elementValue.length()>0){
					rssQpkgItemInfo.setChangeLog(elementValue);
				}
			}
		}else if(localName.equalsIgnoreCase("class")) {
			if(inItem){
				rssQpkgItemInfo.setItemClass(elementValue);
			}
		}else if(localName.equalsIgnoreCase("description")) {
			if(inItem){
				rssQpkgItemInfo.setDescription(elementValue);
			}
		}else if(localName.equalsIgnoreCase("developer")) {
			if(inItem){
				rssQpkgItemInfo.setDeveloper(elementValue);
			}
		}else if(localName.equalsIgnoreCase("developerLink")) {
			if(inItem){
				rssQpkgItemInfo.setDeveloperLink(elementValue);
			}
		}else if(localName.equalsIgnoreCase("forumLink")) {
			if(inItem){
				rssQpkgItemInfo.setForumLink(elementValue);
			}
		}else if(localName.equalsIgnoreCase("icon")) {
			if(inItem){
				rssQpkgItemInfo.setIcon(elementValue);
			}
		}else if(localName.equalsIgnoreCase("firmwareReq")) {
			if(inItem){
				rssQpkgItemInfo.setFirmwareReq(elementValue);
			}
		}else if(localName.equalsIgnoreCase("icon_tv")) {
			if(inItem){
				rssQpkgItemInfo.setIcon_tv(elementValue);
			}
		}else if(localName.equalsIgnoreCase("icon100")) {
			if(inItem){
				rssQpkgItemInfo.setIcon100(elementValue);
			}
		}else if(localName.equalsIgnoreCase("icon80")) {
			if(inItem){
				rssQpkgItemInfo.setIcon80(elementValue);
			}
		}else if(localName.equalsIgnoreCase("keyword")) {
			if(inItem){
				rssQpkgItemInfo.setKeyword(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("language")) {
			if(inItem){
				rssQpkgItemInfo.setLanguage(elementValue);
			}
		}else if(localName.equalsIgnoreCase("licChk")) {
			if(inItem){
				rssQpkgItemInfo.setLicChk(elementValue);
			}
		}else if(localName.equalsIgnoreCase("maintainer")) {
			if(inItem){
				rssQpkgItemInfo.setMaintainer(elementValue);
			}
		}else if(localName.equalsIgnoreCase("snapshot")) {
			if(inItem){
				// Each snapshot tag overwrites the single snapshot value and is also appended to
				// the list. With two snapshot tags, the single value holds the second and the list
				// holds both in order.
				rssQpkgItemInfo.setSnapshot(elementValue);
				rssQpkgItemInfo.addSnapshotList(elementValue);
			}
		}else if(localName.equalsIgnoreCase("tutorialLink")) {
			if(inItem){
				rssQpkgItemInfo.setTutorialLink(elementValue);
			}
		}else if(localName.equalsIgnoreCase("type")) {
			if(inItem){
				rssQpkgItemInfo.setType(elementValue);
			}
		}else if(localName.equalsIgnoreCase("publishedDate")) {
			if(inItem){
				rssQpkgItemInfo.setPublishedDate(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("version")) {
			if(inItem){
				rssQpkgItemInfo.setVersion(elementValue);
			}
		}else if(localName.equalsIgnoreCase("volumeSelect")) {
			if(inItem){
				rssQpkgItemInfo.setVolumeSelect(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("volumeSelect")) {
			if(inItem){
				rssQpkgItemInfo.setVolumeSelect(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("platformID")) {
			if(inItem && inPlatform){
				rssPlatformInfo.setPlatformID(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("platformExcl")) {
			if(inItem && inPlatform){
				rssPlatformInfo.setPlatformExcl(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("location")) {
			if(inItem && inPlatform){
				rssPlatformInfo.setLocation(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("dependency")) {
			if(inItem && inPlatform){
				rssPlatformInfo.setDependency(elementValue);
			}
		}
		else if(localName.equalsIgnoreCase("platform")) {
			// Closing a platform appends it to the current item's list. A platform end tag outside
			// an item is ignored and inPlatform stays as it was.
			if(inItem && inPlatform){
				rssPlatformInfoArrayList.add(rssPlatformInfo);
				inPlatform=false;
			}
		}
		else if(localName.equalsIgnoreCase("item")) {
			// Example: <item><name>A</name><platform><platformID>X</platformID></platform></item>
			// yields one item named A whose platform list holds one entry with ID X.
			if(inItem){
				rssQpkgItemInfo.setPlatformInfoArrayList(rssPlatformInfoArrayList);
				rssQpkgItemInfoArrayList.add(rssQpkgItemInfo);
				inItem=false;
			}
		}
		
	}
	
	
	public ArrayList<RssQpkgItemInfo> getRssQpkgItemInfoArrayList() {
		return rssQpkgItemInfoArrayList;
	}
	public void setRssQpkgItemInfoArrayList(
			ArrayList<RssQpkgItemInfo> rssQpkgItemInfoArrayList) {
		// Replaces the result list, and later item end events append to the list set here. If null
		// is set, the next start event with a non-null name and value creates a new list.
		this.rssQpkgItemInfoArrayList = rssQpkgItemInfoArrayList;
	}
	
	
}
