/*
 * Wraps an end-session request and its optional state as a management response that can be
 * serialized to JSON and returned in an Intent extra.
 */
package net.openid.appauth;

import android.content.Intent;

import org.json.JSONObject;

public final class EndSessionAction extends AuthorizationManagementResponse {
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
        intent.putExtra("net.openid.appauth.EndSessionResponse", jsonSerialize().toString());
        return intent;
    }

    @Override
    public final JSONObject jsonSerialize() {
        JSONObject jSONObject = new JSONObject();
        JsonUtil.put(jSONObject, "request", this.request.jsonSerialize());
        // The state key is left out when state is null, so the JSON then holds only the request.
        JsonUtil.putIfNotNull(jSONObject, "state", this.state);
        return jSONObject;
    }
}
