/*
 * Collects per-slot PCIe fan speeds and statuses from SAX-style end callbacks into three string
 * lists. An enclosureSlot element sets how many slot numbers are checked. Each PCIe<i>FanRPM or
 * PCIe<i>FanStatus element with i below that count appends its text. RPM entries also record a
 * "PCIe"+i label, so the label and RPM lists always have the same length.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class SYSXmlHardwareInfoPcieNumFanStatusParser implements QCL_BaseSaxXMLParser {

    /**
     * Exclusive upper bound on the slot numbers checked; until enclosureSlot is parsed, slots 0
     * through 9 are recognised.
     */
    int enclosureSlotNumber = 10;
    boolean inEnclosureInfo = false;  //use a flag to determine which info we are fetching
    ArrayList<String> pcieList = new ArrayList<String>();
    ArrayList<String> rpmList = new ArrayList<String>();
    ArrayList<String> statusList = new ArrayList<String>();



    @Override
    public void parserStartElement(String uri, String elementName, String qName, String data) {
        if (elementName.contains("Enclosure_Info"))
        {
            inEnclosureInfo = true;
        }
    }


    @Override
    public void parserEndElement(String uri, String elementName, String qName, String data) {
        if (data != null && elementName != null) {
            try{
                if(elementName.equalsIgnoreCase("Enclosure_Info"))
                {
                    inEnclosureInfo = false;
                }
                else if(elementName.equalsIgnoreCase("enclosureSlot"))
                {
                    // Must end before the PCIe elements to change the range; for example, a value
                    // of 4 causes PCIe5FanRPM to be ignored. Non-numeric text throws here, is
                    // logged by the outer catch, and leaves the previous bound in place.
                    enclosureSlotNumber = Integer.parseInt(data);
                }
                else
                {
                    try{
                        // Tries every slot number against the name, so each element costs up to
                        // enclosureSlotNumber comparisons. %s renders i as a plain decimal, for
                        // example "PCIe3FanRPM".
                        for(int i = 0; i < enclosureSlotNumber; i++)
                        {
                            if(elementName.equalsIgnoreCase(String.format("PCIe%sFanRPM", i)))
                            {
                                pcieList.add("PCIe"+i);
                                rpmList.add(data);
                                DebugLog.log("pcieList = " + pcieList);
                                DebugLog.log("rpmList = " + rpmList);
                            }
                            //fetch the corresponding PCIe status
                            else if(elementName.equalsIgnoreCase(String.format("PCIe%sFanStatus", i)))
                            {
                                // Statuses are not tied to an RPM entry, so indexes line up with
                                // rpmList only if the document gives both elements for the same
                                // slots.
                                statusList.add(data);
                                DebugLog.log("statusList = " + statusList);
                            }
                        }
                    }catch (Exception e){
                        DebugLog.log(e);
                    }
                }
            }
            catch (Exception e){
                DebugLog.log(e);
            }
        }
    }
    public ArrayList<String> getPcieList(){return pcieList;}

    public void setPcieList(ArrayList<String> pcieList){this.pcieList = pcieList;}

    public ArrayList<String> getRpmList(){return rpmList;}

    public void setRpmList(ArrayList<String> rpmList){this.rpmList = rpmList;}

    public ArrayList<String> getStatusList(){return statusList;}

    public void setStatusList(ArrayList<String> statusList){this.statusList = statusList;}

}
