package app.breathing;

import app.download2.UserStateViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetLoadingSuspend extends zd.j_2 implements Function2 {
    public final SupabaseViewModel owner;

    public SetLoadingSuspend(SupabaseViewModel supabaseViewModel, xd.a_2 continuation) {
        super(2, continuation);
        this.owner = supabaseViewModel;
    }

    @Override
    public final xd.a_2 create(Object obj, xd.a_2 continuation) {
        return new SetLoadingSuspend(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A null argument throws NullPointerException on unboxing. The boolean itself is then
        // dropped by create.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((SetLoadingSuspend) create(Boolean.valueOf(booleanValue), (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        ((UserStateViewModel) this.owner.lazyValue.getValue()).g(Boolean.TRUE);
        return Unit.a;
    }
}
