/*
 * Writes address strings captured at construction into the fragment's local, DDNS and external
 * address fields.
 */
package com.zendavel.mobile.qumagie.servermanager

import com.lanmetro.common.library.datastruct.QCL_DomainIPList
import kotlinx.coroutines.CoroutineScope

/**
 * Used to display User device connection info.
 */
internal class EditServerFragmentUpdateConnectionInfoClosure1x1x1(
    private val fragment: EditServerFragment,
    private val localIps: String,
    private val ddnsListString: String,
    private val domainIpList: QCL_DomainIPList
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any field whose view is null is skipped. The external field shows extIP from the captured
     * domain IP list, as it was when this object was built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.serverLocalEditText?.setText(localIps)
        fragment.serverDDNSEditText?.setText(ddnsListString)
        fragment.serverExternalEditText?.setText(domainIpList.extIP)
    }
}
