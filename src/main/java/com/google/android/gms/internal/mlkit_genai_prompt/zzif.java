/*
 * Source of an int status from zza that zzik.zzd reads, where 1 and 2 decide the result.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzif {

  protected abstract int zza();

}
