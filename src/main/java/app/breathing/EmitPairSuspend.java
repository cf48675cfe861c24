/*
 * A coroutine body, run with a ResultError, that posts (false, pair) on the DeeplinkViewModel's
 * channel. The pair is fixed at construction and carried into each instance that create makes.
 * EmitUserPairSuspend posts to the same channel but puts the user's subscribe value first.
 */
package app.breathing;

import app.result.ResultError;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmitPairSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeeplinkViewModel owner;
    public final Pair pair;

    public EmitPairSuspend(Pair pair, Continuation continuation, DeeplinkViewModel deeplinkViewModel) {
        super(2, continuation);
        this.owner = deeplinkViewModel;
        this.pair = pair;
    }

    @Override
    public final Continuation create(Object nil, Continuation continuation) {
        // create drops its first argument, so the ResultError given to invoke never reaches
        // invokeSuspend.
        return new EmitPairSuspend(this.pair, continuation, this.owner);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitPairSuspend) create((ResultError) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The stored pair becomes the second element, so the posted value nests. For example, a
        // stored (a, b) is posted as (false, (a, b)).
        this.owner.getChannel().postValue(new Pair(Boolean.FALSE, this.pair));
        return Unit.INSTANCE;
    }
}
