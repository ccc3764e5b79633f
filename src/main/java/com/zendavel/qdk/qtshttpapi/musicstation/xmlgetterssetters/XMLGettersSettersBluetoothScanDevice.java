/*
 * Builds a list of Bluetooth device records from the SAX callbacks of a scan XML response. The
 * data start tag opens a new QCL_BluetoothDeviceInfo, the device child end tags fill it, and the
 * data end tag adds it to the list. Status and Total are kept as strings. Results accumulate in
 * one list for the life of the instance, since nothing resets it.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_BluetoothDeviceInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersBluetoothScanDevice implements QCL_BaseSaxXMLParser {
    private String status = "";
    private String total = "";
    /**
     * One entry per data end tag. Total is kept separately and is not checked against the list's
     * size.
     */
    private ArrayList<QCL_BluetoothDeviceInfo> bluetoothDeviceInfoList;
    /**
     * Stays null until a data start tag arrives, so child tags such as Name or Paired must appear
     * inside a data element.
     */
    private QCL_BluetoothDeviceInfo bluetoothDeviceInfo = null;

    public XMLGettersSettersBluetoothScanDevice() {
        bluetoothDeviceInfoList = new ArrayList<>();
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {
        // Each data start replaces the current record; the previous one is already in the list if
        // its end tag was seen.
        if (localName.equalsIgnoreCase("data")) {
            bluetoothDeviceInfo = new QCL_BluetoothDeviceInfo();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        if (localName.equalsIgnoreCase("status")) {
            status = value;
        } else if (localName.equalsIgnoreCase("Total")) {
            total = value;
        } else if (localName.equalsIgnoreCase("data")) {
            // Appended only at the close of data, after all of its child end tags have set their
            // fields.
            bluetoothDeviceInfoList.add(bluetoothDeviceInfo);
        } else if (localName.equalsIgnoreCase("Deviceid")) {
            bluetoothDeviceInfo.setDeviceID(value);
        } else if (localName.equalsIgnoreCase("Name")) {
            bluetoothDeviceInfo.setName(value);
        } else if (localName.equalsIgnoreCase("Adapterid")) {
            bluetoothDeviceInfo.setAdapterId(value);
        } else if (localName.equalsIgnoreCase("Playing")) {
            bluetoothDeviceInfo.setPlaying(value);
        } else if (localName.equalsIgnoreCase("Connected")) {
            bluetoothDeviceInfo.setConnected(value);
        } else if (localName.equalsIgnoreCase("Paired")) {
            bluetoothDeviceInfo.setPaired(value);
        } else if (localName.equalsIgnoreCase("State")) {
            bluetoothDeviceInfo.setState(value);
        } else if (localName.equalsIgnoreCase("Auto")) {
            bluetoothDeviceInfo.setAuto(value);
        } else if (localName.equalsIgnoreCase("checkbluetoothenable")) {
            bluetoothDeviceInfo.setCheckBluetoothEnable(value);
        }
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Returns the list the parser appends to, not a copy.
     */
    public ArrayList<QCL_BluetoothDeviceInfo> getBluetoothDeviceInfoList() {
        return bluetoothDeviceInfoList;
    }
}
