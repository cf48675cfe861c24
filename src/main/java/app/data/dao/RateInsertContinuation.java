/*
 * Holds the suspended state of CoroutineLauncher.insertRate. Its fields keep rate, dao, state and
 * result across suspension, and invokeSuspend re-enters insertRate with itself as the
 * continuation.
 */
package app.data.dao;

import coroutines.CoroutineLauncher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.rates.RatesEntity;

public final class RateInsertContinuation extends ContinuationImpl {

    public RatesEntity rate;
    public TalbeNexDao dao;
    public int state;
    public Object result;

    protected RateInsertContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Stores the resumed value, then sets the sign bit of state before passing this object
        // back into insertRate.
        state |= Integer.MIN_VALUE;
        return CoroutineLauncher.insertRate(null, null, this);
    }
}
