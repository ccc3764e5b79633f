/*
 * Builds this activity's login fragment: a QBW_QidLoginFragmentKt whose arguments carry the login
 * URL site, the biometric flag and the account held in fields inherited from QBW_QidLogin. The
 * argument for adding the server to the server list is turned off.
 */
package com.lanmetro.base.wrapper2.login.qid;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.wrapper.qid.QBW_QidLogin;
import com.lanmetro.base.wrapper.qid.QBW_QidLoginFragmentKt;

public class QidLoginActivity extends QBW_QidLogin {

	@Override
	protected Fragment getQidLoginFragment() {
		Bundle args = new Bundle();
		args.putBoolean("Add QidServer to ServerList if not exist", false);
		args.putString("QID_Login_Url_Site",mQidLoginUrlSite);
		args.putBoolean("forceBiometricAuth", mForceBiometricAuth);
		args.putString("QID Account", mQidAccount);

		Fragment fragment = new QBW_QidLoginFragmentKt();
		fragment.setArguments(args);
		return fragment;
	}
}
