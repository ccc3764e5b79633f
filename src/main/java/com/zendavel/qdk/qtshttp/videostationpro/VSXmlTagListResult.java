package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/**
 * Answer to the tag list request: the status and every keyword listed, in order.
 */
public class VSXmlTagListResult {
    private String status = "";
    private final ArrayList<String> keyword = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getKeyword() {
        return keyword;
    }

    /**
     * Adds one keyword to the list.
     */
    public void setKeyword(String keyword) {
        this.keyword.add(keyword);
    }
}
