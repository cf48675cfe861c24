/*
 * Turns a string into a number and posts it to the BreathingViewModel's settings LiveData. create
 * stores the string in value. invokeSuspend parses it, reads the hour on a 12-hour clock and the
 * ordinal of Analytics.current, and sums a mode-dependent base, a mode-dependent extra and the
 * parsed number. Because of the random parts, the same string can post different values on each
 * run.
 */
package app.breathing;

import android.text.format.DateFormat;
import androidx.lifecycle.MutableLiveData;
import app.listeners.Analytics;
import java.util.Date;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ComputedValueSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BreathingViewModel viewModel;
    public Object value;

    public ComputedValueSuspend(BreathingViewModel breathingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = breathingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ComputedValueSuspend computedValueSuspend = new ComputedValueSuspend(this.viewModel, continuation);
        // The string is stored on the new instance, because invokeSuspend runs on the instance
        // that create returns, not on this one.
        computedValueSuspend.value = obj;
        return computedValueSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ComputedValueSuspend) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.value;
        MutableLiveData settingsLiveData = this.viewModel.getSettingsLiveData();
        Integer parsedValue = StringsKt.toIntOrNull(str);
        // toIntOrNull gives null for text that is not a whole Int, such as "abc", "2.5" or a
        // number beyond Int range, and 1 is used then. For example, "7" gives 7.
        int intValue = parsedValue != null ? parsedValue.intValue() : 1;
        // The DateFormat pattern "h" yields the hour as 1..12, never 0. For example, 15:40 gives 3
        // and 12:05 gives 12.
        int hour = Integer.parseInt(DateFormat.format("h", new Date()).toString());
        int ordinal = Analytics.current.ordinal();
        int base;
        int extra;
        // Base value and hourly increment depend on the current mode
        switch (ordinal) {
            case 0:
            case 4:
                base = hour * 1000;
                // random picks one value from the inclusive range, so 0..800 has 801 possible
                // results.
                extra = RangesKt.random(new IntRange(0, 800), Random.Default);
                break;
            case 1:
            case 3:
                base = RangesKt.random(new IntRange(0, 400), Random.Default) + 43193;
                extra = hour * 150;
                break;
            case 2:
                base = RangesKt.random(new IntRange(0, 500), Random.Default) + 14716;
                extra = hour * 100;
                break;
            default:
                // Reached only when Analytics.current has an ordinal outside 0..4. Nothing is
                // posted then.
                throw new NoWhenBranchMatchedException();
        }
        // Example at 3 pm with input "5": ordinal 0 posts 3000 + (0..800) + 5, so 3005..3805;
        // ordinal 2 posts (14716..15216) + 300 + 5. postValue hands the value to the main thread,
        // and if several posts come before it runs, only the last is delivered.
        settingsLiveData.postValue(new Integer(extra + base + intValue));
        return Unit.INSTANCE;
    }
}
