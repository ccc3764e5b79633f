/*
 * Base About screen that builds a list of optional entries, wires their taps, and sends each tap
 * to one of several places: a browser intent, a page in the host activity, a fragment or activity
 * supplied by the subclass, or an in-place WebView showing a bundled HTML file. init binds the
 * views and fills in the header, and it must run before setAboutItemsSupported can reveal entries,
 * because both depend on rootView. The entry list and the WebView take turns in one slot:
 * showWebViewContent hides the list and shows the page, and processBackPressed reverses that.
 * mTitleStrId carries the current action bar title between these steps, and a tap counter on the
 * version line switches on debug logging.
 */
package com.lanmetro.base.ui.activity.about;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.uiv2.fragment.about.QBU_DeviceIconTestFragment;
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_UrlHelper;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;
import com.lanmetro.debugtools.LogReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class QBU_AboutFragment extends QBU_BaseFragment implements View.OnClickListener
{
    /**
     * Item codes accepted by setAboutItemsSupported; they are negative, so they cannot collide
     * with the positive view ids that onClick compares against.
     */
    public static final int QBU_ABOUT_ITEM_SOFTWARE_UPDATE = -1000;
    public static final int QBU_ABOUT_ITEM_FEEDBACK = -1001;
    public static final int QBU_ABOUT_ITEM_CONTACKSUPPORT = -1002;
    public static final int QBU_ABOUT_ITEM_INTRODUCTION = -1003;
    public static final int QBU_ABOUT_ITEM_ABOUT_QNAP = -1004;
    public static final int QBU_ABOUT_ITEM_REQUIREMENT = -1005;
    public static final int QBU_ABOUT_ITEM_DISCLAIMER = -1006;
    public static final int QBU_ABOUT_ITEM_DETAILED_FUNCTION_TEACHING = -1007;
    public static final int QBU_ABOUT_ITEM_RESET_SHOWCASE = -1008;
    public static final int QBU_ABOUT_ITEM_DEVICE_ICON_TEST = -1009;
    public static final int QBU_ABOUT_ITEM_LICENSE = -1010;
    public static final int QBU_ABOUT_ITEM_TERMS_OF_USE = -1011;
    public static final int QBU_ABOUT_ITEM_PRIVACY_POLICY = -1012;
    public static final int QBU_ABOUT_ITEM_HELP_REQUEST = -1013;
    public static final int QBU_ABOUT_ITEM_APP_FAQ = -1014;



    /**
     * Static, so the tap count on the version line survives when the fragment is recreated; init
     * resets it to 0 only while the log reporter is still off.
     */
    protected static int nClickCounter = 0;
    private WebView             mWebview                        = null;
    private LinearLayout        mllAboutItem                    = null;
    /**
     * Starts as the About title and is swapped by updateActionBarTitle or by the feedback-type
     * items; getActionBarTitleString reads it.
     */
    private int                 mTitleStrId                     = R.string.qbu_about;
    /**
     * Name passed to the FAQ link builder; init fills it from getLinkAppName, or from the
     * installed app label when that is empty.
     */
    private String              mAppNameForLink                 = "";
    private View                rootView                        = null;

    private static final String TAG_FRAGMENT_SOFTWARE_UPDATE = "SoftwareUpdateFragment";
    private static final String TAG_FRAGMENT_TUTORIAL = "TutorialFragment";

    protected boolean mIsDarkMode = false;


    /**
     * Hook called before the built-in feedback (1), contact support (2) and help request (3)
     * pages; returning true tells onClick the subclass handled the tap, so the built-in page is
     * skipped.
     */
    protected boolean useCustomerPortal(int iTargetPage)
    {
        return false;
    }

    /**
     * Reveals every listed item; codes that match no case are ignored, so order and duplicates do
     * not matter.
     */
    public void setAboutItemsSupported(int itemID[]) {
        for(int i=0; i<itemID.length; i++) {
            setAboutItemsSupported(itemID[i]);
        }
    }

    /**
     * @param itemID
     *            Refer QBU_ABOUT_ITEM_xxx
     * */
    private void setAboutItemsSupported(int itemID) {
        // Each case maps an item code to the id of its hidden TextView; a code with no case
        // returns at once and leaves every view untouched.
        int idTextView = 0;
        try {
            switch(itemID) {
                case QBU_ABOUT_ITEM_SOFTWARE_UPDATE:
                    idTextView = R.id.qbu_IDTV_SOFTWARE_UPDATE;
                    break;
                case QBU_ABOUT_ITEM_DETAILED_FUNCTION_TEACHING:
                    idTextView = R.id.qbu_IDTV_DETAILED_FUNCTION_TEACHING;
                    break;
                case QBU_ABOUT_ITEM_INTRODUCTION:
                    idTextView = R.id.qbu_IDTV_INTRODUCTION;
                    break;
                case QBU_ABOUT_ITEM_ABOUT_QNAP:
                    idTextView = R.id.qbu_IDTV_ABOUT_QNAP;
                    break;
                case QBU_ABOUT_ITEM_REQUIREMENT:
                    idTextView = R.id.qbu_IDTV_REQUIREMENT;
                    break;
                case QBU_ABOUT_ITEM_DISCLAIMER:
                    idTextView = R.id.qbu_IDTV_DISCLAIMER;
                    break;
                case QBU_ABOUT_ITEM_FEEDBACK:
                    idTextView = R.id.qbu_IDTV_FEEDBACK;
                    // The feedback, help request and contact support items also retitle the screen
                    // as help and feedback and rebuild the options menu, so these calls need an
                    // attached activity.
                    mTitleStrId = getPageTitle();
                    refreshActionBarTitle();
                    getActivity().invalidateOptionsMenu();
                    break;
                case QBU_ABOUT_ITEM_HELP_REQUEST:
                    idTextView = R.id.qbu_IDTV_HELPREQUEST;
                    mTitleStrId = getPageTitle();
                    refreshActionBarTitle();
                    getActivity().invalidateOptionsMenu();
                    break;
                case QBU_ABOUT_ITEM_CONTACKSUPPORT:
                    idTextView = R.id.qbu_IDTV_CONTACTSUPPORT;
                    mTitleStrId = getPageTitle();
                    refreshActionBarTitle();
                    getActivity().invalidateOptionsMenu();
                    break;
                case QBU_ABOUT_ITEM_DEVICE_ICON_TEST:
                    idTextView = R.id.qbu_IDTV_DEVICE_ICON_TEST;
                    break;
                case QBU_ABOUT_ITEM_LICENSE:
                    idTextView = R.id.qbu_IDTV_LICENSE;
                    break;
                case QBU_ABOUT_ITEM_RESET_SHOWCASE:
                    idTextView = R.id.qbu_IDTV_RESET_SHOWCASE;
                    break;
                case QBU_ABOUT_ITEM_TERMS_OF_USE:
                    idTextView = R.id.qbu_IDTV_TERMS_OF_USE;
                    break;
                case QBU_ABOUT_ITEM_PRIVACY_POLICY:
                    idTextView = R.id.qbu_IDTV_PRIVACY_POLICY;
                    break;
                case QBU_ABOUT_ITEM_APP_FAQ:
                    idTextView = R.id.qbu_IDTV_APPFAQ;
                    break;
                default:
                    return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Before init has stored rootView the mapping is computed but nothing is shown, so items
        // must be enabled after init.
        if(rootView != null)
            rootView.findViewById(idTextView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the id of the tapped view; every listener registered in init and
            // updateIcpUI lands here, and any exception is caught below and reported with a debug
            // toast.
            int id = v.getId();
            if (id == R.id.qbu_IDTV_SOFTWARE_UPDATE) {
                showSoftwareUpdate();
            } else if (id == R.id.qbu_IDTV_APPFAQ) {
                String FAQLink = QCL_UrlHelper.getAppFAQLink(mAppNameForLink);
                DebugLog.log("app FAQLink: " + FAQLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FAQLink));
                startActivity(intent);
            }
            else if (id == R.id.qbu_IDTV_DETAILED_FUNCTION_TEACHING) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QCL_HelperUtil.getTeachLink(getActivity())));
                startActivity(intent);
            } else if (id == R.id.qbu_IDTV_INTRODUCTION) {
                showTutorial();
            } else if (id == R.id.qbu_IDTV_ABOUT_QNAP) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getqnaplink())));
            }else if (id == R.id.qbu_IDTV_LICENSE) {
                showLicensePage();
            }else if (id == R.id.qbu_IDTV_TERMS_OF_USE) {
                String link = QCL_NewPrivacyUtil.getEULAlink();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }else if (id == R.id.qbu_IDTV_PRIVACY_POLICY) {
                String link = QCL_NewPrivacyUtil.getPrivacylink();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
            else if (id == R.id.qbu_IDTV_Version) {
                // The version line is a debug trigger that works only when the DEBUG_LOG string
                // resource is "true"; the other two resources choose how logging starts and which
                // filter it uses.
                boolean isLogEnable = getActivity().getString(R.string.DEBUG_LOG).equals("true");
                boolean isStartLogAutomatically = getActivity().getString(R.string.DEBUG_STARTLOGAUTOMATICALLY).equals("true");
                String strLogfilter = getActivity().getString(R.string.DEBUG_LOG_FILTER);
                if (isLogEnable) {
                    ++nClickCounter;
                    boolean isToastTime = false;
                    // Only the exact seventh tap acts: for example, taps 1 to 6 just count, tap 7
                    // turns logging on, and tap 8 onward passes 7 and does nothing until init
                    // resets the counter.
                    if (nClickCounter == 7) {
                        if (isStartLogAutomatically) {
                            // With automatic start, the toast shows only if the log reporter was
                            // off before this tap, so repeating the gesture does not toast again.
                            isToastTime = !LogReporter.getLogReorterEnabled(getActivity()) ? true : false;
                            DebugLog.setEnable(true);
                            LogReporter.setLogReorter(getActivity(), true, strLogfilter);

                        }else {
                            DebugLog.setEnable(true);
                            LogReporter.showLogReportUI(getActivity());

                            // Without automatic start, the report UI opens and a private
                            // preference flag records debug mode; the toast appears only on the
                            // first time the flag changes from false to true, and commit writes it
                            // synchronously.
                            SharedPreferences setting = getActivity().getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE);
                            isToastTime = !setting.getBoolean("diagnostic_log_enable_internal_debug_mode", false) ? true : false;
                            setting.edit().putBoolean("diagnostic_log_enable_internal_debug_mode", true).commit();
                        }
                        if (isToastTime)
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.qbu_enter_debug_mode), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (id == R.id.qbu_IDTV_FEEDBACK) {
                // The numbers 1, 2 and 3 go to the customer portal hook, while the built-in pages
                // below pass 1, 4 and 5 to showFeedbackFragment.
                if (!useCustomerPortal(1))
                    gotoFeedbackPage();
            } else if (id == R.id.qbu_IDTV_CONTACTSUPPORT) {
                if (!useCustomerPortal(2))
                    gotoContactSupportPage();
            } else if (id == R.id.qbu_IDTV_HELPREQUEST) {
                if (!useCustomerPortal(3))
                    gotoHelpRequestPage();
            } else if (id == R.id.qbu_IDTV_DEVICE_ICON_TEST) {
                // Assumes the host activity is a QBU_Toolbar; any other host makes the cast throw,
                // and the catch below reports it.
                QBU_Toolbar qbu_toolbar = (QBU_Toolbar)getActivity();
                qbu_toolbar.replaceFragmentToMainContainer(new QBU_DeviceIconTestFragment(), true);
            } else if (id == R.id.qbu_IDTV_ICP) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QCL_UrlHelper.getIcpLink()));
                startActivity(intent);
            } else {
                // The remaining ids open a bundled HTML file in the WebView; an id that is neither
                // requirement nor disclaimer returns with no change.
                String filePath = "";
                String strAppend = "";
                int nameID = 0;
                if (id == R.id.qbu_IDTV_REQUIREMENT) {
                    filePath = getRequirementFileName();
                    nameID = R.string.qbu_requirement;
                } else if (id == R.id.qbu_IDTV_DISCLAIMER) {
                    // Only the disclaimer passes extra text, which showWebViewContent injects
                    // through script once the page has loaded.
                    filePath = "qbu_disclaimer.html";
                    strAppend = getDisclaimerAppendString();
                    nameID = R.string.qbu_disclaimer;
                } else
                    return;

                showWebViewContent(filePath, strAppend);
                // After the page is shown, the title becomes the item name and the back arrow
                // appears; processBackPressed undoes this.
                updateActionBarTitle(nameID, true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            DebugToast.show(getActivity().getApplication(), "Something error happens !", Toast.LENGTH_LONG);
        }
    }

    /**
     * A QBU_Toolbar host shows its feedback fragment in place and retitles this screen, while a
     * plain QBU_Base host runs its own feedback flow; any other host does nothing.
     */
    private void gotoFeedbackPage()
    {
        if(getActivity() instanceof QBU_Toolbar) {
            ((QBU_Toolbar)getActivity()).showFeedbackFragment(1);
            updateActionBarTitle(getPageTitle(), true);
        }
        else if(getActivity() instanceof QBU_Base)
        {
            ((QBU_Base)getActivity()).DoFeedback(getActivity());
        }
    }

    /**
     * Same routing as gotoFeedbackPage but passes 4 to showFeedbackFragment; a QBU_Base host runs
     * the same generic feedback flow.
     */
    private void gotoContactSupportPage()
    {
        if(getActivity() instanceof QBU_Toolbar) {
            ((QBU_Toolbar)getActivity()).showFeedbackFragment(4);
            updateActionBarTitle(getPageTitle(), true);
        }
        else if(getActivity() instanceof QBU_Base)
        {
            ((QBU_Base)getActivity()).DoFeedback(getActivity());
        }
    }

    /**
     * Only a QBU_Toolbar host handles help requests; with any other host the tap has no effect.
     */
    private void gotoHelpRequestPage()
    {
        if(getActivity() instanceof QBU_Toolbar) {
            ((QBU_Toolbar)getActivity()).showFeedbackFragment(5);
            updateActionBarTitle(R.string.qbu_helpdesk, true);
        }
    }

    private String getqnaplink() {
        // The query parameter comes from QCL_HelperUtil.getLanguageString(true), so the page opens
        // in the current language.
        return  "https://www.vendor.example/about?lang=" + QCL_HelperUtil.getLanguageString(true);
    }

    @Override
    protected int getIdFragmentContentLayout()
    {
        return R.layout.qbu_activity_about;
    }

    /**
     * Returns false, leaving the screen unusable, when the content view, the item list or the
     * WebView is missing, or when filling in the header throws.
     */
    @Override
    protected boolean init(ViewGroup fragmentContentView)
    {
        if(fragmentContentView == null)
            return false;
        rootView = fragmentContentView;
        mllAboutItem = (LinearLayout) fragmentContentView.findViewById(R.id.qbu_ll_aboutItem);
        if(mllAboutItem == null)
            return false;

        mWebview = (WebView) fragmentContentView.findViewById(R.id.qbu_webview);
        if(mWebview == null)
            return false;

        mWebview.setVerticalScrollBarEnabled(true);
        mWebview.setHorizontalScrollBarEnabled(true);

        int iIDarray[] = {R.id.qbu_IDTV_SOFTWARE_UPDATE, R.id.qbu_IDTV_DETAILED_FUNCTION_TEACHING, R.id.qbu_IDTV_INTRODUCTION,
                        R.id.qbu_IDTV_RESET_SHOWCASE, R.id.qbu_IDTV_ABOUT_QNAP, R.id.qbu_IDTV_LICENSE,
                        R.id.qbu_IDTV_TERMS_OF_USE, R.id.qbu_IDTV_PRIVACY_POLICY, R.id.qbu_IDTV_REQUIREMENT,
                        R.id.qbu_IDTV_DISCLAIMER, R.id.qbu_IDTV_FEEDBACK, R.id.qbu_IDTV_CONTACTSUPPORT,
                        R.id.qbu_IDTV_HELPREQUEST, R.id.qbu_IDTV_DEVICE_ICON_TEST, R.id.qbu_IDTV_APPFAQ};

        // Only ids found in the inflated layout get the listener, so a layout may leave out any of
        // these entries.
        for(int viewID : iIDarray)
        {
            View v = fragmentContentView.findViewById(viewID);
            if(v != null)
                v.setOnClickListener(this);
        }

        // These four entries are always visible; subclasses reveal the others through
        // setAboutItemsSupported after this runs.
        setAboutItemsSupported(new int[] {QBU_ABOUT_ITEM_INTRODUCTION, QBU_ABOUT_ITEM_ABOUT_QNAP, QBU_ABOUT_ITEM_REQUIREMENT, QBU_ABOUT_ITEM_DISCLAIMER});

        try {
            ((ImageView) fragmentContentView.findViewById(R.id.qbu_IDIV_Logo)).setImageResource(getLogoId());
            // The version text is the version label, then the colon string, then the installed
            // versionName read from PackageManager.
            TextView ver = (TextView) fragmentContentView.findViewById(R.id.qbu_IDTV_Version);
            PackageManager pkgManager = getActivity().getPackageManager();
            PackageInfo packinfo = pkgManager.getPackageInfo(getActivity().getPackageName(), 0);
            ver.setText(getString(R.string.qbu_version) + getString(R.string.qbu_colon) + packinfo.versionName);

            ((TextView) fragmentContentView.findViewById(R.id.qbu_IDTV_App_Name)).setText(String.valueOf(pkgManager.getApplicationLabel(pkgManager.getApplicationInfo(getActivity().getPackageName(), 0))));
            updateIcpUI();

            String appName = getLinkAppName();
            // An empty getLinkAppName result falls back to the app label, the same value shown in
            // the name line above.
            mAppNameForLink = TextUtils.isEmpty(appName) ? String.valueOf(pkgManager.getApplicationLabel(pkgManager.getApplicationInfo(getActivity().getPackageName(), 0))) : appName;

            TextView tvLogo = (TextView)fragmentContentView.findViewById(R.id.qbu_about_tv_logo);
            String logoURL ="http://www.vendor.example/" + QCL_HelperUtil.getLanguageString(true);
            tvLogo.setText(Html.fromHtml("<a href=\"" + logoURL + "\">" + "www.vendor.example" + "</a>", Html.FROM_HTML_MODE_LEGACY));
            // LinkMovementMethod makes the anchor built by Html.fromHtml respond to taps; without
            // it the text would only look like a link.
            tvLogo.setMovementMethod(LinkMovementMethod.getInstance());

            boolean isLogEnable = getActivity().getString(R.string.DEBUG_LOG).equals("true");
            String strLogfilter = getActivity().getString(R.string.DEBUG_LOG_FILTER);
            if (isLogEnable) {
                // The version line listens for taps only in debug-log builds, so the seven-tap
                // gesture cannot occur otherwise.
                ver.setOnClickListener(this);
                boolean isLogReorterEnabled = LogReporter.isLogReorterEnabled(getActivity().getApplicationContext(), strLogfilter);
                if (!isLogReorterEnabled)
                    nClickCounter = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugToast.show(getActivity().getApplication(), "Something error happens !", Toast.LENGTH_LONG);
            return false;
        }

        // The screen always starts in list mode, with the WebView hidden until an item opens a
        // page.
        mWebview.setVisibility(View.GONE);
        mllAboutItem.setVisibility(View.VISIBLE);

        return true;
    }

    @Override
    protected void deinit()
    {

    }

    @Override
    protected void doConfigurationChanged(Configuration config)
    {

    }

    @Override
    protected boolean hasFragmentOptionsMenu()
    {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu)
    {

    }

    @Override
    public boolean doOptionsItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public String getActionBarTitleString()
    {
        // mTitleStrId > 0 tells a real resource id from an unset value; with no activity attached,
        // or no valid id, null is returned.
        if(getActivity() != null)
        {
            if(mTitleStrId > 0)
                return getActivity().getString(mTitleStrId);
        }
        return null;
    }

    @Override
    public String getActionBarSubtitleString()
    {
        return "";
    }

    /**
     * The single title used for the feedback-type items, for the feedback and contact pages, and
     * after leaving the WebView.
     */
    private int getPageTitle()
    {
        return R.string.qbu_help_and_feedback;
    }

    @Override
    public boolean processBackPressed()
    {
        // Back is consumed only while a page is shown: the list returns, the title switches to
        // help and feedback and the back arrow is hidden; otherwise false lets the host handle
        // back.
        if(mWebview != null && mWebview.getVisibility() == View.VISIBLE)
        {
            mWebview.setVisibility(View.GONE);
            mllAboutItem.setVisibility(View.VISIBLE);

            updateActionBarTitle(getPageTitle(), false);
            return true;
        }
        return false;
    }

    /**
     * Subclass hooks: the logo drawable, the app name for links, the license page, the requirement
     * file name and the extra text appended to the disclaimer.
     */
    abstract protected int getLogoId();
    abstract protected String getLinkAppName();
    abstract protected void showLicensePage();
    abstract protected String getRequirementFileName();
    abstract protected String getDisclaimerAppendString();

    //Tutorial Section
    abstract protected Fragment getTutorialFragment();
    /**
     * A non-null tutorial fragment is preferred; this class is used only when getTutorialFragment
     * returns null.
     */
    abstract protected Class<?> getTutorialClass();

    //Software Update Section
    abstract protected Fragment getSoftwareUpdateFragment();
    /**
     * Used only when getSoftwareUpdateFragment returns null; if both are null, tapping software
     * update does nothing.
     */
    abstract protected Class<?> getSoftwareUpdateClass();

    /**
     *
     * @return it's http:// or file://
     */
    public String getFilePathPrefixUrl()
    {
        // Base prefix for files packed in the app assets folder.
        return "file:///android_asset/";
    }

    public String getFullPathWithCountryLanguage(String strFilePath)
    {
        String ret = "";
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // The localized name is built from the default locale; for example "help" in Japanese for
        // Japan becomes "help_ja_JP.html".
        String strTemp = strFilePath + "_" + language + "_" + country + ".html";

        try {
            // Only the root of the assets folder is searched, and a fallback name is returned
            // without checking that it exists.
            List<String> assetFiles = Arrays.asList(getResources().getAssets().list(""));
            //search default file
            if (assetFiles.contains(strTemp))
                ret = strTemp;
            else {
                // Example: Chinese for Hong Kong with no "help_zh_HK.html" falls back to
                // "help_zh_TW.html", while English for Britain falls back to "help_en_US.html".
                if (language.equals("zh") && !country.equals("CN") && !country.equals("TW")) {
                    //other Chinese regions use Traditional Chinese
                    ret = strFilePath + "_zh_TW.html";
                }
                else
                    ret = strFilePath + "_en_US.html";
            }
        } catch (IOException e) {
            e.printStackTrace();
            //do English
            ret = strFilePath + "_en_US.html";
        }

        return ret;
    }

    private void updateActionBarTitle(int newTitleStrId, boolean isDisplayBackButton)
    {
        // Stores the title before refreshing, because refreshActionBarTitle reads it back through
        // getActionBarTitleString.
        mTitleStrId = newTitleStrId;
        refreshActionBarTitle();
        setActionBarDisplayHomeAsUpEnabled(isDisplayBackButton);
    }

    private void updateIcpUI()
    {
        // The ICP line is hidden first and shown only when the language string equals "zh-cn" and
        // a number is available; it then becomes a tappable link handled by onClick.
        if(rootView != null) {
            TextView qbu_IDTV_ICP = (TextView) rootView.findViewById(R.id.qbu_IDTV_ICP);
            qbu_IDTV_ICP.setVisibility(View.GONE);
            if (QCL_HelperUtil.getLanguageString().equalsIgnoreCase("zh-cn")) {
                String icp = QCL_HelperUtil.getIcpNumber(getActivity());
                if (icp.isEmpty() == false) {
                    TextView qbu_IDTV_Version = (TextView) rootView.findViewById(R.id.qbu_IDTV_Version);
                    LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) qbu_IDTV_Version.getLayoutParams();
                    // Removes the version line's bottom margin so the ICP line sits directly under
                    // it.
                    marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, 0);

                    qbu_IDTV_ICP.setText(icp);
                    qbu_IDTV_ICP.setOnClickListener(this);
                    qbu_IDTV_ICP.setVisibility(View.VISIBLE);
                } else {
                    qbu_IDTV_ICP.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void showSoftwareUpdate()
    {
        // Preference order: a fragment inside a QBU_Toolbar host, then a fragment replacing this
        // one in its parent container, then an activity started from the subclass class.
        Fragment softwareUpdateFragment = getSoftwareUpdateFragment();
        if(softwareUpdateFragment != null) {    //Show software update UI fragment in the container fragment
            FragmentActivity activity = getActivity();
            if (activity instanceof QBU_Toolbar == true) {
                ((QBU_Toolbar)activity).replaceFragmentToMainContainer(softwareUpdateFragment, true);
                return;
            }
            FragmentManager mgr = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = mgr.beginTransaction();
            // Replaces whatever is in this fragment's parent container; the back stack entry lets
            // back return to the About screen, and the back arrow is turned on to match.
            transaction.replace(((ViewGroup) getFragmentView().getParent()).getId(), softwareUpdateFragment);
            transaction.addToBackStack(TAG_FRAGMENT_SOFTWARE_UPDATE);
            transaction.commit();
            setActionBarDisplayHomeAsUpEnabled(true);
            return;
        }
        else
        {   //Jump to software update UI activity by specific class
            try {
                Class<?> cls = getSoftwareUpdateClass();
                if(cls != null) {
                    startActivity(new Intent(getActivity(), cls));
                    return;
                }
            } catch (Exception e) {
                DebugToast.show(getActivity(), "Something error happens !", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }

    protected void showTutorial()
    {
        // Same routing as showSoftwareUpdate but for the tutorial, with its own back stack tag.
        Fragment tutorialFragment = getTutorialFragment();
        if(tutorialFragment != null) {    //Show tutorial UI fragment in the container fragment
            FragmentActivity activity = getActivity();
            if (activity instanceof QBU_Toolbar == true) {
                ((QBU_Toolbar)activity).replaceFragmentToMainContainer(tutorialFragment, true);
                return;
            }
            FragmentManager mgr = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = mgr.beginTransaction();
            transaction.replace(((ViewGroup) getFragmentView().getParent()).getId(), tutorialFragment);
            transaction.addToBackStack(TAG_FRAGMENT_TUTORIAL);
            transaction.commit();
            setActionBarDisplayHomeAsUpEnabled(true);
            return;
        }
        else
        {   //Jump to tutorial UI activity by specific class
            try {
                Class<?> cls = getTutorialClass();
                if(cls != null) {
                    startActivity(new Intent(getActivity(), cls));
                    return;
                }
            } catch (Exception e) {
                DebugToast.show(getActivity(), "Something error happens !", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }

    protected boolean showWebViewContent(String strFilePath, final String strAppend) {
        try {
            // Loading a blank page first clears the previous document before new settings and
            // content are applied.
            mWebview.loadUrl("about:blank");
            mWebview.setWebChromeClient(new WebChromeClient());
            // JavaScript must be on for the appended-text call set up below to run inside the
            // page.
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setDefaultTextEncodingName("utf-8");

            Configuration configuration = getResources().getConfiguration();
            // Night mode is read from the current configuration so the page follows the system
            // theme each time a page opens.
            mIsDarkMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            // Android 13 and later use algorithmic darkening; older versions use the force-dark
            // setting, and each is applied only when the installed WebView reports the feature.
            if(QCL_AndroidVersion.isTiramisuOrLatter())//Android 13 (tiramisu)
            {
                if(WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING))
                {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(mWebview.getSettings(), mIsDarkMode);
                }
            }
            else
            {
                if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                {
                    final int darkMode = mIsDarkMode ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF;
                    WebSettingsCompat.setForceDark(mWebview.getSettings(), darkMode);
                }
            }

            // The file is read as a raw resource, so only the base name matters;
            // "qbu_disclaimer.html" becomes the raw resource named qbu_disclaimer.
            String strData = loadFileFromAppFolder(getActivity(), strFilePath, true);
            mWebview.loadDataWithBaseURL(null, strData, "text/html; charset=UTF-8", "utf-8", null);
            if (strAppend != null && strAppend.length() > 0) {
                // After each page load finishes, the client calls the page's AppendLicense
                // function with the text wrapped in single quotes, so the bundled HTML must define
                // that function.
                mWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        mWebview.loadUrl("javascript:AppendLicense('" + strAppend + "')");
                    }
                });
            }
            // The list is swapped for the page only after loading starts; on an exception the
            // method returns false and the list stays visible.
            mllAboutItem.setVisibility(View.GONE);
            mWebview.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds an HTML fragment: the English license template formatted with the current-locale
     * string descID, then a bulleted list in which each item is a map key joined directly to its
     * value.
     */
    protected String initLicenseString(int descID, Map<String, String> map)
    {
        Configuration conf = new Configuration(getResources().getConfiguration());
        // This changes the locale on a copy of the Configuration, so only the separate Resources
        // built from it use English.
        conf.setLocale(new Locale("en"));
        Resources res = getActivity().createConfigurationContext(conf).getResources();
        String strContent = res.getString(R.string.license_content);
        String strRet = "";
        String strParameter = "" + getString(descID);
        strRet = "<br>" + String.format(strContent, strParameter) + "<br>";
        // A null or empty map returns null rather than the header alone.
        if (map == null || map.entrySet().isEmpty()) {
            return null;
        }

        strRet += "<ul type=\"disc\">";
        Iterator iter = map.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            strRet += "<li>" + (String) entry.getKey() + (String) entry.getValue() + "</li>";
        }

        strRet += "</ul>";
        return strRet;
    }

    /**
     * Reads a whole file into a String, either as a raw resource named by the part of filename
     * before its first dot or as an asset path; lookup and read errors are logged and return null.
     */
    public static String loadFileFromAppFolder(Context context, String filename, boolean isRaw) throws IOException {
        try {
            InputStream stream = null;
            if(isRaw)
            {
                String[] arr = filename.split("\\.");
                String fileName = arr[0];
                int resID = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
                stream = context.getResources().openRawResource(resID);
            }
            else
                stream = context.getResources().getAssets().open(filename);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(buffer);
            baos.close();
            stream.close();
            String strData = baos.toString();
            // When QCL_RegionUtil reports China, every occurrence of the text "8080" in non-empty
            // content is replaced with "5000" before it is returned.
            if(strData != null && !strData.isEmpty() && QCL_RegionUtil.isInChina(context))
                return strData.replace("8080", "5000");
            return strData;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
