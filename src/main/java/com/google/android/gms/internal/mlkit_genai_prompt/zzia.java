/*
 * Builder for zzib that hands zzib's default instance to the zzaok constructor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzia extends zzaok implements zzapo {
  zzia(zzie ignored) {
    super(zzib.zzd());
  }

  private zzia() {
    super(null);
    throw null;
  }
}
