/*
 * Wraps an update manager that talks to an update service: each request reads the app's package
 * name, submits a call to the manager's service connector and returns the task from a fresh
 * TaskSource, which completes when the call finishes. When there is no connector, an unavailable
 * task is returned instead. Listener registration goes to a shared registry, and starting a flow
 * launches the update intent through a host.
 */
package unnamed;

import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

/**
 * Engine for starting and managing updates using Google Play. This delegates the requests to Google Play.
 */
public final class UpdateManagerImpl implements UpdateInterface {
    public final UpdateManager appUpdateManager;
    public final Context context;
    public final ListenerRegistry listenerRegistry;

    public UpdateManagerImpl(final UpdateManager appUpdateManager, final ListenerRegistry listenerRegistry, final Context context) {
        new Handler(Looper.getMainLooper());
        this.appUpdateManager = appUpdateManager;
        this.listenerRegistry = listenerRegistry;
        this.context = context;
    }

    @Override
    public final UpdateTask requestUpdateInfo2() {
        final String packageName = context.getPackageName();
        final UpdateManager manager = this.appUpdateManager;
        final ServiceConnector<UpdateServiceInterface> connector = manager.serviceConnector;
        if (connector == null) {
            // Without a service connector no call is made and the caller gets a task that reports
            // the service as unavailable.
            return UpdateManager.unavailableTask();
        }
        UpdateManager.logger.log(4, "requestUpdateInfo(%s)", new Object[]{packageName});
        final TaskSource source = new TaskSource(6);
        connector.submit(new UpdateInfoRequestCall(manager, source, packageName, source, 0));
        // The task is returned before the call finishes, and the submitted call completes it
        // through the same TaskSource.
        return (UpdateTask) source.task;
    }

    @Override
    public final UpdateTask completeUpdate2() {
        final String packageName = context.getPackageName();
        final UpdateManager manager = this.appUpdateManager;
        final ServiceConnector<UpdateServiceInterface> connector = manager.serviceConnector;
        if (connector == null) {
            return UpdateManager.unavailableTask();
        }
        UpdateManager.logger.log(4, "completeUpdate(%s)", new Object[]{packageName});
        final TaskSource source = new TaskSource(6);
        // Same flow as requestUpdateInfo2, except that the call asks for the update to be
        // finished.
        connector.submit(new CompleteUpdateCall(manager, source, source, packageName));
        return (UpdateTask) source.task;
    }

    @Override
    public final synchronized void unregisterListener(final UpdateStateListener listener) {
        this.listenerRegistry.unregister(listener);
    }

    @Override
    public final synchronized void registerListener(final UpdateStateListener listener) {
        this.listenerRegistry.register(listener);
    }

    @Override
    public final boolean startUpdateFlow(final UpdateInfo appUpdateInfo, final int updateFlowRequest, final androidx.fragment.app.n host)
            throws IntentSender.SendIntentException {
        boolean started = false;
        final UpdateOptions options = UpdateType.defaultOptions(updateFlowRequest);
        // No flow is started, and false is returned, when the update info has no intent for the
        // requested options.
        if (appUpdateInfo.getUpdateIntent(options) != null) {
            // The result of the update flow comes back to the host under request code 852, so the
            // host's result handling has to match this value.
            final int requestCode = 852;
            host.startIntentSenderForResult(appUpdateInfo.getUpdateIntent(options).getIntentSender(), requestCode, null, 0, 0, 0, null);
            started = true;
        }
        return started;
    }
}
