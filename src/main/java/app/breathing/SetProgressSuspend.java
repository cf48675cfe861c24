package app.breathing;

import app.download2.UserStateViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetProgressSuspend extends zd.j_2 implements Function2 {
    public final SupabaseViewModel2 owner;

    public SetProgressSuspend(SupabaseViewModel2 supabaseViewModel2, xd.a_2 continuation) {
        super(2, continuation);
        this.owner = supabaseViewModel2;
    }

    @Override
    public final xd.a_2 create(Object obj, xd.a_2 continuation) {
        return new SetProgressSuspend(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A null argument throws NullPointerException on unboxing. The boolean itself is then
        // dropped by create.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((SetProgressSuspend) create(Boolean.valueOf(booleanValue), (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        ((UserStateViewModel) this.owner.meditations.getValue()).g(Boolean.TRUE);
        return Unit.a;
    }
}
