/*
 * Fills one QCL_DmcPlayerStatus from the end-tag callbacks of a player-status XML response. The
 * record is created in the constructor, and every recognised end tag writes its value into it, so
 * there is no per-element grouping and start tags are ignored. Status is the only value kept
 * twice: in the parser's own field and in the record.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersDmcPlayerStatus implements QCL_BaseSaxXMLParser {
    private String status = "";
    /**
     * Never null after construction. Fields whose tags are absent keep whatever the record held
     * when it was created, and a repeated tag overwrites the earlier value.
     */
    private QCL_DmcPlayerStatus dmcPlayerStatus;

    public XMLGettersSettersDmcPlayerStatus() {
        dmcPlayerStatus = new QCL_DmcPlayerStatus();
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {

    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        // Tag names match case-insensitively and the first matching branch wins; names with no
        // branch are dropped.
        if (localName.equalsIgnoreCase("status")) {
            status = value;
            // Written to both places, so the same status can be read from getStatus and from the
            // returned record.
            dmcPlayerStatus.setStatus(value);
        } else if (localName.equalsIgnoreCase("deviceName")) {
            dmcPlayerStatus.setDeviceName(value);
        } else if (localName.equalsIgnoreCase("playerType")) {
            dmcPlayerStatus.setPlayerType(value);
        } else if (localName.equalsIgnoreCase("playerState")) {
            dmcPlayerStatus.setPlayerState(value);
        } else if (localName.equalsIgnoreCase("playMode")) {
            dmcPlayerStatus.setPlayMode(value);
        } else if (localName.equalsIgnoreCase("playlistTitle")) {
            dmcPlayerStatus.setPlaylistTitle(value);
        } else if (localName.equalsIgnoreCase("appType")) {
            dmcPlayerStatus.setAppType(value);
        } else if (localName.equalsIgnoreCase("trackType")) {
            dmcPlayerStatus.setTrackType(value);
        } else if (localName.equalsIgnoreCase("trackContentType")) {
            // equalsIgnoreCase compares whole names, so trackContentType and trackContent never
            // capture each other's values whatever their order in the chain.
            dmcPlayerStatus.setTrackContentType(value);
        } else if (localName.equalsIgnoreCase("trackContent")) {
            dmcPlayerStatus.setTrackContent(value);
        } else if (localName.equalsIgnoreCase("currTrack")) {
            dmcPlayerStatus.setCurrTrack(value);
        } else if (localName.equalsIgnoreCase("totalTracks")) {
            dmcPlayerStatus.setTotalTracks(value);
        } else if (localName.equalsIgnoreCase("currTime")) {
            dmcPlayerStatus.setCurrTime(value);
        } else if (localName.equalsIgnoreCase("totalTime")) {
            dmcPlayerStatus.setTotalTime(value);
        } else if (localName.equalsIgnoreCase("volume")) {
            dmcPlayerStatus.setVolume(value);
        } else if (localName.equalsIgnoreCase("repeatmode")) {
            dmcPlayerStatus.setRepeatMode(value);
        } else if (localName.equalsIgnoreCase("msg")) {
            dmcPlayerStatus.setMsg(value);
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the record filled in place, not a copy.
     */
    public QCL_DmcPlayerStatus getDmcPlayerStatus() {
        return dmcPlayerStatus;
    }
}
