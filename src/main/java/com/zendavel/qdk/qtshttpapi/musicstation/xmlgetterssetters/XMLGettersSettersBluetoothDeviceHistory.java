/*
 * Turns an XML response into a list of Bluetooth device records through SAX callbacks. A start tag
 * named data creates a new QCL_BluetoothDeviceInfo. The child end tags that follow fill it from
 * the value passed with each callback, and the data end tag appends it to the list. Status and
 * Total are stored as plain strings. Nothing is cleared between parses, so reusing one instance
 * adds to the same list.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_BluetoothDeviceInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersBluetoothDeviceHistory implements QCL_BaseSaxXMLParser {
    private String status = "";
    private String total = "";
    /**
     * Gains one entry per data end tag; the Total string is stored as received and never compared
     * with this list's size.
     */
    private ArrayList<QCL_BluetoothDeviceInfo> bluetoothDeviceInfoList;
    /**
     * The record being filled; it is null until the first data start tag, so device child tags are
     * expected only inside a data element.
     */
    private QCL_BluetoothDeviceInfo bluetoothDeviceInfo = null;

    public XMLGettersSettersBluetoothDeviceHistory() {
        bluetoothDeviceInfoList = new ArrayList<>();
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {
        if (localName.equalsIgnoreCase("data")) {
            bluetoothDeviceInfo = new QCL_BluetoothDeviceInfo();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        // Names match case-insensitively and the first matching branch wins, so each end tag sets
        // at most one field. A repeated tag inside one data element overwrites the earlier value.
        if (localName.equalsIgnoreCase("status")) {
            status = value;
        } else if (localName.equalsIgnoreCase("Total")) {
            total = value;
        } else if (localName.equalsIgnoreCase("data")) {
            // Appends the object created at the matching start tag, so every field set since then
            // is already in it.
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
