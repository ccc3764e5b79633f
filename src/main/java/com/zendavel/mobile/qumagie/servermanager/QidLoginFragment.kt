package com.zendavel.mobile.qumagie.servermanager

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.wrapper.qid.QBW_QidLoginFragment

/**
 * QuMagie 的 QID 登入頁，僅覆寫 ActionBar 標題。
 */
class QidLoginFragment : QBW_QidLoginFragment() {
    /**
     * Only the title differs; the base fragment supplies all other QID sign-in behaviour.
     */
    override fun getActionBarTitleString(): String = getString(R.string.qid_signin)
}
