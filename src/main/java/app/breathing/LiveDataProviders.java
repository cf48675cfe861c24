/*
 * Supplies factory functions that build LiveData holders. Each of the 25 shared instances carries
 * an index, and invoke turns that index into a new object on every call. Indexes 0–11, 13 and 14
 * give a fresh MutableLiveData, 12 and 15–23 give a fresh UserStateViewModel, and 24 gives Unit.
 * Since every call builds a new object, a caller that wants one shared holder must keep the first
 * result.
 */
package app.breathing;

import app.download2.UserStateViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveDataProviders extends Lambda implements Function0 {
    public static final LiveDataProviders provider0;
    public static final LiveDataProviders provider1;
    public static final LiveDataProviders provider10;
    public static final LiveDataProviders provider11;
    public static final LiveDataProviders provider12;
    public static final LiveDataProviders provider13;
    public static final LiveDataProviders provider14;
    public static final LiveDataProviders provider15;
    public static final LiveDataProviders provider16;
    public static final LiveDataProviders provider17;
    public static final LiveDataProviders provider18;
    public static final LiveDataProviders provider19;
    public static final LiveDataProviders provider2;
    public static final LiveDataProviders provider20;
    public static final LiveDataProviders provider21;
    public static final LiveDataProviders provider22;
    public static final LiveDataProviders provider23;
    public static final LiveDataProviders provider24;
    public static final LiveDataProviders provider3;
    public static final LiveDataProviders provider4;
    public static final LiveDataProviders provider5;
    public static final LiveDataProviders provider6;
    public static final LiveDataProviders provider7;
    public static final LiveDataProviders provider8;
    public static final LiveDataProviders provider9;
    /**
     * Fixed at construction. invoke reads it each time to pick a branch.
     */
    public final int index;

    public LiveDataProviders(int i) {
        // super(0) records arity 0, which matches Function0.
        super(0);
        this.index = i;
    }

    public final androidx.lifecycle.MutableLiveData newLiveData() {
        return new androidx.lifecycle.MutableLiveData();
    }

    public final UserStateViewModel newUserState() {
        return new UserStateViewModel();
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
                // Each call gives a new MutableLiveData with no initial value, so two calls never
                // share observers or state.
                return newLiveData();
            case 12:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                // Also new on every call. Two calls on the same provider return distinct
                // UserStateViewModel objects.
                return newUserState();
            default:
                return Unit.INSTANCE;
        }
    }

    static {
        // One shared instance for each index 0..24, created when the class initializes. The number
        // in each field's name matches the index it is given.
        provider0 = new LiveDataProviders(0);
        provider1 = new LiveDataProviders(1);
        provider2 = new LiveDataProviders(2);
        provider3 = new LiveDataProviders(3);
        provider4 = new LiveDataProviders(4);
        provider5 = new LiveDataProviders(5);
        provider6 = new LiveDataProviders(6);
        provider7 = new LiveDataProviders(7);
        provider8 = new LiveDataProviders(8);
        provider9 = new LiveDataProviders(9);
        provider10 = new LiveDataProviders(10);
        provider11 = new LiveDataProviders(11);
        provider12 = new LiveDataProviders(12);
        provider13 = new LiveDataProviders(13);
        provider14 = new LiveDataProviders(14);
        provider15 = new LiveDataProviders(15);
        provider16 = new LiveDataProviders(16);
        provider17 = new LiveDataProviders(17);
        provider18 = new LiveDataProviders(18);
        provider19 = new LiveDataProviders(19);
        provider20 = new LiveDataProviders(20);
        provider21 = new LiveDataProviders(21);
        provider22 = new LiveDataProviders(22);
        provider23 = new LiveDataProviders(23);
        provider24 = new LiveDataProviders(24);
    }
}
