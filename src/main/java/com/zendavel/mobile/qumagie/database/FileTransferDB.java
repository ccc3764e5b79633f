/*
 * Stores file-transfer tasks in a local SQLite database and turns them back into TransferTask
 * objects. Each task is one row in transfer_table, and some action codes add a second row with the
 * same _id to an extra table. Reads go through list_all_data_view, where resolveTask picks the
 * task subclass from task_action. Every method opens the shared database with useDB and pairs it
 * with markUsed, so a usage counter tells tryClose whether the helper may be closed. Three inner
 * classes use the same pairing for the backup, auto-upload-delete and group-error tables.
 */
package com.zendavel.mobile.qumagie.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantGroupTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.InstantUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.LocalAlbumUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.lanmetro.debugtools.DebugLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single shared instance comes from getInstance. Its table helpers are inner classes, so they
 * call the same useDB and markUsed and share one usage counter.
 */
public class FileTransferDB {
    /**
     * Created on the first getInstance call and kept for as long as the class stays loaded.
     */
    private static FileTransferDB Instance = null;
    private Context mContext = null;

    private FileTransferDatabase mDataBaseHelper = null;

    /**
     * One object for each helper is created in the constructor, and the accessors below return
     * that same object on every call.
     */
    private BackUpToNas mBackUpToNasTable = null;
    private AutoUploadToNas mAutoUploadToNasTable = null;
    private InstantTableGroup mInstantTableGroup = null;

    /**
     * Counts useDB calls that markUsed has not yet balanced. Zero means no method of this class is
     * between the two calls.
     */
    private AtomicInteger mOpenCounter = null;

    /**
     * Sentinel groupId. When getSelectString sees it, it adds no group_id condition, so the
     * overloads without a groupId query across all groups.
     */
    private static final int IGNORE_GROUP_ID = -1;
    private static final int NORMAL_GROUP = 0; //eg. default is not a group

    private FileTransferDB(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold on to
        // whatever Activity or Service was passed in.
        mContext = context.getApplicationContext();
        mDataBaseHelper = new FileTransferDatabase(mContext);

        mBackUpToNasTable = new BackUpToNas();
        mAutoUploadToNasTable = new AutoUploadToNas();
        mInstantTableGroup = new InstantTableGroup();
        mOpenCounter = new AtomicInteger(0);
    }

    /**
     * Creates the instance lazily. Later calls return the same object and ignore their context
     * argument.
     */
    public static FileTransferDB getInstance(Context context) {
        if (Instance == null) {
            Instance = new FileTransferDB(context);
        }
        return Instance;
    }

    /**
     * Each call must be matched by exactly one markUsed once the caller is finished.
     * SQLiteOpenHelper.getWritableDatabase returns the already open database after the first open,
     * so repeated calls share one connection.
     */
    public SQLiteDatabase useDB() {
        mOpenCounter.incrementAndGet();
        return mDataBaseHelper.getWritableDatabase();
    }

    /**
     * Only lowers the counter and closes nothing. Keep it paired with useDB: an extra call drives
     * the counter below zero, and then the unforced tryClose no longer closes.
     */
    public void markUsed() {
        mOpenCounter.decrementAndGet();
    }

    public void tryClose() {
        tryClose(false);
    }

    /**
     * Closes the helper when no useDB call is outstanding, or always when isForce is true;
     * otherwise it does nothing. Example: with two methods mid-call the counter is 2, so
     * tryClose() returns without closing, while tryClose(true) closes anyway.
     */
    public void tryClose(boolean isForce) {
        if (mOpenCounter.get() == 0 && !isForce) {
            mDataBaseHelper.close();
        } else if (isForce) {
            mDataBaseHelper.close();
        }
    }

    public BackUpToNas backUpToNas() {
        return mBackUpToNasTable;
    }

    public AutoUploadToNas autoUploadToNas() {
        return mAutoUploadToNasTable;
    }

    public InstantTableGroup instantUpload() {
        return mInstantTableGroup;
    }


    /**
     * Writes the common columns, then for some action codes a second row in an extra table under
     * the new _id. Returns the new row id, or -1 when the main insert fails; in that case no extra
     * row is written.
     */
    public long insert(TransferTask newTask) {
        SQLiteDatabase db = useDB();
        ContentValues values = new ContentValues();
        values.put("server_id", newTask.getServerID());
        values.put("filename", newTask.getName());
        values.put("task_action", newTask.getAction());
        values.put("status", newTask.getStatus());
        values.put("local_file_path", newTask.getLocalFilePath());
        values.put("remote_file_path", newTask.getRemoteFilePath());
        values.put("album_name", newTask.getAlbumId());
        values.put("file_id", newTask.getFileId());
        values.put("file_size", newTask.getFileSize());
        values.put("network_policy", newTask.getNetworkPolicy());
        values.put("create_time", newTask.getCreateTime());
        values.put("group_id", newTask.getGroupId());
        values.put("access_code", newTask.getAccessCode());
        values.put("video_only", newTask.isVideoOnly() ? 1 : 0);
        values.put("is_edit_photo", newTask.isEditPhoto() ? 1 : 0);
        values.put("upload_id", newTask.getUploadId());
        values.put("skip_source_check", newTask.isSkipSourceCheck() ? 1 : 0);

        // Only photo downloads fill this column. Other rows leave it NULL, which resolveTask uses
        // to decide whether to build a PhotoDownloadTask.
        if (newTask instanceof PhotoDownloadTask) {
            values.put("download_img_resolution", ((PhotoDownloadTask)newTask).getImgDLResolution());
        }

        // SQLiteDatabase.insert reports an error by returning -1 instead of throwing, hence the
        // check below.
        long newInsertId =  db.insert("transfer_table", null, values);
        if(newInsertId == -1) {
            // This early return skips the trailing markUsed, so it balances useDB here itself.
            markUsed();
            return -1;
        }
        // These action codes mirror the switch in resolveTask, so a task written with its extras
        // is read back as the same subclass.
        switch (newTask.getAction()){
            // instant upload
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
                // The action code alone does not add extras. A plain TransferTask with action 4
                // gets no extra row and is read back with resolveTask's defaults for those
                // columns.
                if( newTask instanceof InstantUploadTask) {
                    InstantUploadTask task = ((InstantUploadTask) newTask);
                    // The ContentValues object is reused. Clearing it drops the main-table columns
                    // so that only extra-table columns are inserted.
                    values.clear();
                    // The extra row reuses the main row's _id. The delete methods remove both
                    // tables' rows by that shared id.
                    values.put("_id", newInsertId);
                    values.put("is_endofsequence", task.isEndOfSequence() ? 1 : 0);
                    values.put("partition_index", task.getPartitionIndex());
                    values.put("auth_token", task.getAuthToken());
                    values.put("upload_token", task.getUploadToken());
                    values.put("frame_interval", task.getInterval());
                    values.put("duration_ms", task.getDuration());
                    values.put("resolution_string", task.getResolution());
                    values.put("show_hidden_source", task.isShowHiddenResource() ? 1 : 0);
                    values.put("timelapse_video_speed", task.getVideoSpeed());
                    // The method returns the main row's id; the result of this insert does not
                    // change it.
                    db.insert("instant_upload_extra_table", null, values);
                }
                break;
            // local album upload
            case 6:
                // Local album uploads keep their media bucket id in their own extra table under
                // the same _id.
                if( newTask instanceof LocalAlbumUploadTask){
                    LocalAlbumUploadTask task = (LocalAlbumUploadTask) newTask;
                    values.clear();
                    values.put("_id", newInsertId);
                    values.put("bucket_id",task.getBucketId());
                    db.insert("upload_media_store_extra_table", null, values);
                }
                // falls through to the group extra check
            // instant group upload
            case 1024:
            case 1025:
            case 1026:
                // As above, only an InstantGroupTask object writes the token and part-range
                // columns, whatever the action code.
                if( newTask instanceof InstantGroupTask ){
                    InstantGroupTask task = (InstantGroupTask) newTask;
                    values.clear();
                    values.put("_id", newInsertId);
                    values.put("group_auth_token", task.getAuthToken());
                    values.put("group_upload_token", task.getUploadToken());
                    values.put("upload_part", task.getUploadPart());
                    values.put("child_part_min_index" , task.getChildPartMin());
                    values.put("child_part_max_index" , task.getChildPartMax());
                    db.insert("intant_group_extra", null, values);
                }
                break;
        }
        // Success path. The single markUsed here balances the useDB at the top.
        markUsed();
        return newInsertId;
    }

