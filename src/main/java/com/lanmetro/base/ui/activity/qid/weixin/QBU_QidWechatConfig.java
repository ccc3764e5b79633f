package com.lanmetro.base.ui.activity.qid.weixin;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared WeChat login configuration and pending-code state.
 *
 * App ID is used for:
 * - native SDK registration
 * - native WeChat auth request
 */
public class QBU_QidWechatConfig {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_SCOPE  = "snsapi_userinfo";
    /**
     * Prefix of the state string sent with SendAuth.Req.
     */
    public static final String WECHAT_STATE  = "qid_wechat_login";

    public static final String DEBUG_WECHAT_TAG = "[QidLogin][Wechat]";

    /**
     * WXEntryActivity caches the authorization_code here when the user authorizes.
     * AtomicReference provides atomic get-and-clear to avoid race conditions.
     */
    private static final AtomicReference<String> sPendingCode = new AtomicReference<>(null);

    /**
     * State sent with the most recent SendAuth.Req, matched against the response.
     */
    private static final AtomicReference<String> sPendingState = new AtomicReference<>(null);

    private static final SecureRandom sRandom = new SecureRandom();

    /**
     * Builds a new state as the prefix, '_' and 16 random bytes as 32 lowercase hex characters.
     * The mask and "%02x" turn byte -1 into "ff" and 10 into "0a". The value replaces any earlier
     * pending state, so only the latest request can match.
     */
    static String newWeChatState() {
        byte[] bytes = new byte[16];
        sRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(WECHAT_STATE).append('_');
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        String state = sb.toString();
        sPendingState.set(state);
        return state;
    }

    /**
     * Succeeds at most once per state: compareAndSet clears it, so a repeated response with the
     * same state is rejected. It also returns false when nothing is pending or the state is null.
     */
    static boolean consumeWeChatState(String state) {
        String expected = sPendingState.get();
        return expected != null && expected.equals(state) && sPendingState.compareAndSet(expected, null);
    }

    public static boolean isWeChatLoginEnabled() {
        return true;
    }

    public static void setPendingWeChatCode(String code) {
        sPendingCode.set(code);
    }

    /**
     * Hands out the cached code at most once. It returns null when no code is pending.
     */
    public static String takePendingWeChatCode() {
        return sPendingCode.getAndSet(null);
    }

    /**
     * Determines whether the given error code is an account-level error.
     */
    public static boolean isAccountLevelError(int errorCode) {
        switch (errorCode) {
            case QBU_QidSocialSignInErrorCode.USER_SOCIAL_RESERVED:
            case QBU_QidSocialSignInErrorCode.OAUTH_USER_NOT_ACTIVATED:
            case QBU_QidSocialSignInErrorCode.CHINA_USER_CROSS_SITE:
            case QBU_QidSocialSignInErrorCode.USER_LINKED_PLATFORM_USED:
            case QBU_QidSocialSignInErrorCode.USER_SOCIAL_PASS_TO_LINK:
                return true;
            default:
                return false;
        }
    }

}
