package com.lanmetro.base.wrapper2.login.process

import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors every main-server login state into the model's global state.
 */
internal class SessionModelImpLaunchCollectAppMainLoginJobClosure1x1(private val model: SessionModelImp) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        //Update login state to the global state
        model._appMainLoginState.value = value
    }
}
