package app.collections;

/** Told by IterableMap.removeEntry about a node before it is unlinked. */
public interface RemovalListener {
    void supportRemove(MapNode node);
}
