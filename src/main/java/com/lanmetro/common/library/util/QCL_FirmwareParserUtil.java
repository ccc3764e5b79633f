package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

/**
 * there are 3 format for check nas firmware version
 * Case 1: 4.2.0
 * Case 2: 4.2.1-RC20160613
 * Case 3: 4.2.0-PRE20160602
 */

public class QCL_FirmwareParserUtil {

    /**
     * returns true when the NAS firmware is the same as or newer than the check version
     */
    public static boolean validNASFWversion(final String checkVersion, final String STATION_FW_VER) {
        return validNASFWversion(checkVersion, STATION_FW_VER, 0);

    }

    /**
     * returns true only when the NAS firmware is newer than the check version
     */
    public static boolean isBiggerThanFWVersion(final String checkVersion, final String STATION_FW_VER) {
        return validNASFWversion(checkVersion, STATION_FW_VER, 1);
    }

    /**
     * validType 0 means "same or newer" and 1 means "strictly newer". Any other value always
     * returns false.
     */
    private static boolean validNASFWversion(final String checkVersion, final String STATION_FW_VER, final int validType) {
        try {
            String strFW = extractNumericNASFirmwareVersion(checkVersion);                       //extract FW version
            String strNasFW = extractNumericNASFirmwareVersion(STATION_FW_VER);

            // An empty extraction leaves the comparison undone, so the method falls through to
            // false.
            if (strFW.equals("") || strNasFW.equals("")) {
            } else {
                int compareResult = QCL_CommonFunctions.compareVersion(strNasFW, strFW);

                switch (validType) {
                    case 0:
                        if (compareResult >= 0) {
                            return true;
                        }
                        break;
                    case 1:
                        if (compareResult > 0) {
                            return true;
                        }
                        break;
                    default:
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return false;
    }

    /**
     * Keeps at most the first three dot-separated parts and removes letters from each part. For
     * example, "v1.0.0" gives "1.0.0". A null or empty input gives "".
     */
    public static String extractNumericNASFirmwareVersion(final String fwVersion) {

        String result = "";

        //In QES FW, we have first version is "v1.0.0", just remove vXXXX from the string
        if (fwVersion == null || fwVersion.isEmpty()) {
            return result;
        }

        try {
            String[] verSplit = fwVersion.split("\\.");

            for (int i = 0; i < 3; i++) {
                if (i < verSplit.length && verSplit[i] != null) {
                    String smallVersion = verSplit[i].replaceAll("-.*", "").replaceAll("[a-zA-Z]", "");
                    // A part that is empty after removing letters parses as 0, but the empty text
                    // itself is what gets appended.
                    int value = Integer.valueOf(smallVersion.equals("") ? "0" : smallVersion);
                    if (value > -1) {
                        result += smallVersion;
                        // A dot is added after the first two parts only, so "4.2" yields "4.2."
                        // and nothing fills the missing part.
                        if (i < 2) {
                            result += ".";
                        }
                    }
                }
            }
        } catch (Exception e) {

            DebugLog.log(e);
        }


        return result;
    }

    /**
     * compares the release version with the current app version
     *
     * @param releaseVersion
     * @param currentAPPVer
     * @return the result of compareAPPversion, -2 on error
     */
    public static int validAPPversion(final String releaseVersion, final String currentAPPVer) {
        return compareAPPversion(releaseVersion, currentAPPVer);
    }


    /**
     * True when currentVersion equals or exceeds checkVersion. The error result -2 counts as
     * false.
     */
    public static boolean validQpkgVersion(final String checkVersion, final String currentVersion) {
        boolean result = false;


        DebugLog.log("checkVersion: " + checkVersion + ", currentQpkgVersion: " + currentVersion);

        int returnValue = compareAPPversion(checkVersion, currentVersion);

        if (returnValue >= 0) {
            result = true;
        }


        return result;
    }

    /**
     * @param checkVersion:   the check version bigger then current version
     * @param currentVersion: the current version is bigger then check version or the same version
     * @return the complex is check version(x.x.x) cv be current version(x.x.x)
     * -2 = error
     * -1 = current version is lower then check version
     * 0 = the same version
     * 1 = current version is bigger then check version
     */
    public static int compareAPPversion(final String checkVersion, final String currentVersion) {
        int result = -2;

        try {

            String checkVer = extractNumericToThreeVersion(checkVersion);
            String currentVer = extractNumericToThreeVersion(currentVersion);

            DebugLog.log("extracted Check APP version: " + checkVer);
            DebugLog.log("extracted current APP version: " + currentVer);

            //if either of version is empty, it cannot compare
            if (checkVer.equals("") || currentVer.equals("")) {
                //do nothing
            } else {
                // The argument order is current first, so a positive result means the current
                // version is newer.
                result = QCL_CommonFunctions.compareVersion(currentVer, checkVer);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return result;
    }

    /**
     * Removes letters from the whole string, then pads missing parts with "0". Note that no dot is
     * added before the padding, so "1.2" gives "1.20".
     */
    private static String extractNumericToThreeVersion(final String versionInfo) {

        String result = "";

        if (versionInfo == null || versionInfo.equals("")) {
            return result;
        }

        // Letters are removed before splitting, so "v2.3.1" becomes "2.3.1".
        String compareVer = versionInfo.replaceAll("[a-zA-Z]", "");

        String[] verSplit = compareVer.split("\\.");

        try {

            for (int i = 0; i < 3; i++) {
                if (i < verSplit.length) {
                    if (Integer.valueOf(verSplit[i]) > -1) {
                        result += verSplit[i];
                        if (i < 2) {
                            result += ".";
                        }
                    }
                } else {
                    result += "0";
                }
            }
        } catch (Exception e) {
            // A part that fails to parse leaves a partial result, which is still returned and
            // compared.
            DebugLog.log(e);
        }


        return result;
    }

    /**
     * @param checkVersion: the check version bigger then NAS version
     * @param QTSVersion:   the QTS version bigger then check version or the same version
     * @return the complex is check version(x.x.x) cv be NAS version(x.x.x)
     * -2 = error
     * -1 = NAS version is lower then check version
     * 0 = the same version
     * 1 = NAS version is bigger then check version
     */
    public static int compareNASFWversion(final String checkVersion, final String QTSVersion) {
        int result = -2;

        try {
            String strFW = extractNumericNASFirmwareVersion(checkVersion);                       //extract FW version
            String strNasFW = extractNumericNASFirmwareVersion(QTSVersion);

            DebugLog.log("extracted Check FW: " + strFW);
            DebugLog.log("extracted Nas FW: " + strNasFW);

            if (strFW.equals("") || strNasFW.equals("")) {
                //do nothing
            } else {
                // The versions are compared part by part, so a two-digit part keeps its place.
                int check_fw = 0;
                int current_fw = QCL_CommonFunctions.compareVersion(strNasFW, strFW);

                if (current_fw < check_fw) {
                    result = -1;
                } else if (current_fw > check_fw) {
                    result = 1;
                } else if (current_fw == check_fw) {
                    result = 0;
                }

            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return result;
    }

}
