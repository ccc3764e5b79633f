package com.lanmetro.common.library.database.data;

/** One opened file in a server's history list, kept as JSON. */
public class QCL_HistoryEntry {
    private String fileId = "";
    private String fileName = "";

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }
}
