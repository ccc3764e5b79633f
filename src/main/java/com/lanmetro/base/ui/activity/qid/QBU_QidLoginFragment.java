/*
 * Hosts a WebView that runs an OAuth-style account sign-in and hands the resulting access and
 * refresh tokens to a subclass. init builds a sign-in URL from the subclass's app id, redirect
 * URL, site type, version and email, clears cookies and cache, then loads that URL.
 * CustomWebClient watches each navigation. A redirect that carries access_token is parsed into
 * mAccessToken and mRefreshToken and ends in onWebViewFinished. Two-step verification links start
 * an external authenticator activity, and social links start native WeChat login. When WeChat
 * login is enabled, a helper reports its result through the same token fields and
 * onWebViewFinished, and EventBus sticky events carry auth failures back while the fragment is
 * started.
 */
package com.lanmetro.base.ui.activity.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.qid.weixin.QBU_QidWechatConfig;
import com.lanmetro.base.ui.activity.qid.weixin.QBU_QidWechatHelper;
import com.lanmetro.base.ui.activity.qid.weixin.QBU_WeChatAuthEvent;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_UrlHelper;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Abstract base for sign-in screens. Subclasses supply the app id, redirect URL, site type,
 * sign-in URL version, optional email and region override, and react in onWebViewFinished once
 * mAccessToken and mRefreshToken are set.
 */
public abstract class QBU_QidLoginFragment extends QBU_BaseFragment {

    public static final String DEBUG_TAG = "[QidLogin]---";

    /**
     * Version 2 and version 1 links end inside an already URL-encoded state value, so
     * composeCloudServerUrl appends the encoded client parameters directly after them.
     */
    public static final String QID_LOGIN_PRODUCTION_SITE_V2 = "https://account.zendavel.com/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_PRODUCTION_SITE_CHINA_V2 ="https://account.zendavel.com.cn/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_V2 = "https://alpha-account.zendavel.com/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_CHINA_V2 ="https://alpha-account.zendavel.com.cn/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public static final String QID_LOGIN_PRODUCTION_SITE ="https://account.zendavel.com/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE ="https://alpha-account.zendavel.com/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_PRODUCTION_SITE_CHINA ="https://account.zendavel.com.cn/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public static final String QID_LOGIN_ALPHA_SITE_CHINA ="https://alpha-account.zendavel.com.cn/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    /**
     * Version 3 links carry a plain query string; composeCloudServerUrlV3 adds state and the other
     * parameters through Uri.Builder, which encodes each value.
     */
    public static final String QID_LOGIN_PRODUCTION_SITE_V3 = "https://account.zendavel.com/signin?hide_signup=true&hide_activation_mail=true";
    public static final String QID_LOGIN_PRODUCTION_SITE_CHINA_V3 = "https://account.zendavel.com.cn/signin?hide_signup=true&hide_activation_mail=true";
    public static final String QID_LOGIN_ALPHA_SITE_V3 = "https://alpha-account.zendavel.com/signin?hide_signup=true&hide_activation_mail=true";
    public static final String QID_LOGIN_ALPHA_SITE_CHINA_V3 = "https://alpha-account.zendavel.com.cn/signin?hide_signup=true&hide_activation_mail=true";
    public static final String QID_LOGIN_DEV_SITE_CHINA_V3 = "https://dev-account.zendavel.com.cn/signin?hide_signup=true&hide_activation_mail=true";
    public static final String QID_LOGIN_DEV_SITE_V3 = "https://dev-account.zendavel.com/signin?hide_signup=true&hide_activation_mail=true";
    public static final String QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI = "&create=0";
    /**
     * Format used for both URL styles: encoded as a whole for versions 1 and 2, and placed inside
     * the decoded state value for version 3.
     */
    public static final String QID_LOGIN_PARAMS = "&client_id=%s&redirect_uri=%s";
    public static final String QID_LOGIN_PARAMS_EMAIL = "&email=%s";
    public static final String QID_LOGIN_PARAMS_HK_TAG = "&lang=zh_TW";
    /**
     * Custom-scheme prefix that shouldOverrideUrlLoading intercepts to launch the authenticator
     * instead of loading the page.
     */
    public static final String QID_OPEN_QAUTH = "authqnap://qidtwostep";
    /**
     * Substrings that shouldOverrideUrlLoading and parseToken look for in the redirect URL.
     */
    public static final String QID_ACCESS_TOKEN = "access_token";
    public static final String QID_REFRESH_TOKEN = "refresh_token";

