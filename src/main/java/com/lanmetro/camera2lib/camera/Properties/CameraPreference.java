/*
 * Reads and writes camera settings in one private SharedPreferences file and turns them into
 * ready-to-use capture settings for photo, video and time-lapse modes. Callers build a properties
 * object, set the camera's supported sizes and stream map on it, then pass it to the matching fill
 * method. The fill method maps a stored size code to a resolution, picks a supported size, and
 * derives intervals in milliseconds, frame rate and cache folder paths. The nested classes hold
 * the preference keys and defaults that those fill methods and the settings screens share. A
 * static capture-group counter, also persisted in the file, is incremented each time a new group
 * is requested.
 */
package com.lanmetro.camera2lib.camera.Properties;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Environment;
import android.util.Size;

import com.lanmetro.camera2lib.CameraHelper;
import com.lanmetro.camera2lib.R;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CameraPreference {
    /**
     * Name of a second preferences file, distinct from PREFERENCE_NAME; only
     * isSupportBurstAndTimelapse reads it, to look up the QUMAGIE_WEB_VERSION key.
     */
    public final static String PREFERENCES_NAME = "qumagie_preferences";
    public final static String QUMAGIE_WEB_VERSION = "qumagie_web_version";

    /**
     * The file that every other accessor in this class opens in MODE_PRIVATE, so all keys below
     * live together in it.
     */
    public static final String PREFERENCE_NAME = "CAMERA2_LIB_CONFIG";

    public static class General{
        public final static String PREF_FACING = "CAMERA_FACING";
        /**
         * Matches CameraMetadata.LENS_FACING_BACK (1), so with no stored value
         * getDefaultPropertiesByMode treats the camera as back-facing and fills in flash modes.
         */
        public final static int PREF_FACING_DEFAULT = 1;
    }

    public static class Video{
        public final static String VIDEO_TUTK_LOW_SPEED_CONNETION_WARNING = "VIDEO_PREF_VIDEO_RECORD_IN_TUTK_WARNING";
        public final static boolean VIDEO_TUTK_LOW_SPEED_CONNETION_WARNING_DEFAULT_VALUE = true;
        /**
         * fillVideoProperties forces this output size whenever the isTUTK_LowResolutionMode flag
         * is set, skipping the stored size code.
         */
        public static final Size TUTK_SIZE = new Size(320, 240) ;

        public static final String PREF_VIDEO_CAPTURE_SIZE = "VIDEO_PREF_VIDEO_CAPTURE_SIZE";
        /**
         * A size code, not a resolution: getVideoSizeByCode maps "5" to 1920x1080.
         */
        public static final String PREF_VIDEO_CAPTURE_SIZE_DEFAULT = "5";

        public static final String PREF_FLASH = "VIDEO_PREF_FLASH";
        public static final int PREF_FLASH_DEFAULT = 0;

        public static final String PREF_AUDIO_STATE = "VIDEO_PREF_AUDIO_RECORD_STATE";
        public static final int PREF_AUDIO_STATE_DEFAULT = 0;
        private final static String prefix_ = "VIDEO_PREF_";
    }

    public static class Photo{
        public static final String PREF_PHOTO_CAPTURE_SIZE = "PHOTO_PREF_CAPTURE_SIZE";
        /**
         * fillPhotoProperties only acts on 0, picking the largest supported size; any other stored
         * value leaves outputSize as the caller set it.
         */
        public static final int PREF_PHOTO_CAPTURE_SIZE_DEFAULT = 0;

        public static final String PREF_FLASH = "PHOTO_PREF_FLASH";
        public static final int PREF_FLASH_DEFAULT = 0;

        public static final String PREF_IS_AUTO_MODE = "PHOTO_PREF_IS_AUTO_MODE";
        public static final boolean PREF_IS_AUTO_MODE_DEFAULT = false;

        public static final String PREF_BURST_INTERVAL = "PHOTO_PREF_BURST_INTERVAL";
        public static final String PREF_BURST_INTERVAL_DEFAULT_VALUE = "1";

        public static final String PREF_BURST_MAX_AMOUNT = "PHOTO_PREF_BURST_AMOUNT";
        public static final String PREF_BURST_MAX_AMOUNT_DEFAULT_VALUE = "10";

        public static boolean isAutoMode(Context context) {
            // Same key that fillPhotoProperties reads into isAutoBurst.
            return getPreferences(context).getBoolean(PREF_IS_AUTO_MODE, PREF_IS_AUTO_MODE_DEFAULT);
        }

        public static void setAutoMode(Context context, boolean isAutoMode) {
            // commit() writes synchronously, so the value is on disk before this returns.
            getPreferences(context).edit().putBoolean(PREF_IS_AUTO_MODE, isAutoMode).commit();
        }

        private final static String prefix_ = "PHOTO_PREF_";
    }

    public static class TimeLapse{

        public static final String PREF_TIMELAPSE_CAPTURE_SIZE = "TIMELAPSE_PREF_CAPTURE_SIZE";
        /**
         * Size code resolved through getVideoSizeByCode, so "5" becomes 1920x1080.
         */
        public static final String PREF_TIMELAPSE_CAPTURE_SIZE_DEFAULT = "5";

        public static final String PREF_RECORD_TIME = "TIMELAPSE_PREF_RECORD_TIME";
        /**
         * Parsed with Integer.parseInt into recordTime with no unit conversion applied.
         */
        public static final String PREFER_RECORD_TIME_DEFAULT = "1800000";

        public static final String PREF_FRAME_INTERVAL = "TIMELAPSE_PREF_FRAME_INTERVAL";
        /**
         * Stored in seconds; fillTimelapseProperties multiplies by 1000, so "2" becomes 2000.
         */
        public static final String PREF_FRAME_INTERVAL_DEFAULT_VALUE = "2";

        public static final String PREF_VIDEO_SPEED = "TIMELAPSE_PREF_VIDEO_SPEED";
        public static final String PREF_VIDEO_SPEED_DEFAULT = "5";

        public static final String PREF_SHOW_FRAME_ALBUM = "TIMELAPSE_PREF_SHOW_TIMELAPSE_FRAME_ALBUM";
        public static final boolean PPREF_SHOW_FRAME_ALBUM_DEFAULT = true;

        public static final String PREF_FLASH = "TIMELAPSE_PREF_FLASH";
        public static final int PREF_FLASH_DEFAULT = 0;

        public static final String PREF_IS_AUTO_MODE = "TIMELAPSE_PREF_IS_AUTO_MODE";
        public static final boolean PREF_IS_AUTO_MODE_DEFAULT = false;

        public static boolean isAutoMode(Context context) {
            return getPreferences(context).getBoolean(PREF_IS_AUTO_MODE, PREF_IS_AUTO_MODE_DEFAULT);
        }

        public static void setAutoMode(Context context, boolean isAutoMode) {
            getPreferences(context).edit().putBoolean(PREF_IS_AUTO_MODE, isAutoMode).commit();
        }

        /**
         * Splits a comma-separated list into integers, skipping empty pieces, so "2,,5" gives [2,
         * 5]. Returns null, not an empty list, for null or empty input, and a non-numeric piece
         * throws NumberFormatException.
         */
        public static List<Integer> getVideoSpeedArray(String videoSpeedStr){
            List<Integer> speed_dataList = null;
            if(videoSpeedStr != null && !videoSpeedStr.isEmpty()) {
                String[] speed_strList = videoSpeedStr.split(",");
                speed_dataList = new ArrayList<>();
                for (String tmp : speed_strList) {
                    if (!tmp.isEmpty()) {
                        speed_dataList.add(Integer.parseInt(tmp));
                    }
                }
            }

            return speed_dataList;
        }

        /**
         * Finds the position of interval in the interval resource array and returns the speed
         * values from that position to the end. If interval is absent, startIndex reaches the
         * array length and the result is empty. The speed array must be at least as long as the
         * interval array, or indexing throws.
         */
        public static CharSequence[] getPrefVideoSpeedEntryValues(Context ctx, String interval){
            String[] intervalArray =  ctx.getResources().getStringArray(R.array.time_lapse_interval_value);
            String[] allSpeedArray =  ctx.getResources().getStringArray(R.array.time_lapse_speed_value_set);


            // Counts entries until the match; for intervals {"1","2","5"} and interval "2",
            // startIndex ends at 1 and two speeds are kept.
            int startIndex = 0;
            for(String data : intervalArray){
                if(data.equals(interval)){
                    break;
                }

                startIndex++;
            }

            List<String> speedValueList = new ArrayList<>();
            for(int i = startIndex; i < intervalArray.length; i++){
                speedValueList.add(allSpeedArray[i]);
            }

            CharSequence[] charArray = new CharSequence[speedValueList.size()];
            for(int i = 0; i < speedValueList.size(); i++){
                charArray[i] = speedValueList.get(i);
            }

            return  charArray;
        }


        /**
         * Same slicing as getPrefVideoSpeedEntryValues but over the display-string array, so both
         * results stay index-aligned as label and value pairs for a list preference.
         */
        public static CharSequence[] getPrefVideoSpeedEntries(Context ctx, String interval){
            String[] intervalArray =  ctx.getResources().getStringArray(R.array.time_lapse_interval_value);
            String[] allSpeedStringArray =  ctx.getResources().getStringArray(R.array.time_lapse_speed_string_set);

            int startIndex = 0;
            for(String data : intervalArray){
                if(data.equals(interval)){
                    break;
                }

                startIndex++;
            }

            List<String> speedStringList = new ArrayList<>();
            for(int i = startIndex; i < intervalArray.length; i++){
                speedStringList.add(allSpeedStringArray[i]);
            }

            CharSequence[] charArray = new CharSequence[speedStringList.size()];
            for(int i = 0; i < speedStringList.size(); i++){
                charArray[i] = speedStringList.get(i);
            }

            return  charArray;
        }

        /**
         * Parses every string to an int and sorts numerically before formatting, so {"5","2","10"}
         * becomes "2x, 5x, 10x" rather than lexical order. An empty set gives an empty string, and
         * a non-numeric entry throws NumberFormatException.
         */
        public static String getPrefVideoSpeedSummary(Set<String> value){
            List<Integer> data_list = new ArrayList<>(value.size());

            for(String tmp : value){
                data_list.add(Integer.parseInt(tmp));
            }
            Collections.sort(data_list);

            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < data_list.size(); i++){
                builder.append(data_list.get(i)).append("x");
                // Adds the separator only between items, never after the last one.
                if(i != data_list.size() -1){
                    builder.append(", ");
                }
            }

            return builder.toString();
        }

        private final static String prefix_ = "TIMELAPSE_PREF_";
    }

    public static class Warning{
    }

    public static class Debug{
        public final static String PREF_DEBUG_SHOW_HIDE = "DEBUG_PREFERENCE_SHOW_HIDE";
        public final static String PREF_DEBUG_PHOTO_FOCUS_PATTERN = "DEBUG_PREFERENCE_PHOTO_FOCUS_PATTERN";
        public final static String PREFER_DEBUG_PHOTO_FOCUS_PATTERN_DEFAULT_VALUE = "0";


        /**
         * These two codes are the only values getFocusPattern returns.
         */
        public final static String FOCUS_PATTERN_DEFAULT = "0";
        public final static String FOCUS_PATTERN_SAMSUNG_ASUS = "1";
        private final static String prefix_ = "DEBUG_PREFERENCE";
    }

    public static class DataStore{
        public final static String INSTANT_CACHE_ROOT_FOLDER_NAME = "instant_cache";
        public final static String PHOTO_CACHE_FOLDER_NAME = "photo";
        public final static String VIDEO_CACHE_FOLDER_NAME = "video";
        public final static String TIMELAPSE_CACHE_FOLDER_NAME = "timelapse";
        public final static String TIMELAPSE_CACHE_OFFLINE_NAME = "timelapse_offline";
        public final static String INSTANT_CACHE_THUMBNAIL = "thumbs";
        /**
         * 80 * 1024 * 1024 = 83,886,080 bytes; the product fits in an int before it is widened to
         * long.
         */
        public final static long DEVICE_REMAIN_SIZE = 80 * 1024 * 1024;

        /**
         * Builds <external cache dir>/instant_cache. getExternalCacheDir returns null when shared
         * storage is unavailable, and then getPath throws NullPointerException.
         */
        public static String getInstantCacheFolderPath(Context context){
            return context.getExternalCacheDir().getPath() + File.separator + INSTANT_CACHE_ROOT_FOLDER_NAME;
        }
    }

    public static class AppSetting {
        public final static String QPHOTO_PREF_KEY = "qphoto_preferences";
        public final static String PREF_CAMERA_KEEP_RECORD_IN_ANY_CASE = "PREFERENCE_CAMERA2LIB_CAMERA_CONTINUOUS_RECORDING";
        public final static boolean PREF_CAMERA_KEEP_RECORD_IN_ANY_CASE_DEFAULT_VALUE = true;

        public final static String PREF_PHONE_CALL_RESUME_SETTNG = "PREFERENCE_CAMERA2LIB_CAMERA_PHONE_CALL_RESUME";
        public final static boolean PRE_PHONE_CALL_RESUME_DEFAULT_VALUE = false;

        public final static String PREF_CAMERA_AUTO_SCREEN_BRIGHTNESS = "PREFERENCE_CAMERA2LIB_CAMERA_AUTO_SCREEN_BRIGHTNESS";
        public final static boolean PREF_CAMERA_AUTO_SCREEN_BRIGHTNESS_DEFAULT_VALUE = false;
    }

    public final static String PREFERENCE_CAMERA_OPEN_COUNT = "PREFERENCE_CAMERA2LIB_CAMERA_OPEN_COUNT";
    public final static int PREFERENCE_CAMERA_OPEN_COUNT_DEFAULT_VALUE = 1;

    /**
     * -1 marks that no group has been generated in this process yet; getCaptureGroup then falls
     * back to the stored counter.
     */
    private static int captureGroup = -1;

    /**
     * Builds base properties for a mode: 0 photo, 1 video, 2 time-lapse. Facing and that mode's
     * stored flash value come from the preferences file. flashModes is assigned only for a
     * back-facing camera, so other facings keep whatever CameraProperties sets. Any other mode
     * gets only facing.
     */
    public static CameraProperties getDefaultPropertiesByMode(Context context, int cameraMode) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        CameraProperties properties = new CameraProperties(cameraMode);
        properties.facing = pref.getInt(General.PREF_FACING, General.PREF_FACING_DEFAULT);
        switch( cameraMode ) {
            case 0: // photo
                properties.flash = pref.getInt(Photo.PREF_FLASH, Photo.PREF_FLASH_DEFAULT);
                if(properties.facing == CameraMetadata.LENS_FACING_BACK){
                    // Photo mode is the only one whose list includes torch; video and time-lapse
                    // offer just single and off.
                    properties.flashModes = new int[]{
                            CameraMetadata.FLASH_MODE_TORCH,
                            CameraMetadata.FLASH_MODE_SINGLE,
                            CameraMetadata.FLASH_MODE_OFF
                    };
                }
                break;
            case 1: // video
                properties.flash = pref.getInt(Video.PREF_FLASH, Video.PREF_FLASH_DEFAULT);
                if(properties.facing == CameraMetadata.LENS_FACING_BACK){
                    properties.flashModes = new int[]{
                            CameraMetadata.FLASH_MODE_SINGLE,
                            CameraMetadata.FLASH_MODE_OFF
                    };
                }
                break;
            case 2: // timelapse
                properties.flash = pref.getInt(TimeLapse.PREF_FLASH, TimeLapse.PREF_FLASH_DEFAULT);
                if(properties.facing == CameraMetadata.LENS_FACING_BACK){
                    properties.flashModes = new int[]{
                            CameraMetadata.FLASH_MODE_SINGLE,
                            CameraMetadata.FLASH_MODE_OFF
                    };
                }
                break;
            default:
                break;
        }
        return properties;
    }

    /**
     * Writes one int under any key into the shared file; commit() blocks until it is written.
     */
    public static void updateInt (Context context, String preference, int value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        pref.edit().putInt(preference, value).commit();
    }

    /**
     * Returns without effect if either argument is null. The size choice runs only when the caller
     * has already set outputSizes.
     */
    public static void fillPhotoProperties(Context context, CameraProperties.PhotoProperties properties) {
        if( context == null || properties == null ) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        //TODO should create a popup window for user to check the size
        if( properties.outputSizes != null && properties.outputSizes.length > 0 ) {
            int sizeKey = pref.getInt(Photo.PREF_PHOTO_CAPTURE_SIZE, Photo.PREF_PHOTO_CAPTURE_SIZE_DEFAULT);
            //check index
            if (sizeKey == 0) {
                properties.outputSize = CameraHelper.pickMaxSize(properties.outputSizes);
            }
        }

        properties.outputRootFolder = DataStore.getInstantCacheFolderPath(context)+ File.separator + DataStore.PHOTO_CACHE_FOLDER_NAME;
        properties.offlineOuputRootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        // Stored as whole seconds and scaled to milliseconds, so "1" gives 1000. This parse has no
        // try/catch, so a non-numeric value throws.
        properties.autoBurstInterval = Integer.parseInt(pref.getString(Photo.PREF_BURST_INTERVAL, Photo.PREF_BURST_INTERVAL_DEFAULT_VALUE))*1000;
        properties.isAutoBurst = pref.getBoolean(Photo.PREF_IS_AUTO_MODE, Photo.PREF_IS_AUTO_MODE_DEFAULT);
        try {
            // Unlike the interval, any parse failure here falls back to 10 instead of propagating.
            properties.autoBurstMax = Integer.parseInt(pref.getString(Photo.PREF_BURST_MAX_AMOUNT, Photo.PREF_BURST_MAX_AMOUNT_DEFAULT_VALUE));
        } catch (Exception e) {
            properties.autoBurstMax = 10;
        }
    }

    /**
     * Size priority is the one-shot low-resolution flag, then the stored code when the camera
     * supports it, then CameraHelper.pickOutputSize over the fixed preference list minus the black
     * list. Frame rate is then derived from the stream map for that size.
     */
    public static void fillVideoProperties(Context context, CameraProperties.VideoProperties properties) {
        if( context == null || properties == null ) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        properties.settingSizeCode = pref.getString(Video.PREF_VIDEO_CAPTURE_SIZE, Video.PREF_VIDEO_CAPTURE_SIZE_DEFAULT);
        properties.settingDesireSize = getVideoSizeByCode(properties.settingSizeCode);

        if( properties.isTUTK_LowResolutionMode ) {
            // The flag is cleared as it is consumed, so the next fill call goes back to the stored
            // size code.
            properties.isTUTK_LowResolutionMode = false;
            properties.outputSize = Video.TUTK_SIZE;
        } else {
            if (properties.outputSizes != null && properties.outputSizes.length > 0 && properties.settingDesireSize != null) {
               for( Size size : properties.outputSizes) {
                   // Size.equals compares width and height, so the desired size is used only if
                   // the camera lists that exact resolution. If none matches, outputSize keeps its
                   // prior value, which may be null.
                   if( size.equals(properties.settingDesireSize)) {
                       properties.outputSize = properties.settingDesireSize;
                   }
               }
            }
        }

        //can be moved to CameraHelper as default value pick
        if( properties.outputSize == null ) {
            // Only reached when neither earlier step produced a size; the list is ordered largest
            // first.
            Size[] preferSizes = getPreferenceAvailableSizeList();
            properties.outputSize = CameraHelper.pickOutputSize(preferSizes, properties.outputSizes, CameraProperties.VideoProperties.SIZE_BLACK_LIST );
        }

        if( properties.streamMap != null && properties.outputSize != null) {
            properties.bitrate = CameraHelper.getAvailableBitrate(properties.outputSize);
            // Queries the minimum frame duration for YUV_420_888 at the chosen size; a zero result
            // means the duration is unknown, so the rate is not derived from it.
            long min_duration = properties.streamMap.getOutputMinFrameDuration(ImageFormat.YUV_420_888, properties.outputSize);
            if (min_duration != 0) {
                //minimum frame duration is in nanoseconds, turn it into frames per second
                properties.recordFrameRate = (int) ((1000 * 1000 * 1000) / min_duration);
            } else {
                properties.recordFrameRate = 24; //video fps default value, if can't get available value
            }
        } else {
            properties.recordFrameRate = 24; //video fps default value, if can't get available value
        }

        properties.bitrate = CameraHelper.getAvailableBitrate(properties.outputSize);

        // Stored as an int; the default is 0.
        properties.audioMode = pref.getInt(Video.PREF_AUDIO_STATE, Video.PREF_AUDIO_STATE_DEFAULT);
        properties.outputRootFolder = DataStore.getInstantCacheFolderPath(context)+ File.separator + DataStore.VIDEO_CACHE_FOLDER_NAME;
        properties.offlineOuputRootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    /**
     * Same size priority as fillVideoProperties but with no low-resolution override. It also reads
     * record time, the auto-mode interval and the selected speeds; the parseInt calls here throw
     * on non-numeric stored strings.
     */
    public static void fillTimelapseProperties(Context context, CameraProperties.TimelapseProperties properties) {
        if( context == null || properties == null ) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        properties.settingSizeCode = pref.getString(TimeLapse.PREF_TIMELAPSE_CAPTURE_SIZE, TimeLapse.PREF_TIMELAPSE_CAPTURE_SIZE_DEFAULT);
        properties.settingDesireSize = getVideoSizeByCode(properties.settingSizeCode);

        if (properties.outputSizes != null && properties.outputSizes.length > 0 && properties.settingDesireSize != null) {
            for( Size size : properties.outputSizes) {
                if( size.equals(properties.settingDesireSize)) {
                    properties.outputSize = properties.settingDesireSize;
                }
            }
        }

        //can be moved to CameraHelper as default value pick
        if( properties.outputSize == null ) {
            Size[] preferSizes = getPreferenceAvailableSizeList();
            properties.outputSize = CameraHelper.pickOutputSize(preferSizes, properties.outputSizes, CameraProperties.TimelapseProperties.SIZE_BLACK_LIST );
        }

        properties.recordTime = Integer.parseInt(pref.getString(TimeLapse.PREF_RECORD_TIME, TimeLapse.PREFER_RECORD_TIME_DEFAULT));

        // Fixed at 1000 ms regardless of preferences; only autoModeFrameInterval comes from the
        // stored setting.
        properties.frameInterval = 1*1000;
        // Seconds to milliseconds, so the default "2" becomes 2000.
        properties.autoModeFrameInterval = Integer.parseInt(pref.getString(TimeLapse.PREF_FRAME_INTERVAL, TimeLapse.PREF_FRAME_INTERVAL_DEFAULT_VALUE))*1000;
        properties.isAutoTimelapse = pref.getBoolean(TimeLapse.PREF_IS_AUTO_MODE, TimeLapse.PREF_IS_AUTO_MODE_DEFAULT);

        properties.outputRootFolder = DataStore.getInstantCacheFolderPath(context)+ File.separator + DataStore.TIMELAPSE_CACHE_FOLDER_NAME;
        // Unlike photo and video, the offline folder stays inside the instant cache instead of
        // DCIM.
        properties.offlineOuputRootFolder = DataStore.getInstantCacheFolderPath(context)+ File.separator + DataStore.TIMELAPSE_CACHE_OFFLINE_NAME;
        properties.showFrameAlbum = pref.getBoolean(TimeLapse.PREF_SHOW_FRAME_ALBUM, TimeLapse.PPREF_SHOW_FRAME_ALBUM_DEFAULT);

        // A null result means the user never chose speeds, which selects the fallback below.
        Set<String> set_data = pref.getStringSet(TimeLapse.PREF_VIDEO_SPEED, null);

        if(set_data != null){
            // Set iteration order is not defined, so the joined string may list speeds in any
            // order, but minVal is still the true minimum.
            String[] data = set_data.toArray(new String[set_data.size()]);

            StringBuilder builder = new StringBuilder();
            int minVal = Integer.MAX_VALUE;
            // For {"8","2"} this yields videoSpeed "8,2" or "2,8" and minVideoSpeed 2; an empty
            // set yields "" with minVideoSpeed left at Integer.MAX_VALUE.
            for(int i = 0; i < data.length; i++){
                int tmp = Integer.parseInt(data[i]);
                if(minVal > tmp){
                    minVal = tmp;
                }

                builder.append(data[i]);
                if(i != data.length -1){
                    builder.append(",");
                }
            }

            properties.videoSpeed = builder.toString();
            properties.minVideoSpeed = minVal;
        } else {
            // The fallback string and minimum agree, so consumers see a single speed of 48.
            properties.videoSpeed = "48";
            properties.minVideoSpeed = 48;
        }
    }

    /**
     * Resets both auto-mode flags to their default, false, so the next fill calls see auto burst
     * and auto time-lapse turned off.
     */
    public static void doCameraCloseSettingReset(Context context){
        TimeLapse.setAutoMode(context, CameraPreference.TimeLapse.PREF_IS_AUTO_MODE_DEFAULT);
        Photo.setAutoMode(context, CameraPreference.Photo.PREF_IS_AUTO_MODE_DEFAULT);
    }

    /**
     * Maps a stored size code to a resolution: "4" gives 1280x720, while "0" and unknown codes
     * give null, which makes the fill methods fall back to pickOutputSize. Switching on a String
     * requires a non-null code, or NullPointerException is thrown.
     */
    public static Size getVideoSizeByCode(String code) {
        Size returnSize;
        switch( code ){
            case "1":
                returnSize = new Size(320, 240);
                break;
            case "2":
                returnSize = new Size(640, 360);
                break;
            case "3":
                returnSize = new Size(640, 480);
                break;
            case "4":
                returnSize = new Size(1280, 720);
                break;
            case "5":
                returnSize = new Size(1920, 1080);
                break;
            case "6":
                returnSize = new Size(3840, 2160);
                break;
            case "0":
            default:
                returnSize = null;
        }

        return returnSize;
    }

    /**
     * Same six resolutions as codes "6" down to "1", ordered from largest at index 0 to smallest
     * at index 5; a new array is built on every call.
     */
    public static Size[] getPreferenceAvailableSizeList() {
        Size[] sizes = new Size[6];
        sizes[5] = new Size(320, 240);
        sizes[4] = new Size(640, 360);
        sizes[3] = new Size(640, 480);
        sizes[2] = new Size(1280, 720);
        sizes[1] = new Size(1920, 1080);
        sizes[0] = new Size(3840, 2160);
        return sizes;
    }

    /**
     * Reads the stored counter (default 1), adds one, persists it and caches it in captureGroup.
     * On a fresh file the first call returns 2, the next 3, and so on across app restarts.
     */
    public static int getNewCaptureGroup(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        captureGroup = pref.getInt(PREFERENCE_CAMERA_OPEN_COUNT, PREFERENCE_CAMERA_OPEN_COUNT_DEFAULT_VALUE);
        captureGroup++;
        pref.edit().putInt(PREFERENCE_CAMERA_OPEN_COUNT, captureGroup).commit();
        return captureGroup;
    }

    /**
     * Does not increment: it returns the cached value once getNewCaptureGroup has run in this
     * process, otherwise the stored counter.
     */
    public static int getCaptureGroup(Context context) {
        if (captureGroup == -1) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            return pref.getInt(PREFERENCE_CAMERA_OPEN_COUNT, PREFERENCE_CAMERA_OPEN_COUNT_DEFAULT_VALUE);
        } else {
            return captureGroup;
        }
    }

    /**
     * Opens the same file as getPreferences.
     */
    public static SharedPreferences getAppPreference(Context context) {
        return context.getSharedPreferences(CameraPreference.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setTUTKConnectionWarningDisplaySetting(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(CameraPreference.Video.VIDEO_TUTK_LOW_SPEED_CONNETION_WARNING,value).commit();
    }

    public static boolean showTUTKConnectionWarning(Context context) {
        // The literal true matches VIDEO_TUTK_LOW_SPEED_CONNETION_WARNING_DEFAULT_VALUE.
        return getPreferences(context).getBoolean(CameraPreference.Video.VIDEO_TUTK_LOW_SPEED_CONNETION_WARNING, true);
    }

    public static void resetWarningMessage(Context context) {
        // Forces the warning back on, undoing a false written by
        // setTUTKConnectionWarningDisplaySetting.
        getPreferences(context).edit().putBoolean(CameraPreference.Video.VIDEO_TUTK_LOW_SPEED_CONNETION_WARNING,true).commit();
    }

    /**
     * Returns the raw stored seconds, a space, then the localized unit string; it is not parsed,
     * so a default of "1" shows as "1" followed by the unit.
     */
    public static String getPhotoAutoBurstIntervalString(Context ctx){
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(
                Photo.PREF_BURST_INTERVAL,
                Photo.PREF_BURST_INTERVAL_DEFAULT_VALUE) + " " + ctx.getString(R.string.qbu_sec);
    }

    public static String getTimeLapseRecordIntervalString(Context ctx){
        SharedPreferences pref = getPreferences(ctx);
        return pref.getString(
                TimeLapse.PREF_FRAME_INTERVAL,
                TimeLapse.PREF_FRAME_INTERVAL_DEFAULT_VALUE) + " " + ctx.getString(R.string.qbu_sec);
    }

    /**
     * Creates the cache root and its five subfolders with mkdir, which makes only one level, so
     * the root must be made first and its parent must already exist. mkdir results are ignored,
     * and any exception is printed and swallowed, so callers cannot tell whether creation
     * succeeded.
     */
    public static void checkInstantCacheFolder(Context ctx){
        String rootPath = DataStore.getInstantCacheFolderPath(ctx);
        try{
            File RootFolder = new File(rootPath);
            if (!RootFolder.exists()) {
                RootFolder.mkdir();
            }

            File photoFolder = new File(RootFolder.getAbsolutePath(), DataStore.PHOTO_CACHE_FOLDER_NAME);
            if (!photoFolder.exists()) {
                photoFolder.mkdir();
            }

            File videoFolder = new File(RootFolder.getAbsolutePath(), DataStore.VIDEO_CACHE_FOLDER_NAME);
            if (!videoFolder.exists()) {
                videoFolder.mkdir();
            }

            File timelapseFolder = new File(RootFolder.getAbsolutePath(), DataStore.TIMELAPSE_CACHE_FOLDER_NAME);
            if (!timelapseFolder.exists()) {
                timelapseFolder.mkdir();
            }

            File timelapseOfflineFolder = new File(RootFolder.getAbsolutePath(), DataStore.TIMELAPSE_CACHE_OFFLINE_NAME);
            if (!timelapseOfflineFolder.exists()) {
                timelapseOfflineFolder.mkdir();
            }

            File ThumbnailFolder = new File(RootFolder.getAbsolutePath(), DataStore.INSTANT_CACHE_THUMBNAIL);
            if (!ThumbnailFolder.exists()) {
                ThumbnailFolder.mkdir();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty targetVersion is replaced by the version stored under QUMAGIE_WEB_VERSION in the
     * second preferences file, then compared with the fixed "1.3.0" through
     * QCL_FirmwareParserUtil. A null targetVersion throws on equals.
     */
    public static boolean isSupportBurstAndTimelapse(String targetVersion, Context context) {
        final String sysVersion = "1.3.0";
        if( targetVersion.equals("") ) {
            SharedPreferences wizardPref = context.getSharedPreferences(CameraPreference.PREFERENCES_NAME, Context.MODE_PRIVATE);
            targetVersion = wizardPref.getString(CameraPreference.QUMAGIE_WEB_VERSION, "");
        }
        return QCL_FirmwareParserUtil.validNASFWversion(sysVersion, targetVersion);
    }

    public static String getFocusPattern() {
        String maker = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The first manufacturer name is matched ignoring case; the second must match exactly,
        // including lower case.
        if ( maker.equalsIgnoreCase("Samsung") || maker.equals("asus") ) {
            return Debug.FOCUS_PATTERN_SAMSUNG_ASUS;
        }
        return Debug.FOCUS_PATTERN_DEFAULT;
    }
}
