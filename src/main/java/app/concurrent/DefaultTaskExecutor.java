/*
 * Runs disk work on a fixed pool of four threads named by NamedThreadFactory. Posts runnables to
 * the main looper through a handler that is created once under lock. mainHandler is public and
 * volatile because ArchTaskExecutor also checks, creates and uses it with the same lock. Whichever
 * caller posts first builds the handler.
 */
package app.concurrent;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.arch.core.executor.TaskExecutor;

public final class DefaultTaskExecutor extends TaskExecutor {
    public final Object lock;
    public final ExecutorService diskExecutor;
    public volatile Handler mainHandler = null;

    public DefaultTaskExecutor() {
        super();
        this.lock = new Object();
        // Pool threads are made only when work arrives, up to four. They are named arch_disk_io_0,
        // arch_disk_io_1 and so on by the factory's counter.
        this.diskExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
    }

    public static Handler createHandler(Looper looper) {
        // On API 28 and later the public factory gives an asynchronous handler, whose messages are
        // not held back by synchronization barriers.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        // before API 28 the async handler is only reachable through the hidden constructor
        try {
            Constructor<Handler> ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            // The trailing true asks for asynchronous messages and the null means no callback.
            return ctor.newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
            // If reflection fails, an ordinary synchronous handler on the same looper is used, so
            // posting still works.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskExecutor.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        // Compares thread identity with the main looper's thread, so it works from any thread
        // without a handler.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
