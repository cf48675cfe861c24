/*
 * A shared function of arity 0 whose invoke builds a new MutableLiveData with no initial value on
 * every call. INSTANCE is the one copy meant for reuse.
 */
package app.breathing;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NewLiveDataFactory extends Lambda implements Function0 {
    public static final NewLiveDataFactory INSTANCE = new NewLiveDataFactory();

    public NewLiveDataFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MutableLiveData();
    }
}