    /**
     * Values compared against getQidInfoVerion; getLoginLink treats any value other than 1 or 3
     * like version 2.
     */
    public static final int QID_SIGNIN_URL_VERSION_1 = 1;
    public static final int QID_SIGNIN_URL_VERSION_2 = 2;
    public static final int QID_SIGNIN_URL_VERSION_3 = 3;


    /**
     * Waiting-dialog handler created first in init, so showLoadingCursor can drive it once page
     * callbacks start; while it is null, showLoadingCursor does nothing.
     */
    protected Handler mProgressHandler = null;

    private CustomWebClient customWebClient = null;

    private WebView myBrowser = null;
    /**
     * Created once in init from the application context and kept across later init calls.
     */
    protected VlinkController1_1 mVlinkController = null;
    /**
     * Filled either by parsing the token redirect or by the WeChat helper callback, always just
     * before onWebViewFinished is called.
     */
    protected String mAccessToken;
    protected String mRefreshToken;
    protected String mQid;

    private QBU_QidWechatHelper wechatHelper = null;

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_qid_login;
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean init(ViewGroup containerEx) {

        DebugLog.setEnable(true);

        try {

            // The key listener lets the back key on the waiting dialog reach the activity.
            mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, new LoadingHandlerKeyBackListener());

            if(getAppId().equals("") || getRedirectUrl().equals("")){
                DebugToast.show(getActivity(), "AppId, Redirect url cannot be empty !", Toast.LENGTH_LONG);
                return false;
            }

            // An empty result means the site type is not 0, 2 or 3, or the URL could not be built.
            String url = composeCloudServerUrl(getCloudServerSiteType());
            if(url.equals("")){
                DebugToast.show(getActivity(), "The site you selected have not support yet !", Toast.LENGTH_LONG);
                return false;
            }

            if( mVlinkController == null){
                mVlinkController = new VlinkController1_1(getActivity().getApplicationContext());
            }

            if (QBU_QidWechatConfig.isWeChatLoginEnabled()) {
                getOrCreateWeChatHelper();
            }

            myBrowser = (WebView) containerEx.findViewById(R.id.mybrowser);

            WebSettings webSettings = myBrowser.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Versions 1 and 2 load without the HTTP cache; version 3 instead turns on DOM
            // storage, which its sign-in page may rely on.
            if(getQidInfoVerion() < 3) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            else{
                webSettings.setDomStorageEnabled(true);
            }

            // Cache, history and cookies are cleared before the first load, so no earlier sign-in
            // session carries into this one.
            myBrowser.clearCache(true);
            myBrowser.clearHistory();
            clearCookiesAndCache();

            myBrowser.setVerticalScrollBarEnabled(true);
            myBrowser.setHorizontalScrollBarEnabled(true);
            customWebClient = new CustomWebClient();
            myBrowser.setWebViewClient(customWebClient);

            // Without a network the page is never loaded, and the alarm dialog finishes the
            // activity when confirmed.
            if(QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                myBrowser.loadUrl(url);
            }else{
                showNoNetworkAlarm();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    protected void deinit() {
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    protected abstract String getAppId();

    protected abstract String getRedirectUrl();

    /**
     * Expected to return 0, 2 or 3 as described at getLoginLink; other values make init stop with
     * a toast.
     */
    protected abstract int getCloudServerSiteType();

    protected abstract int getQidInfoVerion();

    /**
     * May be null or empty, in which case no email or qid parameter is added.
     */
    protected abstract String getQidEmail();

    /**
     * A non-empty value overrides region detection: "CHINA", in any case, selects the China links,
     * and any other non-empty value selects the global ones.
     */
    protected abstract String getQidLoginUrlSite();

    @Override
    public void onStart () {
        super.onStart();
        if (QBU_QidWechatConfig.isWeChatLoginEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onStop () {
        super.onStop();
        if (QBU_QidWechatConfig.isWeChatLoginEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this on the main thread because of its method name. A cancel is only
     * logged; any other status shows an error dialog with code -1, which goes through the
     * account-level check in showWeChatSignInError.
     */
    public void onEventMainThread(QBU_WeChatAuthEvent event) {
        if (event.status == QBU_WeChatAuthEvent.Status.CANCELLED) {
            DebugLog.log("[QidLogin][Wechat]user cancelled WeChat auth");
        } else {
            DebugLog.log("[QidLogin][Wechat]WeChat auth failed, errCode=" + event.errCode);
            showWeChatSignInError(-1);
        }
        // Removing the sticky event stops it from being delivered again at the next
        // registerSticky.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (QBU_QidWechatConfig.isWeChatLoginEnabled()) {
            String code = QBU_QidWechatConfig.takePendingWeChatCode();
            if (code != null) {
                DebugLog.log("[QidLogin][Wechat]onResume got pending WeChat code, exchanging via POST /oauth/social_signin");
                getOrCreateWeChatHelper().exchangeWeChatCodeForToken(code);
            }
        }
    }

    /**
     * Called on the main thread once mAccessToken and mRefreshToken hold the result, from either
     * the web redirect or the WeChat helper.
     */
    protected abstract void onWebViewFinished();

    @Override
    public boolean processBackPressed() {
        return false;
    }

    /**
     * Reloads the sign-in page from scratch. The history flag is set on the client because WebView
     * history can only drop the older pages after the new page has finished loading, which
     * onPageFinished does once.
     */
    public void reloadWebView(){
        DebugLog.log(DEBUG_TAG+"reloadWebView");

        if(myBrowser != null){
            String url = null;

            myBrowser.clearCache(true);
            customWebClient.clearHistory();
            clearCookiesAndCache();

            url = composeCloudServerUrl(getCloudServerSiteType());
            myBrowser.loadUrl(url);
        }
    }

    /**
     * Builds the decoded state value for version 3, for example appId "a" and redirect "b" give
     * "/oauth/auth?response_type=token&client_id=a&redirect_uri=b". Uri.Builder encodes it later.
     */
    private static String buildQidV3StateValue(String appId, String redirectUrl) {
        StringBuilder stateValue = new StringBuilder();
        stateValue.append("/oauth/auth?response_type=token")
                .append(String.format(QID_LOGIN_PARAMS, appId, redirectUrl));

        return stateValue.toString();
    }

    // type: 2 = alpha site, 3 = production site, 0 = dev site
    private String getLoginLink(int type){
        String resultLink = "";
        try{
            boolean isChinaZone = QCL_RegionUtil.isInChina(getActivity());
            String urlSite = getQidLoginUrlSite();
            DebugLog.log(DEBUG_TAG+"getLoginLink urlSite: "+urlSite);
            if (!TextUtils.isEmpty(urlSite)) {
                isChinaZone = urlSite.equalsIgnoreCase("CHINA");
            }
            DebugLog.log(DEBUG_TAG+"getLoginLink isInChina: "+isChinaZone);
            if(type == 2){
                resultLink = (isChinaZone)?   (getQidInfoVerion() == 1)? QID_LOGIN_ALPHA_SITE_CHINA : (getQidInfoVerion() == 3)? QID_LOGIN_ALPHA_SITE_CHINA_V3 : QID_LOGIN_ALPHA_SITE_CHINA_V2 : (getQidInfoVerion() == 1)? QID_LOGIN_ALPHA_SITE :  (getQidInfoVerion() == 3)? QID_LOGIN_ALPHA_SITE_V3 : QID_LOGIN_ALPHA_SITE_V2;
            }else if(type == 3){
                resultLink = (isChinaZone)?   (getQidInfoVerion() == 1)? QID_LOGIN_PRODUCTION_SITE_CHINA : (getQidInfoVerion() == 3)? QID_LOGIN_PRODUCTION_SITE_CHINA_V3 : QID_LOGIN_PRODUCTION_SITE_CHINA_V2 : (getQidInfoVerion() == 1)? QID_LOGIN_PRODUCTION_SITE : (getQidInfoVerion() == 3)? QID_LOGIN_PRODUCTION_SITE_V3 :  QID_LOGIN_PRODUCTION_SITE_V2;
            }else if(type == 0){
                return (isChinaZone)? QID_LOGIN_DEV_SITE_CHINA_V3 :  QID_LOGIN_DEV_SITE_V3;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        DebugLog.log(DEBUG_TAG+"getLoginLink loginLink: "+resultLink);
        return resultLink;
    }

    /**
     * Only site types 2, 3 and 0 build a URL; others return "". Version 3 is handed to
     * composeCloudServerUrlV3.
     */
    private String composeCloudServerUrl(int siteType) {

        String loginLink= "";
        if(siteType == 2 || siteType == 3 || siteType == 0) {
            try {
                if (getQidInfoVerion() == 3) {
                    return composeCloudServerUrlV3(siteType);
                }

                // For appId "a" and redirect "b" this gives "&client_id=a&redirect_uri=b", which
                // is encoded to "%26client_id%3Da%26redirect_uri%3Db" below.
                String params = String.format(QID_LOGIN_PARAMS, getAppId(), getRedirectUrl());
                String email = (getQidEmail() != null && !getQidEmail().equals("")) ? String.format(QID_LOGIN_PARAMS_EMAIL, URLEncoder.encode(getQidEmail(), "UTF-8")) : "";
                // The V1/V2 links already end with an encoded "%3Dtoken" inside state, so the
                // encoded client_id and redirect_uri continue that same state value. The email
                // parameter is encoded and appended after it.
                loginLink = getLoginLink(siteType) + URLEncoder.encode(params, "UTF-8") + email;
                // Versions 1 and 2 add a Traditional Chinese language tag for a zh-HK default
                // locale. Version 2 also adds the parameter that hides account creation.
                loginLink = ((getQidInfoVerion() == 1 || getQidInfoVerion() == 2) && isHKCountry()) ? loginLink + QID_LOGIN_PARAMS_HK_TAG : loginLink;
                loginLink = (getQidInfoVerion() == 2) ? loginLink + QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI : loginLink;
            } catch (UnsupportedEncodingException e) {
                // An encoding failure returns whatever had been built so far, which may be "", so
                // init then stops with a toast.
                return loginLink;
            }
        }
        DebugLog.log(DEBUG_TAG+"composeCloudServerUrl url: "+loginLink);
        return loginLink;
    }

    /**
     * Returns "" when getLoginLink gives nothing or any step throws. Each appendQueryParameter
     * value is percent-encoded, so the state value and email need no manual encoding here.
     */
    private String composeCloudServerUrlV3(int siteType) {
        try {
            String loginLink = getLoginLink(siteType);
            if (TextUtils.isEmpty(loginLink)) {
                DebugLog.log(DEBUG_TAG + "composeCloudServerUrlV3: empty login url");
                return "";
            }

            Uri.Builder builder = Uri.parse(loginLink).buildUpon();
            // With WeChat login enabled the page is told it runs in an app, so social sign-in can
            // come back as a custom-scheme link; otherwise social buttons are hidden.
            if (QBU_QidWechatConfig.isWeChatLoginEnabled()) {
                builder.appendQueryParameter("client_type", "app");
            } else {
                builder.appendQueryParameter("hide_social", "true");
            }
            builder.appendQueryParameter(
                    "state",
                    buildQidV3StateValue(
                            getAppId(),
                            getRedirectUrl()
                    )
            );
            if (!TextUtils.isEmpty(getQidEmail())) {
                builder.appendQueryParameter("qid", getQidEmail());
            }
            builder.appendQueryParameter("lang", QCL_HelperUtil.getLanguageString(true));
            // The authenticator parameters are added unless the host app's package name is the
            // same authenticator package that shouldOverrideUrlLoading launches.
            if (!requireContext().getPackageName().equalsIgnoreCase("com.zendavel.qnapauthenticator")) {
                builder.appendQueryParameter("qauth_app", "true");
                builder.appendQueryParameter("qauth_totp", "true");
            }

            String url = builder.build().toString();
            DebugLog.log(DEBUG_TAG + "composeCloudServerUrlV3 url: " + url);
            return url;
        } catch (Exception e) {
            DebugLog.log(DEBUG_TAG + "composeCloudServerUrlV3: failed to build V3 url -> " + e.getMessage());
            return "";
        }
    }

    /**
     * True only for language "zh" with country "HK", in any letter case; if reading the locale
     * throws, the defaults give false.
     */
    private boolean isHKCountry(){
        String language = "ENG";
        String country = "";
        try{
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        }catch (Exception e){
            e.printStackTrace();
        }
        return language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("hk");
    }

    /**
     * Only cookies are removed here; the WebView cache is cleared by the callers themselves.
     */
    public void clearCookiesAndCache(){
        CookieManager manager = CookieManager.getInstance();
        if(manager != null){
            manager.removeAllCookies(null);
        }
    }

    /**
     * Created lazily on first use and reused afterwards. The callback bridges the helper to this
     * fragment, so WeChat success sets the same token fields and calls onWebViewFinished just as
     * the web redirect does.
     */
    private QBU_QidWechatHelper getOrCreateWeChatHelper() {
        if (wechatHelper == null) {
            wechatHelper = new QBU_QidWechatHelper(new QBU_QidWechatHelper.Callback() {
                @Override
                public Activity getActivity() {
                    return QBU_QidLoginFragment.this.getActivity();
                }

                @Override
                public String getAppId() {
                    return QBU_QidLoginFragment.this.getAppId();
                }

                @Override
                public String getAccOrigin() {
                    return QBU_QidLoginFragment.this.getAccOrigin();
                }

                @Override
                public void showLoadingCursor(boolean on) {
                    QBU_QidLoginFragment.this.showLoadingCursor(on);
                }

                @Override
                public void onLoginSuccess(String accessToken, String refreshToken) {
                    mAccessToken = accessToken;
                    mRefreshToken = refreshToken;
                    onWebViewFinished();
                }

                @Override
                public void onLoginError(int code) {
                    showWeChatSignInError(code);
                }

                @Override
                public void onWeChatNotInstalled() {
                    if (getActivity() == null) {
                        return;
                    }
                    showWeChatDialog(com.lanmetro.base.ui.R.string.qid_signin_wechat_not_installed, false);
                }
            });
        }
        return wechatHelper;
    }

    private String getAccOrigin() {
        String source = (myBrowser != null) ? myBrowser.getUrl() : null;
        if (TextUtils.isEmpty(source) || source.startsWith("qnapqid")) {
            source = getLoginLink(getCloudServerSiteType());
        }

        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (!TextUtils.isEmpty(scheme)
                && !TextUtils.isEmpty(host)
                && isTrustedQnapHost(host)) {
            return scheme + "://" + host;
        }

        DebugLog.log("[QidLogin][Wechat]getAccOrigin: invalid/untrusted source=" + source);
        return null;
    }

    /**
     * Matches either listed domain exactly or any subdomain of it. The suffix check includes the
     * leading dot, so a host that only ends in the same letters without a dot does not match.
     */
    private boolean isTrustedQnapHost(String host) {
        return host.equals("zendavel.com") || host.endsWith(".zendavel.com")
                || host.equals("zendavel.com.cn") || host.endsWith(".zendavel.com.cn");
    }

    /**
     * Account-level codes, as judged by QBU_QidWechatConfig, show the not-linked message with a
     * learn-more link. All other codes show the generic server error.
     */
    private void showWeChatSignInError(int errCode) {
        if (getActivity() == null) {
            return;
        }
        DebugLog.log("[QidLogin][Wechat]social_signin failed, code=" + errCode);
        if (QBU_QidWechatConfig.isAccountLevelError(errCode)) {
            showWeChatDialog(com.lanmetro.base.ui.R.string.qid_signin_wechat_not_linked, true);
        } else {
            showWeChatDialog(com.lanmetro.base.ui.R.string.qid_signin_failed_server_error_message, false);
        }
    }

    /**
     * The title is always the server-error string, and only the message and the optional link view
     * vary. Nothing is shown once the fragment is detached.
     */
    private void showWeChatDialog(int messageResId, boolean includeLearnMore) {
        if (getActivity() == null) {
            return;
        }
        TextView learnMoreView = includeLearnMore ? createWeChatLearnMoreView(getActivity()) : null;
        QBU_DialogManagerV2.showMessageDialog(
                getActivity(),
                getString(com.lanmetro.base.ui.R.string.qid_signin_failed_server_error),
                getString(messageResId),
                learnMoreView,
                false,
                com.lanmetro.base.ui.R.string.ok,
                null
        );
    }

    /**
     * The URL span covers the whole text, and LinkMovementMethod is needed for a tap on it to open
     * the link. The leading newline separates the link from the dialog message above it.
     */
    private TextView createWeChatLearnMoreView(Context context) {
        SpannableString linkText = new SpannableString(context.getString(com.lanmetro.base.ui.R.string.str_learn_more));
        linkText.setSpan(new URLSpan(QCL_UrlHelper.getWeChatLinkFAQLink()), 0, linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        linkText.setSpan(new ForegroundColorSpan(
                        ResourcesCompat.getColor(context.getResources(), com.lanmetro.base.ui.R.color.qbu_hyperlink_color_accent, null)),
                0,
                linkText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        TextView textView = (TextView) LayoutInflater.from(context).inflate(com.lanmetro.base.ui.R.layout.qbu_qid_wechat_learn_more, null);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(TextUtils.concat("\n", linkText));
        return textView;
    }

    /**
     * Sends message 1 to show the waiting dialog and message 2 to hide it.
     */
    private void showLoadingCursor(boolean bShow){
        if(mProgressHandler != null){
            if(bShow){
                mProgressHandler.sendEmptyMessage(1);
            }else{
                mProgressHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Confirming finishes the whole
     * activity, so the sign-in is abandoned.
     */
    private void showNoNetworkAlarm(){
        if((getActivity() != null)){
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.qid_signin_failed_no_network)
                    .setMessage(R.string.qid_signin_failed_no_network_message)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        getActivity().finish();
                    })
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Like showNoNetworkAlarm but with the server-error texts; confirming also finishes the
     * activity.
     */
    private void    showGetCloudServerFailedDlg(){
        DebugLog.log("0730 QBUloginFragment showGetCloudServerFailedDlg");
        if(getActivity() != null){

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.qid_signin_failed_server_error)
                    .setMessage(R.string.qid_signin_failed_server_error_message)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        getActivity().finish();
                    })
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Returns "" when the key is absent or on any exception. For
     * "...#access_token=abc&refresh_token=def", startIndex lands on the '=' after the key, the +1
     * skips it, and the value runs to the next '&' or the end, giving "abc" and "def".
     */
    private String parseToken(String url, String token){
        String resultString = "";
        try{
            if (url.indexOf(token) == -1) {
                return resultString;
            }
            int startIndex = url.indexOf(token)+token.length();
            int endIndex =  url.indexOf("&",startIndex) == -1? url.length():url.indexOf("&",startIndex);
            resultString = url.substring(startIndex+1, endIndex);
            DebugLog.log(DEBUG_TAG+"parseToken token: "+token);

        }catch(Exception e){
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Attached to the waiting dialog, so the back key still leaves the screen while a page is
     * loading.
     */
    public class LoadingHandlerKeyBackListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false lets the key event continue after the dialog is dismissed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(getActivity() != null ){
                    // The activity handles back first, then the dialog is dismissed.
                    getActivity().onBackPressed();

                }
                dialog.dismiss();
            }
            return false;
        }
    }

    /**
     * Intercepts navigations for tokens and custom schemes and drives the waiting dialog from page
     * start and finish.
     */
    private class CustomWebClient extends WebViewClient {

        /**
         * One-shot flag set by reloadWebView and reset in onPageFinished after the history is
         * cleared.
         */
        private boolean clearHistory = false;

        public void clearHistory(){
            clearHistory = true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            DebugLog.log(DEBUG_TAG+"onPageStarted (QID)url: "+url);

            super.onPageStarted(view, url, favicon);
            showLoadingCursor(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)errorCode: "+errorCode);
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)description: "+description);
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)failingUrl: "+failingUrl);

            try {
                if(isAdded() && !QCL_NetworkCheck.isNetworkAvailable(getActivity())){
                    showNoNetworkAlarm();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer WebView versions call this overload; it forwards to the older one so both
            // share the same handling.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),request.getUrl().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are only logged and do not stop the flow.
            super.onReceivedHttpError(view, request, errorResponse);
            DebugLog.log(DEBUG_TAG+"onReceivedHttpError (QID)result: "+errorResponse.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // The token URL itself is not logged, so token values stay out of the log.
            DebugLog.log(DEBUG_TAG+"shouldOverrideUrlLoad (QID)result: "+(url.contains(QID_ACCESS_TOKEN) ? "(token redirect)" : url));

            try{
                // Returning true stops the WebView from loading the redirect target once the
                // tokens are taken from its URL.
                if(url.contains(QID_ACCESS_TOKEN)){
                    mAccessToken = parseToken(url, QID_ACCESS_TOKEN);
                    mRefreshToken = parseToken(url,QID_REFRESH_TOKEN);

                    onWebViewFinished();
                    return true;
                }else if(url.startsWith(QID_OPEN_QAUTH)){
                    try{

                        final Intent intent = new Intent();
                        intent.putExtra("Open from other app",true);
                        String userId = parseToken(url, "userid");
                        // A missing verifytype gives "", so the non-TOTP branch is taken.
                        String verifyType = parseToken(url, "verifytype").toLowerCase(Locale.ROOT);
                        String qrCodeUrl = parseToken(url, "qrcodeurl");

                        // The TOTP route opens the OTP screen with only the open-from-other-app
                        // flag. Other verify types also pass user id, verify type and QR code URL
                        // to the verification screen.
                        boolean bOTP = verifyType.contains("totp");
                        ComponentName componentName;
                        if(bOTP){
                            componentName = new ComponentName("com.zendavel.qnapauthenticator","com.zendavel.qnapauthenticator.OTP.ui.OTPActivity");
                        }else {
                            intent.putExtra("userid",userId);
                            intent.putExtra("verifytype",verifyType);
                            intent.putExtra("qrcodeurl",qrCodeUrl);
                            componentName = new ComponentName("com.zendavel.qnapauthenticator","com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity");
                        }

                        intent.setComponent(componentName);
                        // If the authenticator app cannot be started, the catch below shows a
                        // message dialog and the URL is still consumed.
                        startActivityForResult(intent,1000);
                    }catch(Exception e){
                        String message = getString(R.string.failed_open_qnap_authenticator);
                        QBU_DialogManagerV2.showMessageDialog(getActivity(), "", message, R.string.ok, null);
                        e.printStackTrace();
                    }
                    return true;
                } else if (QBU_QidWechatConfig.isWeChatLoginEnabled() && url.startsWith("qnapqid://social")) {
                    String socialType = Uri.parse(url).getQueryParameter("type");
                    if (!"wechat".equals(socialType)) {
                        DebugLog.log(DEBUG_TAG + "ignore unexpected social scheme type: " + url);
                        showWeChatDialog(R.string.qid_signin_wechat_not_linked, true);
                        return true;
                    }
                    getOrCreateWeChatHelper().callNativeWeChatLogin();
                    return true;
                }

            }catch(Exception e){
                e.printStackTrace();
            }
            // Every other URL, and any URL whose handling throws, is loaded normally by the
            // WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing here, after the reloaded page is in place, leaves only that page in
            // history.
            if (clearHistory) {
                DebugLog.log(DEBUG_TAG+"onPageFinished clearHistory now");
                clearHistory = false;
                myBrowser.clearHistory(); // remove history to avoid go back previous page
            }
            super.onPageFinished(view, url);
            DebugLog.log(DEBUG_TAG+"onPageFinished (QID)result: "+url);
            try{

                // Every finished page hides the waiting dialog that onPageStarted showed.
                showLoadingCursor(false);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
