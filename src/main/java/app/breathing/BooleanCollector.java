/*
 * Collects a flow of Boolean values into the owner FavouritesViewModel's favouriteState. emit
 * unboxes each value and hands it to postBoolean. Both methods switch on kind, but every branch
 * does the same write, so the result is the same for any kind.
 */
package app.breathing;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanCollector implements FlowCollector {
    public final int kind;
    public final FavouritesViewModel owner;

    public BooleanCollector(FavouritesViewModel favouritesViewModel, int i) {
        this.kind = i;
        this.owner = favouritesViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // A value that is not a Boolean throws ClassCastException at this cast, and a null
                // throws NullPointerException when it is unboxed.
                return postBoolean(((Boolean) obj).booleanValue());
            default:
                return postBoolean(((Boolean) obj).booleanValue());
        }
    }

    /**
     * Writes with setValue, so a collector of a MutableLiveData has to run on the main thread.
     */
    public final Unit postBoolean(boolean z) {
        switch (this.kind) {
            case 0:
                this.owner.favouriteState.setValue(Boolean.valueOf(z));
                break;
            default:
                this.owner.favouriteState.setValue(Boolean.valueOf(z));
                break;
        }
        return Unit.INSTANCE;
    }
}
