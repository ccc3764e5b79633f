/*
 * Mirrors activeTaskFlow into the task list's active list. With collectLatest, a newer emission
 * cancels a handler still running, and values that arrive after the scope stops being active are
 * skipped.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

internal class AutoUploadTaskContentFragmentOnViewCreatedOnTaskFilterTypeChangeClosure1x2(
    private val fragment: AutoUploadTaskContentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.vm.activeTaskFlow.collectLatest {
            if (!scope.isActive) return@collectLatest
            fragment.taskList.setActiveList(it)
        }
    }
}
