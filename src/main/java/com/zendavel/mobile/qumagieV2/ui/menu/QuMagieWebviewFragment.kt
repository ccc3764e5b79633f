/*
 * Shows a bundled HTML page, either a requirements page or a disclaimer, in a WebView and puts the
 * matching title in the toolbar. onCreateView inflates the layout and finds the WebView;
 * onViewCreated reads dark mode, picks the file and title from the "page" argument, then loads the
 * page; onResume sets the toolbar title chosen earlier. The file and title must be picked before
 * loading, so initWebviewData runs before loadWebView.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.lanmetro.base.ui.activity.about.QBU_AboutFragment
import com.lanmetro.common.library.util.QCL_ScreenUtil

class QuMagieWebviewFragment() : BaseFragment() {
    var mView: View? = null
    var strAppend: String? = ""
    lateinit var mWebview: WebView
    var strContentFile: String? = ""
    val requirementFileName = "requirement.html"
    val disclaimerFileName = "qbu_disclaimer.html"
    var mIsDarkMode = false
    var titleStrId = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.qumagie_web_view, container, false)
        mWebview = mView?.findViewById<WebView>(R.id.qumagie_webview)!!
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIsDarkMode = QCL_ScreenUtil.isDarkMode(requireContext())
        initWebviewData()
        loadWebView()
    }

    override fun onResume() {
        super.onResume()
        (mContext as QuMagieMainActivity).setToolbarTitle(titleStrId)
    }

    fun initWebviewData() {
        var position = 1
        val args = getArguments()
        if (args != null) {
            // getInt returns 0 for a missing key, so a bundle without "page" gives 0, which
            // matches neither branch and leaves the file name empty and the title id at 0.
            position = args.getInt("page")
        }
        when (position) {
            1 -> {
                strContentFile = requirementFileName
                titleStrId = R.string.str_requirement
            }
            2 -> {
                strContentFile = disclaimerFileName
                titleStrId = com.zendavel.media.R.string.qbu_disclaimer
            }
        }
    }

    private fun loadWebView() {
        mWebview.loadUrl("about:blank")
        mWebview.webChromeClient = WebChromeClient()
        mWebview.getSettings().javaScriptEnabled = true
        mWebview.getSettings().defaultTextEncodingName = "utf-8"
        // Force-dark is set only where the WebView supports it, and in either case it follows the
        // system dark mode read in onViewCreated.
        if (mIsDarkMode) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    mWebview.getSettings(),
                    WebSettingsCompat.FORCE_DARK_ON
                )
            }
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                mWebview.getSettings(),
                WebSettingsCompat.FORCE_DARK_OFF
            )
        }
        // The client is installed whenever strAppend is non-null; after each page finishes loading
        // it calls the page's AppendLicense function with strAppend quoted as a string.
        strAppend?.let {
            mWebview.webViewClient = object : WebViewClient() {
                // Appends the license text once the page has loaded
                override fun onPageFinished(view: WebView, url: String) {
                    mWebview.loadUrl("javascript:AppendLicense('" + strAppend + "')")
                }
            }
        }
        // Reads the chosen file through QBU_AboutFragment.loadFileFromAppFolder and loads it as
        // UTF-8 HTML with no base URL.
        mWebview.loadDataWithBaseURL(
            null,
            QBU_AboutFragment.loadFileFromAppFolder(activity, strContentFile, true),
            "text/html; charset=UTF-8",
            "utf-8",
            null
        )
        mWebview.setVisibility(View.VISIBLE)
    }
}
