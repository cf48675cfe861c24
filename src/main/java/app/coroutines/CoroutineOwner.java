package app.coroutines;

import kotlin.coroutines.Continuation;

/**
 * The owner of the suspend call whose frame is SuspendCallState: resume runs that call again
 * with the frame, which holds its result and label.
 */
public interface CoroutineOwner {
    Object resume(Object result, Continuation frame);
}
