/*
 * Collects per-interface bandwidth records from a list of item elements through SAX callbacks. An
 * item start creates a BandwidthInfo, while id and name end elements append to that record's lists
 * and rx and tx set its values. The item end appends the record and increments eth_count, so the
 * count matches the number of appended records unless a setter changes either one. Values outside
 * an item are ignored.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersQSM40NetworkUtilization implements QCL_BaseSaxXMLParser{
    private boolean inItem = false;
    /**
     * This is counted from parsed items, not read from the response, and starts at 0.
     */
    private int eth_count = 0;
    private ArrayList<BandwidthInfo> ethList = null;
    private BandwidthInfo ethInfo = null;


    @Override
    public void parserStartElement(String namespaceURL, String localName, String qName, String value) {
        // A null name or value returns early, even for an item start, and then no record is
        // created.
        if (value == null || localName == null) {
            return;
        } else if (localName.equalsIgnoreCase("item")) {
            inItem = true;
            if (ethList == null) {
                ethList = new ArrayList<BandwidthInfo>();
            }
            ethInfo = new BandwidthInfo();
        }
    }

    @Override
    public void parserEndElement(String namespaceURL, String localName, String qName, String value) {
            if (value == null || localName == null) {
                return;
            }  else if (localName.equalsIgnoreCase("id")) {
                if (inItem) {
                    // An item may carry several id or name elements, and each is appended in
                    // order.
                    ethInfo.getIdList().add(value);
                }
            } else if (localName.equalsIgnoreCase("name")) {
                if (inItem) {
                    ethInfo.getNameList().add(value);
                }
            }  else if (localName.equalsIgnoreCase("rx")) {
                if (inItem) {
                    ethInfo.setRx(value);
                }
            } else if (localName.equalsIgnoreCase("tx")) {
                if (inItem) {
                    ethInfo.setTx(value);
                }
            } else if (localName.equalsIgnoreCase("item")) {
                // The flag makes a stray item end, with no item start before it, do nothing, so
                // the list and eth_count stay in step.
                if (inItem) {
                    ethList.add(ethInfo);
                    inItem = false;
                    eth_count += 1;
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
