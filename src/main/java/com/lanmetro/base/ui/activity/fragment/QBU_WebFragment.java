/*
 * Fragment that shows a bundled HTML page in a WebView. init finds the WebView and records whether
 * dark mode is on. Each onResume reloads the page named by getFileName: it is read from raw
 * resources, has its port text rewritten in the China region, and is base64-encoded and loaded as
 * data. When getAppendString is non-null, a page-finished callback passes that text to the page's
 * AppendLicense JavaScript function.
 */
package com.lanmetro.base.ui.activity.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.lanmetro.base.ui.R;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class QBU_WebFragment extends QBU_BaseFragment {
    private WebView mWebView = null;
    /**
     * Captured in init and read by showWebViewContent to choose the force-dark setting.
     */
    private boolean mIsDarkMode = false;

    protected abstract String getFileName();

    protected abstract String getAppendString();


    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_activitiy_web;
    }

    @Override
    protected boolean init(ViewGroup layoutRoot) {
        mIsDarkMode  = QCL_ScreenUtil.checkIsDarkMode(requireContext());
        mWebView = (WebView) layoutRoot.findViewById(R.id.qbu_webview);
        // Returning false reports to the caller that the layout has no web view, and the fields
        // below are left unconfigured.
        if(mWebView == null)
            return false;
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the page reloads and the append callback is reinstalled
        // each time the fragment returns to the foreground.
        showWebViewContent(getFileName(), getAppendString());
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
    public boolean processBackPressed() {
        return false;
    }

    private String loadFileFromAppFolder(Context context, String filename, boolean isRaw) throws IOException {
        try {
            InputStream inputStream;
            if (isRaw) {
                // Raw resource names carry no extension, so only the text before the first dot is
                // kept; "license.html" is looked up as "license".
                String[] temp = filename.split("\\.");
                filename = temp[0];
                // getIdentifier returns 0 when no raw resource matches, and openRawResource then
                // throws NotFoundException, which is caught below and turned into null.
                int id = context.getResources().getIdentifier(filename, "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(id);
            } else {
                inputStream = context.getResources().getAssets().open(filename);
            }

            int size;
            size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(buffer);

            byteArrayOutputStream.close();
            inputStream.close();

            // The bytes are decoded with the platform default charset.
            String strHtml = byteArrayOutputStream.toString();
            // This is a plain text substitution: every "8080" anywhere in the page becomes "5000",
            // not only port numbers.
            if(strHtml != null &&
                    !strHtml.isEmpty() &&
                    QCL_RegionUtil.isInChina(context)) {
                //In the China region, use port 5000 instead of 8080.
                strHtml = strHtml.replace("8080", "5000");
            }
            // Base64 lets loadData with the "base64" encoding receive the page unchanged, so
            // characters such as '#' or '%' are not read as URL syntax.
            return Base64.encodeToString(strHtml.getBytes(), Base64.DEFAULT);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected boolean showWebViewContent(String filename, final String append) {
        boolean isSuccess = false;
        try {
            // Clears the previous page so that a reload on resume starts from an empty view.
            mWebView.loadUrl("about:blank");

            mWebView.setWebChromeClient(new WebChromeClient());
            // JavaScript must be enabled for the AppendLicense call made after the page finishes
            // loading.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");

            // Both branches set force dark explicitly so the view follows the current mode; where
            // the WebView lacks FORCE_DARK, the setting is left untouched.
            if (mIsDarkMode) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                    WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                    WebSettingsCompat.setForceDark(mWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }

            // With no append string, no WebViewClient is set here and no script runs after
            // loading.
            if(append!=null) {
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The append text is embedded as a single-quoted JavaScript string
                        // literal.
                        mWebView.loadUrl("javascript:AppendLicense('"+append+"')");
                    }
                });
            }
            String strHtml = loadFileFromAppFolder(getActivity(),filename,true);
            mWebView.loadData(strHtml, "text/html; charset=UTF-8", "base64");
            mWebView.setVisibility(View.VISIBLE);
            // True means the load was issued, not that the page rendered; any exception above
            // leaves it false.
            isSuccess= true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration configuration) {

    }
}
