/*
 * Implements PodcastDao against a RoomDatabase by building SQL, binding arguments and mapping
 * cursor rows to Podcast and Episode objects. The constructor prepares one insertion adapter, one
 * update adapter and three shared statements, which the write methods then run inside a
 * transaction. Synchronous reads open a cursor, map it row by row and close it in finally.
 * observeAll and observeWithEpisodes instead return LiveData whose Callable re-runs the query
 * whenever the named tables change. observeWithEpisodes attaches each podcast's episodes through a
 * private helper that queries the episode table in chunks of at most 999 podcast ids.
 */
package com.pelvitia.garmin.podcasts.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.pelvitia.garmin.podcasts.model.Episode;
import com.pelvitia.garmin.podcasts.model.PlaybackStatus;
import com.pelvitia.garmin.podcasts.model.PlaybackStatusConverter;
import com.pelvitia.garmin.podcasts.model.Podcast;
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;

import androidx.collection.LongSparseArray;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write here follows one order: bind the statement, call beginTransaction(), run it, then
 * call setTransactionSuccessful(). endTransaction() sits in finally, so it runs even when the
 * statement throws and setTransactionSuccessful() is skipped.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastDaoImpl extends PodcastDao {
  // All statements, cursor queries and transactions in this class go through this one database,
  // and the LiveData observers use its invalidation tracker.
  private final RoomDatabase database;

  // Used only by insert; it binds each Podcast through bind() below.
  private final EntityInsertionAdapter<Podcast> insertionAdapter;

  // Used by update and updateAll; it binds every column and then the id a second time for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Podcast> updateAdapter;

  // Shared statements keep their SQL for reuse; each caller acquires one, binds it and releases it
  // in finally, as deleteById, resetNewEpisode and setCompleted do.
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement resetNewEpisodeStatement;

  private final SharedSQLiteStatement setCompletedStatement;

  // Used only in the episode helper, to turn the stored status integer into a PlaybackStatus.
  private final PlaybackStatusConverter converters = new PlaybackStatusConverter();

  // The adapters and statements built here are kept for the life of the DAO and reused by every
  // write, so no SQL text is rebuilt per call except in deleteByIds and the episode helper.
  public PodcastDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a podcast whose id already exists is left untouched instead of being
        // replaced or failing the insert.
        return "INSERT OR IGNORE INTO `podcast` (`id`,`title`,`description`,`publisher`,`imageUrl`,`newEpisode`,`isCompleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          Podcast entity) {
        // Placeholders 1-7 follow the column list in createQuery(). Reordering either side shifts values
        // into the wrong columns without any error.
        stmt.bindLong(1, entity.getId());
        // A null text field takes the first branch, so bindString(...) is only ever reached with a non-null
        // string.
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDescription());
        }
        if (entity.getPublisher() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getPublisher());
        }
        if (entity.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getImageUrl());
        }
        // Booleans are stored as 1 or 0, and every reader here turns any nonzero value back into
        // true.
        final int _tmp = entity.isNewEpisode() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws; inside the transaction in update or
        // updateAll this leaves the whole call unwritten.
        return "UPDATE OR ABORT `podcast` SET `id` = ?,`title` = ?,`description` = ?,`publisher` = ?,`imageUrl` = ?,`newEpisode` = ?,`isCompleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          Podcast entity) {
        // Indices 1-7 mirror the insertion adapter, so both bind() bodies must change together
        // with their column lists.
        stmt.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDescription());
        }
        if (entity.getPublisher() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getPublisher());
        }
        if (entity.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getImageUrl());
        }
        final int _tmp = entity.isNewEpisode() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // Placeholder 8 is the WHERE key: for a podcast with id 5, the row with id 5 gets id 5
        // again plus the six other bound values.
        stmt.bindLong(8, entity.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM podcast WHERE podcast.id = ?";
        return _query;
      }
    };
    this.resetNewEpisodeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only the newEpisode flag of one podcast, leaving every other column as it was.
        final String _query = "UPDATE podcast SET newEpisode=0 WHERE podcast.id = ?";
        return _query;
      }
    };
    this.setCompletedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag placeholder comes first and the id second, matching the bind order in
        // setCompleted.
        final String _query = "UPDATE podcast SET isCompleted=? WHERE podcast.id = ?";
        return _query;
      }
    };
  }

  // Returns one row id per podcast in input order. All rows go in one transaction, so a thrown
  // error leaves none of them written.
  @Override
  public List<Long> insert(final List<? extends Podcast> podcasts) {
    // Fails before any transaction opens if a suspending transaction is active on this database.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(podcasts);
      // setTransactionSuccessful() comes after the insert inside try. If the insert throws, it never
      // runs and only endTransaction() in finally does.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Wraps the whole inherited insertOrUpdate call, not each row, in one transaction.
  @Override
  public void insertOrUpdate(final List<? extends Podcast> podcasts) {
    this.database.beginTransaction();
    try {
      // Runs BaseDao's version through super, so every insert and update it makes shares this one
      // transaction.
      PodcastDaoImpl.super.insertOrUpdate(podcasts);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends Podcast> podcasts) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per podcast. A failure on any of them skips
      // setTransactionSuccessful, so earlier rows in the list are rolled back too.
      updateAdapter.handleMultiple(podcasts);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final Podcast podcast) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateAdapter.handle(podcast);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteById(final int podcastId) {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder and bound before the transaction opens, so
    // only the execution runs inside it.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    _stmt.bindLong(1, podcastId);
    this.database.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting an id that does not exist passes without
      // error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The statement is handed back after endTransaction(), inside finally, so it is returned even when the
      // delete throws.
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final List<Integer> podcastIds) {
    this.database.assertNotSuspendingTransaction();
    // The placeholder list is built on each call because its length follows the list size: three
    // ids give IN(?,?,?).
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM podcast WHERE podcast.id IN(");
    final int _inputSize = podcastIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than shared, since the SQL text changes with the number
    // of ids.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1, one index per element.
    for (Integer _item : podcastIds) {
      // A null element is bound through bindNull instead of bindLong, keeping later ids at their indices.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int countIncompleteUnread(final int podcastId) {
    // COUNT(*) yields one row, so the zero branch below is only a fallback. The count covers
    // episodes of this podcast whose isCompleted and readed columns are both 0.
    final String _sql = "SELECT COUNT(*)  FROM episode  WHERE episode.isCompleted=0 AND episode.readed=0 AND episode.podcastId=?";
    // Takes a pooled query object sized for one argument; release() in finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    this.database.assertNotSuspendingTransaction();
    // The null argument passes no cancellation signal, so the query runs to completion once
    // started.
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both are freed in finally, so an exception while reading still closes the cursor and
      // returns the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Podcast> getAll() {
    final String _sql = "SELECT * FROM podcast";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indices are resolved by name once, before the loop, so SELECT * may return columns
      // in any order. A missing column throws here, unlike the episode helper, which falls back to
      // defaults.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfNewEpisode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisode");
      final int _cursorIndexOfCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
      // getCount presizes the list; an empty table gives an empty list, never null.
      final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Podcast _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpPublisher;
        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpNewEpisode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewEpisode);
        // Any nonzero stored value reads as true: 2 gives true and 0 gives false.
        _tmpNewEpisode = _tmp != 0;
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp_1 != 0;
        _item = new Podcast(_tmpId,_tmpTitle,_tmpDescription,_tmpPublisher,_tmpImageUrl,_tmpNewEpisode,_tmpCompleted);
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
    final String _sql = "SELECT id FROM podcast";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id becomes a null element instead of being skipped, so the list has exactly one
        // entry per row.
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
  public LiveData<List<Podcast>> observeAll() {
    // COLLATE LOCALIZED orders titles by the device locale rather than plain byte order.
    final String _sql = "SELECT * FROM podcast ORDER BY podcast.title COLLATE LOCALIZED";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData recomputes by calling call() again whenever the podcast table is invalidated,
    // and true asks for each computation to run inside a transaction. The one _statement acquired
    // above is reused by every recomputation.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"podcast"}, true, new Callable<List<Podcast>>() {
      @Override
      public List<Podcast> call() {
        // The read and setTransactionSuccessful() sit inside try. endTransaction() in the outer
        // finally runs whether or not the read succeeds.
        database.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfNewEpisode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisode");
            final int _cursorIndexOfCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Podcast _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpPublisher;
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              final boolean _tmpNewEpisode;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfNewEpisode);
              _tmpNewEpisode = _tmp != 0;
              final boolean _tmpCompleted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
              _tmpCompleted = _tmp_1 != 0;
              _item = new Podcast(_tmpId,_tmpTitle,_tmpDescription,_tmpPublisher,_tmpImageUrl,_tmpNewEpisode,_tmpCompleted);
              _result.add(_item);
            }
            // Reached only after every row is mapped, so a mapping error ends the transaction
            // without marking it successful.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // The pooled statement is held as long as the Callable lives, because each recomputation
      // reuses it, and it is returned only when the garbage collector finalizes the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PodcastWithEpisodes> observeWithEpisodes(final int podcastId) {
    // Only five podcast columns are selected, so newEpisode and isCompleted are never read and
    // PodcastWithEpisodes is built without them.
    final String _sql = "SELECT podcast.id,podcast.title,podcast.description ,podcast.publisher,podcast.imageUrl FROM podcast WHERE podcast.id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    // Both tables are listed, so a change to any episode as well as to the podcast row re-runs the
    // query.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"episode","podcast"}, true, new Callable<PodcastWithEpisodes>() {
      @Override
      public PodcastWithEpisodes call() {
        database.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            // Keyed by podcast id. Each key gets an empty list first, and the helper then fills
            // these same lists in place.
            final LongSparseArray<ArrayList<Episode>> _collectionEpisode = new LongSparseArray<ArrayList<Episode>>();
            // The first pass only collects keys, one entry per distinct id in the result, without
            // mapping any podcast fields.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Episode> _tmpEpisodesCollection = _collectionEpisode.get(_tmpKey);
              if (_tmpEpisodesCollection == null) {
                _tmpEpisodesCollection = new ArrayList<Episode>();
                _collectionEpisode.put(_tmpKey, _tmpEpisodesCollection);
              }
            }
            // Rewinds to before the first row so the cursor starts again from the beginning after
            // the first pass.
            _cursor.moveToPosition(-1);
            // The lists must be filled before the row is mapped, since the result takes its list
            // straight from the map.
            __fetchRelationshipepisodeAsEpisode(_collectionEpisode);
            final PodcastWithEpisodes _result;
            if (_cursor.moveToFirst()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpPublisher;
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              final ArrayList<Episode> _tmpEpisodesCollection_1;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpEpisodesCollection_1 = _collectionEpisode.get(_tmpKey_1);
              ArrayList<Episode> _episodeList=_tmpEpisodesCollection_1;
              // An empty list is used when the map has no entry for the id, so the result's
              // episode list is never null.
              if (_episodeList == null) {
                _episodeList = new ArrayList<>();
              }
              _result = new PodcastWithEpisodes(_tmpId,_tmpTitle,_tmpDescription,_tmpPublisher,_tmpImageUrl,_episodeList);
            } else {
              // When no podcast has this id, observers receive null, for example after deleteById
              // removes the row.
              _result = null;
            }
            // Marks the read transaction successful only after the result is fully built.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Podcast getById(final int podcastId) {
    final String _sql = "SELECT * FROM podcast WHERE podcast.id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfNewEpisode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisode");
      final int _cursorIndexOfCompleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
      final Podcast _result;
      // Returns null when no row matches podcastId; only the first row is mapped.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpPublisher;
        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpNewEpisode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewEpisode);
        _tmpNewEpisode = _tmp != 0;
        final boolean _tmpCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp_1 != 0;
        _result = new Podcast(_tmpId,_tmpTitle,_tmpDescription,_tmpPublisher,_tmpImageUrl,_tmpNewEpisode,_tmpCompleted);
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
  public void resetNewEpisode(final int podcastId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = resetNewEpisodeStatement.acquire();
    // Bound before beginTransaction(), so only the update itself runs inside the transaction.
    _stmt.bindLong(1, podcastId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after endTransaction() in finally, so the shared statement goes back even if the
      // update throws.
      resetNewEpisodeStatement.release(_stmt);
    }
  }

  @Override
  public void setCompleted(final int podcastId, final boolean isCompleted) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setCompletedStatement.acquire();
    int _argIndex = 1;
    // true is bound as 1 and false as 0, the same encoding the adapters use.
    final int _tmp = isCompleted ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, podcastId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      setCompletedStatement.release(_stmt);
    }
  }

  // Fills each podcast's list with its episodes, querying at most 999 podcast ids at a time.
  private void __fetchRelationshipepisodeAsEpisode(
      final LongSparseArray<ArrayList<Episode>> _map) {
    // An empty map means the podcast query returned no rows, so no episode query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Larger maps are split into chunks of 999 keys, each handled by a recursive call: 2500 keys
    // run as 999, 999 and a final 502. The chunks hold the same ArrayList objects as _map, so
    // filling a chunk fills the caller's lists.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Episode>> _tmpInnerMap = new LongSparseArray<ArrayList<Episode>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipepisodeAsEpisode(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Episode>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the size is an exact multiple of 999, _tmpIndex is 0
      // here and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipepisodeAsEpisode(_tmpInnerMap);
      }
      // Returns so that the oversized map is never bound as one query.
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`podcastId`,`title`,`description`,`audioUrl`,`position`,`pubDateMs`,`duration`,`readed`,`syncWatch`,`isSelected`,`status`,`isCompleted`,`isProgressDownload`,`currentPosition` FROM `episode` WHERE `podcastId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key. The keys are then bound in the map's key order, starting at index
    // 1.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs inside whatever transaction the caller holds; the helper opens none of its own.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing. Without podcastId,
      // rows cannot be matched to a podcast, so every list stays empty.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "podcastId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPodcastId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "podcastId");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfAudioUrl = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "audioUrl");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfPubDateMs = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "pubDateMs");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "duration");
      final int _cursorIndexOfReaded = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "readed");
      final int _cursorIndexOfSyncWatch = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "syncWatch");
      final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "isSelected");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfIsCompleted = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "isCompleted");
      final int _cursorIndexOfIsProgressDownload = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "isProgressDownload");
      final int _cursorIndexOfCurrentPosition = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "currentPosition");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose podcastId has no list in this map are skipped.
        final ArrayList<Episode> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Episode _item_1;
          final int _tmpId;
          // Each missing column falls back to 0, false or null rather than failing the whole load.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpPodcastId;
          if (_cursorIndexOfPodcastId == -1) {
            _tmpPodcastId = 0;
          } else {
            _tmpPodcastId = _cursor.getInt(_cursorIndexOfPodcastId);
          }
          final String _tmpTitle;
          if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursorIndexOfDescription == -1) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpAudioUrl;
          if (_cursorIndexOfAudioUrl == -1) {
            _tmpAudioUrl = null;
          } else {
            _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
          }
          final int _tmpPosition;
          if (_cursorIndexOfPosition == -1) {
            _tmpPosition = 0;
          } else {
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          }
          final long _tmpPubDateMs;
          if (_cursorIndexOfPubDateMs == -1) {
            _tmpPubDateMs = 0;
          } else {
            // pubDateMs alone is read as a long; the other numeric columns are read as ints.
            _tmpPubDateMs = _cursor.getLong(_cursorIndexOfPubDateMs);
          }
          final int _tmpDuration;
          if (_cursorIndexOfDuration == -1) {
            _tmpDuration = 0;
          } else {
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          }
          final boolean _tmpReaded;
          if (_cursorIndexOfReaded == -1) {
            _tmpReaded = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReaded);
            _tmpReaded = _tmp != 0;
          }
          final boolean _tmpSyncWatch;
          if (_cursorIndexOfSyncWatch == -1) {
            _tmpSyncWatch = false;
          } else {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncWatch);
            _tmpSyncWatch = _tmp_1 != 0;
          }
          final boolean _tmpIsSelected;
          if (_cursorIndexOfIsSelected == -1) {
            _tmpIsSelected = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_2 != 0;
          }
          final PlaybackStatus _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final Integer _tmp_3;
            // status is read as an Integer and unboxed into fromCode(int); the column is NOT NULL, so
            // the null branch is never taken. The other int columns use getInt directly.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
            }
            // A missing status column skips the converter entirely and leaves the status null.
            _tmpStatus = converters.fromCode(_tmp_3);
          }
          final boolean _tmpIsCompleted;
          if (_cursorIndexOfIsCompleted == -1) {
            _tmpIsCompleted = false;
          } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_4 != 0;
          }
          final boolean _tmpIsProgressDownload;
          if (_cursorIndexOfIsProgressDownload == -1) {
            _tmpIsProgressDownload = false;
          } else {
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsProgressDownload);
            _tmpIsProgressDownload = _tmp_5 != 0;
          }
          final int _tmpCurrentPosition;
          if (_cursorIndexOfCurrentPosition == -1) {
            _tmpCurrentPosition = 0;
          } else {
            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
          }
          // Arguments must follow the Episode constructor's order. Adding to the shared list makes
          // the episode visible through the caller's map.
          _item_1 = new Episode(_tmpId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpAudioUrl,_tmpPosition,_tmpPubDateMs,_tmpDuration,_tmpReaded,_tmpSyncWatch,_tmpIsSelected,_tmpStatus,_tmpIsCompleted,_tmpIsProgressDownload,_tmpCurrentPosition);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so an early return or a mapping error still frees the cursor.
      _cursor.close();
    }
  }
}
