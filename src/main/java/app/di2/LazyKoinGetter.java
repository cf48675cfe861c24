package app.di2;

import app.events.EventSink;
import ie.f0_2;
import ie.q_2;
import kotlin.jvm.functions.Function0;

/**
 * Index 0 resolves OpenedEventTracker. Index 1 and every other index resolve EventSink.
 */
public final class LazyKoinGetter extends q_2 implements Function0 {
    public final ii.a_2 component;
    public final int index;

    public LazyKoinGetter(ii.a_2 component, int i) {
        super(0);
        this.index = i;
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The lookup happens here, so KoinHolder.a() is reached only when the getter is invoked,
        // not when it is constructed.
        switch (this.index) {
            case 0:
                return ((ri.a_2) this.component.a().a).b.a(null, f0_2.a(OpenedEventTracker.class), null);
            case 1:
                return ((ri.a_2) this.component.a().a).b.a(null, f0_2.a(EventSink.class), null);
            default:
                return ((ri.a_2) this.component.a().a).b.a(null, f0_2.a(EventSink.class), null);
        }
    }
}
