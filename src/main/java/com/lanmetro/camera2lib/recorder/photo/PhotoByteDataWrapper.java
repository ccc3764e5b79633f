/*
 * Carries one captured photo between camera code and its consumers, holding the capture time, size
 * and format with exactly one of three payloads: a Bitmap with a crop rectangle, a ByteBuffer with
 * strides, or a byte array with or without strides. The constructor chosen decides which payload
 * and layout fields are filled; the rest keep Java defaults, null for references and 0 for
 * numbers.
 */
package com.lanmetro.camera2lib.recorder.photo;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public class PhotoByteDataWrapper {
    public long shotTimeMS;
    public int width;
    public int height;
    /**
     * Filled only by the ByteBuffer constructor, where pixelStride and rowStride describe how its
     * rows are laid out.
     */
    public ByteBuffer byteBuffer;
    /**
     * The five-argument constructor sets this but leaves both strides at 0, so readers cannot rely
     * on them for this payload.
     */
    public byte[] imageBtye;
    public int pixelStride;
    public int rowStride;
    /**
     * Only the Bitmap constructor assigns this, so it is null for the buffer and array forms.
     */
    public Rect cropRec;

    public Bitmap bitmap;

    public int format = -1;

    public PhotoByteDataWrapper(long shotTimeMS,int width,int height,Bitmap bitmap,int pixelStride,int rowStride,Rect cropRec,int format){
        this.shotTimeMS = shotTimeMS;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.pixelStride = pixelStride;
        this.rowStride = rowStride;
        this.cropRec = cropRec;
        this.format = format;

    }

    public PhotoByteDataWrapper(long shotTimeMS, int width, int height, ByteBuffer byteBuffer, int pixelStride, int rowStride,int format){
        this.shotTimeMS = shotTimeMS;
        this.width = width;
        this.height = height;
        this.byteBuffer = byteBuffer;
        this.pixelStride = pixelStride;
        this.rowStride = rowStride;
        this.format = format;
    }

    public PhotoByteDataWrapper(long shotTimeMS, int width, int height, byte[] imageBtye,int format){
        this.shotTimeMS = shotTimeMS;
        this.width = width;
        this.height = height;
        this.imageBtye = imageBtye;
        this.format = format;
    }

    public PhotoByteDataWrapper(long shotTimeMS, int width, int height, byte[] imageBtye, int pixelStride, int rowStride,int format){
        this.shotTimeMS = shotTimeMS;
        this.width = width;
        this.height = height;
        this.imageBtye = imageBtye;
        this.pixelStride = pixelStride;
        this.rowStride = rowStride;
        this.format = format;
    }
}
