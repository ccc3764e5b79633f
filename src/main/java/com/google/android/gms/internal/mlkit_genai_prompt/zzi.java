/*
 * Message class with a single boolean field read by zze. A shared default instance is created at
 * class load and registered with zzaoo.zzt, and zzc, zza and the parser all work from that
 * instance.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzi extends zzaoo implements zzapo {
  public static zzi zzc() {
    return zzb;
  }

  private static final zzi zzb;
  private int zzd;
  private boolean zze;

  private zzi() {}

  @Override
  protected final Object zzb(int method, Object p2, Object p3) {
    // Dispatch on the code minus 1: 0 gives byte 1, 2 passes the default instance and an array to
    // zzq, 3 a new instance, 4 a zzg builder, and 5 the default; any other code reaches throw
    // null, which raises NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] o = new Object[]{"", ""};

        return zzq(zzb, "", o);
      case 3:
        return new zzi();
      case 4:
        return new zzg(null);
      case 5:
        return zzb;
      default:
    }
    throw null;
  }

  /**
   * zzm is given the default instance, the bytes and the registry, and zzaou is the checked
   * exception that a failed parse reports.
   */
  public static zzi zzd(byte[] data, zzaob extensionRegistry)
      throws zzaou {
    return (zzi) zzm(zzb, data, extensionRegistry);
  }

  static {
    // The default instance is assigned before zzaoo.zzt registers it, so the registration never
    // sees a null.
    zzi instance = new zzi();
    zzb = instance;
    zzaoo.zzt(zzi.class, zzb);
  }

  static zzi zza() {
    return zzb;
  }

  public final boolean zze() {
    return zze;
  }
}
