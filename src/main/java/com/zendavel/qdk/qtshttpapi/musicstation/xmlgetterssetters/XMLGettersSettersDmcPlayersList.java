/*
 * Turns a player-list XML response into QCL_DmcPlayersList entries, one per player element. A
 * player start tag creates an entry, renderID and deviceName end tags fill it, and the player end
 * tag appends it. Status and playerCount are stored as strings.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayersList;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersDmcPlayersList implements QCL_BaseSaxXMLParser {
    private String status = "";
    private String playerCount = "";
    private ArrayList<QCL_DmcPlayersList> playersList;
    /**
     * Null until the first player start tag, so renderID and deviceName are expected only inside a
     * player element.
     */
    private QCL_DmcPlayersList playerInfo = null;

    public XMLGettersSettersDmcPlayersList() {
        playersList = new ArrayList<>();
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String name, String value) {
        if (localName.equalsIgnoreCase("player")) {
            playerInfo = new QCL_DmcPlayersList();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName,
                                 String name, String value) {
        if (localName.equalsIgnoreCase("status")) {
            status = value;
        } else if (localName.equalsIgnoreCase("playerCount")) {
            playerCount = value;
        } else if (localName.equalsIgnoreCase("player")) {
            // Appended at close, so the entry carries every field set since its start tag.
            playersList.add(playerInfo);
        } else if (localName.equalsIgnoreCase("renderID")) {
            playerInfo.setRenderID(value);
        } else if (localName.equalsIgnoreCase("deviceName")) {
            playerInfo.setDeviceName(value);
        }
    }

    public String getStatus() {
        return status;
    }

    public String getPlayerCount() {
        return playerCount;
    }

    /**
     * Returns the live list that the parser appends to.
     */
    public ArrayList<QCL_DmcPlayersList> getPlayersList() {
        return playersList;
    }
}
