/*
 * A coroutine body that takes a ResultError and returns Unit with no other effect. create discards
 * its first argument, so only the continuation reaches the new instance. Its behaviour matches
 * NoOpSuspend and PlaceholderSuspend.
 */
package app.breathing;

import app.result.ResultError;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StubSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public StubSuspend(kotlin.coroutines.Continuation continuation) {
        // Arity 2 counts the ResultError and the continuation that invoke receives.
        super(2, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object nil, kotlin.coroutines.Continuation continuation) {
        return new StubSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ResultError or the cast throws. invokeSuspend only runs
        // ResultKt.throwOnFailure.
        return ((StubSuspend) create((ResultError) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object nil) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when handed a failed Result. The Unit that invoke passes goes straight
        // through.
        kotlin.ResultKt.throwOnFailure(nil);
        return Unit.INSTANCE;
    }
}
