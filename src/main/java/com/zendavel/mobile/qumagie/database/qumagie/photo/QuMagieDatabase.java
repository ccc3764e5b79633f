/*
 * Defines the app's Room database: the entity classes it stores, schema version 23, one abstract
 * accessor per DAO, two lazily built handles over the same file, and the chain of hand-written
 * migrations that brings an older file up to version 23. Callers reach it through getInstance,
 * whose handle permits main-thread queries, or through getBackgroundThreadInstance, whose handle
 * does not. Each method builds its handle on first call and keeps it in a static volatile field.
 * Both builders register the same allMigrations array, which Room walks step by step from the
 * stored version when the file is first opened. Several migrations share the private create-table
 * helpers near the end, so changing a helper changes what every migration that calls it produces.
 */
package com.zendavel.mobile.qumagie.database.qumagie.photo;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zendavel.mobile.qumagie.database.qumagie.media.MediaDao;
import com.zendavel.mobile.qumagie.database.qumagie.settings.SettingsDao;
import com.zendavel.mobile.qumagieV2.repository.album.ThingAlbumCountDao;
import com.zendavel.mobile.qumagieV2.repository.album.docalbum.DocAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.myalbum.MyAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.peoplealbum.PeopleAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.placealbum.PlaceAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.tagalbum.TagAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.thingalbum.ThingAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.album.trashcan.TrashcanDao;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadDao;
import com.zendavel.mobile.qumagieV2.repository.folder.FileCacheDao;
import com.zendavel.mobile.qumagieV2.repository.folder.FolderCacheDao;
import com.zendavel.mobile.qumagieV2.repository.media.MediaListDao;
import com.zendavel.mobile.qumagieV2.repository.mediacount.MediaCountDao;
import com.zendavel.mobile.qumagieV2.repository.qap.album.QAPAlbumViewDao;
import com.zendavel.mobile.qumagieV2.repository.qap.backupsetting.QAPBackupSettingDao;
import com.zendavel.mobile.qumagieV2.repository.qap.displaysetting.QAPDisplaySettingDao;
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageDao;
import com.zendavel.mobile.qumagieV2.repository.qap.mainpage.QAPMainPageDao;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.LoginTimestampsDao;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditionalDataDao;
import com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireDao;
import com.zendavel.mobile.qumagieV2.repository.search.SearchHistoryDao;
import com.zendavel.mobile.qumagieV2.repository.serverinfo.ServerInfoDao;
import com.zendavel.mobile.qumagieV2.repository.share.ShareAlbumDao;
import com.zendavel.mobile.qumagieV2.repository.timeline.TimelineDao;
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditDao;
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexDao;
import com.zendavel.qfile.repository.uploaddestination.DefaultDestinationDAO;

/**
 * After opening and migrating, Room compares every table against these entity classes and throws
 * if columns, types, nullability, keys or indices differ, so each migration below must leave the
 * schema exactly as the entities declare it. Raising the version needs a Migration that ends at
 * the new number, listed in allMigrations; otherwise the destructive fallback drops the tables and
 * their rows. With exportSchema false, Room writes no schema file at build time.
 */
@Database(entities = {
        com.zendavel.mobile.qumagie.database.qumagie.photo.Photo.class,
        com.zendavel.mobile.qumagie.database.qumagie.media.Media.class,
        com.zendavel.mobile.qumagie.database.qumagie.settings.DefaultUploadItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem.class,
        com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem.class,
        com.zendavel.mobile.qumagieV2.model.serverinfo.ServerInfo.class,
        com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask.class,
        com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTask.class,
        com.zendavel.qfile.repository.uploaddestination.UploadDestination.class,
        com.zendavel.mobile.qumagie.database.qumagie.timeline.TimelineTable.class,
        com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable.class,
        com.zendavel.mobile.qumagie.database.qumagie.mediacount.MediaCountTable.class,
        com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia.class,
        com.zendavel.mobile.qumagie.database.qumagie.timeline.DuplicateTimelineTable.class,
        com.zendavel.mobile.qumagie.database.qumagie.medialist.DuplicateMediaListTable.class,
        com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache.class,
        com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache.class,
        com.zendavel.mobile.qumagie.database.qumagie.album.ThingAlbumCountTable.class,
        com.zendavel.mobile.qumagie.database.qumagie.search.SearchHistoryTable.class,
        com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireLog.class,
        com.zendavel.mobile.qumagieV2.repository.questionnaire.QuestionnaireAdditional.class,
        com.zendavel.mobile.qumagieV2.repository.questionnaire.LoginTimestamp.class,
        com.zendavel.mobile.qumagieV2.repository.qap.QAPMainPageEntry.class,
        com.zendavel.mobile.qumagieV2.repository.qap.QAPAlbumViewEntry.class,
        com.zendavel.mobile.qumagieV2.repository.qap.QAPFunctionUsageEntry.class,
        com.zendavel.mobile.qumagieV2.repository.qap.QAPDisplaySettingEntry.class,
        com.zendavel.mobile.qumagieV2.repository.qap.QAPBackupSettingEntry.class,
        com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexEntity.class,
        com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditEntity.class
}, version = 23, exportSchema = false)
public abstract class QuMagieDatabase extends RoomDatabase {

