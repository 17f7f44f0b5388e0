/*
 * Handles the result of downloading the service script. On success, ScriptSaveTask stores the
 * script on a background thread. On failure, the error is logged and a background task reads the
 * local omsdk-v1.js file and stores its contents in the static OmsdkCache field. If that content
 * is non-empty, the task delivers it to the listener on the main thread.
 */
package unnamed;

import com.pubmatic.sdk.common.log.POBLog;

public final class ServiceScriptListener implements NetworkClient.ConfigListener<String> {
    public final OmsdkCache cacheManager;
    public final ScriptLoader.ScriptListener callback;

    public ServiceScriptListener(OmsdkCache manager, ScriptLoader.ScriptListener listener) {
        this.cacheManager = manager;
        this.callback = listener;
    }

    @Override
    public final void onFailure(NetworkError error) {
        POBLog.error("POBCacheManager", "Service script download failed: %s", error.errorMessage);
        // Fall back to the locally stored script
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                ServiceScriptListener service = ServiceScriptListener.this;
                OmsdkCache cache = service.cacheManager;
                String script = CommonUtils.readFile(cache.context, "omsdk-v1.js");
                OmsdkCache.omsdkScript = script;
                // A missing or empty file ends the fallback without calling the listener, but the
                // static field has already been overwritten, with null if the read returned null.
                if (script == null || script.isEmpty()) {
                    return;
                }
                ScriptLoader.ScriptListener listener = service.callback;
                CommonUtils.runOnMainThread(new ScriptReadyTask(listener, OmsdkCache.omsdkScript));
            }
        };
        CommonUtils.runInBackground(task);
    }

    @Override
    public final void onSuccess(String str) {
        POBLog.debug("POBCacheManager", "Service script downloaded: %s", str);
        CommonUtils.runInBackground(new ScriptSaveTask(this, str));
    }
}
