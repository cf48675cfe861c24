package ru.garretia.talbenex.data.local

import androidx.room.RoomDatabase

/**
 * The app's Room database "TalbeNexDatabase.db", version 1: tables statistics, history,
 * favourites_meditations, favourites_mantras and rates (schema in app.util2.DatabaseSchema).
 * No annotation processor runs in this build; TalbeNexDatabase_Impl is written beside it and is
 * loaded by name, as Room.databaseBuilder does.
 */
abstract class TalbeNexDatabase : RoomDatabase() {

    abstract fun statisticsDao(): app.statistics.StatisticsDao

    abstract fun historyDao(): HistoryDao

    abstract fun ratesDao(): app.data.dao.TalbeNexDao

    abstract fun favouritesMantrasDao(): crashreport.RequestBuilder

    abstract fun favouritesMeditationsDao(): crashreport.CrashReporter
}
