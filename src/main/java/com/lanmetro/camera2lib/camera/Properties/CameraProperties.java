/*
 * Reads a camera's Camera2 characteristics into plain, publicly mutable objects for one of three
 * capture modes: photo, video or timelapse. A CameraProperties is built with an int mode tag, and
 * fillPropertiesWithCameraCharacteristics then creates, fills and stores only the sub-object that
 * matches that tag. After that, getModeProperties hands it back, typed by one of the three Mode
 * constants. Each sub-object extends BaseProperties, which reads the sensor geometry and YUV
 * preview sizes before the subclass adds its own keys.
 */
package com.lanmetro.camera2lib.camera.Properties;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The int mode passed to the constructor must be one of the tags carried by Photo, Video or
 * Timelapse, because both switches compare against those same values.
 */
public class CameraProperties {
    /**
     * Set to true by fillPropertiesWithCameraCharacteristics whatever the mode, including an
     * unmatched tag that fills nothing.
     */
    private boolean                     isInitialized = false;
    private PhotoProperties             photoProperties;
    private VideoProperties             videoProperties;
    private TimelapseProperties         timelapseProperties;
    public int facing               = CameraCharacteristics.LENS_FACING_BACK;
    public int flash                = 0;
    public int[] flashModes;
    public Size previewSize;
    public String cameraId;
    public final int mode;


    public boolean isInited(){
        return isInitialized;
    }

    /**
     * Each constant pairs an int tag with a result type. Two tags reuse Camera2 cropping-type
     * constants and Timelapse uses 2, and the switches below compile only because all three are
     * distinct. The type parameter is what lets getModeProperties return a typed object without a
     * cast at the call site.
     */
    public static final Mode<PhotoProperties> Photo      = new Mode<>(CameraCharacteristics.SCALER_CROPPING_TYPE_CENTER_ONLY);
    public static final Mode<VideoProperties> Video      = new Mode<>(CameraCharacteristics.SCALER_CROPPING_TYPE_FREEFORM);
    public static final Mode<TimelapseProperties> Timelapse     = new Mode<>(2);

    public CameraProperties(int mode){
        this.mode = mode;
    }

    public static final class Mode<T>{
        int mode;
        public Mode(int mode){
            this.mode = mode;
        }
    }


    /**
     * Returns the stored sub-object for the tag in mode, or null if it has not been filled yet.
     * Since only the object for this instance's own mode is ever filled, asking for any other mode
     * gives null. The unchecked cast is correct only while each tag is paired with its matching
     * class, as it is in the three constants.
     */
    public  <T>  T getModeProperties(Mode<T> mode){
        switch (mode.mode){
            case CameraCharacteristics.SCALER_CROPPING_TYPE_CENTER_ONLY:
                if(photoProperties == null)
                    return null;
                return (T)photoProperties;
            case CameraCharacteristics.SCALER_CROPPING_TYPE_FREEFORM:
                if(videoProperties == null)
                    return null;
                return (T)videoProperties;
            case 2:
                if(timelapseProperties == null)
                    return null;
                return (T)timelapseProperties;
            default:
                return null;
        }
    }

    /**
     * Only the branch for cameraProperties.mode runs, so each fill replaces just that one
     * sub-object and leaves the others as they were. Photo and video details go to the log, but
     * timelapse details do not.
     */
    public static void fillPropertiesWithCameraCharacteristics(CameraCharacteristics c, CameraProperties cameraProperties){
        switch (cameraProperties.mode){
            case CameraCharacteristics.SCALER_CROPPING_TYPE_CENTER_ONLY:
                PhotoProperties photoProperties = new PhotoProperties();
                photoProperties.fillProperties(c);
                cameraProperties.photoProperties = photoProperties;
                Log.i("CameraProperties","[QCamera]: " + photoProperties.getLogMessage());
                break;
            case CameraCharacteristics.SCALER_CROPPING_TYPE_FREEFORM:
                VideoProperties videoProperties = new VideoProperties();
                videoProperties.fillProperties(c);
                cameraProperties.videoProperties = videoProperties;
                Log.i("CameraProperties","[QCamera]: " + videoProperties.getLogMessage());
                break;
            case 2:
                TimelapseProperties timelapseProperties = new TimelapseProperties();
                timelapseProperties.fillProperties(c);
                cameraProperties.timelapseProperties = timelapseProperties;
                break;
            default:
                break;
        }
        cameraProperties.isInitialized = true;
    }

