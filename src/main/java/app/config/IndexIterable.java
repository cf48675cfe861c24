/*
 * Iterable over the elements of a SerialDescriptor: kind 0 yields each element's descriptor and
 * any other kind yields each element's name, both in index order. Each iterator() call returns a
 * fresh IndexIterator, and those iterators are read-only.
 */
package app.config;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class IndexIterable implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {

    public final int kind;
    public final SerialDescriptor descriptor;

    public IndexIterable(SerialDescriptor descriptor, int i) {
        this.kind = i;
        this.descriptor = descriptor;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new IndexIterator(this.descriptor, 0);
            default:
                return new IndexIterator(this.descriptor, 1);
        }
    }
}
