/*
 * Sends one chunk request to the manager's module service: either a report that a chunk was
 * transferred, or a request for the chunk's file descriptor, chosen by the operation code. execute
 * copies the fields into locals and builds the same four-key Bundle (session id, module name,
 * slice id, chunk number) in both branches. Each branch passes in a fresh callback object bound to
 * the manager and the stored AppDispatchers. A RemoteException is logged in both branches, but
 * only the file-descriptor branch also fails the callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ChunkNotifyTask extends BaseTask {
    // 0 reports a transferred chunk, any other value asks for the chunk's file descriptor
    public final int operation;
    public final ChunkTransferManager manager;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final AppDispatchers callback;

    /**
     * The first AppDispatchers goes to BaseTask and the second is kept as the result callback;
     * nothing here requires them to differ.
     */
    public ChunkNotifyTask(ChunkTransferManager manager, AppDispatchers callback, int sessionId, String moduleName, String sliceId, int chunkNumber, AppDispatchers callback2, int operation) {
        super(callback);
        this.operation = operation;
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callback2;
    }

    @Override
    public final void execute() {
        int op = this.operation;
        AppDispatchers callback = this.callback;
        int num = this.chunkNumber;
        String sliceId = this.sliceId;
        String module = this.moduleName;
        int sessionId = this.sessionId;
        ChunkTransferManager manager = this.manager;
        // Only 0 selects the transfer report; every other value, negatives included, takes the
        // default branch.
        switch (op) {
            case 0:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ModuleService moduleService = manager.services.moduleService;
                    String serviceId = manager.serviceName;
                    Bundle params = new Bundle();
                    params.putInt("session_id", sessionId);
                    params.putString("module_name", module);
                    params.putString("slice_id", sliceId);
                    params.putInt("chunk_number", num);
                    // The service's answer comes back through ChunkTransferCallback, which holds
                    // this manager and callback.
                    moduleService.notifyChunkTransferred(serviceId, params, ChunkTransferManager.createOptions(), new ChunkTransferCallback<>(manager, callback));
                    return;
                } catch (RemoteException err) {
                    // This only logs, so the callback receives no result or exception from this
                    // failure.
                    ChunkTransferManager.logger.error(err, "notifyChunkTransferred");
                    return;
                }
            default:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ModuleService moduleService = manager.services.moduleService;
                    String serviceId = manager.serviceName;
                    Bundle params = new Bundle();
                    params.putInt("session_id", sessionId);
                    params.putString("module_name", module);
                    params.putString("slice_id", sliceId);
                    params.putInt("chunk_number", num);
                    // The descriptor result comes back through ChunkFileCallback, which is bound
                    // to the same manager and callback.
                    moduleService.getChunkFileDescriptor(serviceId, params, ChunkTransferManager.createOptions(), new ChunkFileCallback(manager, callback));
                    return;
                } catch (RemoteException err) {
                    // Logs the request's module, slice, chunk and session, then fails the callback
                    // with the RemoteException wrapped in a RuntimeException, so the requester
                    // sees the error.
                    ChunkTransferManager.logger.log(6, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{module, sliceId, num, sessionId});
                    callback.setException(new RuntimeException(err));
                    return;
                }
        }
    }
}
