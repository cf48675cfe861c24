package app.breathing;

import app.result.ResultError;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmitPairSuspend extends zd.j_2 implements Function2 {
    public final DeeplinkViewModel owner;
    public final Pair pair;

    public EmitPairSuspend(Pair pair, xd.a_2 continuation, DeeplinkViewModel deeplinkViewModel) {
        super(2, continuation);
        this.owner = deeplinkViewModel;
        this.pair = pair;
    }

    @Override
    public final xd.a_2 create(Object nil, xd.a_2 continuation) {
        // pair and owner are copied into the new instance. Keep the constructor's argument order
        // of pair, continuation, owner.
        return new EmitPairSuspend(this.pair, continuation, this.owner);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitPairSuspend) create((ResultError) obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        // The first element is always FALSE, and the error value itself is never sent.
        this.owner.getChannel().g(new Pair(Boolean.FALSE, this.pair));
        return Unit.a;
    }
}
