/*
 * Reads the status string and a single Bluetooth device's fields from the end-tag callbacks of an
 * XML response. There is no per-record start tag: one QCL_BluetoothDeviceInfo exists from
 * construction, and each recognised end tag writes its value straight into it. Callers read the
 * status and the record through the getters once parsing is done.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_BluetoothDeviceInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersBluetoothDeviceStatus implements QCL_BaseSaxXMLParser {
    private String status = "";
    /**
     * Created together with the parser, so getBluetoothDeviceInfo does not return null even when
     * no device tags arrived. If a tag appears twice, the last value wins.
     */
    private QCL_BluetoothDeviceInfo bluetoothDeviceInfo = new QCL_BluetoothDeviceInfo();

    /**
     * Start tags carry nothing to track here, since there is only the one record to fill.
     */
    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {

    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        // Names match case-insensitively; an end tag with no branch in this chain is dropped
        // without error.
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
        } else if (localName.equalsIgnoreCase("lastplayedtime")) {
            bluetoothDeviceInfo.setLastPlayedTime(value);
        } else if (localName.equalsIgnoreCase("repeatmode")) {
            bluetoothDeviceInfo.setRepeatMode(value);
        } else if (localName.equalsIgnoreCase("shufflemode")) {
            bluetoothDeviceInfo.setShuffleMode(value);
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the same object the end handler fills in place.
     */
    public QCL_BluetoothDeviceInfo getBluetoothDeviceInfo() {
        return bluetoothDeviceInfo;
    }
}
