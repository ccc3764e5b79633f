package com.zendavel.mobile.qumagie.model;

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm;

/**
 * A LiveData value whose content is handed on once: getContentIfNotHandled() gives it the first
 * time and null after that, while peekContent() always gives it.
 *
 * Declared in Java so Kotlin callers see the content as a platform type: `Event(null)` and
 * `Event(nullableValue)` fit an `Event<Foo>` LiveData, as the app's view models post them.
 */
public class Event<T> extends QBW_QidLoginVm.Event<T> {
    public Event(T content) {
        super(content);
    }
}
