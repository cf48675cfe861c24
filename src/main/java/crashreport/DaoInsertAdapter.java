/*
 * Writes one row per entity into one of three tables, with the table chosen by the kind fixed at
 * construction. Room's EntityInsertionAdapter compiles createQuery's text once and calls bind for
 * each entity, so the kind must match the class of the objects inserted, or the cast in bind
 * throws ClassCastException. Model columns pass through their converters before binding.
 */
package crashreport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.HistoryItem;
import converters.MantraJsonConverter;
import storage.Converters;

/**
 * Entity insertion adapter shared by the DAOs: kind 0 inserts into `favourites_mantras`
 * (RequestBuilder's database mode), kind 1 into `favourites_meditations` (CrashReporter's
 * database mode), kind 2 into `history` (HistoryDao). The model columns are stored as JSON through
 * the tables' type converters.
 */
public final class DaoInsertAdapter extends EntityInsertionAdapter {

    public final Object owner;
    public final int kind;
    /**
     * Each adapter owns its converter instances; only kinds 0 and 1 use them.
     */
    private final MantraJsonConverter mantraConverter = new MantraJsonConverter();
    private final Converters meditationConverter = new Converters();

    public DaoInsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Any kind other than 0 or 1 falls through to history. OR REPLACE means a row whose id
        // already exists is overwritten, not rejected.
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `favourites_mantras` (`id`,`rate`,`mantra`) VALUES (?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `favourites_meditations` (`id`,`rate`,`meditation`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `history` (`id`,`token`,`type`) VALUES (?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        switch (kind) {
            case 0: {
                final FavouriteMantraEntity entity = (FavouriteMantraEntity) value;
                // A null id binds NULL so AUTOINCREMENT assigns the key; a non-null id targets
                // that exact row.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getId());
                }
                // Rate is a primitive, so it needs no null check.
                stmt.bindDouble(2, entity.getRate());
                // The model becomes its JSON text; a null result binds NULL, which the NOT NULL
                // column rejects.
                final String _tmp = mantraConverter.fromMantra(entity.getMantra());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                return;
            }
            case 1: {
                final FavouriteMeditationEntity entity = (FavouriteMeditationEntity) value;
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getId());
                }
                stmt.bindDouble(2, entity.getRate());
                final String _tmp = meditationConverter.fromMeditation(entity.getMeditation());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                return;
            }
            default: {
                final HistoryItem item = (HistoryItem) value;
                if (item.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, item.getId());
                }
                // The token column is NOT NULL, so a null token fails at insert.
                if (item.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, item.getToken());
                }
                // Type is a primitive int, so it is bound directly as a long with no null check.
                stmt.bindLong(3, item.getType());
            }
        }
    }
}
