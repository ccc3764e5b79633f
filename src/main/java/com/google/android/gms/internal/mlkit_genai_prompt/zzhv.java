/*
 * Receives the outcome of one generation call and forwards it to a zzgo callback. On failure, the
 * integer code is passed on. On success, each zzca candidate becomes a zzha with its text, score,
 * index and optional metadata, and the list is wrapped with the response's zzbs and an optional
 * zzgt into a zzhe. Both paths call zzhw.zzv with the original request after the callback has been
 * notified.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collector;
import java.util.stream.Stream;

final class zzhv extends zzbf {
  final zzgo zza;
  final zzcd zzb;

  /**
   * outer is only checked for null; the request is kept so that zzhw.zzv receives the same request
   * once a result arrives.
   */
  zzhv(zzhw outer, zzgo callback, zzcd request) {
    Objects.requireNonNull(outer);
    this.zza = callback;
    this.zzb = request;
  }

  @Override
  public final void zzb(int i) {
    // The callback hears the error code before zzhw.zzv runs for the request.
    zza.zza(i);
    zzhw.zzv(zzb);
  }

  @Override
  public final void zzc(zzcf generateResponse) {
    zzke candidatesBuilder = new zzke();
    List candidates = generateResponse.zzc();

    for (Iterator it = candidates.iterator(); it.hasNext(); ) {
      zzca candidate = (zzca) it.next();
      String text = candidate.zzc();
      float score = candidate.zza();
      // The index comes from the field zza, which is separate from the score returned by the
      // method zza().
      int candidateIndex = candidate.zza;
      zzv sourceMetadata = candidate.zzb();

      int i = zzhw.zzd;
      zzgu resultMetadata = null;

      // Without source metadata, the candidate gets null metadata rather than an empty zzgu.
      if (sourceMetadata != null) {

        // Each zzx entry becomes a zzgv through zzht, and the results are collected with zzki.zzp.
        Stream map = sourceMetadata.zza().stream().map(new zzht());
        Collector collector = zzki.zzp();
        List list = (List) map.collect(collector);
        resultMetadata = new zzgu(zzki.zzk(list));
      }

      candidatesBuilder.zzd(new zzha(text, score, candidateIndex, resultMetadata));
    }

    zzki results = candidatesBuilder.zze();

    zzbs responseInfo = generateResponse.zza();
    zzch extraInfo = generateResponse.zzb();

    int i = zzhw.zzd;
    zzgt resultInfo = null;
    // A zzgt is built only when extra info exists; otherwise null is passed to zzhe.
    if (extraInfo != null) {

      zzgs infoBuilder = zzgt.zzb();
      infoBuilder.zza(extraInfo.zza());
      resultInfo = infoBuilder.zzb();
    }

    zzhe response = new zzhe(zzki.zzk(results), responseInfo, resultInfo);
    zza.zzb(response);
    zzhw.zzv(zzb);
  }
}
