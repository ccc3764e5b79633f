/*
 * Collects per-interface rx and tx values from SAX callbacks into BandwidthInfo records. A start
 * element whose name begins with eth opens a new record, and rx and tx end elements fill it while
 * it is open. An end element beginning with eth then appends the record and closes it. Example:
 * eth0 start, rx, tx, eth0 end yields one record in the list. eth_count is kept as the string
 * given.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersNetworkUtilization implements QCL_BaseSaxXMLParser
{
    private boolean inEth = false;
    private String eth_count = "";
    /**
     * Stays null until an eth start element arrives, so getEthList can return null.
     */
    private ArrayList<BandwidthInfo> ethList = null;
    private BandwidthInfo ethInfo = null;

    @Override
    public void parserStartElement(String namespaceURL, String localName, String qName, String value){
        if(value==null||localName==null){
            return;
        }else if(localName.startsWith("eth")){
            inEth = true;
            if(ethList==null){
                ethList = new ArrayList<>();
            }
            ethInfo = new BandwidthInfo();
        }
    }

    @Override
    public void parserEndElement(String namespaceURL, String localName, String qName, String value){
        if(value==null||localName==null){
            return;
        }else if(localName.equalsIgnoreCase("eth_count")){
            setEth_count(value);
        }else if(localName.equalsIgnoreCase("rx")){
            // rx and tx outside an eth element are ignored, which also avoids using ethInfo while
            // it is still null.
            if(inEth){
                ethInfo.setRx(value);
            }
        }else if(localName.equalsIgnoreCase("tx")){
            if(inEth){
                ethInfo.setTx(value);
            }
        }else if(localName.startsWith("eth")){
            if(inEth){
                ethList.add(ethInfo);
                inEth = false;
            }
        }
    }

    public boolean isInEth() {
        return inEth;
    }

    public void setInEth(boolean inEth) {
        this.inEth = inEth;
    }

    public String getEth_count() {
        return eth_count;
    }

    public void setEth_count(String eth_count) {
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
