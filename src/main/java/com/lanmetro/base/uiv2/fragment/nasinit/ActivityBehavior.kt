package com.lanmetro.base.uiv2.fragment.nasinit

import androidx.fragment.app.Fragment

/**
 * QBU_NasInitActivity のデフォルトの初期表示 Fragment を差し替えるためのインターフェース。
 */
interface ActivityBehavior {
    /**
     * Activityの createInitialFragment() から参照する
     * @return 最初に表示する Fragment を返します。
     */
    fun getInitialFragment(): Fragment
}
