package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks for the timeline's year lists and maps. */
public final class Format {
    private Format() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
