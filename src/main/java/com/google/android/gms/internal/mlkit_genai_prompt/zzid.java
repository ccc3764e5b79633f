/*
 * Message class holding a zzany, a float, a list, a long and an int, with getters for four of
 * them. zzf parses bytes starting from the default instance, which is created and registered with
 * zzaoo.zzt at class load.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.List;

public final class zzid extends zzaoo implements zzapo {
  private zzany zzg;
  private float zzh;
  private zzaos zzf;
  private long zze;
  private int zzd;

  private zzid() {
    // The list field is filled at construction, before any parsing or building touches the
    // instance.
    zzaos emptyList = zzn();

    zzf = emptyList;
  }

  @Override
  protected final Object zzb(int method, Object p2, Object p3) {
    // Code 1 gives byte 1, 3 the zzq result built with zzib.class in its array, 4 a new instance,
    // 5 a zzic builder, and 6 the default.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] o = new Object[]{
            "",
            "",
            "",
            zzib.class,
            "",
            "",
        };

        return zzq(zzb, "", o);
      case 3:
        return new zzid();
      case 4:
        return new zzic(null);
      case 5:
        return zzb;
      default:
    }
    throw null;
  }

  public static zzid zzf(byte[] data, zzaob extensionRegistry)
      throws zzaou {
    return (zzid) zzm(zzb, data, extensionRegistry);
  }

  public final zzany zzg() {
    zzany params = zzg;

    // An unset zzany field reads as zzany.zzd() instead of null, so callers can chain getters
    // without a null check.
    return params == null ? zzany.zzd() : params;
  }

  private static final zzid zzb;

  static zzid zzd() {
    return zzb;
  }

  static {
    zzid instance = new zzid();
    zzb = instance;
    zzaoo.zzt(zzid.class, zzb);
  }

  /**
   * zze and zzd return the same default instance; zze is public, while zzd is package-private.
   */
  public static zzid zze() {
    return zzb;
  }

  public final float zza() {
    return zzh;
  }

  public final long zzc() {
    return zze;
  }

  public final List zzh() {
    return zzf;
  }
}
