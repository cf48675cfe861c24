/*
 * A coroutine body with no effect. It takes any first argument without a cast, and invokeSuspend
 * only rethrows a failed Result before returning Unit.
 */
package app.breathing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IdleSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public IdleSuspend(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IdleSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike NoOpSuspend, this does not cast the first argument, so a value of any type, or
        // null, is accepted. create then drops it.
        return ((IdleSuspend) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
