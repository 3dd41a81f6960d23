/*
 * Supplies Room with the concrete TransmitDatabase: it builds the SQLite open helper whose
 * delegate creates, drops, validates and opens the three cache tables, and it creates one DAO of
 * each kind on first use. Room calls createOpenHelper and createInvalidationTracker while
 * initialising the database, and the delegate callbacks then run as SQLite opens the file. The
 * CREATE statements, the column lists in onValidateSchema and IDENTITY_HASH all describe the same
 * schema and must be kept in agreement with the entity classes.
 */
package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * TransmitDatabase 的实现，写成 Room 注解处理器生成的样子（构建中不运行处理器）。
 * Room.databaseBuilder 按 "类名_Impl" 反射找到本类。
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransmitDatabase_Impl extends TransmitDatabase {
  // Each DAO is built once and then reused; volatile lets the unlocked null check in its accessor
  // see a fully constructed instance.
  private volatile FileMd5Dao _fileMd5Dao;

  private volatile FileLengthDao _fileLengthDao;

  private volatile LinkETagDao _linkETagDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives this delegate; version 1 matches the @Database version, and the hashes
    // let it tell whether an existing file carries this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags follow the entity fields: the @NonNull String keys and
        // the primitive long length are NOT NULL, every other String column may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileMd5` (`filePath` TEXT NOT NULL, `md5` TEXT, `link` TEXT, PRIMARY KEY(`filePath`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileLength` (`filePath` TEXT NOT NULL, `length` INTEGER NOT NULL, `link` TEXT, PRIMARY KEY(`filePath`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkETag` (`link` TEXT NOT NULL, `etag` TEXT, PRIMARY KEY(`link`))");
        // Room's bookkeeping table stores the schema hash in one fixed-id row; INSERT OR REPLACE
        // keeps exactly one such row however often it runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped, room_master_table stays, and every builder
        // callback is then told a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `FileMd5`");
        db.execSQL("DROP TABLE IF EXISTS `FileLength`");
        db.execSQL("DROP TABLE IF EXISTS `LinkETag`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Forwards creation of a new database file to every callback added on the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened database on the instance and starts invalidation tracking on it before
        // any builder callback receives it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before a migration runs; none of the three tables
        // here is declared as FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // For each table, builds the expected TableInfo from the entity and compares it with what
        // TableInfo.read finds in the file; the first mismatch returns an invalid result printing
        // both shapes. Column arguments are name, SQL type, not-null, position in the primary key
        // (0 when outside it) and default value.
        final HashMap<String, TableInfo.Column> _columnsFileMd5 = new HashMap<String, TableInfo.Column>(3);
        _columnsFileMd5.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMd5.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileMd5.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileMd5 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileMd5 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileMd5 = new TableInfo("FileMd5", _columnsFileMd5, _foreignKeysFileMd5, _indicesFileMd5);
        final TableInfo _existingFileMd5 = TableInfo.read(db, "FileMd5");
        if (!_infoFileMd5.equals(_existingFileMd5)) {
          return new RoomOpenHelper.ValidationResult(false, "FileMd5(com.brareto.network.model.FileMd5).\n"
                  + " Expected:\n" + _infoFileMd5 + "\n"
                  + " Found:\n" + _existingFileMd5);
        }
        final HashMap<String, TableInfo.Column> _columnsFileLength = new HashMap<String, TableInfo.Column>(3);
        _columnsFileLength.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileLength.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileLength.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileLength = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileLength = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileLength = new TableInfo("FileLength", _columnsFileLength, _foreignKeysFileLength, _indicesFileLength);
        final TableInfo _existingFileLength = TableInfo.read(db, "FileLength");
        if (!_infoFileLength.equals(_existingFileLength)) {
          return new RoomOpenHelper.ValidationResult(false, "FileLength(com.brareto.network.model.FileLength).\n"
                  + " Expected:\n" + _infoFileLength + "\n"
                  + " Found:\n" + _existingFileLength);
        }
        final HashMap<String, TableInfo.Column> _columnsLinkETag = new HashMap<String, TableInfo.Column>(2);
        _columnsLinkETag.put("link", new TableInfo.Column("link", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLinkETag.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkETag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLinkETag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLinkETag = new TableInfo("LinkETag", _columnsLinkETag, _foreignKeysLinkETag, _indicesLinkETag);
        final TableInfo _existingLinkETag = TableInfo.read(db, "LinkETag");
        if (!_infoLinkETag.equals(_existingLinkETag)) {
          return new RoomOpenHelper.ValidationResult(false, "LinkETag(com.brareto.network.model.LinkETag).\n"
                  + " Expected:\n" + _infoLinkETag + "\n"
                  + " Found:\n" + _existingLinkETag);
        }
        // All three tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // Wraps the callback in a helper from the configured factory, opening the file named by
    // config.name, which DownloadManager sets to TransmitDatabase.NAME.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /** md5 of the three CREATE TABLE statements above, as Room keeps it in room_master_table. */
  private static final String IDENTITY_HASH = "da2bd59afca1f118a1e5437606b48fd2";

  // The same value serves as the fallback hash RoomOpenHelper also accepts, so in effect only
  // IDENTITY_HASH is checked.
  private static final String LEGACY_HASH = IDENTITY_HASH;

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches just the three entity tables by name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileMd5", "FileLength", "LinkETag");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allows that, because the deletes
    // below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three deletes share one transaction, so a failure rolls all of them back and leaves
    // every table as it was.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileMd5`");
      _db.execSQL("DELETE FROM `FileLength`");
      _db.execSQL("DELETE FROM `LinkETag`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the deletions into the main
      // file; VACUUM then compacts it, but only when no outer transaction is still open, since
      // SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO implementation reports the type converters it needs, keyed by its DAO interface.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileMd5Dao.class, FileMd5Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileLengthDao.class, FileLengthDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LinkETagDao.class, LinkETagDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the fast path reads the volatile field without a lock, and the
  // synchronized block makes concurrent first callers share one FileMd5Dao_Impl.
  @Override
  public FileMd5Dao fileMd5Dao() {
    if (_fileMd5Dao != null) {
      return _fileMd5Dao;
    } else {
      synchronized(this) {
        if(_fileMd5Dao == null) {
          _fileMd5Dao = new FileMd5Dao_Impl(this);
        }
        return _fileMd5Dao;
      }
    }
  }

  // Same once-only lazy creation as fileMd5Dao, for the FileLength DAO.
  @Override
  public FileLengthDao fileLengthDao() {
    if (_fileLengthDao != null) {
      return _fileLengthDao;
    } else {
      synchronized(this) {
        if(_fileLengthDao == null) {
          _fileLengthDao = new FileLengthDao_Impl(this);
        }
        return _fileLengthDao;
      }
    }
  }

  // Same once-only lazy creation as fileMd5Dao, for the LinkETag DAO.
  @Override
  public LinkETagDao linkETagDao() {
    if (_linkETagDao != null) {
      return _linkETagDao;
    } else {
      synchronized(this) {
        if(_linkETagDao == null) {
          _linkETagDao = new LinkETagDao_Impl(this);
        }
        return _linkETagDao;
      }
    }
  }
}
