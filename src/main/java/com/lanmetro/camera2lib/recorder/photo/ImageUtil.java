package com.lanmetro.camera2lib.recorder.photo;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Conversions of camera frames: YUV_420_888 planes to one semi-planar buffer, and NV21 to JPEG.
 */
public class ImageUtil {
    /**
     * The Y plane, then the chroma samples interleaved: U before V when uFirst (NV12), V before U
     * otherwise (NV21). Rows are taken as width bytes long; the chroma planes may hold their
     * samples one after the other or every second byte (pixel stride 1 or 2).
     */
    public static byte[] YUV_420_888toI420SemiPlanar(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                                     int width, int height, boolean uFirst) {
        int ySize = width * height;
        int chromaCount = ySize / 4;
        byte[] out = new byte[ySize + chromaCount * 2];
        yBuffer.duplicate().get(out, 0, Math.min(ySize, yBuffer.remaining()));

        ByteBuffer u = uBuffer.duplicate();
        ByteBuffer v = vBuffer.duplicate();
        int pixelStride = u.remaining() >= chromaCount * 2 - 1 ? 2 : 1;
        ByteBuffer first = uFirst ? u : v;
        ByteBuffer second = uFirst ? v : u;
        for (int i = 0; i < chromaCount; i++) {
            int firstIndex = first.position() + i * pixelStride;
            int secondIndex = second.position() + i * pixelStride;
            if (firstIndex >= first.limit() || secondIndex >= second.limit())
                break;
            out[ySize + i * 2] = first.get(firstIndex);
            out[ySize + i * 2 + 1] = second.get(secondIndex);
        }
        return out;
    }

    /**
     * null when the data cannot be compressed.
     */
    public static byte[] NV21toJPEG(byte[] nv21, int width, int height, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        if (!yuv.compressToJpeg(new Rect(0, 0, width, height), quality, out))
            return null;
        return out.toByteArray();
    }
}
