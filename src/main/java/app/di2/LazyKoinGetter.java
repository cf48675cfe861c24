/*
 * A Function0 that looks up one object in Koin's root scope when invoked, with index choosing the
 * type. Index 0 gives OpenedEventTracker, and any other index gives EventSink. KoinHolder wraps
 * two of these in lazies, so a successful lookup is reused.
 */
package app.di2;

import app.events.EventSink;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyKoinGetter extends Lambda implements Function0 {
    public final org.koin.core.component.KoinComponent component;
    public final int index;

    public LazyKoinGetter(org.koin.core.component.KoinComponent component, int i) {
        super(0);
        this.index = i;
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The lookup happens here, so KoinHolder.getKoin() is reached only when the getter is invoked,
        // not when it is constructed.
        switch (this.index) {
            case 0:
                // A null qualifier and null parameters ask for the default definition of the
                // class. If none is registered, the lookup throws.
                return this.component.getKoin().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(OpenedEventTracker.class), null, null);
            case 1:
                return this.component.getKoin().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EventSink.class), null, null);
            default:
                // Any index other than 0 or 1 also resolves EventSink, the same as index 1.
                return this.component.getKoin().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EventSink.class), null, null);
        }
    }
}
