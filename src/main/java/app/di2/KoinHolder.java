package app.di2;

import dh.e_2;
import td.j_2;
import td.k_2;
import td.l_2;
import wi.f_2;
import yg.r0_2;

public final class KoinHolder implements ii.a_2 {
    public static final j_2 openedEventTracker;
    public static final j_2 eventSink;
    public static final e_2 globalScope;

    @Override
    public final hj.j_2 a() {
        // Throws IllegalStateException for as long as x5.b_2.J is null.
        hj.j_2 koin = x5.b_2.J;
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        return koin;
    }

    static {
        // openedEventTracker uses index 0 and eventSink uses index 1. Swapping the indexes swaps
        // the types they resolve.
        KoinHolder koinHolder = new KoinHolder();
        l_2 lazyMode = l_2.SYNCHRONIZED;
        openedEventTracker = k_2.b(lazyMode, new LazyKoinGetter(koinHolder, 0));
        eventSink = k_2.b(lazyMode, new LazyKoinGetter(koinHolder, 1));
        globalScope = o9.a_2.e(f_2.a().B(r0_2.c));
    }
}
