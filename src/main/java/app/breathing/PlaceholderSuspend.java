/*
 * A coroutine body, run with a ResultError, that has no effect beyond rethrowing a failed Result.
 * create discards its first argument and builds a new instance for the given continuation. Its
 * behaviour matches NoOpSuspend and StubSuspend.
 */
package app.breathing;

import app.result.ResultError;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaceholderSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public PlaceholderSuspend(kotlin.coroutines.Continuation continuation) {
        // Arity 2 counts the ResultError and the continuation that invoke receives.
        super(2, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object nil, kotlin.coroutines.Continuation continuation) {
        return new PlaceholderSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ResultError or the cast throws. invokeSuspend itself does
        // nothing beyond ResultKt.throwOnFailure.
        return ((PlaceholderSuspend) create((ResultError) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object nil) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception only if it is handed a failed Result. The Unit that invoke passes
        // goes straight through.
        kotlin.ResultKt.throwOnFailure(nil);
        return Unit.INSTANCE;
    }
}
