/*
 * A coroutine body, run with a ResultError, that has no effect. invoke casts the first argument to
 * ResultError, create drops it, and invokeSuspend only rethrows a failed Result before returning
 * Unit. PlaceholderSuspend and StubSuspend behave the same way.
 */
package app.breathing;

import app.result.ResultError;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoOpSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public NoOpSuspend(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object nil, Continuation continuation) {
        return new NoOpSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument of another type throws ClassCastException. A null passes the cast and
        // is then dropped by create.
        return ((NoOpSuspend) create((ResultError) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object nil) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(nil);
        return Unit.INSTANCE;
    }
}
