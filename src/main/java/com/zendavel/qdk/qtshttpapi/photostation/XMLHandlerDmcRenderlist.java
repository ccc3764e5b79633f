/*
 * Builds a render-device list from a device-list response, with an optional player status for each
 * device. The root creates the result, each device element starts a device that is added to the
 * result's device list when it closes, and a playerStatus element inside a device attaches a new
 * status object to it. endElement routes text by position: outside a device it goes to the list's
 * status and count, inside a device it goes to the device's own fields until a playerStatus
 * appears, and after that it goes to the player status. getDeviceList returns null until the root
 * has opened.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerDmcRenderlist extends DefaultHandler{
    /**
     * Created at the root; top-level fields and device appends write into it, so the root must
     * come before them.
     */
    RenderDevicelist data;
    StringBuffer sb=new StringBuffer();
    private QCL_RenderDeviceInfo tempDevice=null;
    public RenderDevicelist getDeviceList(){
        return data;
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                                    Attributes attributes) throws SAXException {
        // Clearing at every start tag, device and playerStatus included, limits each leaf's value
        // to its own text.
        sb.delete(0, sb.length());
        if(localName.equals("QDocRoot")){
            data=new RenderDevicelist();
            return;
        }
        if(localName.equals("device")){
            // A new device replaces the previous one; tempDevice is reset to null when it closes.
            tempDevice=new QCL_RenderDeviceInfo();
            return;
        }
        if(localName.equals("playerStatus")){
            // A playerStatus seen outside any device still creates a status object, but with no
            // device to hold it the object is dropped.
            QCL_DmcPlayerStatus player=new QCL_DmcPlayerStatus();
            if(tempDevice!=null){
                tempDevice.setDmcPlayerStatus(player);
            }
            return;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {
        String str_value = sb.toString();
        // The top-level status and deviceCount are read only outside a device.
        if(tempDevice==null){
            if(localName.equals("status")){
                data.setStatus(str_value);
                return;
            }
            if(localName.equals("deviceCount")){
                data.setDeviceCount(str_value);
                return;
            }
        }else {
            if(localName.equals("device")){
                // tempDevice is reset so elements after the last device are read as top-level
                // fields.
                data.getDeviceList().add(tempDevice);
                tempDevice=null;
                return;
            }
            // Once a playerStatus element was seen, further fields belong to the player status
            if(tempDevice.getDmcPlayerStatus()==null){
                // Order inside a device matters: deviceName, ip and the other device fields are
                // stored on the device only if they close before playerStatus opens. For example,
                // a deviceName before playerStatus names the device, while a deviceName inside or
                // after it sets the player status's deviceName.
                if(localName.equals("deviceName")){
                    tempDevice.setDeviceName(str_value);
                    return;
                }
                if(localName.equals("deviceId")){
                    tempDevice.setDeviceID(str_value);
                    return;
                }
                if(localName.equals("ip")){
                    tempDevice.setIp(str_value);
                    return;
                }
                if(localName.equals("type")){
                    tempDevice.setType(str_value);
                    return;
                }
                if(localName.equals("maxVolume")){
                    tempDevice.setMaxVolume(str_value);
                    return;
                }
                if(localName.equals("mac")){
                    tempDevice.setMac(str_value);
                    return;
                }
                if(localName.equals("deviceType")){
                    tempDevice.setDeviceType(str_value);
                    return;

                }
                if(localName.equals("active")){
                    tempDevice.setActive(str_value);
                    return;

                }
            }else{
                // This is the object created at playerStatus, so its fields are written in place
                // and the device carries them when it is added to the list at device close.
                QCL_DmcPlayerStatus player=tempDevice.getDmcPlayerStatus();
                if(localName.equals("deviceName")){
                    player.setDeviceName(str_value);
                    return ;
                }
                if(localName.equals("playerState")){
                    player.setPlayerState(str_value);
                    return ;
                }
                if(localName.equals("playMode")){
                    player.setPlayMode(str_value);
                    return ;
                }
                if(localName.equals("playlistTitle")){
                    player.setPlaylistTitle(str_value);
                    return ;
                }
                if(localName.equals("appType")){
                    player.setAppType(str_value);
                    return ;
                }
                if(localName.equals("trackType")){
                    player.setTrackType(str_value);
                    return ;
                }
                if(localName.equals("trackContentType")){
                    player.setTrackContentType(str_value);
                    return ;
                }
                if(localName.equals("trackContent")){
                    player.setTrackContent(str_value);
                    return ;
                }
                if(localName.equals("currTrack")){
                    player.setCurrTrack(str_value);
                    return ;
                }
                if(localName.equals("totalTracks")){
                    player.setTotalTracks(str_value);
                    return ;
                }
                if(localName.equals("currTime")){
                    player.setCurrTime(str_value);
                    return ;
                }
                if(localName.equals("totalTime")){
                    player.setTotalTime(str_value);
                    return ;
                }
                if(localName.equals("playlistOwner")){
                    player.setPlayListOwner(str_value);
                    return ;
                }
                if(localName.equals("playlistTag")){
                    player.setPlayListTag(str_value);
                    return ;
                }
                if(localName.equals("volume")){
                    player.setVolume(str_value);
                    return ;
                }
                if(localName.equals("mute")){
                    player.setMute(str_value);
                    return ;
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException {
        // Text may arrive in several chunks, so it is appended; the buffer is emptied only at the
        // next start tag.
        sb.append(ch, start, length);
    }
}
