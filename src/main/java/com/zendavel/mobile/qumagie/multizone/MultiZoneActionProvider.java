/*
 * Supplies the multi-zone action view for the app bar. The view shows an icon derived from the
 * type of the device MultiZoneManagerV2 currently has in focus, and a tap on it asks that manager
 * to open its popup menu anchored at the tapped view. The icon is chosen once, each time the view
 * is created.
 */
package com.zendavel.mobile.qumagie.multizone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ActionProvider;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.uicomponent.SingleClickListener;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;

public class MultiZoneActionProvider extends ActionProvider {
    
    private ImageView mButtonImg;
    
    /**
     * Creates a new instance.
     * 
     * @param context Context for accessing resources.
     */
    public MultiZoneActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        
        View root;
        root = layoutInflater.inflate(R.layout.widget_multizone_icon, null);
        mButtonImg = (ImageView)root.findViewById(R.id.multizone_action_icon_imageview);
        // Clicks are routed through SingleClickListener's onClickTrigger rather than onClick
        // directly.
        mButtonImg.setOnClickListener(new SingleClickListener() {

            @Override
            public void onClickTrigger(View v) {
                onActionMenuClick(v); 
            }
        });
        
        // The focus device's type string is read right away, so getFocusDevice must return a
        // device here; the type is then turned into a device type code and then into an icon
        // resource.
        QCL_RenderDeviceInfo info = MultiZoneManagerV2.getInstance().getFocusDevice();
        int type = MultiZoneUtil.getDeviceType(info.getBaseDeviceType());
        int iconResId = MultiZoneUtil.getIconRes(type);
        mButtonImg.setImageResource(iconResId);
        
        return root;
    }
    
    private void onActionMenuClick(View v) {
        // Passes the tapped icon so the manager can anchor the popup menu to it.
        MultiZoneManagerV2.getInstance().showPopUpMenu(v);
    }
}
