/*
 * Descriptor callback made by zzed for each request: when handed a descriptor, it builds a zzgh
 * from that descriptor, the options' own zzi descriptor and the stored executor, then calls its
 * zzb with the options' zzp callback.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.ParcelFileDescriptor;

import java.util.Objects;
import java.util.concurrent.Executor;

final class zzdx extends zzax {
    final Executor zza;
    final zzea zzb;

    zzdx(zzea options, Executor executor) {
        this.zza = executor;
        Objects.requireNonNull(options);
        this.zzb = options;
    }

    @Override
    public final void zzd(ParcelFileDescriptor parcelFileDescriptor) {
        new zzgh(parcelFileDescriptor, this.zzb.zzi(), this.zza).zzb(this.zzb.zzp());
    }
}
