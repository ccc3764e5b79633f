/*
 * Builds an About screen whose rows are shown only when their item constant is returned by
 * getAboutDisplayItemIds, and routes each row click to a browser intent, a fragment swap, an
 * activity start or an in-place WebView. Subclasses supply the update and tutorial fragments or
 * activity classes, the license page, the requirement file name and the disclaimer append string
 * through the abstract hooks. The nested AboutModel keeps the page title, the WebView source file,
 * the append string and the visibility LiveData, so an open WebView page is loaded again after the
 * view is recreated. A back press first closes the WebView and restores the default title. Seven
 * clicks on the version row turn on debug logging when the DEBUG_LOG resource is "true".
 */
package com.lanmetro.base.uiv2.fragment.about;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.activity.QBU_BaseActivity;
import com.lanmetro.base.uiv2.databinding.QbuAboutBinding;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_UrlHelper;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;
import com.lanmetro.debugtools.LogReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public abstract class QBU_AboutFragment extends QBU_BaseFragment implements View.OnClickListener {
    /**
     * These constants only pick which rows setAboutItemsSupported makes visible; click handling in
     * onClick switches on layout view ids instead, so the two sets of numbers are never compared
     * with each other.
     */
    public static final int QBU_ABOUT_ITEM_SOFTWARE_UPDATE = -1000;
    public static final int QBU_ABOUT_ITEM_APP_VERSION = -1014;
    public static final int QBU_ABOUT_ITEM_INTRODUCTION = -1003;
    public static final int QBU_ABOUT_ITEM_ABOUT_QNAP = -1004;
    public static final int QBU_ABOUT_ITEM_REQUIREMENT = -1005;
    public static final int QBU_ABOUT_ITEM_DISCLAIMER = -1006;
    public static final int QBU_ABOUT_ITEM_DETAILED_FUNCTION_TEACHING = -1007;
    public static final int QBU_ABOUT_ITEM_DEVICE_ICON_TEST = -1009;
    public static final int QBU_ABOUT_ITEM_LICENSE = -1010;
    public static final int QBU_ABOUT_ITEM_TERMS_OF_USE = -1011;
    public static final int QBU_ABOUT_ITEM_PRIVACY_POLICY = -1012;
    public static final int QBU_ABOUT_ITEM_HELP_REQUEST = -1013;

    //lucky click 7 time
    protected static int nClickCounter = 0;

    /**
     * Created in doCreateView, so every method that reads it must run after the view has been
     * inflated.
     */
    private AboutModel vm;
    private QbuAboutBinding mBinding = null;

    /**
     * Assigned in doOnViewCreated and null before that, which is why doOnBackPress checks it.
     */
    private WebView mWebView = null;

    /**
     * Last title resource requested; refreshActionBarTitle copies it into vm.pageTitle so the
     * title survives recreation.
     */
    private int mTitleStrId = R.string.qbu_about;


    @Override
    public boolean doOnBackPress() {

        // A visible WebView means the requirement or disclaimer page is open, so the back press is
        // used to close it and true is returned so the host does not pop this fragment.
        if(mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            // case of web view
            // disable web view
            // restore default title
            vm.setWebViewVisibility(false);
            // Blanks the page that was shown so the next open starts from an empty document.
            mWebView.loadUrl("about:blank");

            updateActionBarTitle(this.getDefaultPageTitle(), false);

            return true;
        }


        // False lets the caller run its normal back handling.
        return false;
    }


    /**
     * Default row set; subclasses override to add or drop rows, and any row not returned keeps the
     * visibility the layout gives it.
     */
    protected int[] getAboutDisplayItemIds(){
        return new int[]{QBU_ABOUT_ITEM_APP_VERSION, QBU_ABOUT_ITEM_INTRODUCTION, QBU_ABOUT_ITEM_REQUIREMENT, QBU_ABOUT_ITEM_DISCLAIMER};
    }

    /**
     * Called with 3 from the help-request click; returning true means the subclass handled the
     * request and gotoHelpRequestPage is skipped.
     */
    protected boolean useCustomerPortal(int serviceID) {
        return false;
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = QbuAboutBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the same AboutModel comes back after a configuration change
        // and still holds the WebView state.
        vm = new ViewModelProvider(this).get(AboutModel.class);
        mBinding.setVm(vm);
        // Binding to the view lifecycle lets the LiveData visibility fields update the layout
        // while the view exists and stop when it is destroyed.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        this.updateActionBarTitle(this.getPageTitle(), false);

        if (mBinding != null) {
            mWebView = mBinding.qbuWebview;

            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.setHorizontalScrollBarEnabled(true);

            // The listener is attached to each id the layout contains; ids it lacks are skipped by
            // the null check below.
            int[] itemIds =
                    {
                            R.id.qbu_IDTV_Version,
                            R.id.qbu_IDTV_SOFTWARE_UPDATE,
                            R.id.qbu_IDTV_DETAILED_FUNCTION_TEACHING,
                            R.id.qbu_IDTV_INTRODUCTION,
                            R.id.qbu_IDTV_ABOUT_QNAP,
                            R.id.qbu_IDTV_LICENSE,
                            R.id.qbu_IDTV_TERMS_OF_USE,
                            R.id.qbu_IDTV_PRIVACY_POLICY,
                            R.id.qbu_IDTV_REQUIREMENT,
                            R.id.qbu_IDTV_DISCLAIMER,
                            R.id.qbu_IDTV_HELPREQUEST,
                            R.id.qbu_IDTV_DEVICE_ICON_TEST,
                            R.id.qbu_tv_icp_text
                    };

            for (int id : itemIds) {
                View item = view.findViewById(id);
                if (item != null) {
                    item.setOnClickListener(this);
                }
            }

            // Rows become visible only through this call.
            int[] arrayItemId = getAboutDisplayItemIds();
            setAboutItemsSupported(arrayItemId);

            //Check and catch lucky click 7 times on the item "App Version"
            try {
                // The resource must equal the literal "true"; any other value leaves the
                // seven-click shortcut off.
                boolean enableDebugLog = getString(R.string.DEBUG_LOG).equals("true");
                String debugLogFilter = getString(R.string.DEBUG_LOG_FILTER);
                if (enableDebugLog) {
                    // Also attaches this listener to the version row's inner root view.
                    mBinding.qbuIDTVVersion.qbu2lineItemRoot.setOnClickListener(this);
                    if (!LogReporter.isLogReorterEnabled(getActivity().getApplicationContext(), debugLogFilter)) {
                        // When logging is not yet enabled a fresh count starts; if it is already
                        // enabled the counter keeps its value.
                        nClickCounter = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugToast.show(getActivity(), "Something error happens !", Toast.LENGTH_LONG);
            }

            // After recreation, such as a rotation, the ViewModel still says the WebView was
            // showing, so the stored file and append string are loaded into the new WebView.
            if (Boolean.TRUE.equals(vm.webViewVisibility.getValue())) {
                showWebViewContent(vm.webViewContentFile, vm.webViewAppendStr);
            }

            // check support icp number
            Configuration configuration = getResources().getConfiguration();
            // Android 7.0~ 使用 LocaleList 取代 locale
            LocaleList localeList = configuration.getLocales();
            // Only the first locale in the list is checked.
            if (localeList.size() > 0) {
                Locale locale = localeList.get(0);
                // Both country and language must match: zh_CN sets the ICP text, zh_TW fails the
                // country check and en_CN fails the language check, leaving icpString at its empty
                // initial value.
                if (locale.getCountry().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getCountry()) && locale.getLanguage().equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                    // zh cn
                    String str = QCL_HelperUtil.getIcpNumber(getActivity());
                    vm.icpString.setValue(str);
                }
            }

        }

    }


    @Override
    protected void doOnViewDestroyed() {
    }

    @Override
    public void onClick(View view) {
        try {
            // Exceptions from any branch, including startActivity finding no handler for an
            // intent, are caught at the end and shown as a debug toast.
            int id = view.getId();
            if (id == R.id.qbu_IDTV_SOFTWARE_UPDATE) {
                showSoftwareUpdate();
            } else if (id == R.id.qbu_IDTV_DETAILED_FUNCTION_TEACHING) {  // Detailed Functional Teaching
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getTeachLink()));
                startActivity(intent);
            } else if (id == R.id.qbu_IDTV_INTRODUCTION) {
                showTutorial();
            } else if (id == R.id.qbu_IDTV_ABOUT_QNAP) {//About Qnap
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getQnapLink()));
                startActivity(intent);
            } else if (id == R.id.qbu_IDTV_LICENSE) { // Opensource Notification
                showLicensePage();
            } else if (id == R.id.qbu_IDTV_TERMS_OF_USE) {
                String eula = QCL_NewPrivacyUtil.getEULAlink();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(eula));
                startActivity(intent);
            } else if (id == R.id.qbu_IDTV_PRIVACY_POLICY) {
                String privacy_policy = QCL_NewPrivacyUtil.getPrivacylink();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy));
                startActivity(intent);
            } else if (id == R.id.qbu_IDTV_Version) { //Lucky click 7 time
                boolean enableDebugLog = getString(R.string.DEBUG_LOG).equals("true");
                boolean debug_log_start_logger = getString(R.string.DEBUG_STARTLOGAUTOMATICALLY).equals("true");
                String debugLogFilter = getString(R.string.DEBUG_LOG_FILTER);
                // The && short-circuits, so the counter only moves while debug logging is allowed;
                // clicks one to six raise it to 6 with no effect, the seventh triggers, and an
                // eighth makes it 8 so nothing fires again until it is reset.
                if (enableDebugLog && ++nClickCounter == 7) {
                    boolean bShowToast = false;
                    // One branch starts the logger automatically, the other opens the log report
                    // UI and sets a preference flag.
                    if (debug_log_start_logger) // use logger
                    {
                        // Read before the logger is switched on, so the toast only appears when
                        // logging was previously off.
                        bShowToast = !LogReporter.getLogReorterEnabled(view.getContext());
                        DebugLog.setEnable(true);
                        LogReporter.setLogReorter(view.getContext(), true, debugLogFilter);
                    } else // use edit
                    {
                        DebugLog.setEnable(true);
                        LogReporter.showLogReportUI(view.getContext());
                        // Enable editor for user: or for Debug Mode fragment.
                        SharedPreferences sp = requireActivity().getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE);
                        // The flag is read before it is written, so only the first activation
                        // shows the toast.
                        bShowToast = !sp.getBoolean("diagnostic_log_enable_internal_debug_mode",false);
                        sp.edit().putBoolean("diagnostic_log_enable_internal_debug_mode",true).apply();
                    }

                    // After the toast, the subclass's developer fragment, if it supplies one,
                    // replaces this fragment in the host.
                    if (bShowToast) {
                        Toast.makeText(view.getContext(), getString(R.string.qbu_enter_debug_mode), Toast.LENGTH_LONG).show();
                        if (getDevelopeFragment() != null)
                            this.findManageFragmentHost().replaceFragmentToHost(getDevelopeFragment());
                    }
                }

            } else if (id == R.id.qbu_IDTV_HELPREQUEST) { //Help Request
                if (!useCustomerPortal(3))
                    gotoHelpRequestPage();
            } else if (id == R.id.qbu_IDTV_DEVICE_ICON_TEST) {
                this.findManageFragmentHost().replaceFragmentToHost(new QBU_DeviceIconTestFragment());
            } else if (id == R.id.qbu_tv_icp_text) { //ICP license
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QCL_UrlHelper.getIcpLink()));
                startActivity(intent);
            } else if (id == R.id.qbu_IDTV_REQUIREMENT) {
                // Stored in the ViewModel so doOnViewCreated can reopen the same page; an empty
                // append string means no JavaScript call after loading.
                vm.webViewContentFile = getRequirementFileName();
                vm.webViewAppendStr = "";
                showWebViewContent(vm.webViewContentFile, vm.webViewAppendStr);
                // Back press later restores the default title through doOnBackPress.
                updateActionBarTitle(R.string.qbu_requirement, true);
            } else if (id == R.id.qbu_IDTV_DISCLAIMER) {

                    // qbu_disclaimer
                    vm.webViewContentFile = "qbu_disclaimer.html";
                    vm.webViewAppendStr = getDisclaimerAppendString();
                    showWebViewContent(vm.webViewContentFile, vm.webViewAppendStr);
                    updateActionBarTitle(R.string.qbu_disclaimer, true);

            }


        } catch (Exception e) {
            e.printStackTrace();
            DebugToast.show(getActivity(), "Something error happens !", Toast.LENGTH_LONG);
        }

    }

    /**
     * Applies each id in order; ids with no matching case do nothing.
     */
    public void setAboutItemsSupported(int[] items) {
        for (int resId : items) {
            setAboutItemsSupported(resId);
        }
    }


    private void setAboutItemsSupported(int itemId) {
        View showView = null;
        // An exception, such as the package not being found, is printed and the row stays hidden
        // when it is thrown before showView is set.
        try {
            switch (itemId) {
                case QBU_ABOUT_ITEM_SOFTWARE_UPDATE:
                    mBinding.qbuIDTVSOFTWAREUPDATE.tvTitle.setText(getString(R.string.qbu_software_version_check_and_update_log));
                    showView = mBinding.qbuIDTVSOFTWAREUPDATE.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_APP_VERSION:
                    mBinding.qbuIDTVVersion.tvTitle.setText(getString(R.string.qbu_version));

                    if (this.getActivity() != null) {

                        // Shows the installed versionName as the subtitle; skipped when the
                        // fragment has no activity.
                        PackageInfo packageInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
                        mBinding.qbuIDTVVersion.tvSubtitle.setText(packageInfo.versionName);
                    }
                    showView = mBinding.qbuIDTVVersion.qbu2lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_INTRODUCTION:
                    mBinding.qbuIDTVINTRODUCTION.tvTitle.setText(getString(R.string.qbu_introduction));
                    showView = mBinding.qbuIDTVINTRODUCTION.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_ABOUT_QNAP:
                    mBinding.qbuIDTVABOUTQNAP.tvTitle.setText(getString(R.string.qbu_about_qnap));
                    showView = mBinding.qbuIDTVABOUTQNAP.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_REQUIREMENT:
                    mBinding.qbuIDTVREQUIREMENT.tvTitle.setText(getString(R.string.qbu_requirement));
                    showView = mBinding.qbuIDTVREQUIREMENT.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_DISCLAIMER:
                    mBinding.qbuIDTVDISCLAIMER.tvTitle.setText(getString(R.string.qbu_disclaimer));
                    showView = mBinding.qbuIDTVDISCLAIMER.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_DETAILED_FUNCTION_TEACHING:
                    mBinding.qbuIDTVDETAILEDFUNCTIONTEACHING.tvTitle.setText(getString(R.string.qbu_tutorials));
                    showView = mBinding.qbuIDTVDETAILEDFUNCTIONTEACHING.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_DEVICE_ICON_TEST:
                    mBinding.qbuIDTVDEVICEICONTEST.tvTitle.setText("DeviceIconDebugTest");
                    showView = mBinding.qbuIDTVDEVICEICONTEST.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_LICENSE:
                    mBinding.qbuIDTVLICENSE.tvTitle.setText(getString(R.string.qbu_about_license_page));
                    showView = mBinding.qbuIDTVLICENSE.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_TERMS_OF_USE:
                    mBinding.qbuIDTVTERMSOFUSE.tvTitle.setText(getString(R.string.qbu_end_user_license_agreement));
                    showView = mBinding.qbuIDTVTERMSOFUSE.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_PRIVACY_POLICY:
                    mBinding.qbuIDTVPRIVACYPOLICY.tvTitle.setText(getString(R.string.qbu_privacy_policy));
                    showView = mBinding.qbuIDTVPRIVACYPOLICY.qbu1lineItemRoot;
                    break;

                case QBU_ABOUT_ITEM_HELP_REQUEST:
                    mBinding.qbuIDTVHELPREQUEST.tvTitle.setText(getString(R.string.qbu_help_and_feedback));
                    showView = mBinding.qbuIDTVHELPREQUEST.qbu1lineItemRoot;
                    // This case also reapplies the title stored in the ViewModel and asks the
                    // activity to rebuild its options menu.
                    mTitleStrId = this.getPageTitle();
                    this.refreshActionBarTitle();
                    if(this.getActivity() != null)
                        this.getActivity().invalidateOptionsMenu();

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A row is shown only when its case matched and no exception came before the assignment.
        if (showView != null)
            showView.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the help-desk title, and only when hosted by QBU_BaseActivity; otherwise it
     * returns without change.
     */
    private void gotoHelpRequestPage() {
        if (!(this.getActivity() instanceof QBU_BaseActivity))
            return;

        updateActionBarTitle(R.string.qbu_helpdesk, true);
    }

    /**
     * Appends the language code from QCL_HelperUtil.getLanguageString(true) as the lang query
     * parameter.
     */
    private String getQnapLink() {
        String lng = QCL_HelperUtil.getLanguageString(true);
        return "https://www.zendavel.com/about?lang=" + lng;
    }

    /**
     * Matches the app's package name case-insensitively against a fixed table, where several
     * package names can share one cid, and builds a tutorial link from the language prefix plus
     * that cid.
     */
    private String getTeachLink() {
        String url = "";
        String packageName = QCL_HelperUtil.getVlinkAppPackageName(requireContext());
        String cid = "";
        String prefix = "https://www.zendavel.com/" + QCL_HelperUtil.getLanguageString() + "/tutorial/con_show.php?op=showone&cid=";
        if (packageName.equalsIgnoreCase("com.zendavel.qfile")
                || packageName.equalsIgnoreCase("com.zendavel.qfilehd")
                || packageName.equalsIgnoreCase("com.fujitsu.nasexplorer")
                || packageName.equalsIgnoreCase("com.mynasapp.genericqfile")) {
            cid = "17";
        } else if (packageName.equalsIgnoreCase("com.zendavel.qmusic")) {
            cid = "174";
        } else if (packageName.equalsIgnoreCase("com.zendavel.qphoto")
                || packageName.equalsIgnoreCase("com.zendavel.qphotohd")) {
            cid = "175";
        } else if (packageName.equalsIgnoreCase("com.zendavel.qsync")
                || packageName.equalsIgnoreCase("com.zendavel.qsyncpro")) {
            cid = "388";
        } else if (packageName.equalsIgnoreCase("com.zendavel.qmail")) {
            cid = "288";
        } else if (packageName.equalsIgnoreCase("com.zendavel.qvideo")) {
            cid = "135";
        } else if (packageName.equalsIgnoreCase("com.zendavel.com.qgetpro")) {
            cid = "170";
        } else if (packageName.equalsIgnoreCase("com.zendavel.qmanager")) {
            cid = "177";
        }

        // An unmatched package leaves cid empty, which selects the language-specific how-to page
        // instead.
        if (!cid.isEmpty()) {
            url = prefix + cid;
        } else {
            String lng = QCL_HelperUtil.getLanguageString();
            url = "https://www.zendavel.com/" + lng + "/how-to";
        }
        return url;
    }


    /**
     * pageTitle, webViewContentFile and webViewAppendStr are plain fields, so changing them does
     * not notify the layout; only the three LiveData fields do.
     */
    public static class AboutModel extends ViewModel {
        public int pageTitle;
        public String webViewContentFile;
        public String webViewAppendStr;
        public MutableLiveData<Boolean> webViewVisibility;
        public MutableLiveData<Boolean> mainViewVisibility;
        public MutableLiveData<String> icpString;


        public AboutModel() {
            // Starts with the same title that getDefaultPageTitle returns.
            pageTitle = R.string.qbu_information;
            webViewVisibility = new MutableLiveData<>(false);
            mainViewVisibility = new MutableLiveData<>(true);
            icpString = new MutableLiveData<>("");
        }

        /**
         * Keeps the two visibility values opposite, so exactly one of the WebView and the main
         * list is shown.
         */
        public void setWebViewVisibility(Boolean visible) {
            this.webViewVisibility.setValue(visible);
            this.mainViewVisibility.setValue(!visible);
        }
    }

    /**
     * Returns the title kept in the ViewModel, which is still set after recreation.
     */
    private int getPageTitle() {
        return vm.pageTitle;
    }

    private int getDefaultPageTitle() {
        return R.string.qbu_information;
    }



    /**
     *  Abstract funcs, need to be implemented in derived class.
     */

    @Override
    protected QBU_BaseFragment.Config.Builder createConfig(QBU_BaseFragment.Config.Builder builder) {
        // Returns the builder unchanged, adding no configuration.
        return builder;
    }

    /**
     * When this returns null, showSoftwareUpdate falls back to starting getSoftwareUpdateClass as
     * an activity.
     */
    protected abstract Fragment getSoftwareUpdateFragment();

    /**
     * When this returns null, showTutorial falls back to starting getTutorialClass as an activity.
     */
    protected abstract Fragment getTutorialFragment();

    protected abstract Fragment getDevelopeFragment();

    protected abstract void showLicensePage();

    protected abstract String getDisclaimerAppendString();

    protected abstract String getRequirementFileName();

    protected abstract Class<?> getSoftwareUpdateClass();

    protected abstract Class<?> getTutorialClass();


    /**
     * Base URL for files under the app's assets folder.
     */
    public String getFilePathPrefixUrl() {
        return "file:///android_asset/";
    }

    /**
     * With base "help": locale fr_FR returns "help_fr_FR.html" if that file is in the asset root;
     * zh_HK returns "help_zh_TW.html" without checking it exists; any other miss returns
     * "help_en_US.html".
     */
    public String getFullPathWithCountryLanguage(String strBase) {
        String strLang = Locale.getDefault().getLanguage();
        String strCountry = Locale.getDefault().getCountry();
        String strFullPath = strBase + "_" + strLang + "_" + strCountry + ".html";

        try {
            // list("") lists only the top level of the assets folder, so files in subfolders are
            // never matched.
            if (Arrays.asList(this.getResources().getAssets().list("")).contains(strFullPath)) {
                return strFullPath;
            }
            //Chinese regions other than China and Taiwan fall back to Chinese (Taiwan)
            if (strLang.equals("zh") && !strCountry.equals("CN") && !strCountry.equals("TW")) {
                return strBase + "_zh_TW.html";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strBase + "_en_US.html";
    }

    /**
     * Stores the id and refreshes the toolbar.
     */
    private void updateActionBarTitle(int id, boolean saveToHistory) {
        mTitleStrId = id;
        refreshActionBarTitle();
    }

    private void refreshActionBarTitle() {
        // Non-positive ids are ignored, leaving the current title.
        if (mTitleStrId <= 0)
            return;

        // Mirrored into the ViewModel so getPageTitle can restore it after recreation.
        vm.pageTitle = mTitleStrId;
        this.findToolbarOwner().setTitle(getString(vm.pageTitle));
    }


    //
    // feature function
    //
    protected void showSoftwareUpdate() {
        // A supplied fragment is used only when the host is QBU_BaseActivity; otherwise nothing
        // opens, and the activity class is tried only when no fragment is supplied.
        Fragment fragment = getSoftwareUpdateFragment();
        if (fragment != null) {
            if (this.getActivity() instanceof QBU_BaseActivity)
                this.findManageFragmentHost().replaceFragmentToHost(fragment);
        } else {
            try {
                Class<?> activityClass = getSoftwareUpdateClass();
                if (activityClass != null) {
                    Intent intent = new Intent(this.getActivity(), activityClass);
                    startActivity(intent);
                }
            } catch (Exception e) {
                DebugToast.show(this.getActivity(), "Something error happens !", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }

    /**
     * Same order as showSoftwareUpdate: the fragment first, then the activity class.
     */
    protected void showTutorial() {
        Fragment fragment = getTutorialFragment();
        if (fragment != null) {
            if (this.getActivity() instanceof QBU_BaseActivity)
                this.findManageFragmentHost().replaceFragmentToHost(fragment);
        } else {
            try {
                Class<?> activityClass = getTutorialClass();
                if (activityClass != null) {
                    Intent intent = new Intent(this.getActivity(), activityClass);
                    startActivity(intent);
                }
            } catch (Exception e) {
                DebugToast.show(this.getActivity(), "Something error happens !", Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when every step ran without an exception; on failure the visibility flags
     * are left as they were.
     */
    protected boolean showWebViewContent(String strFile, String strAppend) {
        boolean bResult = false;

        try {
            // Blanks any previous page before new content is loaded.
            mWebView.loadUrl("about:blank");
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");

            // bRaw is true, so the file is looked up in the raw resources by the name before the
            // first dot.
            String content = loadFileFromAppFolder(getActivity(), strFile, true);
            mWebView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "utf-8", null);
            // When an append string is given, each finished page load calls the page's
            // AppendLicense JavaScript function with the string in single quotes, which needs
            // JavaScript enabled above and the page to define that function.
            if (strAppend != null && strAppend.length() > 0)
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        mWebView.loadUrl("javascript:AppendLicense('" + strAppend + "')");
                    }
                });
            // The visibility switch comes after the load call, so the list is hidden only once
            // loading has started without error.
            vm.setWebViewVisibility(true);
            bResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bResult;
    }

    /**
     * Formats the English license_content template with the localized title, then lists each map
     * entry as key followed by value; for example a map with "k" to "v" yields "<br>text<br><ul
     * type="disc"><li>kv</li></ul>", while a null or empty map returns null.
     */
    protected String initLicenseString(int nTitleStrId, Map<String, String> dataMap) {
        String strAppend = "";

        Configuration conf = new Configuration(getResources().getConfiguration());
        // This changes a copy of the Configuration, so the fragment's resources keep their
        // locale. The English locale is applied only through the separate Resources built below.
        conf.setLocale(new Locale("en")); // English resource
        // A separate English context supplies only the template; the title argument still comes
        // from the fragment's own locale via getString.
        Resources res = requireActivity().createConfigurationContext(conf).getResources();

        String strLicneseContent = res.getString(R.string.license_content);
        strLicneseContent = String.format(strLicneseContent, getString(nTitleStrId));

        strAppend = strAppend + "<br>" + strLicneseContent + "<br>";
        if (dataMap == null || dataMap.entrySet().isEmpty()) {
            strAppend = null;
        } else {
            strAppend = strAppend + "<ul type=\"disc\">";
            // Items appear in the map's iteration order.
            for (Map.Entry<String, String> entry : dataMap.entrySet())
                strAppend = strAppend + "<li>" + entry.getKey() + entry.getValue() + "</li>";
            strAppend = strAppend + "</ul>";
        }

        return strAppend;
    }


    /**
     * bRaw picks a raw resource named by the text before the first dot, so "qbu_disclaimer.html"
     * becomes raw id "qbu_disclaimer"; otherwise the name is opened as an asset path. Returns null
     * when the resource is missing or reading fails.
     */
    public static String loadFileFromAppFolder(Context ctx, String FileName, boolean bRaw) throws IOException {
        String Content = null;
        try {
            InputStream raw = null;
            if (bRaw) {

                String[] fileName = FileName.split("\\.");
                // getIdentifier returns 0 for an unknown name, and openRawResource then throws
                // NotFoundException, caught below so null is returned.
                int id = ctx.getResources().getIdentifier(fileName[0], "raw", ctx.getPackageName());
                raw = ctx.getResources().openRawResource(id);

            } else {
                raw = ctx.getResources().getAssets().open(FileName);
            }
            byte[] b = new byte[raw.available()];
            raw.read(b);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(b);
            bos.close();

            raw.close();
            raw = null;

            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            Content = bos.toString();

            // When the region check reports China, every occurrence of "8080" in the text is
            // replaced with "5000".
            if (!Content.isEmpty() && QCL_RegionUtil.isInChina(ctx)) {
                Content = Content.replace("8080", "5000");
            }

        } catch (Resources.NotFoundException | IOException e1) {
            e1.printStackTrace();
            Content = null;
        }
        return Content;
    }

}
