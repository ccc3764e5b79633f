/*
 * Defines the contract between a photo-grid screen and the object that drives it, as two nested
 * interfaces with no behaviour of their own. View gathers the calls that push results to the
 * screen: data lists, counts, titles, error pages and the dialogs for download, album, share and
 * face actions. Presenter gathers the user actions and the screen state: album type, current and
 * previous view type, current and previous photo folder, cover and album ids. On the Presenter
 * side the selected items are SimpleData lists, while several View dialogs take plain String lists
 * instead.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos;

import android.net.Uri;

import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public interface QuMagiePhotoContract {
    /**
     * Inherits toastMessage, setProgressBar and setLoadingProgress from
     * QuMagiePhotoContractInterface, so every View implementation must supply those too.
     */
    interface View extends QuMagiePhotoContractInterface{
        void updateData(ArrayList<SimpleData> data);
        void updatePlayerData(ArrayList<SimpleData> data);
        void fullData(ArrayList<SimpleData> data);
        void showDeletingProgress(int deletedCount);
        /**
         * Has the same signature as Presenter.startActionMode; the boolean result lets the caller
         * learn whether action mode was entered.
         */
        boolean startActionMode(boolean actionMode, OnActionModeChanged changed);
        void stopActionMode();
        void updateTitle(String title);
        void updateAlbumCover(String uuid);
        void setDragStartPosition(int position);
        void refreshMyAlbumItem();
        int getTimeLapseVideoCount();
        void updateBurstPhotoCountUI(int count);
        void updatePhotoCountUI(ArrayList<SimpleData> data);
        void updateTimeLapseVideoCount(int count);
        void showBurstPhotoCountUI(int count);
        void showNoSourceContent(boolean isShow);
        void showBackgroundTask();
        void deleteViewerItemComplete();
        void notifyUpdate(int position);
        void updateCoverPhotoInViewer(QCL_MediaEntry media);
        void showSelectResolutionDialog(ArrayList<String> selectedItems, boolean shouldConvertAudioToMp3);
        void showDownloadPathDialog(ArrayList<String> selectedItems);
        void showSelectAlbum(ArrayList<String> selectedItems);
        void showStackDisplayDialog();
        /**
         * Typed as Object, so an implementation has to cast it before using it as any particular
         * snackbar type.
         */
        void setSnackBar(Object snackBar);
        void setFaBsMenuVisible(int visible);
        void setErrorPageString(String string);
        void setErrorPage(boolean visibility);
        void setErrorCode(String error);
        void popupPhotoFragmentFromStack();
        /**
         * The callback type is nested in the concrete QuMagiePhotoPresenter class, so View
         * implementations depend on that class and not only on this contract.
         */
        void showFaceDialog(Constants.ActionMode actionMode, Object entry, QuMagiePhotoPresenter.FaceDialogCallback callback);
        void shareFiles(ArrayList<Uri> pathList);
        void showShareDialog(ArrayList<String> paths);
        @Override
        void setLoadingProgress(int visibility);
        @Override
        void toastMessage(String message);
    }
    public interface Presenter{
        void startTimelapseVideoHandler(String albumId);
        void stopTimelapseVideoHandler();
        int getAlbumType();
        void setAlbumType(int type);
        void setViewType(Constants.ViewType type);
        /**
         * Each value has both a current and a "past" setter and getter, so the previous view type
         * and folder are kept as separate state beside the current ones.
         */
        void setPastViewType(Constants.ViewType type);
        Constants.ViewType getPastViewType();
        Constants.ViewType getViewType();
        boolean startActionMode(boolean actionMode, OnActionModeChanged changed);
        /**
         * The flag picks whether the selected items are also taken out of their burst or timelapse
         * stack as part of the same call.
         */
        void moveToTrashCan(ArrayList<SimpleData> selectedItems, boolean shouldRemoveFromBurstTimelapseStack);
        void getPhotoList(String sortOption, String sortOrder);
        void setPhotoFolder(Constants.PhotoFolder photoFolder);
        void setPastPhotoFolder(Constants.PhotoFolder photoFolder);
        void getStackIDAndSetCoverPhoto(String stackID, String selectedID);
        Constants.PhotoFolder getPhotoFolder();
        Constants.PhotoFolder getPastPhotoFolder();
        void showMergeAsTimelapseAlbumDialog(ArrayList<SimpleData> selectedItems);
        void setDragStartPosition(int position);
        boolean isSupportMergeAsTimelapseSetFeature();
        void rememberDownloadResolution(int videoResolution);
        /**
         * Marked deprecated, so every call site gets a compiler warning, yet every implementation
         * must still provide it.
         */
        @Deprecated
        void refillData();
        void setCoverId(String coverId);
        String getAlbumId();
        String getCoverId();
        /**
         * Stack ids are int here and in updatePhotoListByPosition, but String in
         * getStackIDAndSetCoverPhoto and setStackInfo, so callers have to convert between the two
         * forms.
         */
        void updateStackCoverPhoto(int stackID, QCL_MediaEntry mediaEntry);
        void updatePhotoListByPosition(int stackID, QCL_MediaEntry mediaEntry);
        void setPhotoCount(int selectedCount);
        boolean checkDataExist();
        void selectDownloadPath(ArrayList<SimpleData> selectedItems);
        /**
         * Takes the same parameters as View.showSelectResolutionDialog, and downloadItems adds
         * only the chosen download path to them.
         */
        void checkDownloadResolution(ArrayList<String> selectedItems, boolean shouldConvertAudioToMp3);
        void downloadItems(ArrayList<String> selectedItems, String downloadPath, boolean shouldConvertAudioToMp3);
        void setStackInfo(String stackID);
        boolean isStackSupport();
        void removeFromBurstTimelapseStack(ArrayList<SimpleData> selectedItems, ArrayList<SimpleData> timelineItems, String downloadPath);
        void clearData();
        void shareItems(ArrayList<SimpleData> selectedItems);
        void shareFiles(ArrayList<String> pathList);
        void editAlbum(String albumId, String albumName);
        void addToAlbum(ArrayList<SimpleData> selectedItems);
        void editPeopleAlbum(String albumId, String albumName, String autoSelectCoverId, String faceId);
        void showFaceDialog(ArrayList<SimpleData> selected, Constants.ActionMode mode);
        void loadPhotos(boolean isMyAlbum, String coverId);
    }

}
