/*
 * Reads and writes episode rows in a Room database, and joins them with their podcast row for
 * display. The constructor builds one insert binder, one update binder and four reusable fixed
 * statements; write methods run them, or a statement built by executeForIds for id lists, each
 * inside its own transaction on the shared database. One-shot readers query on the calling thread
 * and close the cursor and release the statement before returning. The observe methods instead
 * hand back LiveData whose query reruns whenever the episode or podcast table changes. Every row
 * becomes an object through one of the two cursor readers at the bottom, which share the status
 * converter with the binders.
 */
package com.pelvitia.garmin.podcasts.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvitia.garmin.podcasts.model.Episode;
import com.pelvitia.garmin.podcasts.model.EpisodeWithPodcast;
import com.pelvitia.garmin.podcasts.model.PlaybackStatus;
import com.pelvitia.garmin.podcasts.model.PlaybackStatusConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Episode access over the episode table, in the same form as PodcastDaoImpl. The queries that
 * return EpisodeWithPodcast join podcast on podcast.id = episode.podcastId and name the podcast
 * columns podcastTitle, podcastDescription, podcastPublisher and podcastImageUrl, since both tables
 * have id, title, description and isCompleted. An episode whose podcast row is missing is left out.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeDaoImpl extends EpisodeDao {
  // The database every query, statement and transaction here goes through; each write method opens
  // and ends its own transaction on it.
  private final RoomDatabase database;

  // INSERT OR IGNORE: an episode whose id already exists keeps its stored row; insertOrUpdate then
  // updates it.
  private final EntityInsertionAdapter<Episode> insertionAdapter;

  // Rewrites all columns of the row whose id matches the entity's id; an entity whose id has no
  // row changes nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<Episode> updateAdapter;

  // Reused through acquire and release rather than compiled per call; resets the
  // download-in-progress flag on every episode.
  private final SharedSQLiteStatement clearAllProgressDownloadStatement;

  // Same flag as clearAllProgressDownloadStatement, but only for the one episode whose id is bound
  // to its single placeholder.
  private final SharedSQLiteStatement clearProgressDownloadStatement;

  // Resets the selection flag on every episode row at once.
  private final SharedSQLiteStatement clearSelectionStatement;

  // Removes all episodes of one podcast; deleteByPodcastIds does the same for a list through
  // executeForIds.
  private final SharedSQLiteStatement deleteByPodcastIdStatement;

  // Maps PlaybackStatus to and from the integer stored in the status column; the binders, both row
  // readers and the status filters all use it, so written codes and compared codes agree.
  private final PlaybackStatusConverter converters = new PlaybackStatusConverter();

  // Only builds the binders and statements; their SQL is compiled when a statement is first
  // acquired, not here.
  public EpisodeDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Episode>(__db) {
      @Override
      public String createQuery() {
        // The placeholder numbers used in bind below follow this column list, from 1 for id to 15
        // for currentPosition; reorder one and the other must change with it.
        return "INSERT OR IGNORE INTO `episode` (`id`,`podcastId`,`title`,`description`,`audioUrl`,`position`,`pubDateMs`,`duration`,`readed`,`syncWatch`,`isSelected`,`status`,`isCompleted`,`isProgressDownload`,`currentPosition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          Episode entity) {
        // id and podcastId are primitives, so they are bound as given and never as NULL.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPodcastId());
        // Nullable text is bound as NULL explicitly, because bindString does not accept a null
        // value.
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDescription());
        }
        if (entity.getAudioUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAudioUrl());
        }
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getPubDateMs());
        stmt.bindLong(8, entity.getDuration());
        // Booleans are stored as 1 or 0; the row readers turn any nonzero value back into true.
        final int _tmp = entity.getReaded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = entity.getSyncWatch() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isSelected() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // status is stored as its PlaybackStatus code.
        final Integer _tmp_3;
        // A status the converter maps to null is stored as NULL in column 12.
        _tmp_3 = converters.toCode(entity.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final int _tmp_4 = entity.isCompleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = entity.isProgressDownload() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        stmt.bindLong(15, entity.getCurrentPosition());
      }
    };
    // OR ABORT means a constraint failure throws and undoes the statement, and the surrounding
    // transaction then rolls back the whole call.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Episode>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `episode` SET `id` = ?,`podcastId` = ?,`title` = ?,`description` = ?,`audioUrl` = ?,`position` = ?,`pubDateMs` = ?,`duration` = ?,`readed` = ?,`syncWatch` = ?,`isSelected` = ?,`status` = ?,`isCompleted` = ?,`isProgressDownload` = ?,`currentPosition` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          Episode entity) {
        // Binds placeholders 1 to 15 in the same order as the insert binder, so the two binders
        // must change together.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPodcastId());
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDescription());
        }
        if (entity.getAudioUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAudioUrl());
        }
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getPubDateMs());
        stmt.bindLong(8, entity.getDuration());
        final int _tmp = entity.getReaded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = entity.getSyncWatch() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isSelected() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // status is stored as its PlaybackStatus code.
        final Integer _tmp_3;
        _tmp_3 = converters.toCode(entity.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final int _tmp_4 = entity.isCompleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = entity.isProgressDownload() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        stmt.bindLong(15, entity.getCurrentPosition());
        // Placeholder 16 is the WHERE id and must stay equal to placeholder 1.
        stmt.bindLong(16, entity.getId());
      }
    };
    // Each of these four anonymous statements only supplies fixed SQL; binding happens in the
    // method that acquires it.
    this.clearAllProgressDownloadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE episode SET isProgressDownload = 0";
        return _query;
      }
    };
    this.clearProgressDownloadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE episode SET isProgressDownload = 0 WHERE episode.id = ?";
        return _query;
      }
    };
    this.clearSelectionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE episode SET isSelected = 0";
        return _query;
      }
    };
    this.deleteByPodcastIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM episode WHERE episode.podcastId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<? extends Episode> episodes) {
    // Throws if called from inside a suspending Room transaction, where this blocking call would
    // be unsafe to run.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns one row id per episode in list order; with OR IGNORE, a row skipped because its id
      // already exists gives -1, so inserting ids 5 and 6 when 5 exists yields -1 first.
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(episodes);
      // Success is marked only after every row went in; if any insertion throws, this is skipped
      // and endTransaction rolls back the whole list.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Wraps the whole inherited insertOrUpdate call, not each row, in one transaction.
  @Override
  public void insertOrUpdate(final List<? extends Episode> episodes) {
    this.database.beginTransaction();
    try {
      // Any of this class's write methods reached from the inherited logic nest inside this
      // transaction, so their inserts and updates commit together or roll back together.
      EpisodeDaoImpl.super.insertOrUpdate(episodes);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Episode> episodes) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Runs the update once per episode in list order, all inside this one transaction.
      updateAdapter.handleMultiple(episodes);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final Episode episode) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A single-row update; an episode whose id is absent leaves the table unchanged.
      updateAdapter.handle(episode);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<EpisodeWithPodcast> observeEpisodeWithPodcast(final int episodeId) {
    // The join selects episode.* unaliased and the podcast fields under aliases, which is what the
    // joined-row reader looks up by name.
    final String _sql = "SELECT episode.*, podcast.title AS podcastTitle, podcast.description AS podcastDescription, podcast.publisher AS podcastPublisher, podcast.imageUrl AS podcastImageUrl FROM episode INNER JOIN podcast ON podcast.id = episode.podcastId WHERE episode.id = ?";
    // Pooled statement with room for one argument; it stays bound for the lifetime of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    // Rows come from both tables, so a change to either one runs the query again.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"episode","podcast"}, false, new Callable<EpisodeWithPodcast>() {
      @Override
      public EpisodeWithPodcast call() {
        // Runs while the LiveData is active and again after every change; the statement is not
        // released here because each rerun needs it.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final EpisodeWithPodcast _result;
          // No row, because the episode is missing or its podcast is, makes the LiveData value
          // null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverterEpisodeWithPodcast(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is collected, since it must
        // outlive every rerun.
        _statement.release();
      }
    });
  }

  // Newest first.
  @Override
  public LiveData<List<EpisodeWithPodcast>> observeAllWithPodcast() {
    // pubDateMs DESC puts an episode dated 2000 before one dated 1000.
    final String _sql = "SELECT episode.*, podcast.title AS podcastTitle, podcast.description AS podcastDescription, podcast.publisher AS podcastPublisher, podcast.imageUrl AS podcastImageUrl FROM episode INNER JOIN podcast ON podcast.id = episode.podcastId ORDER BY episode.pubDateMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rows come from both tables, so a change to either one runs the query again.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"episode","podcast"}, false, new Callable<List<EpisodeWithPodcast>>() {
      @Override
      public List<EpisodeWithPodcast> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // getCount presizes the list to the row count, so it never grows while filling.
          final List<EpisodeWithPodcast> _result = new ArrayList<EpisodeWithPodcast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeWithPodcast _item;
            _item = __entityCursorConverterEpisodeWithPodcast(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The episodes synced to the watch, newest first.
  @Override
  public LiveData<List<EpisodeWithPodcast>> observeSyncWatchWithPodcast() {
    // syncWatch = 1 matches only episodes whose flag was stored as true.
    final String _sql = "SELECT episode.*, podcast.title AS podcastTitle, podcast.description AS podcastDescription, podcast.publisher AS podcastPublisher, podcast.imageUrl AS podcastImageUrl FROM episode INNER JOIN podcast ON podcast.id = episode.podcastId WHERE episode.syncWatch = 1 ORDER BY episode.pubDateMs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rows come from both tables, so a change to either one runs the query again.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"episode","podcast"}, false, new Callable<List<EpisodeWithPodcast>>() {
      @Override
      public List<EpisodeWithPodcast> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final List<EpisodeWithPodcast> _result = new ArrayList<EpisodeWithPodcast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeWithPodcast _item;
            _item = __entityCursorConverterEpisodeWithPodcast(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Episode> getAll() {
    // Returns every episode row without joining podcast, so episodes with no podcast row are
    // included here.
    final String _sql = "SELECT * FROM episode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled statement is returned even when reading a row throws.
      _statement.release();
    }
  }

  @Override
  public EpisodeWithPodcast getEpisodeWithPodcast(final int episodeId) {
    // The blocking counterpart of observeEpisodeWithPodcast, running once on the caller's thread.
    final String _sql = "SELECT episode.*, podcast.title AS podcastTitle, podcast.description AS podcastDescription, podcast.publisher AS podcastPublisher, podcast.imageUrl AS podcastImageUrl FROM episode INNER JOIN podcast ON podcast.id = episode.podcastId WHERE episode.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final EpisodeWithPodcast _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverterEpisodeWithPodcast(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Episode getById(final int episodeId) {
    // Reads the episode table alone, so it finds an episode even when its podcast row is gone.
    final String _sql = "SELECT * FROM episode WHERE episode.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final Episode _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverterEpisode(_cursor);
      } else {
        // No episode has this id, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An episode other than episodeId whose status is not NONE, or null when there is none.
  @Override
  public Episode getOtherActive(final int episodeId) {
    // A row with NULL status is also skipped, since NULL != code is not true in SQL; with several
    // matches, LIMIT 1 without ORDER BY does not fix which one returns.
    final String _sql = "SELECT * FROM episode WHERE episode.status != ? AND episode.id != ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The code for NONE comes from the same converter that writes status, so the comparison
    // matches stored values; a null code would compare against NULL and match nothing.
    final Integer _tmp = converters.toCode(PlaybackStatus.NONE);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, episodeId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final Episode _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverterEpisode(_cursor);
      } else {
        // No other episode is playing or paused.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearAllProgressDownload() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearAllProgressDownloadStatement.acquire();
    this.database.beginTransaction();
    try {
      // The count of changed rows is not used; clearing rows already at 0 is harmless.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      clearAllProgressDownloadStatement.release(_stmt);
    }
  }

  @Override
  public void clearProgressDownload(final int episodeId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearProgressDownloadStatement.acquire();
    int _argIndex = 1;
    // Binds the single placeholder in the shared statement before the transaction opens.
    _stmt.bindLong(_argIndex, episodeId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      clearProgressDownloadStatement.release(_stmt);
    }
  }

  @Override
  public List<Episode> getAllCompleted() {
    // Completion is stored as 1 or 0, so this returns exactly the rows written with isCompleted
    // true.
    final String _sql = "SELECT * FROM episode WHERE episode.isCompleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markAsSelected(final List<Integer> episodeIds) {
    // Sets the flag only on the listed ids, leaving other selections as they are; clearSelection
    // resets them all.
    executeForIds("UPDATE episode SET isSelected = 1 WHERE episode.id IN(", episodeIds);
  }

  // Deletes every episode of the given podcasts.
  @Override
  public void deleteByPodcastIds(final List<Integer> podcastIds) {
    // Builds the statement for this list each call, unlike deleteByPodcastId, which reuses one
    // shared statement.
    executeForIds("DELETE FROM episode WHERE episode.podcastId IN(", podcastIds);
  }

  @Override
  public List<Episode> getAllSelected() {
    final String _sql = "SELECT * FROM episode WHERE episode.isSelected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearSelection() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearSelectionStatement.acquire();
    this.database.beginTransaction();
    try {
      // Clears the flag on every row, whatever podcast it belongs to.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      clearSelectionStatement.release(_stmt);
    }
  }

  @Override
  public EpisodeWithPodcast getByPodcastIdAndPosition(final int podcastId, final int position) {
    // With several episodes at the same podcast and position, LIMIT 1 without ORDER BY does not
    // fix which one returns; no match gives null.
    final String _sql = "SELECT episode.*, podcast.title AS podcastTitle, podcast.description AS podcastDescription, podcast.publisher AS podcastPublisher, podcast.imageUrl AS podcastImageUrl FROM episode INNER JOIN podcast ON podcast.id = episode.podcastId WHERE episode.podcastId = ? AND episode.position = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final EpisodeWithPodcast _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverterEpisodeWithPodcast(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getByPodcastId(final int podcastId) {
    // Order of the returned list is whatever SQLite yields, since the query has no ORDER BY.
    final String _sql = "SELECT * FROM episode WHERE episode.podcastId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllIds() {
    // Reads only the id column, so column index 0 below is that column.
    final String _sql = "SELECT id FROM episode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // getInt alone cannot tell a stored NULL from 0, so isNull is checked first and a NULL id
        // becomes a null element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getIdsByPodcastId(final int podcastId) {
    final String _sql = "SELECT id FROM episode WHERE episode.podcastId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The current episode: the one whose status is not NONE (playing or paused), or null.
  @Override
  public LiveData<EpisodeWithPodcast> observeFirstWithPodcast() {
    // Same status filter as getOtherActive, but without excluding any id, so it yields at most one
    // row.
    final String _sql = "SELECT episode.*, podcast.title AS podcastTitle, podcast.description AS podcastDescription, podcast.publisher AS podcastPublisher, podcast.imageUrl AS podcastImageUrl FROM episode INNER JOIN podcast ON podcast.id = episode.podcastId WHERE episode.status != ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and kept for the LiveData's life, so every rerun compares against the same
    // NONE code.
    final Integer _tmp = converters.toCode(PlaybackStatus.NONE);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Rows come from both tables, so a change to either one runs the query again.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"episode","podcast"}, false, new Callable<EpisodeWithPodcast>() {
      @Override
      public EpisodeWithPodcast call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final EpisodeWithPodcast _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverterEpisodeWithPodcast(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByPodcastId(final int podcastId) {
    // Uses the shared compiled statement, so repeated calls do not recompile the SQL.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByPodcastIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, podcastId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteByPodcastIdStatement.release(_stmt);
    }
  }

  @Override
  public void markAsRead(final List<Integer> episodeIds) {
    // Like the other list updates, this goes through executeForIds and so runs in one transaction.
    executeForIds("UPDATE episode SET readed = 1 WHERE episode.id IN(", episodeIds);
  }

  @Override
  public void markAsUnread(final List<Integer> episodeIds) {
    executeForIds("UPDATE episode SET readed = 0 WHERE episode.id IN(", episodeIds);
  }

  @Override
  public void deleteAllByIds(final List<Integer> episodeIds) {
    // Deletes only the episode rows; podcast rows are not touched.
    executeForIds("DELETE FROM episode WHERE episode.id IN(", episodeIds);
  }

  @Override
  public void markProgressDownloaded(final List<Integer> episodeIds) {
    // The per-episode reverse is clearProgressDownload; clearAllProgressDownload resets every row.
    executeForIds("UPDATE episode SET isProgressDownload = 1 WHERE episode.id IN(", episodeIds);
  }

  @Override
  public List<Episode> getAllNotCompleted() {
    // Reads the episode table alone, so rows with a missing podcast are included.
    final String _sql = "SELECT * FROM episode WHERE episode.isCompleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getAllDownloadInProgress() {
    // Returns rows whose download flag is 1, as set by markProgressDownloaded and reset by the two
    // clear methods.
    final String _sql = "SELECT * FROM episode WHERE episode.isProgressDownload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getAllUnread() {
    // readed is stored as 1 or 0, so this returns rows last written with readed false or reset by
    // markAsUnread.
    final String _sql = "SELECT * FROM episode WHERE episode.readed = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Episode _item;
        _item = __entityCursorConverterEpisode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are looked up by name for every row; getColumnIndexOrThrow throws if any of
  // the fifteen episode columns is absent, so each query feeding this must select them all.
  private Episode __entityCursorConverterEpisode(final Cursor _cursor) {
    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPodcastId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfAudioUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
    final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfPubDateMs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateMs");
    final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfReaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
    final int _cursorIndexOfSyncWatch = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncWatch");
    final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfIsCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
    final int _cursorIndexOfIsProgressDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isProgressDownload");
    final int _cursorIndexOfCurrentPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
    final Episode _entity;
    final int _tmpId;
    _tmpId = _cursor.getInt(_cursorIndexOfId);
    final int _tmpPodcastId;
    _tmpPodcastId = _cursor.getInt(_cursorIndexOfPodcastId);
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpDescription;
    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
    final String _tmpAudioUrl;
    _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
    final int _tmpPosition;
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final long _tmpPubDateMs;
    // pubDateMs is read as long, unlike the other numeric columns, which are read as int.
    _tmpPubDateMs = _cursor.getLong(_cursorIndexOfPubDateMs);
    final int _tmpDuration;
    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
    final boolean _tmpReaded;
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfReaded);
    // A stored 1 becomes true and 0 false; any other nonzero value also becomes true.
    _tmpReaded = _tmp != 0;
    final boolean _tmpSyncWatch;
    final int _tmp_1;
    _tmp_1 = _cursor.getInt(_cursorIndexOfSyncWatch);
    _tmpSyncWatch = _tmp_1 != 0;
    final boolean _tmpIsSelected;
    final int _tmp_2;
    _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
    _tmpIsSelected = _tmp_2 != 0;
    final PlaybackStatus _tmpStatus;
    final int _tmp_3;
    _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
    // Decodes the stored integer back to a PlaybackStatus with the converter that wrote it.
    _tmpStatus = converters.fromCode(_tmp_3);
    final boolean _tmpIsCompleted;
    final int _tmp_4;
    _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompleted);
    _tmpIsCompleted = _tmp_4 != 0;
    final boolean _tmpIsProgressDownload;
    final int _tmp_5;
    _tmp_5 = _cursor.getInt(_cursorIndexOfIsProgressDownload);
    _tmpIsProgressDownload = _tmp_5 != 0;
    final int _tmpCurrentPosition;
    _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
    // Constructor arguments follow the same column order as the insert binder.
    _entity = new Episode(_tmpId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpAudioUrl,_tmpPosition,_tmpPubDateMs,_tmpDuration,_tmpReaded,_tmpSyncWatch,_tmpIsSelected,_tmpStatus,_tmpIsCompleted,_tmpIsProgressDownload,_tmpCurrentPosition);
    return _entity;
  }

  // Reads one joined row: the episode's columns, then the podcast's under their podcast* names.
  private EpisodeWithPodcast __entityCursorConverterEpisodeWithPodcast(final Cursor _cursor) {
    // Only episode columns come in unaliased, so plain names such as id, title and description
    // resolve to the episode and never to the podcast.
    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPodcastId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
    final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfAudioUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl");
    final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfPubDateMs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateMs");
    final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfReaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
    final int _cursorIndexOfSyncWatch = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncWatch");
    final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
    final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfIsCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
    final int _cursorIndexOfIsProgressDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isProgressDownload");
    final int _cursorIndexOfCurrentPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
    // These four aliases must match the AS names in every joined query, or the lookup throws.
    final int _cursorIndexOfPodcastTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
    final int _cursorIndexOfPodcastDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podcastDescription");
    final int _cursorIndexOfPodcastPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podcastPublisher");
    final int _cursorIndexOfPodcastImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podcastImageUrl");
    final EpisodeWithPodcast _entity;
    final int _tmpId;
    _tmpId = _cursor.getInt(_cursorIndexOfId);
    final int _tmpPodcastId;
    _tmpPodcastId = _cursor.getInt(_cursorIndexOfPodcastId);
    final String _tmpTitle;
    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    final String _tmpDescription;
    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
    final String _tmpAudioUrl;
    _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
    final int _tmpPosition;
    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
    final long _tmpPubDateMs;
    _tmpPubDateMs = _cursor.getLong(_cursorIndexOfPubDateMs);
    final int _tmpDuration;
    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
    final boolean _tmpReaded;
    final int _tmp;
    _tmp = _cursor.getInt(_cursorIndexOfReaded);
    _tmpReaded = _tmp != 0;
    final boolean _tmpSyncWatch;
    final int _tmp_1;
    _tmp_1 = _cursor.getInt(_cursorIndexOfSyncWatch);
    _tmpSyncWatch = _tmp_1 != 0;
    final boolean _tmpIsSelected;
    final int _tmp_2;
    _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
    _tmpIsSelected = _tmp_2 != 0;
    final PlaybackStatus _tmpStatus;
    final int _tmp_3;
    _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
    _tmpStatus = converters.fromCode(_tmp_3);
    final boolean _tmpIsCompleted;
    final int _tmp_4;
    _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompleted);
    _tmpIsCompleted = _tmp_4 != 0;
    final boolean _tmpIsProgressDownload;
    final int _tmp_5;
    _tmp_5 = _cursor.getInt(_cursorIndexOfIsProgressDownload);
    _tmpIsProgressDownload = _tmp_5 != 0;
    final int _tmpCurrentPosition;
    _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
    final String _tmpPodcastTitle;
    _tmpPodcastTitle = _cursor.getString(_cursorIndexOfPodcastTitle);
    final String _tmpPodcastDescription;
    _tmpPodcastDescription = _cursor.getString(_cursorIndexOfPodcastDescription);
    final String _tmpPodcastPublisher;
    _tmpPodcastPublisher = _cursor.getString(_cursorIndexOfPodcastPublisher);
    final String _tmpPodcastImageUrl;
    _tmpPodcastImageUrl = _cursor.getString(_cursorIndexOfPodcastImageUrl);
    // The episode fields come first, then the four podcast fields, in constructor order.
    _entity = new EpisodeWithPodcast(_tmpId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpAudioUrl,_tmpPosition,_tmpPubDateMs,_tmpDuration,_tmpReaded,_tmpSyncWatch,_tmpIsSelected,_tmpStatus,_tmpIsCompleted,_tmpIsProgressDownload,_tmpCurrentPosition,_tmpPodcastTitle,_tmpPodcastDescription,_tmpPodcastPublisher,_tmpPodcastImageUrl);
    return _entity;
  }

  /**
   * Runs a statement whose SQL ends in "IN(" on every id of the list, bound as parameters, in one
   * transaction.
   */
  private void executeForIds(final String _sqlStart, final List<Integer> ids) {
    // Throws if called from inside a suspending Room transaction, like the other blocking calls
    // here.
    this.database.assertNotSuspendingTransaction();
    // For ids [3, 7, 9] the SQL becomes the given start followed by ?,?,? and a closing
    // parenthesis; an empty list gives IN(), which SQLite accepts and which matches no row.
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append(_sqlStart);
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // Compiled anew each call because the placeholder count follows the list size; each id takes
    // one SQLite host parameter, so the list must stay within SQLite's parameter limit.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element is bound as NULL, and IN never matches NULL, so it affects no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction opens only after binding, so a failure while building the statement leaves
    // nothing open.
    this.database.beginTransaction();
    try {
      // One statement covers every listed id, so all rows change together or, on failure, none do.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
