/*
 * Collects three flows for a StatisticsViewModel, chosen by kind. Kind 0 sets a list on
 * listenStatistics, kind 1 sets an Int on sessionCount, and any other kind sets an Int on
 * totalListenTime. Numbers go through handleInt, which reads kind again to pick the target.
 */
package app.breathing;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ListAndIntCollector implements FlowCollector {
    public final int kind;
    public final StatisticsViewModel owner;

    public ListAndIntCollector(StatisticsViewModel statisticsViewModel, int i) {
        this.kind = i;
        this.owner = statisticsViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                this.owner.listenStatistics.setValue(list);
                return Unit.INSTANCE;
            case 1:
                // Any Number is accepted, and intValue truncates. For example, 90.7 becomes 90.
                return handleInt(((Number) obj).intValue());
            default:
                return handleInt(((Number) obj).intValue());
        }
    }

    /**
     * Only kind 1 writes sessionCount. Every other kind falls to default and writes
     * totalListenTime.
     */
    public final Unit handleInt(int i) {
        switch (this.kind) {
            case 1:
                this.owner.sessionCount.setValue(new Integer(i));
                break;
            default:
                this.owner.totalListenTime.setValue(new Integer(i));
                break;
        }
        return Unit.INSTANCE;
    }
}
