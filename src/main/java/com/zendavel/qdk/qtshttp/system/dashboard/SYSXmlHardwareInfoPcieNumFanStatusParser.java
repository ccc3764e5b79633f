/*
 * Collects per-slot PCIe fan readings from SAX callbacks into three lists that line up by order. A
 * start tag whose name contains Enclosure_Info opens a section, and the matching end tag closes
 * it. Inside that section, an enclosureSlot end tag sets how many slots to look for. Each later
 * PCIe<n>FanRPM or PCIe<n>FanStatus end tag with n from 1 to that count is then appended. Callers
 * read the lists through the getters once parsing ends.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class SYSXmlHardwareInfoPcieNumFanStatusParser implements QCL_BaseSaxXMLParser {
    private final static int ENCLOSURESLOT_MAX = 100;
    /**
     * Starts at the cap, so the slot-count check below fails until an enclosureSlot value is
     * parsed, and every PCIe tag before then is dropped.
     */
    int enclosureSlotNumber = ENCLOSURESLOT_MAX;
    boolean inEnclosureInfo = false;
    ArrayList<String> pcieList = new ArrayList<String>();
    ArrayList<String> rpmList = new ArrayList<String>();
    ArrayList<String> statusList = new ArrayList<String>();
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {
        if(localName.contains("Enclosure_Info")){
            inEnclosureInfo = true;
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        String strTagFormatFanRPM = "";
        String strTagFormatFanStatus = "";
        if(value!=null && localName!=null){
            try {
                if(localName.equalsIgnoreCase("enclosureSlot")) {
                    // A non-numeric value throws NumberFormatException, which the outer catch
                    // logs, and the previous slot count stays in place.
                    enclosureSlotNumber = Integer.parseInt(value);
                    DebugLog.log("enclosureSlotNumber= "+enclosureSlotNumber);
                }else if (localName.contains("PCIe")){
                    try {
                        if(inEnclosureInfo && enclosureSlotNumber<ENCLOSURESLOT_MAX){
                            // Example: with enclosureSlot 2, a PCIe2FanRPM tag with value 1200
                            // matches at slotIndex 1 and adds PCIe2 to pcieList and 1200 to
                            // rpmList. A PCIe3FanRPM tag matches no index and is skipped.
                            for(int slotIndex=0;slotIndex<enclosureSlotNumber;slotIndex++){
                                strTagFormatFanRPM = String.format("PCIe%sFanRPM",String.valueOf(slotIndex+1));
                                strTagFormatFanStatus = String.format("PCIe%sFanStatus",String.valueOf(slotIndex+1));
                                if(localName.equalsIgnoreCase(strTagFormatFanRPM)){
                                    pcieList.add("PCIe"+ String.valueOf(slotIndex+1));
                                    rpmList.add(value);
                                }else if(localName.equalsIgnoreCase(strTagFormatFanStatus)){
                                    // Status values are appended on their own, so they line up
                                    // with pcieList and rpmList only by the order in which the
                                    // tags arrive.
                                    statusList.add(value);
                                }
                            }
                        }
                    }catch (Exception e){
                        DebugLog.log(e);
                    }
                }else if (localName.equalsIgnoreCase("Enclosure_Info")){
                    inEnclosureInfo = false;
                }

            }catch (Exception e){
                DebugLog.log(e);
            }
        }
    }

    public ArrayList<String> getPcieList() {
        return pcieList;
    }

    public void setPcieList(ArrayList<String> pcieList) {
        this.pcieList = pcieList;
    }

    public ArrayList<String> getRpmList() {
        return rpmList;
    }

    public void setRpmList(ArrayList<String> rpmList) {
        this.rpmList = rpmList;
    }

    public ArrayList<String> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<String> statusList) {
        this.statusList = statusList;
    }
}
