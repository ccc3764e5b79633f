/*
 * Natural-order comparator that compares non-digit characters by their raw UTF-16 code values.
 */
package com.lanmetro.common.library.comparator.naturalSort;

import java.util.Comparator;

final class QCL_SimpleNaturalComparator<T extends CharSequence> extends QCL_AbstractSimpleNaturalComparator<T> implements Comparator<T> {

    /**
     * A single shared instance, which is possible because the comparator keeps no state.
     */
    private static final Comparator INSTANCE = new QCL_SimpleNaturalComparator();

    private QCL_SimpleNaturalComparator() {
    }

    public static <T extends CharSequence> Comparator<T> getInstance() {
        return INSTANCE;
    }

    @Override
    int compareChars(char c1, char c2) {
        // Case-sensitive, so every uppercase ASCII letter sorts before every lowercase one. For
        // example, 'B' (66) minus 'a' (97) is negative.
        return c1 - c2;
    }
}
