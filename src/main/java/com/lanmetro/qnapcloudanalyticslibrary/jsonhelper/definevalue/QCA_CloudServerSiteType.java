/*
 * Integer ids 0 to 3 for the development, QA, alpha and production server sites.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.definevalue;

public class QCA_CloudServerSiteType {
    public static final int DEV_SITE = 0;
    public static final int QA_SITE = 1;
    public static final int ALPHA_SITE = 2;
    public static final int PRODUCTION_SITE = 3;
}
