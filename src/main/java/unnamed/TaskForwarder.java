/*
 * Runnable that starts a Task from a Callable and copies that task's outcome into a
 * TaskCompletionSource, so the source's task ends with the same result or exception.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class TaskForwarder implements Runnable {

    public final Callable callable;
    public final TaskCompletionSource taskSource;

    public TaskForwarder(final Callable callable,
                         final TaskCompletionSource taskSource) {
        this.callable = callable;
        this.taskSource = taskSource;
    }

    @SuppressLint("TaskMainThread")
    @Override
    public void run() {
        try {
            final Task additionalTask = (Task) callable.call();
            // continueWith without an executor runs its continuation on the main thread.
            additionalTask.continueWith(task -> {
                        if (task.isSuccessful()) {
                            taskSource.setResult(additionalTask.getResult());
                        } else {
                            taskSource.setException(additionalTask.getException());
                        }

                        return null;
                    });
        } catch (Exception e) {
            // Covers a callable that throws and a null task, whose continueWith call throws
            // NullPointerException.
            taskSource.setException(e);
        }
    }
}
