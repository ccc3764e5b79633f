/*
 * Adds no logic of its own; resumedAsForegroundReturn is read at the moment of the call.
 */
package com.zendavel.mobile.qumagieV2

// 收集主伺服器登入狀態，並傳入本次恢復是否為前景返回。
internal suspend fun QuMagieMainFragment.resumeLoginStateCollection() {
    collectAppMainServerLoginState(resumedAsForegroundReturn)
}
