/*
 * Hosts the media player for a play list handed in through static state, or for a single file that
 * another app opens with a VIEW intent. Callers store a list and index with setPlayList, or cast
 * queue entries with setVideoInfo, before the activity resumes. initMainFrameControl finds the
 * mini player fragment and sets up the action bar, then turns an external VIEW intent into a
 * one-entry list. onResume builds the pending cast list and passes the list to
 * MediaPlayerManagerV2. Mini player state callbacks then control layout visibility, orientation
 * and finishing. The play list, index and flags are static, so all instances share them and the
 * last setter wins.
 */
package com.zendavel.mobile.qumagie.photoplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentManager;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoDetailFragment;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoDetailFragmentMenuItemClickCallback;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoInfoIconClickInterface;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_DrawerWithRight;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openintents.filemanager.util.FileUtils;

public class QphotoListNativePlayerActivityV2 extends QBU_DrawerWithRight implements QphotoInfoIconClickInterface, MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback
{
    String TAG = "QphotoListPlayerActivity - ";
    /**
     * Static so a list set before launch is still there when the new instance reaches onResume; it
     * stays null until a setter or an external intent fills it.
     */
    private static MediaPlayListV2 mPlayList;
    /**
     * Starts at -1 until a setter or getInetenContent stores a real position.
     */
    private static int mIndex = -1;
    private LinearLayout mMiniPlayerLinear;
    /**
     * Found in initUIComponet; onResume and onBackPressed use it without a null check, so the
     * layout must contain the mini player fragment.
     */
    private MiniPlayerFragment mMiniPlayerFragment=null;
    private QphotoDetailFragment mDetailFragment=null;
    private QCL_Session session =null;

    /**
     * Static, and overwritten from the intent extra each time getInetenContent runs.
     */
    private static boolean mIsFromQphoto = false;

    /**
     * Stores the list and start index for the next onResume, which calls prepareToPlay with them.
     */
    public static void setPlayList(MediaPlayListV2 Playlist, int idx)
    {
        mPlayList = Playlist;
        mIndex = idx;
    }

    /**
     * Pending cast queue; onResume turns it into mPlayList and then clears it, so it is consumed
     * once.
     */
    private static ArrayList<QCL_MediaEntry> mQueueEntries;

    /**
     * The cast queue's items, playing at idx (from the cast notification); the play list is built
     * from them in onResume, once there is a context.
     */
    public static void setVideoInfo(ArrayList<QCL_MediaEntry> entries, int idx)
    {
        mQueueEntries = entries;
        // Clears any earlier list so none is left in place before onResume builds the cast list.
        mPlayList = null;
        mIndex = idx;
    }

