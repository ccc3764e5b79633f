/*
 * Wraps one int and writes it as SafeParcelable field 1; zza() returns it.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzcl extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzcl> CREATOR = new zzcm();
    private final int zza;

    public zzcl(int value) {
        this.zza = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here is closed after field 1, so the recorded object length covers
        // exactly that one int; a value of 0 is still written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public final int zza() {
        return this.zza;
    }
}
