/*
 * SAX handler that scans a release XML for the entry matching a configured application and
 * platform name, and records a newer release and its download URLs. characters collects text into
 * sb, startElement clears it, and endElement reads it as the element's value. Name elements set
 * match flags, buildNumber compares the release with oriVersion, and downloadURL elements after a
 * newer release are collected. Names and version must be set before parsing; the result goes into
 * the static data field, replaced at each docRoot element, and is read through getXMLData.
 */
package com.lanmetro.base.wrapper.softwareupdate;

import com.lanmetro.common.library.util.QCL_CommonFunctions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QBW_XmlSoftwareReleaseParser extends DefaultHandler {
    public static String TAG_NAME_APPLICATION = "application";
    public static String TAG_NAME_APPLICATIONNAME = "applicationName";
    public static String TAG_NAME_PLATFORM = "platform";
    public static String TAG_NAME_PLATFORMNAME = "platformName";
    public static String TAG_NAME_SOFTWARE = "software";
    public static String TAG_NAME_VERSION = "version";
    public static String TAG_NAME_DOWNLOADURL = "downloadURL";
    public static String TAG_NAME_BUILDNUMBER = "buildNumber";

    protected String mApplicationName = "";
    protected String mPlatformName = "";
    protected String oriVersion = "";
    protected String oriBuildNumber = "";
    protected String newVersion = "";
    protected String newBuildNumber = "";
    protected String elementValue = null;
    protected StringBuffer sb = new StringBuffer();

    protected boolean inApplication = false;
    protected boolean inPlatform = false;
    protected boolean inSoftware = false;

    protected boolean isApplicationNameMatch = false;
    protected boolean isPlatformNameMatch = false;
    protected boolean hasNewVersion = false;

    /**
     * Static, so every parser instance shares one result and the last parse wins; it stays null
     * until a docRoot element has started.
     */
    public static QBW_XmlSoftwareReleaseResult data;

    public static QBW_XmlSoftwareReleaseResult getXMLData() {
        return data;
    }

    public String getmApplicationName() {
        return mApplicationName;
    }

    public void setmApplicationName(String mApplicationName) {
        this.mApplicationName = mApplicationName;
    }

    public String getmPlatformName() {
        return mPlatformName;
    }

    public void setmPlatformName(String mPlatformName) {
        this.mPlatformName = mPlatformName;
    }

    public String getOriVersion() {
        return oriVersion;
    }

    public void setOriVersion(String oriVersion) {
        this.oriVersion = oriVersion;
    }

    /**
     * A void method, not a constructor; it sets the three fields only when applicationName is
     * non-null and otherwise leaves the old values.
     */
    public void XmlSoftwareReleaseParser(String applicationName, String platformName, String oriVersion) {
        if (applicationName != null) {
            this.mApplicationName = applicationName;
            this.mPlatformName = platformName;
            this.oriVersion = oriVersion;
        }
        return;
    }

    /**
     * oriBuildNumber only decides whether the three-argument method runs; it is not stored, and
     * the comparison uses oriVersion alone.
     */
    public void XmlSoftwareReleaseParser(String applicationName, String platformName, String oriVersion, String oriBuildNumber) {
        if (oriBuildNumber != null) {
            XmlSoftwareReleaseParser(applicationName, platformName, oriVersion);
        }
        return;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clears text left from the previous element, so each value holds only its own text.
        sb.delete(0, sb.length());
        if (localName.equalsIgnoreCase("docRoot")) {
            data = new QBW_XmlSoftwareReleaseResult();
        } else if (localName.equalsIgnoreCase(TAG_NAME_APPLICATION)) {
            inApplication = true;
        } else if (localName.equalsIgnoreCase(TAG_NAME_PLATFORM)) {
            // inPlatform and inSoftware are set only under an application whose name already
            // matched, so applicationName must come before platform.
            if (inApplication) {
                if (isApplicationNameMatch)
                    inPlatform = true;
            }
        } else if (localName.equals(TAG_NAME_SOFTWARE)) {
            if (inApplication) {
                if (isApplicationNameMatch) {
                    if (isPlatformNameMatch)
                        inSoftware = true;
                }
            }
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End tags before docRoot are ignored, since there is no result to fill.
        if (data == null) {
            return;
        }
        elementValue = sb.toString();
        if (localName.equalsIgnoreCase(TAG_NAME_APPLICATION)) {
            inApplication = false;
        } else if (localName.equals(TAG_NAME_PLATFORM)) {
            inPlatform = false;
            isPlatformNameMatch = false;
        } else if (localName.equals(TAG_NAME_SOFTWARE)) {
            inSoftware = false;
            hasNewVersion = false;
        } else if (localName.equals(TAG_NAME_APPLICATIONNAME)) {
            // Reset at each applicationName element, not at the application end tag, so a match
            // holds until the next name is read.
            isApplicationNameMatch = false;
            if (elementValue.equalsIgnoreCase(mApplicationName)) {
                isApplicationNameMatch = true;
            }
        } else if (localName.equals(TAG_NAME_PLATFORMNAME)) {
            // Never set false here; it is cleared at each platform end tag.
            if (elementValue.equalsIgnoreCase(mPlatformName)) {
                isPlatformNameMatch = true;
            }
        } else if (localName.equals(TAG_NAME_VERSION)) {
            newVersion = elementValue;
        } else if (localName.equals(TAG_NAME_BUILDNUMBER)) {
            // version must come before buildNumber in the XML, since newVersion is read from the
            // earlier element.
            newBuildNumber = elementValue;
            if (isPlatformNameMatch == true && isApplicationNameMatch == true) {
                if (newVersion != null && newVersion.length() > 0) {
                    if (newBuildNumber != null && newBuildNumber.length() > 0) {
                        if (oriVersion != null && oriVersion.length() > 0) {
                            int ret;
                            // The release is joined as version.buildNumber, e.g. 2.1.0 and 1234
                            // give 2.1.0.1234, and compared with oriVersion; a positive result
                            // marks it newer.
                            ret = QCL_CommonFunctions.compareVersion(newVersion + "." + newBuildNumber, oriVersion);
                            if (ret > 0) {
                                hasNewVersion = true;
                                data.setHasNewVersion(true);
                                data.setNewVersion(newVersion);
                                data.setNewBuildNumber(newBuildNumber);
                            }
                        }
                    }
                }
            }
        } else if (localName.equals(TAG_NAME_DOWNLOADURL)) {
            // Only URLs that come after a newer buildNumber and before the software end tag, which
            // clears hasNewVersion, are kept.
            if (hasNewVersion) {
                if (elementValue != null && elementValue.length() > 0) {
                    data.addDownloadUrl(elementValue);
                }
            }
        }
        elementValue = "";
        return;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // A parser may split one text node over several calls, so the chunks are appended.
        sb.append(ch, start, length);
    }
}
