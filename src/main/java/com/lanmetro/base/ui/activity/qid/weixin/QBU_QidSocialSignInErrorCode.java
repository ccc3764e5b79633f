package com.lanmetro.base.ui.activity.qid.weixin;

/**
 * QNAP authorization-server error codes
 * Applicable to: social sign-in
 */
public class QBU_QidSocialSignInErrorCode {
    // ========================================================
    // Account-level errors
    // ========================================================
    /**
     * User not activated
     */
    public static final int OAUTH_USER_NOT_ACTIVATED = 1012007;

    /**
     * Cross-site prohibited
     */
    public static final int CHINA_USER_CROSS_SITE = 1019011;

    /**
     * Social account reserved
     */
    public static final int USER_SOCIAL_RESERVED   = 1050023;

    /**
     * Platform already in use (social sign-in specific)
     */
    public static final int USER_LINKED_PLATFORM_USED   = 1050012;


    /**
     * Pass to link (social sign-in specific)
     */
    public static final int USER_SOCIAL_PASS_TO_LINK   = 1050025;
}
