/*
 * Callback like zzct, for failures that carry only an error string with no numeric status. It
 * relays events to a zzay listener on zzdb's executor and settles a completer. zzb notifies and
 * completes with null, zzc notifies through zzcx and fails the completer, and zzd and zze forward
 * byte counts.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Locale;
import java.util.concurrent.Executor;

final class zzcy extends zzp {

  final zzay zza;
  final zzas zzb;
  final CallbackToFutureAdapter.Completer zzc;
  final zzdb zzd;

  zzcy(
      zzdb service,
      zzay listener,
      zzas feature,
      CallbackToFutureAdapter.Completer completer) {
    this.zza = listener;
    this.zzb = feature;
    this.zzc = completer;
    this.zzd = service;
  }

  @Override
  public void zzb(String modelName) {
    final Executor e = zzdb.zzo(zzd);
    final zzay listener = this.zza;
    final zzas feature = this.zzb;
    e.execute(() -> listener.zza(feature));
    // The completer is set after the listener call is only posted, so the future does not wait for
    // the listener to run.
    zzc.set(/* value= */ null);
  }

  @Override
  public void zzc(String modelName, String error) {
    // Failures here always use error code 0; the message carries the name and error text, e.g.
    // name m and error x give "Feature m failed with failure x."
    final zzar errorStatus =
        zzar.zzc(
            /* errorCode= */ 0,
            String.format(
                Locale.ENGLISH,
                "Feature %s failed with failure %s.",
                modelName,
                error),
            /* cause= */ null);

    // zzcx always reports status 0 to the listener, and the future then fails with the same zzar
    // status.
    zzdb.zzo(zzd).execute(new zzcx(zza, zzb, errorStatus));

    zzc.setException(errorStatus);
  }

  @Override
  public void zzd(String modelName, long bytesDownloaded) {
    final Executor e = zzdb.zzo(zzd);
    final zzay listener = this.zza;
    final zzas feature = this.zzb;
    // The download count goes to the listener's zzc.
    e.execute(() -> listener.zzc(feature, bytesDownloaded));
  }

  @Override
  public void zze(String modelName, long size) {
    final Executor e = zzdb.zzo(zzd);
    final zzay listener = this.zza;
    final zzas feature = this.zzb;
    // The size goes to the listener's zzd.
    e.execute(() -> listener.zzd(feature, size));
  }
}
