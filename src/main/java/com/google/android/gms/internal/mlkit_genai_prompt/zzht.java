/*
 * Maps one zzx entry to a zzgv by copying its four values in the order zzb, zza, zzd, zzc; zzhv
 * uses it for candidate metadata.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.function.Function;

public final class zzht implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object arg) {
        zzx value = (zzx) arg;
        int i = zzhw.zzd;
        return new zzgv(value.zzb(), value.zza(), value.zzd(), value.zzc());
    }
}
