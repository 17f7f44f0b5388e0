/*
 * A single adapter implements many callback interfaces and forwards each callback to the held
 * source object, cast to the type that callback expects. The kind field picks the target where one
 * callback serves several sources: processEvent routes to the audio track, closed caption, full
 * screen or video display component, and onSuccess chooses between the messaging topic-sync path
 * and the remote config path. Callers must pair source with the kind and the callback they will
 * invoke, because a mismatched source fails with ClassCastException.
 */
package unnamed;

import com.brightcove.player.controller.BrightcoveAudioTracksController;
import com.brightcove.player.controller.BrightcoveClosedCaptioningController;
import com.brightcove.player.controller.FullScreenController;
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.Objects;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.internal.Util;

public final class ListenerAdapter implements EventListener, ListenerSet.Event, Deferred.DeferredHandler, DrmConsumer.Callback, SessionConsumer.Callback, Continuation, OnSuccessListener, OnCompleteListener, SuccessContinuation, okhttp3.EventListener.Factory, ValueConsumer.Callback {
    /**
     * Target of every callback; its runtime type must match the cast in whichever callback is
     * invoked.
     */
    public final Object source;
    /**
     * Read only by onSuccess (10 versus anything else) and processEvent (1, 2, 3 versus anything
     * else); the other callbacks ignore it.
     */
    public final int kind;

    public ListenerAdapter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void onAnalyticsAvailable(Provider eventHandler) {
            // source must be the AnalyticsProxy whose breadcrumb source and event logger get
            // replaced; the provider supplies the connector.
            AnalyticsProxy proxy = (AnalyticsProxy) source;
            AnalyticsConnector listener = (AnalyticsConnector) eventHandler.get();
            OriginEventLogger aBTestingEventListener = new OriginEventLogger(listener, 5);

            // Register the listener under the "clx" origin, falling back to "crash"
            AnalyticsListener analyticsListener = new AnalyticsListener();
            ListenerHandle abt = listener.registerListener("clx", analyticsListener);
            if (abt == null) {
                abt = listener.registerListener("crash", analyticsListener);
            }
            // Proceed with initialize only if either of the origin clients are registered
            if (abt != null) {
                AppDispatchers appDispatchers = new AppDispatchers(8);
                BlockingEventLogger analyticsConnectorListener = new BlockingEventLogger(aBTestingEventListener, TimeUnit.MILLISECONDS);

                     // Holding the proxy's lock keeps the handler copy and the swap of
                     // breadcrumbSource and eventLogger together with respect to other code that
                     // synchronizes on the same proxy.
                     synchronized(proxy){

                         // Each entry is assigned in turn, so only the last one stays on
                         // appDispatchers; an empty list leaves handler untouched.
                         for (Object dep : proxy.breadcrumbHandlers) {
                             appDispatchers.handler = (BreadcrumbHandler) dep;
                         }

                         // The registered listener and the proxy get the same two objects, so
                         // events that arrive through the listener reach the receivers the proxy
                         // exposes.
                         analyticsListener.breadcrumbReceiver = appDispatchers;
                         analyticsListener.originReceiver = analyticsConnectorListener;
                         proxy.breadcrumbSource = appDispatchers;
                         proxy.eventLogger = analyticsConnectorListener;
                     }
            }
    }
    @Override
    public void onKeysLoaded(Object newKeys) {
        // Forwards source and newKeys, each cast to the helper's parameter types, to a static
        // helper.
        com.google.android.exoplayer2.drm.b.a((com.google.android.exoplayer2.drm.b.c) source, (DrmEventDispatcher) newKeys);
    }

    @Override
    public okhttp3.EventListener create(Call call) {
        // Builds the per-call listener by passing the held listener and the call to a static
        // helper.
        return Util.b((okhttp3.EventListener) source, (okhttp3.Call) call);
    }

    @Override
    public void notifyPlaybackParameters(Player.Listener listener) {
        // source must be the PlaybackParameters value, which is handed as-is to the given
        // listener.
        listener.onPlaybackParametersChanged((PlaybackParameters) source);
    }

    /**
     * Once the task finishes, whether it succeeds or fails, the scheduled future is cancelled
     * without interrupting work that is already running.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) source).cancel(false);
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 10:
                var source2 = (FirebaseMessaging) source;
                var auxObj = (TopicsSubscriber) obj;
                com.google.firebase.messaging.a sharedStore = FirebaseMessaging.n;
                // Nothing is scheduled when source.f() returns false or the subscriber's store has
                // no pending operation.
                if (!source2.f() || auxObj.store.peekOperation() == null) {
                    return;
                }
                // The flag is read under the subscriber's lock, and an already scheduled sync
                // stops a second one from being queued.
                synchronized (auxObj) {
                    if (auxObj.syncScheduled) {
                        return;
                    }
                }
                auxObj.scheduleSync(0L);
                return;
            default:
                // Any other kind treats source as RemoteConfigManager and obj as a Boolean and
                // passes both to its static helper.
                RemoteConfigManager.a((RemoteConfigManager) source, (Boolean) obj);
                return;
        }
    }

    @Override
    public void processEvent(Event event) {
        switch (kind) {
            case 1:
                BrightcoveAudioTracksController.a((BrightcoveAudioTracksController)source, event);
                break;
            case 2:
                BrightcoveClosedCaptioningController.d((BrightcoveClosedCaptioningController)source, event);
                break;
            case 3:
                FullScreenController.b((FullScreenController)source, event);
                break;
            default:
                // Any kind other than 1, 2 or 3, including 0, goes to the video display component.
                ExoPlayerVideoDisplayComponent.i((ExoPlayerVideoDisplayComponent)source, event);
        }
    }


    @Override
    public Object then(Task task) {

        // Copies the finished task's outcome into the completion source; the trySet calls return
        // false instead of throwing if that source is already complete.
        TaskCompletionSource completionSource = (TaskCompletionSource)source;

        ExecutorService executorService = TaskExecutors.executor;
        if (task.isSuccessful()) {
            completionSource.trySetResult(task.getResult());
            return null;
        }
        Exception exception = task.getException();
        // A cancelled task is unsuccessful yet has no exception, so requireNonNull throws
        // NullPointerException on that path.
        Objects.requireNonNull(exception);
        completionSource.trySetException(exception);
        return null;
    }

    @Override
    public Task then(Object obj) {
        // Ignores the fetch response and returns an already completed task that holds the cast
        // source.
        var source = (com.google.firebase.remoteconfig.internal.a.a_2)this.source;
        FetchResponse fetchResponse = (FetchResponse)obj;
        int[] ints = com.google.firebase.remoteconfig.internal.a.k;
        return Tasks.forResult(source);
    }
}
