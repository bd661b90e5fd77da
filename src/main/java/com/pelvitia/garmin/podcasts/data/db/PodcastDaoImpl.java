package com.pelvitia.garmin.podcasts.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b;
import androidx.room.c;
import androidx.room.j_2;
import androidx.room.m;
import androidx.room.q;

import com.pelvitia.garmin.podcasts.model.Episode;
import com.pelvitia.garmin.podcasts.model.PlaybackStatus;
import com.pelvitia.garmin.podcasts.model.PlaybackStatusConverter;
import com.pelvitia.garmin.podcasts.model.Podcast;
import com.pelvitia.garmin.podcasts.model.PodcastWithEpisodes;

import e.d.d_2;
import e.o.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write here follows one order: bind the statement, call c(), run it, then call t(). g()
 * sits in finally, so it runs even when the statement throws and t() is skipped.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastDaoImpl extends PodcastDao {
  private final j_2 database;

  // INSERT OR IGNORE: a podcast whose id already exists keeps its stored row, and nothing in it is
  // overwritten.
  private final c<Podcast> insertionAdapter;

  private final b<Podcast> updateAdapter;

  private final q deleteByIdStatement;

  private final q resetNewEpisodeStatement;

  private final q setCompletedStatement;

  private final PlaybackStatusConverter converters = new PlaybackStatusConverter();

  public PodcastDaoImpl(final j_2 __db) {
    this.database = __db;
    this.insertionAdapter = new c<Podcast>(__db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `podcast` (`id`,`title`,`description`,`publisher`,`imageUrl`,`newEpisode`,`isCompleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt,
          Podcast entity) {
        // Placeholders 1-7 follow the column list in d(). Reordering either side shifts values
        // into the wrong columns without any error.
        stmt.y(1, entity.getId());
        // A null text field takes the first branch, so w(...) is only ever reached with a non-null
        // string.
        if (entity.getTitle() == null) {
          stmt.K(2);
        } else {
          stmt.w(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          stmt.K(3);
        } else {
          stmt.w(3, entity.getDescription());
        }
        if (entity.getPublisher() == null) {
          stmt.K(4);
        } else {
          stmt.w(4, entity.getPublisher());
        }
        if (entity.getImageUrl() == null) {
          stmt.K(5);
        } else {
          stmt.w(5, entity.getImageUrl());
        }
        // Booleans are stored as 1/0. The readers below turn any non-zero value back into true.
        final int _tmp = entity.getNewEpisode() ? 1 : 0;
        stmt.y(6, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        stmt.y(7, _tmp_1);
      }
    };
    this.updateAdapter = new b<Podcast>(__db) {
      @Override
      public String d() {
        // id is set to the same value it is matched on (placeholders 1 and 8), so a row's key
        // never changes. A row whose id is absent is matched by nothing and left as it is.
        return "UPDATE OR ABORT `podcast` SET `id` = ?,`title` = ?,`description` = ?,`publisher` = ?,`imageUrl` = ?,`newEpisode` = ?,`isCompleted` = ? WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt,
          Podcast entity) {
        stmt.y(1, entity.getId());
        if (entity.getTitle() == null) {
          stmt.K(2);
        } else {
          stmt.w(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          stmt.K(3);
        } else {
          stmt.w(3, entity.getDescription());
        }
        if (entity.getPublisher() == null) {
          stmt.K(4);
        } else {
          stmt.w(4, entity.getPublisher());
        }
        if (entity.getImageUrl() == null) {
          stmt.K(5);
        } else {
          stmt.w(5, entity.getImageUrl());
        }
        final int _tmp = entity.getNewEpisode() ? 1 : 0;
        stmt.y(6, _tmp);
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        stmt.y(7, _tmp_1);
        // Placeholder 8 is the WHERE id and must stay equal to placeholder 1.
        stmt.y(8, entity.getId());
      }
    };
    this.deleteByIdStatement = new q(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM podcast WHERE podcast.id = ?";
        return _query;
      }
    };
    this.resetNewEpisodeStatement = new q(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE podcast SET newEpisode=0 WHERE podcast.id = ?";
        return _query;
      }
    };
    this.setCompletedStatement = new q(__db) {
      @Override
      public String d() {
        // isCompleted is placeholder 1 and the id is placeholder 2. setCompleted binds them in
        // that order.
        final String _query = "UPDATE podcast SET isCompleted=? WHERE podcast.id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<? extends Podcast> podcasts) {
    this.database.b();
    this.database.c();
    try {
      final List<Long> _result = insertionAdapter.i(podcasts);
      // t() comes after the insert inside try. If the insert throws, t() never runs and only g()
      // in finally does.
      this.database.t();
      return _result;
    } finally {
      this.database.g();
    }
  }

  // Wraps the whole inherited insertOrUpdate call, not each row, between c() and t()/g().
  @Override
  public void insertOrUpdate(final List<? extends Podcast> podcasts) {
    this.database.c();
    try {
      PodcastDaoImpl.super.insertOrUpdate(podcasts);
      this.database.t();
    } finally {
      this.database.g();
    }
  }

  // Podcasts whose id has no row are not inserted, because the UPDATE matches nothing for them.
  @Override
  public void updateAll(final List<? extends Podcast> podcasts) {
    this.database.b();
    this.database.c();
    try {
      updateAdapter.i(podcasts);
      this.database.t();
    } finally {
      this.database.g();
    }
  }

  @Override
  public void deleteById(final int podcastId) {
    this.database.b();
    final f_2 _stmt = deleteByIdStatement.a();
    _stmt.y(1, podcastId);
    this.database.c();
    try {
      _stmt.D();
      this.database.t();
    } finally {
      this.database.g();
      // The statement is handed back after g(), inside finally, so it is returned even when the
      // delete throws.
      deleteByIdStatement.f(_stmt);
    }
  }

  @Override
  public void deleteByIds(final List<Integer> podcastIds) {
    this.database.b();
    final StringBuilder _stringBuilder = androidx.room.t.e_2.b();
    _stringBuilder.append("DELETE FROM podcast WHERE podcast.id IN(");
    // The IN list is sized by podcastIds.size(). Each id is bound in list order, so 3 ids take
    // indices 1, 2 and 3.
    final int _inputSize = podcastIds.size();
    androidx.room.t.e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = this.database.d(_sql);
    int _argIndex = 1;
    for (Integer _item : podcastIds) {
      // A null element is bound through K instead of y, keeping later ids at their indices.
      if (_item == null) {
        _stmt.K(_argIndex);
      } else {
        _stmt.y(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.c();
    try {
      _stmt.D();
      this.database.t();
    } finally {
      this.database.g();
    }
  }

  @Override
  public int countIncompleteUnread(final int podcastId) {
    final String _sql = "SELECT COUNT(*)  FROM episode  WHERE episode.isCompleted=0 AND episode.readed=0 AND episode.podcastId=?";
    final m _statement = m.k(_sql, 1);
    int _argIndex = 1;
    _statement.y(_argIndex, podcastId);
    this.database.b();
    final Cursor _cursor = androidx.room.t.c.b(this.database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY always yields exactly one row, so the 0 branch is only a
      // fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public List<Podcast> getAll() {
    final String _sql = "SELECT * FROM podcast";
    final m _statement = m.k(_sql, 0);
    this.database.b();
    final Cursor _cursor = androidx.room.t.c.b(this.database, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, so rows are read by name and
      // not by position.
      final int _cursorIndexOfId = androidx.room.t.b.c(_cursor, "id");
      final int _cursorIndexOfTitle = androidx.room.t.b.c(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.t.b.c(_cursor, "description");
      final int _cursorIndexOfPublisher = androidx.room.t.b.c(_cursor, "publisher");
      final int _cursorIndexOfImageUrl = androidx.room.t.b.c(_cursor, "imageUrl");
      final int _cursorIndexOfNewEpisode = androidx.room.t.b.c(_cursor, "newEpisode");
      final int _cursorIndexOfCompleted = androidx.room.t.b.c(_cursor, "isCompleted");
      // With no podcasts the result is an empty list, never null.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public List<Integer> getAllIds() {
    final String _sql = "SELECT id FROM podcast";
    final m _statement = m.k(_sql, 0);
    this.database.b();
    final Cursor _cursor = androidx.room.t.c.b(this.database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id is kept as a null element rather than being turned into 0.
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
      _statement.t();
    }
  }

  @Override
  public LiveData<List<Podcast>> observeAll() {
    // COLLATE LOCALIZED sorts titles by the device locale rather than by raw byte order.
    final String _sql = "SELECT * FROM podcast ORDER BY podcast.title COLLATE LOCALIZED";
    final m _statement = m.k(_sql, 0);
    return this.database.i().d(new String[]{"podcast"}, true, new Callable<List<Podcast>>() {
      @Override
      public List<Podcast> call() {
        // The read and t() sit inside try. g() in the outer finally runs whether or not the read
        // succeeds.
        database.c();
        try {
          final Cursor _cursor = androidx.room.t.c.b(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.t.b.c(_cursor, "id");
            final int _cursorIndexOfTitle = androidx.room.t.b.c(_cursor, "title");
            final int _cursorIndexOfDescription = androidx.room.t.b.c(_cursor, "description");
            final int _cursorIndexOfPublisher = androidx.room.t.b.c(_cursor, "publisher");
            final int _cursorIndexOfImageUrl = androidx.room.t.b.c(_cursor, "imageUrl");
            final int _cursorIndexOfNewEpisode = androidx.room.t.b.c(_cursor, "newEpisode");
            final int _cursorIndexOfCompleted = androidx.room.t.b.c(_cursor, "isCompleted");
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
            database.t();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.g();
        }
      }

      // _statement is shared by every call() of this Callable, so it is released only here and
      // never inside call().
      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public LiveData<PodcastWithEpisodes> observeWithEpisodes(final int podcastId) {
    final String _sql = "SELECT podcast.id,podcast.title,podcast.description ,podcast.publisher,podcast.imageUrl FROM podcast WHERE podcast.id=?";
    final m _statement = m.k(_sql, 1);
    int _argIndex = 1;
    _statement.y(_argIndex, podcastId);
    // Both episode and podcast are listed because the result is built from rows of both tables.
    return this.database.i().d(new String[]{"episode","podcast"}, true, new Callable<PodcastWithEpisodes>() {
      @Override
      public PodcastWithEpisodes call() {
        database.c();
        try {
          final Cursor _cursor = androidx.room.t.c.b(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.t.b.c(_cursor, "id");
            final int _cursorIndexOfTitle = androidx.room.t.b.c(_cursor, "title");
            final int _cursorIndexOfDescription = androidx.room.t.b.c(_cursor, "description");
            final int _cursorIndexOfPublisher = androidx.room.t.b.c(_cursor, "publisher");
            final int _cursorIndexOfImageUrl = androidx.room.t.b.c(_cursor, "imageUrl");
            final d_2<ArrayList<Episode>> _collectionEpisode = new d_2<ArrayList<Episode>>();
            // First pass: one empty episode list per podcast id found, keyed by that id as a long.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Episode> _tmpEpisodesCollection = _collectionEpisode.g(_tmpKey);
              if (_tmpEpisodesCollection == null) {
                _tmpEpisodesCollection = new ArrayList<Episode>();
                _collectionEpisode.n(_tmpKey, _tmpEpisodesCollection);
              }
            }
            // The cursor is rewound after the first pass so the podcast row can be read again
            // below.
            _cursor.moveToPosition(-1);
            // Episodes are attached to the lists in _collectionEpisode before the
            // PodcastWithEpisodes is built.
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
              _tmpEpisodesCollection_1 = _collectionEpisode.g(_tmpKey_1);
              ArrayList<Episode> _episodeList=_tmpEpisodesCollection_1;
              // A podcast with no episode list still gets an empty list, never null.
              if (_episodeList == null) {
                _episodeList = new ArrayList<>();
              }
              _result = new PodcastWithEpisodes(_tmpId,_tmpTitle,_tmpDescription,_tmpPublisher,_tmpImageUrl,_episodeList);
            } else {
              // No podcast has this id, so the emitted value is null.
              _result = null;
            }
            database.t();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.g();
        }
      }

      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public Podcast getById(final int podcastId) {
    final String _sql = "SELECT * FROM podcast WHERE podcast.id=?";
    final m _statement = m.k(_sql, 1);
    int _argIndex = 1;
    _statement.y(_argIndex, podcastId);
    this.database.b();
    final Cursor _cursor = androidx.room.t.c.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.t.b.c(_cursor, "id");
      final int _cursorIndexOfTitle = androidx.room.t.b.c(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.t.b.c(_cursor, "description");
      final int _cursorIndexOfPublisher = androidx.room.t.b.c(_cursor, "publisher");
      final int _cursorIndexOfImageUrl = androidx.room.t.b.c(_cursor, "imageUrl");
      final int _cursorIndexOfNewEpisode = androidx.room.t.b.c(_cursor, "newEpisode");
      final int _cursorIndexOfCompleted = androidx.room.t.b.c(_cursor, "isCompleted");
      final Podcast _result;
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
        // No podcast has this id, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public void resetNewEpisode(final int podcastId) {
    this.database.b();
    final f_2 _stmt = resetNewEpisodeStatement.a();
    _stmt.y(1, podcastId);
    this.database.c();
    try {
      _stmt.D();
      this.database.t();
    } finally {
      this.database.g();
      resetNewEpisodeStatement.f(_stmt);
    }
  }

  @Override
  public void setCompleted(final int podcastId, final boolean isCompleted) {
    this.database.b();
    final f_2 _stmt = setCompletedStatement.a();
    int _argIndex = 1;
    // true is stored as 1 and false as 0, matching how the readers decode isCompleted.
    final int _tmp = isCompleted ? 1 : 0;
    _stmt.y(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.y(_argIndex, podcastId);
    this.database.c();
    try {
      _stmt.D();
      this.database.t();
    } finally {
      this.database.g();
      setCompletedStatement.f(_stmt);
    }
  }

  // Fills each podcast's list with its episodes, querying at most 999 podcast ids at a time.
  private void __fetchRelationshipepisodeAsEpisode(
      final d_2<ArrayList<Episode>> _map) {
    // An empty map has nothing to fetch. This also ends the recursion on an empty chunk.
    if (_map.j()) {
      return;
    }
    // Example: 2500 ids are fetched as chunks of 999, 999 and 502. Each chunk recurses and takes
    // the direct query path below.
    if (_map.r() > 999) {
      d_2<ArrayList<Episode>> _tmpInnerMap = new d_2<ArrayList<Episode>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.r();
      while (_mapIndex < _limit) {
        _tmpInnerMap.n(_map.m(_mapIndex), _map.s(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipepisodeAsEpisode(_tmpInnerMap);
          _tmpInnerMap = new d_2<ArrayList<Episode>>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the ids left after the last full chunk of 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipepisodeAsEpisode(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.t.e_2.b();
    _stringBuilder.append("SELECT `id`,`podcastId`,`title`,`description`,`audioUrl`,`position`,`pubDateMs`,`duration`,`readed`,`syncWatch`,`isSelected`,`status`,`isCompleted`,`isProgressDownload`,`currentPosition` FROM `episode` WHERE `podcastId` IN (");
    final int _inputSize = _map.r();
    androidx.room.t.e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bound argument per podcast id and nothing else, so argument i+1 is the key at
    // map index i.
    final int _argCount = 0 + _inputSize;
    final m _stmt = m.k(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.r(); i++) {
      final long _item = _map.m(i);
      _stmt.y(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = androidx.room.t.c.b(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = androidx.room.t.b.b(_cursor, "podcastId");
      // With _itemKeyIndex at -1 no row can be matched to a list, so the lists are left as they
      // were.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.t.b.b(_cursor, "id");
      final int _cursorIndexOfPodcastId = androidx.room.t.b.b(_cursor, "podcastId");
      final int _cursorIndexOfTitle = androidx.room.t.b.b(_cursor, "title");
      final int _cursorIndexOfDescription = androidx.room.t.b.b(_cursor, "description");
      final int _cursorIndexOfAudioUrl = androidx.room.t.b.b(_cursor, "audioUrl");
      final int _cursorIndexOfPosition = androidx.room.t.b.b(_cursor, "position");
      final int _cursorIndexOfPubDateMs = androidx.room.t.b.b(_cursor, "pubDateMs");
      final int _cursorIndexOfDuration = androidx.room.t.b.b(_cursor, "duration");
      final int _cursorIndexOfReaded = androidx.room.t.b.b(_cursor, "readed");
      final int _cursorIndexOfSyncWatch = androidx.room.t.b.b(_cursor, "syncWatch");
      final int _cursorIndexOfIsSelected = androidx.room.t.b.b(_cursor, "isSelected");
      final int _cursorIndexOfStatus = androidx.room.t.b.b(_cursor, "status");
      final int _cursorIndexOfIsCompleted = androidx.room.t.b.b(_cursor, "isCompleted");
      final int _cursorIndexOfIsProgressDownload = androidx.room.t.b.b(_cursor, "isProgressDownload");
      final int _cursorIndexOfCurrentPosition = androidx.room.t.b.b(_cursor, "currentPosition");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<Episode> _tmpRelation = _map.g(_tmpKey);
        // Rows whose podcastId is not a key of this map are skipped.
        if (_tmpRelation != null) {
          final Episode _item_1;
          final int _tmpId;
          // A column index of -1 yields the field's default value: 0, false or null.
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
            // status keeps SQL NULL as a null Integer before conversion. The other int columns use
            // getInt directly.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = converters.toPlaybackStatus(_tmp_3);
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
          // Argument order must follow the Episode constructor. Many neighbouring arguments are
          // ints or booleans, so swapping two of them still compiles.
          _item_1 = new Episode(_tmpId,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpAudioUrl,_tmpPosition,_tmpPubDateMs,_tmpDuration,_tmpReaded,_tmpSyncWatch,_tmpIsSelected,_tmpStatus,_tmpIsCompleted,_tmpIsProgressDownload,_tmpCurrentPosition);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
