/*
 * Shows the account sign-in page in a WebView and turns its token redirect into a signed-in result
 * for the host activity. On first start, init reads the app id, redirect URL and link version from
 * an asset, builds the sign-in link with composeCloudServerUrl and getLoginLink, clears cookies
 * and loads the page. CustomWebClient watches each navigation: a URL holding access_token has both
 * tokens parsed and handed to onWebViewFinished, and a URL with the custom auth scheme launches an
 * external authenticator activity instead. onWebViewFinished resolves the user id on a worker
 * thread, then startGetQidInfoTask finishes the activity with RESULT_OK when its result is 0.
 */
package com.lanmetro.customerportallibrary.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanmetro.common.library.datastruct.QCL_VlinkInfo;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * The lifecycle sets the order of work: onCreate reads the optional intent extras, onCreateView
 * inflates the layout that holds the WebView, and the first onStart calls init, which needs both
 * of them.
 */
public class QCP_QidLoginFragment extends Fragment {

    public static final String DEBUG_TAG = "[QCP]---";

    /**
     * Both names are searched for as plain substrings of redirect URLs by parseToken, and the
     * presence of access_token alone marks a URL as the sign-in result.
     */
    public static final String QID_ACCESS_TOKEN = "access_token";
    public static final String QID_REFRESH_TOKEN = "refresh_token";
    /**
     * URLs starting with this scheme are never loaded; shouldOverrideUrlLoading turns them into an
     * explicit intent for the authenticator activities.
     */
    public static final String QID_OPEN_QAUTH = "authqnap://qidtwostep";

    /**
     * Every base link already ends inside an encoded state value, so composeCloudServerUrl can
     * append the encoded client_id and redirect_uri pair straight onto it. getLoginLink picks one
     * link by site type, region and link version.
     */
    public static final String QID_LOGIN_ALPHA_SITE = "https://alpha-account.portal.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_CHINA = "https://alpha-account.portal-cn.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public static final String QID_LOGIN_ALPHA_SITE_V2 = "https://alpha-account.portal.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_V3 = "https://alpha-account.portal.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_CHINA_V2 = "https://alpha-account.portal-cn.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_CHINA_V3 = "https://alpha-account.portal-cn.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public static final String QID_LOGIN_PRODUCTION_SITE = "https://account.portal.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_PRODUCTION_SITE_CHINA = "https://account.portal-cn.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public static final String QID_LOGIN_PRODUCTION_SITE_V2 = "https://account.portal.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_PRODUCTION_SITE_V3 = "https://account.portal.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_PRODUCTION_SITE_CHINA_V2 = "https://account.portal-cn.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_PRODUCTION_SITE_CHINA_V3 = "https://account.portal-cn.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public static final String QID_LOGIN_DEV_SITE_V3 = "https://dev-account.portal.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_DEV_SITE_CHINA_V3 = "https://dev-account.portal-cn.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public static final String QID_LOGIN_PARAMS = "&client_id=%s&redirect_uri=%s";
    public static final String QID_LOGIN_PARAMS_HK_TAG = "&lang=zh_TW";
    public static final String QID_LOGIN_PARAMS_LANG_TAG = "&lang=";
    /**
     * The email parameter is used for link versions 1 and 2, and the qid parameter for version 3;
     * the value is URL-encoded in both cases.
     */
    public static final String QID_LOGIN_PARAMS_EMAIL = "&email=%s";
    public static final String QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI = "&create=0";
    public static final String QID_LOGIN_PARAMS_QID = "&qid=%s";
    /**
     * Both flags are added only for version 3 links. Apps outside the authenticator package always
     * get both, and the authenticator package gets each one only when its own intent extra asks
     * for it.
     */
    public static final String QID_LOGIN_PARAMS_SHOW_QAUTH = "&qauth_app=true";
    public static final String QID_LOGIN_PARAMS_SHOW_TOTP = "&qauth_totp=true";

    /**
     * Compared case-insensitively against the key_QidSigninUrlSite extra in getLoginLink. Any
     * other non-empty value selects the global links.
     */
    public static final String STRING_REGION_CHINA_UPPERCASE = "CHINA";
    public static final String STRING_REGION_GLOBAL_UPPERCASE = "GLOBAL";

