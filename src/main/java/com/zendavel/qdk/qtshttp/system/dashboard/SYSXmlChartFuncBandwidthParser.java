/*
 * Turns element callbacks, each carrying the element's text in args, into a list of BandwidthInfo
 * entries, one per network interface. A start tag whose name contains eth, bond, wlan or tbtbr
 * opens a fresh entry. Child end tags such as rx, tx, dname and is_QA_port fill it, and the
 * interface's own end tag names it, stamps the current interval and appends it. Bond, wlan and
 * tbtbr end tags are matched against per-kind counters, so they must arrive numbered from 0 in
 * order.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

@Deprecated
public class SYSXmlChartFuncBandwidthParser implements QCL_BaseSaxXMLParser
{
    /**
     * Set by the latest is_QA_port tag and read when an eth entry without dname is named; cleared
     * once a USB name is used.
     */
    private boolean isQAPort=false;

    private boolean inEth=false;
    /**
     * Read from eth_count and BridgeCount; only bridgeCount is read later, to choose the
     * Thunderbolt label.
     */
    private int ethCount=0, bridgeCount=0;

    private ArrayList<BandwidthInfo> ethList=null;
    /**
     * Entry being filled; rx, tx, dname and is_QA_port write into it, so an interface start tag
     * must come before them.
     */
    private BandwidthInfo bandwidthInfo=null;

    /**
     * The interval stays 5 until a bandwidth_interval tag arrives; the other counters are next
     * indexes from 0, used in default names and in matching numbered tags.
     */
    private int bandwidthInterval = 5, ethNumber=0, usbNumber=0, bondNumber=0, wlanNumber=0, tbtbrNumber=0;
    private String[] eth_index_list;

    public SYSXmlChartFuncBandwidthParser()
    {
    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String args)
    {
        if (args == null || localName == null)
        {
            return;
        }

        // Uses contains, so any start tag with eth in its name, such as eth_count, also opens a
        // new entry and sets inEth.
        if(localName.contains("eth")) {
            inEth = true;
            bandwidthInfo = new BandwidthInfo();
        }
        else if (localName.contains("bond")) {
            bandwidthInfo = new BandwidthInfo();
        }
        else if (localName.contains("wlan")) {
            bandwidthInfo = new BandwidthInfo();
        }
        else if (localName.contains("tbtbr")) {
            bandwidthInfo = new BandwidthInfo();
        }

        // The list is made on the first start tag with text, so getEthList returns null only if
        // none arrived.
        if (ethList==null)
        {
            ethList = new ArrayList<BandwidthInfo>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String args)
    {
        if (args == null || localName == null)
        {
            return;
        }

        // On unparsable text the previous interval is kept and the exception logged; only entries
        // closed after this tag get the new value.
        if (localName.equalsIgnoreCase("bandwidth_interval"))
        {
            try
            {
                bandwidthInterval = Integer.parseInt(args);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return;
        }

        if (localName.equalsIgnoreCase("eth_count"))
        {
            try
            {
                ethCount = Integer.parseInt(args);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return;
        }

        if (localName.equalsIgnoreCase("BridgeCount"))
        {
            try
            {
                bridgeCount = Integer.parseInt(args);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return;
        }

        if (localName.equalsIgnoreCase("is_QA_port"))
        {
            bandwidthInfo.setIsQAPort(args);

            if (args.equals("1"))
            {
                isQAPort = true;
            }
            else
            {
                isQAPort = false;
            }

            return;
        }

        if (localName.equalsIgnoreCase("rx"))
        {
            bandwidthInfo.setRx(args);
            return;
        }

        if (localName.equalsIgnoreCase("tx"))
        {
            bandwidthInfo.setTx(args);
            return;
        }

        // Matches only the next expected bond tag, bond0 first. With no dname, the text is a comma
        // list of eth indexes turned into 1-based labels, so 0,2 gives LAN 1+3, and a part that is
        // not a number uses its position instead, so 0,x gives LAN 1+2.
        if (localName.equalsIgnoreCase("bond"+String.valueOf(bondNumber)))
        {
            if (bandwidthInfo.getDname()!=null && bandwidthInfo.getDname().length()>0)
            {
                bandwidthInfo.getNameList().add(bandwidthInfo.getDname());
            }
            else
            {
                String[] eth_index_list2 = args.split(",");
                String bond_name = "";
                for (int i=0; i<eth_index_list2.length; i++)
                {
                    try
                    {
                        bond_name += String.valueOf(Integer.parseInt(eth_index_list2[i])+1);
                        if ((i+1)<eth_index_list2.length)
                        {
                            bond_name += "+";
                        }
                    }
                    catch (Exception e)
                    {
                        DebugLog.log(e);
                        bond_name += String.valueOf(i+1);
                        if ((i+1)<eth_index_list2.length)
                        {
                            bond_name += "+";
                        }
                    }
                }
                bandwidthInfo.getNameList().add("LAN "+bond_name);
            }
            bandwidthInfo.setBandwidthInterval(bandwidthInterval);
            ethList.add(bandwidthInfo);
            bondNumber++;
            return;
        }

        // Accepts the index with or without a space, wlan0 or wlan 0; the default name for wlan0
        // is Wi-Fi 1.
        if (localName.equalsIgnoreCase("wlan"+String.valueOf(wlanNumber)) || localName.equalsIgnoreCase("wlan "+String.valueOf(wlanNumber)))
        {
            if (bandwidthInfo.getDname()!=null && bandwidthInfo.getDname().length()>0)
            {
                bandwidthInfo.getNameList().add(bandwidthInfo.getDname());
            }
            else
            {

                bandwidthInfo.getNameList().add("Wi-Fi " + String.valueOf(wlanNumber + 1));
            }
            bandwidthInfo.setBandwidthInterval(bandwidthInterval);
            ethList.add(bandwidthInfo);
            wlanNumber++;
            return;
        }

        if (localName.equalsIgnoreCase("tbtbr"+String.valueOf(tbtbrNumber)))
        {
            if (bandwidthInfo.getDname()!=null && bandwidthInfo.getDname().length()>0)
            {
                bandwidthInfo.getNameList().add(bandwidthInfo.getDname());
            }
            else
            {
                // BridgeCount must have closed before this tag for a numbered label; with 2
                // bridges tbtbr0 becomes Thunderbolt 1, with one or none just Thunderbolt.
                if (bridgeCount > 1)
                {
                    bandwidthInfo.getNameList().add("Thunderbolt " + String.valueOf(tbtbrNumber + 1));
                }
                else
                {
                    bandwidthInfo.getNameList().add("Thunderbolt");
                }
            }
            bandwidthInfo.setBandwidthInterval(bandwidthInterval);
            ethList.add(bandwidthInfo);
            tbtbrNumber++;
            return;
        }
        if (localName.equalsIgnoreCase("dname"))
        {
            bandwidthInfo.setDname(args);
            return;
        }

        // Handles the closing eth tag; eth_count never gets here because its own branch returns
        // first.
        if (localName.contains("eth") && inEth)
        {
            // Entries lacking rx or tx are dropped without being added and without using up a LAN
            // or USB number.
            if (bandwidthInfo==null || bandwidthInfo.getRx()==null || bandwidthInfo.getRx().length()<=0 ||
                bandwidthInfo.getTx()==null || bandwidthInfo.getTx().length()<=0)
            {
                inEth = false; // If Rx and Tx are empty, this item is invalid.
                return;
            }

            if (bandwidthInfo.getDname()!=null && bandwidthInfo.getDname().length()>0)
            {
                bandwidthInfo.getNameList().add(bandwidthInfo.getDname());
            }
            else
            {
                // USB and LAN numbers advance separately: eth0 flagged as a QA port becomes USB 1,
                // and a following plain eth1 becomes LAN 1.
                if (isQAPort)
                {
                    bandwidthInfo.getNameList().add("USB " + String.valueOf(usbNumber + 1));
                    usbNumber++;
                    isQAPort=false;
                }
                else
                {
                    bandwidthInfo.getNameList().add("LAN " + String.valueOf(ethNumber + 1));
                    ethNumber++;
                }
            }
            bandwidthInfo.setBandwidthInterval(bandwidthInterval);
            ethList.add(bandwidthInfo);
            inEth = false;

            return;
        }
    }


    public ArrayList<BandwidthInfo> getEthList()
    {
        return ethList;
    }

    public void setEthList(ArrayList<BandwidthInfo> ethList)
    {
        this.ethList = ethList;
    }
}
