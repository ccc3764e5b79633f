/*
 * Holds a list, a zzbs and a zzch, and writes them into an Android Parcel in SafeParcelable form
 * as fields 1 to 3; the accessors return the stored values unchanged.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public final class zzcf implements SafeParcelable {
    public static final Parcelable.Creator<zzcf> CREATOR = new zzcg();
    private final zzki zza;
    private final zzbs zzb;
    private final zzch zzc;

    zzcf(List list, zzbs payload, zzch textParcel) {
        // The list goes through zzki.zzk before it is stored, so zzc() returns what zzk produced
        // from it.
        this.zza = zzki.zzk(list);
        this.zzb = payload;
        this.zzc = textParcel;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        zzki items = this.zza;
        // The header is opened before the fields and closed after them so its recorded size covers
        // fields 1 to 3; the false flags leave a null value out instead of writing a null marker.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, items, false);
        SafeParcelWriter.writeParcelable(parcel, 2, this.zzb, i, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.zzc, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final zzbs zza() {
        return this.zzb;
    }

    public final zzch zzb() {
        return this.zzc;
    }

    public final zzki zzc() {
        return this.zza;
    }
}
