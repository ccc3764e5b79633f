/*
 * Abstract pair of a zzdh and a feature service object, handed between the preparation and
 * inference steps.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

abstract class zzcg {

  abstract zzdh zza();

  abstract Object zzb();

}
