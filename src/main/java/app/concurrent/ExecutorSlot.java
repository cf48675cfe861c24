package app.concurrent;

import java.util.concurrent.Executor;

/**
 * ArchTaskExecutor's static executors, by kind: 1 runs each command on the disk-IO threads, any
 * other kind posts it to the main thread.
 */
public final class ExecutorSlot implements Executor {
    public final int kind;

    public ExecutorSlot(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 1) {
            ArchTaskExecutor.getInstance().executeOnDiskIO(command);
        } else {
            ArchTaskExecutor.getInstance().postToMainThread(command);
        }
    }
}
