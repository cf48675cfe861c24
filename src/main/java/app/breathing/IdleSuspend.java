package app.breathing;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IdleSuspend extends zd.j_2 implements Function2 {
    public IdleSuspend(xd.a_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final xd.a_2 create(Object obj, xd.a_2 continuation) {
        return new IdleSuspend(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the ResultError variants, this accepts any argument type, because nothing is
        // cast.
        return ((IdleSuspend) create(obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        return Unit.a;
    }
}
