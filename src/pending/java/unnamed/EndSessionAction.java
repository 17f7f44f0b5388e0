package unnamed;

import android.content.Intent;

import org.json.JSONObject;

public final class EndSessionAction extends AuthResponse {
    public final EndSessionRequest request;
    public final String state;

    public EndSessionAction(EndSessionRequest endSessionRequest, String str) {
        this.request = endSessionRequest;
        this.state = str;
    }

    @Override
    public final String getState() {
        return this.state;
    }

    @Override
    public final Intent toIntent() {
        Intent intent = new Intent();
        // The response travels as JSON text in one extra, so readers must use this exact key to
        // restore it.
        intent.putExtra("net.openid.appauth.EndSessionResponse", toJson().toString());
        return intent;
    }

    /**
     * Builds the object that toIntent turns into text.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        net.openid.appauth.g.k(jSONObject, "request", this.request.toJson());
        net.openid.appauth.g.l("state", this.state, jSONObject);
        return jSONObject;
    }
}
