package app.collections;

import java.util.Iterator;

/**
 * Walks IterableMap's nodes from a start node to an expected end node. Removals are reported to
 * it (RemovalListener), so it never returns a removed node.
 */
public abstract class MapIterator implements Iterator, RemovalListener {
    public MapNode expectedEnd;
    public MapNode nextNode;

    public MapIterator(MapNode start, MapNode expectedEnd) {
        this.expectedEnd = expectedEnd;
        this.nextNode = start;
    }

    public abstract MapNode forward(MapNode node);

    public abstract MapNode backward(MapNode node);

    @Override
    public boolean hasNext() {
        return nextNode != null;
    }

    @Override
    public void supportRemove(MapNode node) {
        if (expectedEnd == node && node == nextNode) {
            nextNode = null;
            expectedEnd = null;
        }
        if (expectedEnd == node) {
            expectedEnd = backward(expectedEnd);
        }
        if (nextNode == node) {
            nextNode = following();
        }
    }

    private MapNode following() {
        if (nextNode == expectedEnd || expectedEnd == null) {
            return null;
        }
        return forward(nextNode);
    }

    @Override
    public Object next() {
        MapNode result = nextNode;
        nextNode = following();
        return result;
    }
}
