/*
 * Turns people candidates into picker-list maps through buildPeoplePickerList on the receiver,
 * which must be a TypedFieldBubbleHelper for the cast to succeed.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor


internal class ChainActionHandlerObtainSearchResultsClosure8(private val receiver: Any?) : (List<SearchResolveHelper.PeopleCandidate>) -> ArrayList<HashMap<String, String>> {
    override fun invoke(candidates: List<SearchResolveHelper.PeopleCandidate>): ArrayList<HashMap<String, String>> =
        (receiver as TypedFieldBubbleHelper).buildPeoplePickerList(candidates)
}
