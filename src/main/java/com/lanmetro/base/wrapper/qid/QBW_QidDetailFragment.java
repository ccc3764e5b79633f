/*
 * Updates the QID info by passing mQidAccountInfo to QBW_QidHelper.updateAllQIDInfo, and always
 * reports true.
 */
package com.lanmetro.base.wrapper.qid;

import com.lanmetro.base.ui.activity.qid.QBU_QidDetailFragment;

public class QBW_QidDetailFragment extends QBU_QidDetailFragment {
	
	@Override
	protected boolean updateQidInfo() {
		QBW_QidHelper.updateAllQIDInfo(getActivity(), mQidAccountInfo);
		return true;
	}

}
