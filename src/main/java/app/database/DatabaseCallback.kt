package app.database

import androidx.room.RoomDatabase

/**
 * The callback that ModuleDefinition kind 6 adds to the database configuration. It overrides no
 * event, so creating and opening the database run Room's own steps only.
 */
class DatabaseCallback : RoomDatabase.Callback()
