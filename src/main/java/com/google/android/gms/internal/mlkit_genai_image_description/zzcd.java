/*
 * Preparation callback that settles a completer: success sets it to null, and failure sets an
 * exception built from the error code.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

final class zzcd extends zzz {

  final CallbackToFutureAdapter.Completer zza;

  zzcd(zzch imageDescriptionClient, CallbackToFutureAdapter.Completer completer) {
    this.zza = completer;
  }

  @Override
  public void zzb(int errorCode) {
    // The service's error code is kept as is, with no cause attached.
    zza.setException(zzar.zzf(errorCode, "Preparation failed.", /* cause= */ null));
  }

  @Override
  public void zzc() {
    zza.set(null);
  }
}
