/*
 * Builds one BandwidthInfo per item element from SAX-style start and end callbacks. An item start
 * creates a fresh entry and creates the list on first use. Child end tags fill the entry, and the
 * item end appends it and increments eth_count. Id and name values accumulate in lists, while rx
 * and tx keep only the last value.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlQSM40NetworkUtilizationParser implements QCL_BaseSaxXMLParser {

    private boolean inItem = false;
    private int eth_count = 0;
    private ArrayList<BandwidthInfo> ethList = null;
    private BandwidthInfo ethInfo = null;

    @Override
    public void parserStartElement(String uri, String elementName, String qName, String data) {
        // Start events with null data are skipped, so an item reported that way is never opened.
        if (data != null && elementName != null) {
            if(elementName.equalsIgnoreCase("item")){
                inItem = true;
                if(ethList == null) {
                    ethList = new ArrayList<>();
                }
                ethInfo = new BandwidthInfo();
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String elementName, String qName, String data) {
        if (data != null && elementName != null) {
            if (elementName.equalsIgnoreCase("id")) {
                // Each id end tag inside one item appends, so an item with two ids yields a
                // two-entry id list.
                if(inItem)
                    ethInfo.getIdList().add(data);
            }
            else if (elementName.equalsIgnoreCase("name")) {
                if(inItem)
                    ethInfo.getNameList().add(data);
            }
            else if (elementName.equalsIgnoreCase("rx")) {
                // rx and tx hold single values; a repeated tag overwrites the earlier one.
                if(inItem)
                    ethInfo.setRx(data);
            }
            else if (elementName.equalsIgnoreCase("tx")) {
                if (inItem)
                    ethInfo.setTx(data);
            }
            else if (elementName.equalsIgnoreCase("item")) {
                if(inItem) {
                    ethList.add(ethInfo);
                    inItem = false;
                    // Counts only the items actually appended; it differs from ethList's size only
                    // through setEth_count or setEthList.
                    eth_count++;
                }
            }
        }
    }

    public int getEth_count() {
        return eth_count;
    }

    public void setEth_count(int eth_count) {
        this.eth_count = eth_count;
    }

    public ArrayList<BandwidthInfo> getEthList() {
        return ethList;
    }

    public void setEthList(ArrayList<BandwidthInfo> ethList) {
        this.ethList = ethList;
    }

    /**
     * Returns the entry created by the most recent item start, whether or not that item's end tag
     * was seen.
     */
    public BandwidthInfo getEthInfo() {
        return ethInfo;
    }

    public void setEthInfo(BandwidthInfo ethInfo) {
        this.ethInfo = ethInfo;
    }
}
