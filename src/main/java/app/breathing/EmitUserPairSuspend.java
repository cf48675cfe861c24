/*
 * A coroutine body, run with a user, that posts a Pair of that user's subscribe value and a fixed
 * pair on the DeeplinkViewModel's channel. invoke casts its first argument to SupabaseUser, create
 * keeps it in user, and invokeSuspend reads getSubscribe from it. The constructor's pair is
 * carried into every new instance.
 */
package app.breathing;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ru.garretia.talbenex.data.model.SupabaseUser;

public final class EmitUserPairSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeeplinkViewModel owner;
    public final Pair pair;
    public Object user;

    public EmitUserPairSuspend(Pair pair, Continuation continuation, DeeplinkViewModel deeplinkViewModel) {
        super(2, continuation);
        this.owner = deeplinkViewModel;
        this.pair = pair;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmitUserPairSuspend emitUserPairSuspend = new EmitUserPairSuspend(this.pair, continuation, this.owner);
        // The user is kept on the new instance, because invokeSuspend runs on the instance that
        // create returns.
        emitUserPairSuspend.user = obj;
        return emitUserPairSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitUserPairSuspend) create((SupabaseUser) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A non-SupabaseUser argument already fails at the cast in invoke. A null user passes that
        // cast and then throws NullPointerException here on getSubscribe.
        this.owner.getChannel().postValue(new Pair(((SupabaseUser) this.user).getSubscribe(), this.pair));
        return Unit.INSTANCE;
    }
}
