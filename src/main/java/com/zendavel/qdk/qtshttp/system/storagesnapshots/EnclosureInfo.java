/*
 * Holds one enclosure's ID, slot, name, model and detach flag as strings, each empty by default,
 * with unchecked getters and setters.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class EnclosureInfo {
    /**
     * The empty-string defaults mean getters return non-null values unless a setter stores null.
     */
    private String enclosureID = "";
    private String enclosureSlot ="";
    private String enclName ="";
    private String enclModel ="";
    /**
     * The flag is kept as text; nothing here reads it as a boolean, so callers compare the string
     * themselves.
     */
    private String disk_can_detach = "";

    public String getEnclosureID() {
        return enclosureID;
    }

    public void setEnclosureID(String enclosureID) {
        this.enclosureID = enclosureID;
    }

    public String getEnclosureSlot() {
        return enclosureSlot;
    }

    public void setEnclosureSlot(String enclosureSlot) {
        this.enclosureSlot = enclosureSlot;
    }

    public String getEnclName() {
        return enclName;
    }

    public void setEnclName(String enclName) {
        this.enclName = enclName;
    }

    public String getEnclModel() {
        return enclModel;
    }

    public void setEnclModel(String enclModel) {
        this.enclModel = enclModel;
    }

    public String getDisk_can_detach() {
        return disk_can_detach;
    }

    public void setDisk_can_detach(String disk_can_detach) {
        this.disk_can_detach = disk_can_detach;
    }
}
