/*
 * Describes one finished capture: its kind (a CaptureType value), how it fits into a partitioned
 * sequence (SequenceType, part index and capture group) and where its output is. The four
 * constructors cover normal events, dummy end-task events and events that carry an orientation and
 * id. fillExtraInfo adds recording metadata after construction, and toString prints the
 * identifying fields.
 */
package com.lanmetro.camera2lib.recorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CaptureEvent{

    public int type = CaptureType.None;

    /**
     * SOURCE retention means these annotation types exist only as named int constants and are
     * dropped from the class files. The values are plain ints, and nothing here checks them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CaptureType{
        int None = -1;
        int PhotoSingleShot = 0;
        int VideoInstantUpload = 1;
        int CompleteVideo = 2;
        int PhotoBurst = 3;
        int TimelapseShot = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SequenceType{
        int NoPartition = 0;
        int FirstPart = 1;
        int CenterParts = 2;
        int LastPart = 3;
    }

    public String fileName;
    public String filePath;
    public int sequenceType = SequenceType.NoPartition;
    public int partIndex = 0;
    public int captureGroup = 0;
    public long interval;
    public long duration;
    public String resolution;
    public String timelapseVideoSpeed;
    public boolean isDummyEvent = false;
    public boolean showSource = true;

    public CaptureEvent(int type,@SequenceType int sequenceType,int partIndex,int captureGroup,String filePath){
        this.type = type;
        this.sequenceType = sequenceType;
        this.partIndex = partIndex;
        this.captureGroup = captureGroup;
        this.filePath = filePath;
    }

    /**
     * Dummy events store this prefix followed by an orientation in filePath, so a path that starts
     * with it names no file.
     */
    public static final String DUMMY_PREFIX = "DUMMY_END_TASK:";
    public CaptureEvent(int captureType,@SequenceType int sequenceType, int partIndex, int captureGroup,
                        String originFolderPath, String orientation){
        type = captureType; 
        this.sequenceType = sequenceType;
        this.partIndex = partIndex;
        this.captureGroup = captureGroup;
        this.filePath = originFolderPath;
        if(this.filePath == null)
            isDummyEvent = true;
        isDummyEvent = true;
        // The stored path becomes the prefix plus the orientation, so an orientation of "90" gives
        // "DUMMY_END_TASK:90".
        filePath = DUMMY_PREFIX+orientation;
    }

    /**
     * Leaves sequenceType at NoPartition and partIndex at 0, which describes a capture that is not
     * split into parts.
     */
    public CaptureEvent(int type,int captureGroup,String filePath){
        this.type = type;
        this.captureGroup = captureGroup;
        this.filePath = filePath;
    }

    /**
     * In this form filePath holds the orientation and fileName holds the uuid, and the caller sets
     * the dummy flag directly.
     */
    public CaptureEvent(int type, int sequenceType, int partIndex, int captureGroup, boolean isDummy, String orientation, String uuid){
        this.type = type;
        this.sequenceType = sequenceType;
        this.partIndex = partIndex;
        this.captureGroup = captureGroup;
        this.filePath = orientation;
        this.fileName = uuid;
        this.isDummyEvent = isDummy;
    }

    /**
     * Overwrites all five fields at once, so it must be given every value, including ones that
     * stay unchanged.
     */
    public void fillExtraInfo(long interval, long duration, String resolution, boolean showSource, String speedInfo){
        this.interval = interval;
        this.duration = duration;
        this.resolution = resolution;
        this.showSource = showSource;
        this.timelapseVideoSpeed = speedInfo;
    }

    @Override
    public String toString(){
        return String.format("%s, Type:%d, SequenceType:%d, partIndex:%d, captureGroup:%d, filePath:%s",this.getClass().getName(),
                type,sequenceType,partIndex,captureGroup,filePath);
    }
}