    private Activity mActivity = null;
    private WebView myBrowser;
    private View mRootView = null;

    /**
     * The version picks the link family and the extra parameters. It defaults to 3 and is replaced
     * by the value from the asset when that loads.
     */
    public static final int QID_SIGNIN_URL_VERSION_1 = 1;
    public static final int QID_SIGNIN_URL_VERSION_2 = 2;
    public static final int QID_SIGNIN_URL_VERSION_3 = 3;

    /**
     * These start as empty strings so that init's emptiness check stops the flow when the asset
     * cannot be read.
     */
    private String mAppPackageName = "";
    private String mAppName = "";
    private String mAppId = "";
    private String mAppKey = "";
    private String mRedUrl = "";
    private int mFetchQidInfoVerion = QID_SIGNIN_URL_VERSION_3;

    /**
     * Set on the UI thread by shouldOverrideUrlLoading and read by the worker thread in
     * onWebViewFinished and by the info task, so they must be assigned before onWebViewFinished is
     * called.
     */
    protected String mAccessToken = null;
    protected String mRefreshToken = null;
    protected String mQid = null;
    /**
     * Overwritten in onCreate with the intent extra, which is null when absent;
     * composeCloudServerUrl checks for both null and empty.
     */
    protected String mQidEmail = "";
    protected String mUserId = "";
    protected String mQidSigninUrlSite = "";

    /**
     * Created in init and null before that, which is why every sender checks it first.
     */
    protected Handler mProgressHandler;

