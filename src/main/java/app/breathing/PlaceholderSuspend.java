package app.breathing;

import app.result.ResultError;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaceholderSuspend extends zd.j_2 implements Function2 {
    public PlaceholderSuspend(xd.a_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final xd.a_2 create(Object nil, xd.a_2 continuation) {
        // Creates a new instance and discards the argument; nothing else is carried over.
        return new PlaceholderSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ResultError or the cast throws. invokeSuspend itself does
        // nothing beyond td.q_2.b.
        return ((PlaceholderSuspend) create((ResultError) obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object nil) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(nil);
        return Unit.a;
    }
}
