package app.source;

import java.util.Map;

/**
 * The two member tables whose keys KeySetSupplier joins with a SetProvider's names: firstMap for
 * kind 0, secondMap for the other kinds.
 */
public final class TimerTickAction {
    public final Map firstMap;
    public final Map secondMap;

    public TimerTickAction(Map firstMap, Map secondMap) {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }
}
