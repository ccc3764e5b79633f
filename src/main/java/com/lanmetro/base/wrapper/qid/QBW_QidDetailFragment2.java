/*
 * Adds a sign-in-another-QID menu action to the detail fragment. When chosen, it starts
 * QBW_QidLogin2 through the host activity. When the matching result code comes back, it closes
 * that activity. The host must forward onActivityResult for this to work.
 */
package com.lanmetro.base.wrapper.qid;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.qid.QBU_QidDetailFragment;

public class QBW_QidDetailFragment2 extends QBU_QidDetailFragment {

    /**
     * QBW_QidLogin2 must finish with RESULT_SIGN_IN_ANOTHER_QID_OK for the detail screen to close.
     */
    public final static int REQUEST_SIGN_IN_ANOTHER_QID = 0x0100;
    public final static int RESULT_SIGN_IN_ANOTHER_QID_OK = 0x0010;

    @Override
    protected boolean updateQidInfo() {
        QBW_QidHelper.updateAllQIDInfo(getActivity(), mQidAccountInfo);
        return true;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        // This only ever shows the item. When mIsShowBtnModify is false, the item keeps its
        // current visibility.
        if (menu.findItem(R.id.action_sign_in_another_qid) != null && mIsShowBtnModify) {
            menu.findItem(R.id.action_sign_in_another_qid).setVisible(true);
        }
        super.doPrepareOptionsMenu(menu);
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sign_in_another_qid) {
            Intent intent = new Intent();
            intent.setClass(getContext(), QBW_QidLogin2.class);
            // These flags tell QBW_QidLogin2's onCreate that this is a secondary login, not the
            // first one.
            intent.putExtra("LOGIN_ANOTHER_QID", true);
            intent.putExtra("IS_INIT_LOGIN_QID", false);
            getActivity().startActivityForResult(intent, REQUEST_SIGN_IN_ANOTHER_QID);
            return true;
        }

        return super.doOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN_IN_ANOTHER_QID) {
            if (resultCode == RESULT_SIGN_IN_ANOTHER_QID_OK) {
                // Any other result code, such as a cancel, leaves the detail screen open.
                getActivity().finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
