/*
 * The Room database implementation that Room loads by name for TalbeNexDatabase. createOpenHelper
 * wires a version-1 RoomOpenHelper: DatabaseSchema creates and checks the tables, and the
 * remaining hooks forward to the callbacks registered on the builder. The invalidation tracker
 * watches all five tables so that DAO flows run their query again after writes, and clearAllTables
 * empties the same five. Each DAO getter builds its DAO on first call and returns that instance
 * afterwards. No type converters or auto migrations are declared.
 */
package ru.garretia.talbenex.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.TalbeNexDao;
import app.statistics.StatisticsDao;
import app.util2.DatabaseSchema;
import crashreport.CrashReporter;
import crashreport.RequestBuilder;

/**
 * Written in the style of Room's generated implementation. The open helper's schema and identity
 * hash are the ones of the first commit's open-helper branch (app.util2.DatabaseSchema).
 */
public final class TalbeNexDatabase_Impl extends TalbeNexDatabase {
    private volatile StatisticsDao _statisticsDao;

    private volatile HistoryDao _historyDao;

    private volatile TalbeNexDao _talbeNexDao;

    private volatile RequestBuilder _requestBuilder;

    private volatile CrashReporter _crashReporter;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 and the identity hash. Room stores the hash in room_master_table when it
        // creates the file and compares it on each later open. A stored hash that matches neither
        // argument makes the open throw rather than use tables it cannot verify.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                DatabaseSchema.createTables(_db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room falls back to destructive migration. createAllTables then
                // rebuilds the tables, and the builder's callbacks are told through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `statistics`");
                _db.execSQL("DROP TABLE IF EXISTS `history`");
                _db.execSQL("DROP TABLE IF EXISTS `favourites_meditations`");
                _db.execSQL("DROP TABLE IF EXISTS `favourites_mantras`");
                _db.execSQL("DROP TABLE IF EXISTS `rates`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised, because the tracker installs
                // its bookkeeping through this connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // A failed result makes the open throw, listing the expected and the found table
                // definitions. So DatabaseSchema's creation and its validation have to describe
                // the same tables.
                return DatabaseSchema.validateTables(_db);
            }
        }, "563dbfc53e78f4786284120b45ed8ba8", "563dbfc53e78f4786284120b45ed8ba8");
        // configuration.name is the file name given to the builder; the factory from the
        // configuration opens that SQLite file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views. Observers may watch only the listed names:
        // HistoryDao.getHistoryCounts observes "history", and a name missing here throws
        // IllegalArgumentException when observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "statistics", "history", "favourites_meditations", "favourites_mantras", "rates");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure part-way leaves every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `statistics`");
            _db.execSQL("DELETE FROM `history`");
            _db.execSQL("DELETE FROM `favourites_meditations`");
            _db.execSQL("DELETE FROM `favourites_mantras`");
            _db.execSQL("DELETE FROM `rates`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead log pages into the main file. VACUUM cannot run
            // inside a transaction, so it is skipped while a caller still holds an outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so no type converter has to be supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StatisticsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TalbeNexDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RequestBuilder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CrashReporter.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto migrations. A version change therefore needs a Migration
        // or a destructive fallback set on the builder.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public StatisticsDao statisticsDao() {
        // Double-checked locking. The volatile read skips the lock once the DAO exists. The second
        // null check, made under the lock, stops two threads that both saw null from building two
        // DAOs.
        if (_statisticsDao != null) {
            return _statisticsDao;
        } else {
            synchronized (this) {
                if (_statisticsDao == null) {
                    _statisticsDao = new StatisticsDao(this);
                }
                return _statisticsDao;
            }
        }
    }

    @Override
    public HistoryDao historyDao() {
        // The same once-only creation. This HistoryDao's flows are the ones the invalidation
        // tracker makes run again.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized (this) {
                if (_historyDao == null) {
                    _historyDao = new HistoryDao(this);
                }
                return _historyDao;
            }
        }
    }

    @Override
    public TalbeNexDao ratesDao() {
        if (_talbeNexDao != null) {
            return _talbeNexDao;
        } else {
            synchronized (this) {
                if (_talbeNexDao == null) {
                    _talbeNexDao = new TalbeNexDao(this);
                }
                return _talbeNexDao;
            }
        }
    }

    @Override
    public RequestBuilder favouritesMantrasDao() {
        if (_requestBuilder != null) {
            return _requestBuilder;
        } else {
            synchronized (this) {
                if (_requestBuilder == null) {
                    _requestBuilder = new RequestBuilder(this);
                }
                return _requestBuilder;
            }
        }
    }

    @Override
    public CrashReporter favouritesMeditationsDao() {
        // Every getter here locks on this database object, so the first calls to different DAOs
        // wait on one another.
        if (_crashReporter != null) {
            return _crashReporter;
        } else {
            synchronized (this) {
                if (_crashReporter == null) {
                    _crashReporter = new CrashReporter(this);
                }
                return _crashReporter;
            }
        }
    }
}
