package unnamed;

import com.pubmatic.sdk.common.log.POBLog;

import org.json.JSONObject;

public final class VersionCheckListener implements NetworkClient.ConfigListener<JSONObject> {
    @Override
    public final void onFailure(NetworkError error) {
        Object[] objArr = new Object[0];
        POBLog.debug("POBInstanceProvider", error.errorMessage, objArr);
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        // Logs only when latest_ver sorts after "2.6.5" as a string; a missing field defaults to
        // "2.6.5" and logs nothing.
        if (jSONObject2 == null || "2.6.5".compareTo(jSONObject2.optString("latest_ver", "2.6.5")) >= 0) {
            return;
        }
        POBLog.info("POBInstanceProvider", jSONObject2.optString("message"));
    }
}
