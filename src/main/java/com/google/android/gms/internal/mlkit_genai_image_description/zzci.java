/*
 * Future step that passes the zzi service it receives to zzdb.access$18200, together with the
 * fixed values 627 and 1.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzci implements zzhf {

  public zzci(int featureId, int featureCase) {
  }

  @Override
  public ListenableFuture zza(Object service)
      throws Exception {
    return zzdb.access$18200(627, 1, (zzi) service);
  }
}
