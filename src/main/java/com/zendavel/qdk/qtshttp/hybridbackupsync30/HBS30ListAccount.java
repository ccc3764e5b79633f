/*
 * Wraps a list of account entries that starts empty, not null; the setter keeps the caller's list
 * itself, so later changes to it show here.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

import java.util.ArrayList;

public class HBS30ListAccount {
    ArrayList<HBS30AccountEntry> accountEntryArrayList = new ArrayList<>();

    public HBS30ListAccount() {
    }

    public ArrayList<HBS30AccountEntry> getAccountEntryArrayList() {
        return accountEntryArrayList;
    }

    public void setAccountEntryArrayList(ArrayList<HBS30AccountEntry> accountEntryArrayList) {
        this.accountEntryArrayList = accountEntryArrayList;
    }
}
