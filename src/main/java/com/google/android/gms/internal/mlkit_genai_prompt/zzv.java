/*
 * Wraps a list as a zzki and sends it across a Parcel as a safe-parcelable object whose only field
 * has id 1.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class zzv extends AbstractSafeParcelable {
    /**
     * Android uses this creator to rebuild instances read back from a Parcel.
     */
    public static final Parcelable.Creator<zzv> CREATOR = new zzw();

    private final zzki zza;

    public zzv(List list) {
        this.zza = zzki.zzk(list);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        zzki items = this.zza;
        // The header position is kept so finishObjectHeader can fill in the object's size once the
        // fields are written, so every field write must sit between these two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        // Because writeNull is false, a null list adds no field at all.
        SafeParcelWriter.writeTypedList(out, 1, items, false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }

    public final zzki zza() {
        return this.zza;
    }
}
