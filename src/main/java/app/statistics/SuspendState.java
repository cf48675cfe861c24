/*
 * Continuation state for StatisticsRecorder.record: it carries the DAO, an item and a resume
 * label, and invokeSuspend stores the resumed value before re-entering record with itself.
 */
package app.statistics;

import app.model.GraphViewItem;
import app.storage.StatisticsRecorder;

public final class SuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StatisticsDao database;
    public GraphViewItem statement;
    public Object result;
    public int labelBits;

    protected SuspendState(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the low bits of the label intact.
        this.labelBits |= Integer.MIN_VALUE;
        return StatisticsRecorder.record(null, null, this);
    }
}
