/*
 * Holds one organization's details and its member list as plain mutable fields. Each field starts
 * as an empty string or an empty list, so a getter returns null only after a setter has stored
 * null. Values are stored and returned exactly as given, with no parsing or checks.
 */
package com.zendavel.tutkcontroller.definevalue.organization;

import java.util.ArrayList;

/**
 * An organization of the cloud account service, as its API describes it.
 */
public class OrganizationInfo {
    private String organization_id = "";
    private String name = "";
    private String website = "";
    private String country = "";
    private String phone = "";
    private String size = "";
    /**
     * created_at and updated_at stay plain text; nothing here parses them into dates, so ordering
     * them means comparing strings.
     */
    private String created_at = "";
    private String updated_at = "";
    /**
     * Starts empty rather than null. getUsers hands out this same list, so adding to the returned
     * list changes the organization's members.
     */
    private ArrayList<OrganizationUser> users = new ArrayList<>();

    public String getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public ArrayList<OrganizationUser> getUsers() {
        return users;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show through.
     * A null is stored as given.
     */
    public void setUsers(ArrayList<OrganizationUser> users) {
        this.users = users;
    }
}
