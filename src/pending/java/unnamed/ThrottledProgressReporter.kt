/*
 * Reports progress to the task only when the position has moved past the last report, the interval
 * is positive and the task is a TaskListener.
 */
package unnamed

import android.os.Handler

internal class ThrottledProgressReporter(
  private val handler: Handler?,
  private val progressListener: TaskScheduler
) {
  private val startTime: Long

  private var currentPosition = 0L
  private var lastReportedPosition = 0L

  private var interval = 0L

  init {
    ConfigValidator.validate()
    startTime = AppConfig.progressThreshold.get()
  }

  fun report() {
    val position = currentPosition
    if (position > lastReportedPosition) {
      val task = progressListener.task

      val interval = interval
      if (interval > 0 && task is TaskScheduler.TaskListener) {

        // post returns null only when there is no handler; onProgress then runs directly on the
        // caller's thread.
        if (handler?.post(CallbackRunner(task, position, interval)) == null)
          task.onProgress()

        lastReportedPosition = currentPosition
      }
    }
  }

}
