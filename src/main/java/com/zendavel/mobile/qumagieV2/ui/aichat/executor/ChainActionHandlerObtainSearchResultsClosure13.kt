package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to buildThingChips, bound to the receiver. The receiver must be a
 * TypedFieldBubbleHelper.
 */
internal class ChainActionHandlerObtainSearchResultsClosure13(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    TypedFieldBubbleHelper::class.java,
    "buildThingChips",
    "buildThingChips(Ljava/util/List;)Ljava/util/ArrayList;",
    0
), Function1<List<SearchResolveHelper.ThingCandidate>, ArrayList<HashMap<String, String>>> {
    /**
     * Throws ClassCastException if the receiver is not a TypedFieldBubbleHelper.
     */
    override fun invoke(p0: List<SearchResolveHelper.ThingCandidate>): ArrayList<HashMap<String, String>> =
        (receiver as TypedFieldBubbleHelper).buildThingChips(p0)
}
