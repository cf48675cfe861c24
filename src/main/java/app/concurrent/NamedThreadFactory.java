/*
 * One ThreadFactory whose behaviour depends on which constructor was used, recorded in kind. The
 * delegate and nameSource fields hold different types for each kind, and newThread casts them
 * back. Kind 0 makes plain threads with numbered arch_disk_io_ names. Kind 1 takes threads from
 * the Play services NamedThreadFactory and renames them to a fixed name. Kind 2 wraps the task in
 * a Crashlytics BackgroundPriorityRunnable on a default-factory thread named prefix plus counter.
 */
package app.concurrent;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.google.firebase.crashlytics.internal.common.BackgroundPriorityRunnable;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * The casts in newThread depend on this value matching the constructor that set the fields.
     */
    public final int kind;
    public final Object delegate;
    public final Serializable nameSource;

    public NamedThreadFactory(DefaultTaskExecutor sourceExecutor) {
        this.kind = 0;
        this.delegate = sourceExecutor;
        this.nameSource = new AtomicInteger(0);
    }

    public NamedThreadFactory(String name) {
        this.kind = 1;
        this.delegate = Executors.defaultThreadFactory();
        this.nameSource = name;
    }

    public NamedThreadFactory(String name, AtomicLong counter) {
        this.kind = 2;
        this.nameSource = name;
        this.delegate = counter;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread thread;
        switch(kind) {
            case 0:
                thread = new Thread(runnable);
                // getAndIncrement is atomic, so threads created at the same time still get
                // distinct names: arch_disk_io_0, then arch_disk_io_1.
                thread.setName("arch_disk_io_" + ((AtomicInteger) nameSource).getAndIncrement());
                return thread;
            case 1:
                thread = new com.google.android.gms.common.util.concurrent.NamedThreadFactory((String) nameSource)
                        .newThread(runnable);
                thread.setName((String) nameSource);
                return thread;
            default:
                // The wrapper's onRun forwards to the caller's runnable.
                Thread thread1 = Executors.defaultThreadFactory().newThread(new BackgroundPriorityRunnable() {
                    @Override
                    public void onRun() {
                        runnable.run();
                    }
                });
                // With name "worker-" and a counter at 5, the thread is named "worker-5" and the
                // caller's shared AtomicLong becomes 6.
                thread1.setName((String) nameSource + ((AtomicLong) delegate).getAndIncrement());
                return thread1;
        }
    }
}
