/*
 * Wraps a list of push notification entries that starts empty. getEntryList returns that list
 * itself, so callers add to it in place.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import java.util.ArrayList;

/** SKELETON */
public class MMSPushNotificationInfo {
    private ArrayList<MMSPushNotificationEntry> entryList = new ArrayList<>();

    public ArrayList<MMSPushNotificationEntry> getEntryList() {
        return entryList;
    }

    public void setEntryList(ArrayList<MMSPushNotificationEntry> entryList) {
        this.entryList = entryList;
    }

}
