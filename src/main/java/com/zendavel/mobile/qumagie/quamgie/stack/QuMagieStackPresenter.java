/*
 * Backs the photo stack edit screen. It loads a stack's photos from the server and hands them to a
 * view callback, and it converts the returned rows into media entries, play info and ids for the
 * gallery. It also runs the keep-selected-photos flow: a confirmation dialog, then a split of kept
 * and removed entries. If the current cover would be removed, a cover change runs first and its
 * success chains into the removal request, with the removed entries carried between these steps in
 * a shared field. Finally, it counts selections for the toolbar and resolves the active photo
 * folder from saved preferences and server abilities.
 */
package com.zendavel.mobile.qumagie.quamgie.stack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.lanmetro.base.ui.widget.recycleview.galley.QBU_RecycleGalley;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuMagieStackPresenter {
    private static final String TAG = QuMagieStackPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * Receives every result; each network callback reports back through it.
     */
    private view mView;
    private QBU_RecycleGalley mGallery;
    /**
     * Set through setPhotoList and read by setPhotoListToGallery, so it must be set before that
     * call.
     */
    List<QCL_MediaEntry> mEntryList;
    /**
     * Filled by removeFromBurstTimelapseCollection and read later by removeItemFromStack, which
     * may run only after the asynchronous cover change completes.
     */
    ArrayList<QCL_MediaEntry> removeList;

    /**
     * Callbacks the screen implements so this class can drive the progress bar, cover state, photo
     * list and a full refresh.
     */
    public interface view {
        public void setProgressBar(int value);

        public void setCoverPhotoID(String stackID, String stackTitle, String photoID, boolean fromBroadcastReceiver);

        public void setPhotoList(PhotoList photoList);

        public void refreshView();
    }

    public QuMagieStackPresenter(Context context, view view) {
        mContext = context;
        mView = view;
    }

    public void getStackPhotoList(String stackID) {
        // Uses the currently selected session; the result goes straight to the view, and a failure
        // only shows a generic error toast.
        GetPhotoAPI.getStackPhotoList(CommonResource.getSelectedSession(), stackID, new ApiCallback<PhotoList>() {
            @Override
            public void onSuccess(PhotoList result) {
                mView.setPhotoList(result);
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    public ArrayList<QCL_MediaEntry> getPhotoList(ArrayList<DataList> data) {
        ArrayList<QCL_MediaEntry> mediaEntry = new ArrayList<>();
        // Null or empty input yields an empty, non-null list.
        if (data == null || data.size() == 0) {
            return mediaEntry;
        }
        for (int i = 0; i < data.size(); i++) {
            mediaEntry.add(data.get(i).getFileItem());
        }
        return mediaEntry;
    }

    public ArrayList<String> getIds(ArrayList<DataList> data) {
        ArrayList<String> ids = new ArrayList<>();
        // data must not be null, as it is iterated directly; ids come out in the same order as the
        // rows.
        for (DataList dataList : data) {
            QCL_MediaEntry qclMediaEntry = dataList.getFileItem();
            ids.add(qclMediaEntry.getId());
        }
        return ids;
    }

    public ArrayList<PlayInfo> generatePlayInfo(List<QCL_MediaEntry> list) {
        ArrayList<PlayInfo> playInfolist = new ArrayList<>();
        for (QCL_MediaEntry mediaEntry : list) {
            // One entry per media item, in list order; list must not be null.
            playInfolist.add(PlayInfo.createPlayInfo(mContext, mediaEntry, 0));
        }
        return playInfolist;
    }

    public void setPhotoList(List<QCL_MediaEntry> photoList) {
        mEntryList = photoList;
    }

    public List<QCL_MediaEntry> getPhotoList() {
        return mEntryList;
    }

    public void setGallery(QBU_RecycleGalley galley) {
        mGallery = galley;
    }

    public void setPhotoListToGallery() {
        // Skipped when no gallery has been set; mEntryList must already hold the photos, since it
        // is converted here.
        if (mGallery != null)
            mGallery.data().addList(generatePlayInfo(mEntryList), true);
    }

    /**
     * Sets photoID as the cover of stackID. On success the progress bar is hidden and a toast is
     * shown only when fromBroadcastReceiver is true; otherwise the later removal callback hides it.
     * On error they are shown when fromBroadcastReceiver or setKeepItemRemain is true. When
     * setKeepItemRemain is true, the chained removal uses photoID as the new stack id.
     */
    public void setStackCover(String stackID, String photoID, String stackTitle, String coverPhotoID, boolean fromBroadcastReceiver, boolean setKeepItemRemain) {
        // Shown before the request; depending on the flags it is hidden either in this method's
        // callbacks or by the chained removal.
        mView.setProgressBar(View.VISIBLE);
        GetPhotoAPI.setStackCover(CommonResource.getSelectedSession(), stackID, photoID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData result) {
                if (fromBroadcastReceiver) {
                    mView.setProgressBar(View.GONE);
                    Toast.makeText(mContext, mContext.getString(R.string.str_set_photo_as_cover_photo_complete), Toast.LENGTH_LONG).show();
                }
                // Passes the new cover photo id in the first slot and always true as the last
                // argument, whatever fromBroadcastReceiver was.
                mView.setCoverPhotoID(photoID, stackTitle, coverPhotoID, true);
                //call remove from stack when is from keepItemView
                if (setKeepItemRemain) {
                    // The removal runs only after the cover has moved to a kept photo, so the
                    // photos being removed no longer include the cover.
                    removeItemFromStack(photoID);
                }
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                if (fromBroadcastReceiver || setKeepItemRemain) {
                    mView.setProgressBar(View.GONE);
                    Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void removeFromStack(ArrayList<QCL_MediaEntry> mediaEntryList, String stackID, String stackTitle, String coverPhotoID) {
        // Non-cancelable dialog: OK starts the removal with the same arguments, while Cancel only
        // dismisses it and changes nothing.
        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setMessage(R.string.str_burst_timelapse_keep_photo_msg)
                .setCancelable(false).setPositiveButton(R.string.btnOK, (dialog, which) -> {
            removeFromBurstTimelapseCollection(mediaEntryList, stackID, stackTitle, coverPhotoID);
        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.cancel();
                }).show();
    }

    private void removeFromBurstTimelapseCollection(ArrayList<QCL_MediaEntry> mediaEntryList, String stackID, String stackTitle, String coverPhotoID) {
        mView.setProgressBar(View.VISIBLE);

        // A fresh list on each run, shared with removeItemFromStack.
        removeList = new ArrayList<>();
        HashMap<Integer, String> keepItem = new HashMap<>();
        HashMap<String, QCL_MediaEntry> removeItem = new HashMap<>();
        for (int i = 0; i < mediaEntryList.size(); i++) {
            // An entry is kept when it is selected or has an empty id; every other entry is queued
            // for removal and indexed by id, so the cover check below is a single lookup.
            if (mediaEntryList.get(i).getId().equals("") || mediaEntryList.get(i).isSelect()) {
                keepItem.put(i, mediaEntryList.get(i).getId());
            } else {
                removeList.add(mediaEntryList.get(i));
                removeItem.put(mediaEntryList.get(i).getId(), mediaEntryList.get(i));
            }
        }

        // If the current stack id is among the removed ids, the first kept entry in list order
        // becomes the cover before anything is removed; otherwise removal starts at once. Example:
        // the first entry matches stackID, the second is selected and the third is not, so the
        // first and third are removed and the second becomes the cover.
        if (removeItem.get(stackID) != null) {
            for (int i = 0; i < mediaEntryList.size(); i++) {
                if (keepItem.get(i) != null) {
                    DebugLog.log("[removeFromBurstTimelapseCollection] new stack photo position= " + i);
                    // A leading p is stripped before the id is sent as the photo id; passing
                    // setKeepItemRemain as true makes the success callback run the removal.
                    setStackCover(stackID, mediaEntryList.get(i).getId().startsWith("p") ? mediaEntryList.get(i).getId().substring(1) : mediaEntryList.get(i).getId(), stackTitle, coverPhotoID, false, true);
                    return;
                }
            }

        } else {
            removeItemFromStack(stackID);
        }
    }

    private void removeItemFromStack(String stackID) {
        // Same leading p stripping as for the cover id.
        if (stackID.startsWith("p")) {
            stackID = stackID.substring(1);
        }
        String removeItemStr = "";
        // Publishes the stack id through a static field on the edit activity, which the adapter
        // compares against entry ids to mark the cover.
        QuMagiePhotoStackEditPageActivity.STACKID = stackID;
        // Joins removed ids with commas and no trailing comma, so ids 5, 8 and 9 give "5,8,9"; an
        // empty list gives an empty string.
        for (int i = 0; i < removeList.size(); i++) {
            if (i == removeList.size() - 1) {
                removeItemStr += removeList.get(i).getId();
            } else {
                removeItemStr += removeList.get(i).getId() + ",";
            }
        }
        DebugLog.log("[removeItemFromStack] remove item= " + removeItemStr);
        GetPhotoAPI.removeFromBurstTimelapseCollection(CommonResource.getSelectedSession(), removeItemStr, stackID, new ApiCallback<StatusData>() {
            @Override
            public void onSuccess(StatusData result) {
                // Both outcomes hide the progress bar; only success refreshes the view.
                mView.setProgressBar(View.GONE);
                Toast.makeText(mContext, mContext.getString(R.string.str_burst_timelapse_photo_kept_msg), Toast.LENGTH_LONG).show();
                mView.refreshView();
            }

            @Override
            public void onError(QCL_Session session, VolleyError error) {
                mView.setProgressBar(View.GONE);
                Toast.makeText(mContext, mContext.getString(R.string.str_unknown_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void clearSelectItems(ArrayList<QCL_MediaEntry> mediaEntryList) {
        for (QCL_MediaEntry entry : mediaEntryList) {
            entry.setSelect(false);
            // mGallery must be set first; each entry's own pos is its gallery position, so the
            // gallery's selection follows the list.
            mGallery.data().setSelect(entry.getPos(), false);
        }
    }

    public void getCurrentSelectedItemCount(ArrayList<QCL_MediaEntry> mediaEntryList, Toolbar toolBar) {
        // Each call creates a new task, so count starts at zero; the loop walks the captured list
        // rather than the task arguments, and execute passes none.
        new AsyncTask<ArrayList<QCL_MediaEntry>, Void, Integer>() {
            int count = 0;

            @Override
            protected Integer doInBackground(ArrayList<QCL_MediaEntry>... arrayLists) {
                for (QCL_MediaEntry entry : mediaEntryList) {
                    if (entry.isSelect()) {
                        count++;
                    }
                }
                return count;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // Runs on the main thread. mContext must be the stack edit activity, since it is
                // cast here, and the menu receives both the selected and the total counts.
                toolBar.setTitle(String.valueOf(integer));
                ((QuMagiePhotoStackEditPageActivity) mContext).updateMenuStatus(integer, mediaEntryList.size());
            }
        }.execute();
    }

    public Constants.PhotoFolder getPhotoFolder() {
        Constants.PhotoFolder selectItem;
        SharedPreferences sharedPref = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // Defaults to ALL_PHOTOS when nothing is stored; any stored name other than the first
        // three maps to QSYNC.
        String photoFolder = sharedPref.getString("photoFolder", Constants.PhotoFolder.ALL_PHOTOS.name());
        if (photoFolder.equals(Constants.PhotoFolder.ALL_PHOTOS.name())) {
            selectItem = Constants.PhotoFolder.ALL_PHOTOS;
        } else if (photoFolder.equals(Constants.PhotoFolder.SHARED_PHOTOS.name())) {
            selectItem = Constants.PhotoFolder.SHARED_PHOTOS;
        } else if (photoFolder.equals(Constants.PhotoFolder.PRIVATE_COLLECTION.name())) {
            selectItem = Constants.PhotoFolder.PRIVATE_COLLECTION;
        } else {
            selectItem = Constants.PhotoFolder.QSYNC;
        }
        // Folders that need the user's home fall back to ALL_PHOTOS, and QSYNC also falls back
        // when the server has that folder turned off. Example: stored QSYNC with home available
        // but the folder disabled yields ALL_PHOTOS.
        if (!CommonResource.getSelectedSession().getServer().isUserHome() && (selectItem.equals(Constants.PhotoFolder.PRIVATE_COLLECTION) || selectItem.equals(Constants.PhotoFolder.QSYNC))) {
            selectItem = Constants.PhotoFolder.ALL_PHOTOS;
        } else if (!CommonResource.getSelectedSession().getServer().isQsyncFolderEnable() && selectItem.equals(Constants.PhotoFolder.QSYNC)) {
            selectItem = Constants.PhotoFolder.ALL_PHOTOS;
        }
        // Mirrors the result into a global menu type: 1 for the private collection, 2 for QSYNC, 0
        // otherwise.
        if (selectItem.equals(Constants.PhotoFolder.PRIVATE_COLLECTION)) {
            SystemConfig.SELECTMENU_TYPE = 1;
        } else if (selectItem.equals(Constants.PhotoFolder.QSYNC)) {
            SystemConfig.SELECTMENU_TYPE = 2;
        } else {
            SystemConfig.SELECTMENU_TYPE = 0;
        }
        return selectItem;
    }
}
