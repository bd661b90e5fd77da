/*
 * Declares the Room database for podcasts and episodes, with one DAO for each and a process-wide
 * singleton obtained through Companion.getDatabase. Three migrations move an existing file from
 * schema version 1 to 4 one step at a time: add newEpisode to podcast, add syncWatch to episode,
 * then rebuild episode. Room chains them from the version stored in the file, so a version-1 file
 * runs all three in order. PodcastDatabase_Impl supplies the concrete DAOs and the schema checks.
 */
package com.pelvitia.garmin.podcasts.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PodcastDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Declared volatile so that a thread reading a non-null value outside the lock also sees a
     * fully built database; it is written only through setInstance.
     */
    private static volatile PodcastDatabase instance;
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // SQLite needs a non-null default when a NOT NULL column is added, so every existing
            // row gets 0.
            database.execSQL("ALTER TABLE podcast ADD COLUMN newEpisode INTEGER DEFAULT 0 NOT NULL");
        }
    };
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("ALTER TABLE episode ADD COLUMN syncWatch INTEGER DEFAULT 0 NOT NULL");
        }
    };
    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Rebuilds the episode table through a copy (urlExternal becomes audioUrl, downloaded is
            // dropped), then swaps it in.
            database.execSQL("CREATE TABLE episode_new (id INTEGER DEFAULT 0 NOT NULL, podcastId INTEGER DEFAULT 0 NOT NULL, title TEXT DEFAULT '' NOT NULL, description TEXT DEFAULT '' NOT NULL, audioUrl TEXT DEFAULT '' NOT NULL, position INTEGER DEFAULT 0 NOT NULL, pubDateMs INTEGER DEFAULT 0 NOT NULL, duration INTEGER DEFAULT 0 NOT NULL, readed INTEGER DEFAULT 0 NOT NULL, syncWatch INTEGER DEFAULT 0 NOT NULL, isSelected INTEGER DEFAULT 0 NOT NULL, status INTEGER DEFAULT 0 NOT NULL, isCompleted INTEGER DEFAULT 0 NOT NULL, isProgressDownload INTEGER DEFAULT 0 NOT NULL, currentPosition INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(id))");
            // The two column lists pair up by position, and any old episode column not named here
            // is not copied. The rebuilt table must match the episode layout checked on open, or
            // opening fails.
            database.execSQL("INSERT INTO episode_new (id, podcastId, title, description, audioUrl, position, pubDateMs, duration, readed, syncWatch, isSelected, status, isCompleted, isProgressDownload, currentPosition) SELECT id, podcastId, title, description, urlExternal, position, pubDateMs, duration, readed, syncWatch, isSelected, status, isCompleted, isProgressDownload, currentPosition FROM episode");
            database.execSQL("DROP TABLE episode");
            // The rename can only happen after the DROP has freed the name episode.
            database.execSQL("ALTER TABLE episode_new RENAME TO episode");
        }
    };

    public abstract PodcastDao podcastDao();

    public abstract EpisodeDao episodeDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final PodcastDatabase buildDatabase(Context context) {
            // Uses the application context, so the singleton never holds on to an Activity. No
            // destructive fallback is set, so an older file that no registered migration covers
            // fails to open instead of being wiped.
            RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), PodcastDatabase.class, "podcast.db").addMigrations(getMigration1To2()).addMigrations(getMigration2To3()).addMigrations(getMigration3To4()).build();
            Intrinsics.checkNotNullExpressionValue(build, "Room.databaseBuilder(\n  \u2026\n                .build()");
            return (PodcastDatabase) build;
        }

        /**
         * Uses double-checked locking. The unlocked read skips the lock once the database exists,
         * and the second read inside the lock stops two threads that both saw null from building
         * two databases. The context is used only by the call that builds the database.
         */
        public final PodcastDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            PodcastDatabase instance = PodcastDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = PodcastDatabase.getInstance();
                    if (instance == null) {
                        instance = PodcastDatabase.Companion.buildDatabase(context);
                        PodcastDatabase.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }

    public static final Migration getMigration1To2() {
        return migration1To2;
    }

    public static final Migration getMigration2To3() {
        return migration2To3;
    }

    public static final Migration getMigration3To4() {
        return migration3To4;
    }

    public static final PodcastDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(PodcastDatabase podcastDatabase) {
        instance = podcastDatabase;
    }
}
