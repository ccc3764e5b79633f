/*
 * Decides whether a codec description string is playable by checking it against fixed audio and
 * video codec names.
 */
package com.zendavel.media.util;

public class MediaFormatUtil {

    public final static  String VLC_CODECT_A52 = "A52 Audio (aka AC3)";
    public final static  String VLC_CODECT_H265 = "HEVC (H.265)";
    public final static  String VLC_CODECT_EAC3 = "A/52 B Audio (aka E-AC3)";
    public final static  String VLC_CODECT_DTS = "DTS Audio";
    public final static  String VLC_CODECT_TRUEHD = "TrueHD Audio";

    /**
     * Uses exact equals, so only these four full names are refused; any other string, including a
     * longer one that contains them, counts as supported, and a null format throws
     * NullPointerException.
     */
    public static boolean VerifyAudioFormatSupport(String format){
        boolean support = true;
        if(format.equals(VLC_CODECT_A52) || format.equals(VLC_CODECT_EAC3) || format.equals(VLC_CODECT_DTS) || format.equals(VLC_CODECT_TRUEHD)){
            support = false;
        }
        return support;
    }

    /**
     * Uses contains, so a longer description such as "HEVC (H.265) Main" is also refused.
     */
    public static boolean VerifyVideoFormatSupport(String format){
        boolean support = true;
        if(format.contains(VLC_CODECT_H265)){
            support = false;
        }
        return support;
    }
}
