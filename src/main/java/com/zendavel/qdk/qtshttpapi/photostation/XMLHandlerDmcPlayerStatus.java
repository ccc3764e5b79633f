/*
 * Reads a player-status response into one status object. The root element creates the object,
 * characters collects each element's text, and endElement passes that text to the setter whose
 * field matches the element's local name exactly, case included; names with no setter are ignored.
 * getPlayerStatus returns null until a root element has been seen.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerDmcPlayerStatus extends DefaultHandler{
    QCL_DmcPlayerStatus mPlayerStatus=null;
    /**
     * Cleared at each start tag and appended to in characters, so at an end tag it holds just that
     * leaf's text, even when SAX delivers the text in several pieces.
     */
    StringBuffer sb=new StringBuffer();
    public QCL_DmcPlayerStatus getPlayerStatus(){
        return mPlayerStatus;
    }
    @Override
    public void startElement(String uri, String localName, String qName,
                                    Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        // The root must come first, because every setter below writes into the object created
        // here; a field element before the root would find the status null.
        if(localName.equals("QDocRoot")){
            mPlayerStatus=new QCL_DmcPlayerStatus();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {
        String str_value=sb.toString();
        // Each branch returns after its setter, so a name fills at most one field, and values are
        // stored as raw strings: a volume text of 35 is passed on as "35", with no parsing or
        // trimming here.
        if(localName.equals("status")){
            mPlayerStatus.setStatus(str_value);
            return ;
        }
        if(localName.equals("deviceName")){
            mPlayerStatus.setDeviceName(str_value);
            return ;
        }
        if(localName.equals("playerState")){
            mPlayerStatus.setPlayerState(str_value);
            return ;
        }
        if(localName.equals("playMode")){
            mPlayerStatus.setPlayMode(str_value);
            return ;
        }
        if(localName.equals("playlistTitle")){
            mPlayerStatus.setPlaylistTitle(str_value);
            return ;
        }
        if(localName.equals("appType")){
            mPlayerStatus.setAppType(str_value);
            return ;
        }
        if(localName.equals("trackType")){
            mPlayerStatus.setTrackType(str_value);
            return ;
        }
        if(localName.equals("trackContentType")){
            mPlayerStatus.setTrackContentType(str_value);
            return ;
        }
        if(localName.equals("trackContent")){
            mPlayerStatus.setTrackContent(str_value);
            return ;
        }
        if(localName.equals("currTrack")){
            mPlayerStatus.setCurrTrack(str_value);
            return ;
        }
        if(localName.equals("totalTracks")){
            mPlayerStatus.setTotalTracks(str_value);
            return ;
        }
        if(localName.equals("currTime")){
            mPlayerStatus.setCurrTime(str_value);
            return ;
        }
        if(localName.equals("totalTime")){
            mPlayerStatus.setTotalTime(str_value);
            return ;
        }
        if(localName.equals("playlistOwner")){
            mPlayerStatus.setPlayListOwner(str_value);
            return ;
        }
        if(localName.equals("playlistTag")){
            mPlayerStatus.setPlayListTag(str_value);
            return ;
        }
        if(localName.equals("volume")){
            mPlayerStatus.setVolume(str_value);
            return ;
        }
        if(localName.equals("mute")){
            mPlayerStatus.setMute(str_value);
            return ;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException {
        sb.append(ch, start, length);
    }
}
