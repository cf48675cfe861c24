/*
 * Stores key/value pairs as a doubly linked list of MapNode in insertion order, tracking head,
 * tail and size, with lookups walking the list from head. Each iterator handed out is recorded in
 * a WeakHashMap, so iterators no longer referenced drop out, and removeEntry tells every recorded
 * iterator about a found node before unlinking it. equals, hashCode and toString all traverse
 * through iterator(), so they register iterators too.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Insertion-ordered linked map whose live iterators are notified when an entry is removed.
 */
public class IterableMap implements Iterable {

    /**
     * Only the keys matter: each is treated as a RemovalListener when an entry is removed, and the
     * Boolean value is a placeholder.
     */
    public final WeakHashMap iterators = new WeakHashMap();

    public MapNode head;

    public int size = 0;

    public MapNode tail;


    /**
     * Linear scan comparing with key.equals(obj), so cost grows with size; returns null for an
     * empty list or when no key matches.
     */
    public MapNode
    findNode(Object obj) {
        MapNode node = head;
        if (node == null) {
            return null;
        }
        while (node != null && !node.key.equals(obj)) {
            node = node.next;
        }
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison is order-sensitive: both maps are walked in insertion order and compared
        // entry by entry, so maps holding the same pairs in different orders are unequal.
        if (!(obj instanceof IterableMap)) {
            return false;
        }
        IterableMap other = (IterableMap) obj;
        if (size != other.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = other.iterator();
        while (true) {
            MapIterator mapIterator = (MapIterator) it;
            if (!mapIterator.hasNext() || !((MapIterator) it2).hasNext()) {
                // Reached when either side runs out; the result is true only if both run out
                // together.
                return mapIterator.hasNext() || ((MapIterator) it2).hasNext() ? false : true;
            } else {
                Map.Entry entry = (Map.Entry) mapIterator.next();
                Object next = it2.next();
                if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                    return false;
                }
            }
        }
    }

    /**
     * Adds only when the key is absent, and an existing key keeps its old value, which is
     * returned. For example put("a", 1) returns null, then put("a", 2) returns 1 and the stored
     * value stays 1.
     */
    public Object putEntry(Object obj, Object obj2) {
        MapNode findNode = findNode(obj);
        if (findNode != null) {
            return findNode.value;
        }
        MapNode node = new MapNode(obj, obj2);
        size++;
        MapNode node2 = tail;
        if (node2 == null) {
            head = node;
        } else {
            node2.next = node;
            node.previous = node2;
        }
        tail = node;
        return null;
    }

    public Object removeEntry(Object obj) {
        MapNode findNode = findNode(obj);
        if (findNode == null) {
            return null;
        }
        size--;
        // Listeners are told while the node still has its next and previous links, so an iterator
        // can move past it before those links are cleared below.
        if (!this.iterators.isEmpty()) {
            for (RemovalListener supportRemove : (Set<RemovalListener>) iterators.keySet()) {
                supportRemove.supportRemove(findNode);
            }
        }
        MapNode node = findNode.previous;
        if (node != null) {
            node.next = findNode.next;
        } else {
            head = findNode.next;
        }
        MapNode node2 = findNode.next;
        if (node2 != null) {
            node2.previous = node;
        } else {
            tail = node;
        }
        findNode.next = null;
        findNode.previous = null;
        return findNode.value;
    }

    @Override
    public final int hashCode() {
        // Sums entry hashes with int wraparound, so the result does not depend on order.
        int i = 0;
        Iterator it = iterator();
        while (true) {
            MapIterator mapIterator = (MapIterator) it;
            if (!mapIterator.hasNext()) {
                return i;
            }
            i += ((Map.Entry) mapIterator.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        AscendingIterator ascendingIterator = new AscendingIterator(this.head, this.tail, 0);
        this.iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator it = iterator();
        while (true) {
            MapIterator mapIterator = (MapIterator) it;
            if (!mapIterator.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) mapIterator.next()).toString());
            if (mapIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
