/*
 * Collects one of two flows for a HomeViewModel, chosen by kind. Kind 0 takes numbers and sets
 * them as a Float on dataLiveData; any other kind takes lists and sets them on resultLiveData. The
 * kind 0 write uses MutableLiveData.setValue, which needs the main thread.
 */
package app.breathing;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FloatAndListCollector implements FlowCollector {
    public final int kind;
    public final HomeViewModel owner;

    public FloatAndListCollector(HomeViewModel homeViewModel, int i) {
        this.kind = i;
        this.owner = homeViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Any Number is accepted and widened or narrowed to float. For example, an Int 3
                // becomes 3.0f.
                float floatValue = ((Number) obj).floatValue();
                ((androidx.lifecycle.MutableLiveData) this.owner.dataLiveData).setValue(new Float(floatValue));
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                this.owner.resultLiveData.setValue(list);
                return Unit.INSTANCE;
        }
    }
}
