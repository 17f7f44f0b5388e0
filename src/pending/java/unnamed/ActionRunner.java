/*
 * One object that serves as many different callbacks, each method casting actor and target to the
 * types that callback needs. In execute, onApplyWindowInsets and onComplete the type code picks
 * the branch, and the other methods ignore it. The creator has to pair actor and target with the
 * callback that will actually be invoked, or the casts throw ClassCastException. The work itself
 * is delegated to the cast objects: event storage, social login state, view insets, credential
 * cleanup, app-event activation, pending request bookkeeping and bookmark reconnection.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dev.voici.R;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import tv.zenbetix.people.ui.account.screen.ScreenAccountLoginPresenter;
import tv.zenbetix.people.ui.news.detail.NewsBottomSheet;
import tv.zenbetix.people.ui.people.diapo.PeopleDiapoActivity;

public final class ActionRunner implements SettingsLoader.Callback, SyncGuard.CriticalSection, EventStore.Function,
        EventDispatcher.Listener, OnCompleteListener, Continuation, net.openid.appauth.c.b,
        WindowInsetsListener, CompletionAction {
    /**
     * Selects the branch in execute (1), onApplyWindowInsets (10) and onComplete (6); any other
     * value falls to each method's default branch.
     */
    public final int type;
    public final Object actor;
    public final Object target;

    public ActionRunner(final int type, final Object actor, final Object target) {
        this.type = type;
        this.actor = actor;
        this.target = target;
    }

    @Override
    public Object execute() {
        // Type 1 loads a batch for the given settings, and any other type marks the target events
        // as uploaded and returns null.
        switch (type) {

            case 1:
                final EventUploader orphanedMigrator = (EventUploader) actor;
                final SettingsStore settingsStore = (SettingsStore) target;
                return orphanedMigrator.eventStore.loadBatch(settingsStore);

            default:
                final EventUploader orphanedMigrator1 = (EventUploader) actor;
                final Iterable mutableLists = (Iterable) target;
                orphanedMigrator1.eventStore.markUploaded(mutableLists);
                return null;
        }
    }

    @Override
    public void onEvent(DispatchedEvent event) {
        // Forwards each event to actor first and then to target, so the first listener always sees
        // it before the second.
        final EventDispatcher.Listener first = (EventDispatcher.Listener) this.actor;
        final EventDispatcher.Listener second = (EventDispatcher.Listener) this.target;
        first.onEvent(event);
        second.onEvent(event);
    }

    /**
     * When tokenResponse is present it is stored into authState, any earlier stored error is
     * logged and cleared first, and the updated state is posted as a LoginResult; with no token
     * response the view model is told the login failed with code 2.
     */
    public void d(net.openid.appauth.h tokenResponse, net.openid.appauth.b authException) {
        final SocialLoginViewModel socialLoginViewModel = (SocialLoginViewModel) actor;
        final net.openid.appauth.a authState = (net.openid.appauth.a) target;
        if (tokenResponse != null) {
            // A token response and an error must not both be present, and this branch already has
            // a non-null token response.
            Checks.checkArgument(!(authException != null), "exactly one of tokenResponse or authException should be non-null");
            final net.openid.appauth.b previousException = authState.c;
            if (previousException != null) {
                AuthLogger.getInstance().log(5, null,
                        "AuthState.update should not be called in an error state (%s), call updatewith the result of the fresh authorization response first",
                        new Object[]{previousException});
                // The stale error is cleared so the state no longer reads as failed once the new
                // token is stored.
                authState.c = null;
            }
            if (authException != null) {
                // Only an error whose field a equals 2 is kept on authState; other errors leave it
                // unchanged.
                if (authException.a == 2) {
                    authState.c = authException;
                }
            } else {
                authState.b = tokenResponse;
            }
            final SocialLoginViewModel.LoginResult loginResult = new SocialLoginViewModel.LoginResult(authState);
            socialLoginViewModel.loginResultLiveData.i(loginResult);
        } else {
            socialLoginViewModel.onLoginFailed(2);
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(final View view, final WindowInsetsWrapper insets) {
        switch (type) {
            case 10: {
                final LayoutChildren insetter = (LayoutChildren) actor;
                final InitialState initialState = (InitialState) target;
                // Keeps a copy of the latest insets on the insetter before applying them.
                insetter.lastInsets = new WindowInsetsWrapper(insets);


                if (Log.isLoggable("Insetter", Log.DEBUG))
                {
                    view.toString();
                    initialState.toString();
                }

                boolean opted = false;
                // Each side of the mask holds the inset types that side should absorb; a zero side
                // means that side is left as it is.
                final QuadBitMask padding = insetter.paddingTypes.resolve(insetter.state);

                final int bitmask = padding.left | padding.top | padding.right | padding.bottom;
                final int noTypes = 0;
                // When all four sides are zero no padding is applied at all.
                opted = (bitmask == noTypes);
                if (!(opted)) {
                    int paddingLeft;
                    final ViewInsets paddingStart = initialState.paddings;

                    if (padding.left == noTypes) {
                        paddingLeft = view.getPaddingLeft();
                    }
                    else {
                        // A handled side becomes its initial padding plus the inset of the
                        // selected types on that side, for example an initial left of 16 with a 24
                        // px left inset gives 40; the initial value is used so repeated inset
                        // passes do not keep adding up.
                        paddingLeft = paddingStart.left + insets.getInsets(padding.left).left;
                    }

                    int paddingTop;
                    final ViewInsets viewInsets = initialState.paddings;
                    if (padding.top == noTypes) {
                        // Unhandled sides keep the view's current padding, not the initial one, so
                        // padding set elsewhere is kept.
                        paddingTop = view.getPaddingTop();
                    }
                    else {
                        paddingTop = viewInsets.top + insets.getInsets(padding.top).top;
                    }

                    int paddingRight;
                    final ViewInsets viewInsets1 = initialState.paddings;
                    if (padding.right == noTypes) {
                        paddingRight = view.getPaddingRight();
                    }
                    else {
                        paddingRight = viewInsets1.right + insets.getInsets(padding.right).right;
                    }

                    int paddingBottom;
                    final ViewInsets viewInsets2 = initialState.paddings;
                    if (padding.bottom == noTypes) {
                        paddingBottom = view.getPaddingBottom();
                    }
                    else {
                        paddingBottom = viewInsets2.bottom + insets.getInsets(padding.bottom).bottom;
                    }

                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                final QuadBitMask margin = insetter.marginTypes.resolve(insetter.state);
                final int marginMask = margin.left | margin.top | margin.right | margin.bottom;
                opted = (marginMask == noTypes);
                if (!(opted)) {
                    final ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // Margin handling needs MarginLayoutParams to write into, so any other layout
                    // params type fails at once.
                    if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
                        throw new IllegalArgumentException("Margin window insets handling requested but View's LayoutParams do not extend MarginLayoutParams");
                    }

                    final int left = margin.left;
                    final ViewInsets leftMargin = initialState.margins;
                    int marginLeft;
                    if (left == noTypes) {
                        marginLeft = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
                    }
                    else {
                        // Same rule as padding: the initial margin plus the inset for that side,
                        // for example an initial bottom margin of 8 with a 48 px bottom inset
                        // gives 56.
                        marginLeft = leftMargin.left + insets.getInsets(margin.left).left;
                    }
                    int marginTop;
                    final ViewInsets viewInsets3 = initialState.margins;
                    if (margin.top == noTypes) {
                        marginTop = ((ViewGroup.MarginLayoutParams) lp).topMargin;
                    }
                    else {
                        marginTop = viewInsets3.top + insets.getInsets(margin.top).top;
                    }

                    int marginRight;
                    final ViewInsets viewInsets4 = initialState.margins;
                    if (margin.right == noTypes) {
                        marginRight = ((ViewGroup.MarginLayoutParams) lp).rightMargin;
                    }
                    else {

                        marginRight = viewInsets4.right + insets.getInsets(margin.right).right;
                    }

                    final int marginBottom;
                    final ViewInsets viewInsets5 = initialState.margins;
                    if (margin.bottom == noTypes) {
                        marginBottom = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
                    }
                    else {
                        marginBottom = viewInsets5.bottom + insets.getInsets(margin.bottom).bottom;
                    }

                    final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Comparing first lets an unchanged pass skip setMargins and setLayoutParams,
                    // which would otherwise start a new layout on every inset dispatch.
                    final boolean marginsChanged = (!(mlp.leftMargin == marginLeft)) ||
                            (!(mlp.topMargin == marginTop)) ||
                            (!(mlp.rightMargin == marginRight)) ||
                            (!(mlp.bottomMargin == marginBottom));
                    if (marginsChanged) {
                        mlp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    }

                    if (marginsChanged) {
                        view.setLayoutParams(lp);
                        // Below API 26 the parent is asked for a layout as well, so the new
                        // margins get applied.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                            view.getParent().requestLayout();
                        }
                    }
                }

                // Returns the insets it was given, unmodified.
                return insets;
            }
            default: {
                final Toolbar toolbar = (Toolbar) actor;
                final PeopleDiapoActivity activity = (PeopleDiapoActivity) target;
                // The toolbar gets its own copy of the insets only while it is attached to a
                // window.
                if (ViewHelper.compat.isAttachedToWindow(toolbar)) {
                    ViewHelper.dispatchApplyWindowInsets(toolbar, new WindowInsetsWrapper(insets));
                }
                // The bottom-sheet adjustments run only when the news detail sheet is in the view
                // tree.
                final boolean sheetAttached = ViewHelper.compat.isAttachedToWindow(view.findViewById(R.id.newsDetailBottomSheet));
                final WindowInsetsWrapper.Impl impl = insets.impl;
                if (sheetAttached) {
                    // The content fragment is cast to the sheet host; with no fragment or no sheet
                    // the forwarding is skipped and the title is still padded.
                    final NewsSheetHost host = (NewsSheetHost) activity.contentFragment;
                    if (host != null) {
                        final NewsBottomSheet sheet = host.getNewsBottomSheet();
                        if (sheet != null) {
                            sheet.applyWindowInsets(insets);
                        }
                    }
                    final TextView title = (TextView) view.findViewById(R.id.slideshow_title);
                    final int left = title.getPaddingLeft();
                    final int paddingTop = title.getPaddingTop();
                    final int paddingRight = title.getPaddingRight();
                    final int dimensionPixelSize = activity.getResources()
                            .getDimensionPixelSize(R.dimen.slideshow_news_bottom_sheet_peek_height);
                    // Keep the title visible above the peeking bottom sheet
                    title.setPadding(left, paddingTop, paddingRight, impl.getInsetValues().top + dimensionPixelSize);
                }
                // Unlike type 10, this branch returns the insets with the system window insets
                // consumed.
                return impl.consumeSystemWindowInsets();
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        switch (type) {
            // Type 6 only hands the intent to the result handler, whatever the task outcome.
            case 6: {
                final ActivityResultHandler handler = (ActivityResultHandler) actor;
                final Intent intent = (Intent) target;
                handler.complete(intent);
                return;
            }
            default: {
                final SocialLoginViewModel socialLoginViewModel = (SocialLoginViewModel) actor;
                final Credential credential = (Credential) target;
                // A successful task is passed on as the credential result.
                if (task.isSuccessful()) {
                    socialLoginViewModel.handleCredentialResult(task);
                } else if (!(task.getException() instanceof ResolvableApiException)) {
                    socialLoginViewModel.onCredentialRequestFailed();
                    final CredentialsClient credentialsClient = socialLoginViewModel.credentialsClient;
                    if (credentialsClient != null) {
                        credentialsClient.delete(credential);
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object apply(final Object db) {
        EventStore eventLoader = (EventStore) actor;
        SettingsStore settingsStore = (SettingsStore) target;
        SQLiteDatabase database = (SQLiteDatabase) db;

        // Load an initial batch for the requested level.
        int eventsNeeded = eventLoader.config.loadBatchSize();

        // The returned list is appended to below, so loadEvents has to return a modifiable list.
        List<StoredEvent> events = eventLoader.loadEvents(database, settingsStore, eventsNeeded);

        // Fill the remaining batch size with events of the other levels.
        for (final EventLevel eventLevel : EventLevel.values()) {
            if (eventLevel != settingsStore.getPriority()) {
                // The remaining room is recomputed before each level; with a batch size of 100 and
                // 70 events already loaded, the next level is asked for 30.
                eventsNeeded = eventLoader.config.loadBatchSize() - events.size();

                // Once the batch is full the remaining levels are not queried.
                if (eventsNeeded <= 0) {
                    // Done
                    break;
                }

                events.addAll(eventLoader.loadEvents(database,
                        settingsStore.withPriority(eventLevel), eventsNeeded));
            }
        }

        // Collect the metadata stored for the loaded events.
        final HashMap<Long, Set<EventStore.Metadata>> eventMetadataMap = new HashMap<>();
        // Builds a selection such as "event_id IN (3,7,9)", with commas only between ids, so every
        // loaded event's metadata rows come back in one query.
        final StringBuilder query = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            query.append(events.get(i).getId());
            if (i < events.size() - 1) {
                query.append(',');
            }
        }
        query.append(')');
        final Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"},
                query.toString(), null, null, null, null);

        // The callback fills eventMetadataMap from the cursor, grouping metadata rows by event id.
        EventStore.tryWithCursor(cursor, new CursorCallback(eventMetadataMap, 12));

        // Add any available metadata to the events.
        final ListIterator<StoredEvent> eventIterator = events.listIterator();
        while (eventIterator.hasNext()) {
            final StoredEvent event = eventIterator.next();

            // Events with no metadata rows are left as they were loaded.
            if (!eventMetadataMap.containsKey(event.getId())) {
                continue;
            }

            final EventData.Builder metadataBuilder = event.getEvent().toBuilder();
            for (EventStore.Metadata data : eventMetadataMap.get(event.getId())) {
                metadataBuilder.addMetadata(data.name, data.value);
            }

            // ListIterator.set swaps the event in place, so the batch keeps its order while the
            // event gets its metadata added, with the same id and settings store.
            eventIterator.set(new StoredEventImpl(event.getId(), event.getSettingsStore(), metadataBuilder.build()));
        }

        return events;
    }

    public void logActivateApp()
    {
        final RemoteSettings settings = (RemoteSettings) this.actor;
        final String string = (String) this.target;

        // Nothing is done while the activator class is switched off in CrashGuard.
        if (CrashGuard.isDisabled(AppEventsActivator.class))
        {
            return;
        }

        try {
            boolean autoLogEnabled = false;
            // The remote settings must be present and have auto-logging on; a null settings object
            // counts as off.
            final int letActivateApp = settings != null && settings.autoLogEnabled ? 1 : 0;
            if (!CrashGuard.isDisabled(UserSettings.class)) {
                try {
                    UserSettings.INSTANCE.ensureInitialized();
                    // The local auto-log setting is read only when UserSettings is not disabled;
                    // if reading it throws, the flag stays false and the error goes to CrashGuard.
                    autoLogEnabled = UserSettings.autoLogEvents.getValue();
                } catch (Throwable throwable) {
                    CrashGuard.handleThrowable(UserSettings.class, throwable);
                }
            }
            if (letActivateApp != 0 && autoLogEnabled) {
                final AppEventsActivator instance = AppEventsActivator.INSTANCE;
                if (!CrashGuard.isDisabled(instance)) {
                    try {
                        // The static started flag is set before the task is submitted, so later
                        // calls skip the submission.
                        if (!AppEventsActivator.started) {
                            AppEventsActivator.started = true;
                            AppConfig.getExecutor().execute(new AppTask(string, 13));
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(instance, throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(AppEventsActivator.class, throwable);
        }
    }

    @Override
    public Object then(final Task task) {
        final PendingRequests requests = (PendingRequests) actor;
        final String key = (String) target;
        // Removal is done under the lock on the requests object, and the task itself is returned
        // so the continuation passes it through unchanged.
        synchronized (requests) {
            requests.pendingTasks.remove(key);
            return task;
        }
    }

    @Override
    public void run() {
        final ScreenAccountLoginPresenter screenAccountLoginPresenter = (ScreenAccountLoginPresenter) actor;
        final PersonItem people = (PersonItem) target;
        // A value of -1 means no reconnection; it becomes count minus offset only when the remote
        // config is enabled and the user is not logged in, for example 5 minus 2 gives 3.
        int index = -1;

        final ProfileViewModel bookmark = screenAccountLoginPresenter.bookmarkController;
        final RemoteConfig config = bookmark.remoteConfig;
        final boolean letOfflineModel = config.isEnabled();
        final SignInController loginModel = bookmark.signInController;

        if (letOfflineModel && !loginModel.isLoggedIn())
        {
            index = config.getCount() - bookmark.offset;
        }

        // A negative result, for example an offset larger than the count, also skips the
        // reconnection.
        if (index >= 0) {
            final BookmarkRepository connectionManager = screenAccountLoginPresenter.connectionManager;
            final RemoteConfig config2 = bookmark.remoteConfig;
            final boolean letOfflineModel2 = config2.isEnabled();

            int index2 = -1;

            if (letOfflineModel2 && !loginModel.isLoggedIn())
                {
                    // The id handed to connectWithId is computed again with the same rule from the
                    // config as read at this point.
                    index2 = config2.getCount() - bookmark.offset;
                }

            connectionManager.connectWithId(index2, null);
        }

        // The log line is written whether or not a reconnection happened.
        AppLog.tree.debug("onDeleteFavorite : success %s ", people.getName());
    }
}
