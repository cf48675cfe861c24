/*
 * Gives process-wide access to two objects provided by Koin and to one shared coroutine scope. The
 * static block wraps two LazyKoinGetter lookups in synchronized lazies, so Koin is first asked
 * when a lazy is read, not when the class loads. The scope pairs a SupervisorJob with the IO
 * dispatcher. trackOpened reads the tracker lazy, so Koin must be started before the first report.
 */
package app.di2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class KoinHolder implements org.koin.core.component.KoinComponent {
    public static final Lazy openedEventTracker;
    public static final Lazy eventSink;
    public static final CoroutineScope globalScope;

    @Override
    public final org.koin.core.Koin getKoin() {
        // Throws IllegalStateException for as long as GlobalContext holds no Koin.
        org.koin.core.Koin koin = org.koin.core.context.GlobalContext.INSTANCE.getOrNull();
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        return koin;
    }

    static {
        KoinHolder koinHolder = new KoinHolder();
        // SYNCHRONIZED takes a lock on first read, so concurrent first reads build the value once.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        openedEventTracker = LazyKt.lazy(lazyMode, new LazyKoinGetter(koinHolder, 0));
        eventSink = LazyKt.lazy(lazyMode, new LazyKoinGetter(koinHolder, 1));
        // SupervisorJob(null) has no parent, so this scope lives until it is cancelled, and a
        // failing child does not cancel its siblings.
        globalScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
    }

    /** The scope that push opens are reported in (globalScope). */
    public static final CoroutineScope scope = globalScope;

    /** Reports an opened push delivery through the opened-event tracker. */
    public static void trackOpened(String deliveryId, String deviceToken) {
        ((OpenedEventTracker) openedEventTracker.getValue()).trackOpened(deliveryId, deviceToken);
    }
}
