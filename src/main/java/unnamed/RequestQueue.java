/*
 * Stores outgoing requests in a file-backed queue and sends them one at a time on a dedicated
 * handler thread while the device is online. Callers post messages to the static handler: what 2
 * appends a serialized request, what 3 sends a request at once without queuing it, and what 1
 * sends the head of the queue. processQueue keeps at most one what-1 message pending and reposts
 * it after each send, so the queue drains in order until it is empty or offline. Stale or excess
 * entries are dropped from the head before sending. All state is static and shared with the
 * handler thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestQueue {
    public static Context context;
    public static Handler handler;
    /**
     * When set, sendRequest executes the offline form of each request instead of the normal one.
     */
    public static boolean offline;
    /**
     * Null if the queue file could not be opened. processQueue, peekNextRequest and discardExpired
     * treat null as having no queue.
     */
    public static volatile FileQueue queue;
    public static final AtomicInteger requestCounter = new AtomicInteger();
    public static final MessageCallback messageCallback = new MessageCallback();
    public static final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    public static HttpHelper client;
    /** The queue of the process, created once by ETagInit. */
    public static RequestQueue instance;

    /**
     * Sets up the queue for the process: the application context for connectivity checks, a
     * thread running messageCallback, the file of requests to send, and the connectivity
     * receiver that resumes sending when the network comes back.
     */
    public RequestQueue(Context context) {
        RequestQueue.context = context.getApplicationContext();
        // The thread must be started before its looper can back the handler.
        HandlerThread thread = new HandlerThread("estat-requests");
        thread.start();
        handler = new Handler(thread.getLooper(), messageCallback);
        try {
            queue = new FileQueue(new File(RequestQueue.context.getFilesDir(), "estat-requests"), new SerializableWrapper());
        } catch (IOException e) {
            SdkLog.log(Log.WARN, "Request queue unavailable: " + e);
        }
        // Registered after the handler exists, because onReceive calls processQueue, which posts
        // to the handler.
        RequestQueue.context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static final class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast, whether the network was gained or lost, rechecks the
            // queue. processQueue decides whether to start or stop sending.
            RequestQueue.processQueue();
        }
    }

    private static final class MessageCallback implements Handler.Callback {
        private MessageCallback() {
        }

        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message msg) {
            int i = msg.what;
            // Send-next: drops stale head entries first. It sends the head only if an entry is
            // readable and the device is online, and it removes that entry once sendRequest
            // returns normally, whatever status the server gave. It then reschedules itself
            // through processQueue.
            if (i == 1) {
                RequestQueue.discardExpired();
                QueuedRequest peekNextRequest = RequestQueue.peekNextRequest();
                if (peekNextRequest != null && HttpHelper.isConnected(RequestQueue.context)) {
                    RequestQueue.sendRequest(peekNextRequest);
                    RequestQueue.queue.remove();
                }
                RequestQueue.processQueue();
            } else if (i != 2) {
                if (i != 3) {
                    // Message codes other than 1, 2 and 3 are reported as unhandled.
                    return false;
                }
                // The request carried in msg.obj is sent directly and never touches the file
                // queue.
                RequestQueue.sendRequest((QueuedRequest) msg.obj);
            } else {
                // Enqueue: the shared buffer is reset so no bytes from an earlier entry remain,
                // and the request is serialized into it with writeUnshared. The buffer is then
                // appended to the queue file as one entry. An IOException becomes a QueueException
                // that names the file.
                QueuedRequest request = (QueuedRequest) msg.obj;
                FileQueue persistentQueue = RequestQueue.queue;
                FileQueue.Buffer buffer = persistentQueue.buffer;
                try {
                    buffer.reset();
                    ((SerializableWrapper) persistentQueue.converter).getClass();
                    ObjectOutputStream stream = new ObjectOutputStream(buffer);
                    stream.writeUnshared(request);
                    stream.close();
                    persistentQueue.queueFile.add(buffer.getArray(), buffer.size());
                } catch (IOException e) {
                    throw new QueueException("Failed to add entry.", e, persistentQueue.file);
                }
                // After the append, expired entries are pruned and sending is started if no send
                // is already pending.
                RequestQueue.discardExpired();
                RequestQueue.processQueue();
            }
            return true;
        }
    }

    /**
     * Assigns a session serial only to a request that needs one and has none yet. The check runs
     * under the SessionAuthStore lock, so a request keeps the first serial it receives.
     */
    public static void prepareRequest(QueuedRequest request) {
        if (request.requiresSession()) {
            synchronized (SessionAuthStore.class) {
                if (request.session == null) {
                    request.session = SessionAuthStore.getSessionSerial();
                }
            }
        }
    }

    public static void sendRequest(QueuedRequest request) {
        AtomicLong sessionExpiryOffset = SessionAuthStore.sessionExpiryOffset;
        AccessConfig authConfig;
        // The auth config is read under the SessionAuthStore lock. On a miss, the auth and session
        // are retrieved and the lookup is repeated once.
        synchronized (SessionAuthStore.class) {
            ConcurrentHashMap authConfigs = SessionAuthStore.authConfigs;
            authConfig = (AccessConfig) authConfigs.get(new SessionAuthStore.CacheKey());
            if (authConfig == null) {
                SessionAuthStore.retrieveAuthAndSession();
                authConfig = (AccessConfig) authConfigs.get(new SessionAuthStore.CacheKey());
            }
        }
        // If the policy refuses, the request is logged and dropped without any network call.
        if (authConfig.policy.allows(authConfig.authorized)) {
            prepareRequest(request);
            if (HttpHelper.isConnected(context)) {
                HttpHelper.Response response = null;
                try {
                    // The same expiry offset that discardExpired uses to judge staleness is passed
                    // to create.
                    long expireTime = SessionAuthStore.sessionExpiryOffset.get();
                    if (offline) {
                        response = HttpHelper.execute(request.buildOfflineRequest());
                    } else {
                        response = HttpHelper.execute(request.create(expireTime));
                    }
                    // Only a 200 status marks the config authorized. Other statuses leave the flag
                    // unchanged.
                    if (response.statusCode == 200) {
                        authConfig.authorized = true;
                    }
                } catch (IOException | KeyManagementException | NoSuchAlgorithmException unused) {
                    SdkLog.log(4, String.format(Locale.getDefault(), "", "Send Request", request.toString()));
                    if (response != null && response.body != null) {
                        try {
                            ((InputStream) response.body).close();
                        } catch (IOException unused2) {
                        }
                    }
                    return;
                } catch (Throwable th) {
                    SdkLog.log(4, String.format(Locale.getDefault(), "", "Send Request", request.toString()));
                    if (response != null && response.body != null) {
                        try {
                            ((InputStream) response.body).close();
                        } catch (IOException unused3) {
                        }
                    }
                    throw th;
                }
                SdkLog.log(4, String.format(Locale.getDefault(), "", "Send Request", request.toString()));
                // The body is closed after a completed send, and a failure to close is ignored.
                if (response.body != null) {
                    try {
                        ((InputStream) response.body).close();
                    } catch (IOException unused4) {
                    }
                }
            }
        } else {
            SdkLog.log(4, "Cannot send request due to auth...");
        }
    }

    /**
     * Removes entries from the head of the queue until the head should be kept. With more than 500
     * entries the head is always dropped. Otherwise the head is kept if its recorded time and the
     * current time, both shifted by the session expiry offset, fall on the same calendar day, or
     * if the current time falls on the following day before 03:00. For example, a request recorded
     * at 23:00 is still kept at 02:30 the next day but dropped at 03:10. An empty queue or an
     * unreadable head stops the loop.
     */
    public static void discardExpired() {
        while (true) {
            boolean discard;
            if (queue != null && queue.size() != 0) {
                if (queue.size() <= 500) {
                    QueuedRequest nextRequest = peekNextRequest();
                    if (nextRequest == null) {
                        discard = false;
                    } else {
                        Calendar instance = Calendar.getInstance();
                        long sessionExpiryOffset = SessionAuthStore.sessionExpiryOffset.get();
                        instance.setTimeInMillis(nextRequest.recordedAt + sessionExpiryOffset);
                        Calendar instance2 = Calendar.getInstance();
                        instance2.setTimeInMillis(instance2.getTimeInMillis() + sessionExpiryOffset);
                        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so this compares
                        // calendar days. Field 11 below is HOUR_OF_DAY.
                        if (instance2.get(1) == instance.get(1) && instance2.get(6) == instance.get(6)) {
                            discard = false;
                        } else {
                            // Adding a day also rolls the year, so 1 January still counts as the
                            // day after 31 December.
                            instance.add(6, 1);
                            if (instance2.get(1) == instance.get(1) && instance2.get(6) == instance.get(6) && instance2.get(11) < 3) {
                                discard = false;
                            } else {
                                discard = true;
                            }
                        }
                    }
                } else {
                    discard = true;
                }
            } else {
                discard = false;
            }
            if (!discard) {
                return;
            }
            hv4Log("Discard Request");
            queue.remove();
        }
    }

    private static void hv4Log(String action) {
        SdkLog.log(4, String.format(Locale.getDefault(), "", action, peekNextRequest().toString()));
    }

    /**
     * Returns the head request without removing it, or null when there is no queue or the queue is
     * empty. An entry that fails to read or cast, including with an AssertionError, is removed and
     * the next entry is tried, so corrupt entries cannot block the queue.
     */
    public static QueuedRequest peekNextRequest() {
        FileQueue persistentQueue = queue;
        QueuedRequest request = null;
        if (persistentQueue != null) {
            while (request == null && queue.size() > 0) {
                try {
                    request = (QueuedRequest) queue.peek();
                } catch (AssertionError | Exception unused) {
                    queue.remove();
                }
            }
        }
        return request;
    }

    public static void processQueue() {
        if (queue == null) {
            return;
        }
        if (queue.size() > 0 && HttpHelper.isConnected(context)) {
            // The hasMessages check keeps at most one send-next message pending, so repeated calls
            // from the receiver and the enqueue path never start parallel sends.
            if (!handler.hasMessages(1)) {
                SdkLog.log(4, String.format(Locale.getDefault(), "Process next request from Queue ( size : %d )", Integer.valueOf(queue.size())));
                handler.obtainMessage(1).sendToTarget();
            }
        } else {
            // When the queue is empty or the device is offline, any pending send-next is
            // cancelled. A later connectivity broadcast restarts it.
            handler.removeMessages(1);
            SdkLog.log(4, String.format(Locale.getDefault(), "Stop Processing Queue ( size : %d connectivity : %s )", Integer.valueOf(queue.size()), Boolean.valueOf(HttpHelper.isConnected(context))));
        }
    }
}
