/*
 * The concrete PodcastDatabase. It supplies the two DAOs, the schema and the open helper that Room
 * uses to create, migrate and check the file. Each DAO is created lazily, once per database
 * object. createOpenHelper wires a RoomOpenHelper delegate at version 4: a new file gets both
 * tables and a stored identity hash from createAllTables, while an older file goes through the
 * registered migrations and onValidateSchema then compares the real tables with the expected
 * columns. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.pelvitia.garmin.podcasts.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class PodcastDatabase_Impl extends PodcastDatabase {
    /**
     * Cached DAOs, declared volatile so the unlocked null check in each getter sees a fully
     * constructed object.
     */
    private volatile PodcastDao podcastDaoInstance;
    private volatile EpisodeDao episodeDaoInstance;

    @Override
    public PodcastDao podcastDao() {
        PodcastDao podcastDao;
        // Fast path without the lock. The check inside synchronized makes concurrent first callers
        // share one PodcastDaoImpl.
        if (this.podcastDaoInstance != null) {
            return this.podcastDaoInstance;
        }
        synchronized (this) {
            if (this.podcastDaoInstance == null) {
                this.podcastDaoInstance = new PodcastDaoImpl(this);
            }
            podcastDao = this.podcastDaoInstance;
        }
        return podcastDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and the VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The two deletes commit together or not at all, since setTransactionSuccessful is
            // reached only if neither execSQL throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `podcast`");
            _db.execSQL("DELETE FROM `episode`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete. A FULL checkpoint moves write-ahead-log pages into
            // the main file first. VACUUM can't run inside a transaction, so it is skipped when
            // the caller still holds an outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. Observers are notified when
        // podcast or episode changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "podcast", "episode");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares the file's version with 4 and picks create, migrate or open. The
        // first hash string must equal the one stored by createAllTables, otherwise opening
        // reports a schema mismatch.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // A new file is created directly at version 4, so no migration runs. These columns
                // must stay identical to the ones expected in onValidateSchema.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `podcast` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `publisher` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `newEpisode` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` INTEGER NOT NULL, `podcastId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `audioUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, `pubDateMs` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `readed` INTEGER NOT NULL, `syncWatch` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `isProgressDownload` INTEGER NOT NULL, `currentPosition` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema hash in a single row, where later opens read it to confirm the
                // file matches this schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e10f83767ac1d3fc87e6f5b76f70f727')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs only for a destructive migration; callbacks are told after both tables are
                // gone.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `podcast`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `episode`");
                if (PodcastDatabase_Impl.this.mCallbacks != null) {
                    int size = PodcastDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PodcastDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Callbacks hear onCreate only when the file was created just now, not on every
                // open.
                if (PodcastDatabase_Impl.this.mCallbacks != null) {
                    int size = PodcastDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PodcastDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored and invalidation tracking is started before the callbacks
                // run, so callbacks can already query and observe.
                PodcastDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                PodcastDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (PodcastDatabase_Impl.this.mCallbacks != null) {
                    int size = PodcastDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PodcastDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops any full-text-search sync triggers before the migrations run.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Runs after a create or a migration. It builds the expected TableInfo for each table
            // and compares it with what SQLite reports. Each Column is name, type, NOT NULL,
            // primary-key position (1 for id, 0 otherwise), no default and a source flag. For
            // example, a file that still had urlExternal in place of audioUrl would fail the
            // episode check.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", true, 0, (String) null, 1));
                hashMap.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, (String) null, 1));
                hashMap.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, (String) null, 1));
                hashMap.put("newEpisode", new TableInfo.Column("newEpisode", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, (String) null, 1));
                // The two empty sets mean no foreign keys and no indices are expected.
                TableInfo tableInfo = new TableInfo("podcast", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "podcast");
                // podcast is checked first, and a mismatch there returns before episode is read.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "podcast(com.pelvitia.garmin.podcasts.domain.Podcast).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(15);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap2.put("podcastId", new TableInfo.Column("podcastId", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("description", new TableInfo.Column("description", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("position", new TableInfo.Column("position", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("pubDateMs", new TableInfo.Column("pubDateMs", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("readed", new TableInfo.Column("readed", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("syncWatch", new TableInfo.Column("syncWatch", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("isProgressDownload", new TableInfo.Column("isProgressDownload", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("currentPosition", new TableInfo.Column("currentPosition", "INTEGER", true, 0, (String) null, 1));
                TableInfo tableInfo2 = new TableInfo("episode", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "episode");
                // Valid only when both tables match exactly; otherwise the message shows the
                // expected and found layouts of episode.
                if (tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                return new RoomOpenHelper.ValidationResult(false, "episode(com.pelvitia.garmin.podcasts.domain.Episode).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
            }
        }, "e10f83767ac1d3fc87e6f5b76f70f727", "39bdfbcd259ef0ecfb17abcf2b21a6ee")).build());
    }

    @Override
    public EpisodeDao episodeDao() {
        EpisodeDao episodeDao;
        if (this.episodeDaoInstance != null) {
            return this.episodeDaoInstance;
        }
        synchronized (this) {
            if (this.episodeDaoInstance == null) {
                this.episodeDaoInstance = new EpisodeDaoImpl(this);
            }
            episodeDao = this.episodeDaoInstance;
        }
        return episodeDao;
    }
}