    protected VlinkController1_1 mVlinkController = null;
    private QCP_QidLoginFragment.CustomWebClient customWebClient = null;
    /**
     * Guards init so the page is built and loaded once per fragment instance, even though onStart
     * runs again each time the fragment returns to the foreground.
     */
    private boolean mInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Missing extras leave these fields null, not empty. mUserId null skips the account-change
        // check later, and mQidSigninUrlSite null keeps the device region in getLoginLink.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mQidEmail = intent.getStringExtra("key_email");
            mUserId = intent.getStringExtra("key_qiduser_id");
            mQidSigninUrlSite = intent.getStringExtra("key_QidSigninUrlSite");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.qcp_qid_login, container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mInit) {
            init();
            mInit = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        try {
            if (mActivity != null) {
                // Must run before the check below, because it fills mAppId, mRedUrl and
                // mFetchQidInfoVerion, which the check and the link building both read.
                loadDataFromAsset(mActivity.getApplicationContext());
            }
            mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, null);
            // Check to see if the app id or the redirect url is still empty. If it is,
            // popup toast and return.
            if (mAppId.equals("") || mRedUrl.equals("")) {
                DebugToast.show(getActivity(), "AppId, Redirect url cannot be empty !", Toast.LENGTH_LONG);
                return;
            }
            // An empty result means the site type is not 0, 2 or 3, or no link was chosen, so
            // nothing is loaded.
            String loginUrl = composeCloudServerUrl(getCloudServerSiteType());
            if (loginUrl.equals("")) {
                DebugToast.show(getActivity(), "The site you selected have not support yet !", Toast.LENGTH_LONG);
                return;
            }
            // The controller is also created lazily in onWebViewFinished; creating it here lets
            // both paths share one instance.
            if (mVlinkController == null) {
                mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
            }
            myBrowser = mRootView.findViewById(R.id.mybrowser);

            WebSettings webSettings = myBrowser.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // Versions 1 and 2 turn off the HTTP cache. Version 3 keeps the default cache mode but
            // enables DOM storage.
            if (mFetchQidInfoVerion < QID_SIGNIN_URL_VERSION_3) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                webSettings.setDomStorageEnabled(true);
            }
            // Clearing the cache, history and every cookie here makes the page open without any
            // session left from an earlier sign-in.
            myBrowser.clearCache(true);
            myBrowser.clearHistory();
            clearCookiesAndCache();

            myBrowser.setVerticalScrollBarEnabled(true);
            myBrowser.setHorizontalScrollBarEnabled(true);
            customWebClient = new QCP_QidLoginFragment.CustomWebClient();
            myBrowser.setWebViewClient(customWebClient);

            // Without a network the page is not loaded, and the dialog that appears finishes the
            // host activity.
            if (QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                myBrowser.loadUrl(loginUrl);
            } else {
                showNoNetworkAlarm();
            }
        } catch (Exception e) {
            // Any failure in setup is only printed, leaving the fragment showing an empty layout.
            e.printStackTrace();
        }
    }

    // Site types: 2 = alpha, 3 = production, 0 = dev
    private String composeCloudServerUrl(int siteType) {
        String url = "";
        if (siteType == 2 ||
                siteType == 3 ||
                siteType == 0) {
            try {
                String turl = "&client_id=" + mAppId + "&redirect_uri=" + mRedUrl;
                String userEmailParam = "";
                if (mQidEmail != null && !mQidEmail.equals("")) {
                    if (mFetchQidInfoVerion == QID_SIGNIN_URL_VERSION_3) {
                        userEmailParam = String.format(QID_LOGIN_PARAMS_QID, URLEncoder.encode(mQidEmail, "UTF-8"));
                    } else {
                        userEmailParam = String.format(QID_LOGIN_PARAMS_EMAIL, URLEncoder.encode(mQidEmail, "UTF-8"));
                    }
                }
                // The client_id/redirect_uri pair is URL-encoded, because it is added to the
                // state value already embedded in the base link. The email or qid parameter is
                // encoded on its own, and the later flags are appended as top-level parameters.
                url = getLoginLink(siteType) + URLEncoder.encode(turl, "UTF-8") + userEmailParam;
                // The zh_TW tag is added only for versions 1 and 2, and only on a zh-HK locale.
                // Version 3 always sends the language string from the helper instead.
                if (mFetchQidInfoVerion == QID_SIGNIN_URL_VERSION_1 || mFetchQidInfoVerion == QID_SIGNIN_URL_VERSION_2) {
                    if (isHKCountry()) {
                        url = url + QID_LOGIN_PARAMS_HK_TAG;
                    }
                } else if (mFetchQidInfoVerion == QID_SIGNIN_URL_VERSION_3) {
                    url = url + QID_LOGIN_PARAMS_LANG_TAG + QCL_HelperUtil.getLanguageString(true);
                }
                if (mFetchQidInfoVerion == QID_SIGNIN_URL_VERSION_2) {
                    url = url + QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI;
                }

                if (mFetchQidInfoVerion == QID_SIGNIN_URL_VERSION_3) {
                    // Compares this app's own package name, so the choice depends on which app
                    // embeds the fragment and not on the site.
                    if (requireContext().getPackageName().equalsIgnoreCase("com.zendavel.qnapauthenticator")) {
                        Intent intent = mActivity.getIntent();
                        if (intent != null) {
                            if (intent.getBooleanExtra("key_show_qauth", false)) {
                                url = url + QID_LOGIN_PARAMS_SHOW_QAUTH;
                            }
                            if (intent.getBooleanExtra("key_show_totp", false)) {
                                url = url + QID_LOGIN_PARAMS_SHOW_TOTP;
                            }
                        }

                    } else {
                        url = url + QID_LOGIN_PARAMS_SHOW_QAUTH + QID_LOGIN_PARAMS_SHOW_TOTP;
                    }
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        Log.d("composeCloudServerUrl", "url: " + url.toString());
        return url;
    }

    /**
     * The region starts as the device region and is replaced by the mQidSigninUrlSite extra when
     * that is non-empty. Version 1 maps to the plain link, 3 to the V3 link, and 2 or any other
     * value to the V2 link. Site 0 always uses a dev V3 link. Any other site type, or an
     * exception, returns an empty string.
     */
    private String getLoginLink(int siteType) {
        String url = "";
        try {
            boolean isChina = QCL_RegionUtil.isInChina(getActivity());
            DebugLog.log(DEBUG_TAG + "getLoginLink urlSite: " + mQidSigninUrlSite);
            if (!TextUtils.isEmpty(mQidSigninUrlSite)) {
                isChina = mQidSigninUrlSite.equalsIgnoreCase(STRING_REGION_CHINA_UPPERCASE);
            }
            if (siteType == 2) {
                if (isChina) {
                    switch (mFetchQidInfoVerion) {
                        case QID_SIGNIN_URL_VERSION_1:
                            url = QID_LOGIN_ALPHA_SITE_CHINA;
                            break;
                        // default sits above case 2 with no break, so an unknown version falls
                        // into the V2 assignment.
                        default:
                        case QID_SIGNIN_URL_VERSION_2:
                            url = QID_LOGIN_ALPHA_SITE_CHINA_V2;
                            break;
                        case QID_SIGNIN_URL_VERSION_3:
                            url = QID_LOGIN_ALPHA_SITE_CHINA_V3;
                            break;
                    }
                } else {
                    switch (mFetchQidInfoVerion) {
                        case QID_SIGNIN_URL_VERSION_1:
                            url = QID_LOGIN_ALPHA_SITE;
                            break;
                        default:
                        case QID_SIGNIN_URL_VERSION_2:
                            url = QID_LOGIN_ALPHA_SITE_V2;
                            break;
                        case QID_SIGNIN_URL_VERSION_3:
                            url = QID_LOGIN_ALPHA_SITE_V3;
                            break;
                    }
                }
            } else if (siteType == 3) {
                if (isChina) {
                    switch (mFetchQidInfoVerion) {
                        case QID_SIGNIN_URL_VERSION_1:
                            url = QID_LOGIN_PRODUCTION_SITE_CHINA;
                            break;
                        default:
                        case QID_SIGNIN_URL_VERSION_2:
                            url = QID_LOGIN_PRODUCTION_SITE_CHINA_V2;
                            break;
                        case QID_SIGNIN_URL_VERSION_3:
                            url = QID_LOGIN_PRODUCTION_SITE_CHINA_V3;
                            break;
                    }
                } else {
                    switch (mFetchQidInfoVerion) {
                        case QID_SIGNIN_URL_VERSION_1:
                            url = QID_LOGIN_PRODUCTION_SITE;
                            break;
                        default:
                        case QID_SIGNIN_URL_VERSION_2:
                            url = QID_LOGIN_PRODUCTION_SITE_V2;
                            break;
                        case QID_SIGNIN_URL_VERSION_3:
                            url = QID_LOGIN_PRODUCTION_SITE_V3;
                            break;
                    }
                }
            } else if (siteType == 0) {
                // The dev branch uses only the device region and ignores both the
                // mQidSigninUrlSite extra and the link version.
                if (QCL_RegionUtil.isInChina(getActivity())) {
                    url = QID_LOGIN_DEV_SITE_CHINA_V3;
                } else {
                    url = QID_LOGIN_DEV_SITE_V3;
                }

            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return url;
    }

    /**
     * Does nothing until init has set up the WebView. History is not cleared here; the flag set on
     * the client makes onPageFinished clear it once the reloaded page is done, so earlier pages
     * drop off the back stack. Unlike init, this path loads without a network check.
     */
    public void reloadWebView() {
        Log.d("reloadWebView", "");
        if (myBrowser != null) {
            myBrowser.clearCache(true);
            customWebClient.clearHistory();
            clearCookiesAndCache();
            myBrowser.loadUrl(composeCloudServerUrl(getCloudServerSiteType()));
        }
    }

    // Production site
    int getCloudServerSiteType() {
        // Both init and reloadWebView pass this value, so the production links are the ones this
        // class builds.
        return 3;
    }


    /**
     * True only when the language is zh and the country is HK, case-insensitively. For example,
     * zh_HK gives true, while zh_TW and en_HK give false. If reading the locale throws, the
     * language stays "ENG" and the result is false.
     */
    private boolean isHKCountry() {
        String language = "ENG";
        String country = "";
        try {
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("hk");
    }

    /**
     * removeAllCookies runs asynchronously with no callback here, and it removes every cookie of
     * the app's WebView, not only those of the sign-in site.
     */
    public void clearCookiesAndCache() {
        CookieManager mgr = CookieManager.getInstance();
        if (mgr != null) {
            mgr.removeAllCookies(null);
        }
    }


    /**
     * Shows the loading dialog from page start until page finish, intercepts the token redirect
     * and the authenticator scheme, and shows the no-network dialog on load errors.
     */
    private class CustomWebClient extends WebViewClient {
        /**
         * Set by reloadWebView and consumed once in onPageFinished.
         */
        private boolean clearHistory = false;

        public void clearHistory() {
            clearHistory = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("onPageStarted", "(QID)url: " + url);
            super.onPageStarted(view, url, favicon);
            showLoadingCursor(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("onReceivedError", "(QID)errorCode: " + errorCode);
            Log.d("onReceivedError", "(QID)description: " + description);
            try {
                // isAdded guards against callbacks that arrive after the fragment has detached.
                // Only a missing network gets a dialog; other load errors are only logged.
                if (isAdded() && !QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                    showNoNetworkAlarm();
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Forwards to the older overload so both error callbacks share the same handling.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only logged; the page shows whatever the server returned.
            Log.d("onReceivedHttpError", "(QID)result: " + errorResponse.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("shouldOverrideUrlLoad", "(QID)result: " + (url.contains(QID_ACCESS_TOKEN) ? "(token redirect)" : url));
            try {
                // The tokens are parsed before onWebViewFinished starts its thread, because that
                // thread reads them.
                if (url.contains(QID_ACCESS_TOKEN)) {
                    mAccessToken = parseToken(url, QID_ACCESS_TOKEN);
                    mRefreshToken = parseToken(url, QID_REFRESH_TOKEN);
                    onWebViewFinished();
                    return true;
                } else if (url.startsWith(QID_OPEN_QAUTH)) {
                    try {
                        Intent intent = new Intent();
                        ComponentName component;
                        intent.putExtra("Open from other app", true);
                        String userId = parseToken(url, "userid");
                        // parseToken returns an empty string for an absent key, so toLowerCase
                        // cannot see null. A verifytype containing "totp" opens the OTP activity
                        // with only the flag extra; any other type passes userid, verifytype and
                        // qrcodeurl on.
                        String verifyType = parseToken(url, "verifytype").toLowerCase(Locale.ROOT);
                        String qrcodeurl = parseToken(url, "qrcodeurl");
                        boolean isTotp = verifyType.contains("totp");
                        if (isTotp) {
                            component = new ComponentName("com.zendavel.qnapauthenticator", "com.zendavel.qnapauthenticator.OTP.ui.OTPActivity");
                        } else {
                            intent.putExtra("userid", userId);
                            intent.putExtra("verifytype", verifyType);
                            intent.putExtra("qrcodeurl", qrcodeurl);
                            component = new ComponentName("com.zendavel.qnapauthenticator", "com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity");
                        }
                        intent.setComponent(component);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        try {
                            if (getActivity() != null) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                        .setMessage(R.string.failed_open_qnap_authenticator)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                            dialog.dismiss();
                                        }).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }
                            e.printStackTrace();
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                            return false;
                        }
                        return true;
                    }

                }
            } catch (Exception ignore) {
                // Any other exception falls through to return false, which lets the WebView load
                // the URL itself.
                ignore.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing happens after the reloaded page finishes, so entries before it are dropped;
            // resetting the flag first limits this to one time per reload.
            if (clearHistory) {
                Log.d("onPageFinished", "clearHistory now");
                clearHistory = false;
                myBrowser.clearHistory();
            }

            super.onPageFinished(view, url);
            Log.d("onPageFinished", "(QID)result: " + url);
            try {
                // Pairs with the show message sent from onPageStarted, so each page load ends by
                // hiding the dialog.
                showLoadingCursor(false);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * On any failure the fields keep their defaults: an empty id and redirect URL, which makes
     * init stop with a toast, and version 3.
     */
    private void loadDataFromAsset(Context ctx) {
        try {
            QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(ctx);
            mAppPackageName = vlinkInfo.mAppPackageName;
            mAppName = vlinkInfo.mAppName;
            mRedUrl = vlinkInfo.mRedUrl;
            mAppId = vlinkInfo.mAppId;
            mAppKey = vlinkInfo.mAppKey;
            mFetchQidInfoVerion = vlinkInfo.mFetchQidInfoVerion;
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * The controller call runs on a new thread, and the waiting dialog is hidden before it starts.
     * Status 0 with a non-empty id goes on to startGetQidInfoTask; a non-zero status or an empty
     * id shows the failure dialog. When the fetched id differs from the mUserId extra, the stored
     * account info is cleared first so data from another account is not kept.
     */
    protected void onWebViewFinished() {
        Thread mGetQidThread = new Thread() {
            @Override
            public void run() {
                Context ctx = mActivity.getApplicationContext();
                if (mVlinkController == null) {
                    mVlinkController = new VlinkController1_1(ctx);
                }
                if (mProgressHandler != null) {
                    // 2: hide the waiting dialog
                    mProgressHandler.sendEmptyMessage(2);
                }
                int status = mVlinkController.fetchQidMeInfo("", mAccessToken, mRefreshToken);
                if (status == 0) {
                    mQid = mVlinkController.getQid();
                    DebugLog.log(DEBUG_TAG + "mGetQidThread: " + mQid);
                    if (mQid != null && mUserId != null && !mQid.equals(mUserId)) {
                        QCP_QIDInfoStroageUtil.clear(ctx);
                    }
                    if (mQid == null || mQid.equals("")) {
                        showGetCloudServerFailedDlg();
                    } else {
                        startGetQidInfoTask();
                    }
                } else {
                    showGetCloudServerFailedDlg();
                }
            }
        };
        mGetQidThread.start();
    }

    /**
     * Returns without doing anything if the activity is gone or finishing. The task is built on
     * the UI thread. A result of 0 sets RESULT_OK and finishes the activity; any other result
     * leaves the sign-in page open, with no further action taken here.
     */
    public void startGetQidInfoTask() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                QCP_GetQidInfoTask getQidInfoTask = new QCP_GetQidInfoTask(activity, mQid, mAccessToken, mRefreshToken, null) {
                    @Override
                    protected void onPostExecute(Integer result) {
                        super.onPostExecute(result);
                        if (result == 0) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                };
                getQidInfoTask.execute();
            }

        });
    }

    private void showLoadingCursor(boolean isShow) {
        if (mProgressHandler != null) {
            // 1: show the waiting dialog, 2: hide it
            if (isShow) {
                mProgressHandler.sendEmptyMessage(1);
            } else {
                mProgressHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Must be called on the UI thread. Only the button finishes the host activity; touches outside
     * the dialog cannot close it, but the back key can still dismiss it without finishing.
     */
    private void showNoNetworkAlarm() {
        if (getActivity() != null) {
            AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.qid_signin_failed_no_network)
                    .setMessage(R.string.qid_signin_failed_no_network_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).create();
            alertdialog.setCanceledOnTouchOutside(false);
            alertdialog.show();
        }
    }

    /**
     * Called from the worker thread, so the dialog is posted to the UI thread. Its button only
     * dismisses it, leaving the sign-in page in place for another try.
     */
    private void showGetCloudServerFailedDlg() {
        final Activity activity = getActivity();
        if (activity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        AlertDialog alertdialog = new AlertDialog.Builder(activity).setTitle(R.string.qid_signin_failed_server_error)
                                .setMessage(R.string.qid_signin_failed_server_error_message)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        alertdialog.setCanceledOnTouchOutside(false);
                        alertdialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Example: data "cb#access_token=abc&refresh_token=xyz" with key refresh_token. indexOf finds
     * the key, adding the key length lands on "=", the end is the next "&" or the end of the
     * string, and substring from start+1 skips "=", giving "xyz". A key that ends exactly at the
     * end of data makes substring throw, and the exception is caught and logged.
     */
    private String parseToken(String data, String key) {
        String result = "";
        try {
            // Finds the first occurrence of key anywhere in the URL, not only as a parameter name,
            // so a key that also appears inside an earlier value or path matches there. If key is
            // absent, "" is returned.
            int start = data.indexOf(key);
            if (start == -1) {
                return result;
            }
            start += key.length();
            int end = data.indexOf("&", start);
            if (end == -1) {
                end = data.length();
            }
            result = data.substring(start + 1, end);
            Log.d("parseToken", "key: " + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
