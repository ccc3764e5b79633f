package com.zendavel.mobile.qumagie.network.model;

/**
 * The plain answer of a NAS edit call: a status ("0" on success), an output that some calls fill
 * (for example the id of a new album) and the server's timestamp.
 */
public class Generic {
    String status;
    String output;
    String timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
