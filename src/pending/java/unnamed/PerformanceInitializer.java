/*
 * Sets up performance monitoring in the constructor: it checks the app instance is active, records
 * whether the build is debuggable, hands the context to configuration, attaches the app-state
 * monitor to activity lifecycle events, and starts start-up tracing and gauge collection.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public final class PerformanceInitializer {
   public PerformanceInitializer(AppInstance app, StartMarker startMarker, Executor executor) {
      app.ensureActive();
      Context context = app.applicationContext;
      PerfConfig perfConfig = PerfConfig.getInstance();
      boolean debuggable = BuildInfo.isDebuggable(context);
      PerfConfig.settings.debugEnabled = debuggable;
      perfConfig.metadata.setContext(context);
      AppStateMonitor monitor = AppStateMonitor.getInstance();
      // The lock and the registered flag keep lifecycle registration to at most once per monitor;
      // a non-Application context leaves it unregistered.
      synchronized (monitor) {
         if (!monitor.registered) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
               ((Application) applicationContext).registerActivityLifecycleCallbacks(monitor);
               monitor.registered = true;
            }
         }
      }

      // A new listener is added on every construction, unlike the one-time registration above.
      monitor.addListener(new StartListener());
      // Start-up tracing runs only when a marker is supplied, and it runs on the given executor.
      if (startMarker != null) {
         AppStartTrace trace = AppStartTrace.b();
         trace.f(context);
         executor.execute(new AppStartTrace.b(trace));
      }

      SessionManager.getInstance().initializeGaugeCollection();
   }
}
