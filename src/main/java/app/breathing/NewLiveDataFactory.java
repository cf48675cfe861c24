package app.breathing;

import androidx.lifecycle.h0_2;
import ie.q_2;
import kotlin.jvm.functions.Function0;

public final class NewLiveDataFactory extends q_2 implements Function0 {
    public static final NewLiveDataFactory INSTANCE = new NewLiveDataFactory();

    public NewLiveDataFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new h0_2();
    }
}
