/*
 * Displays one license text in a WebView, with a waiting dialog shown around each page load. A
 * caller stores the URL with setContent and the action-bar title with setTitle. init, run by the
 * base fragment, finds the WebView, gets the dialog handler, attaches CustomWebClient and loads
 * the stored URL. The client turns page start, finish and error into messages for that handler. A
 * back key pressed on the dialog is passed to the activity before the dialog closes.
 */
package com.lanmetro.base.ui.activity.license;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;

public class QBU_LicenseContent extends QBU_BaseFragment {

    protected Handler mProgressHandler;

    private WebView myBrowser;
    private CustomWebClient customWebClient = null;

    /**
     * Used when setContent is never called. init reads it only once, so a setContent call made
     * after init does not change the page shown.
     */
    private String displayLiense = "file:///android_asset/l_apc_v2.txt";
    private String displayTitle = "";

    public void setContent(String fileName){
        displayLiense = fileName;
    }

    public void setTitle(String title){
        displayTitle = title;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration configuration) {

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean processBackPressed(){
        return false;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_license_content;
    }

    @Override
    protected boolean init(ViewGroup viewGroup) {
        try {
            myBrowser = (WebView) viewGroup.findViewById(R.id.mybrowser);
            // The handler is obtained before the client is attached and before loadUrl, so the
            // first onPageStarted already sees it. If any step here throws, the later steps are
            // skipped, the trace is printed and init still returns true.
            mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(this.getActivity(), "", false, new LoadingHandlerKeyBackListener());
            myBrowser.setVerticalScrollBarEnabled(true);
            myBrowser.setHorizontalScrollBarEnabled(true);
            customWebClient = new CustomWebClient();
            myBrowser.setWebViewClient(customWebClient);
            myBrowser.loadUrl(displayLiense);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void deinit() {

    }

    private void showLoadingCursor(boolean visible){
        // The handler is null before init, or if the handler lookup threw; in that case page
        // events change nothing. true sends code 1 and false sends code 2, and the handler decides
        // what each code does.
        if (mProgressHandler != null) {
            if (visible) {
                mProgressHandler.sendEmptyMessage(1);
            } else {
                mProgressHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public String getActionBarTitleString(){
        return displayTitle;
    }

    @Override
    public String getActionBarSubtitleString(){
        return null;
    }

    private class CustomWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingCursor(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showLoadingCursor(false);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // An error sends the same code as a finished page, so a failed load does not leave the
            // state set by onPageStarted in place.
            super.onReceivedError(view, request, error);
            showLoadingCursor(false);
        }
    }

    public class LoadingHandlerKeyBackListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
                dialog.dismiss();
            }
            // Returning false leaves the key event unconsumed by this listener, even after the
            // dialog has been dismissed.
            return false;
        }
    }

}
