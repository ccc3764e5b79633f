package com.zendavel.mobile.qumagie.model

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm

/**
 * A LiveData value whose content is handed on once: getContentIfNotHandled() gives it the first
 * time and null after that, while peekContent() always gives it.
 */
open class Event<T>(content: T) : QBW_QidLoginVm.Event<T>(content)
