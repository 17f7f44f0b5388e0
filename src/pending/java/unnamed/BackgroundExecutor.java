/*
 * Process-wide single-thread executor that quietly drops tasks once JVM shutdown has begun. Two
 * shutdown hooks each set the shutdown flag and call ShutdownHandler. One hook shuts down the
 * fixed pool and the other shuts down the scheduler, if it exists.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public ScheduledExecutorService scheduler;
    /**
     * Volatile, so a flag set in a hook thread is visible to callers of execute on other threads.
     */
    public volatile boolean shutdown = false;

    public BackgroundExecutor() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public final void run() {
                BackgroundExecutor.instance.shutdown = true;
                ShutdownHandler.onShutdown();
                BackgroundExecutor.this.executor.shutdown();
            }
        });
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public final void run() {
                BackgroundExecutor.instance.shutdown = true;
                ShutdownHandler.onShutdown();
                ExecutorService executorService = BackgroundExecutor.this.scheduler;
                if (executorService != null) {
                    executorService.shutdown();
                }
            }
        });
    }

    public final void execute(Runnable runnable) {
        try {
            if (this.shutdown) {
                return;
            }
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // A rejection after shutdown began is expected, because a hook has shut the pool, so
            // it is swallowed; any other rejection propagates.
            if (this.shutdown) {
                return;
            }
            throw e;
        } catch (InternalError e) {
            e.getLocalizedMessage().contains("shutdown");
            throw e;
        }
    }
}
