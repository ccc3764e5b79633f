/*
 * Presents the media files in a fixed folder under external storage and handles playing, sharing
 * and deleting them. loadFiles starts a DirectoryScanner, and its result message starts
 * ConvertEntryTask, which builds one QCL_MediaEntry per file. Metadata for each file is read by
 * FillDataCallable on mMetaDataThread, with a wait of up to one second per file. The finished
 * entries are appended to mMediaEntries and pushed to the view, and playFile and shareFiles then
 * act on entries from that list. prepareMimeTypeMap has to run before loadFiles, because without a
 * mime map loadFiles clears the list and stops before scanning.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.downloadfolder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.openintents.filemanager.DirectoryContents;
import org.openintents.filemanager.DirectoryScanner;
import org.openintents.filemanager.IconifiedText;
import org.openintents.filemanager.util.MimeTypeParser;
import org.openintents.filemanager.util.MimeTypes;
import org.xmlpull.v1.XmlPullParserException;

public class QuMagieDownloadFolderPresenter implements QuMagieDownloadFolderContract.Presenter{
    private Context mContext;
    private QuMagieDownloadFolderContract.View mView;

    private DirectoryScanner mDirectoryScanner;
    /**
     * Entries the view shows, in order. resetMediaEntryList empties it and
     * ConvertEntryTask.onPostExecute appends to it, so the indices passed to playFile must match
     * positions in this list.
     */
    private ArrayList<QCL_MediaEntry> mMediaEntries = new ArrayList<>();
    /**
     * Each running task is kept so that a newer request can cancel it. A cancelled AsyncTask never
     * reaches onPostExecute, so only the newest task reports back to the view.
     */
    private DeleteTask mDeleteTask;
    private ConvertEntryTask mConvertTask;
    /**
     * Single background thread that runs every FillDataCallable, so metadata reads happen one at a
     * time, separate from the AsyncTask worker that waits on them.
     */
    private QCL_EasyHandlerThread mMetaDataThread;
    /**
     * Stays null until prepareMimeTypeMap parses it successfully, and loadFiles does nothing past
     * its reset while it is null.
     */
    private MimeTypes mMimeTypes;

    public QuMagieDownloadFolderPresenter(Context context, QuMagieDownloadFolderContract.View view){
        this.mContext = context;
        this.mView = view;
        if(mMetaDataThread == null){
            mMetaDataThread = new QCL_EasyHandlerThread("MetaDataThread", 5, 150000);
        }
    }

    @Override
    public void prepareMimeTypeMap() {
        // The mime map is parsed only once. If parsing throws, the error is only printed and the
        // field stays null, so a later call tries again.
        if(mMimeTypes == null) {
            MimeTypeParser mtp = new MimeTypeParser();
            XmlResourceParser in = mContext.getResources().getXml(R.xml.mimetypes);
            try {
                mMimeTypes = mtp.fromXmlResource(in);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadFiles(boolean showLoading) {
        mView.showLoadingProgress(View.VISIBLE);
        resetMediaEntryList(showLoading);
        // Cancelling the pending conversion stops its onPostExecute from appending stale entries
        // to the list that was just cleared.
        if(mConvertTask != null){
            mConvertTask.cancel(true);
            mConvertTask = null;
        }

        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuMagie/localfolder/";
        File folder = new File(dirPath);
        if(mMimeTypes == null) return;

        // A new scanner is made for each load, and the old one is only flagged through its cancel
        // field, so its result can still be delivered to the shared callback.
        if(mDirectoryScanner != null){
            mDirectoryScanner.cancel = true;
            mDirectoryScanner = null;
        }
        mDirectoryScanner = new DirectoryScanner(folder, mContext, new DirectoryScanner.ResultHandler(mDirectoryScannedResultCallback), mMimeTypes, "", false, false);
        DebugLog.log("[Qphoto]---mDirectoryScanner.start()");

        mDirectoryScanner.start();
    }

    @Override
    public void deleteFiles(ArrayList<QCL_MediaEntry> targetList) {
        ArrayList<File> deleteList = new ArrayList<>();
        for(QCL_MediaEntry entry : targetList){
            File targetFile =  new File(entry.getPath());
            deleteList.add(targetFile);
            // The cache key uses lastModified, so it has to be computed before DeleteTask removes
            // the file, because File.lastModified returns 0 for a missing file.
            String cacheKey = ExtraThumbnailHelper.getLocalCacheName(entry.getFileName(), targetFile.lastModified());
            ExtraThumbnailHelper.deleteCacheInfo(mContext, cacheKey);
        }
        if(mDeleteTask != null){
            mDeleteTask.cancel(true);
        }
        mDeleteTask = new DeleteTask();
        mDeleteTask.execute(deleteList);
    }

    @Override
    public void playFile(int selectedIndex) {
        // An index outside the current list is ignored, which covers a tap that arrives after a
        // reload has cleared mMediaEntries.
        if(selectedIndex < 0 || selectedIndex >= mMediaEntries.size()) return;
        QCL_MediaEntry entry = mMediaEntries.get(selectedIndex);
        if(MimeHelper.isRawPhoto(entry.getFileName())){
            mView.toastMessage(mContext.getString(R.string.str_unsupport_format));
            return;
        }
        // The playlist holds every loaded entry and starts at the chosen one, so the player can
        // move to neighbouring files. Raw photos were rejected above, before any list was built.
        MediaPlayListV2 list = MediaPlayListV2.prepareList()
                .withSource(ListSource.DEVICES_LOCAL_FILE)
                .setContents(mMediaEntries)
                .atIndex(selectedIndex)
                .Build(mContext);

        // mediaType is "photo" or "video" as set by FillDataCallable. Photos open directly in the
        // player, and anything else lets the user choose a player first.
        boolean isPhoto = entry.getMediaType().equals("photo");
        if(isPhoto){
            mView.showVLCPlayer(list, selectedIndex);
        }else{
            mView.showPlayerSelectDialog(list, selectedIndex);
        }
    }

    @Override
    public void shareFiles(ArrayList<QCL_MediaEntry> dataList) {
        ArrayList<Uri> shareList = new ArrayList<>();
        // An entry whose Uri cannot be made is skipped, and the view is asked to share only when
        // at least one Uri was produced.
        for(QCL_MediaEntry entry : dataList){
            try{
                Uri uri = QCL_Uri.fromFile(new File(entry.getPath()), mContext, null);
                shareList.add(uri);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!shareList.isEmpty()) {
            mView.shareFiles(shareList);
        }
    }

    /**
     * A reload started after a delete passes false here, so the view keeps showing the old items
     * until onPostExecute delivers the new ones.
     */
    private void resetMediaEntryList(boolean notifyView){
        mMediaEntries.clear();
        mView.showNoContent(false);
        if(notifyView){
            mView.updateData(mMediaEntries);
        }
    }
    /**
     * Only a message with what == 500 carries a DirectoryContents to convert. Every message
     * returns true, so other messages are consumed without any action.
     */
    private Handler.Callback mDirectoryScannedResultCallback = msg -> {
        if(msg.what == 500){
            convertToMediaEntry((DirectoryContents) msg.obj);
        }
        return true;
    };
    private void convertToMediaEntry(DirectoryContents contents){
        // Only one conversion runs at a time, because an earlier task would otherwise append its
        // entries as well.
        if(mConvertTask != null){
            mConvertTask.cancel(true);
        }
        mConvertTask = new ConvertEntryTask();
        mConvertTask.execute(contents.listFile);
    }

    /**
     * Runs on an AsyncTask worker thread and blocks on each file's metadata in turn. If all 30
     * files in a folder time out, for example, the load takes about 30 seconds.
     */
    private class ConvertEntryTask extends AsyncTask<List<IconifiedText>, Void, ArrayList<QCL_MediaEntry>> {
        @Override
        protected ArrayList<QCL_MediaEntry> doInBackground(List<IconifiedText>... params) {
            List<IconifiedText> showItem = params[0];
            ArrayList<QCL_MediaEntry> mediaEntryList = new ArrayList();
            for (IconifiedText item : showItem) {
                QCL_MediaEntry tempItem = new QCL_MediaEntry();
                tempItem.setPath(item.getPath());
                // The prefix is the directory part including its final slash. For "/x/y/a.jpg" it
                // is "/x/y/". A path whose only slash is at index 0, or that ends in a slash, gets
                // no prefix.
                int lastCharAt = item.getPath().lastIndexOf("/");
                if (lastCharAt > 0 && lastCharAt < item.getPath().length() - 1) {
                    tempItem.setPrefix(item.getPath().substring(0, lastCharAt + 1));
                }
                tempItem.setImageUrl("file://" + item.getPath());
                tempItem.setPlayUrl("file://" + item.getPath());
                tempItem.setFileName(item.getText());
                tempItem.setPictureTitle(item.getText());
                tempItem.setFileSize(item.getInfo());
                tempItem.setDateModified(item.getTime());
                tempItem.setLocalFile(true);
                tempItem.setMime(item.getMime());

                boolean success = false;
                // The metadata work is posted to mMetaDataThread and this thread waits up to 1000
                // ms for it. On timeout, interruption or an exception, cancel(true) interrupts the
                // callable if it is still running.
                FutureTask task = new FutureTask<>(new FillDataCallable(tempItem, item));
                mMetaDataThread.useHandler().post(task);
                try {
                    success = (boolean) task.get(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | TimeoutException | ExecutionException e) {
                    e.printStackTrace();
                    task.cancel(true);
                }
                // A failure covers a timeout, an error, or call returning false. The entry is
                // still added with whatever fields were filled before the failure, so one bad file
                // does not drop it from the list.
                if (!success) {
                    String errorMsg = String.format("%s\nParse Fail!!", tempItem.getFileName());
                    mMetaDataThread.useHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DebugToast.show(mContext, errorMsg, Toast.LENGTH_SHORT);
                        }
                    });
                }
                mediaEntryList.add(tempItem);
            }
            return mediaEntryList;
        }

        @Override
        protected void onPostExecute(ArrayList<QCL_MediaEntry> qclMediaEntries) {
            // Runs on the main thread. The view receives only this batch, while mMediaEntries
            // keeps the running total, which matters only if a reset skipped notifying the view.
            super.onPostExecute(qclMediaEntries);
            mConvertTask = null;
            mMediaEntries.addAll(qclMediaEntries);
            mView.showLoadingProgress(View.GONE);
            if(qclMediaEntries.size() == 0){
                mView.showNoContent(true);
            }
            mView.updateData(qclMediaEntries);
        }
    }
    /**
     * Static, so it keeps no reference to the presenter. It fills one entry's media type, size,
     * orientation or duration, and then sets the projection type.
     */
    private static class FillDataCallable implements Callable<Boolean> {
        private QCL_MediaEntry tItem;
        private IconifiedText mIconifiedText;

        private String debugMsg;

        public FillDataCallable(QCL_MediaEntry tItem, IconifiedText iconifiedText) {
            this.tItem = tItem;
            this.mIconifiedText = iconifiedText;
        }

        public FillDataCallable(QCL_MediaEntry tItem, IconifiedText iconifiedText, String debug) {
            this.tItem = tItem;
            this.mIconifiedText = iconifiedText;

            debugMsg = debug;
        }

        @Override
        public Boolean call() {
            try {
                // Any path that CommonResource.isVideo does not report as a video is treated as a
                // photo.
                if (!CommonResource.isVideo(mIconifiedText.getPath())) {
                    tItem.setMediaType("photo");
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // Only the header is decoded, so no pixel memory is allocated. When the file
                    // cannot be decoded, BitmapFactory reports -1 for both sizes, and they are
                    // stored as "-1".
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(tItem.getPath(), opt);
                    int imageHeight = opt.outHeight;
                    int imageWidth = opt.outWidth;
                    tItem.setWidth(Integer.toString(imageWidth));
                    tItem.setHeight(Integer.toString(imageHeight));
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(tItem.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A missing EXIF block counts as normal orientation. Only the three rotation
                    // values set an orientation: ROTATE_90 becomes "90", and flips, transposes and
                    // normal leave it unset.
                    int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            tItem.setOrientation(Integer.toString(90));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            tItem.setOrientation(Integer.toString(180));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            tItem.setOrientation(Integer.toString(270));
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }
                    Log.i("Image decode format", String.format("width:%s height:%s mime:%s", opt.outWidth, opt.outHeight, opt.outMimeType));
                    // The decoder's mime replaces the scanner's guess only when the decoder
                    // recognised the format.
                    if (opt.outMimeType != null) {
                        tItem.setMime(opt.outMimeType);
                    }
                } else {
                    tItem.setMediaType("video");
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(mIconifiedText.getPath());
                        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                        tItem.setWidth(width);
                        tItem.setHeight(height);
                        // The duration is converted from milliseconds to whole seconds by
                        // truncation, so 95400 becomes "95". A missing duration makes parseLong
                        // throw, and the catch below then overwrites width and height with "--".
                        long videoDuration = Long.parseLong(duration)/1000;
                        tItem.setDuration(String.valueOf(videoDuration));
                        // When the container has no date, dateTime is left as it was.
                        if(!TextUtils.isEmpty(date)) {
                            tItem.setDateTime(covertDateFormat(date));
                        }
                    } catch (Exception e) {
                        tItem.setWidth("--");
                        tItem.setHeight("--");
                    } finally {
                        if (retriever != null) {
                            // The retriever is released in finally, whether or not extraction
                            // failed.
                            retriever.release();
                        }
                    }
                }
                MediaPlaybackUtils.fillLocalFileProjectionType(tItem);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         * Parses the retriever's compact timestamp as UTC and formats it in the device's default
         * time zone, since newFormat has no zone set. Text that does not parse is returned
         * unchanged.
         */
        private String covertDateFormat(String oldDate) {
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.getDefault());
            oldFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = null;
            try {
                date = oldFormat.parse(oldDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date != null ? newFormat.format(date) : oldDate;
        }
    }

    /**
     * Deletes the given files in order and stops at the first failure. Files removed before that
     * point stay deleted, but on failure there is no toast and no reload.
     */
    private class DeleteTask extends AsyncTask<ArrayList<File>, Void, Boolean>{
        @Override
        protected Boolean doInBackground(ArrayList<File>... passedFiles) {
            ArrayList<File> filesList = passedFiles[0];
            for (File file : filesList) {
                if (!recursiveDelete(file)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(aBoolean){
                mView.toastMessage(mContext.getString(R.string.str_items_removed));
                // Reloading without clearing the view keeps the old items visible until the rescan
                // finishes.
                loadFiles(false);
            }
        }

        private boolean recursiveDelete(File delfile) {
            // A directory is handled by recursing into its children, and the first child that
            // fails aborts the whole delete.
            if (delfile.isDirectory()) {
                File[] files = delfile.listFiles();
                for (File file : files) {
                    if (!recursiveDelete(file)) {
                        return false;
                    }
                }
            } else {
                if (!delfile.delete()) {
                    return false;
                }

                // Since the path may be indexed as either an image or a video, the matching
                // MediaStore rows are removed from both tables after the file itself is deleted,
                // so galleries stop listing it.
                mContext.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{delfile.getAbsolutePath()});

                mContext.getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?",
                        new String[]{delfile.getAbsolutePath()});
            }
            return true;
        }
    }
}