    // Both handles use this file name, so they open the same SQLite file with the same schema and
    // the same migrations.
    private static final String DB_NAME = "qumagie.db";
    // Holds the handle built by create, which allows queries on the main thread; getInstance sets
    // it once under the class lock, and nothing in this class clears it.
    private static volatile QuMagieDatabase instance;
    // Instance that does not allow queries on the main thread.
    private static volatile QuMagieDatabase backgroundThreadInstance;

    // Room generates the body of each abstract DAO accessor in this class. Each DAO it returns
    // runs its queries on that handle's database, so a DAO taken from getInstance may run on the
    // main thread and one taken from getBackgroundThreadInstance may not.
    public abstract QAPMainPageDao qapMainPageDao();
    public abstract QAPAlbumViewDao qapAlbumViewDao();
    public abstract QAPFunctionUsageDao qapFunctionUsageDao();
    public abstract QAPDisplaySettingDao qapDisplaySettingDao();
    public abstract QAPBackupSettingDao qapBackupSettingDaoDao();
    public abstract SettingsDao settingsDao();

    public abstract PhotoDao photoDao();

    public abstract MediaDao mediaDao();

    public abstract MyAlbumDao myAlbumDao();

    public abstract PeopleAlbumDao peopleAlbumDao();

    public abstract ThingAlbumDao thingAlbumDao();

    public abstract PlaceAlbumDao placeAlbumDao();

    public abstract TagAlbumDao tagAlbumDao();

    public abstract DocAlbumDao docAlbumDao();

    public abstract ShareAlbumDao shareAlbumDao();

    public abstract TimelineDao timelineDao();

    public abstract MediaListDao mediaListDao();

    public abstract MediaCountDao mediaCountDao();

    public abstract TrashcanDao trashcanDao();

    public abstract FolderCacheDao folderCacheDao();

    public abstract FileCacheDao fileCacheDao();

    public abstract ThingAlbumCountDao thingAlbumCountDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract QuestionnaireDao questionnaires();

    public abstract QuestionnaireAdditionalDataDao questionnaireAdditionalDataDao();

    public abstract LoginTimestampsDao loginTimestampsDao();

    public abstract ServerInfoDao serverInfoDao();

    public abstract DefaultDestinationDAO defaultUploadDest();

    public abstract UploadDao uploads();

    public abstract AutoUploadDao autoUploads();

    public abstract com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexDao photoTagIndexDao();

    public abstract com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiPendingEditDao uploadAiPendingEditDao();

    // Lazy singleton: because the method is static and synchronized it holds the class lock, so
    // two threads calling at once cannot build two handles. Only the first call's context reaches
    // Room; later contexts are ignored. getBackgroundThreadInstance takes the same class lock, so
    // a call here waits while a build there is in progress.
    public static synchronized QuMagieDatabase getInstance(Context context) {
        if (instance == null) {
            // create runs under the lock, so a second caller waits until this handle is stored and
            // then gets the same object back.
            instance = create(context);
        }

        return instance;
    }

    // Follows the same lazy pattern as getInstance, but the handle comes from
    // createWithBackgroundThread, so Room throws IllegalStateException if a DAO query through it
    // is issued on the main thread. It is a separate RoomDatabase object from the one getInstance
    // returns, although both open the same file name.
    public synchronized static QuMagieDatabase getBackgroundThreadInstance(Context context) {
        if (backgroundThreadInstance == null) {
            backgroundThreadInstance = createWithBackgroundThread(context);
        }

        return backgroundThreadInstance;
    }

