/*
 * Plain holder for one recording's settings, all set once in the constructor; only partCount can
 * change afterwards and starts at 0.
 */
package com.lanmetro.camera2lib.recorder.photo;

public class RecordConfig {
    /**
     * Possible values for mode; the constructor does not check that mode is one of them or that
     * the numbers or strings are valid.
     */
    public static final int SHUT_EVERY_FRAME = 0;
    public static final int SHUT_PERIODIC = 1;
    public static final int SHUT_AT = 2;
    public final int mode;
    public final int captureGroup;
    public final int shutInterval;
    public final int recordTimeMs;
    public final String fileName;
    public final String folderPath;
    public final String videoSpeed;
    public final boolean showSource;
    public int partCount=0;

    public RecordConfig(int mode, int captureGroup, int shutInterval, int recordTimeMs, String fileName, String folderPath, String videoSpeed,boolean showSource)
    {
        this.mode = mode;
        this.captureGroup = captureGroup;
        this.shutInterval = shutInterval;
        this.recordTimeMs = recordTimeMs;
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.videoSpeed=videoSpeed;
        this.showSource=showSource;
    }
}
