/*
 * Turns each DownloadStatus collected from a flow into one call on the stored DownloadCallback,
 * then returns Unit at once without suspending.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.mlkit.genai.common.DownloadCallback;
import com.google.mlkit.genai.common.DownloadStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

final class zzrb implements FlowCollector {
  final DownloadCallback zza;

  zzrb(DownloadCallback callback) {
    this.zza = callback;
  }

  @Override
  public Object emit(Object status, Continuation continuation) {
    DownloadStatus downloadStatus = (DownloadStatus)status;
    if(downloadStatus instanceof DownloadStatus.DownloadStarted) {
      // Forwards the byte count carried by the start event.
      this.zza.onDownloadStarted(((DownloadStatus.DownloadStarted)downloadStatus).getBytesToDownload());
    } else if(downloadStatus instanceof DownloadStatus.DownloadProgress) {
      // Passes getTotalBytesDownloaded through as given, without computing a difference from
      // earlier events.
      this.zza.onDownloadProgress(((DownloadStatus.DownloadProgress)downloadStatus).getTotalBytesDownloaded());
    } else if(downloadStatus instanceof DownloadStatus.DownloadFailed) {
      // Hands the failure's exception, from getE, to the callback.
      this.zza.onDownloadFailed(((DownloadStatus.DownloadFailed)downloadStatus).getE());
    } else {
      // Any subtype outside the four handled ones throws NoWhenBranchMatchedException out of emit
      // to the collector.
      if(!(downloadStatus instanceof DownloadStatus.DownloadCompleted)) {
        throw new NoWhenBranchMatchedException();
      }

      this.zza.onDownloadCompleted();
    }

    return Unit.INSTANCE;
  }
}
