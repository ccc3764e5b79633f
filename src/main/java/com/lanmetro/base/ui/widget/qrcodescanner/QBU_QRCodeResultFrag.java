/*
 * Fragment that shows the QR-code outcome: the host sets result before attaching it, and init maps
 * that code to a message in the layout's text view. It adds no menu, and pressing back finishes
 * the whole host activity rather than going back to an earlier fragment.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;

@Deprecated
public class QBU_QRCodeResultFrag  extends QBU_BaseFragment {

    public QBU_QRCodeResultFrag(){}


    /**
     * Codes that replaceResultFrag passes in; the default 0 matches neither.
     */
    public static final int RESULT_BINDING_SUCCESS = 102;
    public static final int RESULT_LOGIN_SUCCESS = 101;
    public int result = 0;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_qrcode_result;
    }

    @Override
    protected boolean init(ViewGroup contentView) {
        TextView textView = contentView.findViewById(R.id.tv_qrcode_result);

        // Any other code leaves the text view as the layout defines it.
        switch(result){
            case RESULT_LOGIN_SUCCESS:

                textView.setText(getResources().getString(R.string.qbu_qr_code_login_web_successfully));
                break;
            case RESULT_BINDING_SUCCESS:
                textView.setText(getResources().getString(R.string.qbu_qr_code_login_web_enabled));
                break;
        }
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean processBackPressed() {
        // Finishes the host activity when attached and always reports the back press as handled.
        if(this.getActivity()!=null)
            this.getActivity().finish();
        return true;
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }
}
