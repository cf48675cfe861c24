/*
 * A coroutine body, run with a ResultError, that clears a flag. It posts false to the
 * UserStateViewModel that the SupabaseViewModel keeps in lazyValue. SetLoadingSuspend posts true
 * to the same object.
 */
package app.breathing;

import app.download2.UserStateViewModel;
import app.result.ResultError;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearLoadingSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SupabaseViewModel owner;

    public ClearLoadingSuspend(SupabaseViewModel supabaseViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = supabaseViewModel;
    }

    @Override
    public final Continuation create(Object nil, Continuation continuation) {
        return new ClearLoadingSuspend(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ResultError, so another type throws ClassCastException.
        // create then drops it: the error is never read, and a new instance for the given
        // continuation runs at once with Unit.
        return ((ClearLoadingSuspend) create((ResultError) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only when handed a failed Result. invoke always passes Unit,
        // which goes straight through.
        ResultKt.throwOnFailure(obj);
        ((UserStateViewModel) this.owner.lazyValue.getValue()).postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
