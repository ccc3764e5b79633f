/*
 * Holds a flag and two zzki lists of checks, and answers a query by walking one list in order. zzc
 * asks each zzio with the context, the input and the flag, returning 2 on the first hit and 3
 * otherwise. zzd asks each zzif and returns 1 or 2 on the first status of 1 or 2, and 3 otherwise.
 * zza is a shared instance built in the static block.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.content.Context;

public final class zzik {
  private final boolean zzb;
  private final boolean zzc;
  private final zzki zzd;
  private final zzki zze;
  public static final zzik zza;

  static {
    zzij builder = new zzij(null);
    builder.zzb();

    zza = builder.zzd();
    builder = new zzij(null);
    builder.zzb();
    builder.zza(new zzii());

    builder.zzd();
    builder = new zzij(null);
    builder.zzc();

    builder.zzd();
  }

  static int zzc(zzik featureSet, Context context, zzin input) {
    zzki features = featureSet.zzd;
    int size = features.size();
    for (int i = 0; i < size; i++) {
      zzio feature = (zzio) features.get(i);
      // The raw code is shifted down by 1: a raw 2 gives result 1 and returns 2, while a raw 1 or
      // 3 lets the loop go on to the next feature.
      int result = feature.zza(context, input, featureSet.zzb) - 1;
      if (result == 1) {
        return 2;
      }
    }
    // An empty list, or one with no raw code of 2, ends here with 3.
    return 3;
  }

  static int zzd(zzik featureSet, Context context, String featureName) {
    zzki optionalFeatures = featureSet.zze;
    int size = optionalFeatures.size();
    for (int i = 0; i < size; i++) {
      zzif statusCheck = (zzif) optionalFeatures.get(i);
      boolean enabled = featureSet.zzb;
      int status = statusCheck.zza();
      if (status == 0) {
        throw null;
      }
      // Status 1 returns 1 and status 2 returns 2; any other nonzero status moves on to the next
      // check, and an empty list gives 3.
      if (status - 1 == 0) {
        return 1;
      }
      if (status - 1 == 1) {
        return 2;
      }
    }
    return 3;
  }

  zzik(boolean enabled, boolean flagSet, zzki features, zzki optionalFeatures, zzil builder) {
    // zzb is the flag that zzc hands to every zzio check.
    this.zzb = enabled;
    this.zzc = false;
    this.zzd = features;
    this.zze = optionalFeatures;
  }

  static boolean zza(zzik featureSet) {
    boolean flagSet = featureSet.zzc;
    return false;
  }

  static boolean zzb(zzik featureSet) {
    return featureSet.zzb;
  }
}
