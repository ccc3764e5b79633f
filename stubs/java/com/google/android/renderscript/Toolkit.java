// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript, a
// native library that no registry serves): the blur, done in plain Java as a separable Gaussian.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    private Toolkit() {
    }

    /** Gaussian blur of an ARGB image; radius is 1 to 25 pixels, as in the toolkit. */
    public static Bitmap blur(Bitmap inputBitmap, int radius) {
        if (radius < 1 || radius > 25) {
            throw new IllegalArgumentException("The radius should be between 1 and 25. " + radius + " provided.");
        }
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        int[] pixels = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        float[] kernel = gaussianKernel(radius);
        int[] pass = new int[pixels.length];
        convolve(pixels, pass, width, height, kernel, radius, 1, width);
        convolve(pass, pixels, height, width, kernel, radius, width, 1);

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private static float[] gaussianKernel(int radius) {
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * radius + 1];
        float sum = 0f;
        for (int i = -radius; i <= radius; i++) {
            float w = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            kernel[i + radius] = w;
            sum += w;
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * Blurs along one axis: each of the `lines` lines holds `length` pixels `step` apart, and lines
     * start `lineStep` apart. Edge pixels repeat past the border.
     */
    private static void convolve(int[] in, int[] out, int length, int lines, float[] kernel, int radius,
                                 int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0f, r = 0f, g = 0f, b = 0f;
                for (int k = -radius; k <= radius; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int c = in[base + j * step];
                    float w = kernel[k + radius];
                    a += w * (c >>> 24);
                    r += w * ((c >> 16) & 0xff);
                    g += w * ((c >> 8) & 0xff);
                    b += w * (c & 0xff);
                }
                out[base + i * step] = (Math.round(a) << 24) | (Math.round(r) << 16)
                        | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
