package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to buildAlbumScopePickerList, bound to the receiver. The receiver must be a
 * TypedFieldBubbleHelper.
 */
internal class ChainActionHandlerObtainSearchResultsClosure23(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    TypedFieldBubbleHelper::class.java,
    "buildAlbumScopePickerList",
    "buildAlbumScopePickerList(Ljava/util/List;)Ljava/util/ArrayList;",
    0
), Function1<List<SearchResolveHelper.AlbumScopeCandidate>, ArrayList<HashMap<String, String>>> {
    /**
     * Throws ClassCastException if the receiver is not a TypedFieldBubbleHelper.
     */
    override fun invoke(p0: List<SearchResolveHelper.AlbumScopeCandidate>): ArrayList<HashMap<String, String>> =
        (receiver as TypedFieldBubbleHelper).buildAlbumScopePickerList(p0)
}
