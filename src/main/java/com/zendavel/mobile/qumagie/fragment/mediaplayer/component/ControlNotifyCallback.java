package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

/**
 * Generic action channel: the action code picks the meaning and params carry its arguments.
 */
public interface ControlNotifyCallback
{
    /**
     * callback for PagerChild from mainFragment
     *
     * @param action
     * @param params
     */
    void OnTriggerAction(int action, Object... params);
}
