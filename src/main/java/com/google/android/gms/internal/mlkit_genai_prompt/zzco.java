/*
 * Wraps one boolean and writes it as SafeParcelable field 1; there is no getter, so the value
 * leaves only through the parcel.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzco extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzco> CREATOR = new zzcp();
    /**
     * Shared instance holding false, so callers that need the false case can reuse it instead of
     * building a new object.
     */
    public static final zzco zza = new zzco(false);
    private final boolean zzb;

    zzco(boolean value) {
        this.zzb = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        boolean value = this.zzb;
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, value);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
