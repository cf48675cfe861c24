/*
 * Each entry is a doubly linked node whose next and previous links MapIterator follows in either
 * direction; key and value are final, so equals and hashCode stay stable.
 */
package app.collections;

import java.util.Map;

/**
 * One entry of an IterableMap, linked to its neighbours in insertion order. Its value is fixed
 * once the entry is made.
 */
public final class MapNode implements Map.Entry {
    public final Object key;
    public final Object value;
    public MapNode next;
    public MapNode previous;

    public MapNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapNode)) {
            return false;
        }
        MapNode other = (MapNode) obj;
        // Key and value must be non-null here, or this throws NullPointerException.
        return key.equals(other.key) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // The key hash XOR the value hash: for example, 6 and 3 give 6 ^ 3 = 5.
        return key.hashCode() ^ value.hashCode();
    }
}