    /**
     * Builds one task from the cursor's current row without moving the cursor. Each column is
     * looked up by name and keeps its default when the cursor has no such column. A column that
     * exists but holds NULL gives null from getString and 0 from the numeric getters, not the
     * default.
     */
    private TransferTask resolveTask(Cursor cursor){
        int _ID = 0;
        int colIndex = cursor.getColumnIndex("_id");
        if (colIndex != -1) {
            _ID = cursor.getInt(colIndex);
        }
        String name = "";
        colIndex = cursor.getColumnIndex("filename");
        if (colIndex != -1) {
            name = cursor.getString(colIndex);
        }
        String serverID = "";
        colIndex = cursor.getColumnIndex("server_id");
        if (colIndex != -1) {
            serverID = cursor.getString(colIndex);
        }
        int task_action = 0;
        colIndex = cursor.getColumnIndex("task_action");
        if (colIndex != -1) {
            task_action = cursor.getInt(colIndex);
        }
        int status = 0;
        colIndex = cursor.getColumnIndex("status");
        if (colIndex != -1) {
            status = cursor.getInt(colIndex);
        }
        String local_file_path = "";
        colIndex = cursor.getColumnIndex("local_file_path");
        if (colIndex != -1) {
            local_file_path = cursor.getString(colIndex);
        }
        String remote_file_path = "";
        colIndex = cursor.getColumnIndex("remote_file_path");
        if (colIndex != -1) {
            remote_file_path = cursor.getString(colIndex);
        }
        String album_name = "";
        colIndex = cursor.getColumnIndex("album_name");
        if (colIndex != -1) {
            album_name = cursor.getString(colIndex);
        }
        String file_id = "";
        colIndex = cursor.getColumnIndex("file_id");
        if (colIndex != -1) {
            file_id = cursor.getString(colIndex);
        }
        long file_size = 0;
        colIndex = cursor.getColumnIndex("file_size");
        if (colIndex != -1) {
            file_size = cursor.getLong(colIndex);
        }
        int network_policy = 0;
        colIndex = cursor.getColumnIndex("network_policy");
        if (colIndex != -1) {
            network_policy = cursor.getInt(colIndex);
        }
        long create_time = 0;
        colIndex = cursor.getColumnIndex("create_time");
        if (colIndex != -1) {
            create_time = cursor.getLong(colIndex);
        }

        long finish_time = 0;
        colIndex = cursor.getColumnIndex("finish_time");
        if (colIndex != -1) {
            finish_time = cursor.getLong(colIndex);
        }

        int groupId = 0;
        colIndex = cursor.getColumnIndex("group_id");
        if (colIndex != -1) {
            groupId = cursor.getInt(colIndex);
        }

        String accessCode = "";
        colIndex = cursor.getColumnIndex("access_code");
        if(colIndex != -1){
            accessCode = cursor.getString(colIndex);
        }

        // These flags are true only for a stored 1, matching the 1 or 0 that insert writes.
        boolean videoOnly = false;
        colIndex = cursor.getColumnIndex("video_only");
        if(colIndex != -1){
            videoOnly = cursor.getInt(colIndex) == 1;
        }
        boolean editPhoto = false;
        colIndex = cursor.getColumnIndex("is_edit_photo");
        if(colIndex != -1){
            editPhoto = cursor.getInt(colIndex) == 1;
        }
        String upload_Id = "";
        colIndex = cursor.getColumnIndex("upload_id");
        if(colIndex != -1){
            upload_Id = cursor.getString(colIndex);
        }

        boolean skipSourceCheck = false;
        colIndex = cursor.getColumnIndex("skip_source_check");
        if(colIndex != -1){
            skipSourceCheck = cursor.getInt(colIndex) == 1;
        }

        TransferTask returnTask = null;
        // task_action picks the class: 4, 7, 8, 9 and 10 give InstantUploadTask, 2 gives
        // PhotoDownloadTask or a plain task, 6 gives LocalAlbumUploadTask, 1024 to 1026 give
        // InstantGroupTask. Any other code gives a plain TransferTask that keeps videoOnly,
        // editPhoto and the upload id.
        switch (task_action){
            // instant upload
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
                {
                    String auth_token = "";
                    colIndex = cursor.getColumnIndex("auth_token");
                    if(colIndex != -1){
                        auth_token = cursor.getString(colIndex);
                    }
                    String upload_token = "";
                    colIndex = cursor.getColumnIndex("upload_token");
                    if(colIndex != -1){
                        upload_token = cursor.getString(colIndex);
                    }
                    int part_index = 0;
                    colIndex = cursor.getColumnIndex("partition_index");
                    if(colIndex != -1){
                        part_index = cursor.getInt(colIndex);
                    }
                    // Read as an int and turned into a boolean with != 0, so any nonzero value
                    // counts as true, unlike the flags above that need exactly 1.
                    int isEndOfSequence = 0;
                    colIndex = cursor.getColumnIndex("is_endofsequence");
                    if(colIndex != -1){
                        isEndOfSequence = cursor.getInt(colIndex);
                    }
                    long frame_interval = 0;
                    colIndex = cursor.getColumnIndex("frame_interval");
                    if(colIndex != -1){
                        frame_interval = cursor.getLong(colIndex);
                    }
                    long duration = 0;
                    colIndex = cursor.getColumnIndex("duration_ms");
                    if(colIndex != -1){
                        duration = cursor.getLong(colIndex);
                    }
                    String resolution = "";
                    colIndex = cursor.getColumnIndex("resolution_string");
                    if(colIndex != -1){
                        resolution = cursor.getString(colIndex);
                    }
                    boolean showHiddenResource = false;
                    colIndex = cursor.getColumnIndex("show_hidden_source");
                    if(colIndex != -1){
                        showHiddenResource = cursor.getInt(colIndex) == 1;
                    }

                    String timelapseVideoSpeed = "";
                    colIndex = cursor.getColumnIndex("timelapse_video_speed");
                    if(colIndex != -1){
                        timelapseVideoSpeed = cursor.getString(colIndex);
                    }

                    InstantUploadTask task = new InstantUploadTask(_ID, name, serverID, task_action, status, local_file_path, remote_file_path, album_name, file_id, file_size, network_policy, create_time, finish_time, groupId, accessCode, auth_token, upload_token, part_index, isEndOfSequence != 0, frame_interval, duration, resolution, showHiddenResource, timelapseVideoSpeed);
                    returnTask = task;
                }
                break;
            // photo download
            case 2:
                {
                    String imgDLResolution = "";
                    colIndex = cursor.getColumnIndex("download_img_resolution");
                    if(colIndex != -1){
                        imgDLResolution = cursor.getString(colIndex);
                    }
                    
                    // insert writes download_img_resolution only for PhotoDownloadTask objects.
                    // Example: a task with action 2 inserted as a plain TransferTask has NULL
                    // here, getString returns null, and the row comes back as a plain task with
                    // videoOnly and editPhoto false and an empty upload id. If the cursor has no
                    // such column, the "" default is not null and a PhotoDownloadTask is built.
                    if (imgDLResolution != null) {
                        PhotoDownloadTask photoDownloadTask = new PhotoDownloadTask(_ID, name, serverID, task_action, status, local_file_path, remote_file_path, album_name, file_id, file_size, network_policy, create_time, finish_time, groupId, accessCode, imgDLResolution);
                        returnTask = photoDownloadTask;
                    }
                    else {
                        TransferTask task = new TransferTask(_ID, name, serverID, task_action, status, local_file_path, remote_file_path, album_name, file_id, file_size, network_policy, create_time, finish_time, groupId, accessCode, false, false, "");
                        returnTask = task;
                    }
                }
                break;
            // local album upload
            case 6: {
                String bucket_id = "";
                colIndex = cursor.getColumnIndex("bucket_id");
                if( colIndex != -1){
                    bucket_id = cursor.getString(colIndex);
                }
                // Local album tasks also get editPhoto and the upload id from the main-table
                // columns, besides the bucket id from their extra row.
                LocalAlbumUploadTask localAlbumTask = new LocalAlbumUploadTask(_ID, name, serverID, task_action, status, local_file_path, remote_file_path, album_name, file_id, file_size, network_policy, create_time, finish_time, groupId, accessCode, bucket_id, editPhoto, upload_Id);
                returnTask = localAlbumTask;
            }
            break;
            // instant group upload
            case 1024:
            case 1025:
            case 1026:{
                String group_auth_token = "";
                colIndex = cursor.getColumnIndex("group_auth_token");
                if( colIndex != -1 ){
                    group_auth_token = cursor.getString(colIndex);
                }
                String group_upload_token = "";
                colIndex = cursor.getColumnIndex("group_upload_token");
                if(colIndex != -1){
                    group_upload_token = cursor.getString(colIndex);
                }
                int group_upload_part = 0;
                colIndex = cursor.getColumnIndex("upload_part");
                if(colIndex != -1){
                    group_upload_part = cursor.getInt(colIndex);
                }
                int group_upload_child_min_index = 0;
                colIndex = cursor.getColumnIndex("child_part_min_index");
                if( colIndex != -1 ){
                    group_upload_child_min_index  = cursor.getInt(colIndex);
                }
                int group_upload_child_max_index = 0;
                colIndex = cursor.getColumnIndex("child_part_max_index");
                if( colIndex != -1 ){
                    group_upload_child_max_index = cursor.getInt(colIndex);
                }
                InstantGroupTask groupTask =  new InstantGroupTask(_ID, name, serverID, task_action, status, local_file_path, remote_file_path, album_name, file_id, file_size, network_policy, create_time, finish_time, groupId, accessCode, group_auth_token, group_upload_token,group_upload_part, group_upload_child_min_index, group_upload_child_max_index);
                returnTask = groupTask;
            }
            break;
            default:
                // Also used for codes that insert writes without any extra row, so every row gets
                // a task object.
                returnTask = new TransferTask(_ID, name, serverID, task_action, status, local_file_path, remote_file_path, album_name, file_id, file_size, network_policy, create_time, finish_time, groupId, accessCode, videoOnly, editPhoto, upload_Id);
                break;
        }
        // Set after construction because none of the constructors take this flag. Every switch
        // branch assigns returnTask, so this line applies to every task.
        returnTask.setSkipSourceCheck(skipSourceCheck);
        return returnTask;
    }

    

