/*
 * Natural-order comparator that ignores case by lower-casing both characters before it subtracts
 * them.
 */
package com.lanmetro.common.library.comparator.naturalSort;

import java.util.Comparator;

final class QCL_CaseInsensitiveSimpleNaturalComparator<T extends CharSequence> extends QCL_AbstractSimpleNaturalComparator<T> implements Comparator<T> {

    /**
     * A single shared instance, which is possible because the comparator keeps no state.
     */
    private static final Comparator INSTANCE = new QCL_CaseInsensitiveSimpleNaturalComparator();

    private QCL_CaseInsensitiveSimpleNaturalComparator() {
    }

    @Override
    int compareChars(char c1, char c2) {
        // "B" and "b" give 0, so a tie on case falls through to the next character or to the
        // length check.
        return Character.toLowerCase(c1) - Character.toLowerCase(c2);
    }

    public static <T extends CharSequence> Comparator<T> getInstance() {
        return INSTANCE;
    }
}
