/*
 * Walks a SerialDescriptor's element indices from 0 to getElementsCount() minus one, counting
 * remaining down and deriving each index as count minus remaining. Kind 0 returns element
 * descriptors and any other kind returns element names; hasNext and remove behave the same for
 * both kinds, and remove always throws.
 */
package app.config;

import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class IndexIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {

    public final int kind;
    public final SerialDescriptor descriptor;
    /**
     * Number of elements not yet returned; it starts at getElementsCount(), so a descriptor with
     * no elements gives an empty iteration.
     */
    public int remaining;

    public IndexIterator(SerialDescriptor descriptor, int i) {
        this.kind = i;
        if (i != 1) {
            this.descriptor = descriptor;
            this.remaining = descriptor.getElementsCount();
            return;
        }
        this.descriptor = descriptor;
        this.remaining = descriptor.getElementsCount();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // Tests remaining rather than an index, so a count of zero makes hasNext false on
                // the very first call.
                if (this.remaining <= 0) {
                    return false;
                }
                return true;
            default:
                if (this.remaining <= 0) {
                    return false;
                }
                return true;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                SerialDescriptor serialDescriptor = this.descriptor;
                // Positions count up from 0: with getElementsCount() of 3, successive calls yield 0, 1, 2 as
                // remaining drops 3, 2, 1. Callers must check hasNext first.
                int i = this.remaining;
                this.remaining = i - 1;
                return serialDescriptor.getElementDescriptor(serialDescriptor.getElementsCount() - i);
            default:
                SerialDescriptor serialDescriptor2 = this.descriptor;
                // Same index arithmetic as kind 0, but returns the element's name at that
                // position.
                int i2 = this.remaining;
                this.remaining = i2 - 1;
                return serialDescriptor2.getElementName(serialDescriptor2.getElementsCount() - i2);
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
