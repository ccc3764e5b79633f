/*
 * Swapping the arguments reverses the natural Float order, so scores 0.2 and 0.9 sort as 0.9 then
 * 0.2; elements that are not zzho throw ClassCastException.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders by zzho.zza() in descending order.
public final class zzqi implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(
                Float.valueOf(((zzho) obj2).zza()), Float.valueOf(((zzho) obj).zza()));
    }
}
