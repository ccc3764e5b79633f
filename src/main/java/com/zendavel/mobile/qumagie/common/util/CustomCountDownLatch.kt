/*
 * Extends CountDownLatch so a waiting thread can be released early and told the wait was aborted
 * rather than completed: abort() drains the count, and both await overloads then throw
 * AbortedException.
 */
package com.zendavel.mobile.qumagie.common.util

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CustomCountDownLatch : CountDownLatch {
    protected var aborted: Boolean = false
        protected set

    constructor(count: Int) : super(count) {
        this.aborted = false
    }

    /**
     * Only a non-zero count marks the latch aborted, so calling abort after normal completion
     * leaves waiters returning normally.
     */
    fun abort() {
        if (count != 0L) {
            this.aborted = true
            while (count > 0L) {
                countDown()
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun await(timeout: Long, unit: TimeUnit): Boolean {
        val await = super.await(timeout, unit)
        if (this.aborted) {
            throw AbortedException()
        }
        return await
    }

    @Throws(InterruptedException::class)
    override fun await() {
        super.await()
        if (this.aborted) {
            throw AbortedException()
        }
    }

    class AbortedException : InterruptedException {
        constructor() : super()

        constructor(detailMessage: String?) : super(detailMessage)
    }
}
