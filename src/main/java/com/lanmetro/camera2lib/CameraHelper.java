package com.lanmetro.camera2lib;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Size;

import com.lanmetro.camera2lib.camera.Camera2Controller;
import com.lanmetro.camera2lib.camera.CameraConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small rules the camera screens share: names, times, sizes, turns and the focus area.
 */
public class CameraHelper {

    /** a record time as "hh:mm:ss" */
    public static String getRecordTime(long timeMs) {
        long seconds = Math.max(0, timeMs) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * The time-lapse status line with one %s left for the time recorded so far.
     */
    public static String getTimeLapseStatusStringTemplate(Context context, String recordTime, String videoSpeed, String shootingInterval) {
        return "%s / " + recordTime.replace("%", "%%") + "\n" + shootingInterval.replace("%", "%%")
                + "  x" + videoSpeed.replace("%", "%%");
    }

    /** the base name of a new capture, from the current time to the millisecond */
    public static String getFileNameStringByCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** what the first encoder of mimeType can encode; null when the device has none */
    public static MediaCodecInfo.VideoCapabilities getVideoCapabilities(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder())
                continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType))
                    return info.getCapabilitiesForType(type).getVideoCapabilities();
            }
        }
        return null;
    }

    /** whether the lens can focus by itself: any auto-focus mode besides off */
    public static boolean checkHasAFSupport(int[] afModes) {
        if (afModes == null)
            return false;
        for (int mode : afModes) {
            if (mode != CameraMetadata.CONTROL_AF_MODE_OFF)
                return true;
        }
        return false;
    }

    /**
     * The sensor area under a touch on the preview: the point is turned from the upright view into
     * the sensor's own orientation, and a square of focusSize view pixels around it is scaled to
     * sensor pixels and kept inside the sensor.
     */
    public static MeteringRectangle getFocusMeteringRect(int sensorOrientation, Rect sensorRect, int touchX, int touchY,
                                                         int viewWidth, int viewHeight, int focusSize) {
        float x = viewWidth > 0 ? (float) touchX / viewWidth : 0.5f;
        float y = viewHeight > 0 ? (float) touchY / viewHeight : 0.5f;
        float sensorX;
        float sensorY;
        switch (sensorOrientation) {
            case 90:
                sensorX = y;
                sensorY = 1f - x;
                break;
            case 180:
                sensorX = 1f - x;
                sensorY = 1f - y;
                break;
            case 270:
                sensorX = 1f - y;
                sensorY = x;
                break;
            default:
                sensorX = x;
                sensorY = y;
                break;
        }
        int half = Math.max(1, (int) ((float) focusSize / Math.max(1, Math.min(viewWidth, viewHeight))
                * Math.min(sensorRect.width(), sensorRect.height()) / 2));
        int centerX = sensorRect.left + (int) (sensorX * sensorRect.width());
        int centerY = sensorRect.top + (int) (sensorY * sensorRect.height());
        int left = Math.max(sensorRect.left, Math.min(centerX - half, sensorRect.right - 2 * half));
        int top = Math.max(sensorRect.top, Math.min(centerY - half, sensorRect.bottom - 2 * half));
        return new MeteringRectangle(left, top, 2 * half, 2 * half, MeteringRectangle.METERING_WEIGHT_MAX - 1);
    }

    public static int getRotationDegree(int surfaceRotation, int sensorOrientation, int lensFacing) {
        return Camera2Controller.getRotationDegree(surfaceRotation, sensorOrientation, lensFacing);
    }

    public static int getAvailableBitrate(Size resolution) {
        return CameraConfig.getAvailableBitrate(resolution);
    }

    /** the largest size by area; null for none */
    public static Size pickMaxSize(Size[] sizes) {
        Size max = null;
        for (Size size : sizes) {
            if (max == null || (long) size.getWidth() * size.getHeight() > (long) max.getWidth() * max.getHeight())
                max = size;
        }
        return max;
    }

    /**
     * The first preferred size that the camera offers and that is not refused, else the largest
     * offered size that is not refused; null when none is left.
     */
    public static Size pickOutputSize(Size[] preferSizes, Size[] availableSizes, List<Size> blackList) {
        if (availableSizes == null)
            return null;
        if (preferSizes != null) {
            for (Size prefer : preferSizes) {
                for (Size available : availableSizes) {
                    if (available.equals(prefer) && !blackList.contains(available))
                        return available;
                }
            }
        }
        Size max = null;
        for (Size available : availableSizes) {
            if (!blackList.contains(available)
                    && (max == null || (long) available.getWidth() * available.getHeight() > (long) max.getWidth() * max.getHeight()))
                max = available;
        }
        return max;
    }
}
