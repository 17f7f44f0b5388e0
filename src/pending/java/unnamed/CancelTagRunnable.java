package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class CancelTagRunnable extends CancelWorkTask {
    public final WorkManagerHandle workManager;
    public final String tag;

    public CancelTagRunnable(WorkManagerHandle workManagerHandle, String str) {
        super();
        this.workManager = workManagerHandle;
        this.tag = str;
    }

    @Override // unnamed.CancelWorkTask
    public final void runInternal() {
        WorkManagerHandle workManagerHandle = this.workManager;
        WorkDatabase workDatabase = workManagerHandle.workDatabase;
        workDatabase.beginTransaction();
        try {
            WorkSpecQueries workSpecQueries = workDatabase.workSpecDao();
            for (String id : (ArrayList<String>) ((WorkSpecQueriesImpl) workSpecQueries).getUnfinishedIdsWithTag(this.tag)) {
                CancelWorkTask.cancel(workManagerHandle, id);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        WorkScheduling.schedule(workManagerHandle.configuration, workManagerHandle.workDatabase, workManagerHandle.schedulers);
    }
}
