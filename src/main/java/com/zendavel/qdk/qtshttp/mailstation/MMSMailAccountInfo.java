/*
 * Keeps mail accounts in a map keyed by account ID, in insertion order, along with the default
 * account's ID. The count, the list view and index lookup all read that one map, so one of the two
 * setters must run before them. A duplicate ID from the list setter keeps the last entry at the
 * first entry's position.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MMSMailAccountInfo {
    private int defaultAccountID;
    private LinkedHashMap<Integer, MMSMailAccountEntry> accountLinkedMap;
    public int getTotal() {
        return accountLinkedMap.size();
    }
    public int getDefaultAccountID() {
        return defaultAccountID;
    }
    public void setDefaultAccountID(int defaultAccountID) {
        this.defaultAccountID = defaultAccountID;
    }
    public ArrayList<MMSMailAccountEntry> getAccountList() {

        // The ArrayList constructor copies the values in insertion order, so changing the returned
        // list leaves the map untouched.
        return new ArrayList<MMSMailAccountEntry>(accountLinkedMap.values());
    }


    @Deprecated
    public void setAccountList(ArrayList<MMSMailAccountEntry> accountList) {
        accountLinkedMap = new LinkedHashMap<>();
        for (MMSMailAccountEntry entry:accountList){
            accountLinkedMap.put(entry.getAccountID(),entry);
        }
    }

    public MMSMailAccountEntry getAccount(int accountID){
        return accountLinkedMap.get(accountID);
    }
    public MMSMailAccountEntry getAccountByIndex(int index){
        // Builds a fresh list on each call, so index 0 is the first account inserted; an index out
        // of range throws IndexOutOfBoundsException.
        return this.getAccountList().get(index);
    }

    /**
     * The count always comes from the map size, so this has no effect.
     */
    @Deprecated
    public void setTotal(int total) {
    }

    public LinkedHashMap<Integer, MMSMailAccountEntry> getAccountLinkedMap() {
        // Returns the live map, so edits made through it change what every other getter sees.
        return accountLinkedMap;
    }

    public void setAccountLinkedMap(LinkedHashMap<Integer, MMSMailAccountEntry> accountLinkedMap) {
        this.accountLinkedMap = accountLinkedMap;
    }
}
