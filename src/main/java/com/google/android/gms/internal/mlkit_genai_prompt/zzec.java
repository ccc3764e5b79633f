/*
 * Listener for one request sent by zzed: failure codes go straight to the zzgo callback, and
 * successes become a zzds whose shape depends on the options' request type.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.List;
import java.util.Objects;

final class zzec extends zzat {
    final zzgo zzb;
    final zzea zza;

    zzec(zzed client, zzea options, zzgo inferenceCallback) {
        this.zza = options;
        this.zzb = inferenceCallback;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zzb(int code) {
        this.zzb.zza(code);
    }

    @Override
    public final void zzc(zzag result) {
        // Types 1 and 2 copy no candidates: the zzds gets zzki.zzl() together with the result's
        // zzb() and zza() values.
        if (this.zza.zzo() == 1 || this.zza.zzo() == 2) {
            zzds modelResult = new zzds(zzki.zzl(), result.zzb(), result.zza());
            this.zzb.zzb(modelResult);
            return;
        }
        int ignored = zzki.zzd;
        zzke listBuilder = new zzke();
        List candidates = result.zzc();
        int size = candidates.size();
        // Every other type copies the candidates in order, each into a zzdo of its zzb(), zza()
        // and zza field, and the last zzds value is fixed at -1.
        for (int i = 0; i < size; i++) {
            zzab candidate = (zzab) candidates.get(i);
            listBuilder.zzd(new zzdo(candidate.zzb(), candidate.zza(), candidate.zza));
        }
        zzds modelResult2 = new zzds(zzki.zzk(listBuilder.zze()), result.zzb(), -1);
        this.zzb.zzb(modelResult2);
    }
}
