/*
 * Builds a holder of widget internals by reading private fields of a VrWidgetView and its UiLayer
 * through reflection in VRTools. Callers use getInstance once per view and then read the public
 * fields directly. A lookup that fails leaves its field null, so every field must be null-checked
 * before use.
 */
package com.lanmetro.base.ui.vrwidget;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.vr.cardboard.UiLayer;
import com.google.vr.sdk.widgets.common.TrackingSensorsHelper;
import com.google.vr.sdk.widgets.common.VrWidgetView;

public class VRPrivateMembers {

    public ImageButton mEnterStereoModeButton = null ;
    public ImageButton mEnterFullscreenButton = null ;
    public ImageButton mFullscreenBackButton = null ;
    public ImageButton mInfoButton = null ;
    public TrackingSensorsHelper mSensorsHelper = null;
    public ViewGroup mInnerWidgetView = null;
    public UiLayer mVRUiLayer = null;
    public ImageButton mSettingsButton = null;
    public ImageButton mBackButton = null;

    /**
     * Returns null for a null view. Otherwise it always returns a new instance, even when no field
     * could be read.
     */
    public static VRPrivateMembers getInstance(VrWidgetView view)
    {
        if (null == view)
            return null;
        VRPrivateMembers objInstance = new VRPrivateMembers();
        // Each name is searched in the view's runtime class and then up its superclasses. If the
        // field holds a value of another type, the cast throws ClassCastException.
        objInstance.mEnterStereoModeButton = (ImageButton) VRTools.getPrivateMemberOfParent(view, "enterStereoModeButton");
        objInstance.mEnterFullscreenButton = (ImageButton) VRTools.getPrivateMemberOfParent(view, "enterFullscreenButton");
        objInstance.mFullscreenBackButton = (ImageButton) VRTools.getPrivateMemberOfParent(view, "fullscreenBackButton");
        objInstance.mInfoButton = (ImageButton) VRTools.getPrivateMemberOfParent(view, "infoButton");
        objInstance.mSensorsHelper = (TrackingSensorsHelper) VRTools.getPrivateMemberOfParent(view, "sensorsHelper");
        objInstance.mInnerWidgetView = (ViewGroup) VRTools.getPrivateMemberOfParent(view, "innerWidgetView");
        objInstance.mVRUiLayer = (UiLayer) VRTools.getPrivateMemberOfParent(view, "vrUiLayer");
        // The settings and back buttons belong to the UI layer, not to the view. They are read
        // only when the layer was found, and stay null otherwise.
        if(null != objInstance.mVRUiLayer)
        {
            objInstance.mSettingsButton = (ImageButton) VRTools.getPrivateMemberOfParent(objInstance.mVRUiLayer, "settingsButton");
            objInstance.mBackButton = (ImageButton) VRTools.getPrivateMemberOfParent(objInstance.mVRUiLayer, "backButton");
        }
        return objInstance;
    }

}
