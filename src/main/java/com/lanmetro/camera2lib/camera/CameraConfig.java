/*
 * Holds one camera's settings and capability data for the capture code.
 * fillConfigByCameraCharacteristics fills in stream sizes, exposure compensation data and sensor
 * orientation, and updateCameraSettingByCaptureResult refreshes the live exposure, ISO, focus and
 * aperture readings from each CaptureResult. prepareCaptureRequestWithCameraConfig writes the
 * flash and record mode back into request builders. Five fields (open count, camera id, facing,
 * cache folder, flash mode) round-trip through a private SharedPreferences file, while the video
 * quality and phone-call resume settings come from a separate preference file. Static helpers map
 * quality keys to sizes, choose capped encoder bitrates and filter sizes by codec support.
 */
package com.lanmetro.camera2lib.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.lanmetro.camera2lib.CameraHelper;
import com.lanmetro.camera2lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class CameraConfig {
    /**
     * Name of the private preference file shared by the config load and save, the open counter and
     * the low-speed warning flag; the video quality and phone-call settings are read from another
     * file.
     */
    private static final String PREFERENCE_CAMERA_KEY = "PREFERENCE_CAMERA2_LIB_CONFIG";

    public static final String PREFERENCE_CAMERA_OPEN_COUNT = "PREFERENCE_CAMERA2LIB_CAMERA_OPEN_COUNT";
    /**
     * Used when no open count has been stored yet, so the first read gives 1 rather than 0.
     */
    public static final int PREFERENCE_CAMERA_OPEN_COUNT_DEFAULT_VALUE = 1;

    public static final String PREFERENCE_CAMERA_ID = "PREFERENCE_CAMERA2LIB_CAMERA_ID";
    public static final String PREFERENCE_CAMERA_ID_DEFAULT_VALUE = "";

    public static final String PREFERENCE_CAMERA_FACING = "PREFERENCE_CAMERA2LIB_CAMERA_FACING";
    public static final int PREFERENCE_CAMERA_FACING_DEFAULT_VALUE = 0;

    public static final String PREFERENCE_ROOT_FOLDER_PATH = "PREFERENCE_CAMERA2LIB_CAMERA_ROOT_FOLDER_PATH";
    public static final String PREFERENCE_ROOT_FOLDER_PATH_DEFAULT_VALUE = "";

    public static final String PREFERENCE_FLASH_MODE = "PREFERENCE_CAMERA2LIB_CAMERA_FLASH_MODE";
    /**
     * Flash mode 2 maps to plain CONTROL_AE_MODE_ON in prepareCaptureRequestWithCameraConfig, with
     * neither auto nor forced flash.
     */
    public static final int PREFERENCE_FLASH_MODE_DEFAULT_VALUE = 2;

    public static final String PREFERENCE_VIDEO_RECORD_QUALITY = "PREFERENCE_CAMERA2LIB_VIDEO_RECORD_QUALITY";
    /**
     * Key into settingAvailableSizeMap; when the quality preference is unset, "5" resolves to
     * 1920x1080.
     */
    public static final String PREFERENCE_VIDEO_RECORD_QUALITY_DEFAUL_VALUE = "5";

    public static final String PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING = "PREFERENCE_CAMERA2LIB_VIDEO_RECORD_IN_TUTK_WARNING";
    public static final boolean PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING_DEFAULT_VALUE = true;

    public static final String PREFERENCE_PHONE_CALL_RESUME_SETTNG = "PREFERENCE_CAMERA2LIB_CAMERA_APHONE_CALL_RESUME";
    public static final boolean PREFERENCE_PHONE_CALL_RESUME_DEFAULT_VALUE = false;

    /**
     * 80 * 1024 * 1024 = 83,886,080 bytes.
     */
    public static final long DEVICE_REMAIN_SIZE = 80 * 1024 * 1024;// 保留80mb的空間

    public static final String VIDEO_FORMAT_MIME = "video/avc";

    /**
     * Caps in bits per second that getAvailableBitrate applies to the CamcorderProfile bitrate for
     * each output height.
     */
    public static final int BITRATE_LIMITATION_360P = 1000000;
    /**
     * 2.5 * 1000000 is computed as a double and truncated to 2,500,000.
     */
    public static final int BITRATE_LIMITATION_480P = (int) (2.5 * 1000000);
    public static final int BITRATE_LIMITATION_720P = 5 * 1000000;
    public static final int BITRATE_LIMITATION_1080P = 8 * 1000000;
    public static final int BITRATE_LIMITATION_1440p = 16 * 1000000;
    public static final int BITRATE_LIMITATION_2160p = 35 * 1000000;

    /**
     * Returned by getOutputSize in place of outputSize whenever lowConnectionSpeedFlag is set.
     */
    public static final Size lowConnectionSpeedOutputSize = new Size(320, 240);

    public static ArrayList<Size> encoderFailSizeMap = new ArrayList<>();
    /**
     * Maps the video quality preference keys to sizes. LinkedHashMap keeps insertion order, so
     * iteration runs from "6" (largest) down to "1". getSettingAvailableMaxSize and
     * getSettingResolutionRepresentationString depend on that order.
     */
    public static LinkedHashMap<String, Size> settingAvailableSizeMap = new LinkedHashMap<>();

    static {
        settingAvailableSizeMap.put("6", new Size(3840, 2160));
        settingAvailableSizeMap.put("5", new Size(1920,1080));
        settingAvailableSizeMap.put("4", new Size(1280,720));
        settingAvailableSizeMap.put("3", new Size(640,480));
        settingAvailableSizeMap.put("2", new Size(640,360));
        settingAvailableSizeMap.put("1", new Size(320,240));
    }

    // camera open count
    private int captureGroup = 0;

    // opened camera(AKA controlled camera) id
    private String cameraId = "";

    // camera lens facing(front or back)
    private int lensFacing = 0;

    // record mode
    private int recordMode = -1;

    private Rational aspectRatio = null;

    /**
     * Stays null until setOutputSize is called, so getOutputSize can return null unless the
     * low-speed flag is on.
     */
    private Size outputSize = null;

    /**
     * Set only by fillConfigByCameraCharacteristics and null before that call, like the photo and
     * video lists below.
     */
    private List<Size> availablePreviewSize = null;

    private List<Size> availablePhotoSize = null;

    /**
     * The YUV_420_888 sizes that the AVC encoder reports as supported, in the camera's order.
     */
    private List<Size> availableVideoSize = null;

    private boolean lowConnectionSpeedFlag = false;

    /**
     * Sensor active array rectangle, which is the coordinate space camera2 uses for focus and
     * metering regions.
     */
    private Rect maximumFocusArea = null;

    // exposure compensation value
    private int ev = 0;
    /**
     * ev is counted in units of this step: ev 3 with a step of 1/3 means +1 EV.
     */
    private Rational evStep = null;
    private Range<Integer> evRange = null;

    private int maximumFrameRateForVideo = 0;

    // camera exposure time
    long exposure = 0;

    // camera ISO / sensitivity
    long iso;
    // lens focus distance
    float focusDistance = 0;

    /**
     * Last LENS_APERTURE reading, or -1 when the result does not report it.
     */
    float aperture = 0;

    // camera sensor orientation
    int sensorOrientation = 0;

    // camera flash LED mode
    int flashMode = 0;

    // mute mode
    int muteMode = 0;

    // cache folder path
    String cacheFolderPath = "";

    // camera album folder path
    String cameraAlbumPath = "";

    /**
     * Must run before the size lists, EV range and step, focus area or sensor orientation hold
     * anything but null or 0. It replaces their previous values. Preview sizes are the raw YUV
     * list, and video sizes are the same list filtered by encoder support.
     */
    public void fillConfigByCameraCharacteristics(CameraCharacteristics characteristics){
        evRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        evStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        availableVideoSize = getAvailableCodecResolution(map.getOutputSizes(ImageFormat.YUV_420_888), VIDEO_FORMAT_MIME);
        availablePhotoSize = Arrays.asList(map.getOutputSizes(ImageFormat.JPEG));
        availablePreviewSize = Arrays.asList(map.getOutputSizes(ImageFormat.YUV_420_888));
        maximumFocusArea = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // The value is unboxed straight into an int, so characteristics without SENSOR_ORIENTATION
        // throw NullPointerException here.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    /**
     * Each reading is guarded on its own, so one failing key does not stop the others. An absent
     * exposure, focus distance, ISO or aperture becomes -1 as a "not reported" marker.
     */
    public void updateCameraSettingByCaptureResult(CaptureResult result){
        try {
            if (result.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
                exposure = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            } else {
                exposure = -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // This one has no null check. If the key is missing, unboxing throws, the catch logs
            // it and ev keeps its previous value.
            ev = result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (result.get(CaptureResult.LENS_FOCUS_DISTANCE) != null) {
                focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
            } else {
                focusDistance = -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
                iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
            } else {
                iso = -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // This read is not inside a try, so an exception here reaches the caller.
        if(result.get(CaptureResult.LENS_APERTURE) != null) {
            aperture = result.get(CaptureResult.LENS_APERTURE);
        }
        else{
            aperture = -1;
        }
    }

    /**
     * The flash mapping runs only when lensFacing is 0 and flashMode is 0, 1 or 2. In every other
     * case the builder's AE mode is left as it was.
     */
    public void prepareCaptureRequestWithCameraConfig(CaptureRequest.Builder builder) {
        if(lensFacing == 0){
            switch (flashMode){
                case 0 :
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    break;
                case 1:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    break;
                case 2:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    break;
            }
        }
        // This runs after the flash mapping, so record mode 1 replaces any flash AE mode with
        // CONTROL_AE_MODE_ON and also forces auto focus.
        if(recordMode == 1){
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        }
    }

    public int getRecordMode() {
        return recordMode;
    }

    public String getCameraId() {
        return cameraId;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public Rational getAspectRatio() {
        return aspectRatio;
    }

    public int getEv() {
        return ev;
    }

    public Rational getEvStep() {
        return evStep;
    }

    public Range<Integer> getEvRange() {
        return evRange;
    }

    public long getExposure() {
        return exposure;
    }

    public long getIso() {
        return iso;
    }

    public float getFocusDistance() {
        return focusDistance;
    }

    public float getAperture() {
        return aperture;
    }

    /**
     * With the low-speed flag set, callers get 320x240 without outputSize itself being changed.
     */
    public Size getOutputSize() {
        return lowConnectionSpeedFlag ? lowConnectionSpeedOutputSize : outputSize;
    }

    public int getSensorOrientation() {
        return sensorOrientation;
    }

    public List<Size> getAvailablePreviewSize() {
        return availablePreviewSize;
    }

    public List<Size> getAvailablePhotoSize() {
        return availablePhotoSize;
    }

    public List<Size> getAvailableVideoSize() {
        return availableVideoSize;
    }

    public void setRecordMode(int mode){
        recordMode = mode;
    }

    public void setOutputSize(Size size) {
        outputSize = size;
    }

    public Rect getMaximumFocusArea() {
        return maximumFocusArea;
    }

    public void setFlashMode(int mode){
        flashMode = mode;
    }

    public int getMuteMode() {
        return muteMode;
    }

    public void setMuteMode(int muteMode) {
        this.muteMode = muteMode;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public void setCacheFolderPath(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }

    public String getCameraAlbumPath() {
        return cameraAlbumPath;
    }

    public void setCameraAlbumPath(String cameraAlbumPath) {
        this.cameraAlbumPath = cameraAlbumPath;
    }

    public int getCaptureGroup() {
        return captureGroup;
    }

    /**
     * Increments the in-memory counter and writes it with commit(), which blocks until the write
     * finishes, so the stored count and getCaptureGroup agree afterwards. No other field is saved
     * here.
     */
    public void increaseCaptureGroupCount(Context context){
        captureGroup ++;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREFERENCE_CAMERA_OPEN_COUNT, captureGroup);
        editor.commit();
    }

    public void setCameraId(String mCameraId) {
        cameraId = mCameraId;
    }

    public void setLensFacing(int mLensFacing) {
        lensFacing = mLensFacing;
    }

    public int getFlashMode(){
        return flashMode;
    }

    /**
     * Builds a new config holding only the five persisted fields, each falling back to its default
     * when absent. Size lists, EV data and record mode stay unset until
     * fillConfigByCameraCharacteristics or the setters run.
     */
    public static CameraConfig getConfigFromSharePreference(Context context){
        CameraConfig config = new CameraConfig();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        config.captureGroup = preferences.getInt(PREFERENCE_CAMERA_OPEN_COUNT, PREFERENCE_CAMERA_OPEN_COUNT_DEFAULT_VALUE);
        config.cameraId = preferences.getString(PREFERENCE_CAMERA_ID, PREFERENCE_CAMERA_ID_DEFAULT_VALUE);
        config.lensFacing = preferences.getInt(PREFERENCE_CAMERA_FACING, PREFERENCE_CAMERA_FACING_DEFAULT_VALUE);
        config.cacheFolderPath = preferences.getString(PREFERENCE_ROOT_FOLDER_PATH, PREFERENCE_ROOT_FOLDER_PATH_DEFAULT_VALUE);
        config.flashMode = preferences.getInt(PREFERENCE_FLASH_MODE, PREFERENCE_FLASH_MODE_DEFAULT_VALUE);
        return config;
    }

    /**
     * Writes the same five fields that getConfigFromSharePreference reads, so a save followed by a
     * load restores them.
     */
    public static void saveConfigToSharePreference(Context context, CameraConfig config){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREFERENCE_CAMERA_OPEN_COUNT, config.captureGroup);
        editor.putString(PREFERENCE_CAMERA_ID, config.cameraId);
        editor.putInt(PREFERENCE_CAMERA_FACING, config.lensFacing);
        editor.putString(PREFERENCE_ROOT_FOLDER_PATH, config.cacheFolderPath);
        editor.putInt(PREFERENCE_FLASH_MODE, config.flashMode);
        editor.commit();
    }

    public static int getCameraOpenCountByPref(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        return preferences.getInt(PREFERENCE_CAMERA_OPEN_COUNT, PREFERENCE_CAMERA_OPEN_COUNT_DEFAULT_VALUE);
    }

    public static boolean checkConfigConsistant(CameraConfig config, CameraCharacteristics characteristics){
        boolean consistant = true;

        return consistant;
    }

    /**
     * Reads the quality key from "qphoto_preferences" rather than the library's own file and looks
     * it up in settingAvailableSizeMap. A stored key outside "1" to "6" returns null.
     */
    public static Size getVideoResolutionByPreference(Context context){
        String value = PREFERENCE_VIDEO_RECORD_QUALITY_DEFAUL_VALUE;
        SharedPreferences preferences = context.getSharedPreferences("qphoto_preferences", Context.MODE_PRIVATE);
        if(preferences != null){
            value = preferences.getString(PREFERENCE_VIDEO_RECORD_QUALITY, PREFERENCE_VIDEO_RECORD_QUALITY_DEFAUL_VALUE);
        }
        Log.i("CameraConfig"," resolution :"+value);
        return settingAvailableSizeMap.get(value);
    }

    /**
     * Finds the position of size in the map's insertion order and adds one before indexing the
     * string array. For example, 1920x1080 matches at position 1, giving index 2. A size not in
     * the map leaves the position at 6 before the increment. Any index at or past the array length
     * returns an empty string.
     */
    public static String getSettingResolutionRepresentationString(Context context, Size size){
        String []settingString = context.getResources().getStringArray(R.array.take_video_quality_string_set);
        int index = 0;
        Set<Map.Entry<String, Size>> entries = settingAvailableSizeMap.entrySet();

        for(Map.Entry<String, Size> entry : entries){
            String keyString = entry.getKey();
            Size s = entry.getValue();
            if(s.equals(size)){
               break;
            }
            index ++;
        }

        index += 1;

        if(index == 0 || index >= settingString.length){
            return "";
        }
        return settingString[index];
    }

    /**
     * Keeps each camera size that the encoder capabilities for mimeType accept, preserving input
     * order. If none pass, the list is empty.
     */
    private static ArrayList<Size> getAvailableCodecResolution(Size []outputSizeList, String mimeType){
        ArrayList<Size> availableSizeList = new ArrayList<>();
        MediaCodecInfo.VideoCapabilities videoCapabilities = CameraHelper.getVideoCapabilities(mimeType);
        for(Size s : outputSizeList){
            if(videoCapabilities.isSizeSupported(s.getWidth(), s.getHeight())){
                availableSizeList.add(s);
            }
        }
        return availableSizeList;
    }

    /**
     * Picks a CamcorderProfile by height (360 uses the 480P profile, and unlisted heights use
     * QUALITY_HIGH), takes its videoBitRate and caps it per height. For example, height 720 with a
     * 12,000,000 bps profile yields 5,000,000. A null resolution returns 0.
     */
    public static int getAvailableBitrate(Size resolution){
        int bitrate = 0;
        if (resolution != null){
            try {
                CamcorderProfile profile;
                //Build bitrate
                if(resolution.getHeight() == 240){
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
                }else if(resolution.getHeight() == 360){
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
                }else if(resolution.getHeight() == 480){
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
                }else if(resolution.getHeight() == 720){
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
                }else if(resolution.getHeight() == 1080){
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
                }else if(resolution.getHeight() == 2160){
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_2160P);
                }else{
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                }
                bitrate = profile.videoBitRate;

                //if bitrate is larger than our limit, we will use our limit value.
                if(resolution.getHeight() == 240 || resolution.getHeight() == 360) {
                    if(bitrate > BITRATE_LIMITATION_360P){
                        bitrate = BITRATE_LIMITATION_360P;
                    }
                }else if(resolution.getHeight() == 480) {
                    if(bitrate > BITRATE_LIMITATION_480P){
                        bitrate = BITRATE_LIMITATION_480P;
                    }
                }else if(resolution.getHeight() == 720) {
                    if(bitrate > BITRATE_LIMITATION_720P){
                        bitrate = BITRATE_LIMITATION_720P;
                    }
                }else if(resolution.getHeight() == 1080) {
                    if(bitrate > BITRATE_LIMITATION_1080P){
                        bitrate = BITRATE_LIMITATION_1080P;
                    }
                }else if(resolution.getHeight() == 2160) {
                    if(bitrate > BITRATE_LIMITATION_2160p){
                        bitrate = BITRATE_LIMITATION_2160p;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();

                // When the profile lookup throws, the cap itself becomes the bitrate, and heights
                // outside the listed ones stay at 0.
                if(resolution.getHeight() == 240 || resolution.getHeight() == 360) {
                    bitrate = BITRATE_LIMITATION_360P;
                }else if(resolution.getHeight() == 480) {
                    bitrate = BITRATE_LIMITATION_480P;
                }else if(resolution.getHeight() == 720) {
                    bitrate = BITRATE_LIMITATION_720P;
                }else if(resolution.getHeight() == 1080) {
                    bitrate = BITRATE_LIMITATION_1080P;
                }else if(resolution.getHeight() == 2160) {
                    bitrate = BITRATE_LIMITATION_2160p;
                }
            }
        }
        return bitrate;
    }

    /**
     * Scans the whole list without stopping at the first match. Size equality compares width and
     * height.
     */
    public static boolean isContainSize(List<Size> sizes, Size size) {
        boolean isContain = false;

        for(Size s : sizes) {
            if(s.equals(size)) {
                isContain = true;
            }
        }

        return isContain;
    }

    /**
     * Returns the first value in insertion order, which is 3840x2160. It returns null only if the
     * map is null or empty.
     */
    public static Size getSettingAvailableMaxSize() {
        if (settingAvailableSizeMap != null) {
            for (Size size : settingAvailableSizeMap.values()) {
                return size;
            }
        }
        return null;
    }

    public boolean isLowConnectionSpeedFlag() {
        return lowConnectionSpeedFlag;
    }

    public void setLowConnectionSpeedFlag(boolean lowConnectionSpeedFlag) {
        this.lowConnectionSpeedFlag = lowConnectionSpeedFlag;
    }

    /**
     * Reads the low-speed warning flag from the library's private file, giving true when it was
     * never set.
     */
    public static boolean showTUTKConnectionWarning(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING, PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING_DEFAULT_VALUE);
    }

    public static void setTUTKConnectionWarningDisplaySetting(Context context, boolean setting) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING, setting).commit();
    }

    /**
     * Puts the warning flag back to its default of true, so the warning shows again.
     */
    public static void resetWarningMessage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_CAMERA_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING, PREFERENCE_VIDEO_RECORD_TUTK_LOW_SPEED_CONNETION_WARNING_DEFAULT_VALUE).commit();
    }

    /**
     * Reads from "qphoto_preferences" and defaults to false when the key is absent.
     */
    public static boolean isAutoResumeFromPhotoCall(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qphoto_preferences", Context.MODE_PRIVATE);
        boolean isResume = PREFERENCE_PHONE_CALL_RESUME_DEFAULT_VALUE;
        if(preferences != null){
            isResume = preferences.getBoolean(PREFERENCE_PHONE_CALL_RESUME_SETTNG, PREFERENCE_PHONE_CALL_RESUME_DEFAULT_VALUE);
        }
        return isResume;
    }


}
