/*
 * Stateless singleton: the private constructor leaves zza as the only instance.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzpk {

  private zzpk() {}

  public static final zzpk zza = new zzpk();

}
