/*
 * Supplies the SQL for a reusable Room statement that changes listen_time on a single statistics
 * row: kind 0 overwrites the value, and any other kind adds to it.
 */
package app.statistics;

import ru.garretia.talbenex.data.local.TalbeNexDatabase;

public final class UpdateListenTimeQuery extends androidx.room.SharedSQLiteStatement {

    public final int kind;

    public UpdateListenTimeQuery(TalbeNexDatabase talbeNexDatabase, int i) {
        super(talbeNexDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The subquery's ORDER BY id DESC LIMIT 1 limits the change to the highest-id row
                // with that timestamp and type; if no row matches, nothing is updated.
                return "UPDATE statistics SET listen_time = ? WHERE id IN (SELECT id from statistics WHERE timestamp = ? AND type = ? ORDER BY id DESC LIMIT 1) ";
            default:
                return "UPDATE statistics SET listen_time = listen_time + ? WHERE id IN (SELECT id from statistics WHERE timestamp = ? AND type = ? ORDER BY id DESC LIMIT 1) ";
        }
    }
}