    /**
     * Handles a VIEW request coming from another app.
     */
    private void getInetenContent(){//3rd party or non-qphoto apps
        final Intent intent = getIntent();
        if(intent!=null) {

            String action = intent.getAction();
            // The extra defaults to false, so an intent without it is handled as coming from
            // another app.
            mIsFromQphoto = getIntent().getBooleanExtra("IsFromQphoto", false);
            DebugLog.log("QphotoListPlayerActivity isFromQphoto :"  + mIsFromQphoto);

            if (!mIsFromQphoto && Intent.ACTION_VIEW.equals(action)) {
                final QCL_MediaEntry entry = new QCL_MediaEntry();
                String fileName = "";
                String fileURL = getIntent().getDataString();
                DebugLog.log("[Qphoto]---setUpUrlContent type:" + getIntent().getType());
                String mime ="";
                mime = getIntent().getType();
                boolean isPhoto = false;
                boolean isVideo = false;
                DebugLog.log("[Qphoto]---Media Url:" + fileURL);
                final Uri uri = Uri.parse(fileURL);

                boolean isContentUri = false;

                // Content URIs are resolved through the content resolver to a file path, and
                // fileURL is replaced so the later path and play URL point at the local file.
                if (fileURL.contains("content:")) {
                    isContentUri = true;
                    final String path = getIntent().getDataString();

                    final String filePath = CommonResource.getFilePathFromContentUri(uri, getContentResolver());
                    fileName = CommonResource.getFileNameByUri(uri,getContentResolver());
                    entry.setPlayUrl(filePath);
                    entry.setLocalFile(true);
                    fileURL = filePath;
                } else if (fileURL.startsWith("file://")) {
                    // File URIs use the path part of the URI directly.
                    final String filePath = getIntent().getData().getPath();

                    fileName = CommonResource.getFileNameByUri(uri,getContentResolver());
                    entry.setLocalFile(true);
                    entry.setPlayUrl(filePath);
                    fileURL = filePath;
                } else if (fileURL.startsWith("http")) {
                    entry.setPlayUrl(fileURL);
                    entry.setLocalFile(false);
                }

                DebugLog.log("[Qphoto]---Media Url:" + fileURL);
                DebugLog.log("[Qphoto]---Media Title:" + fileName);
                entry.setFileName(fileName);
                entry.setPath(fileURL);
                // Overwrites the play URL set in the branches above with fileURL, which already
                // holds the resolved value.
                entry.setPlayUrl(fileURL);
                entry.setMime(mime);
                final ArrayList<QCL_MediaEntry> list = new ArrayList<>();
                list.clear();
                list.add(entry);
                // MIME type from the intent, or guessed from the file name
                if (list.get(0).getMime() != null && list.get(0).getMime().startsWith(MimeHelper.VIDEO_TYPE) || MimeHelper.getMimeType(list.get(0).getFileName()).startsWith(MimeHelper.VIDEO_TYPE)) {
                    isVideo = true;
                    isPhoto = false;
                } else if (list.get(0).getMime() != null && list.get(0).getMime().startsWith(MimeHelper.PHOTO_TYPE) || MimeHelper.getMimeType(list.get(0).getFileName()).startsWith(MimeHelper.PHOTO_TYPE)) {
                    isVideo = false;
                    isPhoto = true;
                }

                if (isVideo) {
                    list.get(0).setMediaType("video");
                    if (isContentUri) {
                        // Duration is read only for content URIs, using the path resolved above.
                        list.get(0).setDuration(String.valueOf(FileUtils.getLocalVideoDuration(list.get(0).getPath())));
                    }
                } else if (isPhoto) {

                    list.get(0).setMediaType("photo");
                    ExifInterface exif  = null;
                    try {
                        // If EXIF can't be read, the IOException is logged, exif stays null and
                        // the orientation is left unset.
                        exif = new ExifInterface(entry.getPath());
                    } catch (IOException e) {
                        DebugLog.log(e);
                    }
                    if(exif!=null) {
                        // A missing tag defaults to 1, the normal orientation;
                        // ORIENTATION_ROTATE_90 gives the string "90", and flip or transpose
                        // values fall through unchanged.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_NORMAL:
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                entry.setOrientation(Integer.toString(90));
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                entry.setOrientation(Integer.toString(180));
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                entry.setOrientation(Integer.toString(270));
                                break;
                            default:
                        }
                    }
                }

                // The list holds exactly one entry, so playback starts at 0.
                mIndex = 0;
                // Built with source 1024, distinct from the source 1 that onResume uses for cast
                // queue lists.
                mPlayList = MediaPlayListV2.prepareList().setContents(list).withSource(1024).Build(this);

                // On TAS devices the file is handed to another activity and this one finishes;
                // otherwise the list built above plays in onResume.
                if(QCL_BoxServerUtil.isTASDevice()){

                    final Intent intentB = new Intent(Intent.ACTION_VIEW); // used to find the RTplayer package on TAS devices
                    intentB.setType("*/*");//"*/*" get ALL
                    // Queries every activity that handles VIEW for any type; the first one whose
                    // package name contains the gallery package gets the URI.
                    final List<ResolveInfo> list1 = getPackageManager().queryIntentActivities(intentB, 0);
                    if (!list1.isEmpty()) {
                        if(uri!=null){
                            DebugLog.log("0911 go to RTplayer");//"com.android.gallery3d/.app.MovieActivity"
                            for (ResolveInfo r : list1) {
                                final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                if (r.activityInfo.packageName.toLowerCase().contains("com.android.gallery3d")) {
                                    intent2.setDataAndType(uri, "video/*");
                                    DebugLog.log("0911 TAS_MDEIAPLAYER_PACKAGE_NAME play : " + uri);
                                    intent2.setPackage("com.android.gallery3d");
                                    intent2.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                                    // The action becomes MAIN after the data is set; the explicit
                                    // class name chooses the target.
                                    intent2.setAction(Intent.ACTION_MAIN);
                                    startActivity(intent2);
                                    break;
                                }
                            }
                        }
                    }
                    // Runs even when no matching activity was found, so nothing plays here on TAS
                    // devices.
                    finish();

                }else{//---3rd party calling case on non-TAS devices
                    DebugLog.log("Media Entry from None Qhpoto APP fileName:" + entry.getFileName() );
                    DebugLog.log("Media Entry from None Qhpoto APP filePath:" + entry.getPath() );
                    DebugLog.log("Media Entry from None Qhpoto APP MIME type:" + entry.getMime() );
                }
            }
        }
    }

    /**
     * Must run before getInetenContent and onResume, which rely on the mini player fragment found
     * here.
     */
    void initUIComponet()
    {
        mMiniPlayerLinear = findViewById(R.id.mini_player_frame_main);
        FragmentManager fm = getSupportFragmentManager();

        mMiniPlayerFragment=(MiniPlayerFragment)fm.findFragmentById(R.id.mini_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.qbu_ic_actionbar_arrow);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mQueueEntries != null) {
            // Builds the list at the index stored by setVideoInfo; clearing mQueueEntries next
            // stops a later onResume from rebuilding it.
            mPlayList = MediaPlayListV2.prepareList().withSource(1).setContents(mQueueEntries).atIndex(mIndex).Build(this);
            mQueueEntries = null;
            // The flag comes from the launching intent and defaults to false.
            MediaPlayerManagerV2.getInstance().setFromChromecastNotification(
                    getIntent().getBooleanExtra("fromChromecastNotification", false));
        }
        // 2: mini player window state
        if(mPlayList!=null && mMiniPlayerFragment.getViewState()!= 2){
            // Skipped while the mini player is in state 2, so returning to the activity in window
            // state does not call prepareToPlay again.
            MediaPlayerManagerV2.getInstance().prepareToPlay(this,mPlayList,mIndex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar arrow goes through onBackPressed, so it closes the drawer or the mini player
        // the same way the back key does.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment references; later calls that use mMiniPlayerFragment without a check
        // would need a new instance.
        mMiniPlayerFragment = null;
        mDetailFragment = null;
    }

    @Override
    protected boolean preLoadLayout() {
        // Passes on a failure from the base class and otherwise allows layout loading.
        if(!super.preLoadLayout())
            return false;
        return true;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        // UI setup comes first because getInetenContent can call finish and build the list that
        // onResume plays.
        initUIComponet();
        getInetenContent();
        return true;
    }

    @Override
    protected boolean processBackPressed()
    {
        if(mMiniPlayerFragment!=null){
            // State 0 is the hidden state that OnMiniPlayerViewStateChange handles by hiding the
            // frame and finishing.
            mMiniPlayerFragment.changeViewState(0);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: close the right drawer, then let the mini player consume it,
        // and only then finish.
        if(isRightDrawerOpened()){
            openRightDrawer(false);
            return ;
        }

        if(mMiniPlayerFragment.processBackPress())
            return ;
        finish();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        DebugLog.log(TAG + " onMenuOpened :" + featureId);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        DebugLog.log(TAG + " onPanelClosed :" + featureId);
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void OnInfoIconClick(QCL_MediaEntry mClickedItem, boolean editAuthority, int itemMenuId, QphotoDetailFragmentMenuItemClickCallback menuItemClickCallback)
    {
        // Does nothing when no detail fragment is set; otherwise the item is loaded before the
        // drawer opens so the drawer shows the new entry.
        if(mDetailFragment != null) {
            mDetailFragment.setInfoItem(mClickedItem, editAuthority, itemMenuId, menuItemClickCallback);
            openRightDrawer(true);
        }
    }
    @Override
    public void OnMiniPlayerViewStateChange(int newState) {
        switch(newState)
        {
            case 0: // hidden
                if(mMiniPlayerLinear!=null)
                    mMiniPlayerLinear.setVisibility(View.GONE);

                // Hiding the player ends the activity, since it exists only to show the player.
                finish();
                break;
            case 2: // window
                // Both visible states release any orientation lock so the screen can rotate
                // freely.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                getSupportActionBar().setSubtitle("");
                if(mMiniPlayerLinear!=null)
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);
                // System bars are dimmed in window state and undimmed in full screen state.
                enableSystemBarDimmedMode(true);
                // Rebuilds the options menu so it matches the new state.
                supportInvalidateOptionsMenu();
                break;
            case 1: // full screen
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                enableSystemBarDimmedMode(false);
                if(mMiniPlayerLinear!=null)
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);
                supportInvalidateOptionsMenu();
                getSupportActionBar().setSubtitle("");
                break;
        }
    }
    @Override
    public void OnLeavePlayerAndEnterNewAlbum(String albumId, String albumName)
    {
    }
    @Override
    public void OnLeavePlayerAndNeedToRefreshPageData()
    {
    }
    @Override
    public void OnLeavePlayerAndUpdateLocalFiles(List<QCL_MediaEntry> deleteEntries)
    {
        // Copies the deleted entries onto this activity's own intent and returns that intent with
        // RESULT_OK, so the caller gets them as the result.
        getIntent().putParcelableArrayListExtra("deletedEntries",new ArrayList<>(deleteEntries));
        setResult(RESULT_OK,getIntent());
    }
    @Override
    public void OnLeaveDeletePlayListItem(PSPageWrapperEntry pageInfo, int listSource, List<PlayInfo> itemsToBeDelete, Runnable postRunOnMain)
    {
    }
    @Override
    protected int getIdMainContentLayout() {
        return R.layout.activity_standalone_player;
    }
    @Override
    protected void onDrawerOpened(int drawerType, boolean opened)
    {

    }
    /**
     * Reports the right drawer as locked by default; OnInfoIconClick opens it with
     * openRightDrawer.
     */
    @Override
    protected boolean defaultOnRightDrawerLocked() {
        return true;
    }
    @Override
    public boolean isFullScreenOnly()  {
        return true;
    }
}
