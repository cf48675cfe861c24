package app.breathing;

import java.util.List;
import kotlin.Unit;

public final class FloatAndListCollector implements bh.f_2 {
    public final int kind;
    public final HomeViewModel owner;

    public FloatAndListCollector(HomeViewModel homeViewModel, int i) {
        this.kind = i;
        this.owner = homeViewModel;
    }

    @Override
    public final Object emit(Object obj, xd.a_2 continuation) {
        // Kind 0 converts any Number to float before boxing. Every other kind expects a List.
        switch (this.kind) {
            case 0:
                float floatValue = ((Number) obj).floatValue();
                this.owner.dataLiveData.f(new Float(floatValue));
                return Unit.a;
            default:
                List list = (List) obj;
                this.owner.resultLiveData.f(list);
                return Unit.a;
        }
    }
}
