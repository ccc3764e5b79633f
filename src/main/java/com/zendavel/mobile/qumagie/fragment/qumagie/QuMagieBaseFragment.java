/*
 * A shared base for the photo, album and folder screens of the drawer main page activity. It owns
 * the floating action menu with its upload and camera buttons, the instant-upload showcase
 * tutorials, and the toolbar and bottom-navigation setup run on each resume. Either button first
 * runs a server-side check of the user's shares through CheckNoSourceContentTask, and only then
 * opens the upload bottom sheet or the camera. Permissions are requested before any upload screen
 * starts. The camera path may first ask for an instant-upload folder, and then re-enters the same
 * check. mActivity is set in onAttach and mPageInfo is cached lazily. Subclasses must assign
 * faBsMenu, uploadFab and cameraFab before calling setFabsMenu.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.camera.showcase.InstantUploadShowCaseHelper;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.QuMagieAlbumFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.QuMagieFolderFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.mainpage.QphotoMainPageActivity;
import com.zendavel.mobile.qumagie.mainpage.QuMagieDrawerMainPageActivity;
import com.zendavel.mobile.qumagie.network.ApiErrorException;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.zendavel.mobile.qumagie.uploadfile.UploadFilesActivity;
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector;
import com.zendavel.mobile.qumagie.uploadfile.v2.PhotoGallery;
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper;
import com.zendavel.mobile.qumagie.widget.viewholder.InstantUploadCompleteRefreshHolder;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.camera2lib.QCamera2;
import com.lanmetro.common.library.datastruct.QCL_Server;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.FABsMenuListener;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

import java.util.ArrayList;

public abstract class QuMagieBaseFragment extends Fragment {

    /**
     * Set only when the host is a QuMagieDrawerMainPageActivity; it stays null otherwise. Most
     * methods here dereference it without a check, so a different host fails on first use.
     */
    public QuMagieDrawerMainPageActivity mActivity;
    protected View mBaseView;
    /**
     * Built once by getPageInfo and then reused, so sort or policy preference changes made later
     * are not picked up while this value is non-null.
     */
    protected PSPageWrapperEntry mPageInfo = null;
    /**
     * Replaced by a fresh instance on each upload option click, so it only refers to the most
     * recent permission request.
     */
    protected QBU_DynamicPermission qbuDynamicPermission = null;
    protected FABsMenu faBsMenu;
    protected TitleFAB cameraFab;
    protected TitleFAB uploadFab;
    protected InstantUploadCompleteRefreshHolder mInstantUploadCompleteRefreshHolder = null;
    private String TAG = "QuMagieBaseFragment";
    /**
     * Tokens passed from the two FAB click paths through checkSourceContentAndDoNextAction to
     * showUploadDialog, which uses them to decide between the upload sheet and the camera.
     */
    private static int CLICK_FAB_UPLOAD = 1;
    private static int CLICK_FAB_CAMERA = 2;
    protected String mSubTitle      = null;
    protected ObjectAnimator    faBsMenuIn;
    protected ObjectAnimator    faBsMenuOut;

    /**
     * Holds whichever showcase was shown last. It is reassigned from the showcase hide listener as
     * well as from onResume, and it is volatile so each writer's latest value is seen.
     */
    private volatile ShowcaseView cameraShowcase = null;
    /**
     * An invisible view added to the activity's content root; the back-from-camera showcase and
     * the upload-complete showcase are positioned against it.
     */
    private FrameLayout showCaseAnchor = null;

    public boolean isPhotoFragment() {
        return this instanceof QuMagiePhotoFragment;
    }

    public boolean isAlbumFragment(){
        return this instanceof QuMagieAlbumFragment;
    }

    public boolean isFolderFragment(){
        return this instanceof QuMagieFolderFragment;
    }

    /**
     * Only a QuMagieDrawerMainPageActivity context is kept. Attaching to any other activity leaves
     * mActivity unset.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuMagieDrawerMainPageActivity) {
            this.mActivity = (QuMagieDrawerMainPageActivity)context;
        }
    }

    /**
     * With setHasOptionsMenu(true), the fragment's options-menu callbacks are invoked, so
     * subclasses can add toolbar items.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Both hooks are called from onResume, but only when the activity's system-bar dimmed mode is
     * off.
     */
    abstract protected void setupToolbar();
    abstract protected void setupBottomNavigation();
    /**
     * Builds a fresh anchor view each time it is called, and onResume calls it on every resume.
     */
    private void initShowCaseUI(){
        showCaseAnchor = new FrameLayout(mActivity);
        // The anchor goes into the activity's android.R.id.content root and not into this
        // fragment's view, so showcases can point at a screen position independent of the fragment
        // layout.
        ViewGroup viewGroup = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewGroup.addView(showCaseAnchor);
        // After addView the anchor carries layout params generated by its parent, so this cast
        // only holds for a RelativeLayout root. In that case the anchor is pinned to the top-right
        // corner; other roots keep their default placement.
        if(viewGroup instanceof RelativeLayout){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)showCaseAnchor.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            showCaseAnchor.setLayoutParams(params);
        }
        // GONE keeps the anchor out of sight and out of layout; the showcase library only needs it
        // as a reference point.
        showCaseAnchor.setVisibility(View.GONE);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears any subtitle left by a previous screen. The title is hidden while the mini player
        // is full screen.
        if (mActivity.getSupportActionBar() != null) {
            mActivity.setActionBarSubtitle("");
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(!mActivity.isMiniPlayerFullScreen());
        }

        // Dimmed mode skips toolbar, home-as-up and bottom-navigation setup entirely, leaving the
        // bars as they are.
        if(!mActivity.isSystemBarDimmedModeEnabled()) {
            setupToolbar();
            // must set call below
            mActivity.setActionBarDisplayHomeAsUpEnabled();
            setupBottomNavigation();
        }

        initShowCaseUI();

        // Showcase check with argument 1 is tied to the FAB. It only shows when the menu exists
        // and is currently visible, because the showcase targets that view.
        if(InstantUploadShowCaseHelper.shouldDisplayShowcase(getActivity(), 1)){
            Log.e("QuMagieBaseFragment", "[onresume] fab==null? "+(faBsMenu == null));
            // The FAB may be null here if the subclass did not create it, or GONE if it was hidden
            // through setFaBsMenuVisible.
            if(faBsMenu!=null && faBsMenu.getVisibility()==View.VISIBLE) {
                this.cameraShowcase = InstantUploadShowCaseHelper.showFloatingBtnShowcase(getActivity(), faBsMenu);
            }
        }

        // The second showcase (argument 3) needs the toolbar height to place itself. It is only
        // tried when the host activity exposes a toolbar through QuMagie_Toolbar.
        if(InstantUploadShowCaseHelper.shouldDisplayShowcase(getActivity(), 3)
                &&getActivity() instanceof QuMagie_Toolbar){
            Toolbar toolbar = ((QuMagie_Toolbar)getActivity()).getToolbar();
            // Returning here ends onResume without the second showcase; nothing else follows it in
            // the method.
            if(toolbar == null){
                return;
            }
            // The two listener callbacks below chain the tutorial. Showing this step records the
            // next step in preferences, and hiding it immediately shows the upload-complete
            // showcase at the same anchor.
            this.cameraShowcase = InstantUploadShowCaseHelper.showFirstBackFromCameraShowcase(getActivity(),toolbar.getHeight(),showCaseAnchor, new SimpleShowcaseEventListener(){

                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {
                    // commit() writes the value 4 synchronously, so the next shouldDisplayShowcase
                    // call sees the new step even if the app is killed right after the showcase
                    // appears.
                    getActivity().getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE).edit()
                            .putInt("preference_instant_upload_showcase_view", 4).commit();
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)// hide the old show case and show a new one
                @Override
                public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                    // Replaces cameraShowcase with the follow-up showcase, so the field always
                    // points at the one currently on screen.
                    cameraShowcase = InstantUploadShowCaseHelper.showUploadCompleteFinishShowCase(getActivity(), showCaseAnchor);
                }
            });


        }

    }

    /**
     * Detaches mBaseView from its container before the standard teardown runs.
     */
    @Override
    public void onDestroyView() {
        if (mBaseView != null) {
            ViewGroup viewGroup = (ViewGroup) mBaseView.getParent();

            if (viewGroup != null) {
                // endViewTransition is called first so that any transition the parent is holding
                // for this view ends, and removeView then takes effect at once instead of leaving
                // the view drawn.
                viewGroup.endViewTransition(mBaseView);
                viewGroup.removeView(mBaseView);
            }
        }
        super.onDestroyView();
    }

    /**
     * Lazily builds the page descriptor from the current selection policy and the stored sort
     * field and order, starting at index 0. Later calls return the same object.
     */
    public PSPageWrapperEntry getPageInfo() {
        if (mPageInfo == null) {
            String policy = SystemConfig.NOW_SELECT_POLICY;
            String sortItemString = QphotoListSortFunctionWrapper.getPreferenceSortByString(mActivity);
            String sortOrderString = QphotoListSortFunctionWrapper.getPreferenceSortOrderString(mActivity);

            mPageInfo = PSPageWrapperEntry.createBuilder(0)
                    .setPolicy(policy)
                    .setSortItem(sortItemString)
                    .setSortOrder(sortOrderString)
                    .build();
        }
        return mPageInfo;
    }

    /**
     * Requires faBsMenu, uploadFab and cameraFab to be non-null. The menu listener only forwards
     * to the default behaviour, while the two animators drive show and hide from
     * setFaBsMenuVisible.
     */
    protected void setFabsMenu() {
        faBsMenu.setMenuListener(new FABsMenuListener() {
            @Override
            public void onMenuClicked(FABsMenu fabsMenu) {
                super.onMenuClicked(fabsMenu);
            }

            @Override
            public void onMenuExpanded(FABsMenu fabsMenu) {
                super.onMenuExpanded(fabsMenu);
            }

            @Override
            public void onMenuCollapsed(FABsMenu fabsMenu) {
                super.onMenuCollapsed(fabsMenu);
            }
        });

        // Created with a placeholder end value of 0. setFaBsMenuVisible sets the real start and
        // end values before each start.
        faBsMenuIn = ObjectAnimator.ofFloat(faBsMenu, "translationY", 0);
        faBsMenuIn.removeAllListeners();
        faBsMenuIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                faBsMenu.setVisibility(View.VISIBLE);
            }
        });

        // On both end and cancel the menu becomes GONE, so an interrupted hide still leaves the
        // view in the GONE state that the show branch checks for.
        faBsMenuOut = ObjectAnimator.ofFloat(faBsMenu, "translationY", 0);
        faBsMenuOut.removeAllListeners();
        faBsMenuOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                faBsMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                faBsMenu.setVisibility(View.GONE);
            }
        });
        setFabsMenuButton();
    }

    /**
     * Each button collapses the menu first, then starts the same content check, tagged with its
     * own click token.
     */
    private void setFabsMenuButton() {
        uploadFab.setOnClickListener(view -> {
            faBsMenu.collapse();
            showUploadSelectDialog();
        });

        cameraFab.setOnClickListener(view -> {
            faBsMenu.collapse();
            openCamera();
        });
    }

    /**
     * Returns false when no menu has been created.
     */
    public boolean isFaBsMenuExpand() {
        if (faBsMenu != null) {
            return faBsMenu.isExpanded();
        }
        return false;
    }

    public void setFaBsMenuExpand(boolean isExpand) {
        if (faBsMenu != null) {
            if(faBsMenu.isExpanded()){
                faBsMenu.collapse();
            }
            else {
                faBsMenu.expand();
            }
        }
    }

    /**
     * Any value other than View.VISIBLE (INVISIBLE or GONE) takes the hide branch. Either way, the
     * menu is collapsed first so it never slides while expanded.
     */
    public void setFaBsMenuVisible(int visible) {
        if (faBsMenu != null) {
            // Collapsing before animating keeps the slide distance equal to the collapsed menu
            // height used in the offsets below.
            faBsMenu.collapse();

            if (visible == View.VISIBLE) {
                // If a hide is running, cancelling it fires onAnimationCancel, which sets GONE.
                // The slide-in check below then passes, so show interrupts hide cleanly.
                if (faBsMenuOut != null) {
                    faBsMenuOut.cancel();
                }
                // Only a GONE menu slides in; an already visible one is left alone, which avoids
                // restarting the animation on repeated calls.
                if (faBsMenuIn != null && faBsMenu.getVisibility() == View.GONE) {
                    // Slides from just below the screen edge back to rest. For example, a height
                    // of 56 px plus a bottom margin of 16 px starts at translationY 72 and ends at
                    // 0.
                    faBsMenuIn.setFloatValues(faBsMenu.getHeight() + Utils.getMarginBottom(faBsMenu), 0f);
                    faBsMenuIn.start();
                }
            } else {
                // Only a visible menu slides out, to the same offset (72 in the example above),
                // and the end listener then sets GONE.
                if (faBsMenuOut != null && faBsMenu.getVisibility() == View.VISIBLE) {
                    faBsMenuOut.setFloatValues(faBsMenu.getHeight() + Utils.getMarginBottom(faBsMenu));
                    faBsMenuOut.start();
                }
            }
        }
    }

    private void showUploadOptionMenu() {
        String policy = SystemConfig.NOW_SELECT_POLICY;
        String sortItemString = QphotoListSortFunctionWrapper.getPreferenceSortByString(mActivity);
        String sortOrderString = QphotoListSortFunctionWrapper.getPreferenceSortOrderString(mActivity);

        PSPageWrapperEntry mPageInfo = PSPageWrapperEntry.createBuilder(0)
                .setPolicy(policy)
                .setSortItem(sortItemString)
                .setSortOrder(sortOrderString)
                .build();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.select_dialog_item);

        QCL_Server selServer = CommonResource.getSelectedSession().getServer();

        adapter.add(this.getResources().getString(R.string.str_select_dialog_upload_photo));
        adapter.add(this.getResources().getString(R.string.str_select_dialog_upload_download_folder));
        adapter.add(this.getResources().getString(R.string.str_select_dialog_upload_sd_card));

        if (!selServer.isSupport(1L) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adapter.add(this.getResources().getString(R.string.str_select_dialog_upload_camera));
            adapter.add(this.getResources().getString(R.string.str_select_dialog_upload_video_camera));
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setAdapter(adapter, new android.content.DialogInterface.OnClickListener() {
            public void onClick(final android.content.DialogInterface dialogInterface, int item) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        switch (item) {
                            case 0:
                                if (CommonResource.isExternalStorageExist()) {
                                    intent.setClass(mActivity, PhotoGallery.class);
                                    intent.putExtra("server", selServer);
                                    if (mPageInfo != null) {
                                        intent.putExtra("page_content", mPageInfo);
                                    }
                                    startActivity(intent);
                                } else {
                                    new android.app.AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)
                                            .setCancelable(false)
                                            .setTitle(R.string.warning)
                                            .setMessage(R.string.noExternalStorageMounted)
                                            .setPositiveButton(mActivity.getResources().getString(R.string.confirm),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            dialog.dismiss();
                                                        }
                                                    }).create().show();
                                }
                                break;
                            case 1:
                                intent.setClass(mActivity, UploadFilesActivity.class);
                                intent.putExtra("MODE", 0);
                                intent.putExtra("server", selServer);
                                if (mPageInfo != null) {
                                    intent.putExtra("page_content", mPageInfo);
                                }
                                startActivity(intent);
                                break;
                            case 2:
                                intent.setClass(mActivity, UploadFilesActivity.class);
                                intent.putExtra("MODE", 1);
                                intent.putExtra("server", selServer);
                                if (mPageInfo != null) {
                                    intent.putExtra("page_content", mPageInfo);
                                }
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                };

                ArrayList<Integer> permissionList = new ArrayList<>();

                switch (item) {
                    case 0:
                        permissionList.add(200);
                        break;
                    case 1:
                        permissionList.add(200);
                        break;
                    case 2:
                        permissionList.add(200);
                        break;
                    case 3:
                        permissionList.add(200);
                        permissionList.add(130);
                        break;
                    case 4:
                        permissionList.add(200);
                        permissionList.add(130);
                        break;
                    default:
                        break;
                }
                qbuDynamicPermission = new QBU_DynamicPermission(mActivity, new QBU_DynamicPermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        dialogInterface.dismiss();
                        task.run();
                    }

                    @Override
                    public void onPermissionsDenied(ArrayList<Integer> deniedPermission) {
                        android.widget.Toast.makeText(mActivity, getResources().getString(R.string.str_collection_no_permission), android.widget.Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });
                qbuDynamicPermission.checkPermission(permissionList);
            }
        });
        android.app.AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Public entry point for the upload flow. It goes through the server content check before the
     * sheet appears.
     */
    public void showUploadSelectDialog() {
        checkSourceContentAndDoNextAction(CLICK_FAB_UPLOAD);
    }
    /**
     * Shows a bottom sheet with three upload options (photos, download folder, SD card). All three
     * share one click listener that asks for the needed permissions and then runs the matching
     * task.
     */
    public void showUploadSelectDialogInternal() {
        // requery pageInfo
        mPageInfo = getPageInfo();
        QCL_Server selServer = CommonResource.getSelectedSession().getServer();

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.BottomSheetDialog);

        // The view is inflated with a null parent because the BottomSheetDialog supplies its own
        // container through setContentView.
        View view = getLayoutInflater().inflate(R.layout.bottom_dialog_qumagie_upload_select, null);

        // for all upload option's onClick
        View.OnClickListener onClickListener = v -> {
            // task to launch after checking permission
            QuMagieBaseFragmentClosure6 taskAfterCheck = new QuMagieBaseFragmentClosure6(this, v, selServer);

            // prepare for checking permission
            ArrayList<Integer> permissionList = new ArrayList<>();
            // Each option is mapped to the permission codes passed to QBU_DynamicPermission. The
            // camera cases add the same codes but have no views wired in this sheet.
            switch (v.getId()) {
                case R.id.tv_upload_photo:
                    permissionList.add(200);
                    break;
                case R.id.upload_download_folder:
                    permissionList.add(200);
                    break;
                case R.id.tv_upload_sd_card:
                    permissionList.add(200);
                    break;
                case R.id.tv_upload_camera:
                    permissionList.add(200);
                    break;
                case R.id.tv_upload_video_camera:
                    permissionList.add(200);
                    permissionList.add(130);
                    break;
                default:
                    break;
            }

            // start checking permission
            qbuDynamicPermission = new QBU_DynamicPermission(mActivity, new QuMagieBaseFragmentClosure7(this, bottomSheetDialog, taskAfterCheck));
            qbuDynamicPermission.checkPermission(permissionList);
            // The sheet is cancelled right after the request is issued, without waiting for the
            // permission result.
            bottomSheetDialog.cancel();
        };

        bottomSheetDialog.setContentView(view);

        TextView tvUploadPhoto = view.findViewById(R.id.tv_upload_photo);
        tvUploadPhoto.setOnClickListener(onClickListener);

        TextView tvDownloadFolder = view.findViewById(R.id.upload_download_folder);
        tvDownloadFolder.setOnClickListener(onClickListener);

        TextView tvUploadSdCard = view.findViewById(R.id.tv_upload_sd_card);
        tvUploadSdCard.setOnClickListener(onClickListener);

        bottomSheetDialog.show();
    }

    /**
     * The camera also goes through the content check first; showInstantUploadPathSelect calls back
     * into this method after a path is chosen.
     */
    private void openCamera() {
        checkSourceContentAndDoNextAction(CLICK_FAB_CAMERA);
    }

    /**
     * A null server or one without feature 1L falls to the native-camera branch. A supported
     * server needs an instant-upload path before the in-app camera opens.
     */
    private void openCameraInternal() {
        QCL_Server selServer = CommonResource.getSelectedSession().getServer();
        if (selServer != null && selServer.isSupport(1L)){
            // check instant upload path has been setting
            if (!SystemConfig.hasInstantUploadPath(getActivity(), selServer.getUniqueID())){
                // Passing true makes the path selector reopen the camera through openCamera once a
                // path has been saved.
                showInstantUploadPathSelect(true);
            } else {
                // getActivity can be null if the fragment has detached, in which case the camera
                // is simply not opened.
                if(getActivity() != null) {
                    QCamera2.getInstance(getActivity()).openCamera(getActivity(), 0, selServer);
                }
            }
        }else{
            // The native-camera fallback only runs when the host is a QphotoMainPageActivity; any
            // other host does nothing.
            if(getActivity() instanceof QphotoMainPageActivity) {
                ((QphotoMainPageActivity) getActivity()).captureByNativeCamera(true);
            }

        }
    }

    /**
     * Runs CheckNoSourceContentTask to fetch the user's share info, then decides between an error
     * dialog and proceeding with the clicked action.
     */
    private void checkSourceContentAndDoNextAction(int clickFab) {
        // The loading indicator is cleared in both callbacks, after the decision has been made.
        mActivity.setLoading(View.VISIBLE);
        // check has content source permission
        final CheckNoSourceContentTask task = new CheckNoSourceContentTask();
        // The error display type is 2. The task's showErrorDialog is used for the denial messages
        // below.
        task.setErrorShowType(2);
        task.setActivity(mActivity);
        task.setResource(getResources());
        // Decision order in onSuccess: a page with a path is judged only by the writable list;
        // otherwise a default upload folder is enough; otherwise an empty default-upload,
        // video-share and photo-share set gives the no-source dialog; otherwise the deny list is
        // checked against the video shares; anything else shows a generic error toast.
        task.setListener(new CheckNoSourceContentTask.NoSourceContentCallback() {
            @Override
            public void onSuccess(UserInfo user) {
                // The page info comes from the cached getPageInfo, so this check uses the path
                // stored in that cached object.
                PathInfoWrapper pathInfo = getPageInfo().getPathInfo();

                boolean matchesWritableList = false;
                if(pathInfo != null && !TextUtils.isEmpty(getPageInfo().getPathInfo().getPath())) {
                    // The writable list arrives in the form /^(a|b)/ with backslash escapes, which
                    // checkIsWritableFolder strips itself before matching.
                    String writableList = user.getWritable();
                    // Only the first path segment is checked, with a trailing slash. For example,
                    // "Photos/Trip" becomes "Photos/".
                    String foldername = getPageInfo().getPathInfo().getPath().split("/")[0];
                    if (Utils.INSTANCE.checkIsWritableFolder(writableList, foldername + "/")) {
                        matchesWritableList = true;
                    }
                    // A folder whose share is not on the writable list gets the permission-denied
                    // dialog; a match proceeds to the upload.
                    if (!matchesWritableList) {
                        String message = getResources().getString(R.string.qcl_folder_permission_denied);
                        task.showErrorDialog(message);
                    } else {
                        showUploadDialog(clickFab);
                    }
                }else if(user != null && !TextUtils.isEmpty(user.getDefaultUpload())){
                    showUploadDialog(clickFab);
                }else{
                    if (user != null &&
                            TextUtils.isEmpty(user.getDefaultUpload()) &&
                            TextUtils.isEmpty(user.getVideoShares()) &&
                            TextUtils.isEmpty(user.getPhotoShares())) {
                        // The server reports admin status as a string, and only "1" selects the
                        // admin wording of the no-source message.
                        String isAdmin = user.isAdmin();
                        String message = getResources().getString(isAdmin.equals("1")?
                                R.string.str_no_source_content_admin :
                                R.string.str_no_source_content_non_admin);
                        task.showErrorDialog(message);
                    } else {
                        if (user != null &&
                                !TextUtils.isEmpty(user.getDeny()) &&
                                !TextUtils.isEmpty(user.getVideoShares()) &&
                                !TextUtils.isEmpty(user.getPhotoShares())) {
                            // The deny list has the same wrapped form as the writable list and is
                            // unwrapped the same way before each video share, split on "|", is
                            // matched against it. Only the first denied share raises the dialog
                            // because of the break; with no denied share the action goes on.
                            String denyList = user.getDeny();
                            // For example, a deny value of /^(a|b)/ becomes ^(a|b): the outer
                            // characters are dropped and all backslashes are removed.
                            denyList = denyList.substring(1, denyList.length() - 1).replace("\\", "");
                            // Only video shares are matched against the deny list here; photo
                            // shares are required to be non-empty but are not checked.
                            String[] shareFileList = user.getVideoShares().split("\\|");
                            boolean isDenyFolder = false;
                            for(String str : shareFileList) {
                                isDenyFolder = Utils.stringPatternMatcher(denyList, str);
                                if(isDenyFolder) {
                                    String message = getResources().getString(R.string.qcl_folder_permission_denied);
                                    task.showErrorDialog(message);
                                    break;
                                }
                            }
                            if (!isDenyFolder) {
                                showUploadDialog(clickFab);
                            }
                        } else {
                            // This toast covers users who have some shares but no deny list, or
                            // not both video and photo shares, and nothing else.
                            Toast.makeText(mActivity, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // This runs after every branch above, including the ones that opened a dialog or
                // started the next action.
                mActivity.setLoading(View.GONE);
            }

            @Override
            public void onError(ApiErrorException error) {
                // On an API error the action goes ahead anyway, so a failed check never blocks
                // upload or camera.
                mActivity.setLoading(View.GONE);
                showUploadDialog(clickFab);
            }
        });
        task.execute();
    }
    /**
     * Dispatches on the click token; any other value does nothing.
     */
    private void showUploadDialog(int clickFab){
        if (clickFab==CLICK_FAB_UPLOAD){
            showUploadSelectDialogInternal();
        }else if (clickFab==CLICK_FAB_CAMERA){
            openCameraInternal();
        }
    }
    /**
     * Opens the server folder picker for instant upload. On a chosen path, it stores the path per
     * server and optionally restarts the camera flow.
     */
    private void showInstantUploadPathSelect(boolean needToOpenCamera){
        QCL_Server selServer = CommonResource.getSelectedSession().getServer();
        // The no-argument Handler binds to the calling thread's Looper, which here is the main
        // thread, so the result is handled on the UI thread.
        UploadPathSelector.showUploadPathSelector(getActivity(), 0, selServer, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only message what 1 with a non-empty path is acted on; any other result,
                // including a cancel, leaves settings unchanged.
                if (msg.what == 1){
                    String path = (String) msg.obj;
                    if (!TextUtils.isEmpty(path)){
                        // The path is keyed by the server's unique ID, and the database is closed
                        // right after the single write.
                        ServerLocalSettingDatabase settingDatabase = new ServerLocalSettingDatabase(getActivity());
                        settingDatabase.setInstantUploadPath(selServer.getUniqueID(), path);
                        settingDatabase.close();

                        // openCamera repeats the content check. Because hasInstantUploadPath now
                        // finds the stored path, the second pass opens the camera directly.
                        if(needToOpenCamera){
                            openCamera();
                        }
                    }
                }
            }
        }, getMenuType(), true);
    }

    /**
     * Maps the saved photo-folder preference to a menu type for the path selector. All photos and
     * shared photos give 0, private collection gives 1, and Qsync gives 2.
     */
    private int getMenuType(){
        SharedPreferences preference = getActivity().getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String photoFolderName = preference.getString("photoFolder", Constants.PhotoFolder.ALL_PHOTOS.name());
        // A missing preference defaults to ALL_PHOTOS, so it also yields 0.
        if (photoFolderName.equals(Constants.PhotoFolder.ALL_PHOTOS.name()) || photoFolderName.equals(Constants.PhotoFolder.SHARED_PHOTOS.name())){
            return 0;
        } else if (photoFolderName.equals(Constants.PhotoFolder.PRIVATE_COLLECTION.name())){
            return 1;
        } else if (photoFolderName.equals(Constants.PhotoFolder.QSYNC.name())) {
            return 2;
        }

        // Any unrecognized folder name falls back to 0, the same as all photos.
        return 0;
    }

    /**
     * A grid layout manager that keeps the RecyclerView alive when a layout pass throws
     * IndexOutOfBoundsException.
     */
    public static class GridViewLayoutManger extends GridLayoutManager {

        public GridViewLayoutManger(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * The exception is logged and discarded, so that layout pass stops where it failed, and
         * the next layout request runs normally.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");
            }
        }
    }

    /**
     * Callback for reporting a new album cover, giving the album name and the index of the chosen
     * cover photo.
     */
    public interface UpdateAlbumCover {
        public void onUpdateAlbumCoverListener(String albumName, int coverPhotoIndex);
    }

}
