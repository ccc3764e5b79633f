/*
 * Subclass of zzfh that supplies the service-specific steps for sending requests. zzf builds it
 * from a zzeg, and zzg obtains the service object for the feature. zzd forwards a zzbm request,
 * while zze builds an inference request from zzea options, sends it, and routes results through a
 * zzec to the zzgo callback.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.RemoteException;

import java.io.IOException;

public final class zzed extends zzfh implements zzcy {
    @Override
    protected final zzas zzd(Object obj, zzbm request) throws RemoteException {
        return ((zzav) obj).zzd(request);
    }

    @Override
    protected final Object zzg(zzak aiCoreService) throws RemoteException {
        // The service object is looked up by the feature's zzf() value; zzd and zze both cast
        // their first argument to zzav.
        return aiCoreService.zzj(zza.zzf());
    }

    @Override
    protected final zzas zze(Object obj, Object obj2, zzgo inferenceCallback) throws RemoteException {
        zzav service = (zzav) obj;
        zzea options = (zzea) obj2;
        zzad requestBuilder = zzae.zza();
        // Configure the request for the selected Cortana type.
        switch (options.zzo() - 1) {
            case 0:
                requestBuilder.zzc("cortana_type_block_attention");
                requestBuilder.zzj(options.zzm());
                requestBuilder.zzm(options.zzg());
                break;
            case 1:
                requestBuilder.zzc("cortana_type_prefix_caching");
                requestBuilder.zzj(options.zzm());
                break;
            case 2:
                requestBuilder.zzc("cortana_type_inference_with_session_state_caching");
                break;
            case 3:
                requestBuilder.zzc("cortana_type_inference_with_prefix_caching");
                break;
            default:
                throw new UnsupportedOperationException("Unsupported Cortana type in CortanaRequest: ".concat(zzdz.zza(options.zzo())));
        }
        // The descriptor callback captures the options and this client's zzb executor, so a
        // descriptor the service hands back is processed with the options' own descriptor and
        // transfer callback.
        zzdx descriptorCallback = new zzdx(options, this.zzb);
        requestBuilder.zza(descriptorCallback);
        // Apart from the type fields, only zzh(), zzf() and zzb() come from the options; the float
        // is fixed at 0.0, three counts at 0, and zzi at 1.
        requestBuilder.zzd(zzki.zzl());
        requestBuilder.zzl(0.0f);
        requestBuilder.zzn(options.zzh());
        requestBuilder.zzk(options.zzf());
        requestBuilder.zze(options.zzb());
        requestBuilder.zzh(0);
        requestBuilder.zzg(0);
        requestBuilder.zzf(0);
        requestBuilder.zzb(zzki.zzl());
        requestBuilder.zzi(1);
        zzae request = requestBuilder.zzo();
        // The request is sent before request.zzb() runs, so the handle already exists for the
        // failure path below.
        zzas handle = service.zze(request, new zzec(this, options, inferenceCallback));
        // If request.zzb() throws IOException, handle.zzd() is called and the callback gets code
        // 14. The handle is still returned either way.
        try {
            request.zzb();
        } catch (IOException unused) {
            handle.zzd();
            inferenceCallback.zza(14);
        }
        return handle;
    }

    private zzed(zzcr aiCoreClient, zzcz feature, zzdj downloadCallback) {
        super(aiCoreClient, feature, downloadCallback);
    }

    public static zzed zzf(zzeg serviceOptions) {
        // zzeg.zzb() is the feature and zzc() the callback, which matches the constructor's
        // (client, feature, callback) order.
        return new zzed(serviceOptions.zza(), serviceOptions.zzb(), serviceOptions.zzc());
    }
}
