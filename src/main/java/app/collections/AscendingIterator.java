package app.collections;

/** IterableMap's iterator: kind 0 walks from head to tail, any other kind from tail to head. */
public final class AscendingIterator extends MapIterator {
    public final int kind;

    public AscendingIterator(MapNode start, MapNode expectedEnd, int kind) {
        super(start, expectedEnd);
        this.kind = kind;
    }

    @Override
    public MapNode forward(MapNode node) {
        return kind == 0 ? node.next : node.previous;
    }

    @Override
    public MapNode backward(MapNode node) {
        return kind == 0 ? node.previous : node.next;
    }
}
