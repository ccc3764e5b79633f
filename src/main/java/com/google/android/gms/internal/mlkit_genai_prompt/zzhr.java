/*
 * Holds the settings of a generation request behind abstract getters and turns them into a zzcd
 * request. zzu returns a zzhb builder that already has a value for each setting it touches, such
 * as 0.1 for zzm and 3 for zzn. zzt works in a fixed order and builds with zzr last. It first adds
 * an optional cache file with its single text message, then a zzhp-wrapped callback when zzs is
 * non-null. It then converts each input message into a text or image part and finally copies the
 * numeric and flag getters into a zzcc builder.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public abstract class zzhr {
  /**
   * The builder is returned typed as zzhq, so callers can go on overriding these defaults before
   * building.
   */
  public static zzhq zzu() {
    zzhb builder = new zzhb();
    builder.zzm(0.1F);
    builder.zzn(3);
    builder.zzj(zzki.zzl());
    builder.zzl(0);
    builder.zzk(0);
    builder.zzg(0);
    builder.zzf(0);
    builder.zzd(0);
    builder.zzi(true);
    builder.zzc(1);
    builder.zzh(123);
    builder.zzo(zzdm.zza);
    builder.zze(0);
    return builder;
  }

  final zzcd zzt(Context context, Executor executor) {
    String string;
    zzcc requestBuilder = zzcd.zza();
    zzhn cacheFile2 = zzl();
    // The cache file is optional; with none, the size check and the cached-message checks are
    // skipped and no cache part is set.
    if (cacheFile2 != null) {
      ParcelFileDescriptor parcelFileDescriptor = cacheFile2.zza();
      zziw.zzc(parcelFileDescriptor, "Cache file should not be null");
      long length = parcelFileDescriptor.getStatSize();
      long fileSize = parcelFileDescriptor.getStatSize();
      // Cache files are limited to 200 MiB.
      if (length > 209715200L) {
        // A 250,000,000-byte file lands here, while one of exactly 209,715,200 bytes passes, since
        // the test is a strict greater-than.
        throw new IllegalArgumentException(
            zzix.zzb(
                "Cache file should be less than %s bytes: %s",
                Integer.valueOf(209715200), Long.valueOf(fileSize)));
      } else {
        zzki messages = cacheFile2.zzb();
        // Zero or one cached message is allowed; with zero, the loop adds nothing and the cache
        // part carries an empty list.
        zziw.zze(messages.size() <= 1, "Only single message is supported for now.");
        ArrayList arrayList = new ArrayList();
        int size = messages.size();
        for (int i = 0; i < size; i++) {
          zzhl message = (zzhl) messages.get(i);
          // Only type 0, which the error text calls TEXT, is accepted, and any other type aborts
          // the whole build.
          if (message.zzb() != 0) {
            throw new IllegalArgumentException(
                "Only TEXT type is supported for now. Received type: " + message.zzb());
          }
          message.zza();
          String text = message.zzg();
          // A null text fails here with NullPointerException instead of adding a null part.
          Objects.requireNonNull(text);
          arrayList.add(zzbw.zzc(0, text));
        }
        // The text parts and the descriptor are stored together as one cache entry.
        requestBuilder.zzc(zzby.zzb(arrayList, parcelFileDescriptor));
      }
    }
    zzqb callbackRequest = zzs();
    if (callbackRequest != null) {
      // The callback is wrapped in zzhp together with this settings object rather than being set
      // directly.
      requestBuilder.zzl(new zzhp(this, callbackRequest));
    }
    final Bundle bitmaps = new Bundle();
    zzke contents = new zzke();

    ArrayList arrayList = new ArrayList();
    List inputMessages = zzm();
    int size = inputMessages.size();
    // Parts keep the input order; any message type other than 0 is handled as an image.
    for (int i = 0; i < size; i++) {
      zzhl message = (zzhl) inputMessages.get(i);
      if (message.zzb() != 0) {
        message.zze();
        message.zza();
        Bitmap source = message.zzc();
        // asShared gives an immutable bitmap backed by shared memory, and a null source ends in
        // NullPointerException here.
        Bitmap bitmap = Objects.requireNonNull(source == null ? null : source.asShared());
        contents.zzd(zzbw.zzd(0, bitmap, false));
      } else {
        message.zza();
        string = message.zzg();
        Objects.requireNonNull(string);
        contents.zzd(zzbw.zzc(0, string));
      }
    }

    if (bitmaps.hasFileDescriptors()) {
      requestBuilder.zzb(bitmaps);
    }

    // The contents list is built only after every input message has been added.
    requestBuilder.zzd(contents.zze());
    requestBuilder.zzo(zza());
    requestBuilder.zzp(zzj());
    requestBuilder.zzk(zzn());
    requestBuilder.zzn(zzi());
    requestBuilder.zzm(zzh());
    requestBuilder.zza(zzr());
    requestBuilder.zze(zzb());
    requestBuilder.zzi(zzf());
    requestBuilder.zzh(zze());
    // zzf and zzg are fixed at 0 on the request, independent of this object's getters.
    requestBuilder.zzf(0);
    requestBuilder.zzj(zzg());
    requestBuilder.zzq(zzcn.zza());
    requestBuilder.zzg(0);

    return requestBuilder.zzr();
  }

  zzhr() {}

  public abstract float zza();

  public abstract int zzb();

  public abstract int zzc();

  abstract int zzd();

  public abstract int zze();

  public abstract int zzf();

  public abstract int zzg();

  public abstract int zzh();

  public abstract int zzi();

  public abstract int zzj();

  abstract zzdm zzk();

  public abstract zzhn zzl();

  public abstract zzki zzm();

  public abstract zzki zzn();

  public abstract File zzo();

  public abstract File zzp();

  public abstract File zzq();

  public abstract boolean zzr();

  public abstract zzqb zzs();
}
