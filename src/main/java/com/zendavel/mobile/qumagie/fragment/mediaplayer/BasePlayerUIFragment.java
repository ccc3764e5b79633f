/*
 * Base class for media player UI fragments. It posts UI actions as events to the
 * MediaPlayerManagerV2 singleton, or hands them to the parent fragment through callback
 * interfaces. Each fragment is registered with the manager only between onStart and onStop.
 * Subclasses implement handlers for play state, playlist and controller UI events, and handle the
 * back press.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.ControlNotifyCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent;
import com.zendavel.mobile.qumagie.fragment.timelineview.ChildFragmentCallback;
import com.lanmetro.debugtools.DebugLog;

public abstract class BasePlayerUIFragment extends Fragment {
    ControlNotifyCallback parentCallback=null;
    ChildFragmentCallback<BasePlayerUIFragment> childFragmentCallback = null;
    protected void sendUIAction(int action, Object obj) {
        MediaPlayerManagerV2.getInstance().postEvent(new PlayerUIEvent(action, obj));
    }

    protected void sendUIActionToParent(int action, Object obj) {
        // An array argument is passed as it is. Any other object is wrapped in a one-element
        // array.
        if(parentCallback!=null)
            parentCallback.OnTriggerAction(action, obj instanceof Object[] ? (Object[]) obj : new Object[]{obj});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the parent does not implement the interface, the cast throws, the error is logged
            // and the field stays null. The send methods and lifecycle hooks then skip it.
            parentCallback = (ControlNotifyCallback) getParentFragment();
        } catch (Exception e) {
            DebugLog.log(e);
        }

        try {
            childFragmentCallback = (ChildFragmentCallback) getParentFragment();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells the parent that this child's view exists, paired with onChildViewDestroy before
        // the view is torn down.
        if(childFragmentCallback != null) {
            childFragmentCallback.onChildViewCreated(this);
        }
    }

    public void onStart() {
        super.onStart();
        // Registration is paired with unRegister in onStop, so events reach only started
        // fragments.
        MediaPlayerManagerV2.getInstance().register(this);
    }

    @Override
    public void onStop() {
        MediaPlayerManagerV2.getInstance().unRegister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if(childFragmentCallback != null) {
            childFragmentCallback.onChildViewDestroy(this);
        }
        super.onDestroyView();
    }

    public abstract void handlePlayStateChange(PlayStateEvent status);

    public abstract void handlePlayListChange(PlayListChangeEvent status);

    public abstract void handleControllerUIRequest(PlayCtrl.UIRequestEvent uiRequestEvent);

    public abstract boolean processBackPress();

    /**
     * The default does not consume the menu item. Subclasses return true to claim it.
     */
    boolean handleParentPassOptionItemClick(MenuItem item) {
        return false;
    }

}