    /**
     * Reads every row of the view in its natural order and resolves each one. An exception is
     * logged, and the tasks resolved before it are still returned.
     */
    public ArrayList<TransferTask> queryAll(){
        SQLiteDatabase db = useDB();
        Cursor cursor = null;
        ArrayList<TransferTask> list = new ArrayList<>();
        try{
            cursor = db.query("list_all_data_view",null,null,null,null,null,null);
            if( cursor != null){
                // For an empty result this branch balances useDB itself and returns the empty
                // list; the finally block still closes the cursor.
                if( cursor.getCount() == 0 ){
                    markUsed();
                    return list;
                }
                else{
                    cursor.moveToFirst();
                    while( !cursor.isAfterLast() ){
                        TransferTask task = resolveTask(cursor);
                        list.add(task);
                        cursor.moveToNext();
                    }
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        markUsed();
        return list;
    }

    /**
     * Looks a task up by _id, with uid bound as a selection argument. If more than one row
     * matched, the loop keeps the last one resolved. No match or an exception gives null.
     */
    public TransferTask queryTaskByUID(String uid){
        SQLiteDatabase db = useDB();
        TransferTask returnTask = null;
        String select_string = "_id=?";
        Cursor cursor = null;
        try{
            cursor = db.query("list_all_data_view",null,select_string,new String[]{uid},null,null,null);
            if( cursor != null){
                if( cursor.getCount() == 0 ){
                    markUsed();
                    return null;
                }
                else{
                    cursor.moveToFirst();
                    while( !cursor.isAfterLast() ){
                        TransferTask task = resolveTask(cursor);
                        returnTask = task;
                        cursor.moveToNext();
                    }
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        markUsed();
        return  returnTask;
    }

    /**
     * Same filter as queryList across all groups, plus a server_id match and no row limit.
     */
    public ArrayList<TransferTask> queryListByServerID(int[] task_action, int[] status, boolean isStatusInclude, String order, String serverID){
        return queryList(task_action, status, isStatusInclude, IGNORE_GROUP_ID, order, serverID, -1, -1);
    }

    public ArrayList<TransferTask> queryList(int[] task_action, int[] status, boolean isStatusInclude, String order) {
        return queryList(task_action, status, isStatusInclude, IGNORE_GROUP_ID, order);
    }

    public ArrayList<TransferTask> queryListWithOffset(int[] task_action, int[] status, boolean isStatusInclude, String order, int limitRow, int page) {
        return queryListWithOffset(task_action, status, isStatusInclude, IGNORE_GROUP_ID, order, limitRow, page);
    }

    public ArrayList<TransferTask> queryList(int[] task_action, int[] status, boolean isStatusInclude, int groupId, String order) {
        return queryList(task_action, status, isStatusInclude, groupId, order, "",-1, -1);
    }

    public ArrayList<TransferTask> queryListWithOffset(int[] task_action, int[] status, boolean isStatusInclude, int groupId, String order, int limitRow, int page) {
        return queryList(task_action, status, isStatusInclude, groupId, order, "", limitRow, page);
    }

    /**
     * The main list query. It builds the WHERE text from getSelectString, ANDs an escaped
     * server_id literal when serverID is non-empty, and adds an optional LIMIT. An empty serverID
     * adds no server condition.
     */
    public ArrayList<TransferTask> queryList(int[] task_action, int[] status, boolean isStatusInclude, int groupId, String order, String serverID, int limitRow, int page){
        SQLiteDatabase db = useDB();
        Cursor cursor = null;
        ArrayList<TransferTask> list = new ArrayList<>();
        String select_string = getSelectString(task_action, status, isStatusInclude, groupId);
        if(!serverID.isEmpty()){
            select_string = String.format("%s AND %s = %s", select_string, "server_id", DatabaseUtils.sqlEscapeString(serverID));
        }

        // limit stays null, meaning no LIMIT, unless limitRow is positive and page is zero or
        // more.
        String limit = null;
        if(limitRow > 0 && page>=0){
            // SQLite reads "a, b" as offset a and count b, so page is a row offset, not a page
            // number. Example: page 20 and limitRow 10 give "20, 10", which skips 20 rows and
            // returns rows 21 to 30. A caller paging by number must pass the page times limitRow.
            limit = String.format(Locale.ROOT, "%d, %d", page, limitRow);
        }

        try{
            cursor = db.query("list_all_data_view", // a. table
                    null, // b. column names
                    select_string, // c. selections
                    null, // d. selections args
                    null, // e. group by
                    null, // f. having
                    order, // g. order by
                    limit); // h. limit
            if( cursor != null){
                if( cursor.getCount() == 0 ){
                    markUsed();
                    return list;
                }
                else{
                    cursor.moveToFirst();
                    while( !cursor.isAfterLast() ){
                        TransferTask task = resolveTask(cursor);
                        list.add(task);
                        cursor.moveToNext();
                    }
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        markUsed();
        return list;
    }

    /**
     * A null status makes getSelectString skip the status clause, so these overloads filter by
     * action (and optionally group) only, and the false isStatusInclude has no effect.
     */
    public ArrayList<TransferTask> queryList(int[] task_action, String order) {
        return queryList(task_action, null,false, IGNORE_GROUP_ID, order);
    }

    public ArrayList<TransferTask> queryList(int[] task_action,int groupId, String order) {
        return queryList(task_action, null,false, groupId, order);
    }

    public TransferTask queryTask(int[] task_action, int[] status, boolean isStatusInclude, String order) {
        return queryTask(task_action, status, isStatusInclude, IGNORE_GROUP_ID, order);
    }

    /**
     * Like queryList but with limit "1", so order decides which matching task is returned. Returns
     * null when nothing matches or the query throws.
     */
    public TransferTask queryTask(int[] task_action, int[] status, boolean isStatusInclude, int groupId, String order) {
        SQLiteDatabase db = useDB();
        TransferTask returnTask = null;
        String select_string = getSelectString(task_action, status, isStatusInclude, groupId);
        Cursor cursor = null;
        try{
            cursor = db.query("list_all_data_view", // a. table
                    null, // b. column names
                    select_string, // c. selections
                    null, // d. selections args
                    null, // e. group by
                    null, // f. having
                    order, // g. order by
                    "1");    // h. limit
            if( cursor != null){
                if( cursor.getCount() == 0 ){
                    markUsed();
                    return null;
                }
                else{
                    cursor.moveToFirst();
                    TransferTask task = resolveTask(cursor);
                    returnTask = task;
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        markUsed();
        return returnTask;
    }

    public TransferTask queryTask(long uid){
        SQLiteDatabase db = useDB();
        TransferTask returnTask = null;
        // Formatted with Locale.ROOT so the digits stay ASCII whatever the device locale.
        String select_string = String.format(Locale.ROOT, "%s = %d", "_id", uid);
        Cursor cursor = null;
        try{
            cursor = db.query("list_all_data_view", // a. table
                    null, // b. column names
                    select_string, // c. selections
                    null, // d. selections args
                    null, // e. group by
                    null, // f. having
                    null, // g. order by
                    "1");
            if( cursor != null){
                if( cursor.getCount() == 0 ){
                    markUsed();
                    return null;
                }
                else{
                    cursor.moveToFirst();
                    TransferTask task = resolveTask(cursor);
                    returnTask = task;
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        markUsed();
        return returnTask;
    }

    public long getCount(int[] task_action, int[] status, boolean isStatusInclude){
        return getCount(task_action, status, isStatusInclude, IGNORE_GROUP_ID);
    }

    /**
     * Counts rows in transfer_table rather than the view, so the filter may use only
     * transfer_table columns. Returns -1 if the count throws.
     */
    public long getCount(int[] task_action, int[] status, boolean isStatusInclude, int groupId){
        String select_string = getSelectString(task_action, status, isStatusInclude, groupId);

        SQLiteDatabase db = useDB();
        long count = -1;

        try {
            count = DatabaseUtils.queryNumEntries(db, "transfer_table", select_string);
        }
        catch (Exception e) {
            DebugLog.log(e);
        }
         finally {
            markUsed();
        }

        return count;
    }

    /**
     * addSql is ANDed after the generated filter and the count runs on transfer_table. Example:
     * actions {1}, null status, IGNORE_GROUP_ID and addSql "finish_time > 0" give the task_action
     * clause followed by " AND finish_time > 0 ".
     */
    public long getTransferTableCount(int[] task_action, int[] status, boolean isStatusInclude, int groupId, String addSql){
        long count = -1;
        String select_string = String.format("%s AND %s ",getSelectString(task_action, status, isStatusInclude, groupId), addSql);
        SQLiteDatabase db = useDB();
        try {
            count = DatabaseUtils.queryNumEntries(db, "transfer_table", select_string);
        }
        catch (Exception e) {
            DebugLog.log(e);
        } finally {
            markUsed();
        }
        return count;
    }

    /**
     * Same as getTransferTableCount, but it counts list_all_data_view, so addSql may refer to
     * columns that resolveTask reads from the view, such as partition_index.
     */
    public long getCount(int[] task_action, int[] status, boolean isStatusInclude, int groupId, String addSql){
        long count = -1;
        String select_string = String.format("%s AND %s ",getSelectString(task_action, status, isStatusInclude, groupId), addSql);
        SQLiteDatabase db = useDB();
        try {
            count = DatabaseUtils.queryNumEntries(db, "list_all_data_view", select_string);
        }
        catch (Exception e) {
            DebugLog.log(e);
        } finally {
            markUsed();
        }
        return count;
    }

    /**
     * Builds the WHERE text shared by the queries, counts and deletes. Each part is added only
     * when its input is set, joined by AND in the order action, status, group, and hNumber records
     * whether a part was already written. Example: actions given, status null, groupId 5 gives
     * "task_action " plus the helper's text plus " AND group_id IN(5)". With both arrays null and
     * IGNORE_GROUP_ID it returns an empty string.
     */
    public String getSelectString(int[] task_action, int[] status, boolean isStatusInclude, int groupId){
        String actionStr = null;
        if (task_action != null) {
            // The action list always uses the include form; only the status list follows
            // isStatusInclude.
            actionStr = DBStringHelper.getInSelectString(task_action, true);
        }

        String groupStr = null;
        if (groupId != IGNORE_GROUP_ID) {
            groupStr = String.format(Locale.ROOT, "IN(%d)", groupId);
        }

        String statusStr = null;
        if( status != null ) {
            statusStr = DBStringHelper.getInSelectString(status, isStatusInclude);
        }

        StringBuilder selectSql = new StringBuilder();
        int hNumber = 0;

        if (actionStr != null) {
            selectSql.append(String.format("%s %s", "task_action", actionStr));
            hNumber++;
        }

        if (statusStr != null) {
            if( hNumber > 0 ){
                selectSql.append(" AND ");
            }
            selectSql.append(String.format("%s %s", "status", statusStr));
            hNumber++;
        }

        if (groupStr != null) {
            if (hNumber > 0) {
                selectSql.append(" AND ");
            }
            selectSql.append(String.format("%s %s","group_id", groupStr));
        }

        return selectSql.toString();
    }

    /**
     * Removes the task row and any extra rows under the same _id. A table with no such row is
     * simply left unchanged.
     */
    public void delete(long id){
        SQLiteDatabase db = useDB();
        String where = String.format(Locale.ROOT, "%s = %d","_id", id);
        db.delete("transfer_table", where, null);
        db.delete("instant_upload_extra_table", where, null);
        db.delete("intant_group_extra", where, null);
        db.delete("upload_media_store_extra_table", where, null);
        markUsed();
    }

    /**
     * Same as the single-id delete, with one IN condition per table covering all the given ids.
     */
    public void delete(long[] _uids) {
        SQLiteDatabase db = useDB();
        String select = "_id " + DBStringHelper.getInSelectString(_uids, true);
        db.delete("transfer_table", select, null);
        db.delete("instant_upload_extra_table", select, null);
        db.delete("intant_group_extra", select, null);
        db.delete("upload_media_store_extra_table", select, null);
        markUsed();
    }

    /**
     * Filters by action and status across all groups.
     */
    public void deleteTasks(int[] _task_action, int[] status, boolean isStatusInclude){
        deleteTasks(getSelectString(_task_action, status, isStatusInclude, IGNORE_GROUP_ID));
    }

    public void deleteTasks(String sql){
        SQLiteDatabase db = useDB();
        // Matches _ids through the view. The subquery runs again for each delete, so the extra
        // rows go first and transfer_table last; sql filters on transfer_table columns, which
        // keep matching until that last delete.
        String select = "_id in( select _id from list_all_data_view where " + sql + ")";
        db.delete("instant_upload_extra_table", select, null);
        db.delete("intant_group_extra", select, null);
        db.delete("upload_media_store_extra_table", select, null);
        db.delete("transfer_table", select, null);
        markUsed();
    }

    /**
     * Removes every task whose group_id equals groupId, together with their extra rows.
     */
    public void deleteTasks(int groupId){
        deleteTasks(String.format(Locale.ROOT, "%s = %d", "group_id", groupId));
    }

    /**
     * Passing a null status removes every task with one of these actions, whatever its status.
     */
    public void deleteTasks(int[] _task_action){
        deleteTasks(_task_action,null,true);
    }

    public void deleteTasksWithServer(int[] _task_action, int[] status, boolean isStatusInclude, String serverId){
        String sql = getSelectString(_task_action, status, isStatusInclude, IGNORE_GROUP_ID);
        // String.valueOf turns a null serverId into the text "null" before escaping, so a null id
        // matches only rows whose server_id holds that text.
        String selectString = String.format("%s AND %s = %s",sql, "server_id", DatabaseUtils.sqlEscapeString(String.valueOf(serverId)));
        deleteTasks(selectString);
    }

    /**
     * Clears every task table and the group error records. The backup and auto-upload tables used
     * by the inner classes are left alone.
     */
    public void deleteAll() {
        SQLiteDatabase db = useDB();
        db.delete("transfer_table", null, null);
        db.delete("instant_upload_extra_table", null, null);
        db.delete("upload_media_store_extra_table", null, null);
        db.delete("intant_group_extra", null, null);
        db.delete("group_task_error_record", null, null);
        markUsed();
    }

    /**
     * Sets status on every transfer_table row in the group. Status is kept only in transfer_table,
     * so the extra tables need no change.
     */
    public void updateGroupStatus(long groupId, int status){
        ContentValues updateValues = new ContentValues();
        updateValues.put("status", status);
        SQLiteDatabase db = useDB();
        String updateSelection = String.format(Locale.ROOT, "%s = %d","group_id", groupId);
        db.update("transfer_table",updateValues,updateSelection,null);
        markUsed();
    }

    /**
     * Writes the given columns to one transfer_table row and returns the number of rows changed,
     * which is 0 when no row has that id.
     */
    public int update(long uid, ContentValues values) {
        SQLiteDatabase db = useDB();
        String updateWhere = String.format(Locale.ROOT, "%s = %d","_id", uid);
        int effectedRows = db.update("transfer_table", values, updateWhere, null);
        markUsed();
        return effectedRows;
    }

    public int updateStatus(long uid, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return update(uid,values);
    }

    /**
     * Writes only finish_time and leaves status as it is.
     */
    public int markFinished(long uid, long finish_time){
        ContentValues values = new ContentValues();
        values.put("finish_time", finish_time);
        return update(uid,values);
    }

    public int updateUploadTaskUploadId(long uid, String uploadId) {
        ContentValues values = new ContentValues();
        values.put("upload_id", uploadId);
        return update(uid, values);
    }

    /**
     * resolveTask reads no remote_modified_date_rule column, so this value is not carried into the
     * tasks it builds.
     */
    public int updateUploadTaskRemoteModifiedDateRule(long uid, int remoteModifiedDateRule) {
        ContentValues values = new ContentValues();
        values.put("remote_modified_date_rule", remoteModifiedDateRule);
        return update(uid, values);
    }

    /**
     * A non-empty selection is ANDed with the _id match, so the status changes only if the row
     * also meets it. Example: selection "status = 2" acts as a compare-and-set and returns 0 if
     * the row's status has already changed.
     */
    public int updateStatus(long uid, int status, String selection){
        int effectedRows = 0;
        ContentValues values = new ContentValues();
        values.put("status", status);
        SQLiteDatabase db = useDB();
        if(selection == null || selection.isEmpty()){
            String updateWhere = String.format(Locale.ROOT, "%s =%d", "_id", uid);
            effectedRows = db.update("transfer_table", values, updateWhere, null);
        }
        else{
            String updateWhere = String.format(Locale.ROOT, "%s =%d AND %s", "_id", uid,selection);
            effectedRows = db.update("transfer_table", values, updateWhere, null);
        }
        markUsed();
        return effectedRows;
    }

    public void updateStatusWithAction(int action, int status, String selection){
        updateStatusWithAction(new int[]{action},status, selection);
    }

    public void updateStatusWithAction(int[] action, int status, String selection) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        updateActionValue(action, selection, values);
    }

    public int updateGroupStatusWithPartRange(long groupTaskUid, long groupId, int status, int minPart, int maxPart) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        SQLiteDatabase db = useDB();
        // Matches rows whose _id appears in instant_upload_extra_table with partition_index
        // between minPart and maxPart inclusive, plus the row whose _id is groupTaskUid. Example:
        // minPart 3 and maxPart 5 update the part rows 3, 4 and 5 and the group task row.
        String updateWhere = String.format(Locale.ROOT, "%s in(select %s from %s where %s >= %d AND %s <= %d) OR %s = %d  ",
                "_id", "_id", "instant_upload_extra_table",
                "partition_index", minPart, "partition_index", maxPart,
                "_id", groupTaskUid);
        int effectRows = db.update("transfer_table", values, updateWhere, null);
        markUsed();
        return effectRows;
    }

    /**
     * Applies values to each transfer_table row whose action is in the array, optionally narrowed
     * by selection ANDed after the action clause. An error during the update is logged, not
     * thrown, and markUsed still runs.
     */
    public void updateActionValue(int[] action, String selection,ContentValues values) {
        SQLiteDatabase db = useDB();
        StringBuilder actionString = new StringBuilder();
        String actionStr = DBStringHelper.getInSelectString(action,true);
        if( selection == null || selection.isEmpty() ){
            actionString.append(String.format("%s %s", "task_action", actionStr));
        }
        else{
            actionString.append(String.format("%s %s AND %s", "task_action", actionStr, selection));
        }
        try {
            db.update("transfer_table", values, String.format(actionString.toString(),
                    "task_action", action), null);
        } catch (Exception e) {
            DebugLog.log(e.toString());
        }
        markUsed();
    }

    /**
     * Changes the network policy of one task by id through update.
     */
    public void changeNetworkPolicy(long uid, int network_policy){
        ContentValues values = new ContentValues();
        values.put("network_policy", network_policy);
        update(uid,values);
    }

    public void changeNetworkPolicy(int action, int network_policy, String selection){
        changeNetworkPolicy(new int[]{action}, network_policy, selection);
    }

    /**
     * Changes the network policy of every task with one of these actions, optionally narrowed by
     * selection.
     */
    public void changeNetworkPolicy(int[] action, int network_policy, String selection){
        ContentValues values = new ContentValues();
        values.put("network_policy", network_policy);
        updateActionValue(action, selection ,values);
    }

    /**
     * Reads only task_action for a numeric _id. Returns 0 when the row is missing or the query
     * throws, the same value as the initial default.
     */
    public int getTaskAction(int uid) {
        int task_action = 0;
        SQLiteDatabase db = useDB();
        String select_string = String.format(Locale.ROOT, "%s=%d","_id", uid);
        String[] columns = {"task_action"};
        Cursor cursor = null;

        try {
            cursor = db.query("list_all_data_view", // a. table
                    columns, // b. column names
                    select_string, // c. selections
                    null, // d. selections args
                    null, // e. group by
                    null, // f. having
                    null, // g. order by
                    "1");    // h. limit

            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    markUsed();
                    return 0;
                } else {
                    cursor.moveToFirst();
                    int colIndex = cursor.getColumnIndex("task_action");
                    if (colIndex != -1) {
                        task_action = cursor.getInt(colIndex);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        markUsed();
        return task_action;
    }
    
    /**
     * Counting is left to TransferHelper with the application context, not done on this database.
     * actionType 1 counts uploads and any other value counts downloads; the long result is
     * narrowed to int.
     */
    public int getStatusItemCount(int[] status, int actionType) {
        long count = actionType == 1
                ? TransferHelper.getUploadTaskCountByStatus(QuMagieApp.Companion.getContext(), status)
                : TransferHelper.getDownloadTaskCountByStatus(QuMagieApp.Companion.getContext(), status);
        return (int) count;
    }

    public int activeCount(int actionType) {
        // Statuses 2 and 3 form the set counted for this action type.
        return getStatusItemCount(new int[] {2, 3}, actionType);
    }

    /**
     * Loads the matching tasks and counts the list, so the cost grows with the number of rows.
     * Type 1 selects actions 1 and 6, any other type selects action 2. The four statuses go to
     * getSelectString with isStatusInclude false, and order is null.
     */
    public int getFailCountByType(int type) {
        int[] excludedStatuses = {1, 4, 2, 3};

        if (type == 1) {
            return queryList(new int[]{1, 6},excludedStatuses,false, null).size();
        }
        else {
            return queryList(new int[]{2}, excludedStatuses,false, null).size();
        }
    }

    public boolean hasTaskWithGivenStatusAndError(int statuses[], int actionType) {
        SQLiteDatabase db = useDB();
        // Example: statuses {5, 6} and actionType 2 give "status IN (5,6) AND task_action = 2".
        // The query reads transfer_table directly, not the view.
        String statusStr = "status IN (" + TextUtils.join(",", Arrays.stream(statuses).mapToObj(String::valueOf).toArray(String[]::new)) + ")";
        String selection = statusStr + " AND task_action = " + actionType;
        

        // The constant column "1" and limit "1" fetch at most one tiny row, because only whether a
        // match exists is needed.
        Cursor cursor = db.query("transfer_table", new String[] {"1"},
                selection, null, null, null, null, "1");
        
        if (cursor != null) {
            // moveToFirst returns false on an empty cursor, which is the false result.
            boolean hasError = cursor.moveToFirst();
            cursor.close();
            markUsed();
            return hasError;
        }

        markUsed();
        return false;
    }

    /**
     * Row helpers for backupToNastable. The private constructor means only the outer class creates
     * one, which it does in its constructor.
     */
    public class BackUpToNas {
        private BackUpToNas() {
        }

        /**
         * The row must match all three columns, which are bound as arguments.
         */
        public void delete(String serverId, String toPath, String sourceFileName) {
            SQLiteDatabase db = useDB();
            db.delete("backupToNastable", "server_id=? and to_path=? and source_file_name=?", new String[]{serverId, toPath, sourceFileName});
            markUsed();
        }

        public int delete(String fileId) {
            SQLiteDatabase db = useDB();
            int effectRows = db.delete("backupToNastable", String.format("%s =?", "file_id"), new String[]{fileId});
            markUsed();
            return effectRows;
        }

        public void deleteAllIncomplete() {
            SQLiteDatabase db = useDB();
            // Deletes rows whose task_status is not 1. Rows with a NULL task_status are kept too,
            // since NOT IN gives NULL for them.
            db.delete("backupToNastable", String.format("%s Not in (%s)", "task_status", 1), null);
            markUsed();
        }

        public void deleteByServerID(String serverID) {
            SQLiteDatabase db = useDB();
            db.delete("backupToNastable", "server_id=?", new String[]{serverID});
            markUsed();
        }

        public void deleteAll() {
            SQLiteDatabase db = useDB();
            db.delete("backupToNastable", null, null);
            markUsed();
        }

        public void insert(ContentValues values) {
            SQLiteDatabase db = useDB();
            db.insert("backupToNastable", null, values);
            markUsed();
        }

        /**
         * Updates the rows matching file_id and inserts only when none matched. The insert uses
         * values as given, so file_id is stored only if values contains it.
         */
        public void insertOrUpdate(String fileId, ContentValues values) {
            SQLiteDatabase db = useDB();
            int count = db.update("backupToNastable", values, String.format("%s =?", "file_id"), new String[]{fileId});
            if (count <= 0) {
                db.insert("backupToNastable", null, values);
            }
            markUsed();
        }

        /**
         * Stamps insert_time, which the query methods sort on. The format is fixed-width with
         * fields from largest to smallest, so text order matches time order. The stamp is added to
         * the caller's ContentValues.
         */
        public long insertAndAcquireId(ContentValues values) {
            values.put("insert_time", getDateTimeNow());
            SQLiteDatabase db = useDB();
            long newId = db.insert("backupToNastable", null, values);
            markUsed();
            return newId;
        }

        /**
         * With needUpdate, complete_time is added to the caller's values before the row matching
         * _id is updated.
         */
        public void update(ContentValues values, String _id, boolean needUpdate) {
            if (needUpdate) {
                values.put("complete_time", getDateTimeNow());
            }
            SQLiteDatabase db = useDB();
            db.update("backupToNastable", values, "_id=?", new String[]{_id});
            markUsed();
        }

        public void update(ContentValues values, String serverId, String fileName, boolean needUpdate) {
            if (needUpdate) {
                values.put("complete_time", getDateTimeNow());
            }
            SQLiteDatabase db = useDB();
            db.update("backupToNastable", values, "server_id=? and source_file_name=?", new String[]{serverId, fileName});
            markUsed();
        }

        public Cursor query(String serverId, String fileName) {
            return query(serverId, fileName, null);
        }

        /**
         * Returns an open cursor that the caller must close. markUsed runs in finally as soon as
         * the query returns, so the counter does not cover the caller's reading. Results are
         * newest first when both or neither filter is given, and oldest first when exactly one is.
         */
        public Cursor query(String serverId, String fileName, String[] projection) {
            SQLiteDatabase db = useDB();
            try {
                Cursor cursor;
                if (serverId == null && fileName == null) {
                    cursor = db.query("backupToNastable", projection, null, null, null, null, "insert_time DESC");
                    return cursor;
                } else if (serverId != null && fileName == null) {
                    cursor = db.query("backupToNastable", projection, "server_id=?", new String[]{serverId}, null, null, "insert_time ASC");
                    return cursor;
                } else if (serverId == null && fileName != null) {
                    cursor = db.query("backupToNastable", projection, "source_file_name=?", new String[]{fileName}, null, null, "insert_time ASC");
                    return cursor;
                } else {
                    cursor = db.query("backupToNastable", projection, "server_id=? and source_file_name=?", new String[]{serverId, fileName}, null, null, "insert_time DESC");
                    return cursor;
                }
            } finally {
                markUsed();
            }
        }

        /**
         * Returns an open cursor of the album's rows in no set order; the caller closes it.
         */
        public Cursor query(String albumId) {
            SQLiteDatabase db = useDB();
            Cursor cursor =  db.query("backupToNastable", null, String.format("%s =?", "album_id"), new String[] {albumId},  null, null, null);
            markUsed();
            return cursor;
        }

        /**
         * Uses the device's default time zone and locale. A new formatter on each call means no
         * SimpleDateFormat instance is shared between threads.
         */
        private String getDateTimeNow(){
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            return dateFormat.format(date);
        }
    }

    /**
     * Same insert, update, query and timestamp behaviour as BackUpToNas, on
     * auto_upload_ready_to_delete_table. It has no three-column delete, no deleteAllIncomplete and
     * no album query.
     */
    public class AutoUploadToNas {
        private AutoUploadToNas() {
        }

        public int delete(String fileId) {
            SQLiteDatabase db = useDB();
            int effectRows = db.delete("auto_upload_ready_to_delete_table", String.format("%s =?", "file_id"), new String[]{fileId});
            markUsed();
            return effectRows;
        }

        public void deleteAll() {
            SQLiteDatabase db = useDB();
            db.delete("auto_upload_ready_to_delete_table", null, null);
            markUsed();
        }

        public void deleteByServerID(String serverID) {
            SQLiteDatabase db = useDB();
            db.delete("auto_upload_ready_to_delete_table", "server_id=?", new String[]{serverID});
            markUsed();
        }

        public void insert(ContentValues values) {
            SQLiteDatabase db = useDB();
            db.insert("auto_upload_ready_to_delete_table", null, values);
            markUsed();
        }

        public void insertOrUpdate(String fileId, ContentValues values) {
            SQLiteDatabase db = useDB();
            int count = db.update("auto_upload_ready_to_delete_table", values, String.format("%s =?", "file_id"), new String[]{fileId});
            if (count <= 0) {
                db.insert("auto_upload_ready_to_delete_table", null, values);
            }
            markUsed();
        }

        public long insertAndAcquireId(ContentValues values) {
            values.put("insert_time", getDateTimeNow());
            SQLiteDatabase db = useDB();
            long newId = db.insert("auto_upload_ready_to_delete_table", null, values);
            markUsed();
            return newId;
        }

        public void update(ContentValues values, String _id, boolean needUpdate) {
            if (needUpdate) {
                values.put("complete_time", getDateTimeNow());
            }
            SQLiteDatabase db = useDB();
            db.update("auto_upload_ready_to_delete_table", values, "_id=?", new String[]{_id});
            markUsed();
        }

        public void update(ContentValues values, String serverId, String fileName, boolean needUpdate) {
            if (needUpdate) {
                values.put("complete_time", getDateTimeNow());
            }
            SQLiteDatabase db = useDB();
            db.update("auto_upload_ready_to_delete_table", values, "server_id=? and source_file_name=?", new String[]{serverId, fileName});
            markUsed();
        }

        public Cursor query(String serverId, String fileName) {
            return query(serverId, fileName, null);
        }

        /**
         * Returns an open cursor the caller must close, with markUsed already run. Results are
         * newest first when both or neither filter is given, and oldest first when exactly one is.
         */
        public Cursor query(String serverId, String fileName, String[] projection) {
            SQLiteDatabase db = useDB();
            try {
                Cursor cursor;
                if (serverId == null && fileName == null) {
                    cursor = db.query("auto_upload_ready_to_delete_table", projection, null, null, null, null, "insert_time DESC");
                    return cursor;
                } else if (serverId != null && fileName == null) {
                    cursor = db.query("auto_upload_ready_to_delete_table", projection, "server_id=?", new String[]{serverId}, null, null, "insert_time ASC");
                    return cursor;
                } else if (serverId == null && fileName != null) {
                    cursor = db.query("auto_upload_ready_to_delete_table", projection, "source_file_name=?", new String[]{fileName}, null, null, "insert_time ASC");
                    return cursor;
                } else {
                    cursor = db.query("auto_upload_ready_to_delete_table", projection, "server_id=? and source_file_name=?", new String[]{serverId, fileName}, null, null, "insert_time DESC");
                    return cursor;
                }
            } finally {
                markUsed();
            }
        }

        private String getDateTimeNow(){
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            return dateFormat.format(date);
        }
    }

    /**
     * Updates per-group upload state in intant_group_extra and records groups in
     * group_task_error_record. All its methods use the outer useDB and markUsed pairing.
     */
    public class InstantTableGroup {

        /**
         * extraId is the _id that insert gives both the group task's transfer_table row and its
         * extra row.
         */
        public void updateAuthAndUploadToken(int extraId, String authToken, String uploadToken){
            ContentValues values = new ContentValues();
            values.put("group_auth_token", authToken);
            values.put("group_upload_token", uploadToken);
            SQLiteDatabase db = useDB();

            String where = String.format(Locale.ROOT, "%s = %d", "_id", extraId);
            db.update("intant_group_extra",values, where,null);
            markUsed();
        }

        /**
         * Writes both tokens and the part index in one update, keyed by the id held in uploadInfo.
         */
        public void updateUploadInfo(InstantGroupTask.UploadInfo uploadInfo) {
            ContentValues values = new ContentValues();
            values.put("group_auth_token",uploadInfo.authToken);
            values.put("group_upload_token",uploadInfo.uploadToken);
            values.put("upload_part",uploadInfo.partIndex);

            SQLiteDatabase db = useDB();

            String where = String.format(Locale.ROOT, "%s = %d", "_id", uploadInfo.id);
            db.update("intant_group_extra",values, where,null);
            markUsed();
        }

        /**
         * Sets the upper child part index of one group extra row. updateMinChildPartIndex below
         * writes the lower one, so the two bounds change in separate updates.
         */
        public void updateMaxChildPartIndex(int id, int value){
            ContentValues values = new ContentValues();
            values.put("child_part_max_index", value);
            SQLiteDatabase db = useDB();
            String where = String.format(Locale.ROOT, "%s = %d", "_id", id);
            db.update("intant_group_extra",values, where,null);
            markUsed();
        }

        public void updateMinChildPartIndex(int id , int value){
            ContentValues values = new ContentValues();
            values.put("child_part_min_index", value);
            SQLiteDatabase db = useDB();
            String where = String.format(Locale.ROOT, "%s = %d", "_id", id);
            db.update("intant_group_extra",values, where,null);
            markUsed();
        }

        /**
         * True when at least one record exists for the group. The outer deleteAll clears these
         * records.
         */
        public boolean isGroupDeletedByError(int groupId){
            SQLiteDatabase db = useDB();
            String where = String.format(Locale.ROOT, "%s = %d", "group_id", groupId);
            long count = DatabaseUtils.queryNumEntries(db, "group_task_error_record", where);
            markUsed();
            return count != 0;
        }

        /**
         * Inserts without checking for an existing record, so repeated calls add duplicate rows;
         * isGroupDeletedByError only tests for a nonzero count.
         */
        public void markGroupDeletedByError(int groupId) {
            SQLiteDatabase db = useDB();
            ContentValues values = new ContentValues();
            values.put("group_id", groupId);
            db.insert("group_task_error_record", null, values);
            markUsed();
        }
    }

}
