/*
 * Computes the on-screen size for a video view from a resize mode, the view size, the device
 * orientation, the decoder buffer size, the visible video size and the sample aspect ratio. The
 * view size is first swapped when its longer side disagrees with the orientation. The buffer width
 * is stretched by the sample aspect ratio to get the display ratio. The chosen mode then shrinks
 * one side or replaces both. The result is scaled by the visible video size relative to the buffer
 * size and returned as {width, height}. Null means no change is needed, returned when the view or
 * video area is zero.
 */
package com.zendavel.media.util;

import android.content.Context;
import android.content.res.Configuration;

public class ViewSizeUtil {
    /**
     * Any resizeFormat outside these values matches no case and, like FILL, keeps the full view
     * size.
     */
    public final static int
    BEST_FIT = 0,
    FIT_HORIZONTAL = 1,
    FIT_VERTICAL = 2,
    FILL = 3,
    ASPECT_RATIO_16_9 = 4,
    ASPECT_RATIO_4_3 = 5,
    ORIGINAL = 6;

    public static int[] getProperViewSize(Context context, int resizeFormat, int viewWidth, int viewHeight, int videoWidth, int videoHeight, int bufferWidth, int bufferHeight, int sarNum, int sarDen){
        double realViewWidth, realViewHeight;
        double bufferAspectWidth, bufferAspectRatio;
        double surfaceAspectRatio;
        boolean isLandscape=true;

        if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }

        // Example: a 1080x1920 view in landscape is treated as 1920x1080.
        if((viewWidth > viewHeight && !isLandscape) || (viewWidth < viewHeight && isLandscape)){
            realViewHeight = viewWidth;
            realViewWidth = viewHeight;
        }else{
            realViewWidth = viewWidth;
            realViewHeight = viewHeight;
        }
        if(realViewWidth*realViewHeight==0 || videoWidth*videoHeight==0){
            //Return null means no need to change buffer dimension.
            return null;
        }

        // Example: a 720x576 buffer with sample ratio 16/15 is 768 display pixels wide, giving
        // 768/576 = 1.333.
        bufferAspectWidth = bufferWidth*((double)sarNum/(double)sarDen);
        bufferAspectRatio = bufferAspectWidth/bufferHeight;

        surfaceAspectRatio = realViewWidth/realViewHeight;
        switch(resizeFormat){
            case BEST_FIT:
                // Example: a 1920x1080 view (1.778) with buffer ratio 1.333 keeps the height and
                // takes width 1080 × 1.333 = 1440.
                if (surfaceAspectRatio < bufferAspectRatio) {
                    realViewHeight = realViewWidth / bufferAspectRatio;
                } else {
                    realViewWidth = realViewHeight * bufferAspectRatio;
                }
                break;
            case FIT_HORIZONTAL:
                realViewHeight = realViewWidth / bufferAspectRatio;
                break;
            case FIT_VERTICAL:
                realViewWidth = realViewHeight * bufferAspectRatio;
                break;
            case FILL:
                //do nothing
                break;
            case ASPECT_RATIO_16_9:
                // Same fit as BEST_FIT but against a fixed 16:9 ratio instead of the buffer's
                // ratio.
                if (surfaceAspectRatio < (double) 16 / 9) {
                    realViewHeight = realViewWidth / ((double) 16 / 9);
                } else {
                    realViewWidth = realViewHeight * ((double) 16 / 9);
                }
                break;
            case ASPECT_RATIO_4_3:
                if (surfaceAspectRatio < (double) 4 / 3) {
                    realViewHeight = realViewWidth / ((double) 4 / 3);
                } else {
                    realViewWidth = realViewHeight * ((double) 4 / 3);
                }
                break;
            case ORIGINAL:
                // Ignores the view size and uses the buffer size with its sample-ratio-adjusted
                // width.
                realViewWidth = bufferAspectWidth;
                realViewHeight = bufferHeight;
                break;
        }

        int[] viewSizeList = new int[2];
        // Scales each side by the visible video size over the buffer size and rounds up; for
        // example height 1080 with video 1080 and buffer 1088 gives 1072.06, so 1073.
        viewSizeList[0]=(int) Math.ceil(realViewWidth * videoWidth / bufferWidth);
        viewSizeList[1]=(int) Math.ceil(realViewHeight * videoHeight / bufferHeight);

        return viewSizeList;
    }
}
