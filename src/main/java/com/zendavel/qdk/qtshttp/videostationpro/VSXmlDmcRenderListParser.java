/*
 * A SAX handler that reads a QDocRoot list of renderer devices into a static
 * VSXmlDmcRenderListResult. The tempDevice field works as a state flag. While it is null, end tags
 * are read as document-level status and deviceCount. While it is set, they fill the device being
 * built. Once that device has a player status, the same tag names fill the player status instead.
 * startElement opens these scopes and clears the text buffer, and endElement stores the collected
 * text. When a device closes, it is appended to the result list.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlDmcRenderListParser extends DefaultHandler {
    /**
     * Static result, replaced at each QDocRoot start tag; it is null before any QDocRoot has been
     * read.
     */
    public static VSXmlDmcRenderListResult data = null;
    /**
     * The device currently being read, or null outside a device element.
     */
    private VSXmlDmcRenderDeviceInfo tempDevice = null;

    /**
     * Cleared at every start tag, so at an end tag it holds the element's own text.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Returns the whole result, status and count included, not just the list.
     */
    public static VSXmlDmcRenderListResult getDeviceList() {
        return data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());

        // Tag names here are matched case-sensitively.
        if (localName.equals("QDocRoot")) {
            data = new VSXmlDmcRenderListResult();
        } else if (localName.equals("device")) {
            tempDevice = new VSXmlDmcRenderDeviceInfo();
        } else if (localName.equals("playerStatus")) {
            // The status is attached at the start tag so that later end tags inside this device
            // see it. With no open device, the new object is not kept.
            QCL_DmcPlayerStatus tempDmcPlayerStatus = new QCL_DmcPlayerStatus();
            if (tempDevice != null) {
                tempDevice.setDmcPlayerStatus(tempDmcPlayerStatus);
            }
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Read before the branch, since both the document-level and device paths use it.
        String elementValue = sb.toString();
        // data is used here without a null check, so this path depends on a QDocRoot start tag
        // having come first.
        if (tempDevice == null) {
            // Process for <QDocRoot>
            if (localName.equals("status")) {
                data.setStatus(elementValue);
                return;
            }
            // The count is stored as the raw string, and nothing compares it with the number of
            // devices appended.
            if (localName.equals("deviceCount")) {
                data.setDeviceCount(elementValue);
                return;
            }

        } else {
            if (localName.equals("device")) {
                // The device is added when its end tag closes, and tempDevice is then reset so
                // elements after the last device are read as document-level fields.
                data.getDeviceList().add(tempDevice);
                tempDevice = null;
                return;
            }
            // Once playerStatus has started, it stays on tempDevice, so every later tag of this
            // device takes the else branch. Example: in device, deviceName A, playerStatus,
            // deviceName B: A names the device and B names the player status.
            if (tempDevice.getDmcPlayerStatus() == null) {
                // Guards only the device fields; the player-status branch below does not check
                // data.
                if (data != null) {

                    if (localName.equals("deviceName")) {
                        tempDevice.setDeviceName(elementValue);
                    } else if (localName.equals("deviceId")) {
                        tempDevice.setDeviceID(elementValue);
                    } else if (localName.equals("ip")) {
                        tempDevice.setIp(elementValue);
                    } else if (localName.equals("type")) {
                        tempDevice.setType(elementValue);
                    } else if (localName.equals("maxVolume")) {
                        tempDevice.setMaxVolume(elementValue);
                    } else if (localName.equals("mac")) {
                        tempDevice.setMac(elementValue);
                    } else if (localName.equals("deviceType")) {
                        tempDevice.setDeviceType(elementValue);
                    } else if (localName.equals("active")) {
                        tempDevice.setActive(elementValue);
                    } else if (localName.equals("installed")) {
                        tempDevice.setInstalled(elementValue);
                    } else if (localName.equals("model")) {
                        tempDevice.setModel(elementValue);
                    } else if (localName.equals("authMethod")) {
                        tempDevice.setAuthMethod(elementValue);
                    }
                }
            } else {

                // The same object attached at the playerStatus start tag, so these setters fill
                // the status held by the device.
                QCL_DmcPlayerStatus tempPlayerStatus = tempDevice.getDmcPlayerStatus();

                if (localName.equals("deviceName")) {
                    tempPlayerStatus.setDeviceName(elementValue);
                } else if (localName.equals("playerState")) {
                    tempPlayerStatus.setPlayerState(elementValue);
                } else if (localName.equals("playMode")) {
                    tempPlayerStatus.setPlayMode(elementValue);
                } else if (localName.equals("playlistTitle")) {
                    tempPlayerStatus.setPlaylistTitle(elementValue);
                } else if (localName.equals("appType")) {
                    tempPlayerStatus.setAppType(elementValue);
                } else if (localName.equals("trackType")) {
                    tempPlayerStatus.setTrackType(elementValue);
                }else if(localName.equals("trackContentType")){
                    tempPlayerStatus.setTrackContentType(elementValue);
                } else if (localName.equals("trackContent")) {
                    tempPlayerStatus.setTrackContent(elementValue);
                } else if (localName.equals("currTrack")) {
                    tempPlayerStatus.setCurrTrack(elementValue);
                } else if (localName.equals("totalTracks")) {
                    tempPlayerStatus.setTotalTracks(elementValue);
                } else if (localName.equals("currTime")) {
                    tempPlayerStatus.setCurrTime(elementValue);
                } else if (localName.equals("totalTime")) {
                    tempPlayerStatus.setTotalTime(elementValue);
                } else if (localName.equals("playlistOwner")) {
                    tempPlayerStatus.setPlayListOwner(elementValue);
                } else if (localName.equals("playlistTag")) {
                    tempPlayerStatus.setPlayListTag(elementValue);
                } else if (localName.equals("volume")) {
                    tempPlayerStatus.setVolume(elementValue);
                } else if (localName.equals("mute")) {
                    tempPlayerStatus.setMute(elementValue);
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text can arrive in several pieces, so it is appended.
        sb.append(ch, start, length);
    }
}
