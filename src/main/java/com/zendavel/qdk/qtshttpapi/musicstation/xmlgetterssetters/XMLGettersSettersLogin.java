/*
 * Collects the fields of a login response through the two callbacks of the parser interface it
 * implements. The start callback does nothing. The end callback matches the closing element's
 * local name, ignoring case, against a fixed set of names and appends the element's text to the
 * matching list, so each field keeps one entry per occurrence in document order. A closing data
 * element only advances a counter of finished entries. Unrecognised elements are skipped, and the
 * get methods hand out the live lists for callers to read.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersLogin implements QCL_BaseSaxXMLParser {


    private ArrayList<String> status;
    /**
     * One list per response field. Index i holds the i-th occurrence of that element in the parsed
     * input, which need not be the i-th data entry, because nothing pads a missing field.
     */
    private ArrayList<String> isAdmin;
    private ArrayList<String> userId;
    private ArrayList<String> sid;
    private ArrayList<String> upnp;
    private ArrayList<String> localPlayback;
    private ArrayList<String> internetRadio;
    private ArrayList<String> id3TagEditor;
    private ArrayList<String> playlistManager;
    private ArrayList<String> usedSystemAccount;
    private ArrayList<String> msVersion;
    private ArrayList<String> builtinFirmwareVersion;
    private ArrayList<String> appVersion;
    private ArrayList<String> auth;
    private ArrayList<String> account;
    /**
     * Number of closing data elements seen since construction or the last ResetDataCount. It is
     * tracked on its own and is not compared with any list size.
     */
    private int dataCount;


    public XMLGettersSettersLogin() {

        status = new ArrayList<String>();
        isAdmin = new ArrayList<String>();
        userId = new ArrayList<String>();
        sid = new ArrayList<String>();
        upnp = new ArrayList<String>();
        localPlayback = new ArrayList<String>();
        internetRadio = new ArrayList<String>();
        id3TagEditor = new ArrayList<String>();
        playlistManager = new ArrayList<String>();
        usedSystemAccount = new ArrayList<String>();
        msVersion = new ArrayList<String>();
        builtinFirmwareVersion = new ArrayList<String>();
        appVersion = new ArrayList<String>();
        auth = new ArrayList<String>();
        account = new ArrayList<String>();
        this.dataCount = 0;
    }

    public ArrayList<String> getStatus() {
        return this.status;
    }

    /**
     * Appends rather than overwrites, so a response with several status elements yields several
     * entries, with the first one at index 0.
     */
    public void setStatus(String Status) {
        this.status.add(Status);
    }

    public int getDataCount() {
        return this.dataCount;
    }

    /**
     * Called from parserEndElement once for each closing data element.
     */
    public void increaseDataCount() {
        this.dataCount++;
    }

    /**
     * Clears only the counter. Every list keeps the entries already appended, so values from an
     * earlier parse remain in the lists.
     */
    public void ResetDataCount() {
        this.dataCount = 0;
    }

    public ArrayList<String> getIsAdmin() {
        return this.isAdmin;
    }

    public void setIsAdmin(String IsAdmin) {
        this.isAdmin.add(IsAdmin);
    }

    public ArrayList<String> getUserId() {
        return this.userId;
    }

    public void setUserId(String sUserId) {
        this.userId.add(sUserId);
    }

    public ArrayList<String> getSID() {
        return this.sid;
    }

    public void setSID(String SID) {
        this.sid.add(SID);
    }

    public ArrayList<String> getUPNP() {
        return this.upnp;
    }

    public void setUPNP(String UPNP) {
        this.upnp.add(UPNP);
    }

    public ArrayList<String> getLocalPlayback() {
        return this.localPlayback;
    }

    public void setLocalPlayback(String LocalPlayback) {
        this.localPlayback.add(LocalPlayback);
    }

    public ArrayList<String> getInternetRadio() {
        return this.internetRadio;
    }

    public void setInternetRadio(String InternetRadio) {
        this.internetRadio.add(InternetRadio);
    }

    public ArrayList<String> getID3TagEditor() {
        return this.id3TagEditor;
    }

    public void setID3TagEditor(String ID3TagEditor) {
        this.id3TagEditor.add(ID3TagEditor);
    }

    public ArrayList<String> getPlaylistManager() {
        return this.playlistManager;
    }

    public void setPlaylistManager(String PlaylistManager) {
        this.playlistManager.add(PlaylistManager);
    }

    public ArrayList<String> getUsedSystemAccount() {
        return this.usedSystemAccount;
    }

    public void setUsedSystemAccount(String UsedSystemAccount) {
        this.usedSystemAccount.add(UsedSystemAccount);
    }

    public ArrayList<String> getMSVersion() {
        return this.msVersion;
    }

    public void setMSVersion(String MSVersion) {
        this.msVersion.add(MSVersion);
    }

    public ArrayList<String> getBuiltinFirmwareVersion() {
        return this.builtinFirmwareVersion;
    }

    public void setBuiltinFirmwareVersion(String BuiltinFirmwareVersion) {
        this.builtinFirmwareVersion.add(BuiltinFirmwareVersion);
    }

    public ArrayList<String> getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.appVersion.add(AppVersion);
    }

    public ArrayList<String> getAuth() {
        return this.auth;
    }

    public void setAuth(String Auth) {
        this.auth.add(Auth);
    }

    public ArrayList<String> getAccount() {
        return this.account;
    }

    public void setAccount(String Account) {
        this.account.add(Account);
    }

    /**
     * Does nothing, so all values are taken in parserEndElement as each element closes.
     */
    @Override
    public void parserStartElement(String namespaceURI, String localName, String qName, String tempString) {

    }

    @Override
    public void parserEndElement(String namespaceURI, String localName, String qName, String tempString) {
        // A null text or null name skips the element entirely. An element whose text arrives as
        // null therefore adds no entry, and that field's list can end up shorter than the others.
        if(tempString != null && localName != null){
            // For instance, an element named status_code matches no branch and is dropped, while
            // MSVERSION reaches the same list as MSVersion.
            if(localName.equalsIgnoreCase("status")) {
                this.setStatus(tempString);
            } else if (localName.equalsIgnoreCase("is_admin")) {
               this.setIsAdmin(tempString);
            }    else if (localName.equalsIgnoreCase("usr_id")) {
                this.setUserId(tempString);

            } else if (localName.equalsIgnoreCase("sid")) {
                this.setSID(tempString);

            } else if (localName.equalsIgnoreCase("upnp")) {
                this.setUPNP(tempString);

            } else if (localName.equalsIgnoreCase("localplayback")) {
                this.setLocalPlayback(tempString);

            } else if (localName.equalsIgnoreCase("internetradio")) {
                this.setInternetRadio(tempString);
            } else if (localName.equalsIgnoreCase("id3tageditor")) {
                this.setID3TagEditor(tempString);
            } else if (localName.equalsIgnoreCase("playlistmanager")) {
                this.setPlaylistManager(tempString);
            } else if (localName.equalsIgnoreCase("usedsystemaccount")) {
                this.setUsedSystemAccount(tempString);
            } else if (localName.equalsIgnoreCase("MSVersion")) {
                this.setMSVersion(tempString);
            } else if (localName.equalsIgnoreCase("builtinFirmwareVersion")) {
                this.setBuiltinFirmwareVersion(tempString);
            } else if (localName.equalsIgnoreCase("appVersion")) {
                this.setAppVersion(tempString);
            } else if (localName.equalsIgnoreCase("auth")) {
                this.setAuth(tempString);
            } else if (localName.equalsIgnoreCase("account")) {
                this.setAccount(tempString);
            } else if (localName.equalsIgnoreCase("data")) {
                this.increaseDataCount();
                //go to the next data
            }
        }
    }

}
