/*
 * Abstract base activity for the main photo screen. It reads the selected server from the
 * launching intent, sorts the screen into shared size and drawable-quality constants, and builds a
 * two-group slide menu: device albums under id 0 and the server's pages under id 1. While
 * building, it fills two maps between menu item ids and local indices. Clicking the device group
 * asks for a permission, and any other click goes to the subclass's onLeftSideMenuItemClick. A
 * Handler swaps a centered or bottom progress overlay into the content root.
 * prepareLeftDrawerMenuItem dereferences selServer, so initBase must have set it first.
 */
package com.zendavel.mobile.qumagie.mainpage;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_MainFrameWithSlideMenu;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuItem;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class QphotoBaseMainFrameWrapper extends QBU_MainFrameWithSlideMenu {
    public static final int QPHOTO_SLIDEMENU_GROUP_SHIFT = 128;
    /**
     * Added to a device album's index to make its local index, keeping album locals (500 and up)
     * apart from the server menu's array indices (0 and up).
     */
    protected static final int DEVICE_ALBUM_SHIFT = 500;
    protected QCL_Server selServer = null;
    protected QCL_Session session = null;
    protected Thread mProcessThread = null;
    protected QBW_CommandResultController mCommandResultController = null;
    /**
     * Maps a slide menu item id to its local index: the nas_menu_arrays index for server pages,
     * the album index plus 500 for device albums, or -1 for the server group header.
     */
    protected HashMap<Integer, Integer> SlideMenuIdLoacalMapping = new HashMap<Integer, Integer>();
    /**
     * Inverse of the map above, from local index back to menu item id; both maps are filled
     * together so lookups agree.
     */
    protected HashMap<Integer, Integer> SlideMenuLocalToBaseIDMapping = new HashMap<Integer, Integer>();
    protected ArrayList<QCL_DeviceAlbumItem> deviceAlbumsList = new ArrayList<>();
    private FrameLayout rootLayout = null;
    private View progressLayoutViewCenter = null;
    private View progressLayoutViewBottom = null;
    private ArrayList<SlideMenuItem> listDataHeader;
    private int mDeviceAlbumMenuId;

    public final int[] menuSelectArray = {0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 12};
    @Override
    protected boolean initBase() {
        Intent intent = getIntent();

        // selServer stays null when there is no intent or no "server" extra.
        if (intent != null)
            selServer = intent.getParcelableExtra("server");

        return super.initBase();
    }

    @Override
    protected boolean initControl() {
        if (!super.initControl())
            return false;

        // Sizes above 7 inches become xlarge and sizes above 5 become large, both with
        // high-quality drawables; a 6.4-inch phone becomes large.
        double screeninchsize = getScreenInch();
        DebugLog.log("Screen Inches:" + screeninchsize);
        if (screeninchsize > 7.0) {
            Constants.SCREEN_SIZE = "xlarge";
            Constants.LOAD_HIGH_QUALITY_DRAWABLE = true;
        } else if (screeninchsize > 5.0) {
            Constants.SCREEN_SIZE = "large";
            Constants.LOAD_HIGH_QUALITY_DRAWABLE = true;
        } else {
            // On normal screens, high-quality drawables depend only on density: 240 dpi
            // (DENSITY_HIGH) or more turns them on.
            if (getScreenDensity() >= DisplayMetrics.DENSITY_HIGH)
                Constants.LOAD_HIGH_QUALITY_DRAWABLE = true;
            else
                Constants.LOAD_HIGH_QUALITY_DRAWABLE = false;

            Constants.SCREEN_SIZE = "normal";
        }
        // The custom file select UI is used only when the isLarge resource boolean is false.
        if (getResources().getBoolean(R.bool.isLarge)) {
            Constants.USE_CUSTMIZE_FILE_SELECT_UI = false;
        } else {
            Constants.USE_CUSTMIZE_FILE_SELECT_UI = true;
        }
        return true;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        rootLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        // The overlays are inflated with attachToRoot false, so they stay detached until the
        // progress Handler adds them.
        progressLayoutViewCenter = LayoutInflater.from(this).inflate(R.layout.widget_progressbar_center_filled, rootLayout, false);
        progressLayoutViewBottom = LayoutInflater.from(this).inflate(R.layout.widget_progressbar_bottom_filled, rootLayout, false);
        prepareLeftDrawerMenuItem();
        enableSlideMenuRefreshMode(true);
        return true;
    }

    protected void prepareLeftDrawerMenuItem() {
        listDataHeader = new ArrayList<SlideMenuItem>();
        String deviceName = selServer.getName();

        String menuQsync = getResources().getString(R.string.menu_qsync);
        String menuSmartAlbum = getResources().getString(R.string.menu_smart_album);
        String menuPrivateCollection = getResources().getString(R.string.menu_private_collection);
        String menuFaceRecognition = getResources().getString(R.string.menu_face_recongition);
        String folderMode = getResources().getString(R.string.folder_mode);
        String menuLogout = getResources().getString(R.string.menu_logout);

        // The album list may be null, which the loop below guards against.
        deviceAlbumsList = QBW_DeviceAlbumHelper.getAlbumListFromDevice(this);
        int cNoId =0;
        mDeviceAlbumMenuId = cNoId;
        SlideMenuItem subList = new SlideMenuItem(mDeviceAlbumMenuId, getResources().getString(R.string.str_my_phone));

        String dataTree = CommonResource.getParent(Environment.getExternalStorageDirectory().getAbsolutePath());
        ArrayList<SlideMenuItem> subMenuItemList = new ArrayList();
        if(deviceAlbumsList != null){
            for(int i=0;i<deviceAlbumsList.size();i++){
                QCL_DeviceAlbumItem deviceAlbumItem = deviceAlbumsList.get(i);
                if (deviceAlbumItem != null) {
                    int preID = subList.mId+1;
                    // Group id 0 gives album ids of 501 plus the index; the album at index 2 gets
                    // menu id 503 and local index 502.
                    int curID = preID+i+ DEVICE_ALBUM_SHIFT;
                    // String.replace swaps each occurrence of dataTree plus a slash for a single
                    // slash, which shortens the path shown under the album name.
                    String subString = deviceAlbumItem.getPrefix().replace(dataTree+"/", "/");
                    subMenuItemList.add(new SlideMenuItem( 0, curID, R.drawable.qbu_ic_tree_menu_folder, 0,
                            deviceAlbumItem.getAlbumName(), subString, 0 , 0 , null, null));
                    SlideMenuIdLoacalMapping.put( curID,i+DEVICE_ALBUM_SHIFT);
                    SlideMenuLocalToBaseIDMapping.put(i+DEVICE_ALBUM_SHIFT,curID);
                }
            }
        }
        // The old device group is removed before the new one is inserted, so a refresh rebuilds
        // the group instead of adding a second copy.
        removeSlideMenuItemById(0);
        insertSlideMenuItem(0, subList, subMenuItemList, false);

        int cServerId = 1;
        SlideMenuItem subList_1 = new SlideMenuItem(cServerId, deviceName);
        listDataHeader.add(subList_1);
        // The server group header maps to local index -1, which cannot clash with any array index.
        SlideMenuIdLoacalMapping.put( cServerId,-1);
        SlideMenuLocalToBaseIDMapping.put(-1,cServerId);

        boolean isHideQsync,isHidePrivateCollection;
        // Not user home hides both Qsync and Private Collection. User home always shows Private
        // Collection and shows Qsync only when the Qsync folder is enabled.
        if( selServer.isUserHome() == false)
        {
            isHideQsync = true;
            isHidePrivateCollection = true;
        }
        else
        {
            if(selServer.isQsyncFolderEnable()){
                isHideQsync=false;
                isHidePrivateCollection=false;
            }else{
                isHideQsync=true;
                isHidePrivateCollection=false;
            }
        }

        Resources resource = this.getResources();
        // The menu strings and icons are read in parallel by the same index i.
        String[] data = resource.getStringArray(R.array.nas_menu_arrays);
        TypedArray icons = resource.obtainTypedArray(R.array.slidemenu_img);

        ArrayList<SlideMenuItem> subMenuItemList2 = new ArrayList();
        // A skipped entry leaves a gap in the ids because each id comes from i and not from a
        // running count.
        for (int i=0; i<data.length; i++) {
            if(isHidePrivateCollection == true && data[i].equals(menuPrivateCollection))
                continue;
            if(isHideQsync == true && data[i].equals(menuQsync))
                continue;
            // Smart Album and Folder Mode are dropped when validNASFWversion rejects the server
            // firmware against 4.1.0.
            if (!(QCL_FirmwareParserUtil.validNASFWversion("4.1.0", selServer.getFWversion())) && (data[i].equals(menuSmartAlbum) || data[i].equals(folderMode)))
                continue;
            if (data[i].equals(menuFaceRecognition) && !(QPhotoManager.getInstance().getNasInfoHelper().isSupportFaceRecognition()))
                continue;
            // Logout is never listed here.
            if (data[i].equals(menuLogout))
                continue;
            int preID = subList_1.mId+1;//avoid the conflict on group ID
            // For example, entry i=3 gets id 1+1+3+100 = 105 and local index 3.
            int curID = preID+i + 100;//Creat new ID with group id +1 as based , to avoid the conflict on menu item ID
            // If slidemenu_img has no resource at index i, the shared-photos folder icon is used.
            int id = icons.getResourceId(i, R.drawable.qbu_ic_tree_menu_shared_photos);
            subMenuItemList2.add(new SlideMenuItem(curID,id,data[i]));
            SlideMenuIdLoacalMapping.put( curID,i);
            SlideMenuLocalToBaseIDMapping.put(i,curID);
        }
        // The TypedArray is recycled only after the loop, because every pass reads icons from it.
        icons.recycle();
        setAccountInfo(0,selServer.getUsername(),getCorrectDisplayConnectString(selServer));
        removeSlideMenuItemById(1);
        insertSlideMenuItem(1, subList_1, subMenuItemList2, false);
        // Only the server group is expanded after insertion.
        expandSlideMenuGroupItem(1,true);
    }


    private String getCorrectDisplayConnectString(QCL_Server nasServer) {

        String strDisplayHost = "";
        if (nasServer == null)
            return strDisplayHost;
        try {
            strDisplayHost  = nasServer.getHost();
            if (strDisplayHost.equals(QCL_Server.QTS_HOST)) {
                strDisplayHost	= QCL_BoxServerUtil.QTS_HOSTIP;
            } else {
                if(nasServer.getLastConnectAddr() != null && nasServer.getLastConnectAddr().isEmpty() == false){
                    strDisplayHost =  nasServer.getLastConnectAddr();
                    if(strDisplayHost != null){
                        if(strDisplayHost.isEmpty() == false && strDisplayHost.equals("127.0.0.1"))
                        {
                            strDisplayHost = getResources().getString(R.string.str_connect_via_cloudlink);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return strDisplayHost;
    }

    @Override
    protected void onAskToRefreshSlideMenuContent() {
        // Rebuilds both groups and then stops the refresh animation that
        // enableSlideMenuRefreshMode allows.
        prepareLeftDrawerMenuItem();
        startSlideMenuRefreshAnimation(false);
    }

    protected int getItemBackgroundResId()
    {
        int BG_ID=0;
        return BG_ID;
    }

    protected int getItemSelectedBackgroundResId()
    {
        int BG_ID=R.drawable.background_left_drawer_item_selected;
        return BG_ID;
    }

    protected abstract boolean onLeftSideMenuItemClick(int menuId);

    protected boolean isSlideMenuGroupItemSupported(int sectionID)
    {

        // Only section ids -1001 through -1006 count as supported groups.
        switch(sectionID)
        {
            case -1006:
            case -1005:
            case -1004:
            case -1003:
            case -1002:
            case -1001:
                return true;
        }

        return false;
    }


    @Override
    protected boolean onSlideMenuItemClick(SlideMenuItem selItem) {

        // Clicking the device album group only runs a permission check and returns false. On
        // grant, the menu is rebuilt only if no albums were loaded; on denial, a short toast is
        // shown.
        if(selItem.mId == mDeviceAlbumMenuId){
            qbuDynamicPermission= new QBU_DynamicPermission(this, new QBU_DynamicPermissionCallback() {
                @Override
                public void onPermissionsGranted() {
                    if(deviceAlbumsList == null || deviceAlbumsList.size() == 0){
                        onAskToRefreshSlideMenuContent();
                    }
                }
                @Override
                public void onPermissionsDenied(ArrayList<Integer> arrayList) {
                    Toast.makeText(QphotoBaseMainFrameWrapper.this,getResources().getString(R.string.str_collection_no_permission) ,Toast.LENGTH_SHORT).show();
                }
            });
            qbuDynamicPermission.checkPermission(new ArrayList<Integer>() {{
                add(200);
            }});
        }else
            return onLeftSideMenuItemClick(selItem.mId);

        return false;
    }

    protected boolean isShowIconifiedLogout() {
        return true;
    }

    protected int getScreenDensity()
    {
        int screenDensity = 0;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = displayMetrics.densityDpi;
        DebugLog.log("[Qphoto]---getScreenDensity screenDensity:"+screenDensity);
        return screenDensity;
    }

    /**
     * Works out two diagonals, one from xdpi and ydpi and one from densityDpi, and returns the
     * larger. In the second, int divided by int is truncated per side. For 1080x2340 at xdpi and
     * ydpi of 403 and densityDpi 420, the first gives sqrt(2.68²+5.81²) ≈ 6.39 and the second
     * gives sqrt(2²+5²) ≈ 5.39, so it returns 6.39.
     */
    protected double getScreenInch()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DebugLog.log("getScreenInch() : width=" + displayMetrics.widthPixels);
        DebugLog.log("getScreenInch() : height=" + displayMetrics.heightPixels);
        DebugLog.log("getScreenInch() : xdpi=" + displayMetrics.xdpi);
        DebugLog.log("getScreenInch() : ydpi=" + displayMetrics.ydpi);
        DebugLog.log("getScreenInch() : densityDpi=" + displayMetrics.densityDpi);
        DebugLog.log("getScreenInch() : density="+displayMetrics.density);
        double screenInches = Math.sqrt(Math.pow(displayMetrics.widthPixels/displayMetrics.xdpi, 2d) + Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi, 2d));
        double screenInches2 = Math.sqrt(Math.pow(displayMetrics.widthPixels/displayMetrics.densityDpi, 2d) + Math.pow(displayMetrics.heightPixels/displayMetrics.densityDpi, 2d));
        DebugLog.log("getScreenInch() : screenInches with Xdpi,Ydpi=" + screenInches);
        DebugLog.log("getScreenInch() : screenInches with densityDpi=" + screenInches2);
        if(screenInches > screenInches2){
            return screenInches;
        }else{
            return screenInches2;
        }
    }

    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // The view references are cleared only after super.onDestroy runs.
        super.onDestroy();
        rootLayout = null;
        progressLayoutViewCenter = null;
        progressLayoutViewBottom = null;
    }

    /**
     * catchSize is clamped to the main container's back stack count. Popping the whole stack also
     * turns off home-as-up. With 3 entries and catchSize 5, it pops 3 and turns home-as-up off.
     */
    public void popFragmentBackStackFromMainFrameParentFragment(int catchSize){
        if (mMainFrameFragment != null) {
            if(catchSize > getBackStackEntryCountFromMainContainer()){
                catchSize = getBackStackEntryCountFromMainContainer();
            }
            if(catchSize == getBackStackEntryCountFromMainContainer()){
                mMainFrameFragment.setActionBarDisplayHomeAsUpEnabled(false);
            }
            for(int i=0; i< catchSize  ; i++){
                popFragmentBackStackFromParentFragment(mMainFrameFragment);
            }
        }
    }

    protected Handler handleLayoutEmbededProgressDialog = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Both overlays are removed first, so at most one is shown. A what value other than 0
            // or 1 just clears them.
            if (progressLayoutViewCenter.getParent() != null) {
                rootLayout.removeView(progressLayoutViewCenter);
            }
            if (progressLayoutViewBottom.getParent() != null) {
                rootLayout.removeView(progressLayoutViewBottom);
            }
            DebugLog.log("handleLayoutEmbededProgressDialog get qphoto_main_page_layout request msg:"+msg.what);
            switch (msg.what) {
                // what 0 shows the centered overlay and what 1 shows the bottom one, each added to
                // rootLayout only when it has no parent.
                case 0: {
                    if (progressLayoutViewCenter.getParent() == null) {
                        rootLayout.addView(progressLayoutViewCenter);
                        DebugLog.log("handleLayoutEmbededProgressDialog "+"PROGRESS_BAR_POSITION_CENTER added");
                    }
                }
                break;
                case 1:{
                    if (progressLayoutViewBottom.getParent() == null) {
                        rootLayout.addView(progressLayoutViewBottom);
                        DebugLog.log("handleLayoutEmbededProgressDialog "+"PROGRESS_BAR_POSITION_BOTTOM added");
                    }
                }
                break;
            }
        }
    };

}
