package com.lanmetro.base.wrapper2.helpdesk;

import androidx.fragment.app.Fragment;

import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.qid.QCP_QidLogin;

public class QBW_HelpdeskQidLogin extends QCP_QidLogin {
    @Override
    public void switchContent(Fragment fragment) {
        // Ignores the given fragment and always shows the helpdesk login fragment; 4097 is
        // FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new QBW_HelpdeskQidLoginFragment())
                .setTransition(4097)
                .commit();
    }
}
