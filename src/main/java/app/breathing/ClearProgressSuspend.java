package app.breathing;

import app.download2.UserStateViewModel;
import app.result.ResultError;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearProgressSuspend extends zd.j_2 implements Function2 {
    public final SupabaseViewModel2 owner;

    public ClearProgressSuspend(SupabaseViewModel2 supabaseViewModel2, xd.a_2 continuation) {
        super(2, continuation);
        this.owner = supabaseViewModel2;
    }

    @Override
    public final xd.a_2 create(Object nil, xd.a_2 continuation) {
        return new ClearProgressSuspend(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ResultError or the cast throws, even though create discards
        // it.
        return ((ClearProgressSuspend) create((ResultError) obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        ((UserStateViewModel) this.owner.meditations.getValue()).g(Boolean.FALSE);
        return Unit.a;
    }
}
