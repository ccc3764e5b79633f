/*
 * Compares zzd() values as boxed Longs, so 5 sorts before 12; any element that is not a zzrp
 * throws ClassCastException.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders by zzrp.zzd() in ascending order.
public final class zzrs implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(Long.valueOf(((zzrp) obj).zzd()), Long.valueOf(((zzrp) obj2).zzd()));
    }
}
