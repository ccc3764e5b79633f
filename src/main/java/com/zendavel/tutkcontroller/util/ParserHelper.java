/*
 * Converts cloud API JSON into model objects. A device description string becomes a
 * CloudDeviceInfo, and an organization JSONObject becomes an OrganizationInfo whose users list is
 * also stored in a caller's map under the organization id. Device parsing reads top-level keys, a
 * nested info object with LAN and WAN address arrays, the packages array through
 * parseCloudPackages, and local_services entries that set the HTTP and HTTPS ports. Each parse
 * method catches and logs its JSON reading exceptions, so it returns a partly filled object
 * instead of throwing. A single static filter, set through setCloudDeviceFilter, is applied at the
 * end of each device parse of non-empty input and can turn the result into null.
 */
package com.zendavel.tutkcontroller.util;

import android.text.TextUtils;

import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.zendavel.tutkcontroller.definevalue.CloudPackageInfo;
import com.zendavel.tutkcontroller.definevalue.organization.OrganizationInfo;
import com.zendavel.tutkcontroller.definevalue.organization.OrganizationUser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON → model parsers for cloud API responses:
 *
 *   • {@link #cloudDeviceInfoParser(String)} — device info, optionally filtered by a {@link CloudDeviceFilter}
 *   • {@link #organizationResultParser(JSONObject, Map)} — organization metadata and users
 */
public class ParserHelper {

    private static final String REGION_GLOBAL = "GLB";
    private static final String REGION_CHINA  = "CHN";
    private static final String MYQNAPCLOUD_DOMAIN_GLB = "myqnapcloud.com";
    private static final String MYQNAPCLOUD_DOMAIN_CHN = "myqnapcloud.cn";

    /**
     * Volatile, so a filter set on one thread is seen by parses on other threads. Being static,
     * one filter applies to every cloudDeviceInfoParser call in the process.
     */
    private static volatile CloudDeviceFilter sCloudDeviceFilter;

    /** Optional extra filter supplied by the host app. */
    public interface CloudDeviceFilter {
        /** @return {@code true} to keep the device, {@code false} to drop it. */
        boolean keep(CloudDeviceInfo deviceInfo);
    }

    /** Register an extra device filter. Pass {@code null} to clear. */
    public static void setCloudDeviceFilter(CloudDeviceFilter filter) {
        // Affects parses that read the field after this store. A parse that has already copied the
        // field at its end keeps using the filter it copied.
        sCloudDeviceFilter = filter;
    }

    /**
     * Returns null for null or empty input and when the filter rejects the device. Otherwise it
     * returns a CloudDeviceInfo even if parsing failed part way. Any exception inside the try
     * stops reading at that point, so fields reached before it are set and the rest keep their
     * defaults. For example, input "{" makes the JSONObject constructor throw, and an all-default
     * object (empty name, ports -1) still goes to the filter and, if kept, is returned.
     */
    public static CloudDeviceInfo cloudDeviceInfoParser(String json) {
        if (TextUtils.isEmpty(json)) return null;
        CloudDeviceInfo deviceInfo = new CloudDeviceInfo();
        try {

            JSONObject   jsonObject = new JSONObject(json);
            
            // Parse packages[] from the `packages` key in the flat device object.
            deviceInfo.setPackages(parseCloudPackages(jsonObject));

            // Each top-level key is optional, and a missing key leaves the field's default. A
            // present key whose value cannot be read as a string throws and ends the parse at that
            // line.
            if (jsonObject.has("device_name"))      deviceInfo.setDeviceName(jsonObject.getString("device_name"));
            if (jsonObject.has("domain_name"))      deviceInfo.setMyQNAPcloudAddress(jsonObject.getString("domain_name"));
            if (jsonObject.has("device_id"))        deviceInfo.setDeviceId(jsonObject.getString("device_id"));
            if (jsonObject.has("organization_id"))  deviceInfo.setOrganizationId(jsonObject.getString("organization_id"));
            if (jsonObject.has("organization_name")) deviceInfo.setOrganizationName(jsonObject.getString("organization_name"));

            // getJSONObject throws when "info" exists but is not an object. That skips the info
            // fields and the local_services section as well.
            JSONObject infoObject = (jsonObject.has("info")) ? jsonObject.getJSONObject("info") : null;

            if (infoObject != null) {
                // The info object supplies two model names: fw_model_name goes to modelName and
                // model_name goes to displayModelName.
                if (infoObject.has("host_name"))        deviceInfo.setHostName(infoObject.getString("host_name"));
                if (infoObject.has("fw_model_name"))    deviceInfo.setModelName(infoObject.getString("fw_model_name"));
                if (infoObject.has("model_name"))       deviceInfo.setDisplayModelName(infoObject.getString("model_name"));
                if (infoObject.has("mac_address"))      deviceInfo.setMac0(infoObject.getString("mac_address"));
                if (infoObject.has("device_type"))      deviceInfo.setDeviceType(infoObject.getString("device_type"));

                //parse LAN IP
                JSONArray lanArray = (infoObject.has("lan_ips") && infoObject.optJSONArray("lan_ips") != null)
                        ? infoObject.getJSONArray("lan_ips") : null;
                // optJSONArray returns null for a value that is not an array, so such a value is
                // skipped instead of throwing. Each element itself must be an object, or
                // getJSONObject throws.
                if (lanArray != null) {
                    for (int i = 0; i < lanArray.length(); i++) {
                        // An element may carry ipv4, ipv6, both or neither, and each goes to its
                        // own list, so the two lists are not index-aligned. For example,
                        // [{"ipv4":"a"},{"ipv4":"b","ipv6":"c"}] gives IPv4 [a, b] and IPv6 [c].
                        if (lanArray.getJSONObject(i).has("ipv4"))
                            deviceInfo.getLanIpV4List().add(lanArray.getJSONObject(i).getString("ipv4"));
                        if (lanArray.getJSONObject(i).has("ipv6"))
                            deviceInfo.getLanIpV6List().add(lanArray.getJSONObject(i).getString("ipv6"));
                    }
                }

                //parse WAN IP
                JSONArray wanArray = (infoObject.has("wan_ips") && infoObject.optJSONArray("wan_ips") != null)
                        ? infoObject.getJSONArray("wan_ips") : null;
                // wan_ips follows the same rules as lan_ips and fills the WAN lists in array
                // order.
                if (wanArray != null) {
                    for (int i = 0; i < wanArray.length(); i++) {
                        if (wanArray.getJSONObject(i).has("ipv4"))
                            deviceInfo.getWanIpV4List().add(wanArray.getJSONObject(i).getString("ipv4"));
                        if (wanArray.getJSONObject(i).has("ipv6"))
                            deviceInfo.getWanIpV6List().add(wanArray.getJSONObject(i).getString("ipv6"));
                    }
                }

                if (infoObject.has("cluster_uid"))       deviceInfo.setClusterUid(infoObject.getString("cluster_uid"));
                if (infoObject.has("firmware_number"))   deviceInfo.setFirmwareNumber(infoObject.getString("firmware_number"));
                if (infoObject.has("firmware_version"))  deviceInfo.setFirmwareVersion(infoObject.getString("firmware_version"));
                // A qid_login_enabled value that cannot be read as a boolean throws and ends the
                // parse here, after the other info fields are set.
                if (infoObject.has("qid_login_enabled")) deviceInfo.setQidLoginEnabled(infoObject.getBoolean("qid_login_enabled"));
            }

            // parse local service
            if(jsonObject.has("local_services")){
                // getJSONArray throws if local_services is not an array, which ends the parse.
                // Each element must also be an object.
                JSONArray localServiceArray = jsonObject.getJSONArray("local_services");
                if (localServiceArray != null) {
                    for (int i = 0; i < localServiceArray.length(); i++) {
                        if (localServiceArray.getJSONObject(i).has("service_name")){
                            String serviceName = localServiceArray.getJSONObject(i).getString("service_name");
                            // HTTP ports: WebAdministration, FileServer
                            if( (serviceName.equals("WebAdministration") || serviceName.equals("FileServer"))
                                    && localServiceArray.getJSONObject(i).has("protocol")
                                    && localServiceArray.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")){
                                if(localServiceArray.getJSONObject(i).has("internal_port")){
                                    deviceInfo.setInternalPort(localServiceArray.getJSONObject(i).getInt("internal_port"));
                                }

                                if(localServiceArray.getJSONObject(i).has("external_port")){
                                    deviceInfo.setExternalPort(localServiceArray.getJSONObject(i).getInt("external_port"));
                                }
                            }
                            // HTTPS ports: Secured WebAdministration, Secured FileServer
                            if( (serviceName.equals("Secured WebAdministration") || serviceName.equals("Secured FileServer"))
                                    && localServiceArray.getJSONObject(i).has("protocol")
                                    && localServiceArray.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")){
                                if(localServiceArray.getJSONObject(i).has("internal_port")){
                                    deviceInfo.setInternalSslPort(localServiceArray.getJSONObject(i).getInt("internal_port"));
                                }

                                if(localServiceArray.getJSONObject(i).has("external_port")){
                                    deviceInfo.setExternalSslPort(localServiceArray.getJSONObject(i).getInt("external_port"));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Logs and swallows the exception, so callers never see a parse error, only fields
            // left at their defaults.
            DebugLog.log(e);
        }

        // Optional extra filter registered by the host app.
        CloudDeviceFilter filter = sCloudDeviceFilter;
        // A rejected device returns null, the same result as empty input, so callers cannot tell
        // the two cases apart. An exception thrown by keep() is not caught here.
        if (filter != null && !filter.keep(deviceInfo)) {
            DebugLog.log("ParserHelper: CloudDeviceFilter dropped device '" + deviceInfo.getDeviceName() + "'");
            return null;
        }

        return deviceInfo;
    }

    /**
     * Never returns null. A null object, a missing or non-array packages value, or an error all
     * yield the entries collected so far, possibly none.
     */
    private static ArrayList<CloudPackageInfo> parseCloudPackages(JSONObject jsonObject) {
        ArrayList<CloudPackageInfo> packages = new ArrayList<>();
        if (jsonObject == null) return packages;
        try {
            JSONArray arr = jsonObject.optJSONArray("packages");
            if (arr == null) return packages;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                // Elements that are not objects, or whose name is missing or empty, are skipped,
                // and the other keys default to "". For example, [{"name":"a","version":"1"}, 5,
                // {"version":"2"}] yields one package a with version 1 and an empty display name
                // and status.
                if (item == null) continue;
                String name = item.optString("name", "");
                if (name == null || name.isEmpty()) continue;
                packages.add(new CloudPackageInfo(
                        name,
                        item.optString("version", ""),
                        item.optString("display_name", ""),
                        item.optString("status", "")
                ));
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return packages;
    }

    /**
     * Reads organization fields from an already parsed object. When it has a non-empty
     * organization_id, the method records that id's users in organizationUserMap, replacing any
     * earlier entry for the same id. A null jsonObject or map raises an exception inside the try,
     * which is logged, and the returned OrganizationInfo then holds only fields set before the
     * failure.
     */
    public static OrganizationInfo organizationResultParser(JSONObject jsonObject, Map<String, ArrayList<OrganizationUser>> organizationUserMap){
        OrganizationInfo organizationInfo = new OrganizationInfo();
        try {

            if (jsonObject.has("website"))          organizationInfo.setWebsite(jsonObject.getString("website"));

            // The users array is read before organization_id. An error in any user entry therefore
            // ends parsing before the id is set, and the map is not updated.
            if (jsonObject.has("users")) {
                ArrayList<OrganizationUser> organizationUserList = new ArrayList<>();
                JSONArray usersArray = jsonObject.getJSONArray("users");
                // An empty users array leaves setUsers uncalled, so the info keeps whatever users
                // value it already had, and that value is what goes into the map.
                if (usersArray != null && usersArray.length() > 0) {
                    for (int i = 0; i < usersArray.length(); i++) {
                        OrganizationUser organizationUser = new OrganizationUser();
                        JSONObject tempUserObject = (JSONObject) usersArray.getJSONObject(i);

                        // Every user key is optional, but an element that is not an object makes
                        // getJSONObject throw.
                        if (tempUserObject.has("status"))                organizationUser.setStatus(tempUserObject.getString("status"));
                        if (tempUserObject.has("is_owner"))              organizationUser.setIs_owner(tempUserObject.getBoolean("is_owner"));
                        if (tempUserObject.has("description"))           organizationUser.setDescription(tempUserObject.getString("description"));
                        if (tempUserObject.has("accepted_at"))           organizationUser.setAccepted_at(tempUserObject.getString("accepted_at"));
                        if (tempUserObject.has("qid"))                   organizationUser.setQid(tempUserObject.getString("qid"));
                        if (tempUserObject.has("created_at"))            organizationUser.setCreated_at(tempUserObject.getString("created_at"));
                        if (tempUserObject.has("status_updated_at"))     organizationUser.setStatus_updated_at(tempUserObject.getString("status_updated_at"));
                        if (tempUserObject.has("email"))                 organizationUser.setEmail(tempUserObject.getString("email"));
                        tempUserObject.has("phone");
                        tempUserObject.has("groups");
                        if (tempUserObject.has("display_name"))          organizationUser.setDisplay_name(tempUserObject.getString("display_name"));
                        if (tempUserObject.has("id"))                    organizationUser.setId(tempUserObject.getString("id"));

                        // Adds one user per array element in array order, even when none of the
                        // keys are present.
                        organizationUserList.add(organizationUser);
                    }
                    organizationInfo.setUsers(organizationUserList);
                }
            }
            if (jsonObject.has("country"))          organizationInfo.setCountry(jsonObject.getString("country"));
            if (jsonObject.has("created_at"))       organizationInfo.setCreated_at(jsonObject.getString("created_at"));
            if (jsonObject.has("updated_at"))       organizationInfo.setUpdated_at(jsonObject.getString("updated_at"));
            if (jsonObject.has("name"))             organizationInfo.setName(jsonObject.getString("name"));
            if (jsonObject.has("organization_id"))  organizationInfo.setOrganization_id(jsonObject.getString("organization_id"));
            if (jsonObject.has("phone"))            organizationInfo.setPhone(jsonObject.getString("phone"));
            if (jsonObject.has("size"))             organizationInfo.setSize(jsonObject.getString("size"));

            // Runs only after all fields are read, so an earlier failure never leaves a map entry
            // for a half-parsed organization.
            if(organizationInfo.getOrganization_id() != null && !organizationInfo.getOrganization_id().isEmpty()){
                organizationUserMap.put(organizationInfo.getOrganization_id(), organizationInfo.getUsers());
            }

        }catch (Exception e) {
            DebugLog.log(e);
        }
        return organizationInfo;
    }
}
