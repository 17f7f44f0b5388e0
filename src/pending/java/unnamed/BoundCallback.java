/*
 * Binds a target and an argument object and implements several unrelated callback interfaces with
 * them; each callback casts target and argument to the types that callback expects and calls into
 * them. An instance is only usable through the interface whose casts match the objects it was
 * built with, and any other callback on it throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.offline.MediaDownloadable;
import com.brightcove.player.store.DownloadRequestSet;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.zenbetix.people.ui.account.screen.ScreenAccountLoginPresenter;

public final class BoundCallback implements com.batch.android.y0.f, Observable2, FileDownloadTask.Listener,
        TaskListener, EventStore.Callback, OnFailureListener, ResultCallback {
    public final Object target;
    public final Object argument;

    public BoundCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void a(com.batch.android.y0.e e) {
        com.batch.android.l0.i.l((com.batch.android.l0.i) this.target, (StringBuilder) this.argument, e);
    }

    @Override
    public final void accept(Object update) {
        MediaDownloadable.a((MediaDownloadable) this.target, (DownloadManager.Request[]) this.argument, (DownloadRequestSet) update);
    }

    /**
     * Looks up the context id for the settings in the passed database; with no id the result is
     * false, otherwise the store's own database is asked for any events row with that id and the
     * cursor is read with DispatchHandler(8).
     */
    @Override
    public final Object apply(Object db) {
        EventStore store = (EventStore) this.target;
        SettingsStore conf = (SettingsStore) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) db;
        RequestKey requestKey = EventStore.REQUEST_KEY;
        Long id = EventStore.findContextId(database, conf);
        return id == null ? Boolean.FALSE
                : (Boolean) EventStore.readCursor(store.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id.toString()}), new DispatchHandler(8));
    }

    /**
     * Reports every map entry to the reporter's sink with its Integer count widened to long, the
     * INVALID_PAYLOD reason and the key as name, then returns null.
     */
    @Override
    public final Object execute() {
        EventReporter reporter = (EventReporter) this.target;
        Map eventTypeCounts = (Map) this.argument;
        for (Map.Entry entry : (Set<Map.Entry>) eventTypeCounts.entrySet()) {
            long value = ((Integer) entry.getValue()).intValue();
            QoeReport.ReasonCode code = QoeReport.ReasonCode.INVALID_PAYLOD;
            String name = (String) entry.getKey();
            reporter.sink.report(value, code, name);
        }
        return null;
    }

    /**
     * Logs the exception's cause rather than the exception itself, sets RESULT_OK (-1) with an
     * empty Intent, and finishes the activity only when finishOnCancel is set.
     */
    @Override
    public final void onFailure(Exception e) {
        SocialLoginViewModel socialLoginViewModel = (SocialLoginViewModel) this.target;
        Activity activity = (Activity) this.argument;
        List<String> list = SocialLoginViewModel.permissions;
        Throwable cause = e.getCause();
        ErrorReporter.reportReason.logThrowable(cause);
        activity.setResult(-1, new Intent());
        if (!socialLoginViewModel.finishOnCancel) {
            return;
        }
        activity.finish();
    }

    /**
     * The remaining count is the config limit minus retryCount when the config is enabled and
     * login is not locked, and -1 otherwise; it is computed twice, and connectWithId runs only
     * when it is at least 0. Example: limit 3 and retryCount 1 connect with 2, while retryCount 4
     * gives -1 and no call.
     */
    @Override
    public final void run() {
        ScreenAccountLoginPresenter presenter = (ScreenAccountLoginPresenter) this.target;
        ShareTarget params = (ShareTarget) this.argument;
        ProfileViewModel profileViewModel = presenter.bookmarkController;
        RemoteConfig remoteConfig = profileViewModel.remoteConfig;
        boolean enabled = remoteConfig.isEnabled();
        LoginState loginState = profileViewModel.loginState;
        int fallback = -1;
        if ((enabled && !loginState.isLocked() ? remoteConfig.getLimit() - profileViewModel.retryCount : -1) >= 0) {
            ConnectionManager connectionManager = presenter.connectionManager;
            RemoteConfig currentConfig = profileViewModel.remoteConfig;
            connectionManager.connectWithId(currentConfig.isEnabled() && !loginState.isLocked()
                    ? currentConfig.getLimit() - profileViewModel.retryCount : fallback, params);
        }
    }

    /**
     * Stores source and file on the builder before running onComplete, so the runnable sees both;
     * a null onComplete is skipped.
     */
    @Override
    public final void onFileDownloaded(File file) {
        SlaveDownloader.SlaveBuilder slave = (SlaveDownloader.SlaveBuilder) this.target;
        DownloadSource source = (DownloadSource) this.argument;
        slave.source = source;
        slave.file = file;
        Runnable runnable = slave.onComplete;
        if (runnable != null) {
            runnable.run();
        }
    }
}
