/*
 * Turns a string into a number and posts it to the BreathingViewModel's recent LiveData. It
 * follows the same steps as ComputedValueSuspend, but with smaller ranges. create stores the
 * string in value. invokeSuspend parses it, reads the hour on a 12-hour clock and the ordinal of
 * Analytics.current, and sums a mode-dependent offset, a random jitter and the parsed number.
 * Because of the random jitter, the same string can post different values on each run.
 */
package app.breathing;

import android.text.format.DateFormat;
import androidx.lifecycle.MutableLiveData;
import app.listeners.Analytics;
import java.util.Date;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class TimedValueSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BreathingViewModel viewModel;
    public Object value;

    public TimedValueSuspend(BreathingViewModel breathingViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = breathingViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        TimedValueSuspend timedValueSuspend = new TimedValueSuspend(this.viewModel, continuation);
        timedValueSuspend.value = obj;
        return timedValueSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a String throws ClassCastException here.
        return ((TimedValueSuspend) create((String) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String str = (String) this.value;
        MutableLiveData recentLiveData = this.viewModel.getRecentLiveData();
        Integer parsedValue = kotlin.text.StringsKt.toIntOrNull(str);
        // When toIntOrNull returns null, 1 is used instead.
        int intValue = parsedValue != null ? parsedValue.intValue() : 1;
        // The pattern "h" yields 1..12, so hour * 2 ranges over 2..24 and hour * 3 over 3..36.
        int hour = Integer.parseInt(DateFormat.format("h", new Date()).toString());
        int ordinal = Analytics.current.ordinal();
        int offset;
        int jitter;
        // Offset grows with the hour of day, plus a random spread depending on the current mode
        switch (ordinal) {
            case 0:
            case 4:
                offset = 1 + hour * 2;
                // nextInt with an IntRange includes both ends, so 0..20 gives 21 possible values.
                jitter = kotlin.random.RandomKt.nextInt(kotlin.random.Random.Default, new IntRange(0, 20));
                break;
            case 1:
            case 3:
                offset = hour * 3 + 89;
                jitter = kotlin.random.RandomKt.nextInt(kotlin.random.Random.Default, new IntRange(0, 40));
                break;
            case 2:
                offset = hour * 2 + 51;
                jitter = kotlin.random.RandomKt.nextInt(kotlin.random.Random.Default, new IntRange(0, 18));
                break;
            default:
                // Any ordinal outside 0–4 throws NoWhenBranchMatchedException.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // Example at 4 pm with "10" and ordinal 1: offset 4*3+89 = 101, jitter 0..40, posted
        // 111..151. Ordinal 0 at 12 posts 25 + (0..20) + 10 = 35..55. postValue hands the value to
        // the main thread, and a burst of posts may deliver only the last.
        recentLiveData.postValue(new Integer(jitter + offset + intValue));
        return Unit.INSTANCE;
    }
}
