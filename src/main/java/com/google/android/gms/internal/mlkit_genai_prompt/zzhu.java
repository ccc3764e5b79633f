/*
 * Predicate over zzhl messages that calls zzf on each one and then returns false for every
 * element.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.function.Predicate;

public final class zzhu implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object arg) {
        zzhl value = (zzhl) arg;
        int i = zzhw.zzd;
        value.zzf();
        return false;
    }
}
