/*
 * Holds recording settings: a mode taken from the two RECORD_MODE constants, a capture group, a
 * cut interval, the output file name and folder, and whether audio is left out. The constructor
 * stores each argument as it is given.
 */
package com.lanmetro.camera2lib.recorder.video2;

public class RecordConfig {
    public static final int RECORD_MODE_CONTINUOUS = 0;
    public static final int RECORD_MODE_CUT_BY_INTERVAL = 1;

    public int mode;                    //continuous, cut by interval
    public int captureGroup;
    public int cutInterval;
    public String fileName;
    public String folderPath;
    public boolean disableAudio;

    public RecordConfig(int mode, int captureGroup, int cutInterval, final String fileName, final String folderPath, final boolean disableAudio){
        this.mode = mode;
        this.captureGroup = captureGroup;
        this.cutInterval = cutInterval;
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.disableAudio = disableAudio;
    }
}
