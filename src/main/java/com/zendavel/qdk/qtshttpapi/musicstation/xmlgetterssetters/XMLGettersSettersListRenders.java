/*
 * Parses a renderer-device XML response into QCL_RenderDeviceInfo records, one per device element,
 * along with status and deviceCount strings. The start handler opens a record on device. It also
 * notes in elementType which nested section is open: sample_rate, dsd_pass or playerStatus. The
 * end handler uses that flag to route names that recur across sections, and each section's end tag
 * sets the flag back to zero. The current record and the flag are shared between the two handlers,
 * so callbacks must arrive in document order.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersListRenders implements QCL_BaseSaxXMLParser {

    /**
     * The end handler compares elementType against the literals 0, 1 and 2 as well as these names,
     * so these numbers must stay as they are.
     */
    private static final int ELEMENT_TYPE_NONE = 0;
    private static final int ELEMENT_TYPE_SAMPLE_RATE = 1;
    private static final int ELEMENT_TYPE_DSD_PASS = 2;
    private static final int ELEMENT_TYPE_PLAYER_STATUS = 3;

    private String status = "";
    private String deviceCount = "";
    private ArrayList<QCL_RenderDeviceInfo> deviceList;
    private QCL_RenderDeviceInfo deviceInfo = null;
    /**
     * Holds only one open section at a time. Closing any of the three sections sets it to zero, so
     * sections are not expected to nest inside one another.
     */
    private int elementType = 0; // 1 : sample_rate , 2 : dsd_pass, 3 : playerStatus

    public XMLGettersSettersListRenders() {
        deviceList = new ArrayList<>();
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {
        if (localName.equalsIgnoreCase("device")) {
            // Each device start replaces the current record; the previous one is already in
            // deviceList if its end tag was seen.
            deviceInfo = new QCL_RenderDeviceInfo();
        }
        // These are separate ifs, but a name can match at most one of them, so at most one
        // assignment runs per start tag.
        if (localName.equalsIgnoreCase("sample_rate")) {
            elementType = ELEMENT_TYPE_SAMPLE_RATE;
        }
        if (localName.equalsIgnoreCase("dsd_pass")) {
            elementType = ELEMENT_TYPE_DSD_PASS;
        }
        if (localName.equalsIgnoreCase("playerStatus")) {
            elementType = ELEMENT_TYPE_PLAYER_STATUS;
        }
    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        if (localName.equalsIgnoreCase("status")) {
            status = value;
        } else if (localName.equalsIgnoreCase("deviceCount")) {
            deviceCount = value;
        } else if (localName.equalsIgnoreCase("device")) {
            // Appends at the device end tag, so the record holds every field set between its start
            // and end.
            deviceList.add(deviceInfo);
        } else if (localName.equalsIgnoreCase("deviceId")) {
            deviceInfo.setDeviceID(value);
        } else if (localName.equalsIgnoreCase("deviceName")) {
            deviceInfo.setDeviceName(value);
        } else if (localName.equalsIgnoreCase("type")) {
            deviceInfo.setType(value);
        } else if (localName.equalsIgnoreCase("mac")) {
            deviceInfo.setMac(value);
        } else if (localName.equalsIgnoreCase("model")) {
            deviceInfo.setModel(value);
        } else if (localName.equalsIgnoreCase("ip")) {
            deviceInfo.setIp(value);
        } else if (localName.equalsIgnoreCase("maxVolume")) {
            deviceInfo.setMaxVolume(value);
        } else if (localName.equalsIgnoreCase("deviceType")) {
            // deviceType inside playerStatus is ignored
            if (elementType != ELEMENT_TYPE_PLAYER_STATUS) {
                deviceInfo.setDeviceType(value);
            }
        } else if (localName.equalsIgnoreCase("location")) {
            deviceInfo.setLocation(value);
        } else if (localName.equalsIgnoreCase("api_type")) {
            deviceInfo.setApiType(value);
        } else if (localName.equalsIgnoreCase("active")) {
            deviceInfo.setActive(value);
        } else if (localName.equalsIgnoreCase("icon")) {
            deviceInfo.setIcon(value);
        } else if (localName.equalsIgnoreCase("sample_rate")) {
            elementType = 0;
        } else if (localName.equalsIgnoreCase("allow_value")) {
            // Example: the sample_rate start sets elementType to 1, so a following allow_value end
            // calls setSampleRateAllowValue. Inside dsd_pass, where the flag is 2, it calls
            // setDsdPassAllowValue instead. With the flag at 0 or 3, the value is dropped.
            if(elementType == 1){
                deviceInfo.setSampleRateAllowValue(value);
            }
            else if(elementType == 2){
                deviceInfo.setDsdPassAllowValue(value);
            }
        } else if (localName.equalsIgnoreCase("setting_value")) {
            // Inside sample_rate, setting_value is passed to setSampleRateSettingValue, kept
            // apart from allow_value.
            if(elementType == 1){
                deviceInfo.setSampleRateSettingValue(value);
            }
            else if(elementType == 2){
                deviceInfo.setDsdPassSettingValue(value);
            }
        }else if (localName.equalsIgnoreCase("dsd_pass")) {
            elementType = 0;
        } else if (localName.equalsIgnoreCase("playerType")) {
            // From here on, player fields go to the playerStatus setters by name alone, without
            // checking elementType. A playerType, volume or repeatmode tag anywhere in a device is
            // therefore stored there, and repeats overwrite earlier values.
            deviceInfo.setPlayerStatusPlayerType(value);
        } else if (localName.equalsIgnoreCase("playerState")) {
            deviceInfo.setPlayerStatusPlayerState(value);
        } else if (localName.equalsIgnoreCase("appType")) {
            deviceInfo.setPlayerStatusAppType(value);
        } else if (localName.equalsIgnoreCase("trackType")) {
            deviceInfo.setPlayerStatusTrackType(value);
        } else if (localName.equalsIgnoreCase("trackContentType")) {
            deviceInfo.setPlayerStatusTrackContentType(value);
        } else if (localName.equalsIgnoreCase("currTime")) {
            deviceInfo.setPlayerStatusCurrTime(value);
        } else if (localName.equalsIgnoreCase("volume")) {
            deviceInfo.setPlayerStatusVolume(value);
        } else if (localName.equalsIgnoreCase("repeatmode")) {
            deviceInfo.setPlayerStatusRepeatMode(value);
        } else if (localName.equalsIgnoreCase("playerStatus")) {
            // Resetting here lets a later deviceType in the same device be stored again, since the
            // deviceType branch skips values only while the flag is 3.
            elementType = 0;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    /**
     * Returns the list the parser appends to, not a copy.
     */
    public ArrayList<QCL_RenderDeviceInfo> getDeviceList() {
        return deviceList;
    }

}
