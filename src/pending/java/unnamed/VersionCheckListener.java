/*
 * Handles the reply to a version check: a failure is logged at debug level, and on success the
 * reply's message is logged at info level only when it reports a version newer than the built-in
 * one.
 */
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
        // Logs only when latest_ver is newer than "2.6.5", compared part by part as numbers; a missing field defaults to
        // "2.6.5" and logs nothing.
        if (jSONObject2 == null || compareVersions("2.6.5", jSONObject2.optString("latest_ver", "2.6.5")) >= 0) {
            return;
        }
        POBLog.info("POBInstanceProvider", jSONObject2.optString("message"));
    }

    /**
     * Returns a negative, zero or positive value as a is older than, equal to or newer than b; a
     * shorter version is padded with empty parts, so "2.6" equals "2.6.0".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.", -1);
        String[] y = b.split("\\.", -1);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = comparePart(i < x.length ? x[i] : "", i < y.length ? y[i] : "");
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int comparePart(String a, String b) {
        String p = a.replaceAll("\\D.*", "").replaceFirst("^0+", "");
        String q = b.replaceAll("\\D.*", "").replaceFirst("^0+", "");
        // Only digits before the first non-digit count, with leading zeros dropped, so "07" equals
        // "7" and an empty part equals "0"; more digits means larger, e.g. "10" against "9" gives
        // 2 - 1 = 1.
        return p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
    }
}
