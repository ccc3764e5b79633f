/*
 * Compares character sequences in natural order, so runs of digits are compared by their numeric
 * value rather than character by character. Subclasses decide only how two non-digit characters
 * compare, through compareChars. For example, "abc2" sorts before "abc15" because 2 is less than
 * 15.
 */
package com.lanmetro.common.library.comparator.naturalSort;

import java.util.Comparator;

//包裝Comparator來讓它支援自然順序排序, 類似Windows檔案總管排序法(Windows Explorer sorting)
//例如: 1, 15, 20, abc, abc1, abc15, ghi, jkl

abstract class QCL_AbstractSimpleNaturalComparator<T extends CharSequence> implements Comparator<T> {

    QCL_AbstractSimpleNaturalComparator() {
    }

    @Override
    public int compare(T s1, T s2) {
        // Two cursors walk the sequences independently, because a digit run may have a different
        // length in each input, for example "a007" against "a7".
        final int n1 = s1.length(), n2 = s2.length();
        int i1 = 0, i2 = 0;
        while (i1 < n1 && i2 < n2) {
            final char c1 = s1.charAt(i1++);
            final char c2 = s2.charAt(i2++);
            final boolean isDigit1 = isDigit(c1);
            final boolean isDigit2 = isDigit(c2);
            final int value;
            // When only one side has a digit at this position, the digit side sorts first, so "1x"
            // comes before "ax".
            if (isDigit1 && !isDigit2) {
                value = -1;
            } else if (!isDigit1 && isDigit2) {
                value = +1;
            } else if (!isDigit1 && !isDigit2) {
                value = compareChars(c1, c2);
            } else {
                // the first non-digit character after the number is not consumed
                long num1 = parse(c1);
                // The rest of the digit run is consumed here and the cursor stops on the next
                // non-digit. Leading zeros add nothing to the value, so "007" and "7" compare
                // equal at this step.
                while (i1 < n1) {
                    final char d1 = s1.charAt(i1);
                    if (!isDigit(d1)) {
                        break;
                    }
                    num1 = (num1 * 10) + parse(d1); //overflow is "OK"
                    i1++;
                }
                long num2 = parse(c2);
                while (i2 < n2) {
                    final char d2 = s2.charAt(i2);
                    if (!isDigit(d2)) {
                        break;
                    }
                    num2 = (num2 * 10) + parse(d2); //overflow is "OK"
                    i2++;
                }
                if (num1 == num2) {
                    value = 0;
                } else {
                    // The accumulated values are compared as unsigned numbers, so a run whose
                    // value wrapped past Long.MAX_VALUE still sorts above smaller runs.
                    value = compareUnsigned(num1, num2);
                }
            }
            if (value != 0) {
                return value; //short-circuit
            }
        }
        // If the sequences are equal up to the end of one of them, the longer one sorts last, so
        // "abc" comes before "abc1".
        if (i1 < n1) {
            return +1; //s1 has more characters
        }
        if (i2 < n2) {
            return -1; //s2 has more characters
        }
        //same length
        return 0;
    }

    /**
     * Adding Long.MIN_VALUE flips the sign bit, which turns the signed comparison into an unsigned
     * one. For example, -1 (all bits set) becomes Long.MAX_VALUE and 0 becomes Long.MIN_VALUE, so
     * -1 ranks above 0.
     */
    private static int compareUnsigned(long num1, long num2) {
        return compare(num1 + Long.MIN_VALUE, num2 + Long.MIN_VALUE);
    }

    private static int compare(long x, long y) {
        if (x < y) {
            return -1;
        }
        if (x == y) {
            return 0;
        }
        return 1;
    }

    abstract int compareChars(char c1, char c2);

    private static boolean isDigit(char chr) {
        return '0' <= chr & chr <= '9';
    }

    private static long parse(char chr) {
        return chr - '0';
    }

}
