/*
 * Software update screen that uses its parent fragment's behaviour unchanged.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import com.lanmetro.base.wrapper2.softwareupdate.QBW_SoftwareUpdateFragment

class QuMagieAppUpdateFragmentV2: QBW_SoftwareUpdateFragment() {

}
