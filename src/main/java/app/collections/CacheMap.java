/*
 * Pairs the parent's linked node list with a HashMap from key to node, which the overridden
 * findNode consults instead of walking from head. Both structures change together: putEntry links
 * and then indexes a node, and removeEntry unlinks and then drops the index entry.
 */
package app.collections;

import java.util.HashMap;

/**
 * IterableMap that also indexes its nodes in a HashMap for constant-time lookup.
 */
public final class CacheMap extends IterableMap {

    public final HashMap map = new HashMap();

    @Override
    public final MapNode
    findNode(Object obj) {
        return (MapNode) map.get(obj);
    }


    @Override
    public final Object putEntry(Object obj, Object obj2) {
        // An existing key returns its stored value and leaves both the list and the index
        // untouched.
        MapNode node = findNode(obj);
        if (node != null) {
            return node.value;
        }
        HashMap hashMap = map;
        MapNode node2 = new MapNode(obj, obj2);
        size++;
        MapNode node3 = tail;
        if (node3 == null) {
            head = node2;
        } else {
            node3.next = node2;
            node2.previous = node3;
        }
        tail = node2;
        hashMap.put(obj, node2);
        return null;
    }

    @Override
    public final Object removeEntry(Object obj) {
        // The parent locates the node through this class's findNode, so the key must still be
        // indexed at this point; dropping it first would leave the node linked.
        Object obj2 = super.removeEntry(obj);
        map.remove(obj);
        return obj2;
    }

}
