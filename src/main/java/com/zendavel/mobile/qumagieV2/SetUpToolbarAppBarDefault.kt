package com.zendavel.mobile.qumagieV2

/** AppBarConfiguration 預設的向上導覽 fallback：一律回傳 false。 */
object SetUpToolbarAppBarDefault : () -> Boolean {

    /**
     * Returning false means this fallback does not handle Up navigation.
     */
    override fun invoke(): Boolean = false
}