    /**
     * Immutable holder for an exposure-compensation range given in steps, together with the size
     * of one step.
     */
    public static class EvParameter{

        public EvParameter(int lower, int upper, Rational evStep) {
            evLower = lower;
            evUpper = upper;
            this.evStep = evStep;
        }

        public final int evUpper;
        public final int evLower;
        public final Rational evStep;
    }


    public static class BaseProperties {
        public Size[] previewAvailableSizes;
        public Rect sensorRect;
        public String offlineOuputRootFolder;
        public String outputRootFolder;
        public int sensorOrientation;

        /**
         * The private constructor keeps instantiation and subclassing inside CameraProperties, so
         * only the three nested subclasses can be created.
         */
        private BaseProperties(){}

        /**
         * previewAvailableSizes stays null when the device reports no stream configuration map.
         */
        public void fillProperties(CameraCharacteristics c){
            sensorRect = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            sensorOrientation =  c.get(CameraCharacteristics.SENSOR_ORIENTATION);
            StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                previewAvailableSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
            }
        }

        /**
         * The first line carries no "[QCamera]: " prefix because the caller's Log.i call adds one.
         */
        public String getLogMessage(){
            String newline = System.getProperty("line.separator");
            StringBuilder stringBuilder = new StringBuilder("Base Properties :"+newline);
            stringBuilder.append("[QCamera]: ").append(String.format("Sensor rect top:%d left:%d bottom:%d right:%d ",sensorRect.top,sensorRect.left,sensorRect.bottom,sensorRect.right)).append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("sensorOrientation : %d ",sensorOrientation));
            return stringBuilder.toString();
        }
    }

    /**
     * outputSizes is read from the same YUV_420_888 list as the inherited previewAvailableSizes.
     * fillProperties sets only the sizes; every other field keeps its default until something
     * assigns it.
     */
    public static final class VideoProperties extends BaseProperties{
        public int audioMode;
        public int bitrate;
        public int recordFrameRate = -1;
        public Size settingDesireSize;
        public Size[] outputSizes;
        public Size outputSize;
        public String settingSizeCode;
        public boolean isTUTK_LowResolutionMode = false;
        public boolean hasAudioPermission;
        /**
         * Static, so one list is shared by every VideoProperties instance, and nothing in this
         * class adds to it.
         */
        public static ArrayList<Size> SIZE_BLACK_LIST = new ArrayList<>();
        StreamConfigurationMap streamMap;

        @Override
        public void fillProperties(CameraCharacteristics c){
            super.fillProperties(c);
            streamMap = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamMap != null) {
                outputSizes = streamMap.getOutputSizes(ImageFormat.YUV_420_888);
            }
        }
    }

    public static final class PhotoProperties extends BaseProperties{
        public int[] AF_Modes;
        public int[] AE_Modes;
        public int evUpper = 0;
        public int evLower = 0;
        public Rational evStep;
        public int isoUpper = 0;
        public int isoLower = 0;

        /**
         * Camera2 reports exposure times in nanoseconds. These fields stay 0 when the range key is
         * absent.
         */
        public long exposureTimeUpper = 0;
        public long exposureTimeLower = 0;

        public boolean hasFlash = false;
        public float minFocusDistance =0.f;
        public Size[] outputSizes;
        public Size outputSize;
        public float[] apertureList;
        public int autoBurstInterval = 0;
        public int autoBurstMax = 0;
        public boolean isAutoBurst = false;

        @Override
        public void fillProperties(CameraCharacteristics c){
            super.fillProperties(c);
            // Each range is copied only when its key is present, so a missing key leaves the zero
            // defaults in place.
            Range<Long> exposureRange = c.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if(exposureRange != null){
                 exposureTimeUpper = exposureRange.getUpper();
                 exposureTimeLower = exposureRange.getLower();
            }

            // The compensation range is an index, not EV. The real EV is the index times evStep,
            // so a range of -12 to 12 with a step of 1/6 gives -2 to +2 EV. evStep is read only
            // together with the range and stays null otherwise.
            Range<Integer> EV_Range = c.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if(EV_Range != null){
                 evLower = EV_Range.getLower();
                 evUpper = EV_Range.getUpper();
                 evStep = c.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            }
            AF_Modes = c.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            AE_Modes  = c.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);

            hasFlash = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // 0 is used both when the key is missing and when the device reports 0, which Camera2
            // uses for a fixed-focus lens.
            Float minfocusDistance = c.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            if(minfocusDistance == null)
                this.minFocusDistance = 0.f;
            else
                this.minFocusDistance = minfocusDistance.floatValue();

            Range<Integer> isoRange = c.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if(isoRange != null){
                isoLower = isoRange.getLower();
                isoUpper = isoRange.getUpper();
            }

            apertureList = c.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);

            // Photo sizes come from the JPEG format, while the inherited preview sizes are YUV.
            StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                outputSizes = map.getOutputSizes(ImageFormat.JPEG);
            }
        }

        @Override
        public String getLogMessage(){
            String newline = System.getProperty("line.separator");
            StringBuilder stringBuilder = new StringBuilder(super.getLogMessage());
            stringBuilder.append(newline).append("[QCamera]: ").append("Photo Properties").append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("Support AF Mode %s",Arrays.toString(AF_Modes))).append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("Support AE Mode %s",Arrays.toString(AE_Modes))).append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("Has Flash %s :",Boolean.toString(hasFlash))).append(newline);
            // A null evStep is printed as an empty string instead of "null".
            stringBuilder.append("[QCamera]: ").append(String.format("Ev  from %d to %d, step : %s ",evLower,evUpper,(evStep != null) ? evStep.toString() : "")).append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("ISO from %d to %d",isoLower,isoUpper)).append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("Exposure time from %d to %d",exposureTimeLower,exposureTimeUpper)).append(newline);
            stringBuilder.append("[QCamera]: ").append(String.format("MinFocus Distance %f",minFocusDistance)).append(newline);

            if(apertureList != null) {
                stringBuilder.append("[QCamera]: ").append("Apertures " + Arrays.toString(apertureList)).append(newline);
            }
            if(outputSizes != null){
                stringBuilder.append("[QCamera]: ").append("Available Jpeg Sizes: ").append(newline);
                // Each size is written as width x height followed by two spaces, all on one line,
                // so 4000x3000 and 1920x1080 give "4000x3000  1920x1080  ".
                for(Size s : outputSizes){
                    stringBuilder.append(String.format("%dx%d ",s.getWidth(),s.getHeight())).append(" ");
                }
            }
            return stringBuilder.toString();
        }
    }

    public static final class TimelapseProperties extends BaseProperties{
        public boolean isAutoTimelapse = false;
        public boolean showFrameAlbum;
        public int recordTime;
        /**
         * Defaults to 24; fillProperties reads only the sizes and changes none of the other
         * timelapse settings.
         */
        public int minVideoSpeed = 24;

        public String videoSpeed;
        public Size outputSize;
        public Size[] outputSizes;
        public Size settingDesireSize;
        public String settingSizeCode;
        public int frameInterval;
        public int autoModeFrameInterval;

        /**
         * Static and shared by every TimelapseProperties instance, kept separate from the video
         * list of the same name.
         */
        public static ArrayList<Size> SIZE_BLACK_LIST = new ArrayList<>();
        StreamConfigurationMap streamMap;

        @Override
        public void fillProperties(CameraCharacteristics c){
            super.fillProperties(c);
            streamMap = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamMap != null) {
                outputSizes = streamMap.getOutputSizes(ImageFormat.YUV_420_888);
            }
        }
    }

}