    // allowMainThreadQueries turns off Room's main-thread check. fallbackToDestructiveMigration
    // makes Room drop and recreate all tables, instead of throwing, when no chain of registered
    // migrations leads from the stored version to 23. build only configures Room; the file is
    // opened and migrated on first database access.
    private static QuMagieDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                QuMagieDatabase.class,
                DB_NAME).allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .addMigrations(allMigrations)
                .build();
    }

    // Identical to create apart from allowMainThreadQueries, so both handles apply the same
    // migrations and the same destructive fallback to the same file.
    private static QuMagieDatabase createWithBackgroundThread(final Context context) {
        return Room.databaseBuilder(
                context,
                QuMagieDatabase.class,
                DB_NAME).fallbackToDestructiveMigration()
                .addMigrations(allMigrations)
                .build();
    }

    // Each Migration covers one step from its first version to its second. Room chains the steps
    // in allMigrations to get from the stored version to 23, so a file at version 2 first runs
    // 2→3, then 3→4, and so on. The step runs inside the open helper's upgrade transaction, so an
    // exception in migrate rolls the step back and fails the open. This step adds two TEXT columns
    // to Media, and existing rows read NULL in both.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Media ADD COLUMN stack TEXT");
            database.execSQL("ALTER TABLE Media ADD COLUMN stack_cover TEXT");
        }
    };

    // SQLite's ADD COLUMN leaves existing rows NULL in the new column. The column is declared
    // without NOT NULL, and the entity field must match that for Room's check to pass.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Media ADD COLUMN live_photo TEXT");
        }
    };

    // Same single-column pattern as the 3→4 step, this time adding task to Media.
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Media ADD COLUMN task TEXT");
        }
    };

    // Adds live_photo_codec to Media, again nullable, with NULL in existing rows.
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Media ADD COLUMN live_photo_codec TEXT");
        }
    };

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // There is no IF NOT EXISTS here, so the step throws if the table already exists. The
            // defaults fill upload_source and upload_dest for any insert that leaves them out.
            database.execSQL("CREATE TABLE 'DefaultUploadItem' (" +
                    "uid TEXT NOT NULL PRIMARY KEY," +
                    "upload_source INTEGER NOT NULL DEFAULT 3," +
                    "upload_dest INTEGER NOT NULL DEFAULT 0," +
                    "upload_dest_path TEXT" +
                    ")");
        }
    };

    // Builds the seven album tables through the helpers below, then adds columns to Media. The
    // helpers use plain CREATE TABLE, so if any of these tables already exists SQLite raises an
    // error and the whole step rolls back. No table here refers to another, so the create calls
    // may run in any order.
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createTableMyAlbumList(database);
            createTablePeopleAlbumList(database);
            createTableThingAlbumList(database);
            createTablePlaceAlbumList(database);
            createTableTagAlbumList(database);
            createTableDocAlbumList(database);
            createTableShareAlbumList(database);
            // favorite and faces join Media as nullable TEXT, so existing rows read NULL in both.
            database.execSQL("ALTER TABLE Media ADD COLUMN favorite TEXT");
            database.execSQL("ALTER TABLE Media ADD COLUMN faces TEXT");
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS makes this a no-op when a table of that name already exists, and that
            // table keeps whatever columns it has.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'Serverinfo' (" +
                    "unique_id TEXT NOT NULL PRIMARY KEY," +
                    "qpkg_version TEXT NOT NULL)");
        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The 9→10 step created this table as Serverinfo; SQLite matches table names without
            // regard to case, so this ALTER reaches it. SQLite requires a default when adding a
            // NOT NULL column, and that default also fills every existing row.
            database.execSQL("ALTER TABLE ServerInfo ADD COLUMN ai_core_version TEXT NOT NULL DEFAULT \"\"");
            database.execSQL("ALTER TABLE ServerInfo ADD COLUMN ai_core_state TEXT NOT NULL DEFAULT \"\"");
        }
    };

    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // uid is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. Every column
            // except info_json is NOT NULL with no default, so each insert must supply them all.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'AutoUploadTable' (" +
                    "`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`server_uid` TEXT NOT NULL, " +
                    "`task_type` INTEGER NOT NULL, " +
                    "`source_path` TEXT NOT NULL, " +
                    "`source_type` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`dest_root_path` TEXT NOT NULL, " +
                    "`dest_root_display_path` TEXT NOT NULL, " +
                    "`dest_relative_path` TEXT NOT NULL, " +
                    "`file_size` INTEGER NOT NULL, " +
                    "`info_json` TEXT, " +
                    "`upload_id` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`conflict_strategy` INTEGER NOT NULL, " +
                    "`check_network` INTEGER NOT NULL, " +
                    "`check_charge` INTEGER NOT NULL, " +
                    "`error` TEXT NOT NULL, " +
                    "`add_time` INTEGER NOT NULL, " +
                    "`queue_time` INTEGER NOT NULL, " +
                    "`finish_time` INTEGER NOT NULL, " +
                    "`parent_task_id` INTEGER NOT NULL, " +
                    "`transcode_upload_type` INTEGER NOT NULL, " +
                    "`isSealed` INTEGER NOT NULL" +
                    ")");

            // The name follows Room's index_<table>_<columns> pattern, and the column order
            // matters because Room checks indices by name and column list after migrating. With
            // server_uid and status first, the index can serve lookups that filter on server_uid
            // alone, or on server_uid and status, and so on down the list.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_AutoUploadTable_server_uid_status_task_type_source_path_isSealed`" +
                    " ON 'AutoUploadTable' (`server_uid`, `status`, `task_type`, `source_path`, `isSealed`)");
        }
    };

    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The columns match the auto-upload table from the 11→12 step minus task_type,
            // check_charge and isSealed. Columns that the 17→18, 18→19 and 20→21 steps later add
            // to the auto-upload table never reach this one.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'UploadTable' (" +
                    "`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`server_uid` TEXT NOT NULL, " +
                    "`source_path` TEXT NOT NULL, " +
                    "`source_type` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`dest_root_path` TEXT NOT NULL, " +
                    "`dest_root_display_path` TEXT NOT NULL, " +
                    "`dest_relative_path` TEXT NOT NULL, " +
                    "`file_size` INTEGER NOT NULL, " +
                    "`info_json` TEXT, " +
                    "`upload_id` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`conflict_strategy` INTEGER NOT NULL, " +
                    "`check_network` INTEGER NOT NULL, " +
                    "`error` TEXT NOT NULL, " +
                    "`add_time` INTEGER NOT NULL, " +
                    "`queue_time` INTEGER NOT NULL, " +
                    "`finish_time` INTEGER NOT NULL, " +
                    "`parent_task_id` INTEGER NOT NULL, " +
                    "`transcode_upload_type` INTEGER NOT NULL" +
                    ")");

            // With the columns in this order, SQLite can filter on server_uid and status and read
            // the matching rows already ordered by queue_time.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_UploadTable_server_uid_status_queue_time` " +
                    "ON `UploadTable` (`server_uid`, `status`, `queue_time`)");

            // id is AUTOINCREMENT, and all three data columns are NOT NULL with no default, so
            // each insert supplies server_uid, path and data_json.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QuMagie_Default_Upload_Destination' (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`server_uid` TEXT NOT NULL, " +
                    "`path` TEXT NOT NULL, " +
                    "`data_json` TEXT NOT NULL" +
                    ")");

            // Because the index is unique, a second row with a server_uid already present breaks
            // the constraint, so the table holds at most one row per server_uid value.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_QuMagie_Default_Upload_Destination_server_uid` " +
                    "ON `QuMagie_Default_Upload_Destination` (`server_uid`)");
        }
    };

    /**
     * Existing rows get the default value for mFaceId. PeopleAlbumList may already have mFaceId from
     * createTablePeopleAlbumList, so the column is added only when the table does not have it yet.
     */
    private static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            boolean hasFaceId = false;
            Cursor cursor = database.query("PRAGMA table_info(PeopleAlbumList)");
            try {
                // The loop reads every row instead of stopping at the first match. The result is
                // the same either way, because a table cannot have two columns with one name.
                while (cursor.moveToNext()) {
                    // Calling equals on the constant means a NULL value in the name field yields
                    // false rather than an exception.
                    if ("mFaceId".equals(cursor.getString(cursor.getColumnIndex("name")))) {
                        hasFaceId = true;
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws, and it
                // happens before the ALTER runs on the same connection.
                cursor.close();
            }
            if (!hasFaceId) {
                database.execSQL("ALTER TABLE PeopleAlbumList ADD COLUMN mFaceId TEXT NOT NULL DEFAULT \"\"");
            }
        }
    };

    // Adds voriginal to Media as nullable TEXT, leaving existing rows NULL.
    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Media ADD COLUMN voriginal TEXT");
        }
    };

    private static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates nine cache tables through helpers, then adds three columns to Media. Of
            // these helpers, only the trashcan, folder cache and file cache ones use IF NOT
            // EXISTS; the other six throw if their table already exists, which fails the step. The
            // 22→23 step also calls createTableDuplicateMediaList, so a file upgraded from 15 gets
            // that helper's current layout here and gets it again after the drop at 23.
            createTableTimeline(database);
            createTableMediaList(database);
            createTableMediaCount(database);
            createTableTrashcanMedia(database);
            createTableDuplicateTimeline(database);
            createTableDuplicateMediaList(database);
            createFolderCacheTable(database);
            createFileCacheTable(database);
            createTableThingAlbumCount(database);
            // The three Media columns are NOT NULL, so each needs a default before it can be added
            // to a table that already has rows. TrashcanMediaTable gets the same three columns
            // from its own create statement, without defaults.
            database.execSQL("ALTER TABLE Media ADD COLUMN timelineCountCacheKeys TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE Media ADD COLUMN listCacheKeys TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE Media ADD COLUMN nasUniqueId TEXT NOT NULL DEFAULT ''");
        }
    };

    private static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds mCoverCode to both tables built by createTableMyAlbumBaseList, so the two keep
            // the same column set.
            database.execSQL("ALTER TABLE MyAlbumList ADD COLUMN mCoverCode TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE ShareAlbumList ADD COLUMN mCoverCode TEXT NOT NULL DEFAULT ''");
        }
    };

    private static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both new AutoUploadTable columns are NOT NULL with defaults, which existing task
            // rows take: 0 and -1. The step then creates the search history table, whose helper
            // has no IF NOT EXISTS.
            database.execSQL("ALTER TABLE AutoUploadTable ADD COLUMN dest_relative_path_structure INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE AutoUploadTable ADD COLUMN source_limit_time INTEGER NOT NULL DEFAULT -1");
            createTableSearchHistory(database);
        }
    };

    private static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF EXISTS keeps this drop from failing when the file never had the table.
            database.execSQL("DROP TABLE IF EXISTS SuggestsAlbumItem");
            // name is the primary key, so each name is stored once. The unique index below adds a
            // second index on the same column with the same rule.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QuMagieQuestionnaireLogTable' (" +
                    "name TEXT NOT NULL PRIMARY KEY," +
                    "condition TEXT NOT NULL," +
                    "isPresented INTEGER NOT NULL" +
                    ")");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_QuMagie_Questionnaire_Log_name`" +
                    " ON QuMagieQuestionnaireLogTable (`name`)");

            // Keyed by uid, so there is one row per uid. All five data columns are NOT NULL with
            // no defaults, so each insert must supply all of them.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QuestionnaireAdditionalDataTable' (" +
                    "uid TEXT NOT NULL PRIMARY KEY, " +
                    "user_group TEXT NOT NULL, " +
                    "share_album_count INTEGER NOT NULL, " +
                    "login_count_accum INTEGER NOT NULL, " +
                    "login_count_30d INTEGER NOT NULL, " +
                    "shared_file_count INTEGER NOT NULL" +
                    ")");

            // Here uid is not the key: the AUTOINCREMENT id lets many timestamp rows share one
            // uid.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QuMagieLoginTimestampsTable' (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "uid TEXT NOT NULL, " +
                    "timestamp INTEGER NOT NULL" +
                    ")");

            // generate_thumbnail_for_remote is a nullable INTEGER with no default, so existing
            // task rows read NULL. upload_file_name is NOT NULL, so existing rows take its
            // default.
            database.execSQL("ALTER TABLE AutoUploadTable ADD COLUMN generate_thumbnail_for_remote INTEGER");
            database.execSQL("ALTER TABLE AutoUploadTable ADD COLUMN upload_file_name TEXT NOT NULL DEFAULT ''");
        }
    };

    private static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Media and TrashcanMediaTable each get the same two columns, with the same type and
            // default, so the two tables stay in step; existing rows read the text '0' in each.
            database.execSQL("ALTER TABLE Media ADD COLUMN motionPhoto TEXT NOT NULL DEFAULT '0'");
            database.execSQL("ALTER TABLE Media ADD COLUMN motionPhotoVideoSize TEXT NOT NULL DEFAULT '0'");
            database.execSQL("ALTER TABLE TrashcanMediaTable ADD COLUMN motionPhoto TEXT NOT NULL DEFAULT '0'");
            database.execSQL("ALTER TABLE TrashcanMediaTable ADD COLUMN motionPhotoVideoSize TEXT NOT NULL DEFAULT '0'");
        }
    };

    private static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // remote_modified_date_rule is nullable with no default, so existing auto-upload rows
            // read NULL.
            database.execSQL("ALTER TABLE AutoUploadTable ADD COLUMN remote_modified_date_rule INTEGER");

            // Only the four tables built by createTableBaseAlbumList get mCoverType here;
            // MyAlbumList and ShareAlbumList already have it from createTableMyAlbumBaseList.
            database.execSQL("ALTER TABLE PlaceAlbumList ADD COLUMN mCoverType TEXT");
            database.execSQL("ALTER TABLE TagAlbumList ADD COLUMN mCoverType TEXT");
            database.execSQL("ALTER TABLE DocAlbumList ADD COLUMN mCoverType TEXT");
            database.execSQL("ALTER TABLE ThingAlbumList ADD COLUMN mCoverType TEXT");

            // Creates five tables whose names start with QAP, each with an AUTOINCREMENT id. The
            // first three hold only INTEGER columns defaulting to 0, and the last two hold TEXT
            // columns with a default. IF NOT EXISTS leaves any existing table of the same name
            // untouched.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QAPMainPage' (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`gallery` INTEGER NOT NULL DEFAULT 0, " +
                    "`video` INTEGER NOT NULL DEFAULT 0, " +
                    "`album` INTEGER NOT NULL DEFAULT 0, " +
                    "`folder` INTEGER NOT NULL DEFAULT 0, " +
                    "`share` INTEGER NOT NULL DEFAULT 0, " +
                    "`trash_can` INTEGER NOT NULL DEFAULT 0" +
                    ")");

            // The backticks around 360_photos_album are required, because an unquoted SQLite name
            // cannot begin with a digit.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QAPAlbumView' (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`my_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`people_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`things_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`similar_photos` INTEGER NOT NULL DEFAULT 0, " +
                    "`tagged_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`places_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`video_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`360_photos_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`live_photos_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`recently_viewed` INTEGER NOT NULL DEFAULT 0, " +
                    "`most_viewed` INTEGER NOT NULL DEFAULT 0, " +
                    "`recently_imported` INTEGER NOT NULL DEFAULT 0, " +
                    "`favorite_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`documents_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`my_device_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`shared_album_from_sharelink` INTEGER NOT NULL DEFAULT 0" +
                    ")");

            // Each of the 32 usage columns is NOT NULL with a default of 0, so an insert that
            // names none of them yields a row of zeros with a fresh id.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QAPFunctionUsage' (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`upload_manual` INTEGER NOT NULL DEFAULT 0, " +
                    "`basic_search` INTEGER NOT NULL DEFAULT 0, " +
                    "`conditional_search` INTEGER NOT NULL DEFAULT 0, " +
                    "`ai_image_search` INTEGER NOT NULL DEFAULT 0, " +
                    "`ocr_text_recognition` INTEGER NOT NULL DEFAULT 0, " +
                    "`display_setting` INTEGER NOT NULL DEFAULT 0, " +
                    "`sort` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_date_time` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_discription` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_tag` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_coordinate` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_rating` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_face_tag` INTEGER NOT NULL DEFAULT 0, " +
                    "`naming_people_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`merge_people` INTEGER NOT NULL DEFAULT 0, " +
                    "`remove_people_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`slideshow` INTEGER NOT NULL DEFAULT 0, " +
                    "`create_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`create_smart_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`add_to_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_photo` INTEGER NOT NULL DEFAULT 0, " +
                    "`save_copy_from_edit_photo` INTEGER NOT NULL DEFAULT 0, " +
                    "`new_folder` INTEGER NOT NULL DEFAULT 0, " +
                    "`share_photos` INTEGER NOT NULL DEFAULT 0, " +
                    "`share_album` INTEGER NOT NULL DEFAULT 0, " +
                    "`edit_share_link` INTEGER NOT NULL DEFAULT 0, " +
                    "`allow_upload` INTEGER NOT NULL DEFAULT 0, " +
                    "`download` INTEGER NOT NULL DEFAULT 0, " +
                    "`delete_photo` INTEGER NOT NULL DEFAULT 0, " +
                    "`delete_from_my_device` INTEGER NOT NULL DEFAULT 0, " +
                    "`free_up_space` INTEGER NOT NULL DEFAULT 0, " +
                    "`sleep_transfer` INTEGER NOT NULL DEFAULT 0" +
                    ")");

            // Both layout columns are TEXT NOT NULL with a default, so a row can be inserted
            // without them.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QAPDisplaySetting' (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`gallery_pages_layout` TEXT NOT NULL DEFAULT '', " +
                    "`other_pages_layout` TEXT NOT NULL DEFAULT ''" +
                    ")");

            // A single setting column, with the same TEXT NOT NULL and default pattern as the
            // display setting table.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'QAPBackupSetting' (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`backup_settings_enable` TEXT NOT NULL DEFAULT ''" +
                    ")");
            }
    };

    private static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Keyed by path, so there is one row per path. descMtime defaults to 0 while mtime has
            // no default, and descriptionEn is the only nullable column.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'photo_tag_index' (" +
                    "`path` TEXT NOT NULL, " +
                    "`mtime` INTEGER NOT NULL, " +
                    "`tags` TEXT NOT NULL, " +
                    "`uploadedToNas` INTEGER NOT NULL, " +
                    "`descriptionEn` TEXT, " +
                    "`descMtime` INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(`path`))");

            // Keyed by localPath, so a second row for the same path conflicts with the first;
            // description is the only nullable column.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'upload_ai_pending_edit' (" +
                    "`localPath` TEXT NOT NULL, " +
                    "`recognized` INTEGER NOT NULL, " +
                    "`tags` TEXT NOT NULL, " +
                    "`description` TEXT, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`localPath`))");
        }
    };

    /**
     * DuplicateMedialistTable is keyed by (uid, cache_key) from now on; its rows are a cache, so
     * the table is made anew.
     */
    private static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The drop must come before the helper call, because the helper uses CREATE TABLE
            // without IF NOT EXISTS and would throw if the old table were still there.
            database.execSQL("DROP TABLE IF EXISTS DuplicateMedialistTable");
            createTableDuplicateMediaList(database);
        }
    };

    private static void createTableMyAlbumBaseList(SupportSQLiteDatabase database, String tableName) {
        // MyAlbumList and ShareAlbumList share this layout: a TEXT primary key plus 28 nullable
        // TEXT columns. tableName is placed into the SQL exactly as given, and the two callers in
        // this class pass fixed names.
        String query = "CREATE TABLE '" + tableName + "' (" +
                "mIPhotoAlbumId TEXT NOT NULL PRIMARY KEY," +
                "nas_unique_id TEXT," +
                "nas_ip TEXT," +
                "mCAlbumTitle TEXT," +
                "mAlbumCount TEXT," +
                "mCacheCount TEXT," +
                "mConfig TEXT," +
                "mDateCreated TEXT," +
                "mDateModified TEXT," +
                "mInvalidFlag TEXT," +
                "mLastUpdate TEXT," +
                "mMediaType TEXT," +
                "mPhotoCount TEXT," +
                "mProtectionStatus TEXT," +
                "mProtectionStatus2 TEXT," +
                "mVideoCount TEXT," +
                "mAlbumType TEXT," +
                "mCoverType TEXT," +
                "mExpiration TEXT," +
                "mExpiration_str TEXT," +
                "mExpired TEXT," +
                "mIAlbumCover TEXT," +
                "mOwner TEXT," +
                "mOwnerName TEXT," +
                "mPassword TEXT," +
                "mPermission TEXT," +
                "mPublic TEXT," +
                "mQts TEXT," +
                "mShared TEXT" +
                ")";
        database.execSQL(query);
    }

    private static void createTableMyAlbumList(SupportSQLiteDatabase database) {
        createTableMyAlbumBaseList(database, "MyAlbumList");
    }

    private static void createTablePeopleAlbumList(SupportSQLiteDatabase database) {
        // Unlike the shared layouts, this table mixes types: mVideoCount, mCacheCount, mSelected
        // and mNew are INTEGER NOT NULL with no defaults, so every insert must set them. mFaceId
        // is created here; the 13→14 step looks for it by name and adds it only when it is absent.
        String query = "CREATE TABLE 'PeopleAlbumList' (" +
                "mIPhotoAlbumId TEXT NOT NULL PRIMARY KEY," +
                "nas_unique_id TEXT," +
                "nas_ip TEXT," +
                "mCAlbumTitle TEXT," +
                "mPhotoCount TEXT," +
                "mVideoCount INTEGER NOT NULL," +
                "mCacheCount INTEGER NOT NULL," +
                "mCoverHeight TEXT," +
                "mCoverWidth TEXT," +
                "mAlbumCover TEXT," +
                "mFaceCover TEXT," +
                "mFaceId TEXT," +
                "mName TEXT," +
                "mSuggestedName TEXT," +
                "mSelected INTEGER NOT NULL," +
                "mNew INTEGER NOT NULL" +
                ")";
        database.execSQL(query);
    }

    private static void createTableBaseAlbumList(SupportSQLiteDatabase database, String tableName) {
        // The thing, place, tag and doc album tables share this seven-column layout, in which
        // every column except the primary key is nullable TEXT; the 20→21 step later adds
        // mCoverType to each.
        String query = "CREATE TABLE '" + tableName + "' (" +
                "mIPhotoAlbumId TEXT NOT NULL PRIMARY KEY," +
                "nas_unique_id TEXT," +
                "nas_ip TEXT," +
                "mPhotoCount TEXT," +
                "mVideoCount TEXT," +
                "mCAlbumTitle TEXT," +
                "mIAlbumCover TEXT" +
                ")";
        database.execSQL(query);
    }

    private static void createTableThingAlbumList(SupportSQLiteDatabase database) {
        createTableBaseAlbumList(database, "ThingAlbumList");
    }

    private static void createTablePlaceAlbumList(SupportSQLiteDatabase database) {
        createTableBaseAlbumList(database, "PlaceAlbumList");
    }

    private static void createTableTagAlbumList(SupportSQLiteDatabase database) {
        createTableBaseAlbumList(database, "TagAlbumList");
    }

    private static void createTableDocAlbumList(SupportSQLiteDatabase database) {
        createTableBaseAlbumList(database, "DocAlbumList");
    }

    // ShareAlbumList reuses the my-album layout rather than the base layout, so it gets every
    // column that MyAlbumList has.
    private static void createTableShareAlbumList(SupportSQLiteDatabase database) {
        createTableMyAlbumBaseList(database, "ShareAlbumList");
    }

    private static void createTableTimeline(SupportSQLiteDatabase database) {
        // The timeline, duplicate timeline and media count tables share this layout. uid and
        // cache_key together form the primary key, so a cache_key may appear under several uids
        // but only once per uid; cache_content may be NULL.
        String sql = "CREATE TABLE TimelineTable(" +
                "uid TEXT NOT NULL," +
                "cache_key TEXT NOT NULL," +
                "cache_content TEXT," +
                "PRIMARY KEY(`uid`, `cache_key`)" +
                ")";
        database.execSQL(sql);
    }

    private static void createTableDuplicateTimeline(SupportSQLiteDatabase database) {
        // Same layout as TimelineTable, created as a table of its own.
        String sql = "CREATE TABLE DuplicateTimelineTable(" +
                "uid TEXT NOT NULL," +
                "cache_key TEXT NOT NULL," +
                "cache_content TEXT," +
                "PRIMARY KEY(`uid`, `cache_key`)" +
                ")";
        database.execSQL(sql);
    }

    private static void createTableMediaList(SupportSQLiteDatabase database) {
        // Adds six NOT NULL columns next to the cache key. The key is still (uid, cache_key), so
        // two rows with equal uid and cache_key conflict even when album_type, album_id or page
        // differ.
        String sql = "CREATE TABLE MediaListTable(" +
                "uid TEXT NOT NULL," +
                "album_type TEXT NOT NULL," +
                "album_id TEXT NOT NULL," +
                "page TEXT NOT NULL," +
                "sd TEXT NOT NULL," +
                "s TEXT NOT NULL," +
                "path TEXT NOT NULL," +
                "cache_key TEXT NOT NULL," +
                "cache_content TEXT," +
                "PRIMARY KEY(`uid`, `cache_key`)" +
                ")";
        database.execSQL(sql);
    }

    /**
     * The key is (uid, cache_key), as in MediaListTable, so each album's cached list has a row of
     * its own.
     */
    private static void createTableDuplicateMediaList(SupportSQLiteDatabase database) {
        // Room's check matches columns by name, so this table's column order, with cache_key
        // second and no path column, does not have to follow MediaListTable. Both the 15→16 and
        // the 22→23 steps run this statement.
        String sql = "CREATE TABLE DuplicateMedialistTable(" +
                "uid TEXT NOT NULL," +
                "cache_key TEXT NOT NULL," +
                "album_type TEXT NOT NULL," +
                "album_id TEXT NOT NULL," +
                "page TEXT NOT NULL," +
                "sd TEXT NOT NULL," +
                "s TEXT NOT NULL," +
                "cache_content TEXT," +
                "PRIMARY KEY(`uid`, `cache_key`)" +
                ")";
        database.execSQL(sql);
    }

    private static void createTableMediaCount(SupportSQLiteDatabase database) {
        String sql = "CREATE TABLE MediaCountTable(" +
                "uid TEXT NOT NULL," +
                "cache_key TEXT NOT NULL," +
                "cache_content TEXT," +
                "PRIMARY KEY(`uid`, `cache_key`)" +
                ")";
        database.execSQL(sql);
    }

    private static void createTableTrashcanMedia(SupportSQLiteDatabase database) {
        // Like the folder and file cache tables, and unlike the other six in the 15→16 step, this
        // uses IF NOT EXISTS, so an existing table is kept as it was. The column list already
        // holds the columns that earlier steps add to Media: stack, stack_cover, live_photo,
        // live_photo_codec, task, favorite, faces, voriginal and the three cache-key columns. The
        // motion photo columns come later, from the 19→20 step. uid alone is the key, so there is
        // one row per uid.
        String sql = "CREATE TABLE IF NOT EXISTS TrashcanMediaTable(" +
                "is_header INTEGER NOT NULL, " +
                "is_title INTEGER NOT NULL, " +
                "title_date INTEGER, " +
                "data_count TEXT, " +
                "id TEXT, " +
                "file_name TEXT, " +
                "picture_title TEXT, " +
                "comment TEXT, " +
                "favorite TEXT, " +
                "faces TEXT, " +
                "mime TEXT, " +
                "file_size TEXT, " +
                "width TEXT, " +
                "height TEXT, " +
                "duration TEXT, " +
                "year_month TEXT, " +
                "year_month_day TEXT, " +
                "date_time TEXT, " +
                "date_created TEXT, " +
                "date_modified TEXT, " +
                "add_to_db_time TEXT, " +
                "last_update TEXT, " +
                "scanned_flag TEXT, " +
                "color_level TEXT, " +
                "longitude TEXT, " +
                "latitude TEXT, " +
                "location TEXT, " +
                "orientation TEXT, " +
                "protection_status TEXT, " +
                "lens_info TEXT, " +
                "aperture TEXT, " +
                "exposure TEXT, " +
                "iso TEXT, " +
                "maker TEXT, " +
                "model TEXT, " +
                "focal_length TEXT, " +
                "white_balance TEXT, " +
                "flash_firing TEXT, " +
                "metering_mode TEXT, " +
                "prefix TEXT, " +
                "keywords TEXT, " +
                "rating TEXT, " +
                "media_type TEXT, " +
                "writable TEXT, " +
                "uid TEXT NOT NULL, " +
                "thumb TEXT, " +
                "thumb4k INTEGER NOT NULL, " +
                "import_year_month_day TEXT, " +
                "voriginal TEXT, " +
                "v1080p TEXT, " +
                "v720p TEXT, " +
                "v480p TEXT, " +
                "v360p TEXT, " +
                "v240p TEXT, " +
                "code TEXT, " +
                "new TEXT, " +
                "album_cover TEXT, " +
                "folder_image TEXT, " +
                "image_url TEXT, " +
                "image_loader_file_id TEXT, " +
                "is_select INTEGER NOT NULL, " +
                "is_local_file INTEGER NOT NULL, " +
                "path TEXT, " +
                "pos INTEGER NOT NULL, " +
                "play_url TEXT, " +
                "quality_list_size INTEGER NOT NULL, " +
                "quality_list TEXT, " +
                "quality_url_map_size INTEGER NOT NULL, " +
                "is_scanned INTEGER NOT NULL, " +
                "dimension TEXT, " +
                "real_path TEXT, " +
                "bucket_id TEXT, " +
                "projection_type TEXT, " +
                "projection_status TEXT, " +
                "transcode_status TEXT, " +
                "acodec TEXT, " +
                "vcodec TEXT, " +
                "status TEXT, " +
                "stack TEXT, " +
                "stack_cover TEXT, " +
                "live_photo TEXT, " +
                "live_photo_codec TEXT, " +
                "task TEXT, " +
                "timelineCountCacheKeys TEXT NOT NULL, " +
                "listCacheKeys TEXT NOT NULL, " +
                "nasUniqueId TEXT NOT NULL, " +
                "PRIMARY KEY(`uid`)" +
                ")"
                ;
        database.execSQL(sql);
    }

    private static void createFolderCacheTable(SupportSQLiteDatabase database) {
        // FolderCache and FileCache share one layout keyed by (uid, cache_key). Both use IF NOT
        // EXISTS, so an existing table keeps its old columns, and Room's check then decides
        // whether they still match.
        String sql = "CREATE TABLE IF NOT EXISTS 'FolderCache' (" +
                "uid TEXT NOT NULL, " +
                "folder_path TEXT NOT NULL, " +
                "page TEXT NOT NULL, " +
                "cache_key TEXT NOT NULL, " +
                "cache_content TEXT, " +
                "PRIMARY KEY(uid, cache_key)" +
                ")";
        database.execSQL(sql);
    }

    private static void createFileCacheTable(SupportSQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS 'FileCache' (" +
                "uid TEXT NOT NULL, " +
                "folder_path TEXT NOT NULL, " +
                "page TEXT NOT NULL, " +
                "cache_key TEXT NOT NULL, " +
                "cache_content TEXT, " +
                "PRIMARY KEY(uid, cache_key)" +
                ")";
        database.execSQL(sql);
    }

    private static void createTableThingAlbumCount(SupportSQLiteDatabase database) {
        // One row per uid, holding a single NOT NULL count.
        String sql = "CREATE TABLE ThingAlbumCountTable(" +
                "uid TEXT NOT NULL PRIMARY KEY," +
                "object_count INTEGER NOT NULL" +
                ")";
        database.execSQL(sql);
    }

    private static void createTableSearchHistory(SupportSQLiteDatabase database) {
        // search_term is the whole key, so each term is stored once and inserting the same term
        // again conflicts with the stored row.
        String sql = "CREATE TABLE SearchHistoryTable(" +
                "search_term TEXT NOT NULL PRIMARY KEY" +
                ")";
        database.execSQL(sql);
    }

    // Java initialises static fields in the order they are written, so this array must stay below
    // every MIGRATION field it lists; placed above them, it would capture null references. Room
    // chooses its path by each step's start and end versions, not by the order here. When no step
    // starts from a version on the way to 23, only the destructive fallback remains.
    private static final Migration[] allMigrations = new Migration[]{
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17,
            MIGRATION_17_18,
            MIGRATION_18_19,
            MIGRATION_19_20,
            MIGRATION_20_21,
            MIGRATION_21_22,
            MIGRATION_22_23
    };

}
