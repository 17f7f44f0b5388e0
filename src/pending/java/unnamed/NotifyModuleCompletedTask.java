/*
 * A RemoteTask that tells the bound service a module finished. execute packs session_id and
 * module_name into a Bundle and calls notifyModuleCompleted with the holder's package name, the
 * default options and a ModuleCompletedCallback carrying the same session, module, listener and
 * version code.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifyModuleCompletedTask extends RemoteTask {
    public final ChunkTransferManager sessionHolder;
    public final int sessionId;
    public final String moduleName;
    public final AppDispatchers listener;
    public final int versionCode;

    public NotifyModuleCompletedTask(ChunkTransferManager transferManager, AppDispatchers taskListener, int sessionId, String moduleName, AppDispatchers listener, int versionCode) {
        super(taskListener);
        this.sessionHolder = transferManager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.listener = listener;
        this.versionCode = versionCode;
    }

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            this.sessionHolder.serviceConnection.service.notifyModuleCompleted(this.sessionHolder.packageName, bundle, ChunkTransferManager.defaultOptions(), new ModuleCompletedCallback(this.sessionHolder, this.listener, this.sessionId, this.moduleName, this.versionCode));
        } catch (RemoteException e) {
            // The RemoteException is logged under "notifyModuleCompleted" and not rethrown, so
            // execute returns normally.
            ChunkTransferManager.logger.logError(e, "notifyModuleCompleted");
        }
    }
}
