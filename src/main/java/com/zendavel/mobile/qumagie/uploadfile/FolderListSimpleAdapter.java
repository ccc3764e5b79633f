/*
 * Binds each row of the upload folder picker from a FileItem list, turning row taps into
 * navigation and checkbox taps into the choice of upload target. Tapping a row that has subfolders
 * works out a path segment, pushes it onto the selector's breadcrumb list and posts message 0 to
 * the selector's handlerInit. Ticking a box joins those breadcrumbs with the row name to form the
 * selector's upload folder path. Only one row stays ticked, held in currentFolderItem, and every
 * change rebinds the list. Icons depend on whether the breadcrumb list is empty, the session's
 * server type, and each item's icon type and name.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FolderListSimpleAdapter extends SimpleAdapter {
    private Context context;
    /**
     * getView reads rows from this list by position, not from the SimpleAdapter data passed to
     * super.
     */
    private ArrayList<FileItem> folderList;
    private LayoutInflater mInflater = null;
    private Drawable mDrawableListShareFolderItem = null;
    private Drawable mDrawableListFolderItem = null;
    private Drawable mDrawableListQsyncFolderItem = null;
    private Drawable mDrawableListTeamFolderItem = null;
    private Drawable mDrawableListExternalUsbItem = null;
    private QCL_Session mSession = null;
    /**
     * The row chosen as upload target, or null when there is none; all rows share it, so only one
     * can be ticked.
     */
    private FileItem currentFolderItem;
    private UploadFolderSelector uploadPhotosFolderSelector;

    public FolderListSimpleAdapter(Context context, List<? extends Map<String, ?>> data,
                                   int resource, String[] from, int[] to, UploadFolderSelector uploadPhotosFolderSelector, ArrayList<FileItem> folderList, QCL_Session session) {
        super(context, data, resource, from, to);
        this.context = context;
        this.folderList = folderList;
        this.uploadPhotosFolderSelector = uploadPhotosFolderSelector;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drawables are loaded once here and reused for every row; share rows and plain folder
        // rows use the same image.
        mDrawableListShareFolderItem = this.context.getResources().getDrawable(R.drawable.icons_folder_default);
        mDrawableListQsyncFolderItem = this.context.getResources().getDrawable(R.drawable.icons_folder_qsync);
        mDrawableListTeamFolderItem = this.context.getResources().getDrawable(R.drawable.qbu_ic_filetype_teamfolders);
        mDrawableListFolderItem = this.context.getResources().getDrawable(R.drawable.icons_folder_default);
        mDrawableListExternalUsbItem = this.context.getResources().getDrawable(R.drawable.qbu_ic_filetype_usbdrive);
        mSession = session;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched once per bind; the click listener below captures it for the remote cloud and
        // team root checks.
        final FileItem folderItem = folderList.get(position);

        // Recycled rows are reused as they are, so every widget state below, including both
        // listeners, is set again on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hd_folder_listview_item, null);
        }

        try {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Taps do nothing while the network is unavailable.
                    if (QCL_NetworkCheck.networkIsAvailable(FolderListSimpleAdapter.this.context)) {
                        FileItem item = folderList.get(position);
                        DebugLog.log("on clicked: " + item.getName() + ", type : " + item.getType());
                        // Only rows with subfolders navigate; a tap on any other row is ignored.
                        if (item.hasSubFolder()) {
                            String title = "";
                            String myFavoriteTitlePath = "";

                            // Any row other than ".." clears the favorite real path first; the
                            // branches below may set it again.
                            if (!item.getName().equals(".."))
                                uploadPhotosFolderSelector.setMyFavoriteRealPath(myFavoriteTitlePath);
                            DebugLog.log("on clicked: " + item.getName());

                            // The default segment is "/" plus the name, for example "/Photos"; the
                            // branches below may replace it.
                            title += "/" + item.getName();


                            // Remote cloud rows use their remote URI as the segment.
                            if (CommonResource.ICON_TYPE_REMOTE_CLOUD.equals(folderItem.getIconType())) {
                                title = folderItem.getRemoteUri();
                            } else if (CommonResource.TEAM_ROOT_FOLDER_TYPE.equals(folderItem.getType())) {
                                // team root keeps the plain "/name" path
                            } else if (CommonResource.isTeamFolderFirstLayer(item.getOriginalPath())) {
                                // First-layer team folders use the original path with a leading
                                // separator in place of the name.
                                title = File.separator + item.getOriginalPath();

                            } else if (CommonResource.MY_FAVORITE_FOLDER_TYPE.equals(item.getType())) {
                                // A path starting with "qtf:/" gets a leading separator on the
                                // real path; the segment itself stays "/name".
                                if (item.getPath().startsWith("qtf:/")) {
                                    uploadPhotosFolderSelector.setMyFavoriteRealPath(File.separator + item.getMyFavoriteFullPath());
                                } else {
                                    uploadPhotosFolderSelector.setMyFavoriteRealPath(item.getMyFavoriteFullPath());
                                }
                            } else {
                                if (item.getOriginalPath().isEmpty()) {
                                    //do nothing
                                } else {
                                    if (item.getOriginalPath().startsWith("qtf:/")) {
                                        uploadPhotosFolderSelector.setMyFavoriteRealPath(File.separator + item.getOriginalPath());
                                    } else {
                                        uploadPhotosFolderSelector.setMyFavoriteRealPath(item.getOriginalPath());
                                    }
                                    // For a row named "home", the segment becomes the original
                                    // path minus its last character, so "/share/home/" gives
                                    // "/share/home".
                                    if (title.equals("/home"))
                                        title = item.getOriginalPath().substring(0, item.getOriginalPath().length() - 1);
                                }
                            }
                            // Pushing the segment makes the tapped folder the current location;
                            // posting 0 to handlerInit lets the selector act on the new path.
                            uploadPhotosFolderSelector.getCurrentFolderPath().add(title);
                            uploadPhotosFolderSelector.handlerInit.sendEmptyMessage(0);
                        }
                    }
                }
            });
            TextView title = (TextView) convertView.findViewById(R.id.ItemTitle);
            CheckBox title_cb = ((CheckBox) convertView.findViewById(R.id.multiSelect_cb));
            ImageView arrow_iv = ((ImageView) convertView.findViewById(R.id.ItemImage));
            final ImageView itemImageView = (ImageView) convertView.findViewById(R.id.listImage);
            // Uniform padding is set on every bind, so a row recycled from a remote cloud row
            // loses its special padding.
            int padding = (int) context.getResources().getDimension(R.dimen.preference_item_padding_inner);
            itemImageView.setPadding(padding, padding, padding, padding);

            DebugLog.log("uploadPhotosFolderSelector.getUploadFolderPath(): " + uploadPhotosFolderSelector.getUploadFolderPath());
            // A location with no breadcrumbs counts as the root, which uses share-level icons; deeper
            // levels use plain or team folder icons.
            if (uploadPhotosFolderSelector.getCurrentFolderPath().isEmpty()) {
                // On QGenie servers, root icons are chosen by name, case-insensitively: qsync, sd,
                // usb, or a default folder.
                if (mSession != null && mSession.getServer() != null && mSession.getServer().isQGenie() && folderItem.getName() != null) {
                    if (folderItem.getName().toLowerCase().equals("qsync"))
                        itemImageView.setImageResource(R.drawable.icons_folder_qsync);
                    else if (folderItem.getName().toLowerCase().equals("sd"))
                        itemImageView.setImageResource(R.drawable.qbu_ic_filetype_sd);
                    else if (folderItem.getName().toLowerCase().equals("usb"))
                        itemImageView.setImageResource(R.drawable.ico_usb);
                    else
                        itemImageView.setImageResource(R.drawable.icons_folder_default);
                } else {
                    if (CommonResource.ICON_TYPE_EXTERNAL_USB.equals(folderItem.getIconType())) {
                        itemImageView.setImageDrawable(mDrawableListExternalUsbItem);
                    } else if (CommonResource.ICON_TYPE_REMOTE_CLOUD.equals(folderItem.getIconType())) {
                        if (CommonResource.isRemoteCloudDefaultIcon(folderItem.getRemoteProtocol())) {
                            itemImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_remote));
                        } else {
                            CommonResource.generateCloudDeviceIconUrl(mSession, CommonResource.getCloudDeviceIconLink(folderItem.getRemoteProtocol(), 50));
                            // Remote cloud rows with a non-default protocol swap to large vertical
                            // padding with no side padding.
                            int paddingLarge = (int) context.getResources().getDimension(R.dimen.preference_item_padding_side_large);
                            itemImageView.setPadding(0, paddingLarge, 0, paddingLarge);
                        }
                    } else if (folderItem.getName().equals(CommonResource.QSYNC_FOLDERNAME)) {
                        itemImageView.setImageDrawable(mDrawableListQsyncFolderItem);
                    } else {
                        itemImageView.setImageDrawable(mDrawableListShareFolderItem);
                    }
                }
            } else {
                // Below the root, only team root folders get a distinct icon.
                if (CommonResource.TEAM_ROOT_FOLDER_TYPE.equals(folderItem.getType())) {
                    itemImageView.setImageDrawable(mDrawableListTeamFolderItem);
                } else {
                    itemImageView.setImageDrawable(mDrawableListFolderItem);
                }
            }


            // Applied after the type-based icon, so a ".." row always shows the back icon.
            if (folderList.get(position).getName().equals("..")) {
                itemImageView.setImageResource(R.drawable.icons_folder_back);

            }

            title.setText(folderList.get(position).getName());

            // Only the row holding currentFolderItem is ticked; every other branch below shows the
            // row unticked.
            if (currentFolderItem != null && folderList.indexOf(currentFolderItem) == position) {
                title_cb.setChecked(true);
            } else if (!uploadPhotosFolderSelector.getUploadFolderPath().equals("")) {
                title_cb.setChecked(false);
            } else {
                String targetFolderName = "";
                for (String curretFolder : uploadPhotosFolderSelector.getCurrentFolderPath()) {
                    targetFolderName += curretFolder;
                }
                String folderName = folderList.get(position).getName();

                title_cb.setChecked(false);

            }

            title_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.log("button clicked: " + folderList.get(position).getName());
                    // The CheckBox has already toggled when onClick runs, so isChecked is its new
                    // state.
                    boolean isChecked = ((CheckBox) view).isChecked();
                    if (isChecked) {
                        String targetFolderName = "";
                        currentFolderItem = folderList.get(position);
                        for (String curretFolder : uploadPhotosFolderSelector.getCurrentFolderPath()) {
                            targetFolderName += curretFolder;
                        }
                        // Joins breadcrumbs and name; for example ["/Multimedia", "/Photos"] and
                        // "Trips" give "/Multimedia/Photos/Trips".
                        uploadPhotosFolderSelector.setUploadFolderPath(targetFolderName + "/" + currentFolderItem.getName());

                    } else {
                        // Unticking clears both the selection and the upload path.
                        currentFolderItem = null;
                        uploadPhotosFolderSelector.setUploadFolderPath("");
                    }

                    // Rebinding every row unticks the previously chosen one, which keeps the
                    // selection to a single row.
                    notifyDataSetChanged();

                }
            });
        } catch (Resources.NotFoundException e) {
            // A missing resource is only logged; the row is still returned, possibly only partly
            // bound.
            e.printStackTrace();
        }

        return convertView;
    }


}
