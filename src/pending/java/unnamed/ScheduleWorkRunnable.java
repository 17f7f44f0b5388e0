/*
 * Hands one work item to the processor's scheduler when run, after logging. It holds no state
 * beyond the processor and item given at construction.
 */
package unnamed;

public final class ScheduleWorkRunnable implements Runnable {
   public final TaskProcessor processor;
   public final WorkItem work;

   public ScheduleWorkRunnable(TaskProcessor processor, WorkItem work) {
      this.processor = processor;
      this.work = work;
   }

   @Override
   public final void run() {
      Logger logger = Logger.getInstance();
      // Read only to make sure the processor class is initialized.
      int initMarker = TaskProcessor.INIT_MARKER;
      Object[] args = new Object[1];
      WorkItem work = this.work;
      args[0] = work.id;
      String.format("Scheduling work %s", args);
      logger.log();
      // Scheduling happens on whichever thread runs this, not the one that created it.
      this.processor.scheduler.schedule(work);
   }
}
