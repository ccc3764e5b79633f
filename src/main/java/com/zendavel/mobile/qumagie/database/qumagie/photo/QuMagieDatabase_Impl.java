/*
 * Defines the SQLite schema of 34 tables at version 22, checks an opened file against that schema,
 * and hands out one lazily built DAO object per DAO type. Room drives the open delegate returned
 * by createOpenDelegate: createAllTables on a fresh file, dropAllTables before a destructive
 * rebuild, onPreMigrate and onPostMigrate around migrations, onValidateSchema to compare the live
 * tables with the expected ones, and onOpen on every open to start change tracking. The same 34
 * table names appear in the CREATE and DROP statements, in onValidateSchema, in
 * createInvalidationTracker and in clearAllTables, so adding, renaming or removing a table means
 * changing every one of those places together. Each DAO accessor builds its implementation on
 * first call and caches it in a volatile field, so all callers share one instance per database
 * object.
 */
package com.zendavel.mobile.qumagie.database.qumagie.photo;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.zendavel.mobile.qumagie.database.qumagie.media.MediaDao;
import com.zendavel.mobile.qumagie.database.qumagie.media.MediaDao_Impl;
import com.zendavel.mobile.qumagie.database.qumagie.settings.SettingsDao;
import com.zendavel.mobile.qumagie.database.qumagie.settings.SettingsDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.ThingAlbumCountDao;
import com.zendavel.mobile.qumagieV2.repository.album.ThingAlbumCountDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.docalbum.DocAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.docalbum.DocAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.myalbum.MyAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.myalbum.MyAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.peoplealbum.PeopleAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.peoplealbum.PeopleAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.placealbum.PlaceAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.placealbum.PlaceAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.tagalbum.TagAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.tagalbum.TagAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.thingalbum.ThingAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.thingalbum.ThingAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.album.trashcan.TrashcanDao;
import com.zendavel.mobile.qumagieV2.repository.album.trashcan.TrashcanDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadDao;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.folder.FileCacheDao;
import com.zendavel.mobile.qumagieV2.repository.folder.FileCacheDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.folder.FolderCacheDao;
import com.zendavel.mobile.qumagieV2.repository.folder.FolderCacheDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.media.MediaListDao;
import com.zendavel.mobile.qumagieV2.repository.media.MediaListDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.mediacount.MediaCountDao;
import com.zendavel.mobile.qumagieV2.repository.mediacount.MediaCountDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.qap.album.QAPAlbumViewDao;
import com.zendavel.mobile.qumagieV2.repository.qap.album.QAPAlbumViewDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.qap.backupsetting.QAPBackupSettingDao;
import com.zendavel.mobile.qumagieV2.repository.qap.backupsetting.QAPBackupSettingDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.qap.displaysetting.QAPDisplaySettingDao;
import com.zendavel.mobile.qumagieV2.repository.qap.displaysetting.QAPDisplaySettingDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageDao;
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.qap.mainpage.QAPMainPageDao;
import com.zendavel.mobile.qumagieV2.repository.qap.mainpage.QAPMainPageDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.LoginTimestampsDao;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.LoginTimestampsDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditionalDataDao;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditionalDataDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireDao;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.search.SearchHistoryDao;
import com.zendavel.mobile.qumagieV2.repository.search.SearchHistoryDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.serverinfo.ServerInfoDao;
import com.zendavel.mobile.qumagieV2.repository.serverinfo.ServerInfoDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.share.ShareAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.share.ShareAlbumDao_Impl;
import com.zendavel.mobile.qumagieV2.repository.timeline.TimelineDao;
import com.zendavel.mobile.qumagieV2.repository.timeline.TimelineDao_Impl;
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditDao;
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditDao_Impl;
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexDao;
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexDao_Impl;
import com.zendavel.qfile.repository.uploaddestination.DefaultDestinationDAO;
import com.zendavel.qfile.repository.uploaddestination.DefaultDestinationDAO_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of QuMagieDatabase that Room instantiates: it supplies the open delegate, the
 * invalidation tracker, the table-clearing routine, the converter requirements and the 32 DAO
 * accessors the abstract class declares. The warning suppression covers the raw and deprecated
 * library calls made in the schema and converter code below. All DAO fields start null and are
 * filled only through their accessors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuMagieDatabase_Impl extends QuMagieDatabase {
  // Cache for photoDao(). It is volatile so that a thread reading it without the lock sees a fully
  // built PhotoDao_Impl and never a partly constructed one. It stays null until the first call,
  // and no code in this class sets it back to null.
  private volatile PhotoDao _photoDao;

  // Holds the MediaDao_Impl built by mediaDao(). It follows the same publish-once rule as
  // _photoDao: written at most once under the database lock and read freely afterwards.
  private volatile MediaDao _mediaDao;

  // Holds the SettingsDao_Impl built by settingsDao(). It is null until that accessor runs for the
  // first time.
  private volatile SettingsDao _settingsDao;

  // Holds the MyAlbumDao_Impl built by myAlbumDao(). Being volatile is what makes the unlocked
  // null check in that accessor correct.
  private volatile MyAlbumDao _myAlbumDao;

  // Holds the ShareAlbumDao_Impl built by shareAlbumDao(). Like every DAO field here, it is
  // assigned only inside synchronized(this).
  private volatile ShareAlbumDao _shareAlbumDao;

  // Holds the ThingAlbumDao_Impl built by thingAlbumDao(). It is a different object from
  // _thingAlbumCountDao even though the names are close.
  private volatile ThingAlbumDao _thingAlbumDao;

  // Holds the TagAlbumDao_Impl built by tagAlbumDao(). It is set once and then shared by all
  // callers of this database instance.
  private volatile TagAlbumDao _tagAlbumDao;

  // Holds the DocAlbumDao_Impl built by docAlbumDao(). It is null until first use.
  private volatile DocAlbumDao _docAlbumDao;

  // Holds the PlaceAlbumDao_Impl built by placeAlbumDao(). It is written once under the lock and
  // read without it afterwards.
  private volatile PlaceAlbumDao _placeAlbumDao;

  // Holds the PeopleAlbumDao_Impl built by peopleAlbumDao(). It uses the same volatile
  // double-checked scheme as every other DAO field.
  private volatile PeopleAlbumDao _peopleAlbumDao;

  // Holds the ServerInfoDao_Impl built by serverInfoDao(). It is null until the first call.
  private volatile ServerInfoDao _serverInfoDao;

  // Holds the UploadDao_Impl built by the accessor named uploads(), not uploadDao(). Keep that
  // pairing in mind when searching for its users.
  private volatile UploadDao _uploadDao;

  // Holds the AutoUploadDao_Impl built by the accessor autoUploads(). The field name and the
  // accessor name differ, as with _uploadDao.
  private volatile AutoUploadDao _autoUploadDao;

  // Holds the DefaultDestinationDAO_Impl built by defaultUploadDest(). Its type comes from a
  // package outside the rest of the DAOs but is cached the same way.
  private volatile DefaultDestinationDAO _defaultDestinationDAO;

  // Holds the TimelineDao_Impl built by timelineDao(). It is set once under the database lock.
  private volatile TimelineDao _timelineDao;

  // Holds the MediaListDao_Impl built by mediaListDao(). It is shared by all callers once set.
  private volatile MediaListDao _mediaListDao;

  // Holds the MediaCountDao_Impl built by mediaCountDao(). It stays null until first access.
  private volatile MediaCountDao _mediaCountDao;

  // Holds the TrashcanDao_Impl built by trashcanDao(). It follows the same lazy, publish-once
  // pattern.
  private volatile TrashcanDao _trashcanDao;

  // Holds the FolderCacheDao_Impl built by folderCacheDao(). It is distinct from _fileCacheDao,
  // although their tables share one column layout.
  private volatile FolderCacheDao _folderCacheDao;

  // Holds the FileCacheDao_Impl built by fileCacheDao(). It is written at most once.
  private volatile FileCacheDao _fileCacheDao;

  // Holds the ThingAlbumCountDao_Impl built by thingAlbumCountDao(). It is separate from
  // _thingAlbumDao.
  private volatile ThingAlbumCountDao _thingAlbumCountDao;

  // Holds the SearchHistoryDao_Impl built by searchHistoryDao(). It is null until first use.
  private volatile SearchHistoryDao _searchHistoryDao;

  // Holds the QuestionnaireDao_Impl built by the accessor questionnaires(). The field and method
  // names differ.
  private volatile QuestionnaireDao _questionnaireDao;

  // Holds the QuestionnaireAdditionalDataDao_Impl built by questionnaireAdditionalDataDao(). It is
  // set once under the lock.
  private volatile QuestionnaireAdditionalDataDao _questionnaireAdditionalDataDao;

  // Holds the LoginTimestampsDao_Impl built by loginTimestampsDao(). It is shared once created.
  private volatile LoginTimestampsDao _loginTimestampsDao;

  // Holds the QAPMainPageDao_Impl built by qapMainPageDao(). The field keeps the prefix spelled
  // _qAP while the accessor uses qap.
  private volatile QAPMainPageDao _qAPMainPageDao;

  // Holds the QAPAlbumViewDao_Impl built by qapAlbumViewDao(). It is written once under the
  // database lock.
  private volatile QAPAlbumViewDao _qAPAlbumViewDao;

  // Holds the QAPFunctionUsageDao_Impl built by qapFunctionUsageDao(). It is null until the first
  // call.
  private volatile QAPFunctionUsageDao _qAPFunctionUsageDao;

  // Holds the QAPDisplaySettingDao_Impl built by qapDisplaySettingDao(). It is published once and
  // then read without locking.
  private volatile QAPDisplaySettingDao _qAPDisplaySettingDao;

  // Holds the QAPBackupSettingDao_Impl built by the accessor qapBackupSettingDaoDao(), whose name
  // carries Dao twice. Callers must use that exact name.
  private volatile QAPBackupSettingDao _qAPBackupSettingDao;

  // Holds the PhotoTagIndexDao_Impl built by photoTagIndexDao(). It is set once under the lock.
  private volatile PhotoTagIndexDao _photoTagIndexDao;

  // Holds the UploadAiPendingEditDao_Impl built by uploadAiPendingEditDao(). This is the last of
  // the 32 cached DAO fields.
  private volatile UploadAiPendingEditDao _uploadAiPendingEditDao;

  // Builds the delegate that Room consults whenever it opens the file. It bundles the schema
  // version, the identity hashes and the callbacks for creating, dropping, migrating, validating
  // and opening. A new delegate object is created on each call, and the shown code keeps no
  // reference to it.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 22 is the number Room compares with the file's stored version to decide whether
    // migrations must run. The first hash must equal the value that createAllTables writes into
    // room_master_table. The second hash is an alternate value that an existing file's stored hash
    // may also match.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(22, "4fe34b10813d073c4940d8fbca0893db", "4b39a2faaa05902318564f2f6e01ca0e") {
      // Runs on a newly created file, and after dropAllTables when the schema is rebuilt
      // destructively. Every statement uses IF NOT EXISTS, so a table that already exists with a
      // different shape survives unchanged, and only onValidateSchema would notice. The statements
      // run in table order; this order matches the validation order below, which keeps the two
      // easy to compare side by side.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Photo is keyed by the text id, which must not be null. pages is the only other NOT NULL
        // column, so inserting a row without a pages value fails with a constraint error, while
        // the five descriptive text columns may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Photo` (`id` TEXT NOT NULL, `type` TEXT, `albumId` TEXT, `timeline` TEXT, `sortoption` TEXT, `sortorder` TEXT, `pages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Media has 88 columns and is keyed by uid, not by the nullable id column. Inserting a
        // second row with the same uid hits the primary key. The five trailing text columns, from
        // timelineCountCacheKeys to motionPhoto, and the INTEGER flags such as is_header,
        // is_select and pos are NOT NULL, so each insert must supply them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Media` (`is_header` INTEGER NOT NULL, `is_title` INTEGER NOT NULL, `title_date` INTEGER, `data_count` TEXT, `id` TEXT, `file_name` TEXT, `picture_title` TEXT, `comment` TEXT, `favorite` TEXT, `faces` TEXT, `mime` TEXT, `file_size` TEXT, `width` TEXT, `height` TEXT, `duration` TEXT, `year_month` TEXT, `year_month_day` TEXT, `date_time` TEXT, `date_created` TEXT, `date_modified` TEXT, `add_to_db_time` TEXT, `last_update` TEXT, `scanned_flag` TEXT, `color_level` TEXT, `longitude` TEXT, `latitude` TEXT, `location` TEXT, `orientation` TEXT, `protection_status` TEXT, `lens_info` TEXT, `aperture` TEXT, `exposure` TEXT, `iso` TEXT, `maker` TEXT, `model` TEXT, `focal_length` TEXT, `white_balance` TEXT, `flash_firing` TEXT, `metering_mode` TEXT, `prefix` TEXT, `keywords` TEXT, `rating` TEXT, `media_type` TEXT, `writable` TEXT, `uid` TEXT NOT NULL, `thumb` TEXT, `thumb4k` INTEGER NOT NULL, `import_year_month_day` TEXT, `voriginal` TEXT, `v1080p` TEXT, `v720p` TEXT, `v480p` TEXT, `v360p` TEXT, `v240p` TEXT, `code` TEXT, `new` TEXT, `album_cover` TEXT, `folder_image` TEXT, `image_url` TEXT, `image_loader_file_id` TEXT, `is_select` INTEGER NOT NULL, `is_local_file` INTEGER NOT NULL, `path` TEXT, `pos` INTEGER NOT NULL, `play_url` TEXT, `quality_list_size` INTEGER NOT NULL, `quality_list` TEXT, `quality_url_map_size` INTEGER NOT NULL, `is_scanned` INTEGER NOT NULL, `dimension` TEXT, `real_path` TEXT, `bucket_id` TEXT, `projection_type` TEXT, `projection_status` TEXT, `transcode_status` TEXT, `acodec` TEXT, `vcodec` TEXT, `status` TEXT, `stack` TEXT, `stack_cover` TEXT, `live_photo` TEXT, `live_photo_codec` TEXT, `task` TEXT, `timelineCountCacheKeys` TEXT NOT NULL, `listCacheKeys` TEXT NOT NULL, `nasUniqueId` TEXT NOT NULL, `motionPhotoVideoSize` TEXT NOT NULL, `motionPhoto` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // DefaultUploadItem has one row per uid. upload_source and upload_dest are required
        // integers, while upload_dest_path may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DefaultUploadItem` (`uid` TEXT NOT NULL, `upload_source` INTEGER NOT NULL, `upload_dest` INTEGER NOT NULL, `upload_dest_path` TEXT, PRIMARY KEY(`uid`))");
        // MyAlbumList is keyed by mIPhotoAlbumId. Apart from the key, only mCoverCode is NOT NULL;
        // every other field is nullable text, counts included. Its 30 columns are identical to
        // those of ShareAlbumList.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MyAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mCAlbumTitle` TEXT, `mAlbumCount` TEXT, `mCacheCount` TEXT, `mConfig` TEXT, `mDateCreated` TEXT, `mDateModified` TEXT, `mInvalidFlag` TEXT, `mLastUpdate` TEXT, `mMediaType` TEXT, `mPhotoCount` TEXT, `mProtectionStatus` TEXT, `mProtectionStatus2` TEXT, `mVideoCount` TEXT, `mAlbumType` TEXT, `mCoverType` TEXT, `mExpiration` TEXT, `mExpiration_str` TEXT, `mExpired` TEXT, `mIAlbumCover` TEXT, `mOwner` TEXT, `mOwnerName` TEXT, `mPassword` TEXT, `mPermission` TEXT, `mPublic` TEXT, `mQts` TEXT, `mShared` TEXT, `mCoverCode` TEXT NOT NULL, PRIMARY KEY(`mIPhotoAlbumId`))");
        // PeopleAlbumList has 16 columns. Unlike the other album tables, it stores mVideoCount and
        // mCacheCount as NOT NULL integers, and the flags mSelected and mNew as NOT NULL integers.
        // mPhotoCount stays nullable text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PeopleAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mCAlbumTitle` TEXT, `mPhotoCount` TEXT, `mVideoCount` INTEGER NOT NULL, `mCacheCount` INTEGER NOT NULL, `mCoverHeight` TEXT, `mCoverWidth` TEXT, `mAlbumCover` TEXT, `mFaceCover` TEXT, `mName` TEXT, `mSuggestedName` TEXT, `mFaceId` TEXT, `mSelected` INTEGER NOT NULL, `mNew` INTEGER NOT NULL, PRIMARY KEY(`mIPhotoAlbumId`))");
        // ThingAlbumList has the short 8-column album shape that PlaceAlbumList, TagAlbumList and
        // DocAlbumList share: a text key mIPhotoAlbumId and seven nullable text columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ThingAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mPhotoCount` TEXT, `mVideoCount` TEXT, `mCAlbumTitle` TEXT, `mIAlbumCover` TEXT, `mCoverType` TEXT, PRIMARY KEY(`mIPhotoAlbumId`))");
        // PlaceAlbumList has the same 8-column shape as ThingAlbumList, keyed by mIPhotoAlbumId.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PlaceAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mPhotoCount` TEXT, `mVideoCount` TEXT, `mCAlbumTitle` TEXT, `mIAlbumCover` TEXT, `mCoverType` TEXT, PRIMARY KEY(`mIPhotoAlbumId`))");
        // TagAlbumList has the same 8-column shape again. A duplicate mIPhotoAlbumId conflicts on
        // the primary key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TagAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mPhotoCount` TEXT, `mVideoCount` TEXT, `mCAlbumTitle` TEXT, `mIAlbumCover` TEXT, `mCoverType` TEXT, PRIMARY KEY(`mIPhotoAlbumId`))");
        // ShareAlbumList has the same 30 columns as MyAlbumList, but it is a separate table. Rows
        // with equal ids can exist in both without conflict.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ShareAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mCAlbumTitle` TEXT, `mAlbumCount` TEXT, `mCacheCount` TEXT, `mConfig` TEXT, `mDateCreated` TEXT, `mDateModified` TEXT, `mInvalidFlag` TEXT, `mLastUpdate` TEXT, `mMediaType` TEXT, `mPhotoCount` TEXT, `mProtectionStatus` TEXT, `mProtectionStatus2` TEXT, `mVideoCount` TEXT, `mAlbumType` TEXT, `mCoverType` TEXT, `mExpiration` TEXT, `mExpiration_str` TEXT, `mExpired` TEXT, `mIAlbumCover` TEXT, `mOwner` TEXT, `mOwnerName` TEXT, `mPassword` TEXT, `mPermission` TEXT, `mPublic` TEXT, `mQts` TEXT, `mShared` TEXT, `mCoverCode` TEXT NOT NULL, PRIMARY KEY(`mIPhotoAlbumId`))");
        // DocAlbumList is the fourth table with the 8-column album shape.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DocAlbumList` (`mIPhotoAlbumId` TEXT NOT NULL, `nas_unique_id` TEXT, `nas_ip` TEXT, `mPhotoCount` TEXT, `mVideoCount` TEXT, `mCAlbumTitle` TEXT, `mIAlbumCover` TEXT, `mCoverType` TEXT, PRIMARY KEY(`mIPhotoAlbumId`))");
        // ServerInfo has one row per unique_id. All four columns are NOT NULL, so every field must
        // be present on insert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ServerInfo` (`unique_id` TEXT NOT NULL, `qpkg_version` TEXT NOT NULL, `ai_core_version` TEXT NOT NULL, `ai_core_state` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
        // AutoUploadTable has 28 columns. uid is an INTEGER PRIMARY KEY with AUTOINCREMENT, so
        // SQLite assigns ids that keep rising and never reuses the id of a deleted row.
        // remote_modified_date_rule, generate_thumbnail_for_remote and info_json are the only
        // nullable columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `AutoUploadTable` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_uid` TEXT NOT NULL, `task_type` INTEGER NOT NULL, `source_path` TEXT NOT NULL, `source_type` TEXT NOT NULL, `name` TEXT NOT NULL, `dest_root_path` TEXT NOT NULL, `dest_root_display_path` TEXT NOT NULL, `dest_relative_path` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `info_json` TEXT, `upload_id` TEXT NOT NULL, `status` TEXT NOT NULL, `conflict_strategy` INTEGER NOT NULL, `check_network` INTEGER NOT NULL, `check_charge` INTEGER NOT NULL, `error` TEXT NOT NULL, `add_time` INTEGER NOT NULL, `queue_time` INTEGER NOT NULL, `finish_time` INTEGER NOT NULL, `parent_task_id` INTEGER NOT NULL, `transcode_upload_type` INTEGER NOT NULL, `remote_modified_date_rule` INTEGER, `generate_thumbnail_for_remote` INTEGER, `dest_relative_path_structure` INTEGER NOT NULL, `source_limit_time` INTEGER NOT NULL, `upload_file_name` TEXT NOT NULL, `isSealed` INTEGER NOT NULL)");
        // This is a composite, non-unique index. SQLite can use it for lookups that fix server_uid
        // first, then optionally status, task_type, source_path and isSealed in that order. A
        // query that filters only on status cannot start from it.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_AutoUploadTable_server_uid_status_task_type_source_path_isSealed` ON `AutoUploadTable` (`server_uid`, `status`, `task_type`, `source_path`, `isSealed`)");
        // UploadTable has 20 columns and an autoincrement uid like AutoUploadTable. It has no
        // task_type, check_charge or the later path and time-limit columns. info_json is its only
        // nullable column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UploadTable` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_uid` TEXT NOT NULL, `source_path` TEXT NOT NULL, `source_type` TEXT NOT NULL, `name` TEXT NOT NULL, `dest_root_path` TEXT NOT NULL, `dest_root_display_path` TEXT NOT NULL, `dest_relative_path` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `info_json` TEXT, `upload_id` TEXT NOT NULL, `status` TEXT NOT NULL, `conflict_strategy` INTEGER NOT NULL, `check_network` INTEGER NOT NULL, `error` TEXT NOT NULL, `add_time` INTEGER NOT NULL, `queue_time` INTEGER NOT NULL, `finish_time` INTEGER NOT NULL, `parent_task_id` INTEGER NOT NULL, `transcode_upload_type` INTEGER NOT NULL)");
        // The index on (server_uid, status, queue_time) serves queries that fix server and status
        // and then read or order by queue_time. It is non-unique, so many tasks may share all
        // three values.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_UploadTable_server_uid_status_queue_time` ON `UploadTable` (`server_uid`, `status`, `queue_time`)");
        // QuMagie_Default_Upload_Destination has an autoincrement id and three required text
        // columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QuMagie_Default_Upload_Destination` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_uid` TEXT NOT NULL, `path` TEXT NOT NULL, `data_json` TEXT NOT NULL)");
        // The unique index allows at most one row per server_uid. A second insert for the same
        // server fails or replaces the row, depending on the conflict clause the DAO uses.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_QuMagie_Default_Upload_Destination_server_uid` ON `QuMagie_Default_Upload_Destination` (`server_uid`)");
        // TimelineTable has a composite key (uid, cache_key). One uid can hold many cache entries,
        // but each cache_key appears only once per uid. cache_content may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TimelineTable` (`uid` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `cache_key`))");
        // MediaListTable has 9 columns, and its key is (uid, cache_key) only. album_type,
        // album_id, page, sd, s and path are required but do not take part in uniqueness, so two
        // rows may share them if their cache_key differs.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MediaListTable` (`uid` TEXT NOT NULL, `album_type` TEXT NOT NULL, `album_id` TEXT NOT NULL, `page` TEXT NOT NULL, `sd` TEXT NOT NULL, `s` TEXT NOT NULL, `path` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `cache_key`))");
        // MediaCountTable has the same three-column layout and composite key as TimelineTable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MediaCountTable` (`uid` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `cache_key`))");
        // TrashcanMediaTable repeats the 88 columns and the uid key of Media exactly. A column
        // change to one of the two tables has to be matched in its own validation block.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TrashcanMediaTable` (`is_header` INTEGER NOT NULL, `is_title` INTEGER NOT NULL, `title_date` INTEGER, `data_count` TEXT, `id` TEXT, `file_name` TEXT, `picture_title` TEXT, `comment` TEXT, `favorite` TEXT, `faces` TEXT, `mime` TEXT, `file_size` TEXT, `width` TEXT, `height` TEXT, `duration` TEXT, `year_month` TEXT, `year_month_day` TEXT, `date_time` TEXT, `date_created` TEXT, `date_modified` TEXT, `add_to_db_time` TEXT, `last_update` TEXT, `scanned_flag` TEXT, `color_level` TEXT, `longitude` TEXT, `latitude` TEXT, `location` TEXT, `orientation` TEXT, `protection_status` TEXT, `lens_info` TEXT, `aperture` TEXT, `exposure` TEXT, `iso` TEXT, `maker` TEXT, `model` TEXT, `focal_length` TEXT, `white_balance` TEXT, `flash_firing` TEXT, `metering_mode` TEXT, `prefix` TEXT, `keywords` TEXT, `rating` TEXT, `media_type` TEXT, `writable` TEXT, `uid` TEXT NOT NULL, `thumb` TEXT, `thumb4k` INTEGER NOT NULL, `import_year_month_day` TEXT, `voriginal` TEXT, `v1080p` TEXT, `v720p` TEXT, `v480p` TEXT, `v360p` TEXT, `v240p` TEXT, `code` TEXT, `new` TEXT, `album_cover` TEXT, `folder_image` TEXT, `image_url` TEXT, `image_loader_file_id` TEXT, `is_select` INTEGER NOT NULL, `is_local_file` INTEGER NOT NULL, `path` TEXT, `pos` INTEGER NOT NULL, `play_url` TEXT, `quality_list_size` INTEGER NOT NULL, `quality_list` TEXT, `quality_url_map_size` INTEGER NOT NULL, `is_scanned` INTEGER NOT NULL, `dimension` TEXT, `real_path` TEXT, `bucket_id` TEXT, `projection_type` TEXT, `projection_status` TEXT, `transcode_status` TEXT, `acodec` TEXT, `vcodec` TEXT, `status` TEXT, `stack` TEXT, `stack_cover` TEXT, `live_photo` TEXT, `live_photo_codec` TEXT, `task` TEXT, `timelineCountCacheKeys` TEXT NOT NULL, `listCacheKeys` TEXT NOT NULL, `nasUniqueId` TEXT NOT NULL, `motionPhotoVideoSize` TEXT NOT NULL, `motionPhoto` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // DuplicateTimelineTable has the same layout and (uid, cache_key) key as TimelineTable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DuplicateTimelineTable` (`uid` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `cache_key`))");
        // DuplicateMedialistTable differs from MediaListTable. It has no path column, and its key
        // is (uid, page, sd, s), while album_type, album_id and cache_key are stored but do not
        // take part in uniqueness.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `DuplicateMedialistTable` (`uid` TEXT NOT NULL, `album_type` TEXT NOT NULL, `album_id` TEXT NOT NULL, `page` TEXT NOT NULL, `sd` TEXT NOT NULL, `s` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `page`, `sd`, `s`))");
        // FolderCache is keyed by (uid, cache_key). folder_path and page are required but not part
        // of the key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FolderCache` (`uid` TEXT NOT NULL, `folder_path` TEXT NOT NULL, `page` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `cache_key`))");
        // FileCache has the same five columns and key as FolderCache, in a separate table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `FileCache` (`uid` TEXT NOT NULL, `folder_path` TEXT NOT NULL, `page` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `cache_content` TEXT, PRIMARY KEY(`uid`, `cache_key`))");
        // ThingAlbumCountTable holds one integer object_count per uid, and the count must not be
        // null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ThingAlbumCountTable` (`uid` TEXT NOT NULL, `object_count` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // SearchHistoryTable has a single column that is also the primary key. Each distinct term
        // is stored once, and inserting an existing term conflicts.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SearchHistoryTable` (`search_term` TEXT NOT NULL, PRIMARY KEY(`search_term`))");
        // QuMagieQuestionnaireLogTable is keyed by name, with a required condition text and a
        // required integer isPresented.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QuMagieQuestionnaireLogTable` (`name` TEXT NOT NULL, `condition` TEXT NOT NULL, `isPresented` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // This unique index repeats the uniqueness the primary key already gives name. It must
        // still exist, because onValidateSchema expects an index with exactly this name.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_QuMagieQuestionnaireLogTable_name` ON `QuMagieQuestionnaireLogTable` (`name`)");
        // QuestionnaireAdditionalDataTable has one row per uid, and its user group and four
        // counters are all required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QuestionnaireAdditionalDataTable` (`uid` TEXT NOT NULL, `user_group` TEXT NOT NULL, `share_album_count` INTEGER NOT NULL, `login_count_accum` INTEGER NOT NULL, `login_count_30d` INTEGER NOT NULL, `shared_file_count` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // QuMagieLoginTimestampsTable gets an autoincrement id for each row, so one uid can have
        // any number of timestamp rows. There is no index on uid.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QuMagieLoginTimestampsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // QAPMainPage has an autoincrement id and six required integer columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QAPMainPage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gallery` INTEGER NOT NULL, `video` INTEGER NOT NULL, `album` INTEGER NOT NULL, `folder` INTEGER NOT NULL, `share` INTEGER NOT NULL, `trash_can` INTEGER NOT NULL)");
        // QAPAlbumView has 17 columns. The column `360_photos_album` starts with a digit, so it
        // only parses because of the backquotes, which must be kept in any statement that names
        // it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QAPAlbumView` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `my_album` INTEGER NOT NULL, `people_album` INTEGER NOT NULL, `things_album` INTEGER NOT NULL, `similar_photos` INTEGER NOT NULL, `tagged_album` INTEGER NOT NULL, `places_album` INTEGER NOT NULL, `video_album` INTEGER NOT NULL, `360_photos_album` INTEGER NOT NULL, `live_photos_album` INTEGER NOT NULL, `recently_viewed` INTEGER NOT NULL, `most_viewed` INTEGER NOT NULL, `recently_imported` INTEGER NOT NULL, `favorite_album` INTEGER NOT NULL, `documents_album` INTEGER NOT NULL, `my_device_album` INTEGER NOT NULL, `shared_album_from_sharelink` INTEGER NOT NULL)");
        // QAPFunctionUsage has an autoincrement id and 32 required integer columns, 33 columns in
        // all. The column edit_discription is spelled that way here and in validation, and both
        // must stay identical.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QAPFunctionUsage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upload_manual` INTEGER NOT NULL, `basic_search` INTEGER NOT NULL, `conditional_search` INTEGER NOT NULL, `ai_image_search` INTEGER NOT NULL, `ocr_text_recognition` INTEGER NOT NULL, `display_setting` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `edit_date_time` INTEGER NOT NULL, `edit_discription` INTEGER NOT NULL, `edit_tag` INTEGER NOT NULL, `edit_coordinate` INTEGER NOT NULL, `edit_rating` INTEGER NOT NULL, `edit_face_tag` INTEGER NOT NULL, `naming_people_album` INTEGER NOT NULL, `merge_people` INTEGER NOT NULL, `remove_people_album` INTEGER NOT NULL, `slideshow` INTEGER NOT NULL, `create_album` INTEGER NOT NULL, `create_smart_album` INTEGER NOT NULL, `add_to_album` INTEGER NOT NULL, `edit_photo` INTEGER NOT NULL, `save_copy_from_edit_photo` INTEGER NOT NULL, `new_folder` INTEGER NOT NULL, `share_photos` INTEGER NOT NULL, `share_album` INTEGER NOT NULL, `edit_share_link` INTEGER NOT NULL, `allow_upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `delete_photo` INTEGER NOT NULL, `delete_from_my_device` INTEGER NOT NULL, `free_up_space` INTEGER NOT NULL, `sleep_transfer` INTEGER NOT NULL)");
        // QAPDisplaySetting stores two required text layouts per row under an autoincrement id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QAPDisplaySetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gallery_pages_layout` TEXT NOT NULL, `other_pages_layout` TEXT NOT NULL)");
        // QAPBackupSetting has an autoincrement id and one required column,
        // backup_settings_enable, which is stored as TEXT rather than INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `QAPBackupSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backup_settings_enable` TEXT NOT NULL)");
        // photo_tag_index is keyed by path. tags, mtime, uploadedToNas and descMtime are required,
        // while descriptionEn may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `photo_tag_index` (`path` TEXT NOT NULL, `mtime` INTEGER NOT NULL, `tags` TEXT NOT NULL, `uploadedToNas` INTEGER NOT NULL, `descriptionEn` TEXT, `descMtime` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // upload_ai_pending_edit is keyed by localPath. Only description may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `upload_ai_pending_edit` (`localPath` TEXT NOT NULL, `recognized` INTEGER NOT NULL, `tags` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`localPath`))");
        // This is the bookkeeping table where Room keeps the identity hash of the schema. It is
        // created here alongside the app tables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 means there is only ever one hash row. Running
        // createAllTables again overwrites it rather than adding a second one. The hash must equal
        // the first hash given to the delegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fe34b10813d073c4940d8fbca0893db')");
      }

      // Removes each of the 34 app tables. Room calls this when it rebuilds the schema
      // destructively, and createAllTables follows. room_master_table is not dropped here;
      // dropping a table also removes its indices, so no separate DROP INDEX statements are
      // needed.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // IF EXISTS lets the drop succeed on a file where some tables were never created, so a
        // partly built file can still be reset.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Photo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Media`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DefaultUploadItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MyAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PeopleAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ThingAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PlaceAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TagAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ShareAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DocAlbumList`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ServerInfo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `AutoUploadTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UploadTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QuMagie_Default_Upload_Destination`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TimelineTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MediaListTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MediaCountTable`");
        // TrashcanMediaTable is dropped separately from Media even though the two share a layout.
        // Each name must appear in this list to be removed.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TrashcanMediaTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DuplicateTimelineTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `DuplicateMedialistTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FolderCache`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `FileCache`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ThingAlbumCountTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SearchHistoryTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QuMagieQuestionnaireLogTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QuestionnaireAdditionalDataTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QuMagieLoginTimestampsTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QAPMainPage`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QAPAlbumView`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QAPFunctionUsage`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QAPDisplaySetting`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `QAPBackupSetting`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `photo_tag_index`");
        // This is the last drop. Any new table added to createAllTables also needs a line here, or
        // a destructive rebuild would leave the old version of that table in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `upload_ai_pending_edit`");
      }

      // Runs on every open of the file, after creation, migration or validation. It hands the
      // connection to the base class so the tracker built by createInvalidationTracker can start
      // recording which tables change.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      // Runs before any migration and removes the sync triggers Room keeps for full-text-search
      // tables, so that they do not fire while tables are being altered. createAllTables here
      // creates no full-text table.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // This callback is empty: nothing removed in onPreMigrate has to be restored after
      // migrations here, because the schema declares no full-text tables.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Compares the live file with the expected schema for all 34 tables, in the same order as
      // createAllTables. For each table it builds the expected column map, foreign-key set and
      // index set, reads the real table through TableInfo.read, and returns a failed result at the
      // first mismatch. Only after all 34 tables match does it return success. A failed result
      // stops the open with its message.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The HashMap capacity matches the column count, 7 for Photo. Each Column takes the name,
        // the declared type, the NOT NULL flag, the 1-based position in the primary key (0 means
        // not in the key), a default value (none here), and the marker saying the expectation
        // comes from an entity.
        final Map<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(7);
        // id is at key position 1 and NOT NULL, which mirrors PRIMARY KEY(`id`) and `id` TEXT NOT
        // NULL in the CREATE statement. Changing either side alone makes the comparison fail.
        _columnsPhoto.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("timeline", new TableInfo.Column("timeline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("sortoption", new TableInfo.Column("sortoption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("sortorder", new TableInfo.Column("sortorder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pages is INTEGER and NOT NULL here, matching the CREATE statement. If a file held it as
        // nullable, validation would report Photo.
        _columnsPhoto.put("pages", new TableInfo.Column("pages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live Photo table must have no foreign keys. An
        // index added to the file without being added here would also be reported as a difference.
        final Set<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoto = new TableInfo("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
        // TableInfo.read queries the connection for the real table's columns, foreign keys and
        // indices. A table that does not exist reads back with no columns, so it fails the
        // comparison just as a wrong shape does.
        final TableInfo _existingPhoto = TableInfo.read(connection, "Photo");
        // Equality compares names, types, nullability and key positions column by column. For
        // example, if a migration had left Media.motionPhoto nullable, the expected notNull=true
        // would differ from the found false, and this branch would return.
        if (!_infoPhoto.equals(_existingPhoto)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions. Because the method returns on the first mismatch, a file with several
          // wrong tables reports only the earliest one in this order.
          return new RoomOpenDelegate.ValidationResult(false, "Photo(com.zendavel.mobile.qumagie.database.qumagie.photo.Photo).\n"
                  + " Expected:\n" + _infoPhoto + "\n"
                  + " Found:\n" + _existingPhoto);
        }
        // Media expects 88 columns, so the capacity is 88. Only uid has key position 1; id is
        // nullable text and plays no part in the key.
        final Map<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(88);
        _columnsMedia.put("is_header", new TableInfo.Column("is_header", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("is_title", new TableInfo.Column("is_title", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("title_date", new TableInfo.Column("title_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("data_count", new TableInfo.Column("data_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("picture_title", new TableInfo.Column("picture_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("favorite", new TableInfo.Column("favorite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("faces", new TableInfo.Column("faces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("mime", new TableInfo.Column("mime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("file_size", new TableInfo.Column("file_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("width", new TableInfo.Column("width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("year_month", new TableInfo.Column("year_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("year_month_day", new TableInfo.Column("year_month_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("date_time", new TableInfo.Column("date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("date_modified", new TableInfo.Column("date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("add_to_db_time", new TableInfo.Column("add_to_db_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("scanned_flag", new TableInfo.Column("scanned_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("color_level", new TableInfo.Column("color_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("protection_status", new TableInfo.Column("protection_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("lens_info", new TableInfo.Column("lens_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("aperture", new TableInfo.Column("aperture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("exposure", new TableInfo.Column("exposure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("iso", new TableInfo.Column("iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("focal_length", new TableInfo.Column("focal_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("white_balance", new TableInfo.Column("white_balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("flash_firing", new TableInfo.Column("flash_firing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("metering_mode", new TableInfo.Column("metering_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("writable", new TableInfo.Column("writable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uid is the single primary key column of Media, at position 1 and NOT NULL. It matches
        // PRIMARY KEY(`uid`).
        _columnsMedia.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("thumb4k", new TableInfo.Column("thumb4k", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("import_year_month_day", new TableInfo.Column("import_year_month_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("voriginal", new TableInfo.Column("voriginal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("v1080p", new TableInfo.Column("v1080p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("v720p", new TableInfo.Column("v720p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("v480p", new TableInfo.Column("v480p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("v360p", new TableInfo.Column("v360p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("v240p", new TableInfo.Column("v240p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("new", new TableInfo.Column("new", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("album_cover", new TableInfo.Column("album_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("folder_image", new TableInfo.Column("folder_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("image_loader_file_id", new TableInfo.Column("image_loader_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("is_select", new TableInfo.Column("is_select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("is_local_file", new TableInfo.Column("is_local_file", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("play_url", new TableInfo.Column("play_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("quality_list_size", new TableInfo.Column("quality_list_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("quality_list", new TableInfo.Column("quality_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("quality_url_map_size", new TableInfo.Column("quality_url_map_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("is_scanned", new TableInfo.Column("is_scanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("real_path", new TableInfo.Column("real_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("projection_type", new TableInfo.Column("projection_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("projection_status", new TableInfo.Column("projection_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("transcode_status", new TableInfo.Column("transcode_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("acodec", new TableInfo.Column("acodec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("vcodec", new TableInfo.Column("vcodec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("stack_cover", new TableInfo.Column("stack_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("live_photo", new TableInfo.Column("live_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("live_photo_codec", new TableInfo.Column("live_photo_codec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("task", new TableInfo.Column("task", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on, timelineCountCacheKeys, listCacheKeys, nasUniqueId, motionPhotoVideoSize
        // and motionPhoto are all expected NOT NULL text. A file where any of them allows null
        // fails validation.
        _columnsMedia.put("timelineCountCacheKeys", new TableInfo.Column("timelineCountCacheKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("listCacheKeys", new TableInfo.Column("listCacheKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("nasUniqueId", new TableInfo.Column("nasUniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("motionPhotoVideoSize", new TableInfo.Column("motionPhotoVideoSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedia.put("motionPhoto", new TableInfo.Column("motionPhoto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        // Media declares no foreign keys and no indices, so both sets are empty, and the live
        // table must have none either.
        final TableInfo _infoMedia = new TableInfo("Media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        final TableInfo _existingMedia = TableInfo.read(connection, "Media");
        if (!_infoMedia.equals(_existingMedia)) {
          return new RoomOpenDelegate.ValidationResult(false, "Media(com.zendavel.mobile.qumagie.database.qumagie.media.Media).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        // DefaultUploadItem expects 4 columns, with uid at key position 1. The two INTEGER columns
        // are NOT NULL and upload_dest_path is nullable.
        final Map<String, TableInfo.Column> _columnsDefaultUploadItem = new HashMap<String, TableInfo.Column>(4);
        _columnsDefaultUploadItem.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultUploadItem.put("upload_source", new TableInfo.Column("upload_source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultUploadItem.put("upload_dest", new TableInfo.Column("upload_dest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultUploadItem.put("upload_dest_path", new TableInfo.Column("upload_dest_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDefaultUploadItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDefaultUploadItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefaultUploadItem = new TableInfo("DefaultUploadItem", _columnsDefaultUploadItem, _foreignKeysDefaultUploadItem, _indicesDefaultUploadItem);
        final TableInfo _existingDefaultUploadItem = TableInfo.read(connection, "DefaultUploadItem");
        if (!_infoDefaultUploadItem.equals(_existingDefaultUploadItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "DefaultUploadItem(com.zendavel.mobile.qumagie.database.qumagie.settings.DefaultUploadItem).\n"
                  + " Expected:\n" + _infoDefaultUploadItem + "\n"
                  + " Found:\n" + _existingDefaultUploadItem);
        }
        // MyAlbumList expects 30 columns, with mIPhotoAlbumId at key position 1. mCoverCode is the
        // only other NOT NULL column. This map is built entry for entry the same as the
        // ShareAlbumList map below.
        final Map<String, TableInfo.Column> _columnsMyAlbumList = new HashMap<String, TableInfo.Column>(30);
        _columnsMyAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mAlbumCount", new TableInfo.Column("mAlbumCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mCacheCount", new TableInfo.Column("mCacheCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mConfig", new TableInfo.Column("mConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mDateCreated", new TableInfo.Column("mDateCreated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mDateModified", new TableInfo.Column("mDateModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mInvalidFlag", new TableInfo.Column("mInvalidFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mLastUpdate", new TableInfo.Column("mLastUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mMediaType", new TableInfo.Column("mMediaType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mProtectionStatus", new TableInfo.Column("mProtectionStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mProtectionStatus2", new TableInfo.Column("mProtectionStatus2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mAlbumType", new TableInfo.Column("mAlbumType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mCoverType", new TableInfo.Column("mCoverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mExpiration", new TableInfo.Column("mExpiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mExpiration_str", new TableInfo.Column("mExpiration_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mExpired", new TableInfo.Column("mExpired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mIAlbumCover", new TableInfo.Column("mIAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mOwner", new TableInfo.Column("mOwner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mOwnerName", new TableInfo.Column("mOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mPassword", new TableInfo.Column("mPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mPermission", new TableInfo.Column("mPermission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mPublic", new TableInfo.Column("mPublic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mQts", new TableInfo.Column("mQts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyAlbumList.put("mShared", new TableInfo.Column("mShared", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mCoverCode must be NOT NULL; it is the one place where this table's expectation differs
        // from an all-nullable text layout.
        _columnsMyAlbumList.put("mCoverCode", new TableInfo.Column("mCoverCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMyAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMyAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyAlbumList = new TableInfo("MyAlbumList", _columnsMyAlbumList, _foreignKeysMyAlbumList, _indicesMyAlbumList);
        final TableInfo _existingMyAlbumList = TableInfo.read(connection, "MyAlbumList");
        if (!_infoMyAlbumList.equals(_existingMyAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "MyAlbumList(com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem).\n"
                  + " Expected:\n" + _infoMyAlbumList + "\n"
                  + " Found:\n" + _existingMyAlbumList);
        }
        // PeopleAlbumList expects 16 columns. The types here are mixed: mPhotoCount is nullable
        // TEXT, while mVideoCount, mCacheCount, mSelected and mNew are NOT NULL INTEGER.
        final Map<String, TableInfo.Column> _columnsPeopleAlbumList = new HashMap<String, TableInfo.Column>(16);
        _columnsPeopleAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mVideoCount is INTEGER NOT NULL in this table but nullable TEXT in the other album
        // tables. Copying a column definition between tables therefore has to carry over the type.
        _columnsPeopleAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mCacheCount", new TableInfo.Column("mCacheCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mCoverHeight", new TableInfo.Column("mCoverHeight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mCoverWidth", new TableInfo.Column("mCoverWidth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mAlbumCover", new TableInfo.Column("mAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mFaceCover", new TableInfo.Column("mFaceCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mName", new TableInfo.Column("mName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mSuggestedName", new TableInfo.Column("mSuggestedName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mFaceId", new TableInfo.Column("mFaceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mSelected", new TableInfo.Column("mSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeopleAlbumList.put("mNew", new TableInfo.Column("mNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPeopleAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPeopleAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeopleAlbumList = new TableInfo("PeopleAlbumList", _columnsPeopleAlbumList, _foreignKeysPeopleAlbumList, _indicesPeopleAlbumList);
        final TableInfo _existingPeopleAlbumList = TableInfo.read(connection, "PeopleAlbumList");
        if (!_infoPeopleAlbumList.equals(_existingPeopleAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "PeopleAlbumList(com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem).\n"
                  + " Expected:\n" + _infoPeopleAlbumList + "\n"
                  + " Found:\n" + _existingPeopleAlbumList);
        }
        // ThingAlbumList expects 8 columns, with only the key mIPhotoAlbumId NOT NULL.
        // PlaceAlbumList, TagAlbumList and DocAlbumList expect the same set.
        final Map<String, TableInfo.Column> _columnsThingAlbumList = new HashMap<String, TableInfo.Column>(8);
        _columnsThingAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("mIAlbumCover", new TableInfo.Column("mIAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumList.put("mCoverType", new TableInfo.Column("mCoverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysThingAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesThingAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThingAlbumList = new TableInfo("ThingAlbumList", _columnsThingAlbumList, _foreignKeysThingAlbumList, _indicesThingAlbumList);
        final TableInfo _existingThingAlbumList = TableInfo.read(connection, "ThingAlbumList");
        if (!_infoThingAlbumList.equals(_existingThingAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "ThingAlbumList(com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem).\n"
                  + " Expected:\n" + _infoThingAlbumList + "\n"
                  + " Found:\n" + _existingThingAlbumList);
        }
        // PlaceAlbumList uses the same 8-column expectation as ThingAlbumList; only the table name
        // and the entity class in the message differ.
        final Map<String, TableInfo.Column> _columnsPlaceAlbumList = new HashMap<String, TableInfo.Column>(8);
        _columnsPlaceAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("mIAlbumCover", new TableInfo.Column("mIAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaceAlbumList.put("mCoverType", new TableInfo.Column("mCoverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlaceAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPlaceAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaceAlbumList = new TableInfo("PlaceAlbumList", _columnsPlaceAlbumList, _foreignKeysPlaceAlbumList, _indicesPlaceAlbumList);
        final TableInfo _existingPlaceAlbumList = TableInfo.read(connection, "PlaceAlbumList");
        if (!_infoPlaceAlbumList.equals(_existingPlaceAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "PlaceAlbumList(com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem).\n"
                  + " Expected:\n" + _infoPlaceAlbumList + "\n"
                  + " Found:\n" + _existingPlaceAlbumList);
        }
        // TagAlbumList uses the same 8-column expectation, keyed at position 1 by mIPhotoAlbumId.
        final Map<String, TableInfo.Column> _columnsTagAlbumList = new HashMap<String, TableInfo.Column>(8);
        _columnsTagAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("mIAlbumCover", new TableInfo.Column("mIAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAlbumList.put("mCoverType", new TableInfo.Column("mCoverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTagAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTagAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagAlbumList = new TableInfo("TagAlbumList", _columnsTagAlbumList, _foreignKeysTagAlbumList, _indicesTagAlbumList);
        final TableInfo _existingTagAlbumList = TableInfo.read(connection, "TagAlbumList");
        if (!_infoTagAlbumList.equals(_existingTagAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "TagAlbumList(com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem).\n"
                  + " Expected:\n" + _infoTagAlbumList + "\n"
                  + " Found:\n" + _existingTagAlbumList);
        }
        // ShareAlbumList expects the same 30 columns as MyAlbumList, with the same key and the
        // same single extra NOT NULL column, mCoverCode.
        final Map<String, TableInfo.Column> _columnsShareAlbumList = new HashMap<String, TableInfo.Column>(30);
        _columnsShareAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mAlbumCount", new TableInfo.Column("mAlbumCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mCacheCount", new TableInfo.Column("mCacheCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mConfig", new TableInfo.Column("mConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mDateCreated", new TableInfo.Column("mDateCreated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mDateModified", new TableInfo.Column("mDateModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mInvalidFlag", new TableInfo.Column("mInvalidFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mLastUpdate", new TableInfo.Column("mLastUpdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mMediaType", new TableInfo.Column("mMediaType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mProtectionStatus", new TableInfo.Column("mProtectionStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mProtectionStatus2", new TableInfo.Column("mProtectionStatus2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mAlbumType", new TableInfo.Column("mAlbumType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mCoverType", new TableInfo.Column("mCoverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mExpiration", new TableInfo.Column("mExpiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mExpiration_str", new TableInfo.Column("mExpiration_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mExpired", new TableInfo.Column("mExpired", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mIAlbumCover", new TableInfo.Column("mIAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mOwner", new TableInfo.Column("mOwner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mOwnerName", new TableInfo.Column("mOwnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mPassword", new TableInfo.Column("mPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mPermission", new TableInfo.Column("mPermission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mPublic", new TableInfo.Column("mPublic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mQts", new TableInfo.Column("mQts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mShared", new TableInfo.Column("mShared", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShareAlbumList.put("mCoverCode", new TableInfo.Column("mCoverCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysShareAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesShareAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShareAlbumList = new TableInfo("ShareAlbumList", _columnsShareAlbumList, _foreignKeysShareAlbumList, _indicesShareAlbumList);
        final TableInfo _existingShareAlbumList = TableInfo.read(connection, "ShareAlbumList");
        if (!_infoShareAlbumList.equals(_existingShareAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "ShareAlbumList(com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem).\n"
                  + " Expected:\n" + _infoShareAlbumList + "\n"
                  + " Found:\n" + _existingShareAlbumList);
        }
        // DocAlbumList is the fourth table checked against the 8-column album expectation.
        final Map<String, TableInfo.Column> _columnsDocAlbumList = new HashMap<String, TableInfo.Column>(8);
        _columnsDocAlbumList.put("mIPhotoAlbumId", new TableInfo.Column("mIPhotoAlbumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("nas_unique_id", new TableInfo.Column("nas_unique_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("nas_ip", new TableInfo.Column("nas_ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("mPhotoCount", new TableInfo.Column("mPhotoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("mVideoCount", new TableInfo.Column("mVideoCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("mCAlbumTitle", new TableInfo.Column("mCAlbumTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("mIAlbumCover", new TableInfo.Column("mIAlbumCover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocAlbumList.put("mCoverType", new TableInfo.Column("mCoverType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDocAlbumList = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDocAlbumList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocAlbumList = new TableInfo("DocAlbumList", _columnsDocAlbumList, _foreignKeysDocAlbumList, _indicesDocAlbumList);
        final TableInfo _existingDocAlbumList = TableInfo.read(connection, "DocAlbumList");
        if (!_infoDocAlbumList.equals(_existingDocAlbumList)) {
          return new RoomOpenDelegate.ValidationResult(false, "DocAlbumList(com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem).\n"
                  + " Expected:\n" + _infoDocAlbumList + "\n"
                  + " Found:\n" + _existingDocAlbumList);
        }
        // ServerInfo expects 4 columns, all NOT NULL, with unique_id at key position 1.
        final Map<String, TableInfo.Column> _columnsServerInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsServerInfo.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("qpkg_version", new TableInfo.Column("qpkg_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("ai_core_version", new TableInfo.Column("ai_core_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerInfo.put("ai_core_state", new TableInfo.Column("ai_core_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServerInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServerInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServerInfo = new TableInfo("ServerInfo", _columnsServerInfo, _foreignKeysServerInfo, _indicesServerInfo);
        final TableInfo _existingServerInfo = TableInfo.read(connection, "ServerInfo");
        if (!_infoServerInfo.equals(_existingServerInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "ServerInfo(com.zendavel.mobile.qumagieV2.model.serverinfo.ServerInfo).\n"
                  + " Expected:\n" + _infoServerInfo + "\n"
                  + " Found:\n" + _existingServerInfo);
        }
        // AutoUploadTable expects 28 columns and one index. AUTOINCREMENT is not among the
        // properties being compared, so it is only enforced by the CREATE statement.
        final Map<String, TableInfo.Column> _columnsAutoUploadTable = new HashMap<String, TableInfo.Column>(28);
        // uid is expected as INTEGER, NOT NULL and at key position 1. This matches the explicit
        // NOT NULL written after PRIMARY KEY AUTOINCREMENT in the CREATE statement.
        _columnsAutoUploadTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("server_uid", new TableInfo.Column("server_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("task_type", new TableInfo.Column("task_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("source_path", new TableInfo.Column("source_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("source_type", new TableInfo.Column("source_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("dest_root_path", new TableInfo.Column("dest_root_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("dest_root_display_path", new TableInfo.Column("dest_root_display_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("dest_relative_path", new TableInfo.Column("dest_relative_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("info_json", new TableInfo.Column("info_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("conflict_strategy", new TableInfo.Column("conflict_strategy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("check_network", new TableInfo.Column("check_network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("check_charge", new TableInfo.Column("check_charge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("queue_time", new TableInfo.Column("queue_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("finish_time", new TableInfo.Column("finish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("parent_task_id", new TableInfo.Column("parent_task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("transcode_upload_type", new TableInfo.Column("transcode_upload_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // remote_modified_date_rule and generate_thumbnail_for_remote are the nullable integers of
        // this table; every other integer column here is NOT NULL.
        _columnsAutoUploadTable.put("remote_modified_date_rule", new TableInfo.Column("remote_modified_date_rule", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("generate_thumbnail_for_remote", new TableInfo.Column("generate_thumbnail_for_remote", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("dest_relative_path_structure", new TableInfo.Column("dest_relative_path_structure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("source_limit_time", new TableInfo.Column("source_limit_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("upload_file_name", new TableInfo.Column("upload_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAutoUploadTable.put("isSealed", new TableInfo.Column("isSealed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAutoUploadTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAutoUploadTable = new HashSet<TableInfo.Index>(1);
        // The expected index must match in name, in not being unique, in column order (server_uid,
        // status, task_type, source_path, isSealed) and in all-ascending sort. Renaming the index
        // or reordering its columns in the CREATE INDEX statement alone makes this table fail.
        _indicesAutoUploadTable.add(new TableInfo.Index("index_AutoUploadTable_server_uid_status_task_type_source_path_isSealed", false, Arrays.asList("server_uid", "status", "task_type", "source_path", "isSealed"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoAutoUploadTable = new TableInfo("AutoUploadTable", _columnsAutoUploadTable, _foreignKeysAutoUploadTable, _indicesAutoUploadTable);
        final TableInfo _existingAutoUploadTable = TableInfo.read(connection, "AutoUploadTable");
        if (!_infoAutoUploadTable.equals(_existingAutoUploadTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "AutoUploadTable(com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask).\n"
                  + " Expected:\n" + _infoAutoUploadTable + "\n"
                  + " Found:\n" + _existingAutoUploadTable);
        }
        // UploadTable expects 20 columns, with uid at key position 1. info_json is the only
        // nullable column.
        final Map<String, TableInfo.Column> _columnsUploadTable = new HashMap<String, TableInfo.Column>(20);
        _columnsUploadTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("server_uid", new TableInfo.Column("server_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("source_path", new TableInfo.Column("source_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("source_type", new TableInfo.Column("source_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("dest_root_path", new TableInfo.Column("dest_root_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("dest_root_display_path", new TableInfo.Column("dest_root_display_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("dest_relative_path", new TableInfo.Column("dest_relative_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("info_json", new TableInfo.Column("info_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("conflict_strategy", new TableInfo.Column("conflict_strategy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("check_network", new TableInfo.Column("check_network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("queue_time", new TableInfo.Column("queue_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("finish_time", new TableInfo.Column("finish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("parent_task_id", new TableInfo.Column("parent_task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadTable.put("transcode_upload_type", new TableInfo.Column("transcode_upload_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUploadTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUploadTable = new HashSet<TableInfo.Index>(1);
        // The expected non-unique index covers server_uid, status and queue_time, all ascending.
        // It must match the CREATE INDEX statement for UploadTable word for word in name and
        // column order.
        _indicesUploadTable.add(new TableInfo.Index("index_UploadTable_server_uid_status_queue_time", false, Arrays.asList("server_uid", "status", "queue_time"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoUploadTable = new TableInfo("UploadTable", _columnsUploadTable, _foreignKeysUploadTable, _indicesUploadTable);
        final TableInfo _existingUploadTable = TableInfo.read(connection, "UploadTable");
        if (!_infoUploadTable.equals(_existingUploadTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "UploadTable(com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTask).\n"
                  + " Expected:\n" + _infoUploadTable + "\n"
                  + " Found:\n" + _existingUploadTable);
        }
        // QuMagie_Default_Upload_Destination expects 4 columns, all NOT NULL, with id at key
        // position 1.
        final Map<String, TableInfo.Column> _columnsQuMagieDefaultUploadDestination = new HashMap<String, TableInfo.Column>(4);
        _columnsQuMagieDefaultUploadDestination.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieDefaultUploadDestination.put("server_uid", new TableInfo.Column("server_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieDefaultUploadDestination.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieDefaultUploadDestination.put("data_json", new TableInfo.Column("data_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuMagieDefaultUploadDestination = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuMagieDefaultUploadDestination = new HashSet<TableInfo.Index>(1);
        // The second argument is true: this index is expected to be unique. A file whose index on
        // server_uid allows duplicates would fail validation.
        _indicesQuMagieDefaultUploadDestination.add(new TableInfo.Index("index_QuMagie_Default_Upload_Destination_server_uid", true, Arrays.asList("server_uid"), Arrays.asList("ASC")));
        final TableInfo _infoQuMagieDefaultUploadDestination = new TableInfo("QuMagie_Default_Upload_Destination", _columnsQuMagieDefaultUploadDestination, _foreignKeysQuMagieDefaultUploadDestination, _indicesQuMagieDefaultUploadDestination);
        final TableInfo _existingQuMagieDefaultUploadDestination = TableInfo.read(connection, "QuMagie_Default_Upload_Destination");
        if (!_infoQuMagieDefaultUploadDestination.equals(_existingQuMagieDefaultUploadDestination)) {
          return new RoomOpenDelegate.ValidationResult(false, "QuMagie_Default_Upload_Destination(com.zendavel.qfile.repository.uploaddestination.UploadDestination).\n"
                  + " Expected:\n" + _infoQuMagieDefaultUploadDestination + "\n"
                  + " Found:\n" + _existingQuMagieDefaultUploadDestination);
        }
        // TimelineTable expects 3 columns. uid and cache_key carry positions 1 and 2, which
        // encodes the composite PRIMARY KEY(`uid`, `cache_key`) in that order.
        final Map<String, TableInfo.Column> _columnsTimelineTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTimelineTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes cache_key the second key column. If the CREATE statement listed the key
        // as (cache_key, uid), the positions would be swapped, and this check would fail.
        _columnsTimelineTable.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimelineTable.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTimelineTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTimelineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimelineTable = new TableInfo("TimelineTable", _columnsTimelineTable, _foreignKeysTimelineTable, _indicesTimelineTable);
        final TableInfo _existingTimelineTable = TableInfo.read(connection, "TimelineTable");
        if (!_infoTimelineTable.equals(_existingTimelineTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "TimelineTable(com.zendavel.mobile.qumagie.database.qumagie.timeline.TimelineTable).\n"
                  + " Expected:\n" + _infoTimelineTable + "\n"
                  + " Found:\n" + _existingTimelineTable);
        }
        // MediaListTable expects 9 columns, with uid at position 1 and cache_key at position 2.
        // The six album and page columns are NOT NULL but have position 0, so they are outside the
        // key.
        final Map<String, TableInfo.Column> _columnsMediaListTable = new HashMap<String, TableInfo.Column>(9);
        _columnsMediaListTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("album_type", new TableInfo.Column("album_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("album_id", new TableInfo.Column("album_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("page", new TableInfo.Column("page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("sd", new TableInfo.Column("sd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("s", new TableInfo.Column("s", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // cache_key is listed eighth in the map but holds key position 2. The position value, not
        // the insertion order, is what encodes the key.
        _columnsMediaListTable.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaListTable.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMediaListTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMediaListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaListTable = new TableInfo("MediaListTable", _columnsMediaListTable, _foreignKeysMediaListTable, _indicesMediaListTable);
        final TableInfo _existingMediaListTable = TableInfo.read(connection, "MediaListTable");
        if (!_infoMediaListTable.equals(_existingMediaListTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "MediaListTable(com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable).\n"
                  + " Expected:\n" + _infoMediaListTable + "\n"
                  + " Found:\n" + _existingMediaListTable);
        }
        // MediaCountTable expects the same three columns and the same (uid, cache_key) key
        // positions as TimelineTable.
        final Map<String, TableInfo.Column> _columnsMediaCountTable = new HashMap<String, TableInfo.Column>(3);
        _columnsMediaCountTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCountTable.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaCountTable.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMediaCountTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMediaCountTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaCountTable = new TableInfo("MediaCountTable", _columnsMediaCountTable, _foreignKeysMediaCountTable, _indicesMediaCountTable);
        final TableInfo _existingMediaCountTable = TableInfo.read(connection, "MediaCountTable");
        if (!_infoMediaCountTable.equals(_existingMediaCountTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "MediaCountTable(com.zendavel.mobile.qumagie.database.qumagie.mediacount.MediaCountTable).\n"
                  + " Expected:\n" + _infoMediaCountTable + "\n"
                  + " Found:\n" + _existingMediaCountTable);
        }
        // TrashcanMediaTable expects the same 88 columns as Media. This map is a full second copy,
        // so a change to the Media columns has to be repeated here if the trash table changes too.
        final Map<String, TableInfo.Column> _columnsTrashcanMediaTable = new HashMap<String, TableInfo.Column>(88);
        _columnsTrashcanMediaTable.put("is_header", new TableInfo.Column("is_header", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("is_title", new TableInfo.Column("is_title", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("title_date", new TableInfo.Column("title_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("data_count", new TableInfo.Column("data_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("picture_title", new TableInfo.Column("picture_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("favorite", new TableInfo.Column("favorite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("faces", new TableInfo.Column("faces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("mime", new TableInfo.Column("mime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("file_size", new TableInfo.Column("file_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("width", new TableInfo.Column("width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("year_month", new TableInfo.Column("year_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("year_month_day", new TableInfo.Column("year_month_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("date_time", new TableInfo.Column("date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("date_modified", new TableInfo.Column("date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("add_to_db_time", new TableInfo.Column("add_to_db_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("scanned_flag", new TableInfo.Column("scanned_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("color_level", new TableInfo.Column("color_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("orientation", new TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("protection_status", new TableInfo.Column("protection_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("lens_info", new TableInfo.Column("lens_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("aperture", new TableInfo.Column("aperture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("exposure", new TableInfo.Column("exposure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("iso", new TableInfo.Column("iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("maker", new TableInfo.Column("maker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("focal_length", new TableInfo.Column("focal_length", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("white_balance", new TableInfo.Column("white_balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("flash_firing", new TableInfo.Column("flash_firing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("metering_mode", new TableInfo.Column("metering_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("writable", new TableInfo.Column("writable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Just as in Media, uid is the only primary key column of the trash table, at position 1.
        _columnsTrashcanMediaTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("thumb4k", new TableInfo.Column("thumb4k", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("import_year_month_day", new TableInfo.Column("import_year_month_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("voriginal", new TableInfo.Column("voriginal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("v1080p", new TableInfo.Column("v1080p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("v720p", new TableInfo.Column("v720p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("v480p", new TableInfo.Column("v480p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("v360p", new TableInfo.Column("v360p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("v240p", new TableInfo.Column("v240p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("new", new TableInfo.Column("new", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("album_cover", new TableInfo.Column("album_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("folder_image", new TableInfo.Column("folder_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("image_loader_file_id", new TableInfo.Column("image_loader_file_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("is_select", new TableInfo.Column("is_select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("is_local_file", new TableInfo.Column("is_local_file", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("play_url", new TableInfo.Column("play_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("quality_list_size", new TableInfo.Column("quality_list_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("quality_list", new TableInfo.Column("quality_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("quality_url_map_size", new TableInfo.Column("quality_url_map_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("is_scanned", new TableInfo.Column("is_scanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("real_path", new TableInfo.Column("real_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("projection_type", new TableInfo.Column("projection_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("projection_status", new TableInfo.Column("projection_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("transcode_status", new TableInfo.Column("transcode_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("acodec", new TableInfo.Column("acodec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("vcodec", new TableInfo.Column("vcodec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("stack_cover", new TableInfo.Column("stack_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("live_photo", new TableInfo.Column("live_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("live_photo_codec", new TableInfo.Column("live_photo_codec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("task", new TableInfo.Column("task", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("timelineCountCacheKeys", new TableInfo.Column("timelineCountCacheKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("listCacheKeys", new TableInfo.Column("listCacheKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("nasUniqueId", new TableInfo.Column("nasUniqueId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("motionPhotoVideoSize", new TableInfo.Column("motionPhotoVideoSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrashcanMediaTable.put("motionPhoto", new TableInfo.Column("motionPhoto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrashcanMediaTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrashcanMediaTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrashcanMediaTable = new TableInfo("TrashcanMediaTable", _columnsTrashcanMediaTable, _foreignKeysTrashcanMediaTable, _indicesTrashcanMediaTable);
        final TableInfo _existingTrashcanMediaTable = TableInfo.read(connection, "TrashcanMediaTable");
        if (!_infoTrashcanMediaTable.equals(_existingTrashcanMediaTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "TrashcanMediaTable(com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia).\n"
                  + " Expected:\n" + _infoTrashcanMediaTable + "\n"
                  + " Found:\n" + _existingTrashcanMediaTable);
        }
        // DuplicateTimelineTable is checked against the same three columns and key positions 1 and
        // 2 as TimelineTable.
        final Map<String, TableInfo.Column> _columnsDuplicateTimelineTable = new HashMap<String, TableInfo.Column>(3);
        _columnsDuplicateTimelineTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateTimelineTable.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateTimelineTable.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuplicateTimelineTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDuplicateTimelineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuplicateTimelineTable = new TableInfo("DuplicateTimelineTable", _columnsDuplicateTimelineTable, _foreignKeysDuplicateTimelineTable, _indicesDuplicateTimelineTable);
        final TableInfo _existingDuplicateTimelineTable = TableInfo.read(connection, "DuplicateTimelineTable");
        if (!_infoDuplicateTimelineTable.equals(_existingDuplicateTimelineTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "DuplicateTimelineTable(com.zendavel.mobile.qumagie.database.qumagie.timeline.DuplicateTimelineTable).\n"
                  + " Expected:\n" + _infoDuplicateTimelineTable + "\n"
                  + " Found:\n" + _existingDuplicateTimelineTable);
        }
        // DuplicateMedialistTable expects 8 columns and a four-column key. Worked through the
        // positions below: uid is 1, page is 2, sd is 3 and s is 4, which reproduces PRIMARY
        // KEY(`uid`, `page`, `sd`, `s`).
        final Map<String, TableInfo.Column> _columnsDuplicateMedialistTable = new HashMap<String, TableInfo.Column>(8);
        _columnsDuplicateMedialistTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateMedialistTable.put("album_type", new TableInfo.Column("album_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateMedialistTable.put("album_id", new TableInfo.Column("album_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // page takes key position 2 here, whereas in MediaListTable the same column has position
        // 0.
        _columnsDuplicateMedialistTable.put("page", new TableInfo.Column("page", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateMedialistTable.put("sd", new TableInfo.Column("sd", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateMedialistTable.put("s", new TableInfo.Column("s", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // cache_key is NOT NULL but has position 0, so in this table it is ordinary data rather
        // than part of the key.
        _columnsDuplicateMedialistTable.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuplicateMedialistTable.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuplicateMedialistTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDuplicateMedialistTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuplicateMedialistTable = new TableInfo("DuplicateMedialistTable", _columnsDuplicateMedialistTable, _foreignKeysDuplicateMedialistTable, _indicesDuplicateMedialistTable);
        final TableInfo _existingDuplicateMedialistTable = TableInfo.read(connection, "DuplicateMedialistTable");
        if (!_infoDuplicateMedialistTable.equals(_existingDuplicateMedialistTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "DuplicateMedialistTable(com.zendavel.mobile.qumagie.database.qumagie.medialist.DuplicateMediaListTable).\n"
                  + " Expected:\n" + _infoDuplicateMedialistTable + "\n"
                  + " Found:\n" + _existingDuplicateMedialistTable);
        }
        // FolderCache expects 5 columns, with uid at position 1 and cache_key at position 2.
        // folder_path and page are required columns outside the key.
        final Map<String, TableInfo.Column> _columnsFolderCache = new HashMap<String, TableInfo.Column>(5);
        _columnsFolderCache.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderCache.put("folder_path", new TableInfo.Column("folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderCache.put("page", new TableInfo.Column("page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderCache.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderCache.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFolderCache = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFolderCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderCache = new TableInfo("FolderCache", _columnsFolderCache, _foreignKeysFolderCache, _indicesFolderCache);
        final TableInfo _existingFolderCache = TableInfo.read(connection, "FolderCache");
        if (!_infoFolderCache.equals(_existingFolderCache)) {
          return new RoomOpenDelegate.ValidationResult(false, "FolderCache(com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache).\n"
                  + " Expected:\n" + _infoFolderCache + "\n"
                  + " Found:\n" + _existingFolderCache);
        }
        // FileCache is checked against the same 5-column expectation and key positions as
        // FolderCache.
        final Map<String, TableInfo.Column> _columnsFileCache = new HashMap<String, TableInfo.Column>(5);
        _columnsFileCache.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileCache.put("folder_path", new TableInfo.Column("folder_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileCache.put("page", new TableInfo.Column("page", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileCache.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileCache.put("cache_content", new TableInfo.Column("cache_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFileCache = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFileCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileCache = new TableInfo("FileCache", _columnsFileCache, _foreignKeysFileCache, _indicesFileCache);
        final TableInfo _existingFileCache = TableInfo.read(connection, "FileCache");
        if (!_infoFileCache.equals(_existingFileCache)) {
          return new RoomOpenDelegate.ValidationResult(false, "FileCache(com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache).\n"
                  + " Expected:\n" + _infoFileCache + "\n"
                  + " Found:\n" + _existingFileCache);
        }
        // ThingAlbumCountTable expects two columns: uid as the key and object_count as a NOT NULL
        // INTEGER.
        final Map<String, TableInfo.Column> _columnsThingAlbumCountTable = new HashMap<String, TableInfo.Column>(2);
        _columnsThingAlbumCountTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThingAlbumCountTable.put("object_count", new TableInfo.Column("object_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysThingAlbumCountTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesThingAlbumCountTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThingAlbumCountTable = new TableInfo("ThingAlbumCountTable", _columnsThingAlbumCountTable, _foreignKeysThingAlbumCountTable, _indicesThingAlbumCountTable);
        final TableInfo _existingThingAlbumCountTable = TableInfo.read(connection, "ThingAlbumCountTable");
        if (!_infoThingAlbumCountTable.equals(_existingThingAlbumCountTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "ThingAlbumCountTable(com.zendavel.mobile.qumagie.database.qumagie.album.ThingAlbumCountTable).\n"
                  + " Expected:\n" + _infoThingAlbumCountTable + "\n"
                  + " Found:\n" + _existingThingAlbumCountTable);
        }
        // SearchHistoryTable expects a single column, search_term, at key position 1. A capacity
        // of 1 is enough for that.
        final Map<String, TableInfo.Column> _columnsSearchHistoryTable = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchHistoryTable.put("search_term", new TableInfo.Column("search_term", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSearchHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSearchHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryTable = new TableInfo("SearchHistoryTable", _columnsSearchHistoryTable, _foreignKeysSearchHistoryTable, _indicesSearchHistoryTable);
        final TableInfo _existingSearchHistoryTable = TableInfo.read(connection, "SearchHistoryTable");
        if (!_infoSearchHistoryTable.equals(_existingSearchHistoryTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "SearchHistoryTable(com.zendavel.mobile.qumagie.database.qumagie.search.SearchHistoryTable).\n"
                  + " Expected:\n" + _infoSearchHistoryTable + "\n"
                  + " Found:\n" + _existingSearchHistoryTable);
        }
        // QuMagieQuestionnaireLogTable expects 3 columns, with name at key position 1, and
        // condition and isPresented NOT NULL.
        final Map<String, TableInfo.Column> _columnsQuMagieQuestionnaireLogTable = new HashMap<String, TableInfo.Column>(3);
        _columnsQuMagieQuestionnaireLogTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieQuestionnaireLogTable.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieQuestionnaireLogTable.put("isPresented", new TableInfo.Column("isPresented", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuMagieQuestionnaireLogTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuMagieQuestionnaireLogTable = new HashSet<TableInfo.Index>(1);
        // The unique index on name must be present even though the primary key already makes name
        // unique. Omitting it from the file would make this table fail.
        _indicesQuMagieQuestionnaireLogTable.add(new TableInfo.Index("index_QuMagieQuestionnaireLogTable_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoQuMagieQuestionnaireLogTable = new TableInfo("QuMagieQuestionnaireLogTable", _columnsQuMagieQuestionnaireLogTable, _foreignKeysQuMagieQuestionnaireLogTable, _indicesQuMagieQuestionnaireLogTable);
        final TableInfo _existingQuMagieQuestionnaireLogTable = TableInfo.read(connection, "QuMagieQuestionnaireLogTable");
        if (!_infoQuMagieQuestionnaireLogTable.equals(_existingQuMagieQuestionnaireLogTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "QuMagieQuestionnaireLogTable(com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireLog).\n"
                  + " Expected:\n" + _infoQuMagieQuestionnaireLogTable + "\n"
                  + " Found:\n" + _existingQuMagieQuestionnaireLogTable);
        }
        // QuestionnaireAdditionalDataTable expects 6 columns: uid at key position 1, user_group as
        // required text, and four NOT NULL integer counters.
        final Map<String, TableInfo.Column> _columnsQuestionnaireAdditionalDataTable = new HashMap<String, TableInfo.Column>(6);
        _columnsQuestionnaireAdditionalDataTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaireAdditionalDataTable.put("user_group", new TableInfo.Column("user_group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaireAdditionalDataTable.put("share_album_count", new TableInfo.Column("share_album_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaireAdditionalDataTable.put("login_count_accum", new TableInfo.Column("login_count_accum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaireAdditionalDataTable.put("login_count_30d", new TableInfo.Column("login_count_30d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaireAdditionalDataTable.put("shared_file_count", new TableInfo.Column("shared_file_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuestionnaireAdditionalDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuestionnaireAdditionalDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionnaireAdditionalDataTable = new TableInfo("QuestionnaireAdditionalDataTable", _columnsQuestionnaireAdditionalDataTable, _foreignKeysQuestionnaireAdditionalDataTable, _indicesQuestionnaireAdditionalDataTable);
        final TableInfo _existingQuestionnaireAdditionalDataTable = TableInfo.read(connection, "QuestionnaireAdditionalDataTable");
        if (!_infoQuestionnaireAdditionalDataTable.equals(_existingQuestionnaireAdditionalDataTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "QuestionnaireAdditionalDataTable(com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditional).\n"
                  + " Expected:\n" + _infoQuestionnaireAdditionalDataTable + "\n"
                  + " Found:\n" + _existingQuestionnaireAdditionalDataTable);
        }
        // QuMagieLoginTimestampsTable expects id at key position 1, plus the required uid text and
        // timestamp integer. No index is expected on uid.
        final Map<String, TableInfo.Column> _columnsQuMagieLoginTimestampsTable = new HashMap<String, TableInfo.Column>(3);
        _columnsQuMagieLoginTimestampsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieLoginTimestampsTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuMagieLoginTimestampsTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuMagieLoginTimestampsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuMagieLoginTimestampsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuMagieLoginTimestampsTable = new TableInfo("QuMagieLoginTimestampsTable", _columnsQuMagieLoginTimestampsTable, _foreignKeysQuMagieLoginTimestampsTable, _indicesQuMagieLoginTimestampsTable);
        final TableInfo _existingQuMagieLoginTimestampsTable = TableInfo.read(connection, "QuMagieLoginTimestampsTable");
        if (!_infoQuMagieLoginTimestampsTable.equals(_existingQuMagieLoginTimestampsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "QuMagieLoginTimestampsTable(com.zendavel.mobile.qumagieV2.repository.questionnaire.LoginTimestamp).\n"
                  + " Expected:\n" + _infoQuMagieLoginTimestampsTable + "\n"
                  + " Found:\n" + _existingQuMagieLoginTimestampsTable);
        }
        // QAPMainPage expects 7 columns: the id key and six NOT NULL integers.
        final Map<String, TableInfo.Column> _columnsQAPMainPage = new HashMap<String, TableInfo.Column>(7);
        _columnsQAPMainPage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPMainPage.put("gallery", new TableInfo.Column("gallery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPMainPage.put("video", new TableInfo.Column("video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPMainPage.put("album", new TableInfo.Column("album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPMainPage.put("folder", new TableInfo.Column("folder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPMainPage.put("share", new TableInfo.Column("share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPMainPage.put("trash_can", new TableInfo.Column("trash_can", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQAPMainPage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQAPMainPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQAPMainPage = new TableInfo("QAPMainPage", _columnsQAPMainPage, _foreignKeysQAPMainPage, _indicesQAPMainPage);
        final TableInfo _existingQAPMainPage = TableInfo.read(connection, "QAPMainPage");
        if (!_infoQAPMainPage.equals(_existingQAPMainPage)) {
          return new RoomOpenDelegate.ValidationResult(false, "QAPMainPage(com.zendavel.mobile.qumagieV2.repository.qap.QAPMainPageEntry).\n"
                  + " Expected:\n" + _infoQAPMainPage + "\n"
                  + " Found:\n" + _existingQAPMainPage);
        }
        // QAPAlbumView expects 17 columns: the id key and 16 NOT NULL integers.
        final Map<String, TableInfo.Column> _columnsQAPAlbumView = new HashMap<String, TableInfo.Column>(17);
        _columnsQAPAlbumView.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("my_album", new TableInfo.Column("my_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("people_album", new TableInfo.Column("people_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("things_album", new TableInfo.Column("things_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("similar_photos", new TableInfo.Column("similar_photos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("tagged_album", new TableInfo.Column("tagged_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("places_album", new TableInfo.Column("places_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("video_album", new TableInfo.Column("video_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key string is written exactly as the column name, 360_photos_album, without
        // backquotes. Only the SQL statements need the quoting.
        _columnsQAPAlbumView.put("360_photos_album", new TableInfo.Column("360_photos_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("live_photos_album", new TableInfo.Column("live_photos_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("recently_viewed", new TableInfo.Column("recently_viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("most_viewed", new TableInfo.Column("most_viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("recently_imported", new TableInfo.Column("recently_imported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("favorite_album", new TableInfo.Column("favorite_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("documents_album", new TableInfo.Column("documents_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("my_device_album", new TableInfo.Column("my_device_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPAlbumView.put("shared_album_from_sharelink", new TableInfo.Column("shared_album_from_sharelink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQAPAlbumView = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQAPAlbumView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQAPAlbumView = new TableInfo("QAPAlbumView", _columnsQAPAlbumView, _foreignKeysQAPAlbumView, _indicesQAPAlbumView);
        final TableInfo _existingQAPAlbumView = TableInfo.read(connection, "QAPAlbumView");
        if (!_infoQAPAlbumView.equals(_existingQAPAlbumView)) {
          return new RoomOpenDelegate.ValidationResult(false, "QAPAlbumView(com.zendavel.mobile.qumagieV2.repository.qap.QAPAlbumViewEntry).\n"
                  + " Expected:\n" + _infoQAPAlbumView + "\n"
                  + " Found:\n" + _existingQAPAlbumView);
        }
        // QAPFunctionUsage expects 33 columns, the id key plus 32 NOT NULL integers, which matches
        // the capacity given to the map.
        final Map<String, TableInfo.Column> _columnsQAPFunctionUsage = new HashMap<String, TableInfo.Column>(33);
        _columnsQAPFunctionUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("upload_manual", new TableInfo.Column("upload_manual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("basic_search", new TableInfo.Column("basic_search", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("conditional_search", new TableInfo.Column("conditional_search", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("ai_image_search", new TableInfo.Column("ai_image_search", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("ocr_text_recognition", new TableInfo.Column("ocr_text_recognition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("display_setting", new TableInfo.Column("display_setting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_date_time", new TableInfo.Column("edit_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // edit_discription must be spelled exactly as in the CREATE statement, because columns are
        // matched by name.
        _columnsQAPFunctionUsage.put("edit_discription", new TableInfo.Column("edit_discription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_tag", new TableInfo.Column("edit_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_coordinate", new TableInfo.Column("edit_coordinate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_rating", new TableInfo.Column("edit_rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_face_tag", new TableInfo.Column("edit_face_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("naming_people_album", new TableInfo.Column("naming_people_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("merge_people", new TableInfo.Column("merge_people", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("remove_people_album", new TableInfo.Column("remove_people_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("slideshow", new TableInfo.Column("slideshow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("create_album", new TableInfo.Column("create_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("create_smart_album", new TableInfo.Column("create_smart_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("add_to_album", new TableInfo.Column("add_to_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_photo", new TableInfo.Column("edit_photo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("save_copy_from_edit_photo", new TableInfo.Column("save_copy_from_edit_photo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("new_folder", new TableInfo.Column("new_folder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("share_photos", new TableInfo.Column("share_photos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("share_album", new TableInfo.Column("share_album", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("edit_share_link", new TableInfo.Column("edit_share_link", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("allow_upload", new TableInfo.Column("allow_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("delete_photo", new TableInfo.Column("delete_photo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("delete_from_my_device", new TableInfo.Column("delete_from_my_device", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("free_up_space", new TableInfo.Column("free_up_space", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPFunctionUsage.put("sleep_transfer", new TableInfo.Column("sleep_transfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQAPFunctionUsage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQAPFunctionUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQAPFunctionUsage = new TableInfo("QAPFunctionUsage", _columnsQAPFunctionUsage, _foreignKeysQAPFunctionUsage, _indicesQAPFunctionUsage);
        final TableInfo _existingQAPFunctionUsage = TableInfo.read(connection, "QAPFunctionUsage");
        if (!_infoQAPFunctionUsage.equals(_existingQAPFunctionUsage)) {
          return new RoomOpenDelegate.ValidationResult(false, "QAPFunctionUsage(com.zendavel.mobile.qumagieV2.repository.qap.QAPFunctionUsageEntry).\n"
                  + " Expected:\n" + _infoQAPFunctionUsage + "\n"
                  + " Found:\n" + _existingQAPFunctionUsage);
        }
        // QAPDisplaySetting expects 3 columns: the id key and two NOT NULL text layouts.
        final Map<String, TableInfo.Column> _columnsQAPDisplaySetting = new HashMap<String, TableInfo.Column>(3);
        _columnsQAPDisplaySetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPDisplaySetting.put("gallery_pages_layout", new TableInfo.Column("gallery_pages_layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPDisplaySetting.put("other_pages_layout", new TableInfo.Column("other_pages_layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQAPDisplaySetting = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQAPDisplaySetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQAPDisplaySetting = new TableInfo("QAPDisplaySetting", _columnsQAPDisplaySetting, _foreignKeysQAPDisplaySetting, _indicesQAPDisplaySetting);
        final TableInfo _existingQAPDisplaySetting = TableInfo.read(connection, "QAPDisplaySetting");
        if (!_infoQAPDisplaySetting.equals(_existingQAPDisplaySetting)) {
          return new RoomOpenDelegate.ValidationResult(false, "QAPDisplaySetting(com.zendavel.mobile.qumagieV2.repository.qap.QAPDisplaySettingEntry).\n"
                  + " Expected:\n" + _infoQAPDisplaySetting + "\n"
                  + " Found:\n" + _existingQAPDisplaySetting);
        }
        // QAPBackupSetting expects 2 columns, and backup_settings_enable is TEXT NOT NULL. A file
        // storing it as INTEGER would fail.
        final Map<String, TableInfo.Column> _columnsQAPBackupSetting = new HashMap<String, TableInfo.Column>(2);
        _columnsQAPBackupSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQAPBackupSetting.put("backup_settings_enable", new TableInfo.Column("backup_settings_enable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQAPBackupSetting = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQAPBackupSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQAPBackupSetting = new TableInfo("QAPBackupSetting", _columnsQAPBackupSetting, _foreignKeysQAPBackupSetting, _indicesQAPBackupSetting);
        final TableInfo _existingQAPBackupSetting = TableInfo.read(connection, "QAPBackupSetting");
        if (!_infoQAPBackupSetting.equals(_existingQAPBackupSetting)) {
          return new RoomOpenDelegate.ValidationResult(false, "QAPBackupSetting(com.zendavel.mobile.qumagieV2.repository.qap.QAPBackupSettingEntry).\n"
                  + " Expected:\n" + _infoQAPBackupSetting + "\n"
                  + " Found:\n" + _existingQAPBackupSetting);
        }
        // photo_tag_index expects 6 columns, with path at key position 1. descriptionEn is the
        // only nullable column.
        final Map<String, TableInfo.Column> _columnsPhotoTagIndex = new HashMap<String, TableInfo.Column>(6);
        _columnsPhotoTagIndex.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoTagIndex.put("mtime", new TableInfo.Column("mtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoTagIndex.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoTagIndex.put("uploadedToNas", new TableInfo.Column("uploadedToNas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoTagIndex.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoTagIndex.put("descMtime", new TableInfo.Column("descMtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPhotoTagIndex = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPhotoTagIndex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoTagIndex = new TableInfo("photo_tag_index", _columnsPhotoTagIndex, _foreignKeysPhotoTagIndex, _indicesPhotoTagIndex);
        final TableInfo _existingPhotoTagIndex = TableInfo.read(connection, "photo_tag_index");
        if (!_infoPhotoTagIndex.equals(_existingPhotoTagIndex)) {
          return new RoomOpenDelegate.ValidationResult(false, "photo_tag_index(com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexEntity).\n"
                  + " Expected:\n" + _infoPhotoTagIndex + "\n"
                  + " Found:\n" + _existingPhotoTagIndex);
        }
        // upload_ai_pending_edit expects 5 columns, with localPath at key position 1. description
        // is the only nullable column.
        final Map<String, TableInfo.Column> _columnsUploadAiPendingEdit = new HashMap<String, TableInfo.Column>(5);
        _columnsUploadAiPendingEdit.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAiPendingEdit.put("recognized", new TableInfo.Column("recognized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAiPendingEdit.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAiPendingEdit.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAiPendingEdit.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUploadAiPendingEdit = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUploadAiPendingEdit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadAiPendingEdit = new TableInfo("upload_ai_pending_edit", _columnsUploadAiPendingEdit, _foreignKeysUploadAiPendingEdit, _indicesUploadAiPendingEdit);
        final TableInfo _existingUploadAiPendingEdit = TableInfo.read(connection, "upload_ai_pending_edit");
        if (!_infoUploadAiPendingEdit.equals(_existingUploadAiPendingEdit)) {
          return new RoomOpenDelegate.ValidationResult(false, "upload_ai_pending_edit(com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditEntity).\n"
                  + " Expected:\n" + _infoUploadAiPendingEdit + "\n"
                  + " Found:\n" + _existingUploadAiPendingEdit);
        }
        // Reached only when all 34 tables have matched. The null message signals that there is
        // nothing to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // The caller receives a fresh delegate each time; its callbacks reach this database through
    // internalInitInvalidationTracker.
    return _openDelegate;
  }

  // Builds the tracker that records writes to the listed tables, so that observers of a table name
  // can be told when its rows change. Each of the 34 names must match a table created in
  // createAllTables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // This map is empty because no table has a full-text shadow table whose changes would need
    // mapping back to a main table.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // This map is empty because the schema defines no views. No view name needs expanding into the
    // tables it reads.
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // The table list is the same 34 names, in the same order, as the CREATE statements. A table
    // left out here would still work for queries, but its changes would reach no observer.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "Photo","Media","DefaultUploadItem","MyAlbumList","PeopleAlbumList","ThingAlbumList","PlaceAlbumList","TagAlbumList","ShareAlbumList","DocAlbumList","ServerInfo","AutoUploadTable","UploadTable","QuMagie_Default_Upload_Destination","TimelineTable","MediaListTable","MediaCountTable","TrashcanMediaTable","DuplicateTimelineTable","DuplicateMedialistTable","FolderCache","FileCache","ThingAlbumCountTable","SearchHistoryTable","QuMagieQuestionnaireLogTable","QuestionnaireAdditionalDataTable","QuMagieLoginTimestampsTable","QAPMainPage","QAPAlbumView","QAPFunctionUsage","QAPDisplaySetting","QAPBackupSetting","photo_tag_index","upload_ai_pending_edit");
  }

  // Deletes every row from the 34 tables while keeping the tables, indices and room_master_table.
  // The schema and its hash stay valid, so the next open needs no rebuild.
  @Override
  public void clearAllTables() {
    // Passing false tells performClear that the schema declares no foreign keys, which matches the
    // empty foreign-key sets in onValidateSchema, so foreign-key enforcement does not need
    // switching off around the deletes.
    super.performClear(false, "Photo","Media","DefaultUploadItem","MyAlbumList","PeopleAlbumList","ThingAlbumList","PlaceAlbumList","TagAlbumList","ShareAlbumList","DocAlbumList","ServerInfo","AutoUploadTable","UploadTable","QuMagie_Default_Upload_Destination","TimelineTable","MediaListTable","MediaCountTable","TrashcanMediaTable","DuplicateTimelineTable","DuplicateMedialistTable","FolderCache","FileCache","ThingAlbumCountTable","SearchHistoryTable","QuMagieQuestionnaireLogTable","QuestionnaireAdditionalDataTable","QuMagieLoginTimestampsTable","QAPMainPage","QAPAlbumView","QAPFunctionUsage","QAPDisplaySetting","QAPBackupSetting","photo_tag_index","upload_ai_pending_edit");
  }

  // Maps each DAO interface to the converter classes its implementation reports through
  // getRequiredConverters. Room uses this to check that an instance of every converter a DAO needs
  // is available to the database.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map has 32 entries, one for each DAO accessor in this class. A DAO added without an
    // entry here would have its converter needs go unchecked.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PhotoDao and PhotoDao_Impl need no import because they sit in the same package as this
    // class. All other DAO pairs are imported.
    _typeConvertersMap.put(PhotoDao.class, PhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyAlbumDao.class, MyAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShareAlbumDao.class, ShareAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThingAlbumDao.class, ThingAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagAlbumDao.class, TagAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocAlbumDao.class, DocAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaceAlbumDao.class, PlaceAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PeopleAlbumDao.class, PeopleAlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServerInfoDao.class, ServerInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadDao.class, UploadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AutoUploadDao.class, AutoUploadDao_Impl.getRequiredConverters());
    // DefaultDestinationDAO is listed under its own interface type, like the rest, even though it
    // comes from a different package tree.
    _typeConvertersMap.put(DefaultDestinationDAO.class, DefaultDestinationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimelineDao.class, TimelineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaListDao.class, MediaListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaCountDao.class, MediaCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrashcanDao.class, TrashcanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderCacheDao.class, FolderCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileCacheDao.class, FileCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThingAlbumCountDao.class, ThingAlbumCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuestionnaireDao.class, QuestionnaireDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuestionnaireAdditionalDataDao.class, QuestionnaireAdditionalDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LoginTimestampsDao.class, LoginTimestampsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QAPMainPageDao.class, QAPMainPageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QAPAlbumViewDao.class, QAPAlbumViewDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QAPFunctionUsageDao.class, QAPFunctionUsageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QAPDisplaySettingDao.class, QAPDisplaySettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QAPBackupSettingDao.class, QAPBackupSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoTagIndexDao.class, PhotoTagIndexDao_Impl.getRequiredConverters());
    // This is the last of the 32 entries; its order does not matter because the result is a
    // HashMap keyed by class.
    _typeConvertersMap.put(UploadAiPendingEditDao.class, UploadAiPendingEditDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: the database declares no auto-migration spec classes. The base class
  // therefore needs no spec instances from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is left empty and returned as is, so any lookup of a spec by class here finds
    // nothing.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no auto-migrations. Whatever map of specs is passed in is ignored, and no change
  // between schema versions is supplied by this method.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is always empty on return, so the base class gets no migration objects from here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the one PhotoDao_Impl for this database, building it on first use with double-checked
  // locking. Later calls cost a single volatile read.
  @Override
  public PhotoDao photoDao() {
    // Fast path without locking. Once the field is non-null, every later call returns it here and
    // never takes the lock.
    if (_photoDao != null) {
      return _photoDao;
    } else {
      // The lock is the database object itself. All 32 accessors share it, so the first-time
      // creation of different DAOs happens one at a time, while later calls never contend for it.
      synchronized(this) {
        // This second check inside the lock stops a second instance from being built. For example,
        // threads A and B both see null on the fast path; A enters, builds PhotoDao_Impl, stores
        // it and leaves; B then enters, sees the field set, skips construction and returns A's
        // instance.
        if(_photoDao == null) {
          // The implementation is built with this database instance. Its constructor runs while
          // the lock is held, so a slow constructor would also delay any other first-time DAO
          // access.
          _photoDao = new PhotoDao_Impl(this);
        }
        // The return stays inside the block, so the caller gets the value as it was while the lock
        // was held: either the instance just built or the one another thread stored first.
        return _photoDao;
      }
    }
  }

  // Same lazy, double-checked creation as photoDao(), for the single MediaDao_Impl of this
  // database.
  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  // Builds SettingsDao_Impl once under the shared lock and returns the cached object on every
  // later call.
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  // Returns the cached MyAlbumDao_Impl, creating it on the first call with the same null check,
  // lock and second null check.
  @Override
  public MyAlbumDao myAlbumDao() {
    if (_myAlbumDao != null) {
      return _myAlbumDao;
    } else {
      synchronized(this) {
        if(_myAlbumDao == null) {
          _myAlbumDao = new MyAlbumDao_Impl(this);
        }
        return _myAlbumDao;
      }
    }
  }

  // Lazily creates ShareAlbumDao_Impl and hands out that one object from then on.
  @Override
  public ShareAlbumDao shareAlbumDao() {
    if (_shareAlbumDao != null) {
      return _shareAlbumDao;
    } else {
      synchronized(this) {
        if(_shareAlbumDao == null) {
          _shareAlbumDao = new ShareAlbumDao_Impl(this);
        }
        return _shareAlbumDao;
      }
    }
  }

  // Builds the ThingAlbumDao_Impl once and caches it. It is a different object from the one
  // thingAlbumCountDao() returns.
  @Override
  public ThingAlbumDao thingAlbumDao() {
    if (_thingAlbumDao != null) {
      return _thingAlbumDao;
    } else {
      synchronized(this) {
        if(_thingAlbumDao == null) {
          _thingAlbumDao = new ThingAlbumDao_Impl(this);
        }
        return _thingAlbumDao;
      }
    }
  }

  // Returns the single TagAlbumDao_Impl, built on first use under the database lock.
  @Override
  public TagAlbumDao tagAlbumDao() {
    if (_tagAlbumDao != null) {
      return _tagAlbumDao;
    } else {
      synchronized(this) {
        if(_tagAlbumDao == null) {
          _tagAlbumDao = new TagAlbumDao_Impl(this);
        }
        return _tagAlbumDao;
      }
    }
  }

  // Creates DocAlbumDao_Impl on first call and reuses it after that.
  @Override
  public DocAlbumDao docAlbumDao() {
    if (_docAlbumDao != null) {
      return _docAlbumDao;
    } else {
      synchronized(this) {
        if(_docAlbumDao == null) {
          _docAlbumDao = new DocAlbumDao_Impl(this);
        }
        return _docAlbumDao;
      }
    }
  }

  // Returns the single PlaceAlbumDao_Impl, following the same double-checked pattern.
  @Override
  public PlaceAlbumDao placeAlbumDao() {
    if (_placeAlbumDao != null) {
      return _placeAlbumDao;
    } else {
      synchronized(this) {
        if(_placeAlbumDao == null) {
          _placeAlbumDao = new PlaceAlbumDao_Impl(this);
        }
        return _placeAlbumDao;
      }
    }
  }

  // Builds PeopleAlbumDao_Impl lazily, once per database object.
  @Override
  public PeopleAlbumDao peopleAlbumDao() {
    if (_peopleAlbumDao != null) {
      return _peopleAlbumDao;
    } else {
      synchronized(this) {
        if(_peopleAlbumDao == null) {
          _peopleAlbumDao = new PeopleAlbumDao_Impl(this);
        }
        return _peopleAlbumDao;
      }
    }
  }

  // Returns the cached ServerInfoDao_Impl, creating it under the lock if no thread has done so
  // yet.
  @Override
  public ServerInfoDao serverInfoDao() {
    if (_serverInfoDao != null) {
      return _serverInfoDao;
    } else {
      synchronized(this) {
        if(_serverInfoDao == null) {
          _serverInfoDao = new ServerInfoDao_Impl(this);
        }
        return _serverInfoDao;
      }
    }
  }

  // This accessor is named uploads() and returns the UploadDao held in _uploadDao, built once with
  // the same locking scheme.
  @Override
  public UploadDao uploads() {
    if (_uploadDao != null) {
      return _uploadDao;
    } else {
      synchronized(this) {
        if(_uploadDao == null) {
          _uploadDao = new UploadDao_Impl(this);
        }
        return _uploadDao;
      }
    }
  }

  // Named autoUploads(), this accessor fills and returns _autoUploadDao, building
  // AutoUploadDao_Impl on the first call only.
  @Override
  public AutoUploadDao autoUploads() {
    if (_autoUploadDao != null) {
      return _autoUploadDao;
    } else {
      synchronized(this) {
        if(_autoUploadDao == null) {
          _autoUploadDao = new AutoUploadDao_Impl(this);
        }
        return _autoUploadDao;
      }
    }
  }

  // Named defaultUploadDest(), this accessor creates DefaultDestinationDAO_Impl on first use and
  // caches it in _defaultDestinationDAO.
  @Override
  public DefaultDestinationDAO defaultUploadDest() {
    if (_defaultDestinationDAO != null) {
      return _defaultDestinationDAO;
    } else {
      synchronized(this) {
        if(_defaultDestinationDAO == null) {
          _defaultDestinationDAO = new DefaultDestinationDAO_Impl(this);
        }
        return _defaultDestinationDAO;
      }
    }
  }

  // Returns the single TimelineDao_Impl, built lazily under the shared lock.
  @Override
  public TimelineDao timelineDao() {
    if (_timelineDao != null) {
      return _timelineDao;
    } else {
      synchronized(this) {
        if(_timelineDao == null) {
          _timelineDao = new TimelineDao_Impl(this);
        }
        return _timelineDao;
      }
    }
  }

  // Builds MediaListDao_Impl once and reuses it for every later call.
  @Override
  public MediaListDao mediaListDao() {
    if (_mediaListDao != null) {
      return _mediaListDao;
    } else {
      synchronized(this) {
        if(_mediaListDao == null) {
          _mediaListDao = new MediaListDao_Impl(this);
        }
        return _mediaListDao;
      }
    }
  }

  // Returns the cached MediaCountDao_Impl and creates it only if the field is still null after
  // taking the lock.
  @Override
  public MediaCountDao mediaCountDao() {
    if (_mediaCountDao != null) {
      return _mediaCountDao;
    } else {
      synchronized(this) {
        if(_mediaCountDao == null) {
          _mediaCountDao = new MediaCountDao_Impl(this);
        }
        return _mediaCountDao;
      }
    }
  }

  // Lazily builds the TrashcanDao_Impl and shares that one instance.
  @Override
  public TrashcanDao trashcanDao() {
    if (_trashcanDao != null) {
      return _trashcanDao;
    } else {
      synchronized(this) {
        if(_trashcanDao == null) {
          _trashcanDao = new TrashcanDao_Impl(this);
        }
        return _trashcanDao;
      }
    }
  }

  // Returns the single FolderCacheDao_Impl, built on first use.
  @Override
  public FolderCacheDao folderCacheDao() {
    if (_folderCacheDao != null) {
      return _folderCacheDao;
    } else {
      synchronized(this) {
        if(_folderCacheDao == null) {
          _folderCacheDao = new FolderCacheDao_Impl(this);
        }
        return _folderCacheDao;
      }
    }
  }

  // Creates FileCacheDao_Impl once with the same double-checked locking and caches it.
  @Override
  public FileCacheDao fileCacheDao() {
    if (_fileCacheDao != null) {
      return _fileCacheDao;
    } else {
      synchronized(this) {
        if(_fileCacheDao == null) {
          _fileCacheDao = new FileCacheDao_Impl(this);
        }
        return _fileCacheDao;
      }
    }
  }

  // Returns the cached ThingAlbumCountDao_Impl, which is separate from the object thingAlbumDao()
  // hands out.
  @Override
  public ThingAlbumCountDao thingAlbumCountDao() {
    if (_thingAlbumCountDao != null) {
      return _thingAlbumCountDao;
    } else {
      synchronized(this) {
        if(_thingAlbumCountDao == null) {
          _thingAlbumCountDao = new ThingAlbumCountDao_Impl(this);
        }
        return _thingAlbumCountDao;
      }
    }
  }

  // Builds SearchHistoryDao_Impl on first call and returns the same object from then on.
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  // Named questionnaires(), this accessor lazily creates the QuestionnaireDao_Impl stored in
  // _questionnaireDao.
  @Override
  public QuestionnaireDao questionnaires() {
    if (_questionnaireDao != null) {
      return _questionnaireDao;
    } else {
      synchronized(this) {
        if(_questionnaireDao == null) {
          _questionnaireDao = new QuestionnaireDao_Impl(this);
        }
        return _questionnaireDao;
      }
    }
  }

  // Returns the single QuestionnaireAdditionalDataDao_Impl, created under the lock the first time.
  @Override
  public QuestionnaireAdditionalDataDao questionnaireAdditionalDataDao() {
    if (_questionnaireAdditionalDataDao != null) {
      return _questionnaireAdditionalDataDao;
    } else {
      synchronized(this) {
        if(_questionnaireAdditionalDataDao == null) {
          _questionnaireAdditionalDataDao = new QuestionnaireAdditionalDataDao_Impl(this);
        }
        return _questionnaireAdditionalDataDao;
      }
    }
  }

  // Builds LoginTimestampsDao_Impl once and caches it for all callers.
  @Override
  public LoginTimestampsDao loginTimestampsDao() {
    if (_loginTimestampsDao != null) {
      return _loginTimestampsDao;
    } else {
      synchronized(this) {
        if(_loginTimestampsDao == null) {
          _loginTimestampsDao = new LoginTimestampsDao_Impl(this);
        }
        return _loginTimestampsDao;
      }
    }
  }

  // Returns the cached QAPMainPageDao_Impl, creating it on first access.
  @Override
  public QAPMainPageDao qapMainPageDao() {
    if (_qAPMainPageDao != null) {
      return _qAPMainPageDao;
    } else {
      synchronized(this) {
        if(_qAPMainPageDao == null) {
          _qAPMainPageDao = new QAPMainPageDao_Impl(this);
        }
        return _qAPMainPageDao;
      }
    }
  }

  // Lazily creates QAPAlbumViewDao_Impl and reuses it afterwards.
  @Override
  public QAPAlbumViewDao qapAlbumViewDao() {
    if (_qAPAlbumViewDao != null) {
      return _qAPAlbumViewDao;
    } else {
      synchronized(this) {
        if(_qAPAlbumViewDao == null) {
          _qAPAlbumViewDao = new QAPAlbumViewDao_Impl(this);
        }
        return _qAPAlbumViewDao;
      }
    }
  }

  // Returns the single QAPFunctionUsageDao_Impl, built with the same null check, lock and second
  // null check.
  @Override
  public QAPFunctionUsageDao qapFunctionUsageDao() {
    if (_qAPFunctionUsageDao != null) {
      return _qAPFunctionUsageDao;
    } else {
      synchronized(this) {
        if(_qAPFunctionUsageDao == null) {
          _qAPFunctionUsageDao = new QAPFunctionUsageDao_Impl(this);
        }
        return _qAPFunctionUsageDao;
      }
    }
  }

  // Builds QAPDisplaySettingDao_Impl on first call and shares it from then on.
  @Override
  public QAPDisplaySettingDao qapDisplaySettingDao() {
    if (_qAPDisplaySettingDao != null) {
      return _qAPDisplaySettingDao;
    } else {
      synchronized(this) {
        if(_qAPDisplaySettingDao == null) {
          _qAPDisplaySettingDao = new QAPDisplaySettingDao_Impl(this);
        }
        return _qAPDisplaySettingDao;
      }
    }
  }

  // The accessor name carries Dao twice, qapBackupSettingDaoDao, and callers must use it as
  // written. It builds QAPBackupSettingDao_Impl once and caches it.
  @Override
  public QAPBackupSettingDao qapBackupSettingDaoDao() {
    if (_qAPBackupSettingDao != null) {
      return _qAPBackupSettingDao;
    } else {
      synchronized(this) {
        if(_qAPBackupSettingDao == null) {
          _qAPBackupSettingDao = new QAPBackupSettingDao_Impl(this);
        }
        return _qAPBackupSettingDao;
      }
    }
  }

  // Returns the single PhotoTagIndexDao_Impl, created under the database lock on first use.
  @Override
  public PhotoTagIndexDao photoTagIndexDao() {
    if (_photoTagIndexDao != null) {
      return _photoTagIndexDao;
    } else {
      synchronized(this) {
        if(_photoTagIndexDao == null) {
          _photoTagIndexDao = new PhotoTagIndexDao_Impl(this);
        }
        return _photoTagIndexDao;
      }
    }
  }

  // This is the last accessor: it lazily builds UploadAiPendingEditDao_Impl and returns that same
  // instance on every later call.
  @Override
  public UploadAiPendingEditDao uploadAiPendingEditDao() {
    if (_uploadAiPendingEditDao != null) {
      return _uploadAiPendingEditDao;
    } else {
      synchronized(this) {
        if(_uploadAiPendingEditDao == null) {
          _uploadAiPendingEditDao = new UploadAiPendingEditDao_Impl(this);
        }
        return _uploadAiPendingEditDao;
      }
    }
  }
}
