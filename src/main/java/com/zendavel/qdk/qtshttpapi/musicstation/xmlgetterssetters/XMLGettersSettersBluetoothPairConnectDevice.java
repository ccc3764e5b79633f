/*
 * Reads the status string and one Bluetooth device's fields from the end-tag callbacks of a
 * pair-or-connect XML response. A single QCL_BluetoothDeviceInfo is created with the parser, and
 * each recognised end tag writes its value into it. Start tags are ignored, and results are read
 * through the getters after parsing.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_BluetoothDeviceInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersBluetoothPairConnectDevice implements QCL_BaseSaxXMLParser {
    private String status = "";
    /**
     * Exists from construction, so the getter never returns null; a tag that repeats overwrites
     * its earlier value.
     */
    private QCL_BluetoothDeviceInfo bluetoothDeviceInfo = new QCL_BluetoothDeviceInfo();

    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {

    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        // Handles fewer tags than the device-status parser: lastplayedtime and shufflemode have no
        // branch here, so those values are dropped if present.
        if (localName.equalsIgnoreCase("status")) {
            status = value;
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
        } else if (localName.equalsIgnoreCase("volume")) {
            bluetoothDeviceInfo.setVolume(value);
        } else if (localName.equalsIgnoreCase("sourcepath")) {
            bluetoothDeviceInfo.setSourcePath(value);
        } else if (localName.equalsIgnoreCase("repeatmode")) {
            bluetoothDeviceInfo.setRepeatMode(value);
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the object filled in place rather than a copy.
     */
    public QCL_BluetoothDeviceInfo getBluetoothDeviceInfo() {
        return bluetoothDeviceInfo;
    }
}
