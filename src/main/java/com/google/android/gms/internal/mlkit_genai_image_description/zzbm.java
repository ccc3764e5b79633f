/*
 * Concrete zzch client for one feature. It gets a zzv service from zzi, then issues prepare and
 * inference calls on it. zzd builds a zzac config from a zzbi request, with an optional progress
 * listener. It then routes the service's answer through a zzbl forwarder into the caller's zzdi.
 * Instances come only from the static zza factory, which unpacks a zzbp.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import android.os.RemoteException;

import java.util.function.Consumer;

public final class zzbm extends zzch {

  private zzbm(
      zzam config, zzas feature, zzay listener) {
    super(config, feature, listener);
  }

  @Override
  protected final Object zzb(zzi service) throws RemoteException {
    // The feature's zze() value selects the service; zzc and zzd later cast the returned object to
    // zzv.
    return service.zzi(zza.zze());
  }

  @Override
  protected final zzo zzc(
      Object service,
      zzaa request) throws RemoteException {
    zzv genAiFeatureService = (zzv) service;
    return genAiFeatureService.zzd(request);
  }

  @Override
  protected final zzo zzd(
      Object service, Object request, zzdi callback) throws RemoteException {
    zzv genAiFeatureService = (zzv) service;
    zzbi descriptionRequest = (zzbi) request;

    zzbg progressListenerDelegate;
    Consumer progressListner = descriptionRequest.zzc();
    // A request with no progress consumer gets no delegate, so zzc(null) is passed to the builder.
    if (progressListner == null) {
      progressListenerDelegate = null;
    } else {
      progressListenerDelegate = new zzbg(descriptionRequest, progressListner);
    }

    zzab requestBuilder = zzac.zza();
    requestBuilder.zza(descriptionRequest.zzb());
    requestBuilder.zzc(progressListenerDelegate);
    requestBuilder.zzb(0);

    zzac requestConfig = requestBuilder.zzd();

    // The forwarder converts raw zzae responses into zzbc before the caller's callback sees them.
    zzbl responseForwarder = new zzbl(this, callback);
    zzo response = genAiFeatureService.zze(requestConfig, responseForwarder);

    return response;
  }

  public static zzbm zza(zzbp options) {
    return new zzbm(
        options.zza(), options.zzb(), options.zzc());
  }
}
