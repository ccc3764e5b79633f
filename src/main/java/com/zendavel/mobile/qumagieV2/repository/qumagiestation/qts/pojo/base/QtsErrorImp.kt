/*
 * Mutable data implementation of QtsError; an instance built without arguments has empty version
 * and build, status 1 and success "true".
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.base

data class QtsErrorImp(
        override var version: String = "",
        override var build: String = "",
        override var status: Int = 1,
        override var success: String = "true"
) : QtsError
