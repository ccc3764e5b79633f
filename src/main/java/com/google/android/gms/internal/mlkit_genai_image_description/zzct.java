/*
 * Download callback that relays service events to a zzay listener on zzdb's executor and settles a
 * completer. zzb notifies listener.zza and completes with null. zzc builds a failure status, posts
 * a zzcp and fails the completer. zzd and zze forward byte counts to the listener's zzc and zzd.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Locale;
import java.util.concurrent.Executor;

final class zzct extends zzq {

  final zzay zza;
  final zzas zzb;
  /**
   * Completer of the future that zzcn builds; zzb or zzc settles it.
   */
  final CallbackToFutureAdapter.Completer zzc;
  final zzdb zzd;

  zzct(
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
    // The listener call is posted to the executor, while the completer is set right away on the
    // calling thread.
    e.execute(() -> listener.zza(feature));
    zzc.set(/* value= */ null);
  }

  @Override
  public void zzc(String modelName, int status, String error) {
    int errorCode = 0;
    // Status 1 maps to error code 501 and any other status to 0. The message keeps the raw values,
    // e.g. name m, status 1 and error x give "Feature m failed with failure status 1 and error x."
    if (status == 1) {
      errorCode = 501;
    }

    final zzar errorStatus =
        zzar.zzc(
            errorCode,
            String.format(
                Locale.ENGLISH,
                "Feature %s failed with failure status %d and error %s.",
                modelName,
                status,
                error),
            /* cause= */ null);

    zzdb service = this.zzd;
    zzas feature = this.zzb;
    zzay listener = this.zza;
    Executor e = zzdb.zzo(service);
    // zzcp receives the raw status rather than errorCode and reduces it again for the listener.
    Runnable r = new zzcp(this, listener, feature, status, errorStatus);
    e.execute(r);

    // The future fails with the same zzar status that the listener receives.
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
    // The size goes to the listener's zzd, which is kept apart from the download count sent to
    // zzc.
    e.execute(() -> listener.zzd(feature, size));
  }
}
