package app.breathing;

import android.text.format.DateFormat;
import androidx.lifecycle.h0_2;
import app.listeners.Analytics;
import java.util.Date;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ComputedValueSuspend extends zd.j_2 implements Function2 {
    public final BreathingViewModel viewModel;
    public Object value;

    public ComputedValueSuspend(BreathingViewModel breathingViewModel, xd.a_2 continuation) {
        super(2, continuation);
        this.viewModel = breathingViewModel;
    }

    @Override
    public final xd.a_2 create(Object obj, xd.a_2 continuation) {
        ComputedValueSuspend computedValueSuspend = new ComputedValueSuspend(this.viewModel, continuation);
        // The string is set only here, so invoke must be used rather than invokeSuspend on the
        // original instance.
        computedValueSuspend.value = obj;
        return computedValueSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ComputedValueSuspend) create((String) obj, (xd.a_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        yd.a_2 coroutineSingletons = yd.a_2.COROUTINE_SUSPENDED;
        td.q_2.b(obj);
        String str = (String) this.value;
        h0_2 settingsLiveData = (h0_2) this.viewModel.settingsLiveData.getValue();
        Integer parsedValue = kotlin.text.t_2.f(str);
        // When t_2.f returns null, 1 is used instead.
        int intValue = parsedValue != null ? parsedValue.intValue() : 1;
        // Pattern "h" gives the 12-hour hour, from 1 to 12.
        int hour = Integer.parseInt(DateFormat.format("h", new Date()).toString());
        int ordinal = Analytics.current.ordinal();
        int base;
        int extra;
        // Base value and hourly increment depend on the current mode
        switch (ordinal) {
            // For ordinals 1–3 the f_2 part sits in base and the hourly part in extra, the reverse
            // of ordinals 0 and 4.
            case 0:
            case 4:
                base = hour * 1000;
                extra = kotlin.ranges.f_2.b(me.d_2.C, new IntRange(0, 800));
                break;
            case 1:
            case 3:
                base = kotlin.ranges.f_2.b(me.d_2.C, new IntRange(0, 400)) + 43193;
                extra = hour * 150;
                break;
            case 2:
                base = kotlin.ranges.f_2.b(me.d_2.C, new IntRange(0, 500)) + 14716;
                extra = hour * 100;
                break;
            default:
                // Any ordinal outside 0–4 throws td.m_2.
                throw new td.m_2();
        }
        // Example at 3 o'clock, parsed 1, ordinal 2: 14716 + r + 300 + 1 = 15017 + r, where r
        // comes from f_2.b.
        settingsLiveData.g(new Integer(extra + base + intValue));
        return Unit.a;
    }
}
