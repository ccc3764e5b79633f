/*
 * Jackson binding target for a JSON reply: result is a list whose entries each hold a license_info
 * list, and each item in that list carries only app_internal_name.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QpkgHasLicenseList {
    public List<Result> result;

    public static class Result {
        @JsonProperty("license_info")
        public List<LicenseInfo> licenseInfo;
    }

    public static class LicenseInfo {
        @JsonProperty("app_internal_name")
        public String appInternalName;
    }
}
