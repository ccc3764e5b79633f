/*
 * Builds a list of RssQpkgItemInfo from element callbacks, one per item element, each carrying its
 * own list of RssPlatformInfo. Two flags mark the position: inItem runs from an item start to its
 * end, and inPlatform from a platform start to its end. Item fields are copied from leaf end tags
 * while inItem is set. platformID, platformExcl, location and dependency need both flags and go to
 * the current platform object. A platform end adds that object to the item's platform list, and an
 * item end attaches the list and appends the item.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlRssItemInfoParser implements QCL_BaseSaxXMLParser {
    /**
     * Item currently being filled, with a new one created at each item start.
     */
    private RssQpkgItemInfo rssQpkgItemInfo;
    private ArrayList<RssQpkgItemInfo> rssQpkgItemInfoArrayList;
    /**
     * Platform entry being filled, meaningful only between a platform start and end inside an
     * item.
     */
    private RssPlatformInfo rssPlatformInfo;
    private ArrayList<RssPlatformInfo> rssPlatformInfoArrayList;
    /**
     * Item-level fields are written whenever inItem is true, even inside a platform, since those
     * branches ignore inPlatform.
     */
    boolean inItem = false;
    boolean inPlatform = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        // Callbacks with a null value or local name are skipped, so such an item or platform start
        // creates nothing.
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("item")) {
                inItem = true;
                rssQpkgItemInfo = new RssQpkgItemInfo();
                // A fresh platform list per item keeps one item's platforms out of the next, and
                // it is handed over by reference at the item end.
                rssPlatformInfoArrayList = new ArrayList<>();
            } else if (localName.equalsIgnoreCase("platform")) {
                inPlatform = true;
                rssPlatformInfo = new RssPlatformInfo();
            }

            // Created on the first qualifying start tag of any name, and stays null until then.
            if (rssQpkgItemInfoArrayList == null) {
                rssQpkgItemInfoArrayList = new ArrayList<>();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("name")) {
                if (inItem) {
                    rssQpkgItemInfo.setName(value);
                }
            } else if (localName.equalsIgnoreCase("internalName")) {
                if (inItem) {
                    rssQpkgItemInfo.setInternalName(value);
                }
            } else if (localName.equalsIgnoreCase("category")) {
                if (inItem) {
                    rssQpkgItemInfo.setCategory(value);
                }
            } else if (localName.equalsIgnoreCase("changeLog")) {
                // Only a non-empty changeLog is stored, so an empty element leaves any earlier
                // value in place.
                if (inItem && value != null && value.length() > 0) {
                    rssQpkgItemInfo.setChangeLog(value);
                }
            } else if (localName.equalsIgnoreCase("class")) {
                if (inItem) {
                    rssQpkgItemInfo.setItemClass(value);
                }
            } else if (localName.equalsIgnoreCase("description")) {
                if (inItem) {
                    rssQpkgItemInfo.setDescription(value);
                }
            } else if (localName.equalsIgnoreCase("developer")) {
                if (inItem) {
                    rssQpkgItemInfo.setDeveloper(value);
                }
            } else if (localName.equalsIgnoreCase("developerLink")) {
                if (inItem) {
                    rssQpkgItemInfo.setDeveloperLink(value);
                }
            } else if (localName.equalsIgnoreCase("forumLink")) {
                if (inItem) {
                    rssQpkgItemInfo.setForumLink(value);
                }
            } else if (localName.equalsIgnoreCase("icon")) {
                if (inItem) {
                    rssQpkgItemInfo.setIcon(value);
                }
            } else if (localName.equalsIgnoreCase("icon_tv")) {
                if (inItem) {
                    rssQpkgItemInfo.setIcon_tv(value);
                }
            } else if (localName.equalsIgnoreCase("icon100")) {
                if (inItem) {
                    rssQpkgItemInfo.setIcon100(value);
                }
            } else if (localName.equalsIgnoreCase("icon80")) {
                if (inItem) {
                    rssQpkgItemInfo.setIcon80(value);
                }
            } else if (localName.equalsIgnoreCase("keyword")) {
                if (inItem) {
                    rssQpkgItemInfo.setKeyword(value);
                }
            } else if (localName.equalsIgnoreCase("language")) {
                if (inItem) {
                    rssQpkgItemInfo.setLanguage(value);
                }
            } else if (localName.equalsIgnoreCase("licChk")) {
                if (inItem) {
                    rssQpkgItemInfo.setLicChk(value);
                }
            } else if (localName.equalsIgnoreCase("maintainer")) {
                if (inItem) {
                    rssQpkgItemInfo.setMaintainer(value);
                }
            } else if (localName.equalsIgnoreCase("snapshot")) {
                if (inItem) {
                    // Each snapshot value goes both to the single setter and to addSnapshotList,
                    // so several snapshot elements in one item all reach the list.
                    rssQpkgItemInfo.setSnapshot(value);
                    rssQpkgItemInfo.addSnapshotList(value);
                }
            } else if (localName.equalsIgnoreCase("tutorialLink")) {
                if (inItem) {
                    rssQpkgItemInfo.setTutorialLink(value);
                }
            } else if (localName.equalsIgnoreCase("type")) {
                if (inItem) {
                    rssQpkgItemInfo.setType(value);
                }
            } else if (localName.equalsIgnoreCase("publishedDate")) {
                if (inItem) {
                    rssQpkgItemInfo.setPublishedDate(value);
                }
            } else if (localName.equalsIgnoreCase("version")) {
                if (inItem) {
                    rssQpkgItemInfo.setVersion(value);
                }
            } else if (localName.equalsIgnoreCase("volumeSelect")) {
                if (inItem) {
                    rssQpkgItemInfo.setVolumeSelect(value);
                }
            } else if (localName.equalsIgnoreCase("volumeSelect")) {
                if (inItem) {
                    rssQpkgItemInfo.setVolumeSelect(value);
                }
            } else if (localName.equalsIgnoreCase("platformID")) {
                // Platform fields need both flags, so a platformID outside a platform element is
                // ignored.
                if (inItem && inPlatform) {
                    rssPlatformInfo.setPlatformID(value);
                }
            } else if (localName.equalsIgnoreCase("platformExcl")) {
                if (inItem && inPlatform) {
                    rssPlatformInfo.setPlatformExcl(value);
                }
            } else if (localName.equalsIgnoreCase("location")) {
                if (inItem && inPlatform) {
                    rssPlatformInfo.setLocation(value);
                }
            } else if (localName.equalsIgnoreCase("dependency")) {
                if (inItem && inPlatform) {
                    rssPlatformInfo.setDependency(value);
                }
            }else if (localName.equalsIgnoreCase("platform")) {
                if (inItem && inPlatform) {
                    // Adds the current platform object to this item's list and clears inPlatform
                    // so the fields that follow are not written into it.
                    rssPlatformInfoArrayList.add(rssPlatformInfo);
                    inPlatform = false;
                }
            }else if (localName.equalsIgnoreCase("item")) {
                if (inItem) {
                    // Attach the platform list before appending the item, and after this inItem is
                    // false, so item fields are ignored until the next item start.
                    rssQpkgItemInfo.setPlatformInfoArrayList(rssPlatformInfoArrayList);
                    rssQpkgItemInfoArrayList.add(rssQpkgItemInfo);
                    inItem = false;
                }
            }
        }

    }

    /**
     * Null if no qualifying start tag was seen.
     */
    public ArrayList<RssQpkgItemInfo> getRssQpkgItemInfoArrayList() {
        return rssQpkgItemInfoArrayList;
    }

    /**
     * Items are appended to the list set here, and passing null lets the next start tag make a new
     * one.
     */
    public void setRssQpkgItemInfoArrayList(ArrayList<RssQpkgItemInfo> rssQpkgItemInfoArrayList) {
        this.rssQpkgItemInfoArrayList = rssQpkgItemInfoArrayList;
    }
}
