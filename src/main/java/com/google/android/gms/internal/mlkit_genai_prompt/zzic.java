/*
 * Builder for zzid that hands zzid's default instance to the zzaok constructor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzic extends zzaok implements zzapo {
  zzic(zzie ignored) {
    super(zzid.zzd());
  }

  private zzic() {
    super(null);
    throw null;
  }
}
