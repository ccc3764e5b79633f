/*
 * Base client that lazily builds and caches a future for a feature service, then chains engine
 * preparation (zzg) or inference (zzh) onto it. The chain first checks the feature status when
 * config.zzh() asks for it, downloading the feature or reporting its state to the listener. It
 * then takes the config's zzd() future and passes its zzal to zzbu, which calls the subclass zzb.
 * The cache fields are guarded by the zzh lock and reused while config.zzd() returns the same
 * future. A failure clears the cache through zzce.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import android.os.RemoteException;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public abstract class zzch {
  /**
   * Log tag used here and by zzbv when a remote cancel fails.
   */
  static final String zzd = "zzch";

  public static final int zzc = 0;

  /**
   * Feature spec used for status checks and downloads, and read by subclasses.
   */
  protected final zzas zza;

  /**
   * Executor from config.zzf() that runs each chained transform here and zzbv's cancellation
   * listener.
   */
  protected final zzhz zzb;
  /**
   * Executor from config.zzg() that receives listener notifications such as zzca and zzbz.
   */
  private final Executor zzg;

  private final zzam zze;

  private final zzay zzf;

  /**
   * Lock guarding zzj and zzi; zzce reaches it through zzi(client).
   */
  private final Object zzh = new Object();

  /**
   * Cached service future; null forces the next zza() call to rebuild the chain.
   */
  private ListenableFuture zzj;
  /**
   * The config.zzd() future recorded when zzj was built; any other instance invalidates the cache.
   */
  private ListenableFuture zzi;

  protected zzch(
      zzam config, zzas feature, zzay listener) {
    this.zze = config;
    this.zza = feature;
    this.zzf = listener;

    this.zzb = config.zzf();
    this.zzg = config.zzg();
  }

  private ListenableFuture zza() {
    synchronized (zzh) {
      // Reuse needs both the same zzd() future, compared by reference, and a non-null cache.
      if (zzi == zze.zzd() && zzj != null) {
        return zzj;
      }

      final zzas featureSpec = zza;
      final zzam config = zze;
      final zzay listener = zzf;

      final ListenableFuture featureCheckResult;
      // When config.zzh() is false, the status check is skipped and the chain starts from
      // zzhp.zzd().
      if(!config.zzh()) {
        featureCheckResult = zzhi.zzv(zzhp.zzd());
      } else {
        ListenableFuture checkAvailable =
            zzhp.zzf(
                zzhi.zzv(config.zzc(featureSpec)),
                input -> {
                  // The status integer picks the path: 3 logs and notifies readiness, 1 or 2 wait
                  // on config.zze, and 0 or any other value fails the chain.
                  switch((Integer) input) {
                    case 0:
                    {
                      // Status 0 notifies the listener through zzca on the zzg executor and also
                      // fails the chain with the same status.
                      zzar unavailable =
                          zzar.zzc(
                              /* errorCode= */ 0,
                              "Feature is unavailable.",
                              /* cause= */ null);
                      zzg.execute(new zzca(this, listener, unavailable));
                      return zzhp.zzb(unavailable);
                    }
                    case 1:
                    case 2:
                    {
                      // Statuses 1 and 2 return config.zze's future, so the chain continues only
                      // when it settles, with the listener attached.
                      return config.zze(featureSpec, listener);
                    }
                    case 3:
                    {
                      Log.i(
                          zzd,
                          "Feature "
                              + featureSpec.zzh()
                              + " is downloaded and ready.");
                      // The ready case posts zzbz to notify the listener, then continues with
                      // zzhp.zzd().
                      zzg.execute(new zzbz(this, listener));
                      return zzhp.zzd();
                    }
                    default:
                    {
                      // Any other value fails the chain with the value in the message, without
                      // notifying the listener; for example, 7 gives "Unexpected feature status:
                      // 7".
                      zzar errorstatus =
                          zzar.zzc(
                              /* errorCode= */ 0,
                              "Unexpected feature status: "
                                      + input,
                              /* cause= */ null);
                      return zzhp.zzb(errorstatus);
                    }
                  }
                },
                zzb);
        featureCheckResult = zzhi.zzv(checkAvailable);
      }

      final ListenableFuture prepareAiCoreEngine =
          zzhp.zzf(
              /* input= */ featureCheckResult,
              input -> {
                // The status result is ignored; this step only orders config.zzd() after the
                // check.
                return config.zzd();
              },
              zzb);

      final ListenableFuture service =
          zzhp.zzf(
              /* input= */ prepareAiCoreEngine,
              /* function= */ new zzbu(this),
              zzb);

      zzj = service;
      // Records a fresh config.zzd() call, which the reuse check compares against on later calls.
      zzi = config.zzd();

      // zzce clears zzj if the chain fails, running on the zzif.zzb() executor.
      zzhp.zzh(zzj, new zzce(this), zzif.zzb());

      return service;
    }
  }

  /**
   * Each call chains a new engine preparation onto the shared service future through zzcb.
   */
  public final ListenableFuture zzg() {
    return zzhp.zzf(
        /* input= */ zza(),
        new zzcb(this),
        zzb);
  }

  /**
   * Inference for one request: the request is stored in a zzby and used once the service future
   * succeeds.
   */
  public final ListenableFuture zzh(Object request) {
    return zzhp.zzf(
        /* input= */ zza(),
        new zzby(this, request),
        zzb);
  }

  static Object zzi(zzch client) {
    // Exposes the lock so zzce can synchronize on it.
    return client.zzh;
  }

  /** Drops the cached service future so that the next request builds a new one. */
  static void zzj(zzch client, ListenableFuture future) {
    client.zzj = null;
  }

  /** Cancels a running inference, logging a failed remote call. */
  static void access$18700(zzo handle) {
    try {
      handle.zzd();
    } catch (RemoteException e) {
      Log.w(zzd, "Failed to cancel inference", e);
    }
  }

  /**
   * Turns the zzi service into the feature service object that zzc and zzd later receive.
   */
  protected abstract Object zzb(zzi aiCoreService) throws RemoteException;

  /**
   * Starts engine preparation; zzbv keeps the returned handle to cancel it.
   */
  protected abstract zzo zzc(
      Object service, zzaa prepareCallback) throws RemoteException;

  /**
   * Starts inference on one request and reports the outcome through the zzdi callback.
   */
  protected abstract zzo zzd(
      Object service, Object request, zzdi inferenceCallback) throws RemoteException;
}
