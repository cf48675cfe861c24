/*
 * Provides one process-wide TaskExecutor. It sends disk work and main-thread checks to the
 * DefaultTaskExecutor it owns, and posts main-thread runnables through that executor's handler.
 * getInstance uses double-checked locking on the class with a volatile field, so callers racing on
 * first use all end up with the same instance.
 */
package app.concurrent;

import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

public final class ArchTaskExecutor extends TaskExecutor {

    public static final ExecutorSlot ioExecutor;

    static {
        ioExecutor = new ExecutorSlot(1);
    }

    public final DefaultTaskExecutor defaultExecutor;

    public static volatile ArchTaskExecutor instance;

    public ArchTaskExecutor() {
        super();
        defaultExecutor = new DefaultTaskExecutor();
    }

    /**
     * Returns an instance of the task executor.
     *
     * @return The singleton ArchTaskExecutor.
     */
    public static ArchTaskExecutor getInstance() {
        // This fast path takes no lock. The volatile field ensures a non-null read sees a fully
        // constructed executor.
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    /**
     * Posts a runnable into the main thread.
     */
    @SuppressWarnings("WeakerAccess")
    public void postToMainThread(Runnable runnable) {
        // Reads and fills defaultExecutor's own mainHandler under that executor's lock.
        // DefaultTaskExecutor.postToMainThread does the same, so both paths share one handler.
        DefaultTaskExecutor executor = defaultExecutor;
        // the main thread handler is created lazily on first use
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        executor.mainHandler.post(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        defaultExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return defaultExecutor.isMainThread();
    }
}
