/*
 * Builds a list of BandwidthInfo records, one per item element, from SAX callbacks. An item start
 * tag creates a fresh record. Inside it, id and name end tags append to the record's lists, and rx
 * and tx set single values. The item end tag adds the record to ethList and bumps eth_count.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class SYSXmlQSM40NetworkUtilizationParser implements QCL_BaseSaxXMLParser {

    private boolean inItem  = false;

    private int eth_count = 0;

    /**
     * Stays null until the first item start tag, so a document with no item gives a null list from
     * getEthList.
     */
    private ArrayList<BandwidthInfo> ethList = null;

    private BandwidthInfo ethInfo = null;


    public SYSXmlQSM40NetworkUtilizationParser() {

    }


    @Override
    public void parserStartElement(String uri, String localName, String qName,
                                   String attributes) {

        // Callbacks with a null string are ignored, so an item start with no string creates no
        // record.
        if(attributes!=null){
            if(localName!=null ){
                if(localName.equalsIgnoreCase("item")){
                    inItem = true;

                    if(ethList==null){
                        ethList = new ArrayList<BandwidthInfo>();
                    }
                    ethInfo = new BandwidthInfo();
                }
            }
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName,
                                 String attributes) {

        if(attributes!=null && localName!=null){
            if(localName.equalsIgnoreCase("id")){
                // Outside an item these tags are dropped, since ethInfo may then be null or belong
                // to an item that has already closed.
                if(inItem){
                    ethInfo.getIdList().add(attributes);
                }
            } else if(localName.equalsIgnoreCase("name")){
                if(inItem){
                    ethInfo.getNameList().add(attributes);
                }
            } else if(localName.equalsIgnoreCase("rx")){
                if(inItem){
                    ethInfo.setRx(attributes);
                }
            } else if(localName.equalsIgnoreCase("tx")){
                if(inItem){
                    ethInfo.setTx(attributes);
                }
            } else if(localName.equalsIgnoreCase("item")){
                if(inItem){
                    ethList.add(ethInfo);
                    // Clearing the flag turns a second item end tag into a no-op, so each record
                    // is added and counted once.
                    inItem = false;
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

    public BandwidthInfo getEthInfo() {
        return ethInfo;
    }

    public void setEthInfo(BandwidthInfo ethInfo) {
        this.ethInfo = ethInfo;
    }





}
