/*
 * Turns thing candidates into chip maps by casting the receiver to TypedFieldBubbleHelper on every
 * call; any other receiver, or null, throws ClassCastException.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor


internal class ChainActionHandlerObtainSearchResultsClosure13(private val receiver: Any?) : (List<SearchResolveHelper.ThingCandidate>) -> ArrayList<HashMap<String, String>> {
    override fun invoke(candidates: List<SearchResolveHelper.ThingCandidate>): ArrayList<HashMap<String, String>> =
        (receiver as TypedFieldBubbleHelper).buildThingChips(candidates)
}
