/*
 * Carries two ints and two strings as a SafeParcelable, with zzy as the CREATOR. writeToParcel
 * stores them under ids 1 to 4 inside an object header.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzx extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzx> CREATOR = new zzy();

    private final int zza;
    private final int zzb;
    private final String zzc;
    private final String zzd;

    public zzx(int major, int minor, String name, String tag) {
        this.zza = major;
        this.zzb = minor;
        this.zzc = name;
        this.zzd = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeInt(parcel, 2, this.zzb);
        // With writeNull false, a null name or tag is left out of the parcel instead of being
        // written as a null entry.
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeString(parcel, 4, this.zzd, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Getter and field names cross: zza() returns zzb, the minor argument, and zzb() returns zza,
     * the major.
     */
    public final int zza() {
        return this.zzb;
    }

    public final int zzb() {
        return this.zza;
    }

    /**
     * Likewise zzc() returns the tag held in zzd, and zzd() returns the name held in zzc.
     */
    public final String zzc() {
        return this.zzd;
    }

    public final String zzd() {
        return this.zzc;
    }
}
