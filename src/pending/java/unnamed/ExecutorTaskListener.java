/*
 * Hands a task to a listener on the given executor when the task's c() check holds. The listener
 * check is done under the lock, and when c() is false or the listener is null nothing is posted.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<ResultT> implements CompleteListener<ResultT> {
    public final Executor executor;
    public final Object lock;
    public final zp2<? super ResultT> listener;

    public ExecutorTaskListener(Executor executor, zp2<? super ResultT> listener) {
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void a(v64<ResultT> task) {
        if (task.c()) {
            Object obj = lock;
            synchronized (obj) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new sw4(this, task));
        }
    }
}
