/*
 * Connection callback for zzda: zzc hands the connected zzi to zzda.zzb, and zzb maps a service
 * error to a status that it passes to zzda.zzc.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

final class zzcz extends zzm {
  final zzda zza;

  zzcz(zzda owner) {
    this.zza = owner;
  }

  @Override
  public void zzb(int errorCode, String message) {
    int errorCode2 = 0;
    // Errors 1, 2 and 3 become 601, 604 and 607, while 0 and unknown values stay 0; for example, 5
    // maps to 0.
    switch (errorCode) {
      case 0:{
        break;
      }
      case 1:{

        errorCode2 = 601;
        break;
      }
      case 2:{
        errorCode2 = 604;
        break;
      }
      case 3:{
        errorCode2 = 607;
        break;
      }
      default:{
        break;
      }
    }

    // The service's message is appended to a fixed prefix, with no cause.
    zzda.zzc(
        zza,
        zzar.zzb(
            errorCode2,
            "AiCore service is not connected. Service error: " + message,
            /* cause= */ null));
  }

  @Override
  public void zzc(zzi service) {
    zzda.zzb(zza, service);
  }
}
