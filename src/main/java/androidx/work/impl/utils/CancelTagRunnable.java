/*
 * Cancels every work item returned for one tag and then hands the remaining work back to the
 * schedulers. runInternal reads the matching ids and cancels each through the inherited cancel
 * inside one database transaction, so the cancellations are marked successful together. Scheduling
 * runs only after the transaction has ended. If anything inside the transaction throws, the
 * exception leaves through the finally block and scheduling is skipped.
 */
package androidx.work.impl.utils;

import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.ArrayList;

public final class CancelTagRunnable extends CancelWorkRunnable {
    /**
     * Supplies the database, configuration and schedulers that runInternal uses.
     */
    public final WorkManagerImpl workManager;
    public final String tag;

    public CancelTagRunnable(WorkManagerImpl workManagerHandle, String str) {
        super();
        this.workManager = workManagerHandle;
        this.tag = str;
    }

    @Override // androidx.work.impl.utils.CancelWorkRunnable
    public final void runInternal() {
        WorkManagerImpl workManagerHandle = this.workManager;
        WorkDatabase workDatabase = workManagerHandle.getWorkDatabase();
        workDatabase.beginTransaction();
        try {
            WorkSpecDao workSpecQueries = workDatabase.workSpecDao();
            // Each id found for the tag is cancelled with the same manager. An empty result still
            // commits an empty transaction and still reschedules.
            for (String id : (ArrayList<String>) ((WorkSpecDao_Impl) workSpecQueries).getUnfinishedWorkWithTag(this.tag)) {
                cancel(workManagerHandle, id);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs outside the transaction, so the schedulers read state after the cancellations have
        // been committed.
        Schedulers.schedule(workManagerHandle.getConfiguration(), workManagerHandle.getWorkDatabase(), workManagerHandle.getSchedulers());
    }
}
