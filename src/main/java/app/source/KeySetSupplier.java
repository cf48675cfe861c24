/*
 * Supplies a key set on demand: invoke always returns mergedKeys, and the kind picks which map of
 * the action and which key set of the provider are joined.
 */
package app.source;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeySetSupplier extends Lambda implements Function0 {

    public final int kind;
    public final TimerTickAction action;
    public final SetProvider provider;

    public KeySetSupplier(TimerTickAction action, SetProvider provider, int i) {
        super(0);
        this.kind = i;
        this.action = action;
        this.provider = provider;
    }

    // Union of the action's map keys with the provider's matching key set.
    public final Set mergedKeys() {
        // Kind 0 pairs firstMap with firstKeys, and any other kind pairs secondMap with
        // secondKeys. Keys present on both sides appear once, so {a, b} plus {b, c} gives {a, b,
        // c}.
        switch (this.kind) {
            case 0:
                return SetsKt.plus(this.action.firstMap.keySet(), this.provider.firstKeys());
            default:
                return SetsKt.plus(this.action.secondMap.keySet(), this.provider.secondKeys());
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return mergedKeys();
            default:
                return mergedKeys();
        }
    }
}
