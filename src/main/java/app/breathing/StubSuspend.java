package app.breathing;

import app.result.ResultError;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StubSuspend extends zd.j_2 implements Function2 {
    public StubSuspend(xd.a_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final xd.a_2 create(Object nil, xd.a_2 continuation) {
        return new StubSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ResultError or the cast throws. invokeSuspend only runs
        // td.q_2.b.
        return ((StubSuspend) create((ResultError) obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object nil) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(nil);
        return Unit.a;
    }
}
