/*
 * Suspends while the fragment's view model refreshes; it adds nothing beyond that call.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

suspend fun SettingAutoUploadFragment.refreshVmAfterDestUpdate() {
    vm.refresh()
}
