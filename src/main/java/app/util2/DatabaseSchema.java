/*
 * Creates and checks the five tables of the app's Room database, plus Room's own
 * room_master_table. createTables runs the table DDL and then writes the schema identity hash.
 * validateTables builds an expected TableInfo for each table, reads the real layout with
 * TableInfo.read and compares the two. The class holds no state, so the two static methods can be
 * called in either order. Each expected column must match its CREATE TABLE statement exactly.
 */
package app.util2;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema of TalbeNexDatabase (version 1), moved here unchanged from TypedHolder's open-helper
 * branch (kind 14) so that TalbeNexDatabase_Impl's open-helper delegate can call it.
 */
public final class DatabaseSchema {

    /**
     * Private so the class is never instantiated; both members are static.
     */
    private DatabaseSchema() {
    }

    /**
     * IF NOT EXISTS makes reruns on an existing database harmless. Column layouts here must stay
     * in step with validateTables, since a change to one without the other makes validation fail.
     */
    public static void createTables(SupportSQLiteDatabase database) {
        // The id columns lack NOT NULL, so inserting a null id lets AUTOINCREMENT assign the next
        // key; validateTables reflects this with notNull false on every id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `listen_time` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `token` TEXT NOT NULL, `type` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `favourites_meditations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `rate` REAL NOT NULL, `meditation` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `favourites_mantras` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `rate` REAL NOT NULL, `mantra` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `rates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `rate` REAL NOT NULL, `type` INTEGER NOT NULL, `token` TEXT NOT NULL)");
        // Room keeps its bookkeeping row here; on open it compares the stored identity hash with
        // the one it expects for the schema.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps a single hash row, overwriting any earlier one.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '563dbfc53e78f4786284120b45ed8ba8')");
    }

    /**
     * Checks tables in order (statistics, history, favourites_meditations, favourites_mantras,
     * rates) and returns failure at the first mismatch, with the expected and found schemas.
     * Success only when all five match.
     */
    public static RoomOpenHelper.ValidationResult validateTables(SupportSQLiteDatabase database) {
        // Column arguments are the name, SQL type, notNull, primary key position and default
        // value; id is position 1 and every other column is 0. Changing, for example, `type` to
        // nullable in createTables without changing true to false here makes equals fail.
        HashMap statisticsColumns = new HashMap(4);
        statisticsColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        statisticsColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        statisticsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        statisticsColumns.put("listen_time", new TableInfo.Column("listen_time", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are declared, so both sets are empty; an index added to the
        // DDL alone would make the comparison fail.
        HashSet statisticsForeignKeys = new HashSet(0);
        HashSet statisticsIndices = new HashSet(0);
        TableInfo statisticsInfo = new TableInfo("statistics", statisticsColumns, statisticsForeignKeys, statisticsIndices);
        // Reads the table's actual columns, keys and indices from the open database; a missing
        // table yields no columns and so never equals the expected info.
        TableInfo statisticsExisting = TableInfo.read(database, "statistics");
        if (!statisticsInfo.equals(statisticsExisting)) {
            // The message names the table and its model class, then dumps both layouts; returning
            // here leaves the later tables unchecked.
            return new RoomOpenHelper.ValidationResult(false, "statistics(ru.garretia.talbenex.data.model.GraphViewItem).\n Expected:\n"+statisticsInfo+"\n Found:\n"+statisticsExisting);
        }
        // Uses the same pattern as statistics, with three columns.
        HashMap historyColumns = new HashMap(3);
        historyColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        historyColumns.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        historyColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        HashSet historyForeignKeys = new HashSet(0);
        HashSet historyIndices = new HashSet(0);
        TableInfo historyInfo = new TableInfo("history", historyColumns, historyForeignKeys, historyIndices);
        TableInfo historyExisting = TableInfo.read(database, "history");
        if (!historyInfo.equals(historyExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "history(ru.garretia.talbenex.data.model.HistoryItem).\n Expected:\n"+historyInfo+"\n Found:\n"+historyExisting);
        }
        // The meditation column is TEXT because the model is stored as its JSON text.
        HashMap meditationsColumns = new HashMap(3);
        meditationsColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        meditationsColumns.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, 1));
        meditationsColumns.put("meditation", new TableInfo.Column("meditation", "TEXT", true, 0, null, 1));
        HashSet meditationsForeignKeys = new HashSet(0);
        HashSet meditationsIndices = new HashSet(0);
        TableInfo meditationsInfo = new TableInfo("favourites_meditations", meditationsColumns, meditationsForeignKeys, meditationsIndices);
        TableInfo meditationsExisting = TableInfo.read(database, "favourites_meditations");
        if (!meditationsInfo.equals(meditationsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "favourites_meditations(ru.garretia.talbenex.data.local.favourites.dao.FavouritesMeditationEntity).\n Expected:\n"+meditationsInfo+"\n Found:\n"+meditationsExisting);
        }
        // Mirrors favourites_meditations, with the model column named mantra.
        HashMap mantrasColumns = new HashMap(3);
        mantrasColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        mantrasColumns.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, 1));
        mantrasColumns.put("mantra", new TableInfo.Column("mantra", "TEXT", true, 0, null, 1));
        HashSet mantrasForeignKeys = new HashSet(0);
        HashSet mantrasIndices = new HashSet(0);
        TableInfo mantrasInfo = new TableInfo("favourites_mantras", mantrasColumns, mantrasForeignKeys, mantrasIndices);
        TableInfo mantrasExisting = TableInfo.read(database, "favourites_mantras");
        if (!mantrasInfo.equals(mantrasExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "favourites_mantras(ru.garretia.talbenex.data.local.favourites.dao.FavouritesMantrasEntity).\n Expected:\n"+mantrasInfo+"\n Found:\n"+mantrasExisting);
        }
        // Four columns; the (type, token) pair that the rate queries filter on is not indexed, so
        // no index appears here.
        HashMap ratesColumns = new HashMap(4);
        ratesColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        ratesColumns.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, 1));
        ratesColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        ratesColumns.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        HashSet ratesForeignKeys = new HashSet(0);
        HashSet ratesIndices = new HashSet(0);
        TableInfo ratesInfo = new TableInfo("rates", ratesColumns, ratesForeignKeys, ratesIndices);
        TableInfo ratesExisting = TableInfo.read(database, "rates");
        if (!ratesInfo.equals(ratesExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "rates(ru.garretia.talbenex.data.local.rate.RatesEntity).\n Expected:\n"+ratesInfo+"\n Found:\n"+ratesExisting);
        }
        // Reached only after all five comparisons pass; a success result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
