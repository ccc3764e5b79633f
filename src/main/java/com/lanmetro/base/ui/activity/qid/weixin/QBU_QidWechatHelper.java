/*
 * Drives native WeChat sign-in and trades the resulting authorization code for tokens from the
 * account server. callNativeWeChatLogin registers the SDK on first use, checks that WeChat is
 * installed and sends an auth request carrying a fresh random state held in QBU_QidWechatConfig;
 * the reply arrives in QBU_WXEntryActivity, not here. exchangeWeChatCodeForToken posts a code to
 * the social sign-in endpoint on a background thread, parses the JSON reply and reports tokens or
 * an error code through the Callback on the activity's UI thread.
 */
package com.lanmetro.base.ui.activity.qid.weixin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanmetro.debugtools.DebugLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class QBU_QidWechatHelper {

    /**
     * The host supplies the activity, server origin and app id; onLoginSuccess and onLoginError
     * run on the UI thread, while showLoadingCursor(false) is called from the worker thread.
     */
    public interface Callback {
        Activity getActivity();
        String getAccOrigin();
        String getAppId();
        void showLoadingCursor(boolean show);
        void onLoginSuccess(String accessToken, String refreshToken);
        void onLoginError(int errorCode);
        void onWeChatNotInstalled();
    }

    private final Callback callback;
    /**
     * Created on the first login call and reused afterwards.
     */
    private IWXAPI wxApi;

    public QBU_QidWechatHelper(Callback callback) {
        this.callback = callback;
    }

    private void initWeChat(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), QBU_QidWechatConfig.WECHAT_APP_ID, true);
        wxApi.registerApp(QBU_QidWechatConfig.WECHAT_APP_ID);
    }

    /**
     * A null activity aborts with only a log; a false result from sendReq is also only logged, so
     * no callback fires in either case.
     */
    public void callNativeWeChatLogin() {
        Activity activity = callback.getActivity();
        if (activity == null) {
            DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "callNativeWeChatLogin: activity is null, abort");
            return;
        }
        if (wxApi == null) {
            initWeChat(activity);
        }
        if (!wxApi.isWXAppInstalled()) {
            callback.onWeChatNotInstalled();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = QBU_QidWechatConfig.WECHAT_SCOPE;
        // The stored state lets consumeWeChatState accept only the reply to this newest request;
        // calling again replaces it, so a late reply to an earlier request is ignored.
        req.state = QBU_QidWechatConfig.newWeChatState();
        boolean sent = wxApi.sendReq(req);
        DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "native WeChat auth request sent: " + sent);
    }

    /**
     * An empty origin fails at once with -1 and never shows the loading cursor; otherwise the
     * cursor is shown here and hidden before any result is delivered.
     */
    public void exchangeWeChatCodeForToken(final String code) {
        final String accOrigin = callback.getAccOrigin();
        if (TextUtils.isEmpty(accOrigin)) {
            DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "exchangeWeChatCodeForToken: invalid accOrigin, abort");
            callback.onLoginError(-1);
            return;
        }
        callback.showLoadingCursor(true);
        final String appId = callback.getAppId();

        new Thread(() -> {
            String accessToken = null;
            String refreshToken = null;
            // Stays -1 for an exception, an empty body or an error body without "code" or "error".
            int errorCode = -1;
            HttpURLConnection connection = null;

            try {
                String endpoint = accOrigin + "/oauth/social_signin";
                JSONObject body = new JSONObject();
                body.put("platform", "weixin");
                body.put("social_token", code);
                body.put("action", "signin");
                body.put("app_id", appId);

                connection = (HttpURLConnection) new URL(endpoint).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty("Accept", "application/json");
                connection.setDoOutput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);

                byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
                try (OutputStream outputStream = connection.getOutputStream()) {
                    outputStream.write(out);
                }

                int httpCode = connection.getResponseCode();
                boolean ok = httpCode >= 200 && httpCode < 300;
                // Non-2xx replies are read from the error stream, which may be null; readStream
                // then returns an empty string.
                String respBody = readStream(ok ? connection.getInputStream() : connection.getErrorStream());

                DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "social_signin endpoint=" + endpoint + " http=" + httpCode);

                if (TextUtils.isEmpty(respBody)) {
                    DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "social_signin empty response body, http=" + httpCode);
                } else {
                    JSONObject json = new JSONObject(respBody);
                    // Success needs both a 2xx status and a non-null access_token; refresh_token
                    // is optional and stays null when absent.
                    if (ok && !json.isNull("access_token")) {
                        accessToken = json.optString("access_token", null);
                        if (!json.isNull("refresh_token")) {
                            refreshToken = json.optString("refresh_token", null);
                        }
                        errorCode = 0;
                    } else {
                        // Also reached by a 2xx reply without access_token; for example
                        // {"code":1050023} yields 1050023, which isAccountLevelError reports as
                        // account-level.
                        errorCode = json.optInt("code", json.optInt("error", -1));
                    }
                }
            } catch (Exception ex) {
                // Network, timeout and JSON errors are only logged, leaving errorCode at -1.
                DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "exchangeWeChatCodeForToken error: " + ex);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // Hidden before the activity check, so the cursor is cleared even when the result is
            // then dropped.
            callback.showLoadingCursor(false);
            Activity activity = callback.getActivity();
            if (activity == null) {
                return;
            }
            final String fAccess = accessToken;
            final String fRefresh = refreshToken;
            final int fErr = errorCode;
            activity.runOnUiThread(() -> {
                // Success is judged by the token, not errorCode: an access_token of "" leaves
                // errorCode 0 and ends in onLoginError(0).
                if (!TextUtils.isEmpty(fAccess)) {
                    callback.onLoginSuccess(fAccess, fRefresh);
                } else {
                    callback.onLoginError(fErr);
                }
            });
        }).start();
    }

    /**
     * Lines are joined without separators, which is enough for a JSON body.
     */
    private String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            br.close();
        }
        return sb.toString();
    }

}
