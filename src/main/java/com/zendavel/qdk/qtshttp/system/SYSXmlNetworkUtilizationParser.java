/*
 * Builds a list of BandwidthInfo, one per network interface, from start and end callbacks of a
 * SAX-style parser. A start tag whose name contains eth, bond, wlan or tbtbr creates a fresh
 * current entry. Later rx, tx and is_QA_port end tags fill that entry, and the end tag carrying
 * the next expected index of its kind labels it and appends it. One counter per kind holds that
 * index, so interfaces of a kind must close in order from 0. bandwidth_interval and BridgeCount
 * take effect only for entries closed after they are read.
 */
package com.zendavel.qdk.qtshttp.system;

import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

@Deprecated
public class SYSXmlNetworkUtilizationParser implements QCL_BaseSaxXMLParser {

    private int ethCount = 0;
    private int BridgeCount = 0;
    private ArrayList<BandwidthInfo> ethList = null;
    private BandwidthInfo ethInfo = null;
    /**
     * Stays at 5 until a bandwidth_interval element is parsed. Each entry takes the value current
     * when its interface tag closes.
     */
    private int BandwidthInterval = 5;
    /**
     * Carries the is_QA_port value from that child element to the next ethN close, where it is
     * reset.
     */
    private boolean isQAPort = false;
    /**
     * Expected index of the next eth tag. It also numbers the LAN labels, so QA ports use up LAN
     * numbers.
     */
    private int ethNumber = 0;
    private int usbNumber = 0;
    private int bondNumber = 0;
    private int wlanNumber = 0;
    private int tbtbrNumber = 0;

    @Override
    public void parserStartElement(String strUri, String strStartTag, String strElementName, String strData)
    {
        // When data or tag is null the call returns before the list is created, so the list
        // appears on the first start tag that has both.
        if (strData == null || strStartTag == null)
            return;

        // The test uses contains, not equals, so tags such as eth_count also start a new entry.
        // tbtbr is checked only when none of the first three names match.
        if(strStartTag.contains("eth"))
        {
            ethInfo = new BandwidthInfo();
        }else if(strStartTag.contains("bond")){
            ethInfo = new BandwidthInfo();
        }else if(strStartTag.contains("wlan")){
            ethInfo = new BandwidthInfo();
        }else if(strStartTag.contains("tbtbr")){
            ethInfo = new BandwidthInfo();
        }

        if( this.ethList == null )
        {
            this.ethList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String strUri, String strEndTag, String strElementName, String strData)
    {
        if(strData == null || strEndTag == null)
            return;

        // Integer.parseInt throws NumberFormatException on text that is not a number, and the
        // exception is not caught here.
        if( strEndTag.equalsIgnoreCase( "bandwidth_interval") )
        {
            this.BandwidthInterval = Integer.parseInt( strData );
            return;
        }

        if (strEndTag.equalsIgnoreCase( "eth_count" ) )
        {
            this.ethCount = Integer.parseInt( strData );
            return;
        }

        // This value decides whether Thunderbolt labels carry a number, so it affects only bridges
        // closed after it is read.
        if (strEndTag.equalsIgnoreCase( "BridgeCount") )
        {
            this.BridgeCount = Integer.parseInt( strData );
            return;
        }

        // Requires an interface start tag before this element, since ethInfo must be non-null
        // here.
        if( strEndTag.equalsIgnoreCase( "is_QA_port") ){
            ethInfo.setIsQAPort(strData);
            // Only the exact text "1" marks a QA port; any other text clears the flag.
            if(strData.equals("1")){
                isQAPort = true;
            }else{
                isQAPort = false;
            }
        }else if( strEndTag.equalsIgnoreCase( "rx" ) ){
            ethInfo.setRx(strData);
        }else if( strEndTag.equalsIgnoreCase( "tx" ) ){
            ethInfo.setTx(strData);
        }else if( strEndTag.equalsIgnoreCase( "eth" + String.valueOf(ethNumber) ) ){

            // Example: eth0 with is_QA_port 1 followed by eth1 with 0 gives the labels USB 1 and
            // LAN 2.
            if(isQAPort){
                ethInfo.getNameList().add( "USB " + String.valueOf( usbNumber + 1 ) );
                usbNumber++;
                isQAPort = false;
            }else {
                ethInfo.getNameList().add("LAN " + String.valueOf(ethNumber + 1));
            }
            ethNumber++;

            ethInfo.setBandwidthInterval( BandwidthInterval );
            ethList.add( ethInfo );

        }else if( strEndTag.equalsIgnoreCase( "bond" + String.valueOf(bondNumber) ) ){

            // The label uses each member's port number: "eth2,eth3" gives "LAN 3+4". A member
            // with no number falls back to its position.
            String[] bondIndex = strData.split(",");
            String index = "";
            for(int i = 0;i<bondIndex.length;i++)
            {
                // \\D removes every non-digit, so "eth10" yields 10 and the label part 11.
                String member = bondIndex[i].replaceAll("\\D", "");
                index += member.isEmpty() ? String.valueOf(i+1) : String.valueOf(Integer.parseInt(member) + 1);
                if((i+1) < bondIndex.length)
                    index += "+";
            }
            ethInfo.getNameList().add( "LAN " + index );

            ethInfo.setBandwidthInterval( BandwidthInterval );
            ethList.add( ethInfo );
            bondNumber++;

        }else if( strEndTag.equalsIgnoreCase( "wlan" + String.valueOf(wlanNumber) ) ){

            ethInfo.getNameList().add("Wi-Fi " + String.valueOf(wlanNumber + 1));
            ethInfo.setBandwidthInterval( BandwidthInterval );
            ethList.add( ethInfo );
            wlanNumber++;

        }else if( strEndTag.equalsIgnoreCase( "tbtbr" + String.valueOf(tbtbrNumber) ) ){

            // With BridgeCount at 1 or less, or not yet read (0), the label is a plain
            // Thunderbolt.
            if( this.BridgeCount > 1 ) {
                ethInfo.getNameList().add("Thunderbolt " + String.valueOf(tbtbrNumber + 1));
            }else {
                ethInfo.getNameList().add("Thunderbolt");
            }
            ethInfo.setBandwidthInterval( BandwidthInterval );
            ethList.add( ethInfo );
            tbtbrNumber++;
        }
    }

    /**
     * Null until the first start tag that has both data and a tag name.
     */
    public ArrayList<BandwidthInfo> getEthList() {
        return ethList;
    }

    /**
     * Swapping the list during a parse sends later entries into the new list.
     */
    public void setEthList(ArrayList<BandwidthInfo> ethList) {
        this.ethList = ethList;
    }
}
