/*
 * Message class with two int fields, read by zzc and zza, and a default instance registered with
 * zzaoo.zzt at class load. zzia is its builder, and zzid includes zzib.class in the array it
 * passes to zzq.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzib extends zzaoo implements zzapo {
  static zzib zzd() {
    return zzb;
  }

  private static final zzib zzb;
  private int zzd;
  private int zze;
  private int zzf;

  private zzib() {}

  @Override
  protected final Object zzb(int method, Object p2, Object p3) {
    // Code 1 gives byte 1, 3 the zzq result, 4 a new instance, 5 a zzia builder, and 6 the
    // default; any other code raises NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] o = new Object[]{"", "", ""};

        return zzq(zzb, "", o);
      case 3:
        return new zzib();
      case 4:
        return new zzia(null);
      case 5:
        return zzb;
      default:
    }
    throw null;
  }

  static {
    zzib instance = new zzib();
    zzb = instance;
    zzaoo.zzt(zzib.class, zzb);
  }

  public final int zzc() {
    return zze;
  }

  public final int zza() {
    return zzf;
  }
}
