/*
 * A coroutine body, run with a Boolean, that sets a flag. It posts true to the UserStateViewModel
 * that SupabaseViewModel2 keeps in meditations. ClearProgressSuspend posts false to the same
 * object, so the two set and clear it.
 */
package app.breathing;

import app.download2.UserStateViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetProgressSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SupabaseViewModel2 owner;

    public SetProgressSuspend(SupabaseViewModel2 supabaseViewModel2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = supabaseViewModel2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SetProgressSuspend(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // A null or non-Boolean argument throws here, at the cast or the unboxing. create then
        // drops the value, so the Boolean passed in never changes what is posted.
        return ((SetProgressSuspend) create(Boolean.valueOf(booleanValue), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ((UserStateViewModel) this.owner.meditations.getValue()).postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
