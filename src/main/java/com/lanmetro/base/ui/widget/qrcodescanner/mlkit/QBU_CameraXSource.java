/*
 * Runs a back-camera preview, scans its frames for barcodes and reports each decoded raw value to
 * the listener while scanning is on. startCamera gets the camera provider asynchronously and binds
 * a preview plus an analysis use case. It then swaps the paused snapshot back out for the live
 * preview. pauseCamera freezes the current preview frame into the image view and unbinds, and
 * release unbinds and closes the scanner. A request counter under the lock lets a later start,
 * pause or release cancel a provider callback that is still pending.
 */
package com.lanmetro.base.ui.widget.qrcodescanner.mlkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.lanmetro.debugtools.DebugLog;

public class QBU_CameraXSource
{
    /**
     * Receives the raw value of a decoded barcode, on the main thread, because the scanner's task
     * listeners are added without an executor.
     */
    public interface Listener
    {
        void onQRCodeScanned(@NonNull String qrCode);
    }
    private final PreviewView mPreviewView;
    private final ImageView mPausePreviewIv;
    /**
     * The default client detects every supported barcode format, not only QR codes; all frames
     * share it until release closes it.
     */
    private final BarcodeScanner mScanner = BarcodeScanning.getClient();
    /**
     * Guards mCameraProvider, mIsScanning and mStartRequest, which are touched from the provider callback, the
     * analyzer results and the public calls.
     */
    private final Object mLock = new Object();

    /**
     * Set only by a start callback that is still current; pause, release and a failed start put it
     * back to null.
     */
    private ProcessCameraProvider mCameraProvider = null;
    /**
     * True once the use cases are bound; results from frames still in flight after a pause or
     * release are dropped because this is false.
     */
    private boolean mIsScanning = false;
    /**
     * Bumped by every start, pause and release, so a provider callback binds only if its captured
     * number is still the latest. For example, start takes 1, then pause makes it 2, and the
     * callback holding 1 returns without binding.
     */
    private int mStartRequest = 0;
    private final Listener mListener;
    /**
     * Constructor.
     * @param previewView previewView
     * @param pausePreviewIv image shown while the camera is paused
     * @param listener Listener
     */
    public QBU_CameraXSource(PreviewView previewView, ImageView pausePreviewIv, Listener listener)
    {
        this.mPreviewView = previewView;
        this.mPausePreviewIv = pausePreviewIv;
        this.mListener = listener;
    }

    /**
     * startCamera.
     * @param lifecycleOwner LifecycleOwner
     */
    public void startCamera(@NonNull LifecycleOwner lifecycleOwner)
    {
        if (lifecycleOwner == null)
        {
            DebugLog.log("LifecycleOwner is null");
            return;
        }
        if (mPreviewView == null || mPausePreviewIv == null ||  mPreviewView.getContext() == null)
        {
            DebugLog.log("PreviewView is null");
            return;
        }
        Context context = mPreviewView.getContext();
        final int request;
        synchronized (mLock)
        {
            // Captured before the async provider lookup so the callback can tell whether it was
            // superseded.
            request = ++mStartRequest;
        }
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        future.addListener(() ->
        {
            try
            {
                ProcessCameraProvider provider = future.get();
                synchronized (mLock)
                {
                    if (request != mStartRequest)
                    {
                        return;
                    }
                    // Clears use cases left bound by an earlier start that was never paused or
                    // released.
                    if (mCameraProvider != null)
                    {
                        mCameraProvider.unbindAll();
                    }
                    mCameraProvider = provider;
                }

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

                // Aims for 1280x720 at 16:9, taking the closest larger size first and then a
                // smaller one if no larger size exists.
                ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                        .setResolutionStrategy(
                                new ResolutionStrategy(
                                        new android.util.Size(1280, 720),
                                        ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
                        .build();
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                // Analysis runs on the main thread, the same executor as the provider callback and
                // the view updates.
                analysis.setAnalyzer(ContextCompat.getMainExecutor(context), this::processImageProxy);
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                synchronized (mLock)
                {
                    // Checked again because the lock was released while the use cases were being
                    // built.
                    if (mCameraProvider != null)
                    {
                        mCameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, analysis);
                        mIsScanning = true;
                        // Posted to the view's thread; it also drops the snapshot bitmap left by
                        // pauseCamera.
                        mPreviewView.post(()->
                        {
                            mPreviewView.setVisibility(View.VISIBLE);
                            mPausePreviewIv.setVisibility(View.GONE);
                            mPausePreviewIv.setImageBitmap(null);
                        });
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                // A failed lookup or bind leaves nothing bound and scanning off.
                synchronized (mLock)
                {
                    if (mCameraProvider != null)
                    {
                        mCameraProvider.unbindAll();
                        mCameraProvider = null;
                    }
                    mIsScanning = false;
                }
            }
        }, ContextCompat.getMainExecutor(context));
    }

    /**
     * pauseCamera.
     */
    public void pauseCamera()
    {
        if (mPreviewView == null || mPausePreviewIv == null)
        {
            return;
        }
        Bitmap bitmap = mPreviewView.getBitmap();
        // With no frame available, the pause is skipped entirely and the camera stays bound.
        if (bitmap == null)
        {
            return;
        }
        synchronized (mLock)
        {
            if (mCameraProvider != null)
            {
                mCameraProvider.unbindAll();
                mCameraProvider = null;
            }
            mIsScanning = false;
            // Also cancels any start whose provider callback has not run yet.
            mStartRequest++;
        }
        mPausePreviewIv.setImageBitmap(bitmap);
        mPreviewView.setVisibility(View.GONE);
        mPausePreviewIv.setVisibility(View.VISIBLE);
    }

    /**
     * release.
     */
    public void release()
    {
        synchronized (mLock)
        {
            mIsScanning = false;
            mStartRequest++;
            if (mCameraProvider != null)
            {
                mCameraProvider.unbindAll();
                mCameraProvider = null;
            }
        }
        // The scanner is not recreated, so this object is not meant to scan again after release.
        mScanner.close();
    }

    private void processImageProxy(@Nullable ImageProxy imageProxy)
    {
        if (imageProxy == null || imageProxy.getImage() == null)
        {
            // Each frame must be closed, even when skipped, or CameraX delivers no further frames.
            if (imageProxy != null)
                imageProxy.close();
            DebugLog.log("ImageProxy or image is null");
            return;
        }
        if (imageProxy.getPlanes().length == 0)
        {
            imageProxy.close();
            return;
        }
        InputImage image;
        try
        {
            // The rotation lets ML Kit read codes in the upright orientation regardless of how the
            // sensor is mounted.
            image = InputImage.fromMediaImage(imageProxy.getImage(), imageProxy.getImageInfo().getRotationDegrees());
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            imageProxy.close();
            return;
        }
        mScanner.process(image)
                .addOnSuccessListener(barcodes ->
                {
                    // only the first barcode with a raw value is considered
                    for (Barcode bc : barcodes)
                    {
                        String value = bc.getRawValue();
                        if (value != null)
                        {
                            boolean isScanning;
                            synchronized (mLock)
                            {
                                isScanning = mIsScanning;
                            }
                            if (mListener != null && isScanning)
                            {
                                mListener.onQRCodeScanned(value);
                            }
                            // Stops at the first non-null value even when the listener was not
                            // called, so a single frame gives at most one callback.
                            break;
                        }
                    }
                })
                .addOnFailureListener(e -> DebugLog.log(e))
                .addOnCompleteListener(task -> imageProxy.close());
    }
}
