/*
 * Supplies a value on demand from a list of types: kinds 0 to 2 return the list itself, and every
 * other kind returns the classifier of its first KType.
 */
package app.source;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListSupplier extends Lambda implements Function0 {

    public final int kind;
    public final List list;

    public ListSupplier(int i, List list) {
        super(0);
        this.kind = i;
        this.list = list;
    }

    /**
     * Every kind gives the same result, the classifier of the first type, so an empty list throws here.
     */
    public final kotlin.reflect.KClassifier resolveFirst() {
        switch (this.kind) {
            case 3:
                return ((kotlin.reflect.KType) this.list.get(0)).getClassifier();
            case 4:
                return ((kotlin.reflect.KType) this.list.get(0)).getClassifier();
            default:
                return ((kotlin.reflect.KType) this.list.get(0)).getClassifier();
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0, 1 and 2 return the list without reading it, so an empty list comes back as is;
        // every other kind, negatives included, goes through resolveFirst.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return this.list;
            case 3:
                return resolveFirst();
            case 4:
                return resolveFirst();
            default:
                return resolveFirst();
        }
    }
}
