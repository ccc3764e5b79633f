package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contract shared by the full and mini player panels; state values are PlayState ints.
 */
public interface PanelControl
{
    /**
     * Values are chained +1, so NO_ITEM..SINGLEITEM are 0..4; inserting one in the middle
     * renumbers everything after it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PanelPrevNext
    {
        /**
         * neither prev nor next button can be clicked
         */
        int NO_ITEM = 0;

        /**
         * both prev and next button can be clicked
         */
        int NORMAL = NO_ITEM + 1;

        /**
         * only next button can be clicked in this state
         */
        int AT_BEGIN = NORMAL + 1;

        /**
         * only prev button can be clicked in this state
         */
        int AT_END = AT_BEGIN + 1;

        /**
         * neither prev nor next button can be clicked, for a single item
         */
        int SINGLEITEM = AT_END + 1;
    }

    int getPanelState();

    void setPanelEventListener(PanelEventListener listener);

    void show(boolean show);

    void reset();

    void setPanelPlayState(int state, Object... params);

    void updatePanelTitle(String title);

    void updateSeekState(int time, int maxtime, int secondaryPro, boolean active);

    /**
     * state is a PanelPrevNext value; a value outside it changes nothing on either shown panel.
     */
    void updatePrevNextState(int state);

    void setPostSeekMode(boolean postSeekMode);

    interface PanelEventListener
    {
        /**
         * @param action Action of Panel's
         * @param param  optionally param according to action's definition
         * @return
         */
        boolean OnPanelAction(int action, Object... param);
    }
}
