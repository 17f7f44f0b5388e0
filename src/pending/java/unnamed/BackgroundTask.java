/*
 * Callable that runs one of several unrelated jobs on its target, chosen by the mode given at
 * construction. Mode 0 passes a File to a file utility. Mode 1 restores a cached sign-in token and
 * profile, then starts logging and app-link reporting and flushes queued events. Mode 2 drains
 * stored heartbeats into a compressed, encoded string. Any other mode copies a retry count onto a
 * view model. Every throwable from a job leaves call as it was thrown, checked ones included,
 * through rethrowUnchecked.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64OutputStream;

import com.brightcove.player.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Callable {
   /**
    * Selects the job in call; every value other than 0, 1 and 2 falls to the default branch.
    */
   public final int mode;
   /**
    * Its expected type depends on mode: a File, any non-null object, a HeartbeatReporter or a
    * ProfileViewModel; a wrong type fails with ClassCastException inside call.
    */
   public final Object target;

   public BackgroundTask(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final Object call() throws IOException, JSONException {
      try {
         int index = 0;
         switch (this.mode) {
         case 0:
            return FileUtil.StrictMode.f((File) this.target);
         case 1: {
            // Mode 1 only needs a non-null target; the work itself goes through shared singletons.
            Checks.checkNotNull(this.target);
            AppConfig config = AppConfig.INSTANCE;
            TokenManager tokenManager = TokenManager.companion.getInstance();
            SharedPreferences preferences = tokenManager.cache.preferences;
            AuthToken token;
            // A missing key, a null value or malformed JSON all leave token null, and then the
            // current token is not changed.
            if (preferences.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
               String tokenJson = preferences.getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
               if (tokenJson != null) {
                  try {
                     JSONObject object = new JSONObject(tokenJson);
                     Date defaultDate = AuthToken.defaultDate;
                     token = ((AuthToken.Companion) null).fromJson(object);
                  } catch (JSONException e) {
                     token = null;
                  }
               } else {
                  token = null;
               }
            } else {
               token = null;
            }

            if (token != null) {
               tokenManager.setCurrentToken(token, false);
            }

            ProfileStore.Companion profileCompanion = ProfileStore.companion;
            ProfileStore profileStore = profileCompanion.getInstance();
            // The profile is restored the same way: absent or unparseable cached JSON leaves the
            // current profile untouched.
            String profileJson = profileStore.cache.preferences.getString("com.facebook.ProfileManager.CachedProfile", null);
            UserProfile profile;
            if (profileJson != null) {
               try {
                  JSONObject object = new JSONObject(profileJson);
                  profile = new UserProfile(object);
               } catch (JSONException e) {
                  profile = null;
               }
            } else {
               profile = null;
            }

            if (profile != null) {
               profileStore.setCurrentProfile(profile, false);
            }

            Date defaultDate = AuthToken.defaultDate;
            // A fresh profile is fetched only when the token is active and no profile is in
            // memory, even after the restore above.
            if (((AuthToken.Companion) null).isCurrentTokenActive()) {
               Parcelable.Creator<UserProfile> creator = UserProfile.CREATOR;
               if (profileCompanion.getInstance().currentProfile == null) {
                  UserProfile.companion.fetchCurrentProfile();
               }
            }

            Context context = AppConfig.getContext();
            String applicationId = AppConfig.applicationId;
            ScheduledThreadPoolExecutor backgroundExecutor = EventsLogger.backgroundExecutor;
            if (SdkSettings.isLoggingEnabled()) {
               EventsLogger logger = new EventsLogger(context, applicationId);
               // Logging enabled but no executor aborts the whole job with IllegalStateException,
               // so app-link reporting and the flush below are skipped.
               ScheduledThreadPoolExecutor executor = EventsLogger.getExecutor();
               if (executor == null) {
                  throw new IllegalStateException("Required value was null.".toString());
               }

               executor.execute(new TaskRunnable(10, context, logger));
            }

            // Skipped once the guard has flagged SdkSettings; a failure inside is handed to the
            // guard instead of ending the job.
            if (!CrashGuard.isCrashing(SdkSettings.class)) {
               try {
                  Context appContext = AppConfig.getContext();
                  // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                  // applicationInfo.metaData to be filled from the manifest.
                  ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128);
                  if ((applicationInfo == null ? null : applicationInfo.metaData) != null && applicationInfo.metaData.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
                     EventsLogger logger = new EventsLogger(appContext, null);
                     Bundle bundle = new Bundle();
                     // The event is still logged without a scheme; the bundle only gains a warning
                     // entry.
                     if (!SdkUtils.hasAppLinkScheme()) {
                        bundle.putString("SchemeWarning", "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest");
                     }

                     if (SdkSettings.isLoggingEnabled()) {
                        logger.logEvent(bundle, "fb_auto_applink");
                     }
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  // package info unavailable; nothing to log
               } catch (Throwable e) {
                  CrashGuard.handleThrowable(SdkSettings.class, e);
               }
            }

            Context applicationContext = AppConfig.getContext().getApplicationContext();
            xq1.e(applicationContext, "getApplicationContext().applicationContext");
            EventsLogger flushLogger = new EventsLogger(applicationContext, null);
            // Explicit flush of pending events; a failure is reported to the guard, keyed by this
            // logger, rather than thrown.
            if (!CrashGuard.isCrashing(flushLogger)) {
               try {
                  String tag = EventQueue.TAG;
                  EventQueue.flush(FlushTrigger.EXPLICIT);
               } catch (Throwable e) {
                  CrashGuard.handleThrowable(flushLogger, e);
               }
            }

            return null;
         }
         case 2: {
            HeartbeatReporter reporter = (HeartbeatReporter) this.target;
            // Holding the reporter's lock makes reading and clearing storage one step for any
            // other code that synchronizes on it, so two concurrent calls cannot both collect the
            // same entries.
            synchronized (reporter) {
               HeartbeatStorage storage = reporter.storageProvider.get();
               ArrayList heartbeats = storage.getAllHeartbeats();
               // Storage is emptied right after reading, before the payload is built; from here on
               // the entries exist only in this list.
               storage.clearHeartbeats();
               JSONArray array = new JSONArray();
               for (; index < heartbeats.size(); index++) {
                  HeartbeatEntry entry = (HeartbeatEntry) heartbeats.get(index);
                  JSONObject object = new JSONObject();
                  object.put("agent", entry.getUserAgent());
                  object.put("dates", new JSONArray(entry.getDates()));
                  array.put(object);
               }

               // Payload shape is {"heartbeats":[{"agent":..,"dates":[..]}],"version":"2"}; an
               // empty store gives an empty heartbeats array.
               JSONObject payload = new JSONObject();
               payload.put("heartbeats", array);
               payload.put("version", "2");
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               // Bytes pass through gzip, then Base64 with flags 11 (URL_SAFE 8 + NO_WRAP 2 +
               // NO_PADDING 1), into the buffer, giving one line of URL-safe text.
               try (Base64OutputStream base64Stream = new Base64OutputStream(stream, 11)) {
                  try (OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                     gzipStream.write(payload.toString().getBytes("UTF-8"));
                  }
               }

               // Read only after both streams close: closing gzip writes its trailer and closing
               // Base64 flushes the last partial group, so reading earlier would give truncated
               // output.
               return stream.toString("UTF-8");
            }
         }
         default: {
            ProfileViewModel viewModel = (ProfileViewModel) this.target;
            xq1.f(viewModel, "this$0");
            // Copies the data source's current retry count onto the view model.
            viewModel.retryCount = viewModel.dataSource.getRetryCount();
            return bg4.a;
         }
         }
      } catch (Throwable thrown) {
         // Rethrows without wrapping, so callers see the job's own exception type.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * The cast to the type parameter is erased, so a checked exception escapes without being
    * declared; the method never returns, and its RuntimeException return type only lets callers
    * put throw in front of the call.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
