package com.lanmetro.common.library.comparator.naturalSort;

import java.util.Comparator;

/**
 * Orders strings so that digit runs compare by numeric value. Leading spaces and zeros are
 * skipped, and letters are folded to upper case unless caseInsensitive is false.
 */
public class NaturalSortComparator implements Comparator<String> {
    private boolean caseInsensitive = true;

    public NaturalSortComparator() {
    }

    public NaturalSortComparator(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    /**
     * Past the end this returns char 0, which both loops use as the end-of-string marker, so
     * callers never check the index themselves.
     */
    private char charAt(String s, int i) {
        if (i >= s.length()) {
            return (char) 0;
        } else {
            return caseInsensitive ? Character.toUpperCase(s.charAt(i)) : s.charAt(i);
        }
    }

    // Compare up to the next non-digit character
    int compareRight(String a, String b) {
        int bias = 0;
        int ia = 0;
        int ib = 0;

        // The longest run of digits wins.  That aside, the greatest
        // value wins, but we can't know that it will until we've scanned
        // both numbers to know that they have the same magnitude, so we
        // remember it in BIAS.
        for (;; ia++, ib++) {
            char ca = charAt(a, ia);
            char cb = charAt(b, ib);

            // Both digit runs end at the same place, so they are the same length and the first
            // differing digit decides. E.g. "123" vs "129" gives -1, while "99" vs "100" gives -1
            // earlier because the shorter run ends first.
            if (!Character.isDigit(ca) && !Character.isDigit(cb)) {
                return bias;
            } else if (!Character.isDigit(ca)) {
                return -1;
            } else if (!Character.isDigit(cb)) {
                return +1;
            } else if (ca == 0 && cb == 0) {
                return bias;
            }

            if (bias == 0) {
                if (ca < cb) {
                    bias = -1;
                } else if (ca > cb) {
                    bias = +1;
                }
            }
        }

    }

    @Override
    public int compare(String a, String b) {
        int ia = 0, ib = 0;
        // These count the zeros skipped on the current pass only. They are used only as the final
        // tie-break.
        int nza = 0, nzb = 0;
        char ca, cb;
        int result;

        while (true) {
            // Only count the number of zeroes leading the last number compared
            nza = nzb = 0;

            ca = charAt(a, ia);
            cb = charAt(b, ib);

            // skip over leading spaces or zeros
            while (Character.isSpaceChar(ca) || ca == '0') {
                if (ca == '0') {
                    nza++;
                } else {
                    // Only count consecutive zeroes
                    nza = 0;
                }

                ca = charAt(a, ++ia);
            }

            while (Character.isSpaceChar(cb) || cb == '0') {
                if (cb == '0') {
                    nzb++;
                } else {
                    // Only count consecutive zeroes
                    nzb = 0;
                }

                cb = charAt(b, ++ib);
            }

            // Process run of digits
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                // The substrings start at the first non-zero digit, so "007" and "7" compare equal
                // here and the loop goes on.
                if ((result = compareRight(a.substring(ia), b.substring(ib))) != 0) {
                    return result;
                }
            }

            // The counts are reset every pass, so only zeros skipped just before both strings end
            // count here. E.g. "a00" vs "a" returns 2.
            if (ca == 0 && cb == 0) {
                // The strings compare the same.  Perhaps the caller
                // will want to call strcmp to break the tie.
                return nza - nzb;
            }

            if (ca < cb) {
                return -1;
            } else if (ca > cb) {
                return +1;
            }

            ++ia;
            ++ib;
        }
    }
}
