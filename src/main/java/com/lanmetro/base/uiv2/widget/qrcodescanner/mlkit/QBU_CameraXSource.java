/*
 * Connects a CameraX back-camera preview and frame analysis to an ML Kit barcode scanner and
 * reports one decoded raw value per frame to a listener. startCamera binds the preview and
 * analysis use cases once the camera provider future completes on the main thread. pauseCamera
 * freezes the current preview frame into an image view and unbinds the camera, and release unbinds
 * and closes the scanner. The mStartRequest counter lets a pause or release cancel a start whose
 * provider has not arrived yet. Each frame stays open until the scanner task finishes, which holds
 * back delivery of the next frame until then.
 */
package com.lanmetro.base.uiv2.widget.qrcodescanner.mlkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.OptIn;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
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

public class QBU_CameraXSource {

    /**
     * Created once per instance and closed only in release.
     */
    private final BarcodeScanner mScanner;
    private ProcessCameraProvider mCameraProvider;
    private final PreviewView mPreviewView;
    private final ImageView mPausePreviewIv;
    /**
     * Gates listener delivery: set true only after a successful bind, and false on pause, release
     * or a bind failure.
     */
    private boolean mIsScanning;
    /**
     * Generation counter for startCamera. Each start takes a new value, and pause and release bump
     * it so a pending callback sees a mismatch.
     */
    private int mStartRequest;
    private final Listener mListener;

    public QBU_CameraXSource(PreviewView previewView, ImageView pausePreviewIv, Listener listener) {
        mScanner = BarcodeScanning.getClient();
        mCameraProvider = null;
        mIsScanning = false;
        mPreviewView = previewView;
        mPausePreviewIv = pausePreviewIv;
        mListener = listener;
    }

    public void startCamera(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            DebugLog.log("LifecycleOwner is null");
            return;
        }
        if ((mPreviewView == null) || (mPausePreviewIv == null) || (mPreviewView.getContext() == null)) {
            DebugLog.log("PreviewView is null");
            return;
        }
        Context context = mPreviewView.getContext();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        // The live preview is shown and the frozen bitmap cleared right away, before the provider
        // is ready.
        mPreviewView.setVisibility(View.VISIBLE);
        mPausePreviewIv.setVisibility(View.GONE);
        mPausePreviewIv.setImageBitmap(null);
        // Example: a start captures 1, then a pause raises mStartRequest to 2 before the future
        // completes, so the callback sees 1 != 2 and binds nothing.
        final int request = ++mStartRequest;
        cameraProviderFuture.addListener(() -> {
            try{
                // A pause or release since this call cancels it.
                if (request != mStartRequest) {
                    return;
                }
                // Unbinding first means a repeated start replaces the bound use cases instead of
                // adding to them.
                if(null != mCameraProvider) {
                    mCameraProvider.unbindAll();
                }
                mCameraProvider = cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

                // Asks for 16:9 near 1280x720, taking the closest larger size and then a smaller
                // one if none matches.
                ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                        .setResolutionStrategy(new ResolutionStrategy(new Size(1280, 720), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)).build();
                // KEEP_ONLY_LATEST drops frames that arrive while one is still open, so the
                // analyzer sees the newest frame once the scanner finishes.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setResolutionSelector(resolutionSelector)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                // Because analysis runs on the main executor, mIsScanning and the listener are
                // only touched on the main thread.
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), this::processImageProxy);

                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                mCameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis);
                // Scanning is switched on only after bindToLifecycle returns without throwing.
                mIsScanning = true;
            } catch (Exception e) {
                // A failure from get() or from binding leaves scanning off.
                DebugLog.log(e);
                mIsScanning = false;
            }
        }, ContextCompat.getMainExecutor(context));
    }

    public void pauseCamera() {
        if ((mPreviewView == null) || (mPausePreviewIv == null)) {
            return;
        }
        Bitmap previewBmp = mPreviewView.getBitmap();
        // If the preview cannot supply a bitmap, the whole pause is skipped and the camera stays
        // bound.
        if (null == previewBmp) {
            return;
        }
        // Cancels any start still waiting for its provider.
        mStartRequest++;
        if (null != mCameraProvider) {
            mCameraProvider.unbindAll();
            mCameraProvider = null;
        }
        // The last frame is shown in place of the live preview.
        mPausePreviewIv.setImageBitmap(previewBmp);
        mPreviewView.setVisibility(View.GONE);
        mPausePreviewIv.setVisibility(View.VISIBLE);
        mIsScanning = false;
    }

    public void release() {
        mIsScanning = false;
        // Cancels a pending start so it cannot bind after the scanner is closed.
        mStartRequest++;
        if (null != mCameraProvider) {
            mCameraProvider.unbindAll();
            mCameraProvider = null;
        }
        mScanner.close();
    }

    @OptIn(markerClass = ExperimentalGetImage.class)
    private void processImageProxy(ImageProxy imageProxy) {
        // A frame without an image is still closed, since CameraX delivers no further frames while
        // one is held open.
        if ((imageProxy == null) || (imageProxy.getImage() == null)) {
            if (imageProxy != null){
                imageProxy.close();
            }
            DebugLog.log("ImageProxy or image is null");
            return;
        }

        if(imageProxy.getPlanes().length == 0){
            imageProxy.close();
            return;
        }

        InputImage inputImage;
        try{
            // The rotation from the frame info lets ML Kit read codes whatever the device
            // orientation.
            inputImage = InputImage.fromMediaImage(imageProxy.getImage(), imageProxy.getImageInfo().getRotationDegrees());
        }catch (Exception ex){
            DebugLog.log(ex);
            imageProxy.close();
            return;
        }


        // Only the first barcode with a non-null raw value is reported, then the loop stops. The
        // mIsScanning check drops results that finish after a pause or release.
        mScanner.process(inputImage).addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes) {
                        String qrValue = barcode.getRawValue();
                        if (qrValue == null) {
                            continue;
                        }
                        if ((mListener != null) && mIsScanning) {
                            mListener.onQRCodeScanned(qrValue);
                        }
                        break;
                    }
                }
        ).addOnFailureListener(e -> DebugLog.log(e)
        ).addOnCompleteListener(task -> {
            // Closing in the complete listener runs after both success and failure, which frees
            // the frame for the next analysis.
            imageProxy.close();
        });
    }

    /**
     * Receives the decoded raw value from the scanner's success callback.
     */
    public interface Listener {
        void onQRCodeScanned(String qrCode);
    }
}
