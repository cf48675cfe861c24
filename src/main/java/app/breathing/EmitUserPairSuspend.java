package app.breathing;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ru.garretia.talbenex.data.model.SupabaseUser;

public final class EmitUserPairSuspend extends zd.j_2 implements Function2 {
    public final DeeplinkViewModel owner;
    public final Pair pair;
    public Object user;

    public EmitUserPairSuspend(Pair pair, xd.a_2 continuation, DeeplinkViewModel deeplinkViewModel) {
        super(2, continuation);
        this.owner = deeplinkViewModel;
        this.pair = pair;
    }

    @Override
    public final xd.a_2 create(Object obj, xd.a_2 continuation) {
        EmitUserPairSuspend emitUserPairSuspend = new EmitUserPairSuspend(this.pair, continuation, this.owner);
        // user is set only here. Running invokeSuspend without going through create leaves it
        // null, and reading subscribe then throws NullPointerException.
        emitUserPairSuspend.user = obj;
        return emitUserPairSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitUserPairSuspend) create((SupabaseUser) obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        // The first element is the user's subscribe value, paired with the pair given at
        // construction.
        this.owner.getChannel().g(new Pair(((SupabaseUser) this.user).subscribe, this.pair));
        return Unit.a;
    }
}
