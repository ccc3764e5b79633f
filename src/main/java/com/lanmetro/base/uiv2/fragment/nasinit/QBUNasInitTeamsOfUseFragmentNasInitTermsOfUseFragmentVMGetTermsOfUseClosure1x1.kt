/*
 * Suspend block that asks the behavior for terms-of-use text. It uses the view model's
 * currentLanguageToNas value, read at invoke time, and returns the string unchanged.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import kotlinx.coroutines.CoroutineScope

internal class QBUNasInitTeamsOfUseFragmentNasInitTermsOfUseFragmentVMGetTermsOfUseClosure1x1(
    private val behavior: TeamsOfUseFragmentBehavior,
    private val vm: QBU_NasInitTeamsOfUseFragment.NasInitTermsOfUseFragmentVM
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String = behavior.getTermsOfUse(vm.currentLanguageToNas)
}
