/*
 * Hosts the auto-upload settings fragment inside the shared action-bar frame, giving it the
 * activity's launching Intent as a Parcelable argument under KEY_INTENT so it can read the
 * caller's extras. It implements IServer over the inherited SelServer field. It also implements
 * IDrawerSetInfo, but every drawer and navigation callback is empty except two: isDrawersOpen
 * always reports false, and hideAllMenuItems makes each menu item invisible.
 */
package com.zendavel.mobile.qumagie.autouploadasetting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;

import com.zendavel.mobile.qumagie.Interface.IDrawerSetInfo;
import com.zendavel.mobile.qumagie.Interface.IServer;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonActionBarActivity;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.LinkedList;

public class AutoUploadSettingsActivity extends CommonActionBarActivity implements IServer, IDrawerSetInfo {

    private AutoUploadSettingsFragment mAutoUploadSettingsFragment = null;
    public static final String KEY_INTENT = "Intent";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    protected int getIdMainContentLayout(){
        return R.layout.layout_main_fragment_with_more_control;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        super.initMainFrameControl(savedInstanceState);
        Bundle bundle = new Bundle();
        // An Intent is Parcelable, so the whole launching Intent, extras included, travels in the
        // fragment's arguments.
        bundle.putParcelable(KEY_INTENT , getIntent());
        mAutoUploadSettingsFragment = new AutoUploadSettingsFragment();
        mAutoUploadSettingsFragment.setArguments(bundle);
        // Uses the one-argument overload, whereas the confirm activity passes true as a second
        // argument.
        replaceFragmentToMainContainer(mAutoUploadSettingsFragment);
        setActionBarDisplayHomeAsUpEnabled(true);
        // The action-bar title is fixed here to the backup string resource.
        setActionBarTitle(R.string.str_backup);
        return true;
    }

    @Override
    protected boolean initControl() {
        super.initControl();
        return true;
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public int getIdMainContainerView() {
		return R.id.content_container;
	}

    @Override
    public QCL_Server getServer() {
        return SelServer;
    }

    @Override
    public void setServer(QCL_Server server) {
        SelServer = server;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setDisplayFixSlideMenuOnLandscapeMode(boolean isFixed) {

    }

    @Override
    public void setServerName(String serverName) {
    }

    @Override
    public void setServerAccount(String account) {

    }

    @Override
    public void enableAutoUploadStatus(boolean checkStatus) {

    }

    @Override
    public void jumpToSelectFolder(int selPos) {

    }

    @Override
    public void goToSelectFolder(LinkedList<String> listStoragePath, int dialogType , String currentShare) {

    }

    @Override
    public void goToRoot() {

    }

    @Override
    public void notifyFileInfoClick(boolean isFolder, int selectedCount, FileItem itemSelected, Drawable selectedDrawable, QCL_Server server, QCL_Session session, boolean isLockFileVisibility) {

    }

    @Override
    public void closeDrawers() {

    }

    @Override
    public boolean isDrawersOpen() {
        return false;
    }

    @Override
    public void hideAllMenuItems(Menu menu) {
        // Items are hidden by index and stay in the menu, so a later call can make them visible
        // again.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
    }
}
