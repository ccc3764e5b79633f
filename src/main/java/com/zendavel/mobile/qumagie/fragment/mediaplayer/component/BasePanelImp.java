/*
 * Base panel shared by both player panels: it holds the cached play state and one event listener,
 * and gives subclasses fireEvent to report user actions plus a millisecond-to-display-time
 * formatter. Every other control method is empty here, so each subclass overrides just what its
 * own views need.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

import com.lanmetro.common.library.util.QCL_HelperUtil;

public class BasePanelImp implements PanelControl
{
    public static final String DefaultTimeString = "--:--";

    protected int mState = PlayState.NONE;
    protected PanelEventListener listener = null;

    /**
     * Passes an action code and its parameters to the listener. With no listener set, the event is
     * dropped, and the listener's boolean result is always ignored.
     */
    protected void fireEvent(int action, Object... params)
    {
        if (listener != null)
        {
            listener.OnPanelAction(action, params);
        }
    }

    @Override
    public int getPanelState()
    {
        return mState;
    }

    @Override
    public void setPanelEventListener(PanelEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void show(boolean show)
    {

    }

    @Override
    public void reset()
    {

    }

    @Override
    public void setPanelPlayState(int state, Object... params)
    {

    }


    @Override
    public void updatePanelTitle(String title)
    {

    }

    /**
     * update Seek state
     *
     * @param time
     * @param maxtime
     * @param secondaryPro
     * @param active
     */
    @Override
    public void updateSeekState(int time, int maxtime, int secondaryPro, boolean active)
    {

    }

    @Override
    public void updatePrevNextState(int state)
    {

    }

    @Override
    public void setPostSeekMode(boolean postSeekMode)
    {

    }

    protected String convertMsToProgressFormat(long ms)
    {
        return QCL_HelperUtil.convertMsToDisplayTime(ms);
    }
}
