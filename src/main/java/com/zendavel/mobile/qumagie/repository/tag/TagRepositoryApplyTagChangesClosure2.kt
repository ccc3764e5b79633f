/*
 * Applies tag additions and removals to media entries through up to four parallel IO calls, one
 * per pairing of added or removed tags with photo or video ids, then folds their outcomes into one
 * ApplyState; thrown exceptions become Timeout or Error, while cancellation propagates.
 */
package com.zendavel.mobile.qumagie.repository.tag

import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.ApplyState
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.repository.tag.TagRepository.TagApiOutcome
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class TagRepositoryApplyTagChangesClosure2(
    private val entries: List<TagEditEntry>,
    private val addedTags: List<String>,
    private val removedTags: List<String>,
    private val repository: TagRepository
) : suspend (CoroutineScope) -> ApplyState {
    /**
     * Entries of other media types are ignored. Example: photos p1, p2, video v1, tags added a, b
     * and none removed give "p1,p2", "v1", "a;b" and "", so only two calls start.
     */
    override suspend fun invoke(scope: CoroutineScope): ApplyState {
        val photoIds = entries.filter { it.mediaType == "photo" }
            .joinToString(",") { it.id }
        val videoIds = entries.filter { it.mediaType == "video" }
            .joinToString(",") { it.id }
        val addedJoined = addedTags.joinToString(";")
        val removedJoined = removedTags.joinToString(";")

        return try {
            val calls = mutableListOf<Deferred<TagApiOutcome>>()
            // Each call needs both a non-empty tag string and a non-empty id string.
            if (addedJoined.isNotEmpty() && photoIds.isNotEmpty()) {
                calls.add(scope.async(Dispatchers.IO, block = TagRepositoryApplyTagChangesClosure2x1(repository, photoIds, addedJoined)))
            }
            if (addedJoined.isNotEmpty() && videoIds.isNotEmpty()) {
                calls.add(scope.async(Dispatchers.IO, block = TagRepositoryApplyTagChangesClosure2x2(repository, videoIds, addedJoined)))
            }
            if (removedJoined.isNotEmpty() && photoIds.isNotEmpty()) {
                calls.add(scope.async(Dispatchers.IO, block = TagRepositoryApplyTagChangesClosure2x3(repository, photoIds, removedJoined)))
            }
            if (removedJoined.isNotEmpty() && videoIds.isNotEmpty()) {
                calls.add(scope.async(Dispatchers.IO, block = TagRepositoryApplyTagChangesClosure2x4(repository, videoIds, removedJoined)))
            }

            // No tags or no matching entries means no work, which counts as success.
            if (calls.isEmpty()) return ApplyState.Success

            val outcomes = calls.awaitAll()
            // Any non-Failure outcome counts, so one successful call outweighs failed ones.
            val successes = outcomes.filterNot { it is TagApiOutcome.Failure }
            when {
                successes.isNotEmpty() -> {
                    // Without any Result bodies the outcome is Success.
                    val resultBodies = outcomes.filterIsInstance<TagApiOutcome.Result>().map { it.value }
                    // Every response reporting -102/-202 is treated as missing permission
                    if (resultBodies.isNotEmpty() &&
                        resultBodies.all { it?.status == "-102" || it?.status == "-202" }
                    ) ApplyState.NoPermission else ApplyState.Success
                }
                else -> {
                    // Every outcome is a Failure here and calls is non-empty, so first() has an
                    // element; any timeout wins over the error message.
                    val failures = outcomes.filterIsInstance<TagApiOutcome.Failure>()
                    when {
                        failures.any { repository.isTimeoutException(it.error) } -> ApplyState.Timeout
                        else -> ApplyState.Error(failures.first().error.message)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as an Error; this catch must precede the
            // Exception catch.
            throw e
        } catch (e: Exception) {
            // awaitAll rethrows the first exception from any async block, landing here.
            DebugLog.log("[TagRepository] applyTagChanges error: ${e.message}")
            when {
                repository.isTimeoutException(e) -> ApplyState.Timeout
                else -> ApplyState.Error(e.message)
            }
        }
    }
}
