/*
 * Holds one organization member's details as plain mutable fields. Every string starts empty and
 * is_owner starts false, so a fresh member reads as a non-owner with blank details. Values are
 * stored and returned as given, with no checks, trimming or parsing of any field.
 */
package com.zendavel.tutkcontroller.definevalue.organization;

/**
 * A member of an organization of the cloud account service.
 */
public class OrganizationUser {
    private String id = "";
    private String qid = "";
    private String email = "";
    private String display_name = "";
    private String description = "";
    /**
     * status is free text; this class places no limit on which values it may take.
     */
    private String status = "";
    /**
     * Defaults to false, so a member whose owner flag is never set reads as not owning the
     * organization.
     */
    private boolean is_owner = false;
    /**
     * accepted_at, created_at and status_updated_at are plain strings; nothing here parses or
     * orders them as times.
     */
    private String accepted_at = "";
    private String created_at = "";
    private String status_updated_at = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(boolean is_owner) {
        this.is_owner = is_owner;
    }

    public String getAccepted_at() {
        return accepted_at;
    }

    public void setAccepted_at(String accepted_at) {
        this.accepted_at = accepted_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus_updated_at() {
        return status_updated_at;
    }

    public void setStatus_updated_at(String status_updated_at) {
        this.status_updated_at = status_updated_at;
    }
}
