package com.google.android.gms.internal.mlkit_genai_image_description;

/**
 * A {@link zzdz} that reports that the AICore service has disconnected.
 */
public final class zzbr implements zzdz {
  @Override
  @SuppressWarnings("ProhibitedExceptionThrown")
  public Object zza() {
    return zzar.zzf(
        /* errorCode= */ 6, "AICore service disconnected", /* cause= */ null);
  }
}
