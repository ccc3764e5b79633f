/*
 * Inference callback that completes a future: a response becomes its value, and an error code
 * becomes a failure status from zzar.zze.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

final class zzcf implements zzdi {

  private final CallbackToFutureAdapter.Completer zza;

  zzcf(zzch imageDescriptionClient, CallbackToFutureAdapter.Completer completer) {
    this.zza = completer;
  }

  @Override
  public void zza(int errorCode) {
    // The error code passes through unchanged, with no cause.
    zza.setException(zzar.zze(errorCode, "Inference failed.", /* cause= */ null));
  }

  @Override
  public void zzb(Object response) {
    zza.set(response);
  }
}
