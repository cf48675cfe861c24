package crashreport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statements of the DAOs. Kinds 0 and 1 belong to favourites_mantras (RequestBuilder's
 * database mode): 0 deletes a mantra, 1 sets its rate. Kind 2 belongs to the rates DAO
 * (TalbeNexDao): it sets the rate of a (type, token) pair, bound as rate, type, token by
 * RateInsertCallable. Kinds 3 and 4 belong to favourites_meditations (CrashReporter's database
 * mode): 3 deletes a meditation, 4 sets its rate. The model columns are bound as their JSON text.
 */
public final class DaoStatement extends SharedSQLiteStatement {

    public final Object owner;
    public final int kind;

    public DaoStatement(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM favourites_mantras WHERE mantra = ?";
            case 1:
                return "UPDATE favourites_mantras SET rate = ? WHERE mantra = ?";
            case 2:
                return "UPDATE rates SET rate = ? WHERE type = ? AND token = ?";
            case 3:
                return "DELETE FROM favourites_meditations WHERE meditation = ?";
            default:
                return "UPDATE favourites_meditations SET rate = ? WHERE meditation = ?";
        }
    }
}
