package com.zendavel.mobile.qumagieV2.ui.aichat

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference binding checkStoragePermission to a fragment instance so it can be passed as
 * a suspend () -> Boolean.
 */
internal class QuMagieAiChatFragmentBuildConfigExecutorClosure1x2(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        QuMagieAiChatFragment::class.java,
        "checkStoragePermission",
        "checkStoragePermission(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ), suspend () -> Boolean {
    /**
     * The cast fails if the bound receiver is not a QuMagieAiChatFragment.
     */
    override suspend fun invoke(): Boolean =
        (receiver as QuMagieAiChatFragment).checkStoragePermission()
}
