package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

/**
 * Mini player view contract: the shared status updates plus readiness and output mode changes.
 */
public interface MiniPlayerUICtrl extends IBasePlayerStatusUpdate
{
    /**
     * judge whether miniPlayer became ready to start for showing image with valid data
     *
     * @param prepareForWhat reference to{@link MiniPlayerState}
     * @return
     */
    boolean isReadyForDisplay(int prepareForWhat);

    /**
     * when output device change , the UI part will change corresponding too
     *
     * @param state
     * @param context
     */
    void notifyOutputModeChange(int state, Object context);
}
