/*
 * Starts one of three upload flows, picked by the id of the clicked view, when run. Photo upload
 * opens PhotoGallery if external storage exists and otherwise shows a warning dialog, while SD
 * card and download folder uploads open UploadFilesActivity with MODE 1 or 0. Every flow passes
 * the server, adds the fragment's page info only when it is set, and starts for a result with
 * request code 60, so the result handler cannot tell the flows apart by request code. The
 * fragment's activity and page info are read when run executes, not when the closure is built.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.uploadfile.UploadFilesActivity;
import com.zendavel.mobile.qumagie.uploadfile.v2.PhotoGallery;
import com.lanmetro.common.library.datastruct.QCL_Server;

class QuMagieBaseFragmentClosure6 implements Runnable {
    final QuMagieBaseFragment fragment;
    final View view;
    final QCL_Server server;

    QuMagieBaseFragmentClosure6(QuMagieBaseFragment qBaseFragment, View view, QCL_Server qcl_server) {
        this.fragment = qBaseFragment;
        this.view = view;
        this.server = qcl_server;
    }

    @Override
    public void run() {

        // One intent is reused and its target class set per case, and a view id that matches no
        // case starts nothing.
        Intent intentMain = new Intent();
        switch (view.getId()) {
            case R.id.tv_upload_photo: {
                if (CommonResource.isExternalStorageExist()) {
                    intentMain.setClass(fragment.mActivity, PhotoGallery.class);
                    intentMain.putExtra("server", server);
                    if(fragment.mPageInfo != null) {
                        intentMain.putExtra("page_content", fragment.mPageInfo);
                    }
                    fragment.startActivityForResult(intentMain, 60);
                } else {
                    // The dialog cannot be cancelled, so it closes only through the confirm
                    // button, and no upload starts.
                    new AlertDialog.Builder(fragment.mActivity, R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.noExternalStorageMounted)
                            .setPositiveButton(fragment.mActivity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                }
                break;
            }
                case R.id.tv_upload_sd_card: {
                intentMain.setClass(fragment.mActivity, UploadFilesActivity.class);
                // MODE 1 here and MODE 0 for the download folder are the only difference between
                // the two UploadFilesActivity launches.
                intentMain.putExtra("MODE", 1);
                intentMain.putExtra("server", server);
                if(fragment.mPageInfo != null) {
                    intentMain.putExtra("page_content", fragment.mPageInfo);
                }
                fragment.startActivityForResult(intentMain, 60);
                break;
            }

            case R.id.upload_download_folder: {
                intentMain.setClass(fragment.mActivity, UploadFilesActivity.class);
                intentMain.putExtra("MODE", 0);
                intentMain.putExtra("server", server);
                if(fragment.mPageInfo != null) {
                    intentMain.putExtra("page_content", fragment.mPageInfo);
                }
                fragment.startActivityForResult(intentMain, 60);
                break;
            }
        }
    }
}
